/*
 * Final step of a channel binding flow. It reads a channel code from the launching intent, shows
 * or hides the SMS, license and agreement rows for that code, and fetches per-document review
 * status from an endpoint chosen by the code. The status flags set the visibility of four error
 * icons. validateAndSubmit checks those icons, plus the SMS code for most channels, before posting
 * the bind request, so until the status response arrives the icons keep whatever visibility the
 * layout gives them. Tapping a document row opens its edit page for a result, and the status is
 * fetched again on return. A successful submit opens the applying page and closes the document
 * pages and this one.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.bean.CertStatusBean;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.widget.webview.CommonWebViewActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class ChannelSubmitActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_bank_card_error)
    ImageView ivBankCardError;
    @BindView(R.id.ll_bank_card)
    LinearLayout llBankCard;
    @BindView(R.id.iv_store_photo_error)
    ImageView ivStorePhotoError;
    @BindView(R.id.ll_store_photo)
    LinearLayout llStorePhoto;
    @BindView(R.id.tv_contract_info)
    TextView tvContractInfo;
    @BindView(R.id.iv_license_error)
    ImageView ivLicenseError;
    @BindView(R.id.ll_license)
    LinearLayout llLicense;
    @BindView(R.id.iv_id_card_error)
    ImageView ivIdCardError;
    @BindView(R.id.ll_id_card)
    LinearLayout llIdCard;
    @BindView(R.id.iv_contract_error)
    ImageView ivContractError;
    @BindView(R.id.ll_contract)
    LinearLayout llContract;
    @BindView(R.id.edt_sms_code)
    EditText edtSmsCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.ll_sms)
    LinearLayout llSms;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_agree)
    RelativeLayout rlAgree;
    @BindView(R.id.tv_license_info)
    TextView tvLicenseInfo;
    @BindView(R.id.tv_id_card_info)
    TextView tvIdCardInfo;
    @BindView(R.id.tv_bank_card_info)
    TextView tvBankCardInfo;
    @BindView(R.id.tv_store_photo_info)
    TextView tvStorePhotoInfo;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    /**
     * Never null after initData: a missing or empty extra becomes an empty string, so the equals
     * calls and the string switches in this class cannot fail on it. An empty code takes each
     * switch's default branch.
     */
    private String channelCode;
    /**
     * Trimmed text of the code field. It is captured in validateAndSubmit right before submitBind
     * reads it.
     */
    private String smsCode;
    /**
     * Set only by loadSmsPhone, so it stays unset for chunnel16, chunnel19 and chunnel20.
     * sendSmsCode posts it as the mobile parameter.
     */
    private String phone;
    /**
     * At most one countdown is live at a time: startCountDown cancels the previous one, and
     * onDestroy cancels the last, so no tick touches the button after the page is gone.
     */
    private CountDownTimer timer;

    @Override
    public void initView() {
        tvTitle.setText(R.string.channel_title);
    }

    @Override
    public void initData() {
        channelCode = getIntent().getStringExtra("channelCode");
        channelCode = TextUtils.isEmpty(channelCode) ? "" : channelCode;
        // These three channels submit without an SMS code, so the row is hidden and the phone hint
        // is never built. validateAndSubmit skips the code check for the same three codes, so both
        // lists must change together.
        if ("chunnel16".equals(channelCode) || "chunnel19".equals(channelCode) || "chunnel20".equals(channelCode)) {
            llSms.setVisibility(View.GONE);
        } else {
            loadSmsPhone();
        }
        if ("chunnel17".equals(channelCode)) {
            // 个人商户：不需要营业执照
            llLicense.setVisibility(View.GONE);
            tvIdCardInfo.setText(R.string.channel_id_card_info_person);
        }
        if ("chunnel20".equals(channelCode)) {
            rlAgree.setVisibility(View.GONE);
        }
        // Runs for every channel, after the rows are configured, and sets the error icons once the
        // response arrives.
        loadCertStatus();
    }

    // 加载手机号码
    private void loadSmsPhone() {
        // Assumes the account has a mobile number, because the hint text and the span offsets
        // below are built around its length.
        phone = AccountManager.getInstance().getMobile();
        int length = phone.length();
        String message = "点击获取验证码；您的手机" + phone + "将会收到一条网商银行发送的验证码。请尽快填写";
        int len = message.length();
        SpannableStringBuilder ssb = new SpannableStringBuilder(message);
        // The prefix before the number is 12 characters (seven, then the full-width semicolon,
        // then four more). The spans are therefore [0,12) in the explain color, [12,12+length) in
        // the clickable color for the number, and the rest in the explain color again. For
        // example, an 11-digit number is highlighted over [12,23). Editing the prefix text means
        // updating the 12 as well.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_explain)), 0, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_clickable)), 12, 12 + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_explain)), 12 + length, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPhone.setText(ssb);
    }

    // 加载认证状态
    private void loadCertStatus() {
        HttpParams httpParams = new HttpParams();
        // Every channel sends the same two parameters here; only the endpoint differs.
        httpParams.put("chunnelCode", channelCode);
        httpParams.put("shopAlias", ShopManager.getInstance().getShopAlias());
        String url;
        // chunnel21 and chunnel22 share one endpoint. Codes not listed, such as chunnel13 or an
        // empty code, use the default endpoint.
        switch (channelCode) {
            case "chunnel16":
                url = "https://shopapi.example/v1/chinapnr/chinapnr-merchant-bind-stat";
                break;
            case "chunnel17":
                url = "https://shopapi.example/v1/mybank/natural/merchant-bind-stat";
                break;
            case "chunnel18":
                url = "https://shopapi.example/v1/mybank/bluesea/merchant-bind-stat";
                break;
            case "chunnel19":
                url = "https://shopapi.example/v1/ccb/merchant-bind-stat";
                break;
            case "chunnel20":
                url = "https://shopapi.example/v1/union/normalmch/audit-fail-type";
                break;
            case "chunnel21":
            case "chunnel22":
                url = "https://shopapi.example/api/chunnel/bind/chunnel-bind-state";
                break;
            default:
                url = "https://shopapi.example/v1/mybank/audit-fail-type";
                break;
        }
        OkGo.<ResponseRoot<CertStatusBean>>get(url).tag(this)
                .params(httpParams)
                .execute(new JsonCallback<ResponseRoot<CertStatusBean>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<CertStatusBean>> response) {
                        // A null result object leaves the icons as they were, so an earlier status
                        // keeps its effect.
                        CertStatusBean certStatusBean = response.body().getResultObj();
                        if (certStatusBean != null) {
                            showCertStatus(certStatusBean);
                        }
                    }
                });
    }

    /**
     * A true flag means that document needs correction, so its error icon is shown; false hides
     * it. Both branches are set so that a refresh after editing clears icons that no longer apply.
     * The contract icon is not touched here.
     */
    private void showCertStatus(CertStatusBean certStatusBean) {
        if (certStatusBean.isLicenceFlag()) {
            ivLicenseError.setVisibility(View.VISIBLE);
        } else {
            ivLicenseError.setVisibility(View.GONE);
        }
        if (certStatusBean.isIdcardFlag()) {
            ivIdCardError.setVisibility(View.VISIBLE);
        } else {
            ivIdCardError.setVisibility(View.GONE);
        }
        if (certStatusBean.isBankCardFlag()) {
            ivBankCardError.setVisibility(View.VISIBLE);
        } else {
            ivBankCardError.setVisibility(View.GONE);
        }
        if (certStatusBean.isShopPicFlag()) {
            ivStorePhotoError.setVisibility(View.VISIBLE);
        } else {
            ivStorePhotoError.setVisibility(View.GONE);
        }
    }

    // 校验并提交
    private void validateAndSubmit() {
        // The error icons act as the submit gate, checked in a fixed order so only the first
        // problem is reported. The license check is skipped for chunnel17, whose license row is
        // hidden in initData, so a license flag cannot block that channel.
        if (ivLicenseError.getVisibility() == View.VISIBLE && !"chunnel17".equals(channelCode)) {
            ToastUtils.showShort(R.string.channel_edit_license_info);
            return;
        }
        if (ivIdCardError.getVisibility() == View.VISIBLE) {
            ToastUtils.showShort(R.string.channel_edit_id_card_info);
            return;
        }
        if (ivBankCardError.getVisibility() == View.VISIBLE) {
            ToastUtils.showShort(R.string.channel_edit_bank_card_info);
            return;
        }
        if (ivStorePhotoError.getVisibility() == View.VISIBLE) {
            ToastUtils.showShort(R.string.channel_edit_store_photo_info);
            return;
        }
        // Read only after the document checks pass. It is stored in the field because submitBind
        // takes no arguments.
        smsCode = edtSmsCode.getText().toString().trim();
        // These are the same three codes that hid the SMS row in initData; every other channel
        // must supply a non-empty code.
        if (!"chunnel16".equals(channelCode) && !"chunnel19".equals(channelCode) && !"chunnel20".equals(channelCode)) {
            if (TextUtils.isEmpty(smsCode)) {
                ToastUtils.showShort(R.string.str_register_acitivity_code_hint);
                return;
            }
        }
        submitBind();
    }

    // 提交绑定
    private void submitBind() {
        // Starts with the default save endpoint. chunnel13 and any code not listed in the switch
        // below post here.
        String url = "https://shopapi.example/v1/mybank/mybank-save";
        HttpParams mParams = new HttpParams();
        // The if/else adds parameters first. For every code other than chunnel16 and chunnel17
        // this means authCode and chunnelCode are sent, whatever the switch then adds.
        if (channelCode.equals("chunnel16")) {
            url = "https://shopapi.example/v1/chinapnr/chinapnr-merchant-bind-save";
            mParams.put("shopAlias", ShopManager.getInstance().getShopAlias());
        } else if (channelCode.equals("chunnel17")) {
            url = "https://shopapi.example/v1/mybank/natural/merchant-bind-save";
            mParams.put("shopAlias", ShopManager.getInstance().getShopAlias());
            mParams.put("authCode", smsCode);
        } else {
            mParams.put("authCode", smsCode);
            mParams.put("chunnelCode", channelCode);
        }
        // The switch picks the final endpoint and adds shop alias and auth code as each channel
        // needs. For example, chunnel19 ends with authCode and chunnelCode from the else branch,
        // plus shopAlias from its case.
        switch (channelCode) {
            case "chunnel16":
                url = "https://shopapi.example/v1/chinapnr/chinapnr-merchant-bind-save";
                mParams.put("shopAlias", ShopManager.getInstance().getShopAlias());
                break;
            case "chunnel17":
                url = "https://shopapi.example/v1/mybank/natural/merchant-bind-save";
                mParams.put("shopAlias", ShopManager.getInstance().getShopAlias());
                mParams.put("authCode", smsCode);
                break;
            case "chunnel13":
                mParams.put("authCode", smsCode);
                mParams.put("chunnelCode", channelCode);
                break;
            case "chunnel18":
                url = "https://shopapi.example/v1/mybank/bluesea/merchant-bind-save";
                mParams.put("shopAlias", ShopManager.getInstance().getShopAlias());
                mParams.put("authCode", smsCode);
                break;
            case "chunnel19":
                url = "https://shopapi.example/v1/ccb/merchant-bind-save";
                mParams.put("shopAlias", ShopManager.getInstance().getShopAlias());
                break;
            case "chunnel20":
                url = "https://shopapi.example/v1/union/normalmch/merchant-bind-save";
                mParams.put("chunnelCode", channelCode);
                break;
            case "chunnel21":
            case "chunnel22":
                url = "https://shopapi.example/api/chunnel/bind/chunnel-bind-submit";
                mParams.put("shopAlias", ShopManager.getInstance().getShopAlias());
                break;
            default:
                break;
        }
        OkGo.<ResponseRoot>post(url).tag(this).params(mParams).execute(new DialogCallback<ResponseRoot>(this, getString(R.string.submit_data)) {
            @Override
            public void onSuccess(Response<ResponseRoot> response) {
                // On success the applying page opens with the same channel code. The four document
                // pages still on the stack are closed along with this one, so going back does not
                // return into the finished flow.
                Intent intent = new Intent(mContext, ChannelApplyingActivity.class);
                intent.putExtra("channelCode", channelCode);
                goActivity(intent);
                ActivityUtils.finishActivity(ChannelLicenseActivity.class);
                ActivityUtils.finishActivity(ChannelIDCardActivity.class);
                ActivityUtils.finishActivity(ChannelBankCardActivity.class);
                ActivityUtils.finishActivity(ChannelStorePhotoActivity.class);
                finish();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_agreement, R.id.tv_get_code, R.id.ll_license, R.id.ll_id_card, R.id.ll_bank_card, R.id.ll_store_photo, R.id.ll_contract, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(this, CommonWebViewActivity.class);
                intent.putExtra("params-url", StringBuilderUtils.getChannelSubmitAgreement());
                goActivity(intent);
                break;
            case R.id.tv_ok:
                validateAndSubmit();
                break;
            case R.id.tv_get_code:
                sendSmsCode();
                break;
            case R.id.ll_license:
                openChannelPage(ChannelLicenseActivity.class);
                break;
            case R.id.ll_id_card:
                openChannelPage(ChannelIDCardActivity.class);
                break;
            case R.id.ll_bank_card:
                openChannelPage(ChannelBankCardActivity.class);
                break;
            case R.id.ll_store_photo:
                openChannelPage(ChannelStorePhotoActivity.class);
                break;
            default:
                break;
        }
    }

    private void sendSmsCode() {
        String url = "https://shopapi.example/v1/mybanksms/mybank-send-sms";
        // Disabled before the request so repeated taps cannot send several codes while one is in
        // flight.
        tvGetCode.setEnabled(false);
        OkGo.<ResponseRoot>post(url)
                .tag(this)
                .params("mobile", phone)                      // 用户手机
                .params("bizType", "04")                      // 业务类型
                .params("shopId", ShopManager.getInstance().getShopId())        // 门店 id
                .params("shopAlias", ShopManager.getInstance().getShopAlias())  // 店铺别名
                .execute(new JsonCallback<ResponseRoot>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        // The countdown starts only after a successful send, so on failure the
                        // button is enabled again for a retry.
                        startCountDown();
                    }

                    @Override
                    public void onError(Response<ResponseRoot> response) {
                        super.onError(response);
                        tvGetCode.setEnabled(true);
                    }
                });
    }

    // 获取验证码倒计时
    private void startCountDown() {
        if (timer != null) {
            timer.cancel();
        }
        // 180000 ms in total with a tick every 1000 ms gives a three-minute lockout. The label
        // shows whole seconds by integer division; for example, 179400 ms left reads 179s.
        timer = new CountDownTimer(180000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText((millisUntilFinished / 1000) + "s后可重新获取");
                // Set again on each tick, so the button stays disabled for the whole countdown.
                tvGetCode.setEnabled(false);
                tvGetCode.setTextColor(ContextCompat.getColor(mContext, R.color.text_explain));
            }

            @Override
            public void onFinish() {
                // Restores the label, the enabled state and the color, undoing each change onTick
                // made.
                tvGetCode.setText(R.string.str_register_acitivity_get_code);
                tvGetCode.setEnabled(true);
                tvGetCode.setTextColor(ContextCompat.getColor(mContext, R.color.text_content));
            }
        };
        timer.start();
    }

    // 打开渠道认证页面
    private void openChannelPage(Class context) {
        Intent intent = new Intent(this, context);
        intent.putExtra("channelCode", channelCode);
        intent.putExtra("channelInfoError", true);
        goActivityForResult(intent, 210);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return with code 210 refreshes status whatever the result code, so the icons reflect
        // edits even when the page was left with back.
        if (requestCode == 210) {
            // 重新拉取认证状态
            loadCertStatus();
        }
    }

    @Override
    public int getContextResourceId() {
        return R.layout.channel_activity_submit;
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
