/*
 * Lets the user add or edit a sender or a recipient address for courier shipping, with a region
 * picker built on AreaPickerHelper. onCreate reads the "type" extra, sets the title and name hint,
 * and builds a bottom-anchored area dialog. It then requests the top-level district list and, for
 * the two edit types, the stored address. District levels are fetched one request at a time
 * through loadDistricts, and districtCallback hands each level to the picker. A level-5 choice or
 * an empty child list copies the picked province, city, county and street into the shared name and
 * code fields and shows them in tvArea. Tapping OK validates the form and posts it to the endpoint
 * chosen by type; saveCallback then returns an AddressInfoBean under "bean" and finishes.
 */
package com.velriro.lxq.manager.module.jdlogistics.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.BaseV2Activity;
import com.velriro.lxq.manager.base.EventMessage;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.dialog.cityDialog.CityBean;
import com.velriro.lxq.manager.module.jdlogistics.AreaSelectedListener;
import com.velriro.lxq.manager.module.jdlogistics.AreaPickerHelper;
import com.velriro.lxq.manager.module.jdlogistics.bean.AddressInfoBean;
import com.velriro.lxq.manager.module.jdlogistics.bean.DistrictBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.widget.NoEmojiEditText;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能描述： 京东物流  发件人，收件人管理
 */

public class AddSenderActivity extends BaseV2Activity {
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.edt_name)
    NoEmojiEditText edtName;
    @BindView(R.id.edt_phone)
    NoEmojiEditText edtPhone;
    @BindView(R.id.edt_company)
    NoEmojiEditText edtCompany;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.edt_address)
    NoEmojiEditText edtAddress;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    private List<CityBean> cityBeans = new ArrayList<>();
    /**
     * Read in onCreate to pick the title, the hint and the info request, and again on OK to pick
     * the save URL and whether addressId is sent; any other string matches no case in either
     * switch.
     */
    private String type = "add_sender";//add_sender\edit_sender\add_addressee\edit_addressee 添加\编辑发件人、添加\编辑收件人
    private String name;
    private String phone;
    /**
     * The province, city, county and town fields start empty and are posted unchanged on OK. They
     * are filled either by addressInfoCallback when editing or by a completed picker selection, so
     * an edit that never reopens the picker resends the loaded values.
     */
    String provinceCode = "";
    String provinceName = "";
    String cityCode = "";
    String cityName = "";
    String countyCode = "";
    String countyName = "";
    String townCode = "";
    String townName = "";
    /**
     * Text shown in tvArea; on OK it is re-read from tvArea, not from this field.
     */
    String areaText;
    private String detailAddress;
    /**
     * Set only for the two edit types and normalized to "" when the extra is missing; parsed to an
     * int for the returned bean.
     */
    private String addressId;
    /**
     * Built on each OK tap from the validated form; saveCallback may overwrite its id with the id
     * returned by the server.
     */
    private AddressInfoBean addressInfo;
    private List<DistrictBean> districtList = new ArrayList<>();
    /**
     * Filled when a district response's first entry has level "2"; until it is non-empty, tapping
     * the area row only shows a loading toast.
     */
    List<DistrictBean> provinceList = new ArrayList<>();
    List<DistrictBean> cityList = new ArrayList<>();
    List<DistrictBean> countyList = new ArrayList<>();
    List<DistrictBean> streetList = new ArrayList<>();
    AreaPickerHelper areaPicker;
    AlertDialog areaDialog;
    /**
     * One-element array whose slot the address listener rewrites with the names of the levels
     * picked so far; for example, province "A" and city "B" give "AB". It is copied into areaText
     * only when a selection completes.
     */
    String[] areaTextHolder;//地区选择器中当前选中的地区名
    /**
     * Last objects reported by the picker; deeper levels may be null when the user has not reached
     * them.
     */
    Province province;
    City city;
    County county;
    Street street;
    /**
     * Defaults to "account"; only that value makes saveCallback post the "address_book" event.
     */
    private String fromType = "account";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdlogistics_activity_add_sender);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        tvRight.setTextColor(getResources().getColor(R.color.theme));
        // Phone allows 13 characters, which leaves room for a 4-digit prefix, a dash and 8 digits.
        edtPhone.setFilters(AppTools.tools.InputFilterEdtMaxLength(13));
        edtName.setFilters(AppTools.tools.InputFilterEdtMaxLength(6));
        edtCompany.setFilters(AppTools.tools.InputFilterEdtMaxLength(30));
        edtAddress.setFilters(AppTools.tools.InputFilterEdtMaxLength(30));//限制输入长度
        // Created before either listener is attached, so the first callback always finds a slot to
        // write.
        areaTextHolder = new String[]{""};
        areaPicker = new AreaPickerHelper(this);
        // Called as the user moves through the picker. It stores each level and rebuilds the
        // joined name, stopping at the first null level; a null province resets the text to "".
        areaPicker.onAddressSelectedListener = new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(Province province, City city, County county, Street street) {
                AddSenderActivity.this.province = province;
                AddSenderActivity.this.city = city;
                AddSenderActivity.this.county = county;
                AddSenderActivity.this.street = street;
                if (province != null) {
                    areaTextHolder[0] = province.name;
                    if (city != null) {
                        areaTextHolder[0] = areaTextHolder[0] + city.name;
                        if (county != null) {
                            areaTextHolder[0] = areaTextHolder[0] + county.name;
                            if (street != null) {
                                areaTextHolder[0] = areaTextHolder[0] + street.name;
                            }
                        }
                    }
                } else {
                    areaTextHolder[0] = "";
                }
            }
        };
        // Level "5" is the town or street level, so the selection is final and the dialog closes.
        // Any other level triggers a fetch of that area's children, whose reply goes through
        // districtCallback. The final branch reads province without a null check, so it relies on
        // the address listener having stored a province first.
        areaPicker.onAreaSelectedListener = new AreaSelectedListener() {
            @Override
            public void onAreaSelected(String areaCode, String areaLevel) {
                if ("5".equals(areaLevel)) {
                    areaText = areaTextHolder[0];
                    provinceName = province.name;
                    provinceCode = province.id;
                    if (city != null) {
                        cityName = city.name;
                        cityCode = city.id;
                    }
                    if (county != null) {
                        countyName = county.name;
                        countyCode = county.id;
                    }
                    if (street != null) {
                        townName = street.name;
                        townCode = street.id;
                    } else {
                        townName = "";
                        townCode = "";
                    }

                    tvArea.setText(areaText);
                    if (areaDialog != null) {
                        areaDialog.dismiss();
                    }
                } else {
                    loadDistricts(areaCode);
                }
            }
        };
        // The picker's view is placed inside the dialog layout's root container, and the close
        // icon only dismisses, leaving the stored selection as it was.
        View areaView = areaPicker.contentView;
        View view = getLayoutInflater().inflate(R.layout.select_shop_layout_select_area, null);
        LinearLayout root = (LinearLayout) view.findViewById(R.id.root);
        root.addView(areaView);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (areaDialog != null) {
                    areaDialog.dismiss();
                }
            }
        });
        // The dialog is built once here and reused on every tap of the area row; its window is
        // anchored to the bottom with a white background and a custom animation.
        areaDialog = new AlertDialog.Builder(this).create();
        areaDialog.setView(view);
        Window window = areaDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.white);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwin_anim_style);
        // Without a "type" extra the screen stays in "add_sender" mode.
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        switch (type) {
            case "add_sender"://添加发件人
                tvTitle.setText(R.string.jdlogistics_add_sender_title);
                edtName.setHint(R.string.jdlogistics_enter_sender_name_hint);
                break;
            case "edit_sender"://编辑发件人
                tvTitle.setText(R.string.jdlogistics_edit_sender_title);
                edtName.setHint(R.string.jdlogistics_enter_sender_name_hint);
                addressId = getIntent().getStringExtra("addressId");
                // A missing id becomes "" so the addressId request parameter is never null.
                addressId = TextUtils.isEmpty(addressId) ? "" : addressId;
                loadAddressInfo("https://api.example/api/courier/address/send-address-info?");
                break;
            case "add_addressee"://添加收件人
                tvTitle.setText(R.string.jdlogistics_add_addressee_title);
                edtName.setHint(R.string.jdlogistics_enter_addressee_name_hint);
                break;
            case "edit_addressee"://编辑收件人
                tvTitle.setText(R.string.jdlogistics_edit_addressee_title);
                edtName.setHint(R.string.jdlogistics_enter_addressee_name_hint);
                addressId = getIntent().getStringExtra("addressId");
                addressId = TextUtils.isEmpty(addressId) ? "" : addressId;
                loadAddressInfo("https://api.example/api/courier/address/receive-address-info?");
                break;
        }
        // Requests the top-level list. Like every district reply, it is routed by districtCallback
        // according to the level of its first entry. This runs alongside any address-info request,
        // and the two callbacks fill separate state.
        loadDistricts("86");

        // Read after the requests are started; saveCallback is the only reader.
        if (getIntent().hasExtra("fromType")) {
            fromType = getIntent().getStringExtra("fromType");
        }
    }

    /**
     * 加载地址信息（修改发件人、收件人）
     *
     * @param url
     */
    private void loadAddressInfo(String url) {
        // GET with the single addressId parameter; addressInfoCallback fills the form from the
        // reply.
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("addressId", addressId));
        requestGet(url, params, ResponseRoot.class, addressInfoCallback, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus no longer holds this activity after
        // destruction.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Gives the registration in onCreate a subscriber method. It receives each posted EventMessage
     * and does nothing with it.
     */
    @Subscribe
    public void event(EventMessage eventMessage) {

    }


    @OnClick({R.id.tv_ok, R.id.tv_right, R.id.tv_left, R.id.ll_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.ll_area:
                // The picker starts from provinceList, so it is not shown until the first district
                // reply has arrived.
                if (provinceList == null || provinceList.size() == 0) {
                    ToastUtils.show(context, R.string.loading_data);
                    return;
                }
                areaDialog.show();
                // Window size is set after show() on each opening: full screen width and a fixed
                // 1200-pixel height.
                WindowManager.LayoutParams attributes = areaDialog.getWindow().getAttributes();
                attributes.width = ScreenUtils.getDisplayMetrics(context).widthPixels;
                attributes.height = 1200;
                areaDialog.getWindow().setAttributes(attributes);
                break;
            case R.id.tv_ok:
                // Fields are checked in order: name, phone, area, then detail address. The first
                // failure shows a toast and returns before any request is made.
                name = edtName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(context, R.string.jdlogistics_enter_name_toast, Toast.LENGTH_SHORT).show();
                    return;
                }
                phone = edtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(context, R.string.jdlogistics_enter_phone_toast, Toast.LENGTH_SHORT).show();
                    return;
                }
                // 手机号或固话格式校验
                boolean phoneValid;
                // matches() requires the whole trimmed string to fit the pattern, not just a
                // substring.
                if (Pattern.compile("^((1[0-9]))\\d{9}$||^\\d{3}-?\\d{3}-?\\d{4}|\\d{3}-?\\d{3}-?\\d{4}&||^\\d{4}-?\\d{8}|\\d{4}-?\\d{8}&||^\\d{4}-?\\d{7}|\\d{4}-?\\d{7}&||^\\d{3}-?\\d{7}|\\d{4}-?\\d{7}&||^\\d{3}-?\\d{8}|\\d{4}-?\\d{8}&")
                        .matcher(phone).matches()) {
                    System.out.println(true);
                    phoneValid = true;
                } else {
                    System.out.println(false);
                    phoneValid = false;
                }
                // Because && binds tighter than ||, this rejects when the pattern failed, or when
                // the number starts with "1" but is not exactly 11 characters. For example,
                // "1381234567" (10 characters) is rejected even if the pattern accepted it.
                if (!phoneValid || phone.startsWith("1") && phone.length() != 11) {
                    Toast.makeText(context, R.string.jdlogistics_enter_correct_phone_toast, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Read from the view, so an area filled in by addressInfoCallback passes this
                // check even if the picker was never opened.
                areaText = tvArea.getText().toString().trim();
                if (TextUtils.isEmpty(areaText)) {
                    Toast.makeText(context, R.string.jdlogistics_select_area_toast, Toast.LENGTH_SHORT).show();
                    return;
                }
                detailAddress = edtAddress.getText().toString().trim();
                if (TextUtils.isEmpty(detailAddress)) {
                    Toast.makeText(context, R.string.jdlogistics_enter_detail_address_toast, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The loading indicator is dismissed by saveCallback's dismissDialog call.
                showLoading(null);
                // Company is optional and is sent as "" when blank.
                String companyName = TextUtils.isEmpty(edtCompany.getText().toString().trim()) ? "" : edtCompany.getText().toString().trim();
                List<OkHttpUtils.Param> params = new ArrayList<>();
                String url = "https://api.example/api/courier/address/send-address-save?";
                // The four cases send the same form fields. They differ only in the URL and in the
                // two edit types adding addressId; the initial url value is used when type matches
                // no case.
                switch (type) {
                    case "add_sender":
                        url = "https://api.example/api/courier/address/send-address-save?";
                        params.add(new OkHttpUtils.Param("name", name));
                        params.add(new OkHttpUtils.Param("telephone", phone));
                        params.add(new OkHttpUtils.Param("companyName", companyName));
                        params.add(new OkHttpUtils.Param("provinceCode", provinceCode));
                        params.add(new OkHttpUtils.Param("provinceName", provinceName));
                        params.add(new OkHttpUtils.Param("cityCode", cityCode));
                        params.add(new OkHttpUtils.Param("cityName", cityName));
                        params.add(new OkHttpUtils.Param("countyCode", countyCode));
                        params.add(new OkHttpUtils.Param("countyName", countyName));
                        params.add(new OkHttpUtils.Param("townCode", townCode));
                        params.add(new OkHttpUtils.Param("townName", townName));
                        params.add(new OkHttpUtils.Param("address", detailAddress));

                        break;
                    case "edit_sender":
                        url = "https://api.example/api/courier/address/send-address-modify?";
                        params.add(new OkHttpUtils.Param("name", name));
                        params.add(new OkHttpUtils.Param("telephone", phone));
                        params.add(new OkHttpUtils.Param("companyName", companyName));
                        params.add(new OkHttpUtils.Param("provinceCode", provinceCode));
                        params.add(new OkHttpUtils.Param("provinceName", provinceName));
                        params.add(new OkHttpUtils.Param("cityCode", cityCode));
                        params.add(new OkHttpUtils.Param("cityName", cityName));
                        params.add(new OkHttpUtils.Param("countyCode", countyCode));
                        params.add(new OkHttpUtils.Param("countyName", countyName));
                        params.add(new OkHttpUtils.Param("townCode", townCode));
                        params.add(new OkHttpUtils.Param("townName", townName));
                        params.add(new OkHttpUtils.Param("address", detailAddress));
                        params.add(new OkHttpUtils.Param("addressId", addressId));

                        break;
                    case "add_addressee":
                        url = "https://api.example/api/courier/address/receive-address-save?";
                        params.add(new OkHttpUtils.Param("name", name));
                        params.add(new OkHttpUtils.Param("telephone", phone));
                        params.add(new OkHttpUtils.Param("companyName", companyName));
                        params.add(new OkHttpUtils.Param("provinceCode", provinceCode));
                        params.add(new OkHttpUtils.Param("provinceName", provinceName));
                        params.add(new OkHttpUtils.Param("cityCode", cityCode));
                        params.add(new OkHttpUtils.Param("cityName", cityName));
                        params.add(new OkHttpUtils.Param("countyCode", countyCode));
                        params.add(new OkHttpUtils.Param("countyName", countyName));
                        params.add(new OkHttpUtils.Param("townCode", townCode));
                        params.add(new OkHttpUtils.Param("townName", townName));
                        params.add(new OkHttpUtils.Param("address", detailAddress));

                        break;
                    case "edit_addressee":
                        url = "https://api.example/api/courier/address/receive-address-modify?";
                        params.add(new OkHttpUtils.Param("name", name));
                        params.add(new OkHttpUtils.Param("telephone", phone));
                        params.add(new OkHttpUtils.Param("companyName", companyName));
                        params.add(new OkHttpUtils.Param("provinceCode", provinceCode));
                        params.add(new OkHttpUtils.Param("provinceName", provinceName));
                        params.add(new OkHttpUtils.Param("cityCode", cityCode));
                        params.add(new OkHttpUtils.Param("cityName", cityName));
                        params.add(new OkHttpUtils.Param("countyCode", countyCode));
                        params.add(new OkHttpUtils.Param("countyName", countyName));
                        params.add(new OkHttpUtils.Param("townCode", townCode));
                        params.add(new OkHttpUtils.Param("townName", townName));
                        params.add(new OkHttpUtils.Param("address", detailAddress));
                        params.add(new OkHttpUtils.Param("addressId", addressId));

                        break;
                }
                // A non-numeric addressId makes parseInt throw. The exception is caught and
                // printed, the bean keeps its other fields, and the POST below still runs.
                try {
                    addressInfo = new AddressInfoBean();
                    addressInfo.setAddress(detailAddress);
                    addressInfo.setCityCode(cityCode);
                    addressInfo.setCityName(cityName);
                    addressInfo.setCompanyName(companyName);
                    addressInfo.setCountyCode(countyCode);
                    addressInfo.setCountyName(countyName);
                    addressInfo.setName(name);
                    addressInfo.setProvinceCode(provinceCode);
                    addressInfo.setProvinceName(provinceName);
                    addressInfo.setTelephone(phone);
                    addressInfo.setTownCode(townCode);
                    addressInfo.setTownName(townName);
                    if (!TextUtils.isEmpty(addressId)) {
                        addressInfo.setId(Integer.parseInt(addressId));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // saveCallback handles the reply, including failures reported by the server.
                requestPost(url, params, ResponseRoot.class, saveCallback, this);
                break;
            case R.id.tv_right:
                break;
        }
    }

    /**
     * One GET serves every level. The caller passes the parent's code, and the reply's own area
     * level decides which list and picker step it fills.
     */
    final void loadDistricts(String areaCode) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("areaCode", areaCode));
        requestGet("https://api.example/api/district/list-children-district?", params, ResponseRoot.class, districtCallback, this);
    }

    private ResponseCallback districtCallback = new ResponseCallback() {
        @Override
        public void onResult(Object result, int requestId) {
            super.onResult(result, requestId);
            // Closes any loading indicator whichever level this reply belongs to.
            dismissDialog();
            if (result != null) {
                ResponseRoot response = (ResponseRoot) result;
                // A result code of 1 means success; any other code shows the server's message and
                // leaves the picker unchanged.
                if (response.getResultCode() == 1) {
                    districtList = JsonUtils.parseList(response.getResultObj(), DistrictBean.class);
                    if (districtList != null && districtList.size() > 0) {
                        // The branch is chosen from the first entry alone, so every entry is
                        // treated as being at that level.
                        switch (districtList.get(0).getAreaLevel()) {
                            case "2"://省
                                provinceList = districtList;
                                areaPicker.setDistricts(provinceList, "2");
                                areaPicker.retrieveProvinces();
                                break;
                            case "3"://市
                                cityList = districtList;
                                areaPicker.setDistricts(cityList, "3");
                                // The city level is built here rather than through a retrieve
                                // method. Each district becomes a City tagged with the picker's
                                // current provinceId, and the list is sent to the picker's handler
                                // as message 1 while its progress bar is visible.
                                AreaPickerHelper mAreaPicker = areaPicker;
                                mAreaPicker.progressBar.setVisibility(View.VISIBLE);
                                List<City> cities = new ArrayList<>();
                                for (DistrictBean districtBean : mAreaPicker.cityDistricts) {
                                    City city = new City();
                                    city.id = districtBean.getAreaCode();
                                    city.name = districtBean.getAreaName();
                                    city.province_id = mAreaPicker.provinceId;
                                    cities.add(city);
                                }
                                mAreaPicker.handler.sendMessage(Message.obtain(mAreaPicker.handler, 1, cities));
                                break;
                            case "4"://区（县）
                                countyList = districtList;
                                areaPicker.setDistricts(countyList, "4");
                                areaPicker.retrieveCounties();
                                break;
                            case "5"://镇（街道）
                                streetList = districtList;
                                areaPicker.setDistricts(streetList, "5");
                                areaPicker.retrieveStreets();
                                break;
                        }
                    } else {
                        // An empty child list means the chosen area has no deeper level, so the
                        // selection is finished here in the same way as the level-5 branch in
                        // onAreaSelected. Like that branch, it relies on province being set.
                        areaText = areaTextHolder[0];
                        provinceName = province.name;
                        provinceCode = province.id;
                        if (city != null) {
                            cityName = city.name;
                            cityCode = city.id;
                        }
                        if (county != null) {
                            countyName = county.name;
                            countyCode = county.id;
                        }
                        if (street != null) {
                            townName = street.name;
                            townCode = street.id;
                        } else {
                            townName = "";
                            townCode = "";
                        }

                        tvArea.setText(areaText);
                        if (areaDialog != null) {
                            areaDialog.dismiss();
                        }
                    }
                } else {
                    ToastUtils.show(context, response.getResultMsg());
                }
            }
        }
    };

    /**
     * Fills the form from the stored address, with each null or empty value becoming "". Names are
     * joined without separators, for example "A", "B", "C" and "" give "ABC". tvArea is set only
     * when the joined text is non-empty, so the hint stays when the record has no region.
     */
    private ResponseCallback addressInfoCallback = new ResponseCallback() {
        @Override
        public void onResult(Object result, int requestId) {
            super.onResult(result, requestId);
            // Also called when result is null, so the indicator closes even if the request gave no
            // response object.
            dismissDialog();
            if (result != null) {
                ResponseRoot response = (ResponseRoot) result;
                if (response.getResultCode() == 1) {
                    AddressInfoBean bean = JsonUtils.parseObject(response.getResultObj(), AddressInfoBean.class);
                    if (bean != null) {
                        edtName.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
                        edtPhone.setText(TextUtils.isEmpty(bean.getTelephone()) ? "" : bean.getTelephone());
                        edtAddress.setText(TextUtils.isEmpty(bean.getAddress()) ? "" : bean.getAddress());
                        edtCompany.setText(TextUtils.isEmpty(bean.getCompanyName()) ? "" : bean.getCompanyName());
                        provinceName = TextUtils.isEmpty(bean.getProvinceName()) ? "" : bean.getProvinceName();
                        provinceCode = TextUtils.isEmpty(bean.getProvinceCode()) ? "" : bean.getProvinceCode();
                        cityName = TextUtils.isEmpty(bean.getCityName()) ? "" : bean.getCityName();
                        cityCode = TextUtils.isEmpty(bean.getCityCode()) ? "" : bean.getCityCode();
                        countyName = TextUtils.isEmpty(bean.getCountyName()) ? "" : bean.getCountyName();
                        countyCode = TextUtils.isEmpty(bean.getCountyCode()) ? "" : bean.getCountyCode();
                        townName = TextUtils.isEmpty(bean.getTownName()) ? "" : bean.getTownName();
                        townCode = TextUtils.isEmpty(bean.getTownCode()) ? "" : bean.getTownCode();
                        areaText = new StringBuffer()
                                .append(provinceName)
                                .append(cityName)
                                .append(countyName)
                                .append(townName).toString();
                        if (!TextUtils.isEmpty(areaText)) {
                            tvArea.setText(areaText);
                        }
                    }
                } else {
                    ToastUtils.show(context, response.getResultMsg());
                }
            }
        }
    };

    /**
     * Runs after the POST from OK. On success it notifies listeners, fixes the bean's id and
     * closes; on failure it toasts the message and keeps the form open for another try.
     */
    private ResponseCallback saveCallback = new ResponseCallback() {
        @Override
        public void onResult(Object result, int requestId) {
            super.onResult(result, requestId);
            dismissDialog();
            if (result != null) {
                ResponseRoot response = (ResponseRoot) result;
                if (response.getResultCode() == 1) {
                    // Only screens opened with fromType "account" (or with no fromType extra)
                    // broadcast the address-book refresh event.
                    if ("account".equals(fromType)) {
                        EventBus.getDefault().post(new EventMessage<>("address_book"));
                    }
                    try {
                        if (addressInfo != null) {
                            // When resultObj is empty, the id set from addressId on OK is kept, so
                            // an edited record still carries its id.
                            if (!TextUtils.isEmpty(response.getResultObj())) {
                                addressInfo.setId(Integer.parseInt(response.getResultObj()));//新增的地址返回resultObj为addressId
                            }
                        }
                        // Result code 0 is the same value as Activity.RESULT_CANCELED, so a caller
                        // sees this code and reads the saved address from the "bean" extra.
                        setResult(0, new Intent().putExtra("bean", addressInfo));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Also runs after a caught parse failure, closing the screen with whatever
                    // result was set before the exception.
                    finish();
                } else {
                    ToastUtils.show(context, response.getResultMsg());
                }
            }
        }
    };
}
