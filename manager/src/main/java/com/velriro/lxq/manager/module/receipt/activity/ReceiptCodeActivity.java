/*
 * Requests a payment QR code for the amount and pay type given in the launch extras, shows it, and
 * then tracks that order until an outcome screen opens. initEvent posts the request and starts the
 * MQTT service. queryCodeCallback draws the code through showQrCode and, when the server returns
 * an order number, starts a poll timer whose replies go to payStateCallback. payStateCallback, the
 * timer's onFinish and the MQTT event handler all share the paid flag, so the success screen opens
 * at most once. Leaving the screen stops the service and cancels the timer, either directly or
 * through onDestroy.
 */
package com.velriro.lxq.manager.module.receipt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.checkstand.QrCodeBean;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.BillRecordDetailBean;
import com.velriro.lxq.manager.module.receipt.bean.CodeBean;
import com.velriro.lxq.manager.mqtt.MQTTService;
import com.velriro.lxq.manager.mqtt.MessagePayload;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.QrCodeUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.glide.ImageUrlHelper;
import com.velriro.lxq.manager.utils.glide.RoundedCornersTransform;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.google.zxing.WriterException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows a payment QR code for one amount, then waits for the result. It polls the order state and
 * also listens for MQTT pushes, and whichever reports success first opens the success screen.
 */
public class ReceiptCodeActivity extends AbsAppCompatActivity {
    private TextView typeView;
    private TextView moneyView;
    /**
     * Receives the generated bitmap from showQrCode.
     */
    ImageView qrCodeView;

    /**
     * Read from the "goodsOrderNo" extra, and not carried over when switching to scan mode.
     */
    private String goodsOrderNo;
    protected AppContext appContext;
    /**
     * Stays null until initEvent starts the MQTT service, which is why the exit paths check it
     * before stopping.
     */
    Intent serviceIntent;
    protected QrCodeBean qrCodeBean;
    private RelativeLayout exchangeLayout;
    /**
     * Side length in pixels of the drawn code. It is 0 until initEvent sets it from 220dp.
     */
    protected int qrSize = 0;
    /**
     * Updated only by cacheBitmap; being weak, it does not by itself keep the bitmap alive.
     */
    protected WeakReference<Bitmap> qrBitmapRef;
    /**
     * payType and money default to "" so the payType switch and the title text still work when the
     * extras are absent. orderNo is filled only from the QR response.
     */
    String payType = "", money = "", picUrl = "", orderNo;
    /**
     * Last state from a successful poll. It stays null until then, and onFinish treats null as a
     * failure.
     */
    String payState;
    /**
     * Created only after a QR response that carries an orderNo, so it may stay null; every use
     * outside the timer checks for that.
     */
    private CountDownTimer pollTimer;
    /**
     * Latest parsed poll result, passed as the "bean" extra when it reports success.
     */
    private BillRecordDetailBean billDetail;
    /**
     * Set just before the success screen opens and never reset.
     */
    boolean paid;
    /**
     * Forwarded unchanged to the success and fail screens.
     */
    boolean isBilling;
    private String orderNumber;
    /**
     * Used only by randomDigits.
     */
    Random random = new Random();
    /**
     * Null until the QR response arrives, so MQTT payloads received before then never match.
     */
    private String orderAppNo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_receipt_qrcode;
    }

    @Override
    public void initView() {
        externalHelper = new TitleBar(this, "收款");
        // The title back button does the same as the hardware back key in onKeyDown.
        externalHelper.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every exit path stops both the service and the poll timer itself.
                if (null != serviceIntent) {
                    stopService(serviceIntent);
                }
                if (null != pollTimer) {
                    pollTimer.cancel();
                }
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // initEvent writes to these views, so they must be found first.
        typeView = (TextView) findViewById(R.id.tv_type);
        moneyView = (TextView) findViewById(R.id.tv_money);
        qrCodeView = (ImageView) findViewById(R.id.iv_qr_code);
        exchangeLayout = (RelativeLayout) findViewById(R.id.rl_exchange);
        exchangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops tracking this order before switching to scan mode. Only payType, money and
                // orderNumber are carried over.
                if (null != serviceIntent) {
                    stopService(serviceIntent);
                }
                if (null != pollTimer) {
                    pollTimer.cancel();
                }
                Intent intent = new Intent(ReceiptCodeActivity.this, ReceiptScanActivity.class);
                intent.putExtra("payType", payType);
                intent.putExtra("money", money);
                intent.putExtra("orderNumber", orderNumber);
                // Finishing after the launch replaces this screen, so its stopped code is not left
                // in the back stack.
                launch(intent);
                finish();
            }
        });

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initEvent() {
        appContext = (AppContext) getApplicationContext();
        // Every extra is optional. Missing strings keep their defaults ("" or null), and isBilling
        // stays false.
        if (getIntent().hasExtra("payType"))
            payType = getIntent().getStringExtra("payType");
        if (getIntent().hasExtra("money"))
            money = getIntent().getStringExtra("money");
        if (getIntent().hasExtra("orderNumber"))
            orderNumber = getIntent().getStringExtra("orderNumber");
        if (getIntent().hasExtra("isBilling"))
            isBilling = getIntent().getBooleanExtra("isBilling", false);
        if (getIntent().hasExtra("goodsOrderNo"))
            goodsOrderNo = getIntent().getStringExtra("goodsOrderNo");
        String text = "";
        // Any other payType leaves text empty, so the title reads just "收款".
        switch (payType) {
            case "weixin":
                text = "微信";
                break;
            case "alipay":
                text = "支付宝";
                break;
            case "unionPayQC":
                text = "银联";
                break;
        }

        // For "weixin" this gives the title "微信收款" and the prompt "请使用微信扫一扫付款".
        externalHelper.setTitle(text + "收款");
        typeView.setText("请使用" + text + "扫一扫付款");
        // The amount is shown exactly as received, with no formatting.
        moneyView.setText(money);
        // qrSize must be set before the request returns, because showQrCode draws at this size.
        qrSize = ScreenUtils.dpToPx(context, 220);
        showLoading("获取二维码信息...");

        List<OkHttpUtils.Param> list = new ArrayList<>();
        // amount and payType are sent exactly as they came from the extras; tradeType is fixed.
        list.add(new OkHttpUtils.Param("amount", money));
        list.add(new OkHttpUtils.Param("payType", payType));
        list.add(new OkHttpUtils.Param("tradeType", "appGather"));
        // goodsOrderNo and orderNumber are sent only when non-empty.
        if (!TextUtils.isEmpty(goodsOrderNo))
            list.add(new OkHttpUtils.Param("goodsOrderNo", goodsOrderNo));
        if (!TextUtils.isEmpty(orderNumber))
            list.add(new OkHttpUtils.Param("orderNumber", orderNumber));
        // AccountHelper.load() is called before each AccountHelper getter here and in
        // queryCodeCallback.
        AccountHelper.load();
        String cashierAccountId = AccountHelper.getCashierAccountId(context);
        list.add(new OkHttpUtils.Param("cashierAccountId", cashierAccountId));
        AccountHelper.load();
        String cashierAccountRealName = AccountHelper.getCashierAccountRealName(context);
        list.add(new OkHttpUtils.Param("cashierAccountRealName", cashierAccountRealName));
        AccountHelper.load();
        // The app-side order number is the shop id followed by three random digits, e.g. shop 1024
        // + "507" gives "1024507".
        String orderNo = AccountHelper.getShopId(ReceiptCodeActivity.this) + randomDigits();
        // The locally built number goes out as orderAppNo. The value the server returns under that
        // name is what MQTT payloads are later matched against.
        list.add(new OkHttpUtils.Param("orderAppNo", orderNo));

        postModel("https://shopapi.merchant.example/v1/order/pay/receive-positive-scan?", list, ResponseRoot.class, queryCodeCallback, this);

        // The MQTT service is started alongside the request so pushed results can arrive while the
        // code is shown.
        serviceIntent = new Intent(this, MQTTService.class);
        startService(serviceIntent);
    }

    /**
     * Each digit is random 0–9 plus 48, the character code of '0'. For example, 7 becomes 55,
     * which is '7'. That gives 1000 possible suffixes.
     */
    private String randomDigits() {
        final int length = 3;
        StringBuilder val = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            int digit = random.nextInt(10) + 48;
            val.append((char) digit);
        }
        return val.toString();
    }

    /**
     * On resultCode 1 it parses a CodeBean, draws the code and may start polling. Any other code
     * only shows the server message as a toast, which leaves no code and no timer.
     */
    private ResponseCallback queryCodeCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object object, int statusCode) {
            super.onResponse(object, statusCode);
            dismissDialog();
            // The loading dialog is dismissed even when the response is null.
            if (object == null) return;
            ResponseRoot root = (ResponseRoot) object;
            if (root.getResultCode() == 1) {
                CodeBean bean = JsonUtils.fromJson(root.getResultObj(), CodeBean.class);
                picUrl = bean.getPicUrl();
                // orderNo keys the polling, and orderAppNo is matched against MQTT payloads.
                orderNo = bean.getOrderNo();
                orderAppNo = bean.getOrderAppNo();
                // An empty picUrl leaves the image blank, but polling below still starts when
                // orderNo is set.
                if (!TextUtils.isEmpty(picUrl)) {
                    AccountHelper.load();
                    String shopLogoPath = AccountHelper.getShopLogoPath(ReceiptCodeActivity.this);
                    AccountHelper.load();
                    // The logo URL comes from the shop's logo path and id; showQrCode falls back
                    // to a plain code when the result is empty or not a URL.
                    String shopLogo = CommonUtils.mUtils.getShopLogo(shopLogoPath,
                            AccountHelper.getShopId(ReceiptCodeActivity.this));
                    try {
                        showQrCode(picUrl, shopLogo, qrCodeView);
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                }

                // Polling starts only when the server returned an orderNo. Without one, only the
                // MQTT push can complete the payment.
                if (!TextUtils.isEmpty(orderNo)) {
                    // Polls every 3 s for at most 300 000 ms (5 minutes), about 100 state queries.
                    pollTimer = new CountDownTimer(300000L, 3000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            List<OkHttpUtils.Param> list = new ArrayList<>();
                            OkHttpUtils.Param orderNoAppParam = new OkHttpUtils.Param("orderNo", orderNo);
                            list.add(orderNoAppParam);
                            // Inside the anonymous timer, this is the CountDownTimer, not the
                            // activity that initEvent passes.
                            getModel("https://shopapi.merchant.example/v1/order/pay/get-order-info?", list, ResponseRoot.class, payStateCallback, this);
                        }

                        @Override
                        public void onFinish() {
                            dismissDialog();
                            // Stopping the service here ends push tracking before either result
                            // screen opens.
                            stopService(serviceIntent);
                            if (!TextUtils.isEmpty(payState)) {
                                if (payState.equals("success")) {
                                    // paid guards against opening the success screen twice when
                                    // polling, the timer end and MQTT all report success.
                                    if (!paid) {
                                        paid = true;
                                        Intent intent = new Intent(ReceiptCodeActivity.this, ReceiptSuccessActivity.class);
                                        intent.putExtra("bean", qrCodeBean);
                                        intent.putExtra("isBilling", isBilling);
                                        launch(intent);
                                        finish();
                                    }
                                } else {
                                    Intent intent = new Intent(ReceiptCodeActivity.this, ReceiptFailActivity.class);
                                    intent.putExtra("payType", payType);
                                    intent.putExtra("money", money);
                                    intent.putExtra("isBilling", isBilling);
                                    launch(intent);
                                    finish();
                                }
                            } else {
                                // No poll has succeeded, so payState is still null, and this case
                                // is handled the same as a non-success state.
                                Intent intent = new Intent(ReceiptCodeActivity.this, ReceiptFailActivity.class);
                                intent.putExtra("payType", payType);
                                intent.putExtra("money", money);
                                intent.putExtra("isBilling", isBilling);
                                launch(intent);
                                finish();
                            }

                        }
                    };
                    pollTimer.start();
                }
            } else {
                ToastUtils.show(context, root.getResultMsg());
            }
        }
    };

    ResponseCallback payStateCallback = new ResponseCallback() {
        // Handles each poll reply. A null reply or a resultCode other than 1 is ignored, so a
        // failed poll just waits for the next tick.
        @Override
        public void onResponse(Object object, int statusCode) {
            super.onResponse(object, statusCode);
            if (null != object) {
                ResponseRoot root = (ResponseRoot) object;
                if (root.getResultCode() == 1) {
                    billDetail = JsonUtils.fromJson(root.getResultObj(), BillRecordDetailBean.class);
                    // payState is stored so the timer's onFinish can still judge the last known
                    // state.
                    payState = billDetail.getIncomeDetail().getPayState();
                    // Any state other than "success" is only stored, and polling goes on.
                    if (payState.equals("success")) {
                        dismissDialog();
                        // Cancelling here keeps onFinish from running and opening a second result
                        // screen.
                        if (null != pollTimer) {
                            pollTimer.cancel();
                        }
                        if (!paid) {
                            paid = true;
                            Intent intent = new Intent(ReceiptCodeActivity.this, ReceiptSuccessActivity.class);
                            // The polled detail is sent under "bean", the same key the MQTT path
                            // uses.
                            intent.putExtra("bean", billDetail);
                            intent.putExtra("isBilling", isBilling);
                            launch(intent);
                            finish();
                        }
                    }
                }
            }

        }
    };

    /**
     * 显示二维码
     */
    void showQrCode(final String content, final String url, final ImageView showView) throws WriterException {
        // With a usable logo URL, a 40dp rounded thumbnail is loaded and embedded in the code.
        // Otherwise a plain code is drawn at once.
        if (!CommonUtils.mUtils.isEmptys(url) && CommonUtils.mUtils.isURL(url)) {
            // The thumbnail is requested as a square of this logo size.
            int logoSize = ScreenUtils.dpToPx(context, 40);
            String thumbUrl = ImageUrlHelper.getInstance().getThumbnailUrl(url, logoSize, logoSize, true);
            // Glide loads asynchronously, so the code appears only after the logo arrives or fails
            // to load.
            Glide.with(this)
                    .load(thumbUrl)
                    .asBitmap()
                    .transform(new RoundedCornersTransform(AppContext.getInstance(), 6))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Bitmap logo = resource;
                            try {
                                // The code is drawn at qrSize, with the rounded logo embedded.
                                Bitmap qrBitmap = QrCodeUtils.createQrCode(content, qrSize, logo);
                                cacheBitmap(qrBitmap);
                                // If the code cannot be built with the logo, it is retried without
                                // one.
                                if (qrBitmap == null)
                                    showQrCode(content, null, showView);
                                else
                                    showView.setImageBitmap(qrBitmap);
                            } catch (WriterException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            try {
                                showQrCode(content, null, showView);
                            } catch (WriterException e1) {
                                e1.printStackTrace();
                            }
                        }
                    });
        } else {
            Bitmap qrBitmap = QrCodeUtils.createQrCode(content, qrSize);
            cacheBitmap(qrBitmap);
            showView.setImageBitmap(qrBitmap);
        }
    }

    /**
     * Only a weak reference to the latest bitmap is kept, and a null bitmap leaves the previous
     * reference in place.
     */
    private void cacheBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            if (qrBitmapRef == null)
                qrBitmapRef = new WeakReference<>(bitmap);
            else {
                // The old reference is cleared before it is replaced; the old bitmap itself is not
                // recycled.
                qrBitmapRef.clear();
                qrBitmapRef = null;
                qrBitmapRef = new WeakReference<>(bitmap);
            }
        }
    }

    /**
     * Delivered on the main thread, so it may start activities directly. Payloads for other orders
     * are ignored by the orderAppNo match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessagePayload messagePayload) {
        // Each payload is parsed before the order check, including payloads for other orders.
        BillRecordDetailBean billDetail = JsonUtils.fromJson(messagePayload.payload, BillRecordDetailBean.class);

        // orderAppNo here is the server's value from the QR response, not the locally generated
        // number.
        if (orderAppNo != null && orderAppNo.equals(billDetail.getIncomeDetail().getOrderAppNo())) {
            if (null != pollTimer)
                pollTimer.cancel();
            if (!paid) {
                paid = true;
                Intent intent = new Intent(ReceiptCodeActivity.this, ReceiptSuccessActivity.class);
                intent.putExtra("bean", billDetail);
                intent.putExtra("isBilling", isBilling);
                launch(intent);
                finish();
            }
            // Once a matching payload arrives, the service is stopped whether or not paid was
            // already set.
            stopService(serviceIntent);
            if (null != pollTimer) {
                pollTimer.cancel();
            }
        }
    }

    /**
     * Registering here and unregistering in onDestroy limits MQTT deliveries to this screen's
     * lifetime.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Stopping the service and cancelling the timer here also covers exits that skip the back
     * handlers, such as the success paths that only call finish.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != serviceIntent)
            stopService(serviceIntent);
        if (null != pollTimer)
            pollTimer.cancel();
    }

    /**
     * Nothing is paused on stop, so polling and MQTT keep running while the screen is in the
     * background.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on key down behaves like the title back button, and other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (null != serviceIntent) {
                stopService(serviceIntent);
            }
            if (null != pollTimer) {
                pollTimer.cancel();
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
