package com.velriro.lxq.manager.module.shopmanager;

import com.velriro.lxq.manager.bean.BaseBean;
import com.velriro.lxq.manager.exteranal.dialog.cityDialog.CityDialogListener;
import com.velriro.lxq.manager.exteranal.dialog.cityDialog.ResultCity;
import com.velriro.lxq.manager.utils.CommonUtils;

/**
 * Region picker callback that stores the pick on the fragment. It shows the pick as "province city
 * area", with a missing city or area shown as empty text.
 */
final class AddShopFragment$3 implements CityDialogListener {
    final AddShopFragment fragment;

    AddShopFragment$3(AddShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCityPicked(BaseBean selectedCityBean) {
        if (selectedCityBean != null) {
            StringBuilder stringBuilder = new StringBuilder();
            // The cast expects the picker to deliver a ResultCity. Commit later reads its codes
            // and names.
            fragment.selectedCity = (ResultCity) selectedCityBean;
            String cityName = fragment.selectedCity.getCityName();
            cityName = CommonUtils.mUtils.isEmptys(cityName) ? "" : cityName;

            String areaName = fragment.selectedCity.getAreaName();
            areaName = CommonUtils.mUtils.isEmptys(areaName) ? "" : areaName;

            fragment.areaText.setText(stringBuilder.append(fragment.selectedCity.getProvinceName())
                    .append(" ").append(cityName).append(" ").append(areaName));
        }
    }
}
