/*
 * Shows a printable merchant card for the cashier passed in the intent: a background image, the
 * shop name and a QR code that encodes a link built from the shop and cashier aliases. initData
 * sizes the card frame from the screen width. initEvent builds the link and starts QR generation,
 * loading the shop logo through Glide when its URL is valid and falling back to a plain code
 * otherwise. The newest generated bitmap is held only through a weak reference. Pressing save asks
 * for storage permission, then on a worker thread draws the whole frame into a bitmap, scales it
 * and writes it to the DCIM folder; once saved, the button opens that file instead.
 */
package com.velriro.lxq.manager.module.merchantcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.cashiermanage.CashierBean;
import com.velriro.lxq.manager.module.h5shop.H5QRCodeActivity;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.utils.DateUtils;
import com.velriro.lxq.manager.utils.FileUtils;
import com.velriro.lxq.manager.utils.QrCodeUtils;
import com.velriro.lxq.manager.utils.QrLogoUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.ThreadUtils;
import com.velriro.lxq.manager.utils.glide.ImageLoader;
import com.velriro.lxq.manager.utils.glide.ImageUrlHelper;
import com.velriro.lxq.manager.utils.glide.RoundedCornersTransform;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.google.zxing.WriterException;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SaveMerchantCardActivity extends AbsAppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private ImageView bgImageView, qrCodeView;
    private TextView nameText;
    private Button saveButton;
    Activity activity;
    PercentRelativeLayout relativeLayout;

    protected CashierBean cashier;
    String savedFilePath;
    /**
     * Newest QR bitmap, weakly held; the save worker writes a file only while it is still
     * reachable. It is replaced by cacheBitmap and cleared in onDestroy.
     */
    protected WeakReference<Bitmap> bitmapRef;
    /**
     * Side length in pixels passed to both QR generators; it stays 0 until initData sets it, so QR
     * generation in initEvent relies on initData having run first.
     */
    protected int codeSize = 0;
    protected AppContext appContext;
    private String qrUrl = "";
    /**
     * Set true on the UI thread after a save reports success; while true, the save button opens
     * savedFilePath instead of saving again.
     */
    protected boolean saved = false;
    private int qrWidth, qrHeight;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_save_qrcode;
    }

    @Override
    public final void initView() {
        externalHelper = new TitleBar(this, "保存二维码", " ");
        // The right view swallows clicks without doing anything
        externalHelper.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public final void initData() {
        activity = this;
        codeSize = ScreenUtils.dpToPx(activity, 400.0F);
        relativeLayout = (PercentRelativeLayout) findViewById(R.id.relativeLayout);
        saveButton = (Button) findViewById(R.id.btn_save);
        qrCodeView = (ImageView) findViewById(R.id.iv_qr_code);
        bgImageView = (ImageView) findViewById(R.id.iv);
        nameText = (TextView) findViewById(R.id.tv_name);
        // The frame is the screen width minus the 30 dp side margins set below, at a 2:3 ratio; on
        // a 1080 px screen at density 3, 60 dp is 180 px, so qrWidth is 900 and qrHeight 1350.
        qrWidth = ScreenUtils.getDisplayMetrics(context).widthPixels - ScreenUtils.dpToPx(context, 60.0F);
        qrHeight = (int) (qrWidth * 1.5);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(qrWidth, qrHeight);
        params.setMargins(ScreenUtils.dpToPx(context, 30.0F), ScreenUtils.dpToPx(context, 16.0F), ScreenUtils.dpToPx(context, 30.0F), ScreenUtils.dpToPx(context, 16.0F));
        relativeLayout.setLayoutParams(params);

        // Text size grows linearly with the screen diagonal and is applied in sp: 6 inches gives
        // 16, 5 inches gives (int) 13.33 = 13.
        int nameTextSize = (int) (H5QRCodeActivity.getScreenInches(this) / 6.0 * 16.0);
        nameText.setTextSize(nameTextSize);
    }

    @Override
    public final void initListener() {
        saveButton.setOnClickListener(this);
    }

    @Override
    public final void initEvent() {
        appContext = (AppContext) getApplicationContext();
        ImageLoader.getInstance();
        Glide.get(context).clearMemory();

        Intent intent = getIntent();
        // With no cashier extra, qrUrl stays empty and logoUrl null, so a plain code of the empty
        // string is shown and the save button does nothing.
        cashier = (CashierBean) intent.getSerializableExtra("codeInfo");

        ImageLoader.getInstance().loadImage(context, "http://pic.merchant.example/common/qcodeDesktop.jpg", bgImageView, qrWidth, qrHeight);
        String logoUrl = null;
        if (cashier != null) {
            logoUrl = CommonUtils.mUtils.getShopLogo(AccountHelper.getInstance().getShopLogoPath(SaveMerchantCardActivity.this), AccountHelper.getInstance().getShopLogoHost(SaveMerchantCardActivity.this));
            String shopAlias = cashier.getQcodeAlias();
            String cashierAlias = cashier.getCasherAlias();
            // The alias from getQcodeAlias forms the path, and the cashier alias and the account's
            // shop alias form the query; all are concatenated without URL encoding.
            qrUrl = ("http://m.merchant.example/qcode/" + shopAlias + "?casher=" + cashierAlias + "&shopAlias=" + AccountHelper.getInstance().getShopAlias(SaveMerchantCardActivity.this));
        }


        // A WriterException from the synchronous plain path skips setText, so the shop name is
        // left unset.
        try {
            loadQrImage(qrUrl, logoUrl, qrCodeView);
            nameText.setText(AccountHelper.getInstance().getShopName(this));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a usable logo URL the code is generated and shown synchronously; otherwise the logo
     * loads asynchronously and this returns before any image is set. Both failure paths of the
     * logo load call back here with a null logo, which takes the plain path, so the recursion is
     * at most one level deep.
     */
    private void loadQrImage(final String qrUrl, String logoUrl, final ImageView qrCodeView) throws WriterException {
        if (CommonUtils.mUtils.isEmptys(logoUrl) || !CommonUtils.mUtils.isURL(logoUrl)) {
            Bitmap map = QrCodeUtils.createQrCode(qrUrl, codeSize);
            cacheBitmap(map);
            qrCodeView.setImageBitmap(map);
            return;
        }

        // The logo is requested as a 40 dp square thumbnail and given rounded corners with radius
        // 6 before it is combined with the code.
        int logoSize = ScreenUtils.dpToPx(activity, 40.0F);
        String url = ImageUrlHelper.getInstance().getThumbnailUrl(logoUrl, logoSize, logoSize, true);
        Glide.with(this).load(url).asBitmap()
                .transform(new Transformation[]{new RoundedCornersTransform(AppContext.getInstance(), 6)})
                .into(new com.bumptech.glide.request.target.SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        Bitmap logo = (Bitmap) resource;
                        Bitmap finalImage = null;
                        try {
                            finalImage = QrLogoUtils.createQrCodeWithLogo(qrUrl, codeSize, logo);
                            // cacheBitmap ignores null, so a failed combine keeps the previous
                            // reference until the plain-code fallback below replaces it.
                            cacheBitmap(finalImage);
                            if (finalImage == null) {
                                loadQrImage(qrUrl, null, qrCodeView);
                                return;
                            }
                            qrCodeView.setImageBitmap(finalImage);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        try {
                            loadQrImage(qrUrl, null, qrCodeView);
                        } catch (WriterException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Keeps only the newest bitmap, clearing the old reference before replacing it; null input
     * leaves the current reference unchanged.
     */
    private void cacheBitmap(Bitmap finalImage) {
        if (finalImage != null) {
            if (bitmapRef == null) {
                bitmapRef = new WeakReference<>(finalImage);
            } else {
                bitmapRef.clear();
                bitmapRef = null;
                bitmapRef = new WeakReference<>(finalImage);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                MobclickAgent.onEvent(activity, "CashUI_SaveQrCodeClick");
                // Without a cashier the press only records the analytics event.
                if (cashier != null) {
                    if (!saved) {//保存二维码
                        saveQRCode();
                        return;
                    }
                    AppTools.tools.toPhoto(SaveMerchantCardActivity.this, savedFilePath);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public final void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only denials for code 103, the storage request made in saveQRCode, are handled; the
        // helper shows the denial hint when the user chose never to be asked again.
        if (requestCode == 103) {
            EasyPermissions.checkDeniedPermissionsNeverAskAgain(SaveMerchantCardActivity.this, getString(R.string.premission_hint_denied_save_photo), perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handing the result to EasyPermissions triggers the granted or denied callbacks and
        // reruns methods annotated with the matching code, so a grant re-enters saveQRCode.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(103)
    private void saveQRCode() {
        if (EasyPermissions.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            showLoading("保存中.....");
            ThreadUtils.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If the weak reference was cleared, nothing is written and savedFilePath
                        // keeps its earlier value, null on a first attempt, which picks the branch
                        // below.
                        if (bitmapRef != null && bitmapRef.get() != null) {
                            String unique = DateUtils.formatDate(DateUtils.DATE_FORMAT, System.currentTimeMillis());
                            String qrCodeLocalPath = unique + "_code.jpg";
                            savedFilePath = FileUtils.mUtils.getDCIMDefaultPath() + "/" + qrCodeLocalPath;
                            // Captures the frame as currently drawn, covering background, code and
                            // name, rather than the cached bitmap; an unlaid-out frame has width
                            // or height 0, createBitmap throws, and the catch below handles it.
                            Bitmap map = Bitmap.createBitmap(relativeLayout.getWidth(), relativeLayout.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(map);
                            relativeLayout.draw(canvas);
                            // Scaled to 1182 by 1772 pixels without filtering; for the 900 by 1350
                            // frame above both factors are about 1.313, so the 2:3 shape is kept.
                            Bitmap map2 = Bitmap.createScaledBitmap(map, 1182, 1772, false);
                            FileUtils.saveToLocal(activity, map2, savedFilePath);
                            // The scaled copy is freed once it has been written and before the
                            // gallery insert.
                            if (!map2.isRecycled())
                                map2.recycle();
                            // 把文件插入到系统图库
                            AppTools.tools.ContentResolverPhoto(activity, qrCodeLocalPath, savedFilePath);
                        }
                        Message message = Message.obtain();
                        if (message == null)
                            message = new Message();
                        // Success is decided by savedFilePath alone; the flag and toast are
                        // switched to the UI thread because this body runs on a worker.
                        if (savedFilePath != null) {
                            message.obj = android.R.attr.path;
                            message.what = 1;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    saved = true;
                                    ToastUtils.show(activity, "二维码保存成功");
                                    dismissDialog();
                                }
                            });

                        } else {
                            message.what = 0;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    saved = false;
                                    ToastUtils.show(activity, "保存失败\n有可能存储空间不足,请稍后重试！");
                                    dismissDialog();
                                }
                            });

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(activity, "保存失败\n有可能存储空间不足,请稍后重试！");
                            }
                        });
                        dismissDialog();
                    } finally {
                        // Runs on every exit from the worker, so the loading dialog is dismissed
                        // even when neither branch's own call has run.
                        dismissDialog();
                    }
                }
            });
        } else {
            // Without the permission, the request uses code 103; a grant brings control back here
            // through the annotation, and a denial goes to onPermissionsDenied.
            EasyPermissions.requestPermissions(this, this.getString(R.string.premission_hint_request_save_photo), 103,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Drops the weak reference and requests a collection before the activity is torn down;
            // a null reference skips both.
            if (bitmapRef != null) {
                bitmapRef.clear();
                bitmapRef = null;
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
