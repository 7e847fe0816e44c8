/*
 * Form for creating a shop from a name, an address and an area picked level by level from province
 * down to street in a dialog. Tapping the area field clears earlier picks and loads the children
 * of the root code "86". Each pick records a code and name at the current level, moves down a
 * level and loads the children of that code. This repeats until the server returns none or four
 * levels are filled; then the dialog closes and the picked names are shown. submit checks the
 * form, posts it, copies the created shop into ShopManager and opens HomeActivity.
 */
package com.velriro.lxq.manager.cash.module.my.selectshop;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.home.HomeActivity;
import com.velriro.lxq.manager.cash.module.my.selectshop.area.AreaSelector;
import com.velriro.lxq.manager.cash.module.my.selectshop.area.ItemSelectListener;
import com.velriro.lxq.manager.cash.module.my.selectshop.bean.DistrictBean;
import com.velriro.lxq.manager.cash.module.my.selectshop.bean.ShopBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.Arrays;
import java.util.List;

/**
 * 添加店铺
 */
public class AddShopActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_shop_name)
    EditText mEtShopName;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.et_address)
    EditText mEtAddress;

    /**
     * Prompt shown for each level. Its length of four also caps how deep the picking goes.
     */
    private final String[] levelTitles = {"请选择省份", "请选择城市", "请选择区县", "请选择街道"};
    /**
     * areaCodes and areaNames are indexed by level: 0 province, 1 city, 2 district, 3 street.
     * Slots below the last pick stay null.
     */
    private final String[] areaCodes = new String[4];
    private final String[] areaNames = new String[4];
    /**
     * Number of levels picked so far, which is also the slot the next pick fills.
     */
    private int level;
    private AreaSelector areaSelector;
    private Dialog areaDialog;

    @Override
    public int getContextResourceId() {
        return R.layout.select_shop_activity_add_shop;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_add_shop_acitivity_title);
        areaSelector = new AreaSelector(this);
        areaSelector.setOnItemSelectListener(new ItemSelectListener() {
            @Override
            public void onItemSelected(String key, String value) {
                // The pick is stored at the current level before level is increased, so the next
                // load sees the new depth. Example: picking a province at level 0 fills slot 0,
                // sets level to 1 and loads that province's cities.
                areaCodes[level] = key;
                areaNames[level] = value;
                level++;
                loadAreas(key);
            }
        });
        // One dialog is reused for every level; loadAreas only swaps the selector's data.
        areaDialog = new Dialog(this);
        areaDialog.setContentView(areaSelector.getView());
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_area, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_area:
                // Starting over clears every slot, so names from an earlier, deeper pick cannot
                // leak into the new text or the submitted fields.
                level = 0;
                for (int i = 0; i < areaCodes.length; i++) {
                    areaCodes[i] = null;
                    areaNames[i] = null;
                }
                loadAreas("86");
                break;
            case R.id.tv_ok:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Uses JsonCallback, so no loading dialog appears between levels. The level checked in the
     * callback is the value when the response arrives, after any pick made before the request.
     */
    private void loadAreas(String parentCode) {
        OkGo.<ResponseRoot<List<DistrictBean>>>get("https://api.shop.example/api/district/list-children-district")
                .tag(this)
                .params("areaCode", parentCode)
                .execute(new JsonCallback<ResponseRoot<List<DistrictBean>>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<List<DistrictBean>>> response) {
                        List<DistrictBean> list = response.body().resultObj;
                        // A null or empty child list, or four levels already picked, ends picking.
                        // Arrays.copyOf with length level keeps only the filled names. Example: a
                        // province and a city are picked and the city has no children, so level is
                        // 2 and the field shows the two names joined by a space. If the very first
                        // load returns nothing, level is 0 and the field becomes empty.
                        if (list == null || list.isEmpty() || level >= levelTitles.length) {
                            areaDialog.dismiss();
                            mTvArea.setText(TextUtils.join(" ", Arrays.copyOf(areaNames, level)));
                            return;
                        }
                        areaSelector.setData(list, levelTitles[level]);
                        // The dialog is shown only if hidden, so later levels update it in place
                        // rather than opening it again.
                        if (!areaDialog.isShowing()) {
                            areaDialog.show();
                        }
                    }
                });
    }

    /**
     * Checks the name, then that at least a province was picked, then the address, stopping at the
     * first failure with a toast. The address check uses the untrimmed text while the sent value
     * is trimmed; for example "  " passes the check and is sent as an empty string.
     */
    private void submit() {
        String name = mEtShopName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(R.string.str_add_shop_acitivity_name_empty);
            return;
        }
        if (TextUtils.isEmpty(areaCodes[0])) {
            ToastUtils.showShort(R.string.str_add_shop_acitivity_area_empty);
            return;
        }
        if (TextUtils.isEmpty(mEtAddress.getText())) {
            ToastUtils.showShort(R.string.str_add_shop_acitivity_address_empty);
            return;
        }
        // The province is always set here because of the check above. Lower levels that were never
        // picked are sent as empty strings, not left out.
        OkGo.<ResponseRoot<ShopBean>>post("https://api.shop.example/v1/shop/create-finance-shop")
                .tag(this)
                .params("name", name)
                .params("address", mEtAddress.getText().toString().trim())
                .params("provinceCode", areaCodes[0])
                .params("provinceName", areaNames[0])
                .params("cityCode", areaCodes[1] == null ? "" : areaCodes[1])
                .params("cityName", areaNames[1] == null ? "" : areaNames[1])
                .params("areaCode", areaCodes[2] == null ? "" : areaCodes[2])
                .params("areaName", areaNames[2] == null ? "" : areaNames[2])
                .params("townCode", areaCodes[3] == null ? "" : areaCodes[3])
                .params("townName", areaNames[3] == null ? "" : areaNames[3])
                .execute(new DialogCallback<ResponseRoot<ShopBean>>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<ShopBean>> response) {
                        // A null result ends quietly. Otherwise the server's message is shown and
                        // the shop's fields are copied into ShopManager before HomeActivity opens
                        // and this form finishes.
                        ShopBean shop = response.body().resultObj;
                        if (shop == null) {
                            return;
                        }
                        ToastUtils.showShort(response.body().resultMsg);
                        ShopManager.getInstance().setShopName(shop.getName());
                        ShopManager.getInstance().setShopAlias(shop.getShopAlias());
                        ShopManager.getInstance().setShopLogo(shop.getLogo());
                        ShopManager.getInstance().setShopId(shop.getId());
                        ShopManager.getInstance().setNickName(shop.getNickName());
                        ShopManager.getInstance().setLongitude(shop.getLongitude());
                        ShopManager.getInstance().setLatitude(shop.getLatitude());
                        ShopManager.getInstance().setShopStatus(shop.getStatus());
                        goActivity(HomeActivity.class);
                        finish();
                    }
                });
    }
}
