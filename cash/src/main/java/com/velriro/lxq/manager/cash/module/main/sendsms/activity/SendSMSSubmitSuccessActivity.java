/*
 * Shows the screen reached after an SMS send is submitted: it fetches the account's remaining SMS
 * balance and shows it in the result text, then sends each of four tapped views on to another
 * screen. initView sets the title bar text. initData starts the balance request, whose callback
 * writes tvResult only once a response arrives. All navigation goes through onViewClicked, and
 * every branch closes this activity after starting the next screen.
 */
package com.velriro.lxq.manager.cash.module.main.sendsms.activity;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.sendsms.bean.SMSNumberBalanceBean;
import com.velriro.lxq.manager.cash.module.main.smspackage.activity.SMSPackageActivity;
import com.velriro.lxq.manager.cash.util.PriceUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 短信发送后，提交成功界面
 */

public class SendSMSSubmitSuccessActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_send_again)
    TextView tvSendAgain;
    @BindView(R.id.tv_buy)
    TextView tvBuy;

    @Override
    public int getContextResourceId() {
        return R.layout.send_sms_activity_submit_success;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.str_feedback_success);
        tvRight.setText(R.string.done);
    }

    @Override
    public void initData() {
        loadSmsBalance();
    }

    /**
     * Makes an asynchronous GET whose body is parsed into a ResponseRoot wrapping the balance
     * bean. The left count goes through PriceUtils.formatPrice and into a string resource, and
     * Html.fromHtml then turns that resource's markup into styled text.
     */
    private void loadSmsBalance() {
        OkGo.<ResponseRoot<SMSNumberBalanceBean>>get("https://shopapi.example/api/product/sms/get-sms-account")
                .execute(new JsonCallback<ResponseRoot<SMSNumberBalanceBean>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<SMSNumberBalanceBean>> response) {
                        // If the body or its result object is null, tvResult keeps the text it had
                        // from the layout.
                        if (response.body() == null)
                            return;
                        SMSNumberBalanceBean bean = response.body().getResultObj();
                        if (bean != null) {
                            String result = getString(R.string.send_sms_submit_success_result, PriceUtils.formatPrice(bean.getLeftNum()));
                            tvResult.setText(Html.fromHtml(result));
                        }
                    }
                });
    }

    /**
     * Back and Done do the same thing. "Send again" also passes sendAgain=true to SendSMSActivity,
     * and buy opens the SMS package screen. Because every case calls finish(), this screen is
     * never left on the back stack behind the next one.
     */
    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_send_again, R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                goActivity(SendSMSActivity.class);
                finish();
                break;
            case R.id.tv_right:// 完成
                goActivity(SendSMSActivity.class);
                finish();
                break;
            case R.id.tv_send_again: // 再发一条
                goActivity(SendSMSActivity.class, new NameValue("sendAgain", true));
                finish();
                break;
            case R.id.tv_buy:
                goActivity(SMSPackageActivity.class);
                finish();
                break;
        }
    }

}
