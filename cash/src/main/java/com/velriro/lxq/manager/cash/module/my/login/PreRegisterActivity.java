/*
 * Final registration step: it takes the phone number passed in the "phone" intent extra, collects
 * a user name and password, checks them, and posts a registration request with the password
 * MD5-hashed. On a response body with a result object, it stores the merchant name, id, code,
 * phone and token in AccountManager, marks the account logged in, and opens SelectShopActivity
 * with "from" set to 1. inputWatcher enables the OK button only while both fields are non-empty,
 * and submitRegister applies the length rules. submitRegister depends on initData having read the
 * phone extra first.
 */
package com.velriro.lxq.manager.cash.module.my.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.my.login.bean.RegisterBean;
import com.velriro.lxq.manager.cash.module.my.selectshop.SelectShopActivity;
import com.velriro.lxq.manager.cash.util.KeyBoardUtil;
import com.velriro.lxq.manager.cash.util.LogUtils;
import com.velriro.lxq.manager.cash.util.MD5;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public class PreRegisterActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_phone)
    EditText mEtPass;
    @BindView(R.id.et_user_name)
    EditText mEtUserName;
    @BindView(R.id.tv_ok)
    TextView mTvOk;

    @Override
    public void initView() {
        mEtPass.addTextChangedListener(inputWatcher);
        mEtUserName.addTextChangedListener(inputWatcher);
        // The watcher fires only on edits, so the button has to start disabled while both fields
        // are still empty.
        mTvOk.setEnabled(false);
        mTvTitle.setText(R.string.str_register_acitivity_title);
    }


    /**
     * Null until initData finds the "phone" extra; submitRegister rejects it while null or empty.
     */
    private String phone;
    @Override
    public void initData() {
        if (getIntent() != null && getIntent().hasExtra("phone")) {
            phone = getIntent().getStringExtra("phone");
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ok:
                submitRegister();
                break;
            default:
                break;
        }
    }

    private void submitRegister() {
        // Checks run phone, then name, then password, and the first failure shows its toast and
        // returns, so the user sees one message at a time.
        if(TextUtils.isEmpty(phone)){
            ToastUtils.showShort(R.string.str_register_acitivity_phone_empty);
            return;
        }
        // Only the length is checked, which must be exactly 11 characters.
        if (phone.length() != 11) {
            ToastUtils.showShort(R.string.str_register_acitivity_phone_error);
            return;
        }
        if (TextUtils.isEmpty(mEtUserName.getText())) {
            ToastUtils.showShort(R.string.str_pre_register_acitivity_user_name_empty);
            return;
        }
        // Name length must be 2 to 12 inclusive: "ab" passes, while 1 or 13 characters fail.
        if (mEtUserName.getText().toString().length() < 2 || mEtUserName.getText().toString().length() > 12) {
            ToastUtils.showShort(R.string.str_pre_register_acitivity_user_name_error);
            return;
        }
        if (TextUtils.isEmpty(mEtPass.getText())) {
            ToastUtils.showShort(R.string.str_pre_register_acitivity_pass_empty);
            return;
        }
        // Password length must be 6 to 20 inclusive.
        if (mEtPass.getText().toString().length() < 6 || mEtPass.getText().toString().length() > 20) {
            ToastUtils.showShort(R.string.str_pre_register_acitivity_pass_error);
            return;
        }
        OkGo.<ResponseRoot<RegisterBean>>post("https://api.cashier.example/v1/merchants/register")
                .params("phone", phone)
                .params("password", MD5.md5(mEtPass.getText().toString()))
                .params("name", mEtUserName.getText().toString())
                .execute(new DialogCallback<ResponseRoot<RegisterBean>>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<RegisterBean>> response) {
                        // A response with no body or no resultObj does nothing here.
                        if(response.body() != null && response.body().resultObj != null){
                            //login
                            saveLoginInfo(response.body().resultObj);
                        }
                    }

                    @Override
                    public void onStart(Request<ResponseRoot<RegisterBean>, ? extends Request> request) {
                        super.onStart(request);
                        // Hides the keyboard for both fields as the request begins.
                        KeyBoardUtil.getInstance(PreRegisterActivity.this).hide(mEtUserName);
                        KeyBoardUtil.getInstance(PreRegisterActivity.this).hide(mEtPass);
                    }
                });
    }

    private void saveLoginInfo(RegisterBean data){
        // Any exception, for example from a null merchants or authentication object, is logged and
        // stops navigation, and values already written to AccountManager stay written.
        try {
            AccountManager.getInstance().setMerchantName(data.getMerchants().getName());
            // The numeric id is stored as a string by appending "".
            AccountManager.getInstance().setMerchantId(data.getMerchants().getId() + "");
            // A null or empty merchant code is stored as "".
            AccountManager.getInstance().setMerCode(TextUtils.isEmpty(data.getMerchants().getMerCode()) ? "" : data.getMerchants().getMerCode());
            AccountManager.getInstance().setPhone(phone);
            AccountManager.getInstance().setToken(data.getAuthenticationInfo().getToken());
            // Set only after every earlier value has been stored, so the logged-in flag is never
            // raised without a token.
            AccountManager.getInstance().setLoggedIn(true);
            goActivity(SelectShopActivity.class, new NameValue("from", 1));
        } catch (Exception e) {
            LogUtils.e(e, "saveLoginInfo");
        }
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
            // Only emptiness decides the button state; the length rules are left to
            // submitRegister.
            boolean disable = TextUtils.isEmpty(mEtPass.getText()) || TextUtils.isEmpty(mEtUserName.getText()) ;
            mTvOk.setEnabled(!disable);
        }
    };

    @Override
    public int getContextResourceId() {
        return R.layout.login_activity_pre_register;
    }
}
