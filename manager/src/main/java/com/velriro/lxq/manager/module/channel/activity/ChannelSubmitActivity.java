/*
 * Shows which certification sections a payment channel rejected, and lets the merchant reopen each
 * section's editor, request an SMS code and resubmit. The channelCode extra decides several
 * things: the status and save URLs, whether the SMS row and the license row are shown, and which
 * parameters the save request carries. requestCertStatus runs on create and again whenever an
 * editor returns. Its callback toggles the error icons, and the submit branch later reads those
 * icon visibilities to decide whether submission may go ahead. A successful SMS request starts
 * GetCodeCountDownTimer, and a successful save opens the review result screen and closes the five
 * editor screens along with this one.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.BaseV2Activity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.model.IntentExtra;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.channel.bean.CertStatusBean;
import com.velriro.lxq.manager.module.webview.CommonWebViewActivity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.ActivityStack;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.widget.CustomToast;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelSubmitActivity extends BaseV2Activity {
    /**
     * These view fields are filled by ChannelSubmitActivity_ViewBinding during ButterKnife.bind
     * and set back to null by its unbind, so they are usable only while the activity is bound.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_license_info)
    TextView tvLicenseInfo;
    @BindView(R.id.iv_license_error)
    ImageView ivLicenseError;
    @BindView(R.id.ll_license)
    LinearLayout llLicense;
    @BindView(R.id.tv_id_card_info)
    TextView tvIdCardInfo;
    @BindView(R.id.iv_id_card_error)
    ImageView ivIdCardError;
    @BindView(R.id.ll_id_card)
    LinearLayout llIdCard;
    @BindView(R.id.tv_bank_card_info)
    TextView tvBankCardInfo;
    @BindView(R.id.iv_bank_card_error)
    ImageView ivBankCardError;
    @BindView(R.id.ll_bank_card)
    LinearLayout llBankCard;
    @BindView(R.id.tv_store_photo_info)
    TextView tvStorePhotoInfo;
    @BindView(R.id.iv_store_photo_error)
    ImageView ivStorePhotoError;
    @BindView(R.id.ll_store_photo)
    LinearLayout llStorePhoto;
    @BindView(R.id.tv_contract_info)
    TextView tvContractInfo;
    @BindView(R.id.iv_contract_error)
    ImageView ivContractError;
    @BindView(R.id.ll_contract)
    LinearLayout llContract;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.edt_sms_code)
    EditText edtSmsCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.ll_sms)
    LinearLayout llSms;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;

    /**
     * Channel identifier taken from the launching intent and never null after onCreate. It selects
     * URLs, visible rows and request parameters, and it is forwarded to every editor and to the
     * result screen.
     */
    private String channelCode;
    /**
     * Account phone shown in the SMS hint and sent as the mobile parameter. It stays null for
     * chunnel16 and chunnel19, whose SMS row is hidden.
     */
    private String phoneNumber;
    /**
     * Trimmed text of the code field, captured on submit and sent as authCode for the channels
     * that need it.
     */
    private String smsCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_submit);
        // Binding has to happen after setContentView and before any bound field is used below.
        ButterKnife.bind(this);

        tvTitle.setText(R.string.channel_title);
        channelCode = getIntent().getStringExtra("channelCode");
        // A missing or empty extra becomes "" so the equals checks and the String switch
        // statements, which throw NullPointerException on a null value, always get a string.
        channelCode = TextUtils.isEmpty(channelCode) ? "" : channelCode;

        //chunnel16 and chunnel19 need no SMS verification code
        if ("chunnel16".equals(channelCode) || "chunnel19".equals(channelCode)) {
            // Hiding the row goes together with the submit branch, which skips the empty-code
            // check for these same two channels.
            llSms.setVisibility(View.GONE);
        } else {
            phoneNumber = AccountHelper.getInstance().getPhone(context);
            String texts = "点击获取验证码；您的手机" + phoneNumber + "将会收到一条网商银行发送的验证码。请尽快填写";
            // Offset where the phone number begins: the fixed prefix before it is 12 characters
            // long (7 for the get-code phrase, 1 for the full-width semicolon, 4 for the phrase
            // after it).
            int start = 12;
            int k = phoneNumber.length();
            // Example: an 11-digit number gives end = 23, so [0,12) and [23,totalLength) are gray5
            // and [12,23) is time_blue.
            int end = start + k;
            int totalLength = texts.length();
            // Three separate span objects are needed because setSpan with an already attached span
            // object moves it instead of adding a second copy.
            SpannableStringBuilder spannableString = new SpannableStringBuilder(texts);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.gray5));
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.time_blue));
            ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(getResources().getColor(R.color.gray5));
            spannableString.setSpan(foregroundColorSpan, 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(foregroundColorSpan2, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(foregroundColorSpan3, end, totalLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPhone.setText(spannableString);
        }

        // For chunnel17 the license row is hidden and the ID card row is relabelled for a natural
        // person. The submit branch therefore also ignores the license and store-photo error icons
        // for this code.
        if ("chunnel17".equals(channelCode)) {
            llLicense.setVisibility(View.GONE);
            tvIdCardInfo.setText("自然人身份证信息");
        }

        // First status load; it is repeated in onActivityResult after each editor closes.
        requestCertStatus();
    }

    /**
     * Asks the server which sections failed review for this channel and shop. The reply is handled
     * by certStatusCallback, which updates the error icons.
     */
    private void requestCertStatus() {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("chunnelCode", channelCode));
        String shopAlias = AccountHelper.getInstance().getShopAlias(this);
        params.add(new OkHttpUtils.Param("shopAlias", shopAlias));
        // Default endpoint, used for chunnel13, for an empty code and for any code not listed in
        // the switch below.
        String url = "https://shopapi.merchant.example/v1/mybank/audit-fail-type?";
        switch (channelCode) {
            case "chunnel16":
                url = "https://shopapi.merchant.example/v1/chinapnr/chinapnr-merchant-bind-stat?";
                break;
            case "chunnel18":
                url = "https://shopapi.merchant.example/v1/mybank/bluesea/merchant-bind-stat?";
                break;
            case "chunnel17":
                url = "https://shopapi.merchant.example/v1/mybank/natural/merchant-bind-stat?";
                break;
            case "chunnel19":
                url = "https://shopapi.merchant.example/v1/ccb/merchant-bind-stat?";
                break;
        }
        requestGet(url, params, ResponseRoot.class, certStatusCallback, this);
    }

    /**
     * One handler for all nine click targets wired by the binding class. The five row clicks open
     * their editor, tv_get_code sends the SMS request, tv_ok validates and submits, tv_agree opens
     * the agreement page and tv_left closes the screen.
     */
    @OnClick({R.id.tv_left, R.id.ll_license, R.id.ll_id_card, R.id.ll_bank_card, R.id.ll_store_photo, R.id.ll_contract,
            R.id.tv_get_code, R.id.tv_ok, R.id.tv_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.ll_license:
                openEditActivity(ChannelLicenseActivity.class);
                break;
            case R.id.ll_id_card:
                openEditActivity(ChannelIDCardActivity.class);
                break;
            case R.id.ll_bank_card:
                openEditActivity(ChannelBankCardActivity.class);
                break;
            case R.id.ll_store_photo:
                openEditActivity(ChannelStorePhotoActivity.class);
                break;
            case R.id.ll_contract:
                openEditActivity(ChannelContractActivity.class);
                break;
            case R.id.tv_get_code:
                List<OkHttpUtils.Param> params = new ArrayList<>();
                params.add(new OkHttpUtils.Param("mobile", phoneNumber));
                params.add(new OkHttpUtils.Param("bizType", "04"));
                String shopAlias = AccountHelper.getInstance().getShopAlias(this);
                params.add(new OkHttpUtils.Param("shopAlias", shopAlias));
                // Appending "" turns whatever getShopId returns into text for the parameter.
                String shopId = AccountHelper.getInstance().getShopId(this) + "";
                params.add(new OkHttpUtils.Param("shopId", shopId));
                String url = "https://shopapi.merchant.example/v1/mybanksms/mybank-send-sms?";
                // The reply goes to smsCallback, which starts the countdown only when resultCode
                // is 1.
                requestPost(url, params, ResponseRoot.class, smsCallback, this);
                break;
            case R.id.tv_ok:
                // The checks run in a fixed order and stop at the first failure with one toast:
                // license, ID card, bank card, store photo, SMS code, then the agreement box. The
                // icons were last set by certStatusCallback, so these checks follow the most
                // recent status reply.
                if (ivLicenseError.getVisibility() == View.VISIBLE && !"chunnel17".equals(channelCode)) {
                    CustomToast.show(context, "请重新填写营业执照信息");
                    return;
                }
                if (ivIdCardError.getVisibility() == View.VISIBLE) {
                    CustomToast.show(context, "请重新填写身份证信息");
                    return;
                }
                if (ivBankCardError.getVisibility() == View.VISIBLE) {
                    CustomToast.show(context, "请重新填写银行卡信息");
                    return;
                }
                if (ivStorePhotoError.getVisibility() == View.VISIBLE && !"chunnel17".equals(channelCode)) {
                    CustomToast.show(context, "请重新上传门店照片");
                    return;
                }
                smsCode = edtSmsCode.getText().toString().trim();
                // An empty code is accepted only for chunnel16 and chunnel19, the two channels
                // whose SMS row is hidden.
                if (!"chunnel16".equals(channelCode) && !"chunnel19".equals(channelCode) && TextUtils.isEmpty
                        (smsCode)) {
                    CustomToast.show(context, "请输入验证码");
                    return;
                }
                if (!cbAgreement.isChecked()) {
                    ToastUtils.show("请先同意《收单服务协议》");
                    return;
                }

                // The loading dialog is closed at the start of submitCallback, before the result
                // is examined, whatever the outcome.
                showLoading("提交数据...");
                List<OkHttpUtils.Param> params1 = new ArrayList<>();
                // Default save endpoint. Only chunnel13 adds parameters to it; a code that matches
                // no case posts to it with an empty list.
                String url1 = "https://shopapi.merchant.example/v1/mybank/mybank-save?";
                switch (channelCode) {
                    case "chunnel13":
                        params1.add(new OkHttpUtils.Param("chunnelCode", channelCode));
                        params1.add(new OkHttpUtils.Param("authCode", smsCode));
                        break;
                    // chunnel16 and chunnel19 save with shopAlias alone and no authCode, matching
                    // the SMS step they skip.
                    case "chunnel16":
                        url1 = "https://shopapi.merchant.example/v1/chinapnr/chinapnr-merchant-bind-save?";
                        shopAlias = AccountHelper.getInstance().getShopAlias(this);
                        params1.add(new OkHttpUtils.Param("shopAlias", shopAlias));
                        break;
                    // chunnel18 and chunnel17 send both shopAlias and the SMS code.
                    case "chunnel18":
                        url1 = "https://shopapi.merchant.example/v1/mybank/bluesea/merchant-bind-save?";
                        shopAlias = AccountHelper.getInstance().getShopAlias(this);
                        params1.add(new OkHttpUtils.Param("shopAlias", shopAlias));
                        params1.add(new OkHttpUtils.Param("authCode", smsCode));
                        break;
                    case "chunnel17":
                        url1 = "https://shopapi.merchant.example/v1/mybank/natural/merchant-bind-save?";
                        shopAlias = AccountHelper.getInstance().getShopAlias(this);
                        params1.add(new OkHttpUtils.Param("shopAlias", shopAlias));
                        params1.add(new OkHttpUtils.Param("authCode", smsCode));
                        break;
                    case "chunnel19":
                        url1 = "https://shopapi.merchant.example/v1/ccb/merchant-bind-save?";
                        shopAlias = AccountHelper.getInstance().getShopAlias(this);
                        params1.add(new OkHttpUtils.Param("shopAlias", shopAlias));
                        break;
                }
                requestPost(url1, params1, ResponseRoot.class, submitCallback, this);
                break;
            case R.id.tv_agree:
                // The agreement page opens in the shared web view, with its URL passed under the
                // params-url extra.
                Intent intent = new Intent(context, CommonWebViewActivity.class);
                intent.putExtra("params-url", "http://m.merchant.example/app/acquire-agreement.html");
                startActivity(intent);
                break;
        }
    }

    /**
     * Opens one section editor with the channel code and channelInfoError set to true, under
     * request code 333 so onActivityResult knows to refresh the status.
     */
    private void openEditActivity(Class cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("channelCode", channelCode);
        intent.putExtra("channelInfoError", true);
        launchForResult(intent, 333, new IntentExtra[0]);
    }

    /**
     * Maps each failure flag in the status reply onto its row's error icon: true shows the icon,
     * false hides it. A null result or a null parsed bean leaves the icons as they were, and a
     * resultCode other than 1 shows the server message instead. The contract icon is not touched
     * here.
     */
    private ResponseCallback certStatusCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object result, int resultLength) {
            super.onResponse(result, resultLength);
            if (result != null) {
                ResponseRoot responseRoot = (ResponseRoot) result;
                if (responseRoot.getResultCode() == 1) {//成功
                    CertStatusBean certStatusBean = JsonUtils.fromJson(responseRoot.getResultObj(), CertStatusBean.class);
                    if (certStatusBean != null) {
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
                } else {
                    CustomToast.show(context, responseRoot.getResultMsg());
                }
            }
        }
    };

    /**
     * Starts a new countdown on each successful send. A failure shows the server message and
     * leaves the button as it was.
     */
    private ResponseCallback smsCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object result, int resultLength) {
            super.onResponse(result, resultLength);
            if (result != null) {
                ResponseRoot responseRoot = (ResponseRoot) result;
                if (responseRoot.getResultCode() == 1) {//成功
                    GetCodeCountDownTimer getCodeCountDownTimer = new GetCodeCountDownTimer(ChannelSubmitActivity
                            .this);
                    getCodeCountDownTimer.start();
                } else {
                    CustomToast.show(context, responseRoot.getResultMsg());
                }
            }
        }
    };

    /**
     * On success, opens the result screen and then closes the editors and this activity. On
     * failure, shows the server message so the merchant can correct the form and submit again.
     */
    private ResponseCallback submitCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object result, int resultLength) {
            super.onResponse(result, resultLength);
            // Called before the null check so the dialog closes even when no result arrives.
            dismissDialog();
            if (result != null) {
                ResponseRoot responseRoot = (ResponseRoot) result;
                if (responseRoot.getResultCode() == 1) {//成功
                    Intent intent = new Intent(context, CertificateReviewResultActivity.class);
                    // The type value 2 and the channel code are the only extras the result screen
                    // receives from here.
                    intent.putExtra("type", 2);
                    intent.putExtra("channelCode", channelCode);
                    startActivity(intent);
                    // Closes any editor activities still held by ActivityStack, so back navigation
                    // from the result screen cannot return to the forms.
                    ActivityStack.finishActivity(ChannelLicenseActivity.class);
                    ActivityStack.finishActivity(ChannelIDCardActivity.class);
                    ActivityStack.finishActivity(ChannelBankCardActivity.class);
                    ActivityStack.finishActivity(ChannelStorePhotoActivity.class);
                    ActivityStack.finishActivity(ChannelContractActivity.class);
                    finish();
                } else {
                    CustomToast.show(context, responseRoot.getResultMsg());
                }
            }
        }
    };

    /**
     * Refreshes the status after every return from an editor, whatever resultCode it set, so the
     * icons follow the server's latest answer.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 333:
                requestCertStatus();
                break;
        }
    }
}
