/*
 * Shows the merchant's payment QR code card and lets the user save it, open help, or bind a
 * physical code. initView sizes the card from the screen width and derives qrSize. initData then
 * reads the merchant id and starts two requests, one for the QR content and one for the bind
 * status. A successful QR response fills in the shop name and draws the code: the shop logo is
 * loaded first when there is one, and the launcher icon is used when there is no logo or composing
 * with the logo fails. The activity registers with EventBus for its lifetime, and a
 * "bind_merchant_card" event repeats both requests.
 */
package com.velriro.lxq.manager.cash.module.main.merchantcard;

import android.Manifest;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.PermissionListener;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.merchantcard.bean.MerchantCardBean;
import com.velriro.lxq.manager.cash.module.main.merchantcard.bean.MerchantCardBindStatusBean;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.util.EncodingHandler2;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.OSSUrlStyle;
import com.velriro.lxq.manager.cash.util.glide.RoundedCornersTransformation;
import com.velriro.lxq.manager.cash.widget.webview.CommonWebViewActivity;
import com.google.zxing.WriterException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 收款码
 */
public class MerchantCardActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.rl_bg)
    PercentRelativeLayout rlBg;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_bind_qr_code)
    TextView tvBindQrCode;

    /**
     * Result of the last QR request, assigned even when null, so goSaveCard can refuse to save
     * when there is no data.
     */
    private MerchantCardBean merchantCard;
    private String logoUrl;
    private String qrcodeUrl;
    /**
     * Pixel edge of the generated QR bitmap. It stays 0 until initView runs, and the logo size is
     * derived from it.
     */
    private int qrSize = 0;
    private String merchantId;
    /**
     * Weak reference to the most recently drawn QR bitmap, replaced on each render and cleared in
     * onDestroy.
     */
    protected WeakReference<Bitmap> qrBitmapCache;

    @Override
    public int getContextResourceId() {
        return R.layout.merchant_card_activity_main;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.merchant_card_title);
        tvRight.setText(R.string.merchant_card_notice);

        Resources resource = getResources();
        int margin = (int) resource.getDimension(R.dimen.dp68);
        int topMargin = (int) resource.getDimension(R.dimen.dp40);
        int dp34 = (int) resource.getDimension(R.dimen.dp34);

        // The card width is the screen width minus the margin dimension, and the QR edge is that
        // width divided by 1.7. For example, a 1080 px screen with a 204 px margin gives cardWidth
        // 876 and qrSize 515.
        int cardWidth = DisplayUtil.getDisplayMetrics(mContext).widthPixels - margin;
        qrSize = (int) (cardWidth / 1.7d);

        // The background layout is made square, cardWidth by cardWidth, with equal side margins
        // and a top margin.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cardWidth, cardWidth);
        params.setMargins(dp34, topMargin, dp34, 0);
        rlBg.setLayoutParams(params);
    }

    @Override
    public void initData() {
        // The merchant id must be set before both requests, since each sends it as the merId
        // parameter.
        merchantId = AccountManager.getInstance().getMerId();
        loadQrCode();
        loadBindStatus();
    }

    /**
     * 加载收款码绑定状态
     */
    private void loadBindStatus() {
        OkGo.<ResponseRoot<MerchantCardBindStatusBean>>get("https://api.example/v1/preincomeqcode/bind-status-query").tag(this)
                .params("merId", merchantId)
                .execute(new JsonCallback<ResponseRoot<MerchantCardBindStatusBean>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<MerchantCardBindStatusBean>> response) {
                        MerchantCardBindStatusBean merchantCardBindStatusBean = response.body().getResultObj();
                        // A null result is ignored, leaving the bind button in its layout state.
                        if (merchantCardBindStatusBean != null) {
                            updateBindStatus(merchantCardBindStatusBean);
                        }
                    }
                });
    }

    @Subscribe
    public void event(TaggedValue value) {
        // Only this event name is handled. Binding a code can change both the bind status and the
        // QR content, so both are requested again.
        if ("bind_merchant_card".equals(value.getName())) {
            loadBindStatus();
            loadQrCode();
        }
    }

    private void updateBindStatus(MerchantCardBindStatusBean merchantCardBindStatusBean) {
        // Status 1 turns the button into plain, disabled text showing the bound code number.
        // Status 2 hides it. Any other value leaves the button unchanged.
        if (merchantCardBindStatusBean.getBindStatus() == 1) {
            tvBindQrCode.setText(getString(R.string.bind_merchant_card, merchantCardBindStatusBean.getQcodeNo()));
            tvBindQrCode.setTextColor(getResources().getColor(R.color.text_content));
            tvBindQrCode.setTextSize(14);
            tvBindQrCode.setBackgroundResource(R.drawable.transparency);
            tvBindQrCode.setEnabled(false);
        } else if (merchantCardBindStatusBean.getBindStatus() == 2) {
            tvBindQrCode.setVisibility(View.GONE);
            tvBindQrCode.setEnabled(false);
        }
    }

    /**
     * 获取二维码
     */
    private void loadQrCode() {
        OkGo.<ResponseRoot<MerchantCardBean>>get("https://api.example/v1/shop/manageaccount/get-qcode-url").tag(this)
                .params("merId", merchantId)
                .execute(new DialogCallback<ResponseRoot<MerchantCardBean>>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<MerchantCardBean>> response) {
                        // Stored before the null check, so a later empty response clears the
                        // previously stored card.
                        merchantCard = response.body().getResultObj();
                        if (merchantCard != null)
                            showMerchantCard(merchantCard);
                    }
                });
    }


    private void showMerchantCard(MerchantCardBean merchantCard) {
        // The response can arrive after the activity has started finishing, so nothing is drawn
        // then.
        if (isFinishing())
            return;

        // logoUrl and qrcodeUrl are kept in fields because goSaveCard passes them to the save
        // screen.
        logoUrl = StringBuilderUtils.getPicPath(StringBuilderUtils.getShopLogoPicBuffer(), ShopManager.getInstance().getShopLogo());
        qrcodeUrl = merchantCard.getQcodeUrl();
        String shopNote = AccountManager.getInstance().getShopNote();

        // The shop note is appended in full-width parentheses only when it is non-empty. For
        // example, name "Shop" with note "A" gives "Shop（A）", and with no note just "Shop".
        tvShopName.setText(new StringBuilder().append(ShopManager.getInstance().getShopName()).append(TextUtils.isEmpty(shopNote) ? "" : "（" + shopNote + "）").toString());
        try {
            // A WriterException is only printed, which leaves the QR image view empty.
            showQrCode(qrcodeUrl, logoUrl, ivQrcode);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    private void requestCameraPermission(String... permissions) {
        requestPermission(new PermissionListener() {
            @Override
            public void onGranted(List<String> permissions, boolean isAllGranted) {
                // Navigation happens from the grant callback, so the bind screen opens only after
                // the permission request answers through onGranted.
                goActivity(BindMerchantCardActivity.class);
            }
        }, permissions);
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_ok, R.id.tv_bind_qr_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                Intent intent3 = new Intent(mContext, CommonWebViewActivity.class);
                // The help page opens in the shared web view, with its URL passed under the
                // "params-url" extra.
                intent3.putExtra("params-url", StringBuilderUtils.getMerchantCardHelp());
                goActivity(intent3);
                break;
            case R.id.tv_ok:
                goSaveCard();
                break;
            case R.id.tv_bind_qr_code:
                requestCameraPermission(Manifest.permission.CAMERA);
                break;
            default:
                break;
        }
    }

    private void goSaveCard() {
        // Saving needs a non-empty QR URL; otherwise a toast is shown and nothing opens.
        if (merchantCard == null || TextUtils.isEmpty(merchantCard.getQcodeUrl())) {
            ToastUtils.showShort(R.string.empty_error_data);
        } else {
            Intent intent = new Intent(this, SaveMerchantCardActivity.class);
            intent.putExtra("logoUrl", logoUrl);
            intent.putExtra("qrcodeUrl", qrcodeUrl);
            goActivity(intent);
        }
    }

    private void showQrCode(final String qrCodeStr, String logo, final ImageView imageView) throws WriterException {
        // With no logo, the code is drawn synchronously with the launcher icon in the centre. With
        // a logo, drawing waits for the asynchronous logo load.
        if (TextUtils.isEmpty(logo)) {
            Bitmap qrCode;
            qrCode = createQrBitmap(qrCodeStr);
            cacheBitmap(qrCode);
            imageView.setImageBitmap(qrCode);
        } else {
            loadQrCodeWithLogo(qrCodeStr, logo, imageView);
        }
    }

    private void loadQrCodeWithLogo(final String qrCodeStr, String logo, final ImageView imageView) {
        // The logo is one fifth of the QR edge; for example, a qrSize of 515 gives a logo width of
        // 103.
        final int logoWidth = qrSize / 5;

        // The image URL is requested at the logo size as a jpg, so the downloaded image already
        // fits the centre of the code.
        String logoUrl = OSSUrlStyle.getInstance().getUrl(logo, logoWidth, logoWidth, true, "jpg");
        RequestOptions requestOptions = new RequestOptions().transform(new RoundedCornersTransformation(mContext, 6, 0));

        // Glide refuses to start a load for a destroyed activity, so the request is skipped once
        // the activity is finishing.
        if (isFinishing())
            return;

        Glide.with(mContext)
                .asBitmap()
                .load(logoUrl)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap logoBitmap, @Nullable Transition<? super Bitmap> transition) {
                        try {
                            Bitmap codeBitmap = EncodingHandler2.createQRCodeAndLogo(qrCodeStr, qrSize, logoBitmap);
                            // cacheBitmap ignores null, so a failed composition keeps the previous
                            // cached bitmap.
                            cacheBitmap(codeBitmap);

                            // When composing with the logo returns null, the code is redrawn with
                            // a null logo, which takes the launcher-icon branch of showQrCode.
                            if (codeBitmap == null)
                                showQrCode(qrCodeStr, null, imageView);
                            else
                                imageView.setImageBitmap(codeBitmap);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        try {
                            // When the logo fails to download, the same launcher-icon path is
                            // used, so a code is still shown.
                            showQrCode(qrCodeStr, null, imageView);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private Bitmap createQrBitmap(String qrCodeStr) throws WriterException {
        // Uses the launcher icon as the centre image, at the same qrSize as the logo variant.
        return EncodingHandler2.createQRCodeAndLogo(qrCodeStr, qrSize, R.mipmap.ic_launcher);
    }

    private void cacheBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            // Any old reference is cleared before being replaced, so the cache holds at most the
            // latest bitmap.
            if (qrBitmapCache == null) {
                qrBitmapCache = new WeakReference<>(bitmap);
            } else {
                qrBitmapCache.clear();
                qrBitmapCache = null;
                qrBitmapCache = new WeakReference<>(bitmap);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering mirrors the registration in onCreate, so no event reaches the activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
        try {
            // The cached bitmap reference is dropped and a garbage collection is requested before
            // the superclass teardown.
            if (qrBitmapCache != null) {
                qrBitmapCache.clear();
                qrBitmapCache = null;
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
