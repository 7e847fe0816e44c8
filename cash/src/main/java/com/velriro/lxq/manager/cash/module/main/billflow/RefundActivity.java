/*
 * Shows the trade fee of a bill passed in through the intent and sends a refund request for that
 * bill when the refund button is tapped. initData reads the bill from the "bean" extra and fills
 * both amount views. Until the bill is set, the amounts are not filled and submitRefund returns
 * without a request. The weixin, alipay, unionPayQC and prepay pay types pass through a
 * confirmation dialog first, while other types submit at once. A success, or an error response
 * with a body, opens RefundResultActivity with money, orderNumber and a boolean type flag, plus a
 * reason on failure.
 */
package com.velriro.lxq.manager.cash.module.main.billflow;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.Convert;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.module.main.billflow.label.BillLabels;
import com.velriro.lxq.manager.cash.module.main.billflow.bean.BillRecordDetailV2Bean;
import com.velriro.lxq.manager.cash.module.main.billflow.bean.BillRecordRefundDetailBean;
import com.velriro.lxq.manager.cash.widget.SimpleAlertDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * @description: (订单退款)
 */
public class RefundActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_refund_money)
    TextView mTvRefundMoney;

    /**
     * Bill being refunded, read from the intent's serializable "bean" extra. It stays null when
     * that extra is absent or of another type, and both the click handler and submitRefund allow
     * for that.
     */
    private BillRecordDetailV2Bean bill;
    /**
     * Kept so that onDestroy can dismiss a confirmation dialog that is still showing when the
     * activity is destroyed.
     */
    private SimpleAlertDialog alertDialog;

    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_refund_activity_title);
    }

    @Override
    public void initData() {
        // Presence and type are both checked before the cast, so a missing or foreign "bean" extra
        // leaves bill null instead of throwing ClassCastException.
        if (getIntent() != null && getIntent().hasExtra("bean")
                && getIntent().getSerializableExtra("bean") instanceof BillRecordDetailV2Bean) {
            bill = (BillRecordDetailV2Bean) getIntent().getSerializableExtra("bean");
            showAmounts();
        }
    }

    private void showAmounts() {
        // Both views show the same double concatenated as it is, so a fee of 12.5 reads 12.5 and a
        // fee of 10 reads 10.0 after the currency sign.
        double money = bill.getTradeFee();
        mTvMoney.setText("¥" + money);
        mTvRefundMoney.setText("￥" + money);
    }

    @OnClick({R.id.iv_back, R.id.tv_refund})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_refund:
                // Only these four pay types go through confirmRefund. A null bill also falls
                // through to submitRefund, which then returns without sending anything.
                if (bill != null && ("weixin".equals(bill.getPayType()) || "alipay".equals(bill.getPayType()) ||
                        "unionPayQC".equals(bill.getPayType()) || "prepay".equals(bill.getPayType()))) {
                    confirmRefund();
                } else {
                    submitRefund();
                }
                break;
        }
    }

    private void confirmRefund() {
        // The BillLabels text for the pay type starts the dialog title, followed by the refund
        // word and the fee; for example, a fee of 8.0 ends the title with ¥8.0.
        String tip = BillLabels.payTypeLabel(bill.getPayType());
        alertDialog = new SimpleAlertDialog.Builder(this)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The request is sent only from the positive button; the negative button
                        // just closes the dialog.
                        submitRefund();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setTitle(tip + "退款  ¥" + bill.getTradeFee())
                .setMessage(R.string.str_refund_activity_confirm_refund_dialog_tip)
                .setMsgColor(R.color.text_explain)
                .setCancelable(true)
                .show();
    }

    private void submitRefund() {
        if (bill == null) {
            return;
        }
        // Posts the order number as a string together with the logged-in cashier's account id and
        // real name from AccountManager. DialogCallback is given this activity as its context.
        OkGo.< ResponseRoot < BillRecordRefundDetailBean >>
                post("https://shopapi.example/v2/refund/refund-trade")
                .params("orderNumber", "" + bill.getOrderNumber())
                .params("cashierAccountId", AccountManager.getInstance().getAccountId())
                .params("cashierAccountRealName", AccountManager.getInstance().getRealName())
                .execute(new DialogCallback<ResponseRoot<BillRecordRefundDetailBean>>(RefundActivity.this) {

                    @Override
                    public void onSuccess(Response<ResponseRoot<BillRecordRefundDetailBean>>
                                                  response) {
                        // Both values default to empty, so the result screen still gets both
                        // extras if bill has become null by the time the response arrives.
                        String price = "";
                        String orderNumber = "";
                        if (bill != null) {
                            price = bill.getTradeFee() + "";
                            orderNumber = bill.getOrderNumber() + "";
                        }
                        // The response body is not read here. The result screen is built from the
                        // local bill, with type true for success.
                        goActivity(RefundResultActivity.class,new NameValue("money", price), new
                                NameValue("orderNumber", orderNumber), new NameValue("type", true));
                    }

                    @Override
                    public void onError(Response<ResponseRoot<BillRecordRefundDetailBean>> response) {
                        // The base callback's error handling runs first. When the response has no
                        // body, nothing more happens and no result screen opens.
                        super.onError(response);
                        if (response.body() != null) {
                            // resultMsg may itself hold a JSON envelope. If it parses as a
                            // ResponseRoot with a non-empty resultMsg, that inner message becomes
                            // the reason; otherwise the outer text is kept, and a parse exception
                            // is only printed.
                            String reason = response.body().resultMsg;
                            if (!TextUtils.isEmpty(response.body().resultMsg)) {
                                try {
                                    ResponseRoot result = Convert.fromJson(response.body().resultMsg, ResponseRoot.class);
                                    if (!TextUtils.isEmpty(result.resultMsg)) {
                                        reason = result.resultMsg;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            String price = "";
                            String orderNumber = "";
                            if (bill != null) {
                                price = bill.getTradeFee() + "";
                                orderNumber = bill.getOrderNumber() + "";
                            }
                            // The failure extras carry the reason together with the same money and
                            // order number, with type false so the result screen uses its failure
                            // layout.
                            goActivity(RefundResultActivity.class, new NameValue("reason", reason), new
                                    NameValue("money", price), new NameValue("orderNumber",
                                    orderNumber), new NameValue("type", false));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // A dialog left showing is dismissed before the activity's teardown continues.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public int getContextResourceId() {
        return R.layout.bill_flow_activity_refund;
    }
}
