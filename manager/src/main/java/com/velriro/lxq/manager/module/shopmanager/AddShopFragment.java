/*
 * Collects a new shop's name, main category, region, address and invite code, checks them locally
 * and posts them to the create-shop endpoint. initEvent loads region JSON from a cached file, or
 * from a bundled asset if that is empty, and builds the region picker from it. It then asks the
 * server for an invite code to prefill. The category comes back from ShopManagerActivity through
 * onActivityResult as shopCategory, and the region comes back through RegionPickedListener as
 * selectedCity; the commit handler reads both. A separate check button looks up the owner of the
 * invite code and shows it in a dialog. A successful commit broadcasts an event and closes the
 * host activity.
 */
package com.velriro.lxq.manager.module.shopmanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsFragment;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.BaseBean;
import com.velriro.lxq.manager.bean.BundleBean;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.dialog.cityDialog.CityBean;
import com.velriro.lxq.manager.exteranal.dialog.cityDialog.CityDialogListener;
import com.velriro.lxq.manager.exteranal.dialog.cityDialog.CitySelectDialog;
import com.velriro.lxq.manager.exteranal.dialog.cityDialog.ResultCity;
import com.velriro.lxq.manager.module.shopsettings.CategoryRecycleAdapter;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.cache.ProvinceCityAreaIntentService;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.FileUtils;
import com.velriro.lxq.manager.widget.MarqueTextView;
import com.velriro.lxq.manager.widget.LoadingDialog;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.jzxiang.pickerview.data.Type;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AddShopFragment extends AbsFragment {
    /**
     * SHOP_TYPE is the step code the host activity uses for this page; SHOP_CATEGORY_TYPE is both
     * sent to the category picker and expected back from it as its result code.
     */
    public static final int SHOP_TYPE = 1, SHOP_CATEGORY_TYPE = 27;
    private int type;
    /**
     * Set only by RegionPickedListener; it stays null until the user picks a region, and commit
     * refuses to proceed while it is null.
     */
    ResultCity selectedCity;
    /**
     * Built once region data parses; while it is null, tapping the area field shows a not-ready
     * toast instead.
     */
    protected CitySelectDialog cityDialog = null;
    TextView areaText;
    private EditText shopNameEdit, addressEdit, inviteCodeEdit;
    private List<CategoryRecycleAdapter.Item> categoryItems;
    private TextView commitText, checkoutText;
    private MarqueTextView categoryText;
    /**
     * Re-read from the input box on every commit or check tap, so each request sends the text
     * typed at that moment.
     */
    private String inviteCode = "";
    private ProgressBar progressBar;
    private LinearLayout categoryLayout;

    public static Fragment newInstance(int type) {
        AddShopFragment instance = new AddShopFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.shop_add_input2;
    }

    @Override
    public final void setup() {
    }

    @Override
    public final void initData() {
        // Reuses a loading dialog if one already exists.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(hostActivity);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        areaText = (TextView) rootView.findViewById(R.id.tv_area);
        categoryLayout = (LinearLayout) rootView.findViewById(R.id.relay_category);
        commitText = (TextView) rootView.findViewById(R.id.tv_commit);
        shopNameEdit = (EditText) rootView.findViewById(R.id.edt_shop_name);
        addressEdit = (EditText) rootView.findViewById(R.id.edt_address);
        // Caps the address at 200 characters and the shop name at 50 as they are typed.
        addressEdit.setFilters(AppTools.tools.InputFilterEdtMaxLength(200));
        shopNameEdit.setFilters(AppTools.tools.InputFilterEdtMaxLength(50));
        categoryText = (MarqueTextView) rootView.findViewById(R.id.tv_category);
        checkoutText = (TextView) rootView.findViewById(R.id.tv_checkout);
        inviteCodeEdit = (EditText) rootView.findViewById(R.id.edt_invite_code);
    }

    @Override
    public final void initListener() {
        ClickHandler clickHandler = new ClickHandler();
        areaText.setOnClickListener(clickHandler);
        categoryLayout.setOnClickListener(clickHandler);
        commitText.setOnClickListener(clickHandler);
        checkoutText.setOnClickListener(clickHandler);
    }

    @Override
    public final void initEvent() {
        // The cached region file is tried first; when it is missing or empty, the bundled asset is
        // used instead.
        Object object = FileUtils.mUtils.readObjecStream(AppContext.getInstance(), "provinces-citys-areas.so");
        String  data =null;
        if (object != null) {
            data = object.toString();
        }
        if (!CommonUtils.mUtils.isEmptys(data)) {
            initCityPicker(data);
        } else {
            try {

                InputStream inputStream=appContext.getResources().getAssets().open("provinceCityArea.json");

             data = FileUtils.mUtils.InputStreamToString(inputStream);
                initCityPicker(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Started after the picker is set up, whichever source supplied the data.
        Intent gpsIntent = new Intent(appContext, ProvinceCityAreaIntentService.class);
        gpsIntent.setAction(ProvinceCityAreaIntentService.class.getName());
        getActivity().startService(gpsIntent);
        // Sends no parameters; inviterInfoCallback fills the invite box if the server returns a
        // code.
        getModel("https://shopapi.merchant.example/v1/shop/find-merchant-relate-agent?", new ArrayList<OkHttpUtils.Param>(), ResponseRoot.class, inviterInfoCallback, this);
    }


    /**
     * Holds comma-joined fid,id values built in onActivityResult; it is null until a category is
     * chosen, and commit refuses to proceed while it is null.
     */
    private String shopCategory = null;

    /**
     * One listener serves all four tappable views and dispatches on the view id.
     */
    final class ClickHandler implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_area:
                    if (cityDialog != null) {
                        cityDialog.show(getChildFragmentManager(), "");
                    } else
                        ToastUtils.show(appContext, getString(R.string.data_not_prepare));
                    break;
                case R.id.tv_commit:
                    MobclickAgent.onEvent(appContext, "ShopAddUI_CommitClick");
                    // Checks run in order and stop at the first failure with a toast. The order is
                    // name, category, region with both city and area codes, an address of at least
                    // 6 characters, then an invite code exactly 6 characters long. For example, a
                    // trimmed address of "Road 1" is exactly 6 characters and passes.
                    String name = shopNameEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.show(appContext, "请填写店铺名称");
                        return;
                    }
                    if (TextUtils.isEmpty(shopCategory)) {
                        ToastUtils.show(appContext, "您还未选择您的主营类目");
                        return;
                    }

                    if (selectedCity == null || CommonUtils.mUtils.isEmptys(selectedCity.getCityCode()) || CommonUtils.mUtils.isEmptys(selectedCity.getAreaCode())) {
                        ToastUtils.show(appContext, "请选择完整的区域信息");
                        return;
                    }

                    String address = addressEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(address)) {
                        ToastUtils.show(appContext, "您还未填写您的地址信息");
                        return;
                    }
                    if (address.length() <6) {
                        ToastUtils.show(appContext, "地址长度不能少于6个文字");
                        return;
                    }

                    inviteCode = inviteCodeEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(inviteCode)) {
                        ToastUtils.show(appContext, "请输入邀请码");
                        return;
                    }
                    if (inviteCode.length() != 6){
                        ToastUtils.show(appContext, "邀请码为6位数字");
                        return;
                    }

                    // The region is sent as both codes and names; only the city and area codes
                    // were checked above.
                    List<OkHttpUtils.Param> params = new ArrayList<>();
                    params.add(new OkHttpUtils.Param("provinceCode", selectedCity.getProvinceCode()));
                    params.add(new OkHttpUtils.Param("cityCode", selectedCity.getCityCode()));
                    params.add(new OkHttpUtils.Param("areaCode", selectedCity.getAreaCode()));

                    params.add(new OkHttpUtils.Param("provinceName", selectedCity.getProvinceName()));
                    params.add(new OkHttpUtils.Param("cityName", selectedCity.getCityName()));
                    params.add(new OkHttpUtils.Param("areaName", selectedCity.getAreaName()));

                    params.add(new OkHttpUtils.Param("shopCate", shopCategory));
                    params.add(new OkHttpUtils.Param("name", name));
                    params.add(new OkHttpUtils.Param("address", address));
                    params.add(new OkHttpUtils.Param("inviterCode", inviteCode));

                    showLoading("提交数据");
                    // Disabled before posting so a second tap cannot send a duplicate;
                    // commitCallback turns it back on for every outcome except success.
                    setCommitEnabled(false);
                    postModel("https://shopapi.merchant.example/v1/shop/create-finance-shop?", params, ResponseRoot.class, commitCallback, AddShopFragment.this);
                    break;
                case R.id.relay_category:
                    BundleBean bundleBean = new BundleBean();
                    bundleBean.setType(SHOP_CATEGORY_TYPE);
                    bundleBean.setmList(categoryItems);
                    // Passes the current selection to the picker; the picker's answer returns
                    // through onActivityResult with request code 888.
                    startTargetActivity(ShopManagerActivity.class, bundleBean);
                    break;
                case R.id.tv_checkout:
                    // Same invite-code checks as commit, but only the code is sent.
                    inviteCode = inviteCodeEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(inviteCode)) {
                        ToastUtils.show(appContext, "请输入邀请码");
                        return;
                    }
                    if (inviteCode.length() != 6){
                        ToastUtils.show(appContext, "邀请码为6位数字");
                        return;
                    }

                    params = new ArrayList<>();
                    params.add(new OkHttpUtils.Param("inviterCode", inviteCode));
                    showLoading("正在验证...");
                    getModel("https://shopapi.merchant.example/v1/shop/get-invitor-info?", params, ResponseRoot.class, inviteCheckCallback, AddShopFragment.this);
                    break;
            }
        }
    }


    public final void startTargetActivity(Class<?> clazz, BundleBean bundleBean) {
        Intent intent = new Intent(appContext, clazz);
        intent.putExtra("bean", bundleBean);
        // 888 is the request code that onActivityResult filters on.
        startActivityForResult(intent, 888);
    }

    private void setCommitEnabled(boolean enable) {
        if (commitText != null)
            commitText.setEnabled(enable);
    }

    /**
     * Result code 1 means the shop was created: it broadcasts the add-shop-success action and
     * finishes the host without re-enabling the button. Code 96 means the invite code is unknown.
     * Any other code shows the server's message.
     */
    private ResponseCallback commitCallback = new ResponseCallback() {
        public void onSuccess(Object data, int resid) {
            super.onSuccess(data, resid);
            if (data != null) {
                ResponseRoot responseRoot = (ResponseRoot) data;
                if (responseRoot.getResultCode() == 1) {
                    ToastUtils.show(appContext, "店铺添加成功");
                    LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent("com.velriro.zjs.shopmanager.action.addshopsuccess"));
                    finishActivity();
                    return;
                } else if (responseRoot.getResultCode() == 96) {
                    ToastUtils.show(appContext, "您输入的邀请码不存在");
                } else {
                    ToastUtils.show(appContext, responseRoot.getResultMsg());
                }

            }
            // Reached for every non-success result, including a null response.
            setCommitEnabled(true);
        }

        @Override
        public void onNetworkError(Object o, int id) {
            super.onNetworkError(o, id);
            ToastUtils.show(appContext, getString(R.string.request_net_error));
            setCommitEnabled(true);
        }

        @Override
        public void onRequestError(Object o, int id) {
            super.onRequestError(o, id);
            ToastUtils.show(appContext, getString(R.string.request_post_error));
            setCommitEnabled(true);
        }
    };

    /**
     * On code 1, the owner of the invite code is shown as "name (phone)", as just the name or just
     * the phone, or as a no-info note when both are empty. Any other code shows the server's
     * message in the same dialog layout.
     */
    private ResponseCallback inviteCheckCallback = new ResponseCallback() {
        public void onSuccess(Object data, int resid) {
            super.onSuccess(data, resid);
            if (data != null) {
                ResponseRoot responseRoot = (ResponseRoot) data;
                if (responseRoot.getResultCode() == 1) {
                    Object obj = responseRoot.getResultObj();
                    InviteCodeBean inviteCodeBean = JsonUtils.parseObject(obj, InviteCodeBean.class);
                    String msg;
                    if (!TextUtils.isEmpty(inviteCodeBean.getUserName())) {
                        if (!TextUtils.isEmpty(inviteCodeBean.getPhone())) {
                            msg = inviteCodeBean.getUserName() + "(" + inviteCodeBean.getPhone() + ")";
                        } else {
                            msg = inviteCodeBean.getUserName();
                        }
                    } else {
                        if (!TextUtils.isEmpty(inviteCodeBean.getPhone())) {
                            msg = inviteCodeBean.getPhone();
                        } else {
                            msg = "暂无邀请人信息";
                        }
                    }
                    AlertDialog dialog = new AlertDialog.Builder(hostActivity).create();
                    View view = hostActivity.getLayoutInflater().inflate(R.layout.dialog_add_invite_checkout_failed, null);
                    dialog.setView(view);
                    ((TextView) view.findViewById(R.id.tv_content)).setText(msg);
                    view.findViewById(R.id.tv_ok).setOnClickListener(new InviterDialogOkListener(AddShopFragment.this, dialog));
                    dialog.show();
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(hostActivity).create();
                    View view = hostActivity.getLayoutInflater().inflate(R.layout.dialog_add_invite_checkout_failed, null);
                    dialog.setView(view);
                    ((TextView) view.findViewById(R.id.tv_content)).setText(responseRoot.getResultMsg());
                    view.findViewById(R.id.tv_ok).setOnClickListener(new InviterDialogOkListener(AddShopFragment.this, dialog));
                    dialog.show();
                }

            }
        }

        @Override
        public void onNetworkError(Object o, int id) {
            super.onNetworkError(o, id);
            ToastUtils.show(appContext, getString(R.string.request_net_error));
        }

        @Override
        public void onRequestError(Object o, int id) {
            super.onRequestError(o, id);
            ToastUtils.show(appContext, getString(R.string.request_get_error));
        }
    };


    /**
     * Overrides only onSuccess, so network and request errors get whatever the base
     * ResponseCallback does; a result code other than 1 leaves the box untouched.
     */
    private ResponseCallback inviterInfoCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object data, int resid) {
            super.onSuccess(data, resid);
            if (data != null) {
                ResponseRoot responseRoot = (ResponseRoot) data;
                if (responseRoot.getResultCode() == 1) {
                    Object object = responseRoot.getResultObj();
                    InviteInfoBean inviterInfoBean = JsonUtils.parseObject(object, InviteInfoBean.class);
                    if (inviterInfoBean != null)
                        inviteCodeEdit.setText(TextUtils.isEmpty(inviterInfoBean.getInviterCode()) ? "" : inviterInfoBean.getInviterCode());
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 888) {
            if (intent != null) {
                switch (resultCode) {
                    // The category screen signals a pick by returning SHOP_CATEGORY_TYPE as its
                    // result code.
                    case SHOP_CATEGORY_TYPE: {
                        categoryItems = new ArrayList<CategoryRecycleAdapter.Item>();
                        // The extra holds a single Item, so the list has one entry and the label
                        // shows that item's name.
                        categoryItems.add((CategoryRecycleAdapter.Item) intent.getSerializableExtra("list"));
                        if (categoryItems != null) {
                            categoryText.setText(categoryItems.get(0).getName());
                            if (categoryItems != null) {
                                // Each item appends "fid,id," and the trailing comma is cut off:
                                // an item with fid 5 and id 12 gives "5,12," and then shopCategory
                                // "5,12".
                                StringBuilder builder = new StringBuilder();
                                for (CategoryRecycleAdapter.Item item : categoryItems) {
                                    builder.append(item.getFid());
                                    builder.append(",");
                                    builder.append(item.getId());
                                    builder.append(",");
                                }
                                int length = builder.length();
                                if (length > 0) {
                                    shopCategory = builder.substring(0, length - 1);
                                }
                                dataLoader.log("category_code--" + shopCategory);
                            }
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Parses the region JSON into CityBean entries and builds the picker only once, with the
     * default province, city and area given below. The progress bar is hidden and the arrow icon
     * shown whenever the string is non-empty, even if parsing yields no entries.
     */
    private void initCityPicker(String cityStr) {

        if (!CommonUtils.mUtils.isEmptys(cityStr)) {
            List<CityBean> regionList = JsonUtils.parseArray(cityStr,CityBean.class);
            if (regionList != null && regionList.size() > 0) {
                if (cityDialog == null)
                    cityDialog = CitySelectDialog.newInstance(new CitySelectDialog.Builder()
                            .setListener(new RegionPickedListener(this)).setNotCyclic().setCancelText(getResources().getString(R.string.picker_cancel)).setSureText(getResources().getString(R.string.picker_sure))
                            .setTitle("区域选择").setTextColor(ContextCompat.getColor(appContext, R.color.colorAccent)).setBackgroundColor(ContextCompat.getColor(appContext, R.color.app_bg)).setToolbarColor(ContextCompat.getColor(appContext, R.color.colorPrimary))
                            .setType(Type.YEAR_MONTH_DAY).setNormalTextColor(ContextCompat.getColor(appContext, R.color.gray)).setSelectedTextColor(ContextCompat.getColor(appContext, R.color.app_theme_txt_color)).build()
                            .setData(regionList).setDefaultProvince("福建省").setDefaultCity("厦门").setDefaultArea("思明区").options);
            }
            progressBar.setVisibility(View.GONE);
            areaText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_more_black, 0);

        }
    }

    /**
     * Static, with the fragment passed in explicitly; writes the chosen region back into that
     * fragment.
     */
    static final class RegionPickedListener implements CityDialogListener {
        final AddShopFragment fragment;

        RegionPickedListener(AddShopFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onCitySelected(BaseBean selectedCityBean) {
            if (selectedCityBean != null) {
                StringBuilder stringBuilder = new StringBuilder();
                // The picker result is cast to ResultCity, whose codes the commit handler
                // validates.
                fragment.selectedCity = (ResultCity) selectedCityBean;
                String cityName = fragment.selectedCity.getCityName();
                // Missing city or area names become empty strings, so the label reads "province
                // city area" without the word null.
                cityName = CommonUtils.mUtils.isEmptys(cityName) ? "" : cityName;

                String areaName = fragment.selectedCity.getAreaName();
                areaName = CommonUtils.mUtils.isEmptys(areaName) ? "" : areaName;

                fragment.areaText.setText(stringBuilder.append(fragment.selectedCity.getProvinceName())
                        .append(" ").append(cityName).append(" ").append(areaName));
            }
        }
    }

    /**
     * Closes the specific invite-info dialog it was built for.
     */
    static final class InviterDialogOkListener implements View.OnClickListener {
        final AlertDialog dialog;
        final AddShopFragment hostFragment;

        InviterDialogOkListener(AddShopFragment hostFragment, AlertDialog dialog) {
            this.hostFragment = hostFragment;
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View v) {
            dialog.dismiss();
        }
    }
}
