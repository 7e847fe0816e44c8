/*
 * Edits one account field (nickname, WeChat id or QQ id), chosen by the "type" intent extra, and
 * posts the new value to a field-specific endpoint. initEvent reads the type and sets the title,
 * hint, length limit and request URL, then pre-fills the old value when it fits. The OK click
 * builds one form parameter from the trimmed input and posts it, and the shared callback closes
 * the screen on success. initEvent uses the title bar from initView and the views from initData,
 * and the click handler reads type and requestUrl, so those setup steps must have run first.
 */
package com.velriro.lxq.manager.module.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.shopsettings.EditShopNameActivity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils.Param;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.widget.ClearEditText;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditAccountNickNameActivity extends AbsAppCompatActivity  {
    /**
     type
     1、昵称      account_name
     2、微信号    account_wechat
     3、QQ        account_qq
     */
    private String type;
    private ClearEditText editContent;
    private TextView okText;
    /**
     * Rebuilt on every OK click, so repeated taps never send stacked parameters.
     */
    private List<Param> params;
    private String requestUrl;
    private String inputText;

    /**
     * On success the loading dialog is dismissed. A result code of 1 finishes the activity, and
     * any other code shows the server's message while keeping the screen open. A null response
     * object only dismisses the dialog.
     */
    private ResponseCallback callback = new ResponseCallback() {
        @Override
        public final void onSuccess(Object object, int tag) {
            super.onSuccess(object, tag);
            dismissDialog();
            if (object != null) {
                ResponseRoot root = (ResponseRoot) object;
                if(root.getResultCode() == 1){
                    finish();
                }else{
                    ToastUtils.show(context, root.getResultMsg());
                }
            }
        }

        @Override
        public final void onFailure(Object object, int tag) {
            super.onFailure(object, tag);
            // Shows a fixed error string rather than any server message.
            ToastUtils.show(context, getString(R.string.request_post_error));
        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.activity_edit_account_name;
    }

    @Override
    public final void initView() {
        externalHelper = new TitleBar(this,"");
    }

    @Override
    public final void initData() {
        editContent = (ClearEditText) findViewById(R.id.edt_content);
        okText = (TextView) findViewById(R.id.tv_ok);
    }

    @Override
    public final void initListener() {
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each branch checks the trimmed text: blank input shows a prompt and returns
                // before any request. If type matches none of the three values, no parameter is
                // added and the post still goes out with an empty list.
                params = new ArrayList<>();
                inputText = editContent.getText().toString().trim();
                if(type.equals("account_name")) {
                    if (TextUtils.isEmpty(inputText)) {
                        Toast.makeText(context, "请填写昵称", Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        params.add(new Param("name",inputText));
                    }
                }else if(type.equals("account_wechat")){
                    if (TextUtils.isEmpty(inputText)) {
                        Toast.makeText(context, "请填写微信号", Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        params.add(new Param("weixin",inputText));
                    }
                }else if(type.equals("account_qq")){
                    if (TextUtils.isEmpty(inputText)) {
                        Toast.makeText(context, "请填写QQ号", Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        params.add(new Param("qq",inputText));
                    }
                }
                // This loading dialog is dismissed in the callback's onSuccess.
                showLoading(null);
                postModel(requestUrl, params, ResponseRoot.class, callback, EditAccountNickNameActivity.this);
            }
        });
    }

    @Override
    public final void initEvent() {
        type = getIntent().getStringExtra("type");
        String oldName = "";
        // Switching on a String throws NullPointerException when the "type" extra is absent, so
        // callers must always supply it. An unknown value leaves requestUrl unset.
        switch (type){
            case "account_name":
                externalHelper.setTitle("昵称");
                editContent.setHint("请输入昵称");
                // Nicknames are capped at 6 characters; the two ids at 20.
                editContent.setFilters(AppTools.tools.InputFilterEdtMaxLength(6));
                oldName =  getIntent().getStringExtra("account_name");
                requestUrl = "https://shopapi.merchant.example/v1/merchants/update-merchants-name?";
                break;
            case "account_wechat":
                externalHelper.setTitle("微信号");
                editContent.setHint("请输入微信号");
                editContent.setFilters(AppTools.tools.InputFilterEdtMaxLength(20));
                EditShopNameActivity.preventChineseInput(editContent);
                oldName = getIntent().getStringExtra("account_wechat");
                requestUrl = "https://shopapi.merchant.example/v1/merchants/update-merchants-weixin?";
                break;
            case "account_qq":
                externalHelper.setTitle("QQ号");
                editContent.setHint("请输入QQ号");
                editContent.setFilters(AppTools.tools.InputFilterEdtMaxLength(20));
                EditShopNameActivity.preventChineseInput(editContent);
                oldName = getIntent().getStringExtra("account_qq");
                requestUrl = "https://shopapi.merchant.example/v1/merchants/update-merchants-qq?";
                break;
        }
        // Pre-filling uses the same limits as the input filters, so the old value is shown only if
        // it could have been typed here. For example, a 7-character nickname passes the
        // 20-character check but fails the 6-character one, so the field stays empty.
        if(!TextUtils.isEmpty(oldName) && oldName.length() <= 20){
            if("account_name".equals(type)){
                if (oldName.length() > 6) {
                    return;
                }
            }
            // A WeChat or QQ id containing Chinese characters is not pre-filled
            if("account_wechat".equals(type) || "account_qq".equals(type)){
                // Each character is tested on its own against the common CJK range, and one match
                // is enough to skip pre-filling. This matches the Chinese-input block applied to
                // these two fields above.
                char[] ch = oldName.toCharArray();
                for(int i=0;i<ch.length;i++){
                    String str = new String(String.valueOf(ch[i]));
                    Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
                    Matcher matcher = pattern.matcher(str);
                    if (matcher.matches()) {
                        return;
                    }
                }
            }
            editContent.setText(oldName);
            // Puts the cursor after the pre-filled text so the user can edit from the end.
            editContent.setSelection(oldName.length());
        }
    }

}
