/*
 * Lets a shop owner confirm a shop or offline-outlet address: a region picked through a staged
 * province, city, district and town picker, plus a free-text street line. The activity starts from
 * intent extras and the region stored in ShopManager, then loads top-level districts for "86".
 * Each pick in the picker either fetches that item's children or, at the last level, applies the
 * selection to the tvArea label and the code/name fields. On confirm, those fields are either
 * posted to the shop-address endpoint or forwarded to AddOfflineOutletActivity, depending on the
 * isOfflineOutLet extra.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.shopinfo;

import android.annotation.SuppressLint;
import com.blankj.utilcode.util.ActivityUtils;
import org.greenrobot.eventbus.EventBus;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.shopmanage.offlineoutlet.activity.AddOfflineOutletActivity;
import com.velriro.lxq.manager.cash.module.my.selectshop.area.AreaSelector;
import com.velriro.lxq.manager.cash.module.my.selectshop.area.ItemSelectListener;
import com.velriro.lxq.manager.cash.module.my.selectshop.bean.DistrictBean;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ShopAddressConfirmActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.edt_address)
    EditText edtAddress;
    @BindView(R.id.ll_detail_address)
    LinearLayout llDetailAddress;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    /**
     * Replaced by the picker's address-selected listener. townItem starts null; applyArea clears
     * the town fields when the applied area has no town.
     */
    private Province provinceItem = new Province();
    private City cityItem = new City();
    private County districtItem = new County();
    private Street townItem;

    /**
     * Holds the most recent district-list response, whatever its level; showDistricts then copies
     * it into the level-specific list below.
     */
    private List<DistrictBean> countryDistricts = new ArrayList<>();
    /**
     * Filled only by a level "2" response; showAreaPicker refuses to open the dialog until this is
     * non-empty.
     */
    private List<DistrictBean> provinces = new ArrayList<>();
    private List<DistrictBean> cities = new ArrayList<>();
    private List<DistrictBean> districts = new ArrayList<>();
    private List<DistrictBean> towns = new ArrayList<>();

    private AlertDialog areaDialog;
    /**
     * One-element array; the address-selected listener rewrites element 0 with the joined names of
     * the current pick, and applyArea copies it into areaText.
     */
    private String[] selectedArea;

    private String areaText = "";
    private String provinceCode = "";
    private String provinceName = "";
    private String cityCode = "";
    private String cityName = "";
    private String areaCode = "";
    private String areaName = "";
    private String townCode = "";
    private String townName = "";
    private String detailAddress;
    private String longitude;
    private String latitude;
    private AreaSelector areaSelector;
    private boolean isOfflineOutlet;
    private String siteCode;
    private String siteName;
    private String siteTel;

    /**
     * Intent "type" extra, -1 when absent: 1 and 2 set the add title, 3 and 4 the edit title, and
     * only 2 and 4 read the site extras.
     */
    private int type;

    @Override
    public int getContextResourceId() {
        return R.layout.shop_manage_activity_shop_address;
    }

    @Subscribe
    public void event(TaggedValue tv) {

    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.shop_info_address);
        initAreaPicker();
    }

    @Override
    public void initData() {
        // Coordinates are taken as-is from the intent and sent unchanged by both confirm paths.
        longitude = getIntent().getStringExtra("longitude");
        latitude = getIntent().getStringExtra("latitude");
        String address = getIntent().getStringExtra("address");
        edtAddress.setText(address);
        restoreAddress();
        // Starts the picker chain at the top code; the response lands in showDistricts and fills
        // provinces, which unlocks showAreaPicker.
        loadDistricts("86");

        isOfflineOutlet = getIntent().getBooleanExtra("isOfflineOutLet", false);
        type = getIntent().getIntExtra("type", -1);
        if (isOfflineOutlet) {

            // For types 1 and 3 the site fields stay null and are still forwarded as null extras.
            if (type == 2 || type == 4) {
                siteCode = getIntent().getStringExtra("siteCode");
                siteName = getIntent().getStringExtra("siteName");
                siteTel = getIntent().getStringExtra("siteTel");
            }

            if (type == 1 || type == 2) {
                tvTitle.setText(R.string.offline_outlet_add);
            } else if (type == 3 || type == 4) {
                tvTitle.setText(R.string.offline_outlet_edit);
            }
        }
    }

    /**
     * Copies the region last stored in ShopManager into the code and name fields, so confirming
     * without reopening the picker resends that region.
     */
    private void restoreAddress() {
        provinceCode = ShopManager.getInstance().getProvinceCode();
        provinceName = ShopManager.getInstance().getProvinceName();
        cityCode = ShopManager.getInstance().getCityCode();
        cityName = ShopManager.getInstance().getCityName();
        areaCode = ShopManager.getInstance().getAreaCode();
        areaName = ShopManager.getInstance().getAreaName();
        townCode = ShopManager.getInstance().getTownCode();
        townName = ShopManager.getInstance().getTownName();
        // The label is filled only when province, city and district names are all non-empty, so a
        // missing level leaves tvArea blank and confirmAddress then asks for an area.
        if (!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(areaName)) {
            StringBuffer area = new StringBuffer().append(provinceName).append(cityName).append(areaName).append(townName);
            tvArea.setText(area.toString());
        }
    }

    @OnClick(
            {
                    R.id.iv_back,
                    R.id.ll_area,
                    R.id.tv_ok
            })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_area:
                showAreaPicker();
                break;
            case R.id.tv_ok:
                confirmAddress();
                break;
        }
    }

    /**
     * Validation is on the visible label, not the code fields, so a restored label passes even if
     * the picker was never used.
     */
    private void confirmAddress() {
        detailAddress = edtAddress.getText().toString().trim();
        if (TextUtils.isEmpty(tvArea.getText().toString())) {
            ToastUtils.showShort(R.string.shop_address_select_area);
            return;
        }
        if (TextUtils.isEmpty(detailAddress)) {
            ToastUtils.showShort(R.string.shop_address_enter_detail);
            return;
        }
        // Offline-outlet flow: any open AddOfflineOutletActivity is finished and a fresh one is
        // started with the full address and site extras; the map screen and this screen are then
        // closed instead of calling the server.
        if (isOfflineOutlet) {
            ActivityUtils.finishActivity(AddOfflineOutletActivity.class);
            goActivity(AddOfflineOutletActivity.class,
                    new NameValue("type", type),
                    new NameValue("address", detailAddress),
                    new NameValue("provinceCode", provinceCode),
                    new NameValue("provinceName", provinceName),
                    new NameValue("cityCode", cityCode),
                    new NameValue("cityName", cityName),
                    new NameValue("areaCode", areaCode),
                    new NameValue("areaName", areaName),
                    new NameValue("townName", townName),
                    new NameValue("townCode", townCode),
                    new NameValue("siteCode", siteCode),
                    new NameValue("siteName", siteName),
                    new NameValue("siteTel", siteTel),
                    new NameValue("longitude", longitude),
                    new NameValue("latitude", latitude)
            );
            ActivityUtils.finishActivity(ShopAddressMapActivity.class);
            ActivityUtils.finishActivity(ShopAddressConfirmActivity.class);
            return;
        }
        // Shop flow: the address is saved on the server, and this screen closes only when that
        // call succeeds.
        updateAddress();
    }

    private void updateAddress() {
        // Request is tagged with this activity; all values go as form parameters, including empty
        // town fields when no town was picked.
        OkGo.<ResponseRoot>post("https://api.merchant.example/v1/shop/update-shop-address")
                .tag(this)
                .params("address", detailAddress)
                .params("provinceCode", provinceCode)
                .params("provinceName", provinceName)
                .params("cityCode", cityCode)
                .params("cityName", cityName)
                .params("areaCode", areaCode)
                .params("areaName", areaName)
                .params("townName", townName)
                .params("townCode", townCode)
                .params("longitude", longitude)
                .params("latitude", latitude)
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        // Other screens learn of the change only through this "shop_address"
                        // event; the map activity is finished as well so the user returns past it.
                        EventBus.getDefault().post(new TaggedValue<>("shop_address"));
                        ActivityUtils.finishActivity(ShopAddressMapActivity.class);
                        ShopAddressConfirmActivity.this.finish();

                    }
                });
    }

    /**
     * Fetches the children of the given area code. A non-empty list advances the picker to that
     * list's level; an empty list means the chosen item has no lower level, so the current
     * selection is applied as final.
     */
    private void loadDistricts(String areaCode) {
        OkGo.<ResponseRoot<List<DistrictBean>>>get("https://api.merchant.example/api/district/list-children-district")
                .params("areaCode", areaCode)
                .execute(new JsonCallback<ResponseRoot<List<DistrictBean>>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<List<DistrictBean>>> response) {
                        // Needs initAreaPicker to have run already, since both branches use
                        // areaSelector or selectedArea.
                        countryDistricts = response.body().getResultObj();
                        if (countryDistricts != null && countryDistricts.size() > 0) {
                            showDistricts(countryDistricts);
                        } else {//已经是最后一级
                            applyArea();
                        }
                    }
                });
    }

    /**
     * Only the first item's areaLevel is read, so every item in a response is assumed to share one
     * level and the list must be non-empty (loadDistricts checks that).
     */
    public void showDistricts(List<DistrictBean> districts) {
        String grade = districts.get(0).getAreaLevel();
        int gradeNum;
        // Example: a first item with level "3" gives gradeNum 1, so the list is stored as cities,
        // tagged "3" and shown as the city tab; an unknown level gives -1 and nothing is shown.
        switch (grade) {
            case "2":
                gradeNum = 0;
                break;
            case "3":
                gradeNum = 1;
                break;
            case "4":
                gradeNum = 2;
                break;
            case "5":
                gradeNum = 3;
                break;
            default:
                gradeNum = -1;
                break;
        }
        switch (gradeNum) {
            case 0:
                provinces = districts;
                areaSelector.setData(provinces, "2");
                areaSelector.showProvinceList();
                break;
            case 1:
                cities = districts;
                areaSelector.setData(cities, "3");
                areaSelector.showCityList();
                break;
            case 2:
                this.districts = districts;
                areaSelector.setData(this.districts, "4");
                areaSelector.showDistrictList();
                break;
            case 3:
                towns = districts;
                areaSelector.setData(towns, "5");
                areaSelector.showTownList();
                break;
        }
    }

    /**
     * Commits the picker's last selection: label text from selectedArea, names and codes from the
     * listener's items, then the dialog is dismissed.
     */
    private void applyArea() {
        areaText = selectedArea[0];
        // provinceItem is read without a null check, so a selection with no province reaching here
        // would fail.
        provinceName = provinceItem.name;
        provinceCode = provinceItem.id;
        // A null city or district keeps the previously held name and code for that level; a null
        // town clears the town name and code.
        if (cityItem != null) {
            cityName = cityItem.name;
            cityCode = cityItem.id;
        }
        if (districtItem != null) {
            areaName = districtItem.name;
            areaCode = districtItem.id;
        }
        if (townItem != null) {
            townName = townItem.name;
            townCode = townItem.id;
        } else {
            townName = "";
            townCode = "";
        }
        tvArea.setText(areaText);
        if (areaDialog != null) {
            areaDialog.dismiss();
        }
    }

    @SuppressLint("ResourceType")
    private void initAreaPicker() {
        // Starts empty so applyArea shows a blank label if it runs before any selection.
        selectedArea = new String[]{""};
        areaSelector = new AreaSelector(this);
        areaSelector.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(Province province, City city, County district, Street town) {
                provinceItem = province;
                cityItem = city;
                districtItem = district;
                townItem = town;
                if (province != null) {
                    selectedArea[0] = province.name;
                    if (city != null) {
                        selectedArea[0] = selectedArea[0] + city.name;
                        if (district != null) {
                            selectedArea[0] = selectedArea[0] + district.name;
                            if (town != null) {
                                selectedArea[0] = selectedArea[0] + town.name;
                            }
                        }
                    }
                } else {
                    selectedArea[0] = "";
                }
            }
        });
        areaSelector.setOnItemSelectListener(new ItemSelectListener() {
            @Override
            public void onItemSelected(String id, String areaLevel) {
                // A level "5" pick is the deepest level and is applied at once; any other pick
                // requests its children, and an empty reply applies it. Example: choosing a level
                // "4" district with no towns calls loadDistricts(id), gets an empty list and
                // applies province, city and district.
                if ("5".equals(areaLevel)) {
                    applyArea();
                } else {
                    loadDistricts(id);
                }
            }
        });
        // The selector's view is placed inside the inflated layout's root container, and that
        // layout, not the bare selector, becomes the dialog content.
        View view = areaSelector.getView();
        View contentView = getLayoutInflater().inflate(R.layout.select_shop_layout_select_area_2, null);
        LinearLayout root = contentView.findViewById(R.id.root);
        root.addView(view);
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (areaDialog != null) areaDialog.dismiss();
            }
        });
        // Created once and reused, so picker state carries over between openings; the window is
        // styled here as a bottom sheet with a white background and a slide animation.
        areaDialog = new AlertDialog.Builder(this).create();
        areaDialog.setView(contentView);
        Window window = areaDialog.getWindow();

        window.setBackgroundDrawableResource(R.color.white);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PopAnimStyleBottom);
    }

    private void showAreaPicker() {
        if (provinces == null || provinces.size() == 0) {
            ToastUtils.showShort(R.string.loading_data);
            return;
        }
        // Size is applied after show(): width taken from the display metrics, height fixed at 1200
        // pixels.
        areaDialog.show();

        WindowManager.LayoutParams params = areaDialog.getWindow().getAttributes();
        params.width = DisplayUtil.getDisplayMetrics(mContext).widthPixels;
        params.height = 1200;
        areaDialog.getWindow().setAttributes(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        // Dismissing a showing dialog here keeps it from outliving the activity's window.
        if (areaDialog != null && areaDialog.isShowing()) {
            areaDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }
}
