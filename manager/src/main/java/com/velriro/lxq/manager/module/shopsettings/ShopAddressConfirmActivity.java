/*
 * Second step of editing the shop address: it takes the coordinates and address text sent by the
 * map screen, lets the user pick a province, city and district, and posts all of it to the server.
 * initEvent fills the address box from the intent and builds the region picker from cached region
 * JSON, or from the bundled asset when the cache is empty. It also starts a background refresh of
 * that data and applies a previously saved region to resultCity and the area label. The confirm
 * button checks both inputs before sending the update. On result code 1, responseCallback posts a
 * refresh event, stores the coordinates, and closes both this screen and the map screen.
 */
package com.velriro.lxq.manager.module.shopsettings;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.base.EventMessage;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.BaseBean;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.dialog.cityDialog.CityBean;
import com.velriro.lxq.manager.exteranal.dialog.cityDialog.CityDialogListener;
import com.velriro.lxq.manager.exteranal.dialog.cityDialog.CitySelectDialog;
import com.velriro.lxq.manager.exteranal.dialog.cityDialog.ResultCity;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.ActivityStack;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.utils.FileUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.cache.ProvinceCityAreaIntentService;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 设置店铺地址
 */
public class ShopAddressConfirmActivity extends AbsAppCompatActivity implements View.OnClickListener {
    private Button btnOk;
    private EditText edtAddress;
    /**
     * Trimmed detail address, re-read from edtAddress on each confirm click rather than kept in
     * sync while typing.
     */
    private String address;
    private ProgressBar progressBar;
    TextView tvArea;
    private LinearLayout llIntroduce;
    /**
     * Coordinates stay as the strings received in the intent extras and are posted and saved
     * unchanged.
     */
    private String latitude;
    private String longitude;
    /**
     * Region codes and names read from the saved "area_info" values in initEvent; they are used
     * only to seed resultCity, tvArea and the picker defaults.
     */
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String areaCode;
    private String areaName;


    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_address;
    }

    @Override
    public void initView() {
        externalHelper = new TitleBar(this, "店铺地址");
        ((TextView) externalHelper.getTitleView())
                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close, 0, 0, 0);
    }

    @Override
    public void initData() {
        btnOk = (Button) findViewById(R.id.btn_ok);
        edtAddress = (EditText) findViewById(R.id.edt_address);
        tvArea = ((TextView) findViewById(R.id.tv_area));
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        llIntroduce = (LinearLayout) findViewById(R.id.ll_introduce);

    }

    @Override
    public void initListener() {
        // Tapping the region row opens the picker, and the button submits the form.
        llIntroduce.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        // Extras are put by ShopAddressMapActivity's confirm icon; getStringExtra yields null when
        // an extra is absent.
        this.longitude = getIntent().getStringExtra("longitude");
        this.latitude = getIntent().getStringExtra("latitude");
        // This local shadows the address field, which is filled only when the form is submitted.
        String address = getIntent().getStringExtra("address");
        edtAddress.setText(address);

        // The cached object's toString() is treated as the region JSON text.
        Object provinceCityArea = FileUtils.mUtils.readObjecStream(AppContext.getInstance(), "provinces-citys-areas.so");
        String json = null;
        if (provinceCityArea != null) {//获取省市区缓存
            json = provinceCityArea.toString();
        }
        // Falls back to the bundled asset only when the cache is missing or empty. An IOException
        // leaves citySelectDialog null, and tapping the region row then shows the not-ready toast.
        if (!CommonUtils.mUtils.isEmptys(json)) {//读取缓存
            setupCityPicker(json);
        } else {//读取assets
            try {
                AssetManager assetManager = context.getResources().getAssets();
                InputStream is = assetManager.open("provinceCityArea.json");

                String isToString = FileUtils.mUtils.InputStreamToString(is);
                setupCityPicker(isToString);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //下载省市区
        Intent intent = new Intent(context, ProvinceCityAreaIntentService.class);
        // The download service starts on every visit, whether or not cached data was found, so
        // later visits can read fresher data.
        intent.setAction(ProvinceCityAreaIntentService.class.getName());
        startService(intent);

        // Each AccountHelper read in this file is preceded by init(), so the pattern repeats for
        // all six values.
        com.velriro.lxq.manager.base.AccountHelper.init();
        provinceCode = com.velriro.lxq.manager.base.AccountHelper.getValue(context, "area_info", "provinceCode");
        com.velriro.lxq.manager.base.AccountHelper.init();
        provinceName = com.velriro.lxq.manager.base.AccountHelper.getValue(context, "area_info", "provinceName");
        com.velriro.lxq.manager.base.AccountHelper.init();
        cityCode = com.velriro.lxq.manager.base.AccountHelper.getValue(context, "area_info", "cityCode");
        com.velriro.lxq.manager.base.AccountHelper.init();
        cityName = com.velriro.lxq.manager.base.AccountHelper.getValue(context, "area_info", "cityName");
        com.velriro.lxq.manager.base.AccountHelper.init();
        areaCode = com.velriro.lxq.manager.base.AccountHelper.getValue(context, "area_info", "areaCode");
        com.velriro.lxq.manager.base.AccountHelper.init();
        areaName = com.velriro.lxq.manager.base.AccountHelper.getValue(context, "area_info", "areaName");

        new StringBuilder("getDefaultArea: ")
                .append(provinceName).append("\n")
                .append(provinceCode).append("\n")
                .append(cityName).append("\n")
                .append(cityCode).append("\n")
                .append(areaName).append("\n")
                .append(areaCode);
        // A saved region is applied only when all six values are non-empty. Otherwise resultCity
        // stays a fresh, empty ResultCity.
        if (!TextUtils.isEmpty(provinceCode)
                && !TextUtils.isEmpty(provinceName)
                && !TextUtils.isEmpty(cityCode)
                && !TextUtils.isEmpty(cityName)
                && !TextUtils.isEmpty(areaCode)
                && !TextUtils.isEmpty(areaName)) {
            resultCity.setProvinceName(provinceName);
            resultCity.setProvinceCode(provinceCode);
            resultCity.setCityName(cityName);
            resultCity.setCityCode(cityCode);
            resultCity.setAreaName(areaName);
            resultCity.setAreaCode(areaCode);
            // Label format is province, city and district separated by single spaces; e.g. "A",
            // "B", "C" shows "A B C".
            ShopAddressConfirmActivity.this.tvArea.setText(provinceName + " " + cityName + " " + areaName);
            // setupCityPicker reads these three fields when it builds the dialog, and it has
            // already run above. These assignments therefore reach a dialog only if
            // citySelectDialog was still null at that call.
            defaultProvince = provinceName;
            defaultCity = cityName;
            defaultArea = areaName;
        }
    }

    /**
     * 初始化数据
     *
     * @param json
     */
    private void setupCityPicker(String json) {
        // Builds the picker only once. Empty JSON, an empty parse result or an existing dialog
        // leave citySelectDialog as it is. The spinner and arrow still switch whenever json is
        // non-empty.
        if (!CommonUtils.mUtils.isEmptys(json)) {
            List<CityBean> cities = JsonUtils.parseList(json, CityBean.class);
            if (cities != null && cities.size() > 0 && citySelectDialog == null) {
                citySelectDialog = CitySelectDialog.newInstance(
                        new CitySelectDialog.Builder()
                                .setListener(new CityDialogListener() {
                                    @Override
                                    public void onCitySelected(BaseBean resultCity) {
                                        if (resultCity != null) {

                                            // The picked region replaces resultCity, which the
                                            // submit handler reads for all six region parameters.
                                            ShopAddressConfirmActivity.this.resultCity = (ResultCity) resultCity;
                                            String content = ShopAddressConfirmActivity.this.resultCity.getCityName();
                                            // Empty city or area names are replaced by "" before
                                            // the label is built; e.g. province "A", city "B", no
                                            // district gives "A B ".
                                            if (CommonUtils.mUtils.isEmptys(content)) {
                                                content = "";
                                            }
                                            String content1 = ShopAddressConfirmActivity.this.resultCity.getAreaName();
                                            if (CommonUtils.mUtils.isEmptys(content1)) {
                                                content1 = "";
                                            }
                                            String content2 = ShopAddressConfirmActivity.this.resultCity.getProvinceName();
                                            tvArea.setText(new StringBuilder()
                                                    .append(content2).append(" ")
                                                    .append(content).append(" ")
                                                    .append(content1));
                                        }
                                    }
                                })
                                .setNotCyclic()//是否可循环显示
                                .setCancelText(getResources().getString(R.string.picker_cancel))
                                .setSureText(getResources().getString(R.string.picker_sure))
                                .setTitle("区域选择")
                                .setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                                .setBackgroundColor(ContextCompat.getColor(context, R.color.app_bg))
                                .setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
                                .setType(com.jzxiang.pickerview.data.Type.YEAR_MONTH_DAY)
                                .setNormalTextColor(ContextCompat.getColor(context, R.color.gray))
                                .setSelectedTextColor(ContextCompat.getColor(context, R.color.app_theme_txt_color))
                                .build()
                                .setData(cities)
                                .setDefaultProvince(defaultProvince)
                                .setDefaultCity(defaultCity)
                                .setDefaultArea(defaultArea)
                                .options);

            }
            // Once region data has been handled, the loading spinner is hidden and a right arrow
            // marks the row as tappable.
            progressBar.setVisibility(View.GONE);
            tvArea.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_more_black, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_introduce:
                // citySelectDialog is null until region data has been parsed, so a toast replaces
                // the picker while data is loading or unreadable.
                if (citySelectDialog != null) {
                    citySelectDialog.show(getSupportFragmentManager(), "");
                } else {
                    ToastUtils.show(context, getString(R.string.data_not_prepare));
                }

                break;
            case R.id.btn_ok:
                address = edtAddress.getText().toString().trim();
                // The region check looks at the label text, so a saved region applied in initEvent
                // counts as chosen without opening the picker.
                if (TextUtils.isEmpty(tvArea.getText().toString())) {
                    Toast.makeText(context, "请选择所在区域", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    Toast.makeText(context, "请输入详细地址", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The loading dialog shown here is dismissed first thing in responseCallback.
                showLoading(null);
                List<OkHttpUtils.Param> params = new ArrayList<>();
                params.add(new OkHttpUtils.Param("address", address));
                // Region values come from resultCity: the saved region, the picker's last choice,
                // or an empty ResultCity if neither applied.
                params.add(new OkHttpUtils.Param("provinceCode", resultCity.getProvinceCode()));
                params.add(new OkHttpUtils.Param("provinceName", resultCity.getProvinceName()));
                params.add(new OkHttpUtils.Param("cityCode", resultCity.getCityCode()));
                params.add(new OkHttpUtils.Param("cityName", resultCity.getCityName()));
                params.add(new OkHttpUtils.Param("areaCode", resultCity.getAreaCode()));
                params.add(new OkHttpUtils.Param("areaName", resultCity.getAreaName()));
                params.add(new OkHttpUtils.Param("longitude", longitude));
                params.add(new OkHttpUtils.Param("latitude", latitude));

                // The reply is parsed as ResponseRoot and delivered to responseCallback.
                postModel("https://api.shop.example/v1/shop/update-shop-address?", params, ResponseRoot.class, responseCallback,this);
                break;

            default:
                break;
        }
    }

    /**
     * Handles the update reply. The dialog is always dismissed first, and a null result ends there
     * with no message. Result code 1 counts as success, and any other code toasts the server's
     * message.
     */
    private ResponseCallback responseCallback = new ResponseCallback() {
        @Override
        public void onResult(Object obj, int typ) {
            super.onResult(obj, typ);
            dismissDialog();
            if (obj != null) {
                ResponseRoot responseRoot = (ResponseRoot) obj;
                if (responseRoot.getResultCode() == 1) {
                    //刷新数据
                    EventBus.getDefault().post(new EventMessage<String>("shop_address"));
                    com.velriro.lxq.manager.base.AccountHelper.init();
                    // The submitted coordinates are saved locally as well, still in their string
                    // form.
                    com.velriro.lxq.manager.base.AccountHelper.saveLatitude(context,latitude);
                    com.velriro.lxq.manager.base.AccountHelper.init();
                    com.velriro.lxq.manager.base.AccountHelper.saveLongitude(context,longitude);
                    // The map screen is still on the stack beneath this one, so both are closed
                    // and the user returns past the whole flow.
                    ActivityStack.finishActivity(ShopAddressMapActivity.class);
                    ShopAddressConfirmActivity.this.finish();
                } else {
                    ToastUtils.show(context, responseRoot.getResultMsg());
                }
            }
        }
    };


    /**
     * Created lazily by setupCityPicker; null means region data is not ready yet.
     */
    protected CitySelectDialog citySelectDialog = null;
    /**
     * Starts as an empty ResultCity, so a submit before any region is set sends whatever an empty
     * ResultCity holds.
     */
    ResultCity resultCity = new ResultCity();
    /**
     * 默认地区
     */

    private String defaultProvince = "福建省";
    private String defaultCity = "厦门";
    private String defaultArea = "思明区";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the subscription made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects a subscriber with no @Subscribe method, and event() fills that role.
        EventBus.getDefault().register(this);
    }

    /**
     * Receives every posted EventMessage, including this screen's own "shop_address" post, and
     * does nothing with it.
     */
    @Subscribe
    public void event(EventMessage eventMessage) {

    }

}
