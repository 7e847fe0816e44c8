/*
 * Builds a merchant payment-code card from two intent extras, a QR URL and an optional logo URL,
 * drawn over a background image with the shop name. Without a logo the code is drawn at once with
 * the launcher icon; otherwise it waits for Glide to fetch the logo, and either path keeps the
 * bitmap in a weak cache. Saving asks for storage permission, draws the card layout to a bitmap on
 * the UI thread, then scales, writes and registers it in the gallery on a pool worker. The outcome
 * sets saved, which makes the next tap open the file.
 */
package com.velriro.lxq.manager.cash.module.main.merchantcard;

import android.Manifest;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Message;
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
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.PermissionListener;
import com.velriro.lxq.manager.cash.util.DateUtils;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.util.EncodingHandler2;
import com.velriro.lxq.manager.cash.util.FileUtil;
import com.velriro.lxq.manager.cash.util.GalleryUtils;
import com.velriro.lxq.manager.cash.util.PoolManager;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;
import com.velriro.lxq.manager.cash.util.glide.OSSUrlStyle;
import com.velriro.lxq.manager.cash.util.glide.RoundedCornersTransformation;
import com.google.zxing.WriterException;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 保存商家收款码
 */
public class SaveMerchantCardActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.percent_relative_layout)
    PercentRelativeLayout percentRelativeLayout;

    /**
     * Path of the last save; reset to null at the start of each save and set before the file is
     * written, then opened by a second tap.
     */
    private String savedFilePath;

    /**
     * Card size in pixels, set in initView; initData uses both for the background, so initView
     * must run first.
     */
    private int cardWidth;
    private int cardHeight;
    /**
     * QR side in pixels, set in initData and used for every generated code.
     */
    private int qrSize;

    /**
     * Most recent code bitmap from cacheBitmap; cleared in onDestroy.
     */
    protected WeakReference<Bitmap> qrBitmapCache;
    /**
     * Once true, the save button opens the saved file instead of saving again.
     */
    protected boolean saved = false;

    @Override
    public int getContextResourceId() {
        return R.layout.merchant_card_activity_save;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.merchant_card_save_title);

        Resources resource = getResources();
        // With dp60 at density 3, a 1080 px screen gives a 900 px card width.
        int margin = (int) resource.getDimension(R.dimen.dp60);
        int dp30 = (int) resource.getDimension(R.dimen.dp30);
        int dp16 = (int) resource.getDimension(R.dimen.dp16);

        cardWidth = DisplayUtil.getDisplayMetrics(mContext).widthPixels - margin;
        // The card is 2:3. For example, 900 px wide gives 1350 px high, the same ratio as the
        // 1182×1772 output.
        cardHeight = (int) (cardWidth * 1.5d);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
        // The dp30 side margins add up to the dp60 taken from the width, so the card fills the
        // screen between them.
        params.setMargins(dp30, dp16, dp30, dp16);
        percentRelativeLayout.setLayoutParams(params);

        double inch = DisplayUtil.getScreenInch(this);
        // Name size scales with the screen diagonal. For example, a 5.5-inch screen gives 5.5 / 6
        // × 16 = 14.67, truncated to 14.
        int fontSize = (int) (inch / 6 * 16d);

        tvName.setTextSize(fontSize);
    }

    @Override
    public void initData() {
        // Fixed at 400dp, unlike the main screen, where the size comes from the card width.
        qrSize = DisplayUtil.dip2px(mContext, 400);

        GlideImageHelp.getInstance().clearMemoryCache(mContext);
        // The background is requested at the card's pixel size so it fills the card.
        GlideImageHelp.getInstance().display(mContext, "http://img.example/common/qcodeDesktop.jpg", ivBg, cardWidth, cardHeight, GlideImageHelp.optionsMerchantCardBG);

        // Both keys are the ones MerchantCardActivity.goSaveCard puts; a missing logo leads to the
        // launcher-icon code.
        String logoUrl = getIntent().getStringExtra("logoUrl");
        String qrcodeUrl = getIntent().getStringExtra("qrcodeUrl");

        // Without a QR URL, neither the code nor the shop name is shown, and saving then finds no
        // cached bitmap.
        if (TextUtils.isEmpty(qrcodeUrl))
            return;

        try {
            showQrCode(qrcodeUrl, logoUrl, ivQrCode);
            // The shop name is set only if showQrCode does not throw; a WriterException leaves the
            // name unset.
            tvName.setText(ShopManager.getInstance().getShopName());
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Drops the weak reference to the code bitmap before the base class tears down.
        try {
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

    /**
     * Both fallbacks call this with a null logo, which takes the synchronous branch, so the retry
     * happens at most once.
     */
    private void showQrCode(final String qrCodeStr, final String logo, final ImageView imageView) throws WriterException {
        if (TextUtils.isEmpty(logo)) {
            Bitmap qrCode = createQrBitmap(qrCodeStr);
            cacheBitmap(qrCode);
            imageView.setImageBitmap(qrCode);
        } else {
            loadQrCodeWithLogo(qrCodeStr, logo, imageView);
        }
    }

    private void loadQrCodeWithLogo(final String qrCodeStr, String logo, final ImageView imageView) {
        // Fixed 40dp logo, independent of qrSize.
        final int logoWidth = DisplayUtil.dip2px(mContext, 40);

        // The logo URL is built with logoWidth for both sides; at density 3, 40dp is 120 px.
        String logoUrl = OSSUrlStyle.getInstance().getUrl(logo, logoWidth, logoWidth, true, "jpg");
        RequestOptions requestOptions = new RequestOptions()
                .transform(new RoundedCornersTransformation(mContext, 6, 0));

        Glide.with(mContext)
                .asBitmap()
                .load(logoUrl)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap logoBitmap, @Nullable Transition<? super Bitmap> transition) {
                        try {
                            // Merges the downloaded logo into a code of qrSize pixels; a null
                            // result leaves the cache as it was and falls back to the plain code.
                            Bitmap codeBitmap = EncodingHandler2.createQRCodeAndLogo(qrCodeStr, qrSize, logoBitmap);
                            cacheBitmap(codeBitmap);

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
                            // A failed logo download still produces the launcher-icon code, so
                            // saving remains possible.
                            showQrCode(qrCodeStr, null, imageView);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private Bitmap createQrBitmap(String qrCodeStr) throws WriterException {
        // Puts the launcher icon in the middle of a qrSize-pixel code.
        return EncodingHandler2.createQRCodeAndLogo(qrCodeStr, qrSize, R.mipmap.ic_launcher);
    }

    private void cacheBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            if (qrBitmapCache == null) {
                // The weak reference only survives while the ImageView shows the bitmap; saveCard
                // checks it before capturing.
                qrBitmapCache = new WeakReference<>(bitmap);
            } else {
                // The old reference is cleared before the new one replaces it, so at most one code
                // bitmap is referenced.
                qrBitmapCache.clear();
                qrBitmapCache = null;
                qrBitmapCache = new WeakReference<>(bitmap);
            }
        }
    }

    private void requestStoragePermission(String... permissions) {
        // saveCard runs only from the grant callback, never before the permission request is
        // answered.
        requestPermission(new PermissionListener() {
            @Override
            public void onGranted(List<String> permissions, boolean isAllGranted) {
                saveCard();
            }
        }, permissions);
    }

    protected void saveCard() {
        // The saving dialog opens on the calling thread and is dismissed by the worker's finally
        // block and by the result callbacks.
        dialogShow(getString(R.string.saving));
        // Captures the whole card (background, code and name) at its on-screen size, on the
        // calling UI thread. Nothing is captured until a QR bitmap has been shown.
        Bitmap captured = null;
        try {
            if (qrBitmapCache != null && qrBitmapCache.get() != null) {
                // Uses the layout's current size; before layout that is 0, createBitmap throws,
                // the catch leaves captured null and the save reports failure. At density 3 the
                // card is 900 × 1350 px.
                captured = Bitmap.createBitmap(percentRelativeLayout.getWidth(), percentRelativeLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(captured);
                percentRelativeLayout.draw(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Final copy so the worker can read the captured bitmap.
        final Bitmap bitmap = captured;
        // Runs off the UI thread; results come back through onSaveSucceeded or onSaveFailed.
        PoolManager.create().addTask(new Runnable() {
            @Override
            public void run() {
                // Cleared first so a path from an earlier save cannot count as success this time.
                savedFilePath = null;
                try {
                    // Nothing is saved unless the card was captured.
                    if (bitmap != null) {
                        // A timestamped name keeps successive saves from overwriting each other.
                        String fileName = DateUtils.getData(DateUtils.mDateFormat_yyyy_MM_dd_HH_mm_ss, System.currentTimeMillis()) + "_code.jpg";
                        // The file lands in FileUtil's DCIM default folder under the timestamped
                        // name.
                        savedFilePath = FileUtil.getDCIMDefaultPath() + "/" + fileName;

                        // 保存图片的输出尺寸
                        Bitmap newbmp = Bitmap.createScaledBitmap(bitmap, 1182, 1772, false);
                        // The 900 × 1350 capture is stretched to 1182 × 1772, about 1.31 times
                        // each way, without filtering, before being written to savedFilePath.
                        FileUtil.saveToLocal(mContext, newbmp, savedFilePath);

                        // Frees the scaled copy once it is written.
                        if (!newbmp.isRecycled())
                            newbmp.recycle();

                        // Adds the saved file to the gallery so it shows up there.
                        GalleryUtils.ContentResolverPhoto(mContext, fileName, savedFilePath);
                    }

                    Message msg = Message.obtain();
                    if (msg == null)
                        msg = new Message();
                    // Success depends only on a path having been set.
                    if (savedFilePath != null) {
                        msg.obj = android.R.attr.path;
                        msg.what = 1;
                        // Reports success to the UI thread; the dialog is also dismissed in
                        // finally.
                        onSaveSucceeded();
                    } else {
                        msg.what = 0;
                        onSaveFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception thrown in the block reports failure.
                    onSaveFailed();
                } finally {
                    dismissDialog();
                }
            }
        });
    }

    private void onSaveFailed() {
        // Posted to the UI thread because saveCard calls this from its worker.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Keeps the button in save mode so the next tap tries again.
                saved = false;
                ToastUtils.showShort(R.string.save_fail);
                dismissDialog();
            }
        });
    }

    private void onSaveSucceeded() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Switches the save button to opening savedFilePath on the next tap.
                saved = true;
                ToastUtils.showShort(R.string.save_success);
                dismissDialog();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                if (saved) {
                    // A second tap shows the saved image rather than writing another file.
                    GalleryUtils.toPhoto(mContext, savedFilePath);
                } else {
                    // Without a prior success, a tap asks for write permission and saves only once
                    // it is granted.
                    requestStoragePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            default:
                break;
        }
    }
}
