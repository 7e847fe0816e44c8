/*
 * Shows the details of one account fund transaction, identified by the "paySerialNo" intent extra.
 * onCreate binds the views and, only when that extra is present, sends a GET request whose
 * response goes to requestCallback. The callback calls dismissDialog, parses resultObj into a
 * FinancialDetailBean and fills the text views, turning trade type and pay type codes into string
 * resources. The bound views must exist before the callback writes to them, so binding happens
 * before the request is sent. The left title button closes the screen.
 */
package com.velriro.lxq.manager.module.jdlogistics.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.BaseV2Activity;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.jdlogistics.bean.FinancialDetailBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.DateUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.MoneyFormatter;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TopUpDetailActivity extends BaseV2Activity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_trade_status)
    TextView tvTradeStatus;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_serial_number)
    TextView tvSerialNumber;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_trade_time)
    TextView tvTradeTime;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_fee_payable)
    TextView tvFeePayable;
    @BindView(R.id.tv_to_use)
    TextView tvToUse;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdlogsitics_activity_top_up_detail);
        // Must run right after setContentView, because the title line below and the later callback
        // both use the bound fields.
        ButterKnife.bind(this);
        tvTitle.setText(R.string.jdlogistics_my_account_financial);
        // Without the extra no request is sent, and the screen keeps the layout's default texts.
        if (getIntent().hasExtra("paySerialNo")) {
            String paySerialNo = getIntent().getStringExtra("paySerialNo");

            List<OkHttpUtils.Param> params = new ArrayList<>();
            params.add(new OkHttpUtils.Param("paySerialNo", paySerialNo));
            // The serial number is the only query parameter; the response is parsed as
            // ResponseRoot and handed to requestCallback.
            requestGet("https://api.example/api/fund/account/account-pay-apply-info?",
                    params, ResponseRoot.class, requestCallback, TopUpDetailActivity.this);
        }
    }

    /**
     * As a field initializer this is assigned when the activity is constructed, so it is already
     * non-null when onCreate passes it to requestGet.
     */
    private ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public final void onResult(Object object, int requestCode) {
            super.onResult(object, requestCode);
            dismissDialog();
            // A null response changes nothing on screen and shows no toast.
            if (object != null) {
                ResponseRoot result = (ResponseRoot) object;
                // Only result code 1 fills the views; any other code shows the server's resultMsg
                // as a toast.
                if (result.getResultCode() == 1) {
                    FinancialDetailBean financialDetailBean
                            = JsonUtils.fromJson(result.getResultObj(), FinancialDetailBean.class);
                    // If resultObj cannot be parsed into the bean, the views keep their previous
                    // text.
                    if (financialDetailBean != null) {
                        tvMoney.setText("¥" + MoneyFormatter.moneyFormatWithAbstruct(financialDetailBean.getPayAmount()));
                        String type = "";
                        // Only the four listed codes produce a label; any other code leaves the
                        // type text empty.
                        switch (financialDetailBean.getTradeType()) {
                            case "consume":
                                type = getString(R.string.jdlogistics_my_account_trade_type_consume);
                                break;
                            case "charge":
                                type = getString(R.string.jdlogistics_my_account_trade_type_top_up);
                                break;
                            case "withdraw":
                                type = getString(R.string.jdlogistics_my_account_trade_type_withdraw);
                                break;
                            case "refund":
                                type = getString(R.string.jdlogistics_my_account_trade_type_refund);
                                break;
                        }
                        tvType.setText(type);
                        // An empty serial number is shown as an empty string.
                        tvSerialNumber.setText(TextUtils.isEmpty(financialDetailBean.getPaySerialNo()) ? ""
                                : financialDetailBean.getPaySerialNo());
                        String payType = "";
                        // Codes outside the four cases leave the pay type text empty.
                        switch (financialDetailBean.getPayType()) {
                            case "balance":
                                payType = getString(R.string.jdlogistics_my_account_pay_type_balance);
                                break;
                            case "wechat":
                                payType = getString(R.string.jdlogistics_my_account_pay_type_wechat);
                                break;
                            case "alipay":
                                payType = getString(R.string.jdlogistics_my_account_pay_type_alipay);
                                break;
                            case "applypay":
                                payType = getString(R.string.jdlogistics_my_account_pay_type_applepay);
                                break;
                        }
                        tvPayType.setText(payType);
                        // The pay time is formatted with DateUtils' FORMAT_DATE_TIME pattern.
                        tvTradeTime.setText(DateUtils.format(
                                DateUtils.FORMAT_DATE_TIME,
                                financialDetailBean.getPayTime()));
                        tvRemark.setText(TextUtils.isEmpty(financialDetailBean.getRemark()) ? ""
                                : financialDetailBean.getRemark());
                    }
                } else {
                    ToastUtils.show(context, result.getResultMsg());
                }
            }
        }
    };

    /**
     * The left title button closes the screen.
     */
    @OnClick(R.id.tv_left)
    public void onViewClicked() {
        finish();
    }
}
