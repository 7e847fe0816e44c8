/*
 * Login screen that checks the phone and password fields, posts them to the login endpoint, and on
 * success stores the merchant details and token in AccountManager before opening shop selection.
 * initView sets the title and initData fills the phone field from AccountManager's saved mobile.
 * Clicks on back, login and register arrive at onViewClicked through the generated binding, which
 * switches on the view id.
 */
package com.velriro.lxq.manager.cash.module.my.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.module.my.login.bean.RegisterBean;
import com.velriro.lxq.manager.cash.module.my.selectshop.SelectShopActivity;
import com.velriro.lxq.manager.cash.util.KeyBoardUtil;
import com.velriro.lxq.manager.cash.util.MD5;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_password)
    EditText mEtPassword;

    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_login_acitivity_title);
    }

    @Override
    public void initData() {
        mEtPhone.setText(AccountManager.getInstance().getMobile());
    }

    @OnClick({R.id.iv_back, R.id.tv_login, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_register:
                goActivity(RegisterActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: empty phone, phone not
     * exactly 11 characters, empty password. The phone is trimmed but the password is not, so
     * spaces inside or around the password are kept. Example: "138 0000 0000" trims to 13
     * characters and is rejected.
     */
    private void login() {
        final String phone = mEtPhone.getText().toString().trim();
        String password = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(R.string.str_register_acitivity_phone_empty);
            return;
        }
        if (phone.length() != 11) {
            ToastUtils.showShort(R.string.str_register_acitivity_phone_error);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(R.string.str_pre_register_acitivity_pass_empty);
            return;
        }
        KeyBoardUtil.getInstance(this).hide(mEtPassword);
        // The password is sent as the MD5 digest produced by MD5.md5, never as typed. The request
        // is tagged with this activity.
        OkGo.<ResponseRoot<RegisterBean>>post("https://api.cashier.example/v1/login")
                .tag(this)
                .params("phone", phone)
                .params("password", MD5.md5(password))
                .execute(new DialogCallback<ResponseRoot<RegisterBean>>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<RegisterBean>> response) {
                        // A missing body or result ends quietly: nothing is stored and the screen
                        // stays open.
                        if (response.body() == null || response.body().resultObj == null) {
                            return;
                        }
                        RegisterBean data = response.body().resultObj;
                        // These lines read both merchants and authenticationInfo from the result.
                        // The merchant id is stored as its decimal string, and a null or empty
                        // merCode is stored as an empty string.
                        AccountManager.getInstance().setMerchantName(data.getMerchants().getName());
                        AccountManager.getInstance().setMerchantId(data.getMerchants().getId() + "");
                        AccountManager.getInstance().setMerCode(TextUtils.isEmpty(data.getMerchants().getMerCode()) ? "" : data.getMerchants().getMerCode());
                        AccountManager.getInstance().setPhone(phone);
                        AccountManager.getInstance().setToken(data.getAuthenticationInfo().getToken());
                        // The logged-in flag is set only after every account value is stored. Shop
                        // selection then opens with extra from=1, and finish removes this screen
                        // so back does not return to it.
                        AccountManager.getInstance().setLoggedIn(true);
                        goActivity(SelectShopActivity.class, new NameValue("from", 1));
                        finish();
                    }
                });
    }

    @Override
    public int getContextResourceId() {
        return R.layout.login_activity_login;
    }
}
