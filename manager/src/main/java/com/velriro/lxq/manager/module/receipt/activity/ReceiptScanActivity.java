/*
 * Takes a payment by reading the customer's payment code with the camera. initEvent reads the
 * amount, pay type, order numbers and billing flag from the intent. onScanQRCodeSuccess sends them
 * with the scanned code and the cashier's identity, and payCallback then opens the success or
 * failure screen and closes this one. The switch button passes the same values to
 * ReceiptCodeActivity instead. The camera runs from onStart to onStop, so it scans only while the
 * screen is visible.
 */
package com.velriro.lxq.manager.module.receipt.activity;

import android.content.Intent;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.BillRecordDetailBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描顾客的付款码收款，也可切换为顾客扫二维码付款
 */
public class ReceiptScanActivity extends AbsAppCompatActivity implements QRCodeView.Delegate {
    private ZXingView scanView;
    /**
     * payType and money start as "", so the label and request get "" rather than null when those
     * extras are absent. The two order numbers may stay null.
     */
    String payType = "", money = "", orderNumber, goodsOrderNo;
    boolean isBilling;

    @Override
    public int getLayoutId() {
        return R.layout.activity_receipt_scan;
    }

    @Override
    public void initView() {
        externalHelper = new TitleBar(this, "收款");
        externalHelper.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        scanView = (ZXingView) findViewById(R.id.zxingview);
        // Routes decoded results and camera errors to this activity's callbacks.
        scanView.setDelegate(this);
    }

    @Override
    public void initListener() {
        findViewById(R.id.rl_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh intent carries only these five values. Any other extra on the incoming
                // intent is not passed to ReceiptCodeActivity.
                Intent intent = new Intent(ReceiptScanActivity.this, ReceiptCodeActivity.class);
                intent.putExtra("payType", payType);
                intent.putExtra("money", money);
                intent.putExtra("orderNumber", orderNumber);
                intent.putExtra("goodsOrderNo", goodsOrderNo);
                intent.putExtra("isBilling", isBilling);
                launch(intent);
                finish();
            }
        });
    }

    @Override
    public void initEvent() {
        if (getIntent().hasExtra("payType"))
            payType = getIntent().getStringExtra("payType");
        if (getIntent().hasExtra("money"))
            money = getIntent().getStringExtra("money");
        orderNumber = getIntent().getStringExtra("orderNumber");
        goodsOrderNo = getIntent().getStringExtra("goodsOrderNo");
        // Defaults to false when the extra is absent.
        isBilling = getIntent().getBooleanExtra("isBilling", false);
        ((TextView) findViewById(R.id.tv_money)).setText("￥" + money);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 200 ms vibration signals that a code was read before the request goes out.
        vibrator.vibrate(200);
        // The loading dialog stays open until payCallback dismisses it.
        showLoading("正在收款...");
        List<OkHttpUtils.Param> list = new ArrayList<>();
        list.add(new OkHttpUtils.Param("authCode", result));
        list.add(new OkHttpUtils.Param("amount", money));
        list.add(new OkHttpUtils.Param("payType", payType));
        list.add(new OkHttpUtils.Param("tradeType", "appGather"));
        // Each order number is sent only when it is neither null nor "", so the request has zero,
        // one or both of them.
        if (!TextUtils.isEmpty(goodsOrderNo))
            list.add(new OkHttpUtils.Param("goodsOrderNo", goodsOrderNo));
        if (!TextUtils.isEmpty(orderNumber))
            list.add(new OkHttpUtils.Param("orderNumber", orderNumber));
        // The cashier's id and real name come from AccountHelper for this context and go with
        // every payment request.
        list.add(new OkHttpUtils.Param("cashierAccountId", AccountHelper.getCashierAccountId(context)));
        list.add(new OkHttpUtils.Param("cashierAccountRealName", AccountHelper.getCashierAccountRealName(context)));
        // The reply is parsed as ResponseRoot and handed to payCallback.
        postModel("https://shopapi.merchant.example/v1/order/pay/receive-passive-scan?", list, ResponseRoot.class, payCallback, this);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
    }

    private ResponseCallback payCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object object, int statusCode) {
            super.onResponse(object, statusCode);
            dismissDialog();
            // With a null response the dialog closes but no result screen opens, and this screen
            // stays where it is.
            if (object == null) return;
            ResponseRoot root = (ResponseRoot) object;
            Intent intent;
            // Result code 1 counts as paid: resultObj is parsed into BillRecordDetailBean and sent
            // as "bean", which the success screen reads for the amount and type. Any other code
            // opens the failure screen with the local payType and money.
            if (root.getResultCode() == 1) {
                intent = new Intent(ReceiptScanActivity.this, ReceiptSuccessActivity.class);
                intent.putExtra("bean", JsonUtils.parseObject(root.getResultObj(), BillRecordDetailBean.class));
            } else {
                intent = new Intent(ReceiptScanActivity.this, ReceiptFailActivity.class);
                intent.putExtra("payType", payType);
                intent.putExtra("money", money);
            }
            // Both outcomes get the billing flag, so their buttons can lead back into the bill
            // flow.
            intent.putExtra("isBilling", isBilling);
            launch(intent);
            // Closing the scanner means back from a result screen skips it.
            finish();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // The camera starts first, then the scan frame is drawn, then decoding begins.
        scanView.startCamera();
        scanView.showScanRect();
        scanView.startSpot();
    }

    @Override
    protected void onStop() {
        scanView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner view's resources along with the activity.
        scanView.onDestroy();
        super.onDestroy();
    }
}
