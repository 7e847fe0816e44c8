/*
 * First registration step: the user enters a phone number, requests an SMS code, types the code
 * and accepts the agreement before moving on. Get code checks the phone number, asks the server
 * whether it is registered, and sends the SMS only when that check fails with resultCode 8. A
 * successful send starts a countdown on the button, run by a Handler that posts countdownTask
 * again each second. Next checks the phone number and the 6-character code and the agreement
 * checkbox if it is visible, verifies the code with the server, then opens PreRegisterActivity
 * with the phone number. onDestroy removes any pending tick.
 */
package com.velriro.lxq.manager.cash.module.my.login;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.my.login.span.ClickListenerSpan;
import com.velriro.lxq.manager.cash.util.KeyBoardUtil;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.widget.webview.CommonWebViewActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    /**
     * Starting value of secondsLeft after a successful send.
     */
    private final int countdownSeconds = 59;
    private final int tickIntervalMillis = 1000;
    /**
     * Seconds left on the resend countdown; 0 means idle and the button enabled.
     */
    private int secondsLeft = 0;
    private Handler handler = new Handler();
    /**
     * Each run lowers secondsLeft and posts itself again one second later. Starting at 59, the
     * label shows 58 down to 0, and the run after reaching 0 restores the label and enables the
     * button, about 60 seconds in all.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // The "< 1" test also treats any negative value as finished.
            if (secondsLeft < 1) {
                secondsLeft = 0;
                mTvGetCode.setText(R.string.str_register_acitivity_get_code);
                mTvGetCode.setEnabled(true);
                mTvGetCode.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.text_content));
            } else {
                secondsLeft--;
                mTvGetCode.setText(getString(R.string.str_register_acitivity_resend_tip, secondsLeft));
                mTvGetCode.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.text_assist));
                // The button stays disabled while counting, so it cannot start a second countdown
                // chain.
                mTvGetCode.setEnabled(false);
                handler.postDelayed(countdownTask, tickIntervalMillis);
            }
        }
    };

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_register_acitivity_title);
        mTvNext.setEnabled(false);
        // Gives the TextView a movement method so that taps on the spans built in
        // buildAgreementText reach them.
        mTvAgreement.setText(buildAgreementText());
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mEtPhone.addTextChangedListener(inputWatcher);
        mEtCode.addTextChangedListener(inputWatcher);
    }

    /**
     * Makes the first 《…》 and the last 《…》 in str_note clickable and colours them. The +1 takes in
     * the closing bracket: in "a《X》b《Y》", the spans cover indexes 1 to 4 and 5 to 8. With one
     * pair, both spans cover the same text; with no 《, start is -1 and setSpan rejects the range.
     */
    private SpannableString buildAgreementText(){
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("params-url", StringBuilderUtils.getAccountAgreement());
                startActivity(intent);
            }
        };
        View.OnClickListener click1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("params-url", StringBuilderUtils.getAccountPrivacyAgreement());
                startActivity(intent);
            }
        };

        String note = getString(R.string.str_note);
        int start = note.indexOf("《");
        int end = note.indexOf("》") + 1;

        int start1 = note.lastIndexOf("《");
        int end1 = note.lastIndexOf("》") + 1;

        SpannableString spannableString = new SpannableString(note);
        spannableString.setSpan(new ClickListenerSpan(click), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickListenerSpan(click1), start1, end1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The colour spans cover the same ranges as the click spans.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_clickable)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_clickable)), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @OnClick({R.id.iv_back, R.id.tv_get_code, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_code:
                // isPhoneValid shows its own toast on failure, so nothing more is needed here.
                if(isPhoneValid(mEtPhone.getText())){
                    checkPhoneRegistered(mEtPhone.getText().toString());
                }
                break;
            case R.id.tv_next:
                verifySmsCode();
                break;
            default:
                break;
        }
    }


    private void verifySmsCode(){
        Editable editPhone = mEtPhone.getText();
        Editable editableCode = mEtCode.getText();
        // Each validator shows its own toast before returning false.
        if(!isPhoneValid(editPhone) || !isCodeValid(editableCode)){
            return;
        }
        // The agreement checkbox is required only while it is visible.
        if(checkBox.getVisibility() == View.VISIBLE && !checkBox.isChecked()){
            ToastUtils.showShort(String.format(getString(R.string.str_note3), AppUtils.getAppName()));
            return;
        }
        // Read at request time and handed to the next screen in the "phone" extra.
        String phone = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();
        OkGo.<ResponseRoot>post("https://api.cashier.example/v1/sms/check-sms-code")
                .params("phone", phone)
                .params("checkCode", code)
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        // Any successful response opens the next step without checking the body;
                        // this screen stays open beneath it.
                        goActivity(PreRegisterActivity.class, new NameValue("phone", phone));
                    }
                });
    }

    /**
     * The code must be exactly 6 characters; the content is not checked.
     */
    private boolean isCodeValid(Editable editable) {
        if(TextUtils.isEmpty(editable)){
            ToastUtils.showShort(R.string.str_register_acitivity_code_empty);
            return false;
        }
        if(editable.length() != 6){
            ToastUtils.showShort(R.string.str_register_acitivity_code_error);
            return false;
        }
        return true;
    }

    /**
     * The phone number must be exactly 11 characters; the content is not checked.
     */
    private boolean isPhoneValid(Editable editable) {
        if(TextUtils.isEmpty(editable)){
            ToastUtils.showShort(R.string.str_register_acitivity_phone_empty);
            return false;
        }
        if(editable.length() != 11){
            ToastUtils.showShort(R.string.str_register_acitivity_phone_error);
            return false;
        }
        return true;
    }

    /**
     * Success and error are reversed here: a successful response only shows its message, while an
     * error with resultCode 8 leads to sending the SMS.
     */
    private void checkPhoneRegistered(final String phone){
        OkGo.<ResponseRoot>get("https://api.cashier.example/v1/merchants/check-phone")
                .params("phone", phone)
                .execute(new DialogCallback<ResponseRoot>(this, false) {
                    @Override
                    public void onError(Response<ResponseRoot> response) {
                        super.onError(response);
                        // A response with no body cannot be checked, so nothing more happens.
                        if(response == null || response.body() == null){
                            return;
                        }
                        if(response.body().resultCode == 8){
                            sendSmsCode(phone);
                        }else {
                            ToastUtils.showShort(response.body().resultMsg);
                        }
                    }

                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        ToastUtils.showShort(response.body().resultMsg);
                    }
                });
    }

    private void sendSmsCode(String phone){
        OkGo.<ResponseRoot>post("https://api.cashier.example/v1/sms/send-sms")
                .params("phone", phone)
                .params("type", "1")
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        // Starts the countdown at 59 and shows the first value right away, before
                        // the first tick.
                        secondsLeft = countdownSeconds;
                        mTvGetCode.setText(getString(R.string.str_register_acitivity_resend_tip, secondsLeft));
                        mTvGetCode.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.text_assist));
                        mTvGetCode.setEnabled(false);
                        handler.postDelayed(countdownTask, tickIntervalMillis);
                        ToastUtils.showShort("发送成功");
                        // Clears any old code and moves focus and the keyboard to the code field.
                        mEtCode.setText("");
                        mEtCode.requestFocus();
                        KeyBoardUtil.getInstance(RegisterActivity.this).show(mEtCode);
                    }
                });
    }

    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Next is enabled while both fields are non-empty; the exact lengths are checked on
            // click.
            boolean disable = TextUtils.isEmpty(mEtPhone.getText()) || TextUtils.isEmpty(mEtCode.getText());
            mTvNext.setEnabled(!disable);
        }
    };

    @Override
    protected void onDestroy() {
        // Dropping the pending tick stops countdownTask from touching views after the activity is
        // destroyed.
        handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }

    @Override
    public int getContextResourceId() {
        return R.layout.login_activity_register;
    }
}
