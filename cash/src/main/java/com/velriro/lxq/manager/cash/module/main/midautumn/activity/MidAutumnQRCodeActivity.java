/*
 * Shows the QR code for a game alias and lets the user save the drawn code to the gallery or open
 * a screen that binds a physical code. The alias comes from the intent or from a "mid_autumn_bind"
 * EventBus event. Either source starts queryQrCodeInfo, whose result goes through showQrCodeInfo
 * to loadQrCode and then to refreshBindStatus. loadQrCode either downloads a logo with Glide or
 * falls back to a locally generated code. Generated bitmaps pass through cacheQrBitmap into
 * bitmapRef, which saveQrCodeImage checks before saving. Both generation paths use qrCodeSize,
 * which initView sets and which is 0 until then. Button clicks first ask for a permission: camera
 * opens the bind screen, and storage starts the save on a pool thread that reports back on the UI
 * thread.
 */
package com.velriro.lxq.manager.cash.module.main.midautumn.activity;

import android.Manifest;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.PermissionHelper;
import com.velriro.lxq.manager.cash.base.PermissionListener;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.module.main.midautumn.bean.MidAutumnQRCodeBean;
import com.velriro.lxq.manager.cash.util.DateUtils;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.util.EncodingHandler2;
import com.velriro.lxq.manager.cash.util.FileUtil;
import com.velriro.lxq.manager.cash.util.GalleryUtils;
import com.velriro.lxq.manager.cash.util.PoolManager;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.OSSUrlStyle;
import com.velriro.lxq.manager.cash.util.glide.RoundedCornersTransformation;
import com.google.zxing.WriterException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.lang.ref.WeakReference;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MidAutumnQRCodeActivity extends BaseActivity implements CancelAdapt {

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
     * Read from AccountManager in initData and sent as the merId query parameter.
     */
    private String merchantId;

    /**
     * Comes from the intent extra "gameAlias" or is replaced by a bind event. It is also passed on
     * to BindQRCodeActivity.
     */
    private String gameAlias;

    /**
     * Holds the last non-null result of the query. A null result leaves it as it was.
     */
    private MidAutumnQRCodeBean qrCodeBean;

    /**
     * The text that gets encoded into the QR bitmap.
     */
    private String qrCodeUrl;

    /**
     * Side length in pixels of the generated QR bitmap. It is also the base for the logo size.
     */
    private int qrCodeSize = 0;

    /**
     * Written on the save thread. Whether it is null is what the save task uses to choose the
     * success toast or the failure toast.
     */
    private String savedImagePath;

    /**
     * 扑抓的内存引用
     */
    protected WeakReference<Bitmap> bitmapRef;

    /**
     * 保存二维码成功标识
     */
    protected boolean saveSucceeded = false;

    @Override
    public int getContextResourceId() {
        return R.layout.mid_autumn_activity_qrcode;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.mid_autumn_qrcode_title);

        Resources resources = getResources();
        int margin = (int) resources.getDimension(R.dimen.dp34);
        int marginTop = (int) resources.getDimension(R.dimen.dp40);
        int px68 = (int) resources.getDimension(R.dimen.dp68);

        // Example: with a screen width of 1080 and dp68 at 204 px, bgWidth is 876, bgHeight is
        // (int) 963.6 = 963, and qrCodeSize is (int) (876 / 1.7) = 515.
        int screenWidth = DisplayUtil.getDisplayMetrics(mContext).widthPixels;
        int bgWidth = screenWidth - px68;
        int bgHeight = (int) (bgWidth * 1.1);

        qrCodeSize = (int) (bgWidth / 1.7d);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bgWidth, bgHeight);
        // The side margins are dp34 each, which adds up to the dp68 taken off the width, so the
        // background is centred horizontally.
        layoutParams.setMargins(margin, marginTop, margin, 0);

        rlBg.setLayoutParams(layoutParams);
    }

    @Override
    public void initData() {
        merchantId = AccountManager.getInstance().getMerchantId();
        gameAlias = getIntent().getStringExtra("gameAlias");

        // With no alias in the intent no query is made, and the screen waits for a bind event to
        // supply one.
        if (!TextUtils.isEmpty(gameAlias)) {
            queryQrCodeInfo();
        }
    }

    /**
     * Only "mid_autumn_bind" events with a non-empty value trigger a new query. The value is cast
     * to String, so any other type throws here.
     */
    @Subscribe
    public void event(TaggedValue taggedValue) {
        if ("mid_autumn_bind".equals(taggedValue.getName())) {
            String gameAlias = (String) taggedValue.getValue();
            if (!TextUtils.isEmpty(gameAlias)) {
                this.gameAlias = gameAlias;
                queryQrCodeInfo();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy, so events reach this activity only while it is
        // alive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);

        try {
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

    /**
     * A "bound" status turns the button into plain, disabled text that shows the bound code
     * number. "invalid" or "deny" hide and disable it. An empty or any other status leaves the
     * button as the layout defines it.
     */
    private void refreshBindStatus(MidAutumnQRCodeBean qrCodeBean) {
        String bindStatus = qrCodeBean.getBindStatus();
        if (!TextUtils.isEmpty(bindStatus)) {
            if ("bound".equals(bindStatus)) {
                tvBindQrCode.setText(getString(R.string.mid_autumn_bind_qrcode, qrCodeBean.getQcodeNo()));
                tvBindQrCode.setTextColor(getResources().getColor(R.color.text_content));
                tvBindQrCode.setTextSize(14f);
                tvBindQrCode.setBackgroundResource(R.drawable.transparency);
                tvBindQrCode.setEnabled(false);
            } else if ("invalid".equals(bindStatus) || "deny".equals(bindStatus)) {
                tvBindQrCode.setVisibility(View.GONE);
                tvBindQrCode.setEnabled(false);
            }
        }

    }

    /**
     * 查询二维码信息
     */
    private void queryQrCodeInfo() {
        // GET request with the merchant id and alias, tagged with this activity. A null resultObj
        // is ignored, so the screen keeps whatever it showed before.
        OkGo.<ResponseRoot<MidAutumnQRCodeBean>>get("https://api.shop.example/api/activity/dice/qcode/query-dice-pre-qcode-info")
                .tag(this)
                .params("merId", merchantId)
                .params("gameAlias", gameAlias)
                .execute(new DialogCallback<ResponseRoot<MidAutumnQRCodeBean>>(MidAutumnQRCodeActivity.this) {

                    @Override
                    public void onSuccess(Response<ResponseRoot<MidAutumnQRCodeBean>> response) {
                        qrCodeBean = response.body().getResultObj();
                        if (qrCodeBean != null) {
                            showQrCodeInfo(qrCodeBean);
                        }
                    }
                });
    }

    /**
     * 展示信息
     */
    private void showQrCodeInfo(MidAutumnQRCodeBean qrCodeBean) {
        // The response can arrive after the user has left, so a finishing activity skips all view
        // updates.
        if (isFinishing()) {
            return;
        }

        qrCodeUrl = qrCodeBean.getQcodeUrl();
        // Falls back to the generic title string when the game has no name.
        tvShopName.setText(TextUtils.isEmpty(qrCodeBean.getGameName()) ? getString(R.string.mid_autumn_title) : qrCodeBean.getGameName());

        try {
            // A WriterException from encoding is only printed. The bind status below is still
            // refreshed.
            loadQrCode(qrCodeUrl, StringBuilderUtils.getPicPath(qrCodeBean.getGameLogo()), ivQrcode);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        refreshBindStatus(qrCodeBean);
    }

    @OnClick({R.id.iv_back, R.id.tv_bind_qr_code, R.id.tv_ok})
    public void onViewClicked(View view) {
        // All three buttons share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_bind_qr_code:
                // Binding needs the camera, so the bind screen opens only after that permission is
                // granted.
                checkPermissionsThenRun(Manifest.permission.CAMERA);

                break;

            case R.id.tv_ok:
                checkPermissionsThenRun(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                break;
        }
    }

    /**
     * Each caller passes exactly one permission. onGranted therefore decides what to do from the
     * first entry alone: camera opens BindQRCodeActivity with the current alias, and storage
     * starts the save.
     */
    private void checkPermissionsThenRun(String... permissions) {
        requestPermission(new PermissionListener() {
            @Override
            public void onGranted(List<String> permissionsInTurn, boolean isAll) {
                if (Manifest.permission.CAMERA.equals(permissionsInTurn.get(0))) {
                    goActivity(BindQRCodeActivity.class, new NameValue("gameAlias", gameAlias));
                } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissionsInTurn.get(0))) {
                    saveQrCodeImage();
                }
            }

            @Override
            public void onDenied(List permissionsInTurn, boolean isAll) {
                // Denials are left to PermissionHelper. Neither the bind screen nor the save runs.
                PermissionHelper.dispatchPermissionResult(this, permissionsInTurn, isAll);
            }
        }, permissions);
    }

    /**
     * 保存图片到本地
     */
    protected void saveQrCodeImage() {
        //保存到本地
        dialogShow(getString(R.string.saving));
        // Drawing and writing the file run on a pool thread. The toasts and the dialog changes are
        // posted back through runOnUiThread.
        PoolManager.create().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // Nothing is written unless a generated code is still cached. The cached
                    // bitmap is not itself saved: the image view is redrawn into a new ARGB_8888
                    // bitmap of the view's current size, so the file matches what is on screen.
                    if (bitmapRef != null && bitmapRef.get() != null) {
                        String saveTime = DateUtils.getData(DateUtils.mDateFormat_yyyy_MM_dd_HH_mm_ss, System.currentTimeMillis());
                        // The file name is a formatted timestamp followed by
                        // "_mid_autumn_code.jpg", placed under the default DCIM path.
                        String name = saveTime + "_mid_autumn_code.jpg";
                        savedImagePath = FileUtil.getDCIMDefaultPath() + "/" + name;

                        Bitmap qrCodeBitmap = Bitmap.createBitmap(ivQrcode.getWidth(), ivQrcode.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(qrCodeBitmap);
                        ivQrcode.draw(canvas);
                        FileUtil.saveToLocal(mContext, qrCodeBitmap, savedImagePath);
                        if (!qrCodeBitmap.isRecycled()) {
                            // Only the written file is needed afterwards, so the copy is recycled
                            // at once.
                            qrCodeBitmap.recycle();
                        }

                        GalleryUtils.ContentResolverPhoto(mContext, name, savedImagePath);
                    }

                    Message message = Message.obtain();
                    if (message == null) {
                        message = new Message();
                    }
                    // Success or failure is chosen only by whether savedImagePath holds a value.
                    if (savedImagePath != null) {
                        message.obj = android.R.attr.path;
                        message.what = 1;

                        showSaveSuccess();
                    } else {
                        message.what = 0;

                        showSaveFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showSaveFailure();
                } finally {
                    dismissDialog();
                }
            }
        });
    }

    /**
     * Called from the pool thread, so the flag change and the toast are posted to the UI thread.
     */
    private void showSaveFailure() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                saveSucceeded = false;
                ToastUtils.showShort(R.string.save_fail);

                dismissDialog();
            }
        });
    }

    /**
     * Sets the success flag on the UI thread, then shows the toast and closes the dialog.
     */
    private void showSaveSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                saveSucceeded = true;
                ToastUtils.showShort(R.string.save_success);
                dismissDialog();
            }
        });
    }

    /**
     * 加载二维码
     */
    private void loadQrCode(String qrCodeUrl, String logoUrl, ImageView targetView) throws WriterException {
        // With no logo URL, the code is generated locally with the launcher icon as its centre
        // image, then cached and shown.
        if (TextUtils.isEmpty(logoUrl)) {//创建二维码
            Bitmap bitmap = createQrBitmap(qrCodeUrl);
            cacheQrBitmap(bitmap);

            targetView.setImageBitmap(bitmap);
        } else {//加载logo，创建二维码
            loadQrCodeWithLogo(qrCodeUrl, logoUrl, targetView);
        }
    }

    /**
     * 下载logo，生成二维码
     */
    private void loadQrCodeWithLogo(String qrCodeUrl, String logoUrl, ImageView targetView) {
        // The logo is a fifth of the code's side: with qrCodeSize 515, logoSize is 103. The OSS
        // style URL asks for a resized jpg of that size.
        int logoSize = qrCodeSize / 5;
        logoUrl = OSSUrlStyle.getInstance().getUrl(logoUrl, logoSize, logoSize, true, "jpg");

        final RequestOptions options = new RequestOptions().transform(new RoundedCornersTransformation(mContext, 6, 0));
        // Checked before Glide starts, so a finishing activity never issues the logo request.
        if (isFinishing()) {
            return;
        }

        Glide.with(mContext).asBitmap().load(logoUrl).apply(options).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                try {
                    // Draws the downloaded logo into the code. cacheQrBitmap ignores null, so a
                    // failed merge leaves the earlier cache in place.
                    Bitmap bitmap = EncodingHandler2.createQRCodeAndLogo(qrCodeUrl, qrCodeSize, resource);
                    cacheQrBitmap(bitmap);

                    // When the merge returns null, the code is regenerated along the local
                    // launcher-icon path.
                    if (bitmap == null) {
                        loadQrCode(qrCodeUrl, null, targetView);
                    } else {
                        targetView.setImageBitmap(bitmap);
                    }
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // If the logo download fails, the launcher-icon code is shown instead, so the view
                // still gets a code.
                super.onLoadFailed(errorDrawable);

                try {
                    loadQrCode(qrCodeUrl, null, targetView);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 创建二维码
     */
    private Bitmap createQrBitmap(String qrCodeUrl) throws WriterException {
        // Encodes the URL at qrCodeSize, with the launcher icon drawn in the centre.
        return EncodingHandler2.createQRCodeAndLogo(qrCodeUrl, qrCodeSize, R.mipmap.ic_launcher);
    }

    /**
     * cacheQr
     */
    private void cacheQrBitmap(Bitmap bitmap) {
        // A null bitmap is ignored. Otherwise the old reference is cleared and replaced, so
        // bitmapRef always points at the most recently generated code.
        if (bitmap != null) {
            if (bitmapRef == null) {
                bitmapRef = new WeakReference<>(bitmap);
            } else {
                bitmapRef.clear();
                bitmapRef = null;
                bitmapRef = new WeakReference<>(bitmap);
            }
        }
    }
}
