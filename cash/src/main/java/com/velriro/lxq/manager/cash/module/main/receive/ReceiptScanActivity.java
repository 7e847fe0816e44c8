/*
 * Takes a customer's payment code from the camera scanner and submits it as a charge for the
 * amount passed in by the launching screen. initData reads the order fields from the intent once,
 * and receive() sends them with the scanned code, the cashier from AccountManager and an order
 * number built from the shop prefix. The camera runs between onStart and onStop and is released in
 * onDestroy. An empty decode, or a server error without a message, restarts scanning after 1000
 * ms. The exchange button hands the same fields to ReceiptCodeActivity.
 */
package com.velriro.lxq.manager.cash.module.main.receive;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.util.RandomNumberUtil;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

/**
 * 扫顾客付款码收款。扫到的付款码和订单一起提交，成功进入收款成功页，服务端返回失败信息时进入收款失败页
 */
public class ReceiptScanActivity extends BaseActivity implements QRCodeView.Delegate {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.zxv_scan)
    ZXingView mQRCodeView;

    /**
     * Set only in initData from intent extras and reused unchanged by the exchange action and by
     * receive().
     */
    private String payType;
    private String money;
    private String orderNumber;
    private String goodsOrderNo;
    /**
     * False when the launching intent has no "isBilling" extra; it is forwarded to the next screen
     * on both the exchange and success paths.
     */
    private boolean isBilling;

    @Override
    public int getContextResourceId() {
        return R.layout.receive_activity_receipt_scan;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_receipt_scan_title);
        mQRCodeView.setDelegate(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        payType = intent.getStringExtra("payType");
        money = intent.getStringExtra("money");
        orderNumber = intent.getStringExtra("orderNumber");
        goodsOrderNo = intent.getStringExtra("goodsOrderNo");
        isBilling = intent.getBooleanExtra("isBilling", false);
        // Plain concatenation, so the amount is shown exactly as passed in, without price
        // formatting.
        mTvMoney.setText("¥" + money);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground because onStop stops the camera, so recognition
        // must be started again.
        mQRCodeView.startSpot();
        mQRCodeView.showScanRect();
    }

    @Override
    protected void onStop() {
        // The camera is stopped before super.onStop so it is released whenever the screen leaves
        // view.
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.rl_exchange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_exchange:
                // 转为二维码收款，订单信息原样带过去
                goActivity(ReceiptCodeActivity.class,
                        new NameValue("isBilling", isBilling),
                        new NameValue("payType", payType),
                        new NameValue("orderNumber", orderNumber),
                        new NameValue("goodsOrderNo", goodsOrderNo),
                        new NameValue("money", money));
                // Finishing keeps this screen from staying in the back stack behind the code
                // screen.
                finish();
                break;
            default:
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // A blank decode is not submitted; recognition resumes after a one-second pause so the
        // same frame is not handled at once.
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showShort(R.string.str_scan_disaccount_scan_error);
            mQRCodeView.startSpotDelay(1000);
            return;
        }
        receive(result);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.showShort(R.string.str_scan_disaccount_scan_error);
    }

    private void receive(String authCode) {
        // The orderAppNo param is the shop prefix plus getRandomNumber(3), computed anew on every
        // call, so each scan attempt sends its own value.
        PostRequest<ResponseRoot> request = OkGo.<ResponseRoot>post("https://api.payments.example/v1/order/pay/receive-passive-scan")
                .params("authCode", authCode)
                .params("amount", money)
                .params("payType", payType)
                .params("tradeType", "appGather")
                .params("cashierAccountId", AccountManager.getInstance().getAccountId())
                .params("cashierAccountRealName", AccountManager.getInstance().getRealName())
                .params("orderAppNo", ShopManager.getInstance().getOrderNoPrefix() + RandomNumberUtil.getRandomNumber(3));
        // Optional order references are sent only when non-empty; null or "" leaves the param out
        // entirely.
        if (!TextUtils.isEmpty(goodsOrderNo)) {
            request.params("goodsOrderNo", goodsOrderNo);
        }
        if (!TextUtils.isEmpty(orderNumber)) {
            request.params("orderNumber", orderNumber);
        }
        request.execute(new DialogCallback<ResponseRoot>(this, "收款中...") {
            @Override
            public void onSuccess(Response<ResponseRoot> response) {
                // Without a map body the callback returns without navigating or restarting the
                // scanner.
                if (response.body() == null || !(response.body().resultObj instanceof LinkedTreeMap)) {
                    return;
                }
                LinkedTreeMap map = (LinkedTreeMap) response.body().resultObj;
                // Gson parses JSON numbers in a LinkedTreeMap as Double, which the cast unboxes;
                // String.valueOf turns an absent key into the text "null".
                goActivity(ReceiptSuccessActivity.class,
                        new NameValue("payType", String.valueOf(map.get("payType"))),
                        new NameValue("tradeAmount", (double) map.get("tradeAmount")),
                        new NameValue("orderNumber", String.valueOf(map.get("orderNumber"))),
                        new NameValue("cashierAlias", String.valueOf(map.get("cashierAlias"))),
                        new NameValue("cashierRealName", String.valueOf(map.get("cashierRealName"))),
                        new NameValue("isBilling", isBilling));
                finish();
            }

            @Override
            public void onError(Response<ResponseRoot> response) {
                // The base callback's error handling runs before this screen decides whether to
                // show the failure page.
                super.onError(response);
                // 服务端给出失败原因时进入失败页，否则继续扫码
                if (response.body() != null && !TextUtils.isEmpty(response.body().resultMsg)) {
                    // The failure page gets local values, not server ones: the amount parsed from
                    // the money string, an empty order number and state 0.
                    goActivity(ReceiptFailActivity.class,
                            new NameValue("payType", payType),
                            new NameValue("tradeAmount", Double.parseDouble(money)),
                            new NameValue("orderNumber", ""),
                            new NameValue("state", 0),
                            new NameValue("result", response.body().resultMsg));
                    finish();
                } else {
                    // With no server reason the same order stays on this screen and scanning
                    // resumes after 1000 ms.
                    mQRCodeView.startSpotDelay(1000);
                }
            }
        });
    }
}
