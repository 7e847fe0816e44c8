/*
 * Shows a payment QR code for a given amount and payment method, then polls the server until the
 * payment succeeds, is cancelled or five minutes pass. initData reads the intent extras, fills the
 * title and amount, starts the polling Runnable on the main Handler and calls requestQrCode; the
 * order number that request returns is stored in orderNo, which queryPayStatus needs before it
 * sends anything. Each status response goes through handleStatusResult, which opens
 * ReceiptSuccessActivity or ReceiptFailActivity. Back, onStop and the switch-to-scan row remove
 * the pending poll; the QR image carries the shop logo when it loads, otherwise the app icon.
 */
package com.velriro.lxq.manager.cash.module.main.receive;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.PermissionHelper;
import com.velriro.lxq.manager.cash.base.PermissionListener;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.receive.bean.CodeBean;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.util.EncodingHandler2;
import com.velriro.lxq.manager.cash.util.RandomNumberUtil;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.OSSUrlStyle;
import com.velriro.lxq.manager.cash.util.glide.RoundedCornersTransformation;
import com.google.zxing.WriterException;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.lang.ref.WeakReference;
import java.util.List;

public class ReceiptCodeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    @BindView(R.id.iv_qr_code)
    ImageView mIvQrCode;
    @BindView(R.id.rl_exchange)
    RelativeLayout mRlExchange;
    private String tag = ReceiptCodeActivity.class.getSimpleName();
    private String money;
    private String payType;
    private boolean isBilling;
    /**
     * Optional; sent with the QR request only when non-empty and passed on to ReceiptScanActivity.
     */
    private String goodsOrderNo;
    private String orderNumber;

    /**
     * Weak reference to the latest QR bitmap, replaced by cacheBitmap each time a non-null bitmap
     * is produced.
     */
    private WeakReference<Bitmap> qrBitmapRef;

    /**
     * QR edge in pixels, set from 220dp in initData; loadQrImage sizes the logo box as a fifth of
     * it.
     */
    private int qrCodeSize;
    private String picUrl;
    /**
     * Server order number from the QR response; until it is set every poll returns without a
     * request.
     */
    private String orderNo;

    /**
     * 300000 ms. The k-th poll run sees elapsedMillis = 3000 * k, so runs 1 to 99 query the status
     * and run 100, about 300 s after start, reports the timeout.
     */
    private final int timeoutMillis = 5 * 60 * 1000;
    private final int intervalMillis = 3000;
    private int elapsedMillis = 0;
    /**
     * Keeps a second polling chain from starting if initData runs again on the same instance.
     */
    private boolean timerStarted = false;
    /**
     * Built during construction with no Looper argument, so it posts to the main thread and
     * pollTask runs there.
     */
    private Handler handler = new Handler();

    private Runnable pollTask = new Runnable() {
        public void run() {
            if (elapsedMillis >= timeoutMillis) {
                // Timeout: failure state 1 with the amount parsed from the money extra; returning
                // without reposting ends the chain.
                goFailActivity(1, payType, Double.parseDouble(money), orderNo, null);
                return;
            }
            elapsedMillis += intervalMillis;

            // Reposted before the query so the next tick is scheduled however long this request
            // takes; only removeCallbacks or the timeout ends the chain.
            handler.postDelayed(pollTask, intervalMillis);
            queryPayStatus();
        }
    };

    private void queryPayStatus() {
        // No order number yet, so this tick sends nothing but the chain keeps running toward the
        // timeout.
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }

        GetRequest<ResponseRoot> getRequest = OkGo.get("https://api.payments.example/api/payment/query-income-detail-status");
        getRequest.params("orderNumber", orderNo);

        getRequest.execute(new JsonCallback<ResponseRoot>(false) {

            @Override
            public void onSuccess(Response<ResponseRoot> response) {
                if (response.body() != null) {
                    if (response.body().resultObj != null) {
                        handleStatusResult(response.body().resultObj);
                    }
                }
            }
        });
    }

    /**
     * Gson yields untyped JSON objects as LinkedTreeMap, so a result is used only in that shape
     * and with all five checked keys present; anything else is ignored and polling continues.
     */
    private void handleStatusResult(Object result) {

        try {
            if (result == null) {
                return;
            }

            if (!(result instanceof LinkedTreeMap)) {
                return;
            }

            LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) result;

            if (!map.containsKey("payType")
                    || !map.containsKey("tradeAmount")
                    || !map.containsKey("orderNumber")
                    || !map.containsKey("cashierAlias")
                    || !map.containsKey("cashierRealName")) {
                return;
            }

            String resultStatus = map.get("resultStatus").toString();
            String payType = map.get("payType").toString();
            // The cast expects the number Gson parsed as a Double; a non-numeric value throws and
            // is swallowed by the catch below.
            double tradeAmount = (double) map.get("tradeAmount");
            String orderNumber = map.get("orderNumber").toString();
            String cashierAlias = map.get("cashierAlias").toString();
            String cashierRealName = map.get("cashierRealName").toString();

            // Only "success" removes pollTask here. Any other non-empty status besides "cancel" is
            // ignored so polling goes on, while an empty status counts as a failure with state 0.
            if (!TextUtils.isEmpty(resultStatus)) {
                if ("success".equals(resultStatus)) {
                    handler.removeCallbacks(pollTask);
                    goSuccessActivity(payType, tradeAmount, orderNumber, cashierAlias, cashierRealName);
                } else if ("cancel".equals(resultStatus)) {
                    goFailActivity(0, payType, tradeAmount, orderNumber, null);
                }
            } else {
                goFailActivity(0, payType, tradeAmount, orderNumber, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * state is 1 for the polling timeout and 0 for a cancel, an empty status or a QR request
     * error; a null result is sent as an empty string.
     */
    public void goFailActivity(int state, String payType, double tradeAmount, String orderNumber, String result) {
        dismissDialog();

        goActivity(ReceiptFailActivity.class,
                new NameValue("payType", payType),
                new NameValue("tradeAmount", tradeAmount),
                new NameValue("orderNumber", orderNumber),
                new NameValue("state", state),
                new NameValue("result", result == null ? "" : result));
    }

    /**
     * Passes on the server's values plus isBilling from the intent.
     */
    private void goSuccessActivity(String payType, double tradeAmount, String orderNumber, String cashierAlias, String cashierRealName) {
        dismissDialog();
        goActivity(ReceiptSuccessActivity.class,
                new NameValue("payType", payType),
                new NameValue("tradeAmount", tradeAmount),
                new NameValue("orderNumber", orderNumber),
                new NameValue("cashierAlias", cashierAlias),
                new NameValue("cashierRealName", cashierRealName),
                new NameValue("isBilling", isBilling));
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Removing the pending run ends polling, since after the first post in initData only
        // pollTask reposts itself.
        handler.removeCallbacks(pollTask);
    }

    /**
     * 显示二维码，带店铺 logo
     */
    private void showQrCode(String content) {
        Log.d(tag, "二维码：" + content);
        // If this path is empty, showQrImage skips the download and encodes the QR with the app
        // icon.
        String logoPath = StringBuilderUtils.getPicPath(StringBuilderUtils.getShopLogoPicBuffer(), ShopManager.getInstance().getShopLogo());
        try {
            showQrImage(content, logoPath, mIvQrCode);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // Must be set before any QR is drawn, since both the encoder and the logo box size read
        // it.
        qrCodeSize = DisplayUtil.dip2px(this, 220f);

        Intent intent = getIntent();
        // Without an intent nothing is shown, polled or requested.
        if (intent != null) {

            if (intent.hasExtra("payType")) {
                payType = intent.getStringExtra("payType");
            }

            if (intent.hasExtra("money")) {
                money = intent.getStringExtra("money");
            }

            if (intent.hasExtra("orderNumber")) {
                orderNumber = intent.getStringExtra("orderNumber");
            }

            if (intent.hasExtra("isBilling")) {
                isBilling = intent.getBooleanExtra("isBilling", false);
            }

            if (intent.hasExtra("goodsOrderNo")) {
                goodsOrderNo = intent.getStringExtra("goodsOrderNo");
            }

            String title = "";

            // payType must be present, because switching on a null String throws
            // NullPointerException; an unlisted value leaves the title empty, so the header reads
            // just "收款".
            switch (payType) {
                //微信支付
                case "weixin":
                    title = "微信";
                    break;
                //支付宝
                case "alipay":
                    title = "支付宝";
                    break;
                //银联二维码
                case "unionPayQC":
                    title = "银联二维码";
                    break;
                //POS刷卡
                case "posPay":
                    title = "POS刷卡";
                    break;
                //现金记账
                case "cash":
                    title = "现金记账";
                    break;
                case "bycard":
                    title = "刷卡记账";
                    break;
                case "payOnDelivery":
                    title = "货到付款";
                    break;
                case "prepay":
                    title = "储值卡";
                    break;
            }

            mTvTitle.setText(title + "收款");

            mTvOk.setText("请使用" + title + "扫一扫付款");
            mTvMoney.setText("¥" + money);

            if (!timerStarted) {
                timerStarted = true;
                // The first run happens 3000 ms after this post and already counts that interval,
                // so the count starts at 3000 instead of 0.
                elapsedMillis = intervalMillis;

                handler.postDelayed(pollTask, intervalMillis);
            }

            // Requested after polling starts; ticks before the response arrives return early
            // because orderNo is still empty.
            requestQrCode();
        }
    }

    private void requestQrCode() {

        // Local value sent as orderAppNo; it shadows the field of the same name, which is set only
        // from the server response below.
        String orderNo = ShopManager.getInstance().getOrderNoPrefix() + RandomNumberUtil.getRandomNumber(3);

        PostRequest<ResponseRoot<CodeBean>> postRequest = OkGo.post("https://api.payments.example/v1/order/pay/receive-positive-scan");
        postRequest.params("amount", money);
        postRequest.params("payType", payType);
        postRequest.params("tradeType", "appGather");

        postRequest.params("cashierAccountId", AccountManager.getInstance().getAccountId());
        postRequest.params("cashierAccountRealName", AccountManager.getInstance().getRealName());

        postRequest.params("orderAppNo", orderNo);

        if (!TextUtils.isEmpty(goodsOrderNo)) {
            postRequest.params("goodsOrderNo", goodsOrderNo);
        }

        if (!TextUtils.isEmpty(orderNumber)) {
            postRequest.params("orderNumber", orderNumber);
        }

        postRequest.execute(new DialogCallback<ResponseRoot<CodeBean>>(this, "获取二维码中...") {
            @Override
            public void onError(Response<ResponseRoot<CodeBean>> response) {
                super.onError(response);

                // The fail screen opens only when the server sent a message; other errors run just
                // the callback's default handling, and polling goes on with nothing to query until
                // the timeout.
                if (response.body() != null && !TextUtils.isEmpty(response.body().resultMsg)) {
                    goFailActivity(0, payType, Double.parseDouble(money), "", response.body().resultMsg);
                }
            }

            @Override
            public void onSuccess(Response<ResponseRoot<CodeBean>> response) {
                if (response.body() != null) {
                    if (response.body().resultObj != null) {
                        CodeBean bean = response.body().resultObj;

                        picUrl = bean.getPicUrl();
                        // Setting orderNo here is what lets queryPayStatus start sending requests.
                        ReceiptCodeActivity.this.orderNo = bean.getOrderNo();

                        if (!TextUtils.isEmpty(picUrl)) {
                            showQrCode(picUrl);
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getContextResourceId() {
        return R.layout.receive_activity_receipt_qrcode;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            stopPollingAndFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.iv_back, R.id.rl_exchange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                stopPollingAndFinish();
                break;
            case R.id.rl_exchange:
                // Polling is removed first; granting the camera permission passes the same order
                // details to ReceiptScanActivity and closes this screen.
                handler.removeCallbacks(pollTask);
                requestCameraPermission("android.permission.CAMERA");
                break;
        }
    }

    private void stopPollingAndFinish() {
        handler.removeCallbacks(pollTask);
        finish();
    }

    private void requestCameraPermission(String... permissions) {
        requestPermission(new PermissionListener() {
            @Override
            public void onGranted(List<String> permissionsGranted, boolean isAllGranted) {

                goActivity(ReceiptScanActivity.class,
                        new NameValue("payType", payType),
                        new NameValue("money", money),
                        new NameValue("orderNumber", orderNumber),
                        new NameValue("isBilling", isBilling),
                        new NameValue("goodsOrderNo", goodsOrderNo));

                finish();
            }

            @Override
            public void onDenied(List permissionsDenied, boolean isAllDenied) {
                PermissionHelper.dispatchPermissionResult(this, permissionsDenied, isAllDenied);
            }
        }, permissions);
    }

    /**
     * 显示二维码
     *
     * @param picUrl   图片的下载地址
     * @param imageView 显示图像的区域
     */
    private void showQrImage(final String content, String picUrl, final ImageView imageView)
            throws WriterException {
        // An empty logo path encodes the QR at once with the app icon; otherwise loadQrImage
        // downloads the logo first and calls back here with null on failure, which always takes
        // this first branch.
        if (TextUtils.isEmpty(picUrl)) {
            Bitmap qrCodeBitmap = createQrBitmap(content);
            cacheBitmap(qrCodeBitmap);
            imageView.setImageBitmap(qrCodeBitmap);
        } else {
            loadQrImage(content, picUrl, imageView);
        }
    }

    private void loadQrImage(final String content, String picUrl, final ImageView imageView) {
        // The logo box is a fifth of the QR edge, e.g. a 660 px code gets a 132 px logo, and
        // OSSUrlStyle builds a resized jpg URL for that size.
        int imageBoxHW = qrCodeSize / 5;
        String url = OSSUrlStyle.getInstance().getUrl(picUrl, imageBoxHW, imageBoxHW, true, "jpg");

        RequestOptions options = new RequestOptions().transform(new RoundedCornersTransformation(mContext, 6, 0));
        Glide.with(mContext).asBitmap()
                .load(url)
                .apply(options)
                .into(new SimpleTarget() {
                    // The target is declared without a type argument, so this forwards the
                    // resource with a cast; asBitmap above makes it a Bitmap.
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        onBitmapLoaded((Bitmap) resource, transition);
                    }

                    public void onBitmapLoaded(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> glideAnimation) {

                        try {
                            Bitmap qrCodeBitmap = EncodingHandler2.createQRCodeAndLogo(content, qrCodeSize, resource);
                            cacheBitmap(qrCodeBitmap);

                            // A null result from the logo encoder falls back to the icon version;
                            // cacheBitmap ignored the null, so the previous reference stays.
                            if (qrCodeBitmap == null) {

                                //加载的图像不合法
                                showQrImage(content, null, imageView);

                            } else {
                                imageView.setImageBitmap(qrCodeBitmap);
                            }
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);

                        //加载失败
                        try {
                            // A failed logo download also falls back to the QR with the app icon.
                            showQrImage(content, null, imageView);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private Bitmap createQrBitmap(String content) throws WriterException {
        return EncodingHandler2.createQRCodeAndLogo(content, qrCodeSize, R.mipmap.ic_launcher);
    }

    /**
     * A null bitmap leaves the previous reference untouched; otherwise the old reference is
     * cleared and replaced by a new one.
     */
    private void cacheBitmap(Bitmap qrCodeBitmap) {

        if (qrCodeBitmap != null) {
            if (qrBitmapRef == null) {
                qrBitmapRef = new WeakReference<>(qrCodeBitmap);
            } else {
                qrBitmapRef.clear();
                qrBitmapRef = null;
                qrBitmapRef = new WeakReference<>(qrCodeBitmap);
            }
        }
    }
}
