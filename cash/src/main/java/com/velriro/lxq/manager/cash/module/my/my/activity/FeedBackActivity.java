/*
 * Feedback form that posts the trimmed content and contact, plus fixed clientType and questionType
 * values, to the board save endpoint and closes on success. onClick handles back and treats every
 * other click as commit, so this listener must be attached only to those two views.
 */
package com.velriro.lxq.manager.cash.module.my.my.activity;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;

/**
 * 意见反馈：内容和联系方式必填，联系方式须为手机号或邮箱
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    private EditText edtContent;
    private EditText edtContact;

    @Override
    public int getContextResourceId() {
        return R.layout.my_activity_feedback;
    }

    @Override
    public void initView() {
        setTitle(R.string.my_feedback);
        edtContent = (EditText) findViewById(R.id.edt_content);
        edtContact = (EditText) findViewById(R.id.edt_contact);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        // Checks run in order and stop at the first failure: empty content, empty contact, then
        // contact format. Both values are trimmed before checking and sending.
        String content = edtContent.getText().toString().trim();
        String contact = edtContact.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(R.string.my_feedback_content_empty);
        } else if (TextUtils.isEmpty(contact)) {
            ToastUtils.showShort(R.string.my_feedback_contact_empty);
        } else if (!contact.matches("^1\\d{10}$") && !Patterns.EMAIL_ADDRESS.matcher(contact).matches()) {
            ToastUtils.showShort(R.string.my_feedback_contact_error);
        } else {
            // clientType "3" and questionType "5" are sent unchanged on every submission.
            OkGo.<ResponseRoot>post("https://shop-api.example/v1/board/save-board")
                    .tag(this)
                    .params("content", content)
                    .params("contact", contact)
                    .params("clientType", "3")
                    .params("questionType", "5")
                    .execute(new DialogCallback<ResponseRoot>(this) {
                        @Override
                        public void onSuccess(Response<ResponseRoot> response) {
                            // The body is not inspected, so any response that DialogCallback
                            // delivers as a success shows the toast and closes the form.
                            ToastUtils.showShort(R.string.my_feedback_success);
                            finish();
                        }
                    });
        }
    }
}
