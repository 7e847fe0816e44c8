/*
 * Edits one shop field, chosen by the "type" extra (shop_name, shop_contact, shop_phone or
 * shop_wechat), and posts the new value to that field's endpoint. initView creates the title bar
 * with an empty title, and initData finds the views and ties the confirm button's enabled state to
 * the trimmed text. initEvent then sets the title, hint and input limits for the type and prefills
 * the "content" extra. The confirm click reads the type again to pick the URL and parameter name,
 * so it relies on initEvent having stored it. On success an EventMessage tagged "shop_name" is
 * posted on the default EventBus and the activity finishes with RESULT_OK.
 */
package com.velriro.lxq.manager.module.shopsettings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.EventMessage;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.KeyboardUtils;
import com.velriro.lxq.manager.widget.ClearEditText;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/****
 * 店铺相关的信息可以修改的EdtiText
 * */
public class EditShopNameActivity extends AbsAppCompatActivity {

    private ClearEditText inputEdit;
    private TextView okButton;
    /**
     * Set only in initEvent from the intent extra, and switched on by the click handler.
     */
    private String type;
    private String inputValue;
    /**
     * Reset to the shop-name endpoint on every click; only the phone and wechat branches replace
     * it.
     */
    private String url;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_shop_name;
    }

    @Override
    public final void initView() {

        externalHelper = new TitleBar(this, "");
    }

    @Override
    public final void initData() {
        inputEdit = findViewById(R.id.edt_content);
        okButton = findViewById(R.id.tv_ok);
        KeyboardUtils.getInstance(context).showSoftInput(inputEdit);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Because the text is trimmed, input made only of spaces keeps the button
                // disabled; for example, "  " becomes an empty string.
                okButton.setEnabled(!TextUtils.isEmpty(inputEdit.getText().toString().trim()));
            }
        });
    }

    @Override
    public final void initListener() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputValue = inputEdit.getText().toString().trim();
                url = "https://api.store.example/v1/shop/update-shop-name?";
                List<OkHttpUtils.Param> params = new ArrayList<>();
                // Each branch shows its own hint toast when the trimmed value is empty. It then
                // returns before the keyboard is hidden or any request is sent.
                switch (type) {
                    case "shop_name":
                        if (TextUtils.isEmpty(inputValue)) {
                            Toast.makeText(context, R.string.shop_manage_enter_shop_name_hint, Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            url = "https://api.store.example/v1/shop/update-shop-name?";
                            params.add(new OkHttpUtils.Param("shopName", inputValue));
                        }
                        break;
                    case "shop_contact":
                        if (TextUtils.isEmpty(inputValue)) {
                            Toast.makeText(context, R.string.shop_enter_contact_hint, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        break;
                    case "shop_phone":
                        if (TextUtils.isEmpty(inputValue)) {
                            Toast.makeText(context, R.string.shop_enter_phone_hint, Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // Phone values go out under the "phone" key. initEvent limits them to
                            // 20 characters of digits and '-'.
                            url = "https://api.store.example/v1/shop/update-shop-custom-phone?";
                            params.add(new OkHttpUtils.Param("phone", inputValue));
                        }
                        break;
                    case "shop_wechat":
                        if (TextUtils.isEmpty(inputValue)) {
                            Toast.makeText(context, R.string.shop_enter_wechat_hint, Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // The shop_wechat value goes out as wxCode. initEvent caps it at 20
                            // characters and attaches the watcher that strips U+4E00..U+9FA5
                            // characters from it.
                            url = "https://api.store.example/v1/shop/update-shop-weixin?";
                            params.add(new OkHttpUtils.Param("wxCode", inputValue));
                        }
                        break;
                }

                KeyboardUtils.getInstance(context).hideSoftInput(inputEdit); //隐藏软键盘
                showLoading(null);
                postModel(url, params, ResponseRoot.class, callback, EditShopNameActivity.this);
            }
        });
    }

    @Override
    public final void initEvent() {
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
            // Types outside the four cases keep the empty title and get no hint or filters, but
            // still receive the content prefill below.
            switch (type) {
                case "shop_name":
                    externalHelper.setTitle(getResources().getString(R.string.shop_name));
                    inputEdit.setHint(R.string.shop_manage_enter_shop_name_hint);
                    // Caps shop names at 15 characters through the shared length filter.
                    // shop_contact gets no length cap at all.
                    inputEdit.setFilters(AppTools.tools.InputFilterEdtMaxLength(15));
                    break;
                case "shop_contact":
                    externalHelper.setTitle(getResources().getString(R.string.shop_contact));
                    inputEdit.setHint(R.string.shop_enter_contact_hint);
                    break;
                case "shop_phone":
                    externalHelper.setTitle(getResources().getString(R.string.shop_phone));
                    inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                    inputEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789-")); //只允许输入数字和"-"
                    inputEdit.setFilters(AppTools.tools.InputFilterEdtMaxLength(20));
                    inputEdit.setHint(R.string.shop_enter_phone_hint);
                    break;
                case "shop_wechat":
                    externalHelper.setTitle(getResources().getString(R.string.shop_wechat));
                    inputEdit.setHint(R.string.shop_enter_wechat_hint);
                    inputEdit.setFilters(AppTools.tools.InputFilterEdtMaxLength(20));
                    // Adds a second watcher next to the one from initData, so each edit is
                    // filtered for U+4E00..U+9FA5 characters as it is typed.
                    preventChineseInput(inputEdit);//禁止输入中文
                    break;
            }
            if (getIntent().hasExtra("content")) {
                String content = getIntent().getStringExtra("content");
                // For wechat the saved value is checked one character at a time. A single
                // character in U+4E00..U+9FA5 skips the whole prefill, leaving the field empty;
                // for example, "ab中" loads nothing rather than text the watcher would then strip.
                if ("shop_wechat".equals(type)) {
                    char[] chars = content.toCharArray();
                    for (int i = 0; i < chars.length; i++) {
                        String charStr = new String(String.valueOf(chars[i]));
                        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
                        Matcher m = p.matcher(charStr);
                        if (m.matches()) { //若含有中文则不填充
                            return;
                        }
                    }
                }
                inputEdit.setText(content);
                inputEdit.setSelection(content.length());
            }
        }
    }

    //接口回调
    private ResponseCallback callback = new ResponseCallback() {
        @Override
        public final void onResponse(Object response, int id) {
            super.onResponse(response, id);
            dismissDialog();
            // Beyond closing the dialog, only a non-null response is handled, and a result code of
            // 1 counts as success.
            if (response != null) {
                ResponseRoot root = (ResponseRoot) response;
                if (root.getResultCode() == 1) {
                    // The message is tagged "shop_name" whichever field was edited, so subscribers
                    // receive the same tag for all four types.
                    EventBus.getDefault().post(new EventMessage<>("shop_name"));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.show(context, root.getResultMsg());
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the activity's lifetime and paired with unregister in onDestroy, so the
        // bus drops its reference once the activity is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(EventMessage message) {
    }

    /**
     * 阻止输入框输入中文
     */
    public static void preventChineseInput(final EditText editText) {
        // Whenever any character falls in U+4E00..U+9FA5, the first such character is removed and
        // the cursor moves to where it was. Because setText runs inside onTextChanged, this
        // watcher fires again and keeps removing until no such character remains.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                char[] chars = s.toString().toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    String charStr = new String(String.valueOf(chars[i]));
                    Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
                    Matcher m = p.matcher(charStr);
                    if (m.matches()) { //若含有中文,去除该中文字符
                        String text = s.toString();
                        // Removes the character at i by joining the text before and after it. For
                        // example, "ab中c" matches at i = 2 and becomes "abc", with the cursor at
                        // 2.
                        editText.setText(text.substring(0, i) + text.substring(i + 1));
                        editText.setSelection(i);
                        break;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}
