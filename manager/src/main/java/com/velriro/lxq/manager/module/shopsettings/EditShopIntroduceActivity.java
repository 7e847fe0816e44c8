/*
 * Lets the user edit a shop introduction of up to 400 characters and post it to the server.
 * initData finds the views, opens the keyboard, applies the length filter and keeps the confirm
 * button enabled only while the field holds text. initListener and initEvent use those same views,
 * so both need initData to have run first. initEvent prefills any "content" extra, and the confirm
 * click trims, validates and posts the text under the "intro" key. A result code of 1 finishes the
 * activity with RESULT_OK, and any other code shows the server's message while the screen stays
 * open.
 */
package com.velriro.lxq.manager.module.shopsettings;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.KeyboardUtils;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class EditShopIntroduceActivity extends AbsAppCompatActivity {
    private EditText introEditText;

    private String intro;
    private TextView okButton;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_shop_introduce;
    }

    @Override
    public final void initView() {
        new TitleBar(this, "店铺介绍");
    }

    @Override
    public final void initData() {
        introEditText = findViewById(R.id.edt_shop_introduce);
        okButton = findViewById(R.id.tv_ok);
        KeyboardUtils.getInstance(context).showSoftInput(introEditText);
        introEditText.setFilters(AppTools.tools.InputFilterEdtMaxLength(400));
        introEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This check uses the untrimmed text, so whitespace-only input enables the button.
                // The click handler then trims it to empty and shows the prompt toast instead of
                // posting.
                okButton.setEnabled(!TextUtils.isEmpty(introEditText.getText()));
            }
        });
    }

    @Override
    public final void initListener() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intro = introEditText.getText().toString().trim();
                if (TextUtils.isEmpty(intro)) {
                    Toast.makeText(context, "请输入店铺介绍", Toast.LENGTH_SHORT).show();
                } else {
                    KeyboardUtils.getInstance(context).hideSoftInput(introEditText); //隐藏软键盘
                    showLoading(null);
                    List<OkHttpUtils.Param> params = new ArrayList<>();
                    params.add(new OkHttpUtils.Param("intro", intro));
                    postModel("https://api.store.example/v1/shop/update-shop-intro?", params, ResponseRoot.class, callback, EditShopIntroduceActivity.this);
                }
            }
        });
    }

    @Override
    public final void initEvent() {
        if (getIntent().hasExtra("content")) {
            String content = getIntent().getStringExtra("content");
            introEditText.setText(content);
            // Places the cursor after the prefilled text; for example, a 12-character intro puts
            // it at 12.
            introEditText.setSelection(content.length());
        }
    }

    //接口回调
    private ResponseCallback callback = new ResponseCallback() {
        @Override
        public final void onResponse(Object response, int id) {
            super.onResponse(response, id);
            dismissDialog();
            // A null response only closes the loading dialog, leaving the screen open with no
            // message.
            if (response != null) {
                ResponseRoot root = (ResponseRoot) response;
                if (root.getResultCode() == 1) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.show(context, root.getResultMsg());
                }
            }
        }
    };

}
