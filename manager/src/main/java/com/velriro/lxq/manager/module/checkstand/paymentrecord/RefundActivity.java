/*
 * Confirms and submits a refund for one bill. initEvent reads the amount and the serialized bill
 * from the intent and fills the two amount labels. The OK button opens a dialog naming the payment
 * method, and confirming there posts the order number with the current cashier's id and real name
 * to the refund endpoint. The shared callback then opens RefundSuccessActivity or
 * RefundFailActivity depending on the result code. initEvent depends on initData having looked up
 * the labels first.
 */
package com.velriro.lxq.manager.module.checkstand.paymentrecord;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款
 */
public class RefundActivity extends AbsAppCompatActivity {

    private TextView moneyView;
    private TextView refundMoneyView;
    /**
     * Deserialized from the "bean" extra; it supplies the pay type for the dialog and the order
     * number for the request, and is forwarded to the success screen.
     */
    BillRecordDetailBean bill;
    /**
     * Kept as the raw string from the intent, shown unformatted in the labels and the dialog, and
     * passed on to both result screens.
     */
    private String money;
    private String payType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund;
    }

    @Override
    public void initView() {
        new TitleBar(this, "退款");
    }

    @Override
    public void initData() {
        moneyView = findViewById(R.id.tv_money);
        refundMoneyView = findViewById(R.id.tv_refund_money);
    }

    @Override
    public void initListener() {
        findViewById(R.id.btn_ok).setOnClickListener
                (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, inflated from dialog_refund so that its own
                // buttons can be wired below.
                final AlertDialog dialog = new AlertDialog.Builder(RefundActivity.this).create();
                LayoutInflater inflater = getLayoutInflater();
                final View view = inflater.inflate(R.layout.dialog_refund, null);
                TextView refundMoney = view.findViewById(R.id.tv_refund_money);
                String payName = "";
                // Maps the stored pay type code to a display name. A code not listed leaves
                // payName empty, so the text starts with "退款"; for example payType "alipay" with
                // money "12.50" gives "支付宝退款￥12.50".
                switch (payType) {

                    case "weixin":
                        payName = "微信";
                        break;
                    case "alipay":
                        payName = "支付宝";
                        break;
                    case "jingdong":
                        payName = "京东钱包";
                        break;
                    case "cash":
                        payName = "现金";
                        break;
                    case "bycard":
                        payName = "刷卡";
                        break;
                }
                refundMoney.setText(payName + "退款￥" + money);
                dialog.setView(view);
                view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the loading indicator appears and the request
                        // is sent; the outcome arrives only through callback.
                        dialog.dismiss();
                        showLoading("");
                        List<OkHttpUtils.Param> params = new ArrayList<>();
                        // Appending "" turns the order number into the string the parameter needs.
                        String orderNumber = bill.getIncomeDetail().getOrderNumber() + "";
                        params.add(new OkHttpUtils.Param("orderNumber", orderNumber));
                        String cashierAccountId = AccountHelper.getInstance().getAccountId(context);
                        params.add(new OkHttpUtils.Param("cashierAccountId", cashierAccountId));
                        String cashierAccountRealName = AccountHelper.getInstance().getAccountRealName(context);
                        params.add(new OkHttpUtils.Param("cashierAccountRealName", cashierAccountRealName));
                        postModel("https://shopapi.example/v1/refund/refund-trade?", params, ResponseRoot.class, callback, RefundActivity.this);
                    }
                });
                view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void initEvent() {
        // Defaults to an empty string so the labels show "" and "￥" rather than null text when no
        // "money" extra is sent.
        money = "";
        if (getIntent().hasExtra("money")) {
            money = getIntent().getStringExtra("money");
        }
        if (getIntent().hasExtra("bean")) {
            bill = (BillRecordDetailBean) getIntent().getSerializableExtra("bean");
            payType = bill.getIncomeDetail().getPayType();
        }

        moneyView.setText(money);
        refundMoneyView.setText("￥" + money);
    }

    ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onResponse(Object response, int id) {
            super.onResponse(response, id);
            if (response != null) {
                ResponseRoot responseRoot = (ResponseRoot) response;
                // Result code 1 counts as success; any other code goes to the failure screen
                // carrying the server's message as "reason". A null response launches nothing.
                if (responseRoot.getResultCode() == 1) {
                    Intent intent = new Intent(RefundActivity.this, RefundSuccessActivity.class);
                    intent.putExtra("money", money);
                    intent.putExtra("bean", bill);
                    launch(intent);
                } else {
                    Intent intent = new Intent(RefundActivity.this, RefundFailActivity.class);
                    intent.putExtra("money", money);
                    intent.putExtra("reason", responseRoot.getResultMsg());
                    launch(intent);
                }
            }
        }

    };

}
