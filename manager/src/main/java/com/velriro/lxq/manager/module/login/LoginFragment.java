/*
 * Hosts the account-and-password login form: initData fills the account dropdown from locally
 * stored account history, initListener enables the login button only while both fields have text,
 * and initEvent pre-fills the last saved account. login() checks the input, posts the account, the
 * MD5 of the password and device details, and loginCallback handles the reply. On success it
 * stores the returned profile and token through AccountHelper, opens ShopExChangeActivity,
 * finishes the host activity and records the account in history. The account field is the state
 * shared between the request and the callback.
 */
package com.velriro.lxq.manager.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsFragment;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.BundleBean;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.bean.SearchAppointMentHistory;
import com.velriro.lxq.manager.bean.SearchAppointMentHistory_Table;
import com.velriro.lxq.manager.module.shopmanager.ShopExChangeActivity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.KeyboardUtils;
import com.velriro.lxq.manager.utils.Md5Utils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.widget.ClearAutoCompleteTextView;
import com.velriro.lxq.manager.widget.LoadingDialog;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 登录Fragment
 */

public class LoginFragment extends AbsFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private final String TAG = "LoginFragment";
    private TextView loginButton;
    private TextView forgetPasswordView;
    private EditText passwordInput;
    private ClearAutoCompleteTextView accountInput;
    /**
     * Set in login() just before the request so that loginCallback and saveLoginInfo store the
     * account the user typed, not the one returned by the server.
     */
    private String account = null;

    @Override
    public void onClick(View v) {
        // Forgot-password opens RegisterActivity with type 2, which makes it show
        // ResetPasswordFragment; the login button runs the same login() path as the keyboard Go
        // action.
        switch (v.getId()) {
            case R.id.tv_forget_password:
                MobclickAgent.onEvent(appContext, "LoginUI_ForgetPasswordClick");
                Intent intent = new Intent(appContext, RegisterActivity.class);
                // 2: 找回密码
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.btn_login:
                MobclickAgent.onEvent(appContext, "LoginUI_TryLoginClick");
                login();
                break;
        }
    }


    @Override
    public final int getLayoutId() {
        return R.layout.login_input;
    }

    @Override
    public final void setup() {
        ((TextView) rootView.findViewById(R.id.common_title)).setText("登录");
        rootView.findViewById(R.id.common_left_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoginPreviewFragment adds this fragment with addToBackStack, so popping the back
                // stack returns to the preview screen; the keyboard is hidden too, so it does not
                // stay open over that screen.
                getActivity().getSupportFragmentManager().popBackStack();
                KeyboardUtils.getInstance(appContext).hideSoftInput(v);
            }
        });
    }

    private LoginAccountAdapter accountAdapter;

    @Override
    public final void initData() {
        accountInput = (ClearAutoCompleteTextView) rootView.findViewById(R.id.edt_account);
        accountInput.setDropDownBackgroundResource(R.drawable.sdl_background_light);
        passwordInput = (EditText) rootView.findViewById(R.id.edt_password);
        accountInput.setFilters(AppTools.tools.InputFilterEdt());
        passwordInput.setFilters(AppTools.tools.InputFilterEdt());
        forgetPasswordView = (TextView) rootView.findViewById(R.id.tv_forget_password);
        loginButton = ((TextView) rootView.findViewById(R.id.btn_login));
        List<SearchAppointMentHistory> list = loadAccountHistory();
        // The list can be null when the history query throws, because loadAccountHistory returns
        // whatever it got.
        accountAdapter = new LoginAccountAdapter(appContext, list, 6);
        accountInput.setAdapter(accountAdapter);
    }

    @Override
    public final void initListener() {
        accountInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing a remembered account clears the password, and the shared watcher then
                // disables the login button until a new password is typed.
                SearchAppointMentHistory bean = (SearchAppointMentHistory) accountAdapter.getItem(i);
                if (bean != null) {
                    accountInput.setText(bean.getTxt());
                }
                passwordInput.setText("");
            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String userNum = accountInput.getText().toString();
                String pwd = passwordInput.getText().toString();
                if (!CommonUtils.mUtils.isEmptys(userNum) && !CommonUtils.mUtils.isEmptys(pwd)) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }
        };
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Go action triggers login; other actions return false so the default
                // editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    login();
                    InputMethodManager imm = (InputMethodManager)
                            appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });
        accountInput.setTextChangedListener(textWatcher);
        // Threshold 0 so the remembered accounts can appear in the dropdown without first typing
        // several characters.
        accountInput.setThreshold(0);
        passwordInput.addTextChangedListener(textWatcher);
        loginButton.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        CheckBox box = (CheckBox) rootView.findViewById(R.id.cbox_pwd_state);
        box.setOnCheckedChangeListener(this);
    }

    @Override
    public final void initEvent() {
        String num = AccountHelper.getInstance().getAccount(appContext);
        // Restores the last account saved by saveLoginInfo, so a returning user only has to type
        // the password.
        if (!CommonUtils.mUtils.isEmptys(num)) {
            accountInput.setText(num);
        } else {
            accountInput.setText("");
        }
    }

    private void login() {
        // Both values are trimmed before the empty check, so the request never carries leading or
        // trailing spaces; each empty field shows its own toast and stops the login.
        String num = accountInput.getText().toString().trim();
        if (CommonUtils.mUtils.isEmptys(num)) {
            ToastUtils.show(appContext, "请输入帐号！");
            return;
        }
        String pwd = passwordInput.getText().toString().trim();
        if (CommonUtils.mUtils.isEmptys(pwd)) {
            ToastUtils.show(appContext, "请输入密码！");
            return;
        }
        account = num;
        // The dialog is created once and reused on later attempts.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(hostActivity);
        }
        loadingDialog.setMessage("登录中......");
        loadingDialog.show();
        // The plain password is never sent; only its MD5 result, lowercased with the default
        // locale, goes into the request.
        pwd = Md5Utils.md5(pwd.toString()).toLowerCase(Locale.getDefault());
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("phone", num));
        params.add(new OkHttpUtils.Param("password", pwd));
        params.add(new OkHttpUtils.Param("phoneFactory", Build.BRAND.toLowerCase()));
        params.add(new OkHttpUtils.Param("model", Build.MODEL));
        params.add(new OkHttpUtils.Param("osVersion", Build.VERSION.RELEASE));
        DisplayMetrics metric = ScreenUtils.getDisplayMetrics(appContext);
        // Height comes before width, e.g. 1920 by 1080 pixels gives "1920X1080".
        String imsi = metric.heightPixels + "X" + metric.widthPixels;
        params.add(new OkHttpUtils.Param("screen", imsi));
        new StringBuilder("requestLogin: ").append(Build.PRODUCT).append("\n").append(Build.DEVICE);
        // The fragment is passed as the last argument, the same object that onDestroy hands to
        // OkHttpUtils.cancelTag.
        postModel("https://shopapi.example/v1/login?", params, ResponseRoot.class, loginCallback, this);
    }

    ResponseCallback loginCallback = new ResponseCallback() {
        @Override
        public final void onResponse(Object bean, int id) {
            super.onResponse(bean, id);
            if (bean != null) {
                ResponseRoot root = (ResponseRoot) bean;
                // A result code of 1 means success; any other code shows the server message, and a
                // null bean does nothing further here.
                if (root.getResultCode() == 1) {
                    saveLoginInfo(root.getResultObj());
                    BundleBean bb = new BundleBean();
                    bb.setType(32);
                    bb.setmBean(null);
                    Intent intent = new Intent(appContext, ShopExChangeActivity.class);
                    intent.putExtra("bean", bb);
                    intent.putExtra("isBack", true);
                    startActivity(intent);
                    // History is saved after the host activity is finished; saveAccountHistory is
                    // static and needs no view, so it still runs at that point.
                    finishActivity();
                    saveAccountHistory(account);
                } else {
                    ToastUtils.show(appContext, root.getResultMsg());
                }
            }
        }
    };


    public final void saveLoginInfo(String jsonData) {
        // Every field defaults to an empty string when its key is missing, and all of them are
        // parsed before any save, so a parse failure leaves the stored login state unchanged.
        try {
            Map<String, Object> obj = JsonUtils.toMap(jsonData);
            String img = "";
            if (obj.get("headPic") != null) {
                img = obj.get("headPic").toString();
            }
            String num = "";
            if (obj.get("phone") != null) {
                num = obj.get("phone").toString();
            }
            String name = "";
            if (obj.get("realName") != null) {
                name = obj.get("realName").toString();
            }
            String id = "";
            if (obj.get("id") != null) {
                id = obj.get("id").toString();
            }
            String token = "";
            if (obj.containsKey("authenticationInfo")) {
                // The token sits in a nested object, so the obj map is replaced by that inner map;
                // the outer fields were already read before this point.
                obj = JsonUtils.toMap(obj.get("authenticationInfo").toString());
                if (obj.containsKey("token")) {
                    token = obj.get("token").toString();
                }
            }
            // The account the user typed and the phone returned by the server are stored
            // separately, and the login flag is set last.
            AccountHelper.getInstance().saveAccount(appContext, account);
            AccountHelper.getInstance().saveHeadPic(appContext, img);
            AccountHelper.getInstance().saveRealName(appContext, name);
            AccountHelper.getInstance().saveUserId(appContext, id);
            AccountHelper.getInstance().savePhone(appContext, num);
            AccountHelper.getInstance().saveToken(appContext, token);
            AccountHelper.getInstance().setLogin(appContext, true);
        } catch (Exception e) {
            // 解析失败时忽略
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.cbox_pwd_state) {
            // 改变密码可见性
            if (isChecked) {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
            } else {
                passwordInput.setTransformationMethod(
                        PasswordTransformationMethod.getInstance());
            }
            // Switching the transformation method can move the cursor, so it is put back at the
            // end of the text, e.g. position 6 for a 6-character password.
            CharSequence text = passwordInput.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                // 设置光标位置
                Spannable spanText = (Spannable) passwordInput.getText();
                int position = text.length();
                Selection.setSelection(spanText, position);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels this fragment's pending requests so that loginCallback cannot start activities
        // after the fragment is destroyed.
        OkHttpUtils.cancelTag(this);
    }

    /*******************************************
     * 账号历史记录操作
     ********************************************/

    private static List<SearchAppointMentHistory> loadAccountHistory() {
        // Type 3 marks account history rows in the shared history table; on a query error this
        // returns null rather than an empty list.
        List<SearchAppointMentHistory> qryData = null;
        try {
            qryData = SQLite.select().from(SearchAppointMentHistory.class)
                    .where(SearchAppointMentHistory_Table.type.eq(3)).queryList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return qryData;
    }

    public static void saveAccountHistory(String txt) {
        try {
            // Matches on both text and type 3, so the same text stored under another type does not
            // block saving it as an account.
            SearchAppointMentHistory bean = SQLite.select().from(SearchAppointMentHistory.class).where(SearchAppointMentHistory_Table.txt.eq(txt))
                    .and(SearchAppointMentHistory_Table.type.eq(3)).querySingle();
            if (bean == null) {
                //本地还没有这条数据时才保存
                bean = new SearchAppointMentHistory();
                bean.setTime(System.currentTimeMillis() + "");
                bean.setTxt(txt);
                bean.setType(3);
                bean.save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
