/*
 * Collects feedback text and a contact, checks them, and posts them through postModel while a
 * loading dialog shows. initData creates the dialog and finds the fields, and initListener wires
 * the commit button to submitFeedback. commitCallback handles success by thanking the user and
 * finishing the host activity. onDestroy locks both fields and hides the soft keyboard.
 */
package com.velriro.lxq.manager.module.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsFragment;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.widget.LoadingDialog;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedBackFragment extends AbsFragment {
    private EditText edtContent;
    private EditText edtContact;
    private Button btnCommit;

    /**
     * Called with the response once the post succeeds; finish only schedules the activity's end,
     * so the fields still exist when they are cleared afterwards.
     */
    ResponseCallback commitCallback = new ResponseCallback() {
        @Override
        public final void onSuccess(Object response, int requestCode) {
            super.onSuccess(response, requestCode);
            ToastUtils.show(appContext, "感谢您提的意见！");
            hostActivity.finish();
            edtContact.setText("");
            edtContent.setText("");
        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.lay_person_feedback;
    }

    @Override
    public final void setup() {

    }

    @Override
    public final void initData() {
        // The dialog is created here, so submitFeedback relies on initData having run.
        loadingDialog = new LoadingDialog(hostActivity);
        edtContent = (EditText) rootView.findViewById(R.id.edt_content);
        edtContact = (EditText) rootView.findViewById(R.id.edt_contact);
        // Both fields get their input filters from AppTools.InputFilterEdt.
        edtContent.setFilters(AppTools.tools.InputFilterEdt());
        edtContact.setFilters(AppTools.tools.InputFilterEdt());
        btnCommit = (Button) rootView.findViewById(R.id.btn_commit);

    }


    @Override
    public final void initListener() {
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                submitFeedback();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure with a toast: empty content, then empty
     * contact, then a contact that is neither a phone number nor an email. For example, filled
     * content with contact "abc" gives the format error and sends nothing.
     */
    protected final void submitFeedback() {
        String content = edtContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(appContext, "请输入反馈内容！！");
        } else {
            String contact = edtContact.getText().toString();
            if (TextUtils.isEmpty(contact)) {
                ToastUtils.show(appContext, "请输入联系方式！！");
            } else {
                if (CommonUtils.mUtils.isPhone(contact) || CommonUtils.mUtils.checkEmail(contact)) {
                    List<OkHttpUtils.Param> params = new ArrayList<>();
                    params.add(new OkHttpUtils.Param("contact", contact));
                    params.add(new OkHttpUtils.Param("content", content));
                    // clientType and questionType are sent as fixed codes with every submission.
                    params.add(new OkHttpUtils.Param("clientType", "3"));
                    params.add(new OkHttpUtils.Param("questionType", "5"));
                    postModel("https://shopapi.example/v1/board/save-board?", params, ResponseRoot.class, commitCallback, this);
                    // The dialog is shown only when a request was sent; the validation failures
                    // above leave it hidden.
                    loadingDialog.setMessage("提交中......");
                    loadingDialog.show();
                } else {
                    ToastUtils.show(appContext, "联系方式格式错误！");
                }
            }
        }
    }


    @Override
    public final void initEvent() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each field is disabled and made unfocusable before the keyboard is asked to hide for
        // each field's window token, so neither field can regain focus while the view is torn
        // down.
        edtContent.setEnabled(false);
        edtContent.setFocusable(false);
        edtContent.setFocusableInTouchMode(false);
        edtContact.setEnabled(false);
        edtContact.setFocusable(false);
        edtContact.setFocusableInTouchMode(false);
        ((InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(edtContent.getWindowToken(), 0);
        ((InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(edtContact.getWindowToken(), 0);
    }
}
