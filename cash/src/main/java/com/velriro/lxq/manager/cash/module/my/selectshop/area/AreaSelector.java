/*
 * Shows one level of a province, city, district and street picker as a titled list and reports
 * each tap. setData replaces the list contents and title. The level that a tap is recorded at
 * starts at 0 and changes only through the show...List methods, which load nothing themselves. A
 * tap always passes the entry's code and name to the item listener. When an address listener is
 * set, the tap also fills the province, city, county or street slot for the current level and
 * reports all four slots. Callers place the view from getView into their own layout.
 */
package com.velriro.lxq.manager.cash.module.my.selectshop.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velriro.lxq.manager.cash.R;
import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;
import com.velriro.lxq.manager.cash.module.my.selectshop.bean.DistrictBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择
 */
public class AreaSelector {
    private final View view;
    private final TextView tvLevel;
    private final ArrayAdapter<String> adapter;
    /**
     * Holds entries in the same order as the adapter's names, so a list position indexes straight
     * into it.
     */
    private List<DistrictBean> data = new ArrayList<>();
    private ItemSelectListener listener;
    private OnAddressSelectedListener addressListener;
    /**
     * Uses 0 for province, 1 for city and 2 for district; any other value is treated as street.
     */
    private int level;
    /**
     * These slots keep the last pick at each level between taps, so a city tap still reports the
     * province picked earlier.
     */
    private Province province;
    private City city;
    private County county;
    private Street street;

    public AreaSelector(Context context) {
        // The view is inflated with no parent, so the caller decides where it is attached.
        view = LayoutInflater.from(context).inflate(R.layout.select_shop_layout_area_selector, null);
        tvLevel = (TextView) view.findViewById(R.id.tv_area_level);
        ListView listView = (ListView) view.findViewById(R.id.lv_area);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position comes from the adapter, which setData fills from data in order, so
                // the two lists stay aligned.
                DistrictBean bean = data.get(position);
                // The address slots are updated only when someone listens for them, while the item
                // listener receives the raw code and name either way.
                if (addressListener != null) {
                    selectAddress(bean);
                }
                if (listener != null) {
                    listener.onItemSelected(bean.getAreaCode(), bean.getAreaName());
                }
            }
        });
    }

    public void setData(List<DistrictBean> list, String title) {
        // A null list is treated as empty, which leaves the list blank instead of failing later.
        data = list == null ? new ArrayList<DistrictBean>() : list;
        tvLevel.setText(title);
        // Names are copied into the adapter in the same order as data, so each tapped position
        // maps back to its DistrictBean.
        adapter.clear();
        for (DistrictBean bean : data) {
            adapter.add(bean.getAreaName());
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.addressListener = listener;
    }

    public void showProvinceList() {
        level = 0;
    }

    public void showCityList() {
        level = 1;
    }

    public void showDistrictList() {
        level = 2;
    }

    public void showTownList() {
        level = 3;
    }

    /**
     * 按当前级别记下选中的地区，下级清空后通知已选的省市区街道
     */
    private void selectAddress(DistrictBean bean) {
        if (level == 0) {
            province = new Province();
            province.id = bean.getAreaCode();
            province.name = bean.getAreaName();
        } else if (level == 1) {
            city = new City();
            city.id = bean.getAreaCode();
            city.name = bean.getAreaName();
        } else if (level == 2) {
            county = new County();
            county.id = bean.getAreaCode();
            county.name = bean.getAreaName();
        } else {
            street = new Street();
            street.id = bean.getAreaCode();
            street.name = bean.getAreaName();
        }
        // Lower levels are dropped so that a new pick never reports a stale child. For example, a
        // tap at level 1 keeps province and the new city but clears county and street.
        if (level < 1) city = null;
        if (level < 2) county = null;
        if (level < 3) street = null;
        // Slots above the current level keep earlier picks, and they are null if those levels were
        // never tapped.
        addressListener.onAddressSelected(province, city, county, street);
    }

    public View getView() {
        return view;
    }
}
