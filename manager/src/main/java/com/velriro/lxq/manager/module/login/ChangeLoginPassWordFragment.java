/*
 * Changes the merchant's login password, then logs in again with the new one to refresh the stored
 * token. submitPasswordChange checks the three fields, runs each password through Md5Utils.encrypt
 * and lowercases it, and posts the update. loginCallback handles that update response and posts a
 * login with the stored phone and the new hash. changePasswordCallback saves the token from that
 * login and shows a dialog whose confirm button closes the activity. The newPassword field carries
 * the hashed new password from the first request to the second.
 */
package com.velriro.lxq.manager.module.login;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsFragment;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.Md5Utils;
import com.velriro.lxq.manager.widget.ToastUtils;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ChangeLoginPassWordFragment extends AbsFragment implements ISimpleDialogListener {

    @Override
    public final int getLayoutId() {
        return R.layout.change_login_password_;
    }

    @Override
    public final void setup() {
    }

    @Override
    public final void initData() {
        // Final locals so the submit click listener can capture them. All three fields share the
        // same input filter.
        final EditText oldPasswordEdit = (EditText) rootView.findViewById(R.id.edt_old_password);
        final EditText newPasswordEdit = (EditText) rootView.findViewById(R.id.edt_new_password);
        final EditText renewPasswordEdit = (EditText) rootView.findViewById(R.id.edt_renew_password);
        oldPasswordEdit.setFilters(AppTools.tools.InputFilterEdt());
        newPasswordEdit.setFilters(AppTools.tools.InputFilterEdt());
        renewPasswordEdit.setFilters(AppTools.tools.InputFilterEdt());
        TextView submitTextView = (TextView) rootView.findViewById(R.id.tv_commit);
        submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPasswordChange(oldPasswordEdit, newPasswordEdit, renewPasswordEdit);
            }
        });
    }

    @Override
    public final void initListener() {
    }

    @Override
    public final void initEvent() {
    }

    protected final void submitPasswordChange(final EditText oldPasswordEdit, final EditText newPasswordEdit, final EditText renewPasswordEdit) {
        Editable oldPasswordEditable = oldPasswordEdit.getText();
        String oldPassword = oldPasswordEditable.toString();
        if (TextUtils.isEmpty(oldPassword)) {
            // Each empty field shows its own hint text as the toast, so the message depends on the
            // layout's hints.
            ToastUtils.show(appContext, oldPasswordEdit.getHint().toString());
            return;
        }
        Editable newPasswordEditable = newPasswordEdit.getText();
        String newPassword = newPasswordEditable.toString();
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.show(appContext, newPasswordEdit.getHint().toString());
            return;
        }
        Editable renewPasswordEditable = renewPasswordEdit.getText();
        String renewPassword = renewPasswordEditable.toString();
        if (TextUtils.isEmpty(renewPassword)) {
            ToastUtils.show(appContext, renewPasswordEdit.getHint().toString());
            return;
        }
        //MD5加密
        this.newPassword = Md5Utils.encrypt(newPassword.toString()).toLowerCase(Locale.getDefault());
        String renewPasswordMd5 = Md5Utils.encrypt(renewPassword.toString()).toLowerCase(Locale.getDefault());
        if (!this.newPassword.equals(renewPasswordMd5)) {
            ToastUtils.show(appContext, "新密码输入两次不一样");
            return;
        }
        final String oldPasswordMd5 = Md5Utils.encrypt(oldPassword.toString()).toLowerCase(Locale.getDefault());
        showLoading("提交数据.....");
        List<OkHttpUtils.Param> params = new LinkedList<OkHttpUtils.Param>();
        params.add(new OkHttpUtils.Param("password", this.newPassword));
        params.add(new OkHttpUtils.Param("oldPassword", oldPasswordMd5));
        // The server receives the new password hash as "password" and the old password hash as
        // "oldPassword".
        postModel("https://shopapi.example/v1/merchants/update-login-password?", params, ResponseRoot.class, loginCallback, this);
    }

    private String newPassword;
    ResponseCallback loginCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object obj, int controlFlag) {
            super.onSuccess(obj, controlFlag);
            if (null != obj) {
                ResponseRoot responseRoot = (ResponseRoot) obj;
                // Only after the update succeeds does it log in with the account's phone and the
                // new hash. This second request's response goes to changePasswordCallback.
                if (responseRoot.getResultCode() == 1) {
                    List<OkHttpUtils.Param> params = new ArrayList<>();
                    String phoneNumber = AccountHelper.getInstance().getPhone(appContext);
                    params.add(new OkHttpUtils.Param("phone", phoneNumber));
                    params.add(new OkHttpUtils.Param("password", newPassword));
                    postModel("https://shopapi.example/v1/login?", params, ResponseRoot.class, changePasswordCallback, ChangeLoginPassWordFragment.this);
                } else {
                    ToastUtils.show(appContext, responseRoot.getResultMsg());
                }
            }
        }
    };

    ResponseCallback changePasswordCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object obj, int controlFlag) {
            super.onSuccess(obj, controlFlag);
            if (null != obj) {
                ResponseRoot responseRoot = (ResponseRoot) obj;
                if (responseRoot.getResultCode() == 1) {
                    // Stores the token from the fresh login before the success dialog appears.
                    saveToken(responseRoot.getResultObj());
                    SimpleDialogFragment
                            .createBuilder(hostActivity, getChildFragmentManager()).
                            setCancelableOnTouchOutside(false)
                            .setTitle("提示").setMessage("恭喜，密码修改成功！")
                            .setPositiveButtonText("确定")
                            .setCancelableOnTouchOutside(false).setTargetFragment(ChangeLoginPassWordFragment.this, 23222)
                            .show();
                } else {
                    ToastUtils.show(appContext, responseRoot.getResultMsg());
                }
            }
        }
    };

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // The positive button is the only one the dialog sets, and pressing it closes the host
        // activity.
        finishActivity();
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {

    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }

    /**
     * Reads resultObj.authenticationInfo.token by parsing the JSON twice. If either key is
     * missing, an empty string is saved as the token. If parsing throws, the exception is
     * swallowed and saveToken is never reached.
     */
    public final void saveToken(String result) {
        try {
            Map<String, Object> mData = JsonUtils.parseMap(result);
            String token = "";
            if (mData.containsKey("authenticationInfo")) {
                String str = mData.get("authenticationInfo").toString();
                Map<String, Object> map = JsonUtils.parseMap(str);
                if (map.containsKey("token")) {
                    token = map.get("token").toString();
                }
            }

            AccountHelper.getInstance().saveToken(appContext, token);

        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight request tagged with this fragment, so no callback fires after it
        // is destroyed.
        OkHttpUtils.cancelTag(this);
    }
}
