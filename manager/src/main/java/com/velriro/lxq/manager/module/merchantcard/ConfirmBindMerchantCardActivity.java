/*
 * Asks the user to confirm binding a scanned payment QR code to their shop, then submits the
 * binding. It reads the scanned URL and code number from the launching intent and shows a prompt
 * with the number highlighted. Tapping OK posts the URL and merchant ID. On success it broadcasts
 * a "bind_merchant_card" EventBus message, closes the scanner screen and then itself. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.velriro.lxq.manager.module.merchantcard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.EventMessage;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.ActivityStack;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConfirmBindMerchantCardActivity extends AbsAppCompatActivity implements View
        .OnClickListener {
    private TextView numberView;
    private String qrCodeUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_qrcode_confirm;
    }

    @Override
    public void initView() {
        new TitleBar(this, "绑定收款码");
    }

    @Override
    public void initData() {
        // initEvent writes into this view, so initData must run before it.
        numberView = (TextView) findViewById(R.id.tv_no);
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        // The scanned URL from the previous screen. When it is missing, OK only asks the user to
        // rescan.
        qrCodeUrl = getIntent().getStringExtra("result");
        String no = getIntent().getStringExtra("no");
        // With a null or empty number the prompt is not built, and the view keeps its layout text.
        if (!TextUtils.isEmpty(no)) {
            String position = "是否确定将编号为" + no + "的收款码绑定至您的店铺";
            // Span bounds come from the literal lengths, so they must match the strings joined
            // above. For no = "A123": prefix 8, number 4, suffix 11, giving gray [0,8), theme
            // color [8,12) and gray [12,23).
            int doNoLength = "是否确定将编号为".length();
            int doConLength = "的收款码绑定至您的店铺".length();
            int NoLength = no.length();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(position);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R
                            .color.gray)), 0, doNoLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R
                            .color.home_theme_color)), doNoLength, doNoLength + NoLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R
                            .color.gray)), NoLength + doNoLength, NoLength + doNoLength + doConLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            numberView.setText(spannableStringBuilder);
        }

    }

    private ResponseCallback responseCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object response, int id) {
            super.onResponse(response, id);
            dismissDialog();
            // A null response only closes the dialog, so the user can tap OK again.
            if (response != null) {
                ResponseRoot responseRoot = (ResponseRoot) response;
                if (responseRoot.getResultCode() == 1) {
                    // Other screens that subscribe to this message can refresh after a successful
                    // bind.
                    EventBus.getDefault().post(new EventMessage<>("bind_merchant_card"));
                    // Removes the scanner from the activity stack so going back does not return to
                    // it after binding.
                    ActivityStack.finishActivity(BindMerchantCardActivity.class);
                    finish();
                } else {
                    // On failure the screen stays open and shows the server's message, so the user
                    // can retry.
                    ToastUtils.show(context, responseRoot.getResultMsg());
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                if (TextUtils.isEmpty(qrCodeUrl)) {
                    ToastUtils.show(context, "请重新扫描收款码");
                } else {
                    List<OkHttpUtils.Param> params = new ArrayList<>();
                    params.add(new OkHttpUtils.Param(
                            "qcodeUrl", qrCodeUrl));
                    // The instance returned here is not used. The merchant ID comes from the
                    // static getMerId call.
                    AccountHelper.getInstance();
                    String merchantId = AccountHelper.getMerId(context);
                    params.add(new OkHttpUtils.Param("merId", merchantId));
                    // Sends the same URL and merchant ID as the earlier check, but posts them to
                    // the endpoint that performs the binding.
                    postModel("https://shopapi.example/v1/preincomeqcode/bind-submit?", params, ResponseRoot.class,
                            responseCallback, this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration follows super.onCreate, and unregistering comes before super.onDestroy, so
        // the subscription lasts only while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void event(EventMessage eventMessage) {
    }
}
