/*
 * Builds a screen for sharing or saving a store's QR code: either a poster (background image,
 * logo, name and a small QR) or a standalone square QR image. initEvent requests the poster list;
 * posterCallback fills styleList, which backs the horizontal StyleAdapter strip, and sizes the
 * poster views. Tapping a style switches currentMode and the visible layout. A custom background
 * goes through pick, crop, optional compression, upload and a follow-up post. Saving and sharing
 * both draw the visible layout onto a Bitmap, shrinking the text first and putting it back with
 * restorePoster. Saving needs storage permission via EasyPermissions request 103.
 */
package com.velriro.lxq.manager.module.h5shop;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.interfaces.RequestCallback;
import com.velriro.lxq.manager.bean.CropBean;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.bean.UploadPicBean;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.exteranal.photomultiselect.ImageInfo;
import com.velriro.lxq.manager.exteranal.photomultiselect.PhotoCropActivity;
import com.velriro.lxq.manager.exteranal.photomultiselect.PhotoPickActivity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.utils.DateUtils;
import com.velriro.lxq.manager.utils.FileUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.QrCodeUtils;
import com.velriro.lxq.manager.utils.QrLogoUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.ThreadUtils;
import com.velriro.lxq.manager.utils.imagecompress.ImageCompressor;
import com.velriro.lxq.manager.utils.glide.ImageLoader;
import com.velriro.lxq.manager.utils.glide.ImageUrlHelper;
import com.velriro.lxq.manager.utils.glide.RoundedCornersTransform;
import com.velriro.lxq.manager.utils.sharesdk.ShareHelper;
import com.velriro.lxq.manager.utils.sharesdk.ShareItem;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.google.zxing.WriterException;
import com.squareup.okhttp.Request;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Listens to its own click views, to share results from the share SDK (onComplete, onError,
 * onCancel), and to EasyPermissions results for the save flow.
 */
public class H5QRCodeActivity extends AbsAppCompatActivity implements View.OnClickListener, PlatformActionListener, EasyPermissions.PermissionCallbacks {

    /**
     * Display width in pixels, set in posterCallback; type 2 styles load their image at half of
     * it, so it stays 0 until the poster list has arrived.
     */
    int screenWidth;
    private TextView okText;
    private RecyclerView recyclerView;
    /**
     * Style entries in strip order: one type 0 entry per server poster, then an optional custom
     * type 0 entry, then the type 1 store-link QR, then an optional type 2 entry; selectedPosition
     * indexes into this list.
     */
    List<QRCodeStyleBean> styleList = new ArrayList<>();
    StyleAdapter styleAdapter;
    private View topView;
    ImageView bgImage;
    private LinearLayout rootLayout;
    private RelativeLayout relativeLayout;
    private ImageView logoImage;
    private ImageView qrImage;
    private RelativeLayout bottomLayout;
    RelativeLayout posterLayout;
    RelativeLayout qrLayout;
    ImageView qrPosterImage;
    TextView exchangeBgText;
    TextView nameText;
    /**
     * Store page link built from the shop alias and cashier id; it is both the QR content and the
     * type 1 entry's picPath.
     */
    String shopUrl;
    /**
     * Logo URL passed to createQrImage; the QR gets a logo in its middle only when this is
     * non-empty and passes isURL.
     */
    String shopLogo;
    private String shopName;
    private String logoUrl;
    PosterBean posterBean;
    TextView diyText;
    TextView hintText;
    /**
     * Server-side path returned by the upload, sent on to the change-share-custom request and
     * copied into every custom entry once that succeeds.
     */
    String uploadedPicPath;
    private ShareHelper shareHelper;
    /**
     * Most recent QR bitmap from createQrImage, held weakly; saveQRCode writes a file only while
     * this still resolves to a bitmap.
     */
    protected WeakReference<Bitmap> bitmapRef;
    String savedPicPath;
    /**
     * Saved file path per style position, so a second save of the same style opens the existing
     * file instead of capturing again.
     */
    private final HashMap<Integer, String> savedPaths = new HashMap<>();
    /**
     * Poster view size in pixels, computed in posterCallback at a 0.6 width-to-height ratio;
     * poster backgrounds load at half of these values.
     */
    int posterHeight;
    int posterWidth;
    /**
     * Index of the tapped style; used in the saved file name, as the key in savedPaths, and to
     * mark that entry's save result.
     */
    int selectedPosition;
    /**
     * Base text size for the name and hint views, scaled by screen diagonal; restorePoster resets
     * both views to it after a capture.
     */
    int textSize;
    /**
     * Whether the selected poster is the user-customisable one; only then are the
     * change-background or DIY prompts shown.
     */
    boolean currentCustom;
    /**
     * Whether the custom poster already has an uploaded background: true shows the
     * change-background prompt, false shows the DIY prompt.
     */
    boolean currentSetCustom;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_h5_qrcode;
    }

    @Override
    public final void initView() {
        externalHelper = new TitleBar(this, "二维码");
    }

    /**
     * Looks up the views and attaches the style strip; the strip is empty until posterCallback
     * fills styleList and calls setNewData.
     */
    @Override
    public final void initData() {
        rootLayout = findViewById(R.id.root);
        relativeLayout = findViewById(R.id.relativeLayout);
        okText = findViewById(R.id.tv_ok);
        topView = findViewById(R.id.inc_top);
        bgImage = findViewById(R.id.ivBg);
        logoImage = findViewById(R.id.ivLogo);
        qrImage = findViewById(R.id.ivCode);
        nameText = findViewById(R.id.tvName);
        bottomLayout = findViewById(R.id.rlBottom);
        posterLayout = findViewById(R.id.rlPoster);
        qrLayout = findViewById(R.id.rlQRCode);
        qrPosterImage = findViewById(R.id.ivQRCode);
        exchangeBgText = findViewById(R.id.tv_exchange_bg);
        diyText = findViewById(R.id.tv_diy);
        hintText = findViewById(R.id.tvHint);
        recyclerView = findViewById(R.id.recyclerView);
        // Horizontal, non-reversed layout so the styles scroll sideways under the preview.
        recyclerView.setLayoutManager(new LinearLayoutManager(H5QRCodeActivity.this,LinearLayoutManager.HORIZONTAL,false));
        styleAdapter = new StyleAdapter(styleList,H5QRCodeActivity.this);
        recyclerView.setAdapter(styleAdapter);
        // Selecting a style keeps exactly one entry selected and switches the preview by the
        // entry's type: 0 shows the poster, 1 draws the store QR full width, 2 loads a remote
        // image into the square QR view.
        styleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every other selection so the adapter highlights only the tapped item.
                for (int i = 0;i < styleList.size();i++){
                    if(i == position){
                        styleList.get(i).setSelected(true);
                    }else {
                        styleList.get(i).setSelected(false);
                    }
                }
                selectedPosition = position;
                // currentMode is set from the same type and later picks which view saveQRCode and
                // the share listener capture: 0 captures posterLayout, anything else captures
                // qrPosterImage.
                switch (styleList.get(position).getType()){
                    case 0:
                        currentMode = 0;
                        qrLayout.setVisibility(View.GONE);
                        posterLayout.setVisibility(View.VISIBLE);
                        // Loads the poster background at half the poster size, so a 930 by 1550
                        // poster asks for 465 by 775 pixels.
                        ImageLoader.getInstance().loadWithSize(context, "http://pic.storefront.example/" + styleList.get(position).getPicPath(), bgImage, posterWidth / 2, posterHeight / 2);
                        currentCustom = styleList.get(position).isCustom();
                        currentSetCustom = styleList.get(position).isSetCustom();
                        // Prompt choice for a custom poster: with a background set the change
                        // prompt shows, without one the DIY prompt shows; both hide for a server
                        // poster.
                        if(currentCustom){
                            if(currentSetCustom){
                                exchangeBgText.setVisibility(View.VISIBLE);
                                diyText.setVisibility(View.GONE);
                            }else {
                                exchangeBgText.setVisibility(View.GONE);
                                diyText.setVisibility(View.VISIBLE);
                            }
                        }else {
                            exchangeBgText.setVisibility(View.GONE);
                            diyText.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        currentMode = 1;
                        qrLayout.setVisibility(View.VISIBLE);
                        posterLayout.setVisibility(View.GONE);
                        try {
                            // Type 1 builds the store QR at full screen width with type 1, which
                            // in createQrImage selects QrCodeUtils instead of QrLogoUtils.
                            createQrImage(shopUrl, shopLogo, qrPosterImage, ScreenUtils.getDisplayMetrics(H5QRCodeActivity.this.context).widthPixels, 1);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        currentMode = 2;
                        qrLayout.setVisibility(View.VISIBLE);
                        posterLayout.setVisibility(View.GONE);
                        // Type 2 has no generated QR; its image comes from the entry's picPath,
                        // loaded at half the screen width in both dimensions.
                        ImageLoader.getInstance().loadWithSize(context, "http://pic.storefront.example/" + styleList.get(position).getPicPath(), qrPosterImage, screenWidth / 2, screenWidth / 2);
                        break;
                }
                // Redraws all items so the old highlight goes away along with the new one
                // appearing.
                styleAdapter.notifyDataSetChanged();
            }
        });
        ScreenUtils.adjustPadding(okText);

    }

    /**
     * Returns the physical screen diagonal in inches rounded to one decimal. The result goes into
     * the static screenInches cache on the first successful call and later calls return that
     * cache; if measuring throws, the cached value is returned, which is 0 before any success.
     */
    public static double getScreenInches(Activity activity) {
        if (screenInches != 0) {
            return screenInches;
        }
        try {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);

            int x, y;
            // Picks the widest pixel size the platform gives: getRealSize from API 17, the
            // getRawWidth and getRawHeight methods by reflection on API 14 to 16, and otherwise
            // the metrics size, which can exclude system decorations.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                display.getRealSize(point);
                x = point.x;
                y = point.y;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Reflection is used because these Display methods are not in the public API on
                // API 14 to 16; a missing method throws and lands in the catch below.
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                x = (Integer) mGetRawW.invoke(display);
                y = (Integer) mGetRawH.invoke(display);
            } else {
                x = dm.widthPixels;
                y = dm.heightPixels;
            }
            // Converts pixels to inches per axis with the measured dpi. Example: 1080 by 1920 at
            // 440 dpi gives 2.45 by 4.36 inches and a diagonal of about 5.007, which rounds to
            // 5.0.
            float xInches = x / dm.xdpi;
            float yInches = y / dm.ydpi;
            double screenInches = Math.sqrt(xInches * xInches + yInches * yInches);// 屏幕尺寸
            // The local variable hides the static field, so the rounded value has to be stored
            // through the class name on the next line.
            screenInches = new BigDecimal(screenInches).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            H5QRCodeActivity.screenInches = screenInches;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenInches;

    }

    private static double screenInches;

    /**
     * Opens the picker limited to one image; the result comes back to onActivityResult with
     * request code 1002.
     */
    private void pickImage() {
        // 去选择图片
        Intent intent = new Intent(context, PhotoPickActivity.class);
        intent.putExtra("EXTRA_MAX", 1);
        startActivityForResult(intent, 1002);
    }

    /**
     * Two-step chain: 1002 (picked) starts the cropper with request 1001, and 1001 (cropped)
     * uploads the image, compressing it first when it is large. A cancelled result or an empty
     * list ends the chain silently.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002) {
            if (resultCode == RESULT_OK && data != null) {
                // Both the picker and the cropper return their images as a serializable list under
                // the "data" extra.
                List<ImageInfo> list = (List<ImageInfo>) data.getSerializableExtra("data");
                if (list != null && !list.isEmpty()) {
                    Intent intent = new Intent(context, PhotoCropActivity.class);
                    // Crops to 510 by 850, the same 0.6 ratio as the poster and half of the 1020
                    // by 1700 export size.
                    CropBean bean = new CropBean(list, 510, 850);
                    intent.putExtra("bean", bean);
                    startActivityForResult(intent, 1001);
                }

            }
        } else if (requestCode == 1001) {
            if (resultCode == RESULT_OK && data != null) {
                List<ImageInfo> list = (List<ImageInfo>) data.getSerializableExtra("data");
                if (list != null && !list.isEmpty()) {
                    ImageInfo source = list.get(0);
                    Uri mUri = Uri.parse(source.path);
                    String path = mUri.getPath();
                    // Files below 600 as reported by FileUtils.getFileSize upload as they are;
                    // larger ones are recompressed first and the compressed file is uploaded.
                    if (FileUtils.getFileSize(path) < 600) {
                        uploadImage(path);
                    } else {
                        // The compressor reports back through compressListener, so uploadImage
                        // runs inside onSuccess instead of after compress returns.
                        ImageCompressor compressor = ImageCompressor.with(context).load(path);
                        compressor.quality = 3;
                        compressor.compressListener = new ImageCompressor.CompressListener() {

                            @Override
                            public void onSuccess(final File file) {
                                // A null file means compression produced nothing, so the user is
                                // told to pick another image and nothing is uploaded.
                                if (file == null) {
                                    ToastUtils.show(context, "图片不存在，请选择其他图片");
                                    return;
                                }
                                URI uri = file.toURI();
                                uploadImage(uri.getPath());
                            }

                            @Override
                            public void onError() {
                                dismissDialog();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showError("图片处理出错，请重新上传！");
                                    }
                                });
                            }
                        };
                        compressor.compress();
                    }
                }
            }
        }
    }

    /**
     * Uploads the cropped image as multipart field "file" with type "share" and the current shop
     * id. On result code 1 it shows the local file as the poster background, stores the server
     * picPath, then posts it to change-share-custom; uploadCallback finishes the flow. Other
     * result codes show the server message.
     */
    private void uploadImage(final String path) {
        showLoading("图片上传中......");
        List<OkHttpUtils.Param> params = new ArrayList<>();
        // AccountHelper.init is called before each AccountHelper read here and in posterCallback.
        params.add(new OkHttpUtils.Param("type", "share"));
        AccountHelper.init();
        String shopId = "" + AccountHelper.getShopId(this);
        params.add(new OkHttpUtils.Param("shopId", shopId));
        OkHttpUtils.upLoadFile("https://shopapi.storefront.example/v1/uploadimg/upload-pic-util?", "file", new File(path), params, new OkHttpUtils.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dismissDialog();
                showErrorNet();
            }

            @Override
            public void onResponse(Object response) {
                dismissDialog();
                try {
                    ResponseRoot bean = (ResponseRoot) response;
                    if (bean != null) {
                        if (bean.getResultCode() == 1) {
                            UploadPicBean uploadPicBean = JsonUtils.fromJson(bean.getResultObj(), UploadPicBean.class);
                            if (uploadPicBean != null) {
                                // Shows the local file right away, before the change-share-custom
                                // request returns.
                                ImageLoader.getInstance().load(context, path, bgImage);
                                uploadedPicPath = uploadPicBean.getPicPath();
                                // The second request sends only uploadedPicPath, via
                                // createPicParams, so the field must be set before this call.
                                postModel("https://shopapi.storefront.example/v1/shopposter/change-share-custom?", createPicParams(), ResponseRoot.class, uploadCallback, H5QRCodeActivity.this);
                            }
                        } else {
                            showError(bean.getResultMsg());
                        }
                    }
                } catch (Exception e) {
                    showErrorParse();
                    e.printStackTrace();
                }
            }

            @Override
            public void onParseError(String value, int requestCode) {
                super.onParseError(value, requestCode);
                dismissDialog();
                showErrorParse();
            }
        }, ResponseRoot.class, this);
    }

    /**
     * Single-parameter body for change-share-custom; it reads uploadedPicPath at call time.
     */
    private List<OkHttpUtils.Param> createPicParams() {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("picPath", uploadedPicPath));
        return params;
    }

    /**
     * Handles the change-share-custom reply. On result code 1 every custom entry takes the new
     * path as picture and thumbnail and is marked as having a background. If the custom poster is
     * on screen, its prompt switches from DIY to change-background.
     */
    RequestCallback uploadCallback = new RequestCallback() {
        @Override
        public void onSuccess(Object model, int requestCode) {
            super.onSuccess(model, requestCode);
            dismissDialog();
            if (model != null) {
                ResponseRoot bean = (ResponseRoot) model;
                if (bean.getResultCode() == 1) {
                    Toast.makeText(context, "背景图上传成功！", Toast.LENGTH_SHORT).show();
                    // The loop updates all entries flagged custom, although posterCallback adds at
                    // most one.
                    for (int i = 0; i < styleList.size(); i++) {
                        if (styleList.get(i).isCustom()) {
                            styleList.get(i).setPicPath(uploadedPicPath);
                            styleList.get(i).setThumbPicPath(uploadedPicPath);
                            styleList.get(i).setSetCustom(true);
                            styleAdapter.notifyDataSetChanged();
                        }
                    }
                    // Only the on-screen prompt needs updating here; other entries get the new
                    // state through setSetCustom and show it when selected again.
                    if (currentCustom) {
                        currentSetCustom = true;
                        exchangeBgText.setVisibility(View.VISIBLE);
                        diyText.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.show(context, bean.getResultMsg());
                }
            }
        }

        @Override
        public void onError(Object model, int requestCode) {
            super.onError(model, requestCode);
            dismissDialog();
        }

        @Override
        public void onFinish(Object model, int requestCode) {
            super.onFinish(model, requestCode);
            dismissDialog();
        }
    };


    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * For save requests (103) that were denied, EasyPermissions checks for never-ask-again denials
     * and, if any, shows the save-photo hint.
     */
    @Override
    public final void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 103) {
            EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.premission_hint_denied_save_photo), perms);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Saves the current preview as a JPEG in the DCIM folder. Without storage permission it only
     * requests it, and EasyPermissions calls this method again after a grant. With permission it
     * hides the poster prompts and resizes the text, waits one layout pass, then draws and writes
     * the image on a worker thread and reports back on the UI thread.
     */
    @AfterPermissionGranted(103)
    void saveQRCode() {
        if (EasyPermissions.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            showLoading("下载中.....");
            if(currentMode == 0){
                if(currentCustom){
                    if(currentSetCustom){
                        exchangeBgText.setVisibility(View.GONE);
                    }else {
                        diyText.setVisibility(View.GONE);
                    }
                }
                // Scales the base text size by the diagonal again. Example: on a 5.0 inch screen
                // the base is 11, and 5.0 / 6 * 11 = 9.17 truncates to 9 for the capture.
                int textSize1 = (int) (getScreenInches(this) / 6 * textSize);
                nameText.setTextSize(textSize1);
                hintText.setTextSize(textSize1);
            }
            // Starts the capture after the pending relayout from the text size change.
            posterLayout.post(new Runnable() {
                @Override
                public void run() {
            ThreadUtils.init().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The capture only happens while a QR bitmap cached by cacheBitmap is
                        // still reachable.
                        if (bitmapRef != null && bitmapRef.get() != null) {

                            String fileName2 = DateUtils.formatDate(DateUtils.format, System.currentTimeMillis());
                            // File name is the formatted current time plus "_shop_code_" and the
                            // style index, so saving different styles at once gives different
                            // names.
                            String newPicPath = fileName2 + "_shop_code_"+selectedPosition+".jpg";
                            savedPicPath = FileUtils.mUtils.getDCIMDefaultPath() + "/" + newPicPath;
                            Bitmap bitmap = null;
                            // Poster mode draws the whole poster layout and scales it to 1020 by
                            // 1700; other modes draw only the square QR view and scale it to 640
                            // by 640.
                            if (currentMode == 0) {
                                Bitmap temp = Bitmap.createBitmap(posterLayout.getWidth(), posterLayout.getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas c = new Canvas(temp);
                                posterLayout.draw(c);
                                bitmap = Bitmap.createScaledBitmap(temp, 1020, 1700, true);
                            } else {
                                Bitmap temp = Bitmap.createBitmap(qrPosterImage.getWidth(), qrPosterImage.getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas c = new Canvas(temp);
                                qrPosterImage.draw(c);
                                bitmap = Bitmap.createScaledBitmap(temp, 640, 640, true);
                            }
                            // The file is written before the bitmap is recycled; recycling first
                            // would leave nothing to save.
                            FileUtils.saveToLocal(context, bitmap, savedPicPath);
                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                            // Registers the new file with the media content resolver so gallery
                            // apps can list it.
                            AppTools.tools.ContentResolverPhoto(context, newPicPath, savedPicPath);
                        }
                        Message msg = Message.obtain();
                        if (msg == null) {
                            msg = new Message();
                        }
                        // UI work such as the list flag, savedPaths, restorePoster and toasts must
                        // run on the main thread, so each result branch posts back through
                        // runOnUiThread.
                        if (savedPicPath != null) {
                            msg.obj = android.R.attr.path;
                            msg.what = 1;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                   // Marks this style as saved and stores its path; the save
                                   // listener in initEvent then opens the file instead of
                                   // capturing again.
                                   styleList.get(selectedPosition).setSaveSuccess(true);
                                   savedPaths.put(selectedPosition, savedPicPath);
                                    restorePoster();
                                    ToastUtils.show(context, "保存成功");
                                    dismissDialog();
                                }
                            });
                        } else {
                            msg.what = 0;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                   styleList.get(selectedPosition).setSaveSuccess(false);
                                    restorePoster();
                                    ToastUtils.show(context, "下载失败\n有可能存储空间不足,请稍后重试！");
                                    dismissDialog();
                                }
                            });
                        }
                    } catch (Exception e) {
                        // A failure still restores the prompts and text size so the on-screen
                        // poster is not left in its capture state.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                restorePoster();
                                ToastUtils.show(context, "下载失败\n有可能存储空间不足,请稍后重试！");
                            }
                        });
                        dismissDialog();
                    } finally {
                        dismissDialog();
                    }
                }
            });
                }
            });
        } else {
            // Request code 103 ties the prompt to onPermissionsDenied and to the
            // @AfterPermissionGranted(103) retry of this method.
            EasyPermissions.requestPermissions(this, getString(R.string.premission_hint_request_save_photo), 103, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        }
    }


    protected int extraCount = 0;
    private int pendingIndex = 0;

    @Override
    public final void initListener() {
        findViewById(R.id.tv_ok).setOnClickListener(this);
        exchangeBgText.setOnClickListener(this);
        diyText.setOnClickListener(this);

    }

    /**
     * Reads the logo URL and shop name from the launching intent, requests the poster list, which
     * posterCallback handles, and sets up the ShareHelper listeners for share and save.
     */
    @Override
    public final void initEvent() {
        logoUrl = getIntent().getStringExtra("logoUrl");
        shopName = getIntent().getStringExtra("shopName");
        showLoading("加载中...");
        List<OkHttpUtils.Param> params = new ArrayList<>();
        // No query parameters are sent; the reply fills styleList, posterBean and the poster
        // sizes.
        getModel("https://shopapi.storefront.example/v1/shopposter/poster-list?", params, ResponseRoot.class, posterCallback, this);
        shareHelper = new ShareHelper();
        // Called when a share target is chosen: attaches a picture of the current preview using
        // the same capture rules as saveQRCode, but synchronously on the UI thread and without
        // writing a file.
        shareHelper.setShareListener(new ShareHelper.ShareListener() {
            @Override
            public void onShare(ShareItem shareItem) {
                shareItem.setShareType(Platform.SHARE_IMAGE);
                Bitmap bitmap = null;
                if (currentMode == 0) {
                    if(currentCustom){
                        if(currentSetCustom){
                            exchangeBgText.setVisibility(View.GONE);
                        }else {
                            diyText.setVisibility(View.GONE);
                        }
                    }
                    // Same diagonal-based text shrink as in saveQRCode; restorePoster below puts
                    // back the base size after the draw.
                    int textSize1 = (int) (getScreenInches(H5QRCodeActivity.this) / 6 * textSize);
                    nameText.setTextSize(textSize1);
                    hintText.setTextSize(textSize1);
                    Bitmap temp = Bitmap.createBitmap(posterLayout.getWidth(), posterLayout.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(temp);
                    posterLayout.draw(c);
                    bitmap = Bitmap.createScaledBitmap(temp, 1020, 1700, true);
                    restorePoster();
                } else {
                    Bitmap temp = Bitmap.createBitmap(qrPosterImage.getWidth(), qrPosterImage.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(temp);
                    qrPosterImage.draw(c);
                    bitmap = Bitmap.createScaledBitmap(temp, 640, 640, true);
                }
                shareItem.setBitmap(bitmap);
            }
        });
        // The save action in the share sheet does nothing until the poster list has loaded. After
        // that it either opens this style's saved file or starts saveQRCode.
        shareHelper.setSaveListener(new ShareHelper.OnSaveListener() {
            @Override
            public void onSave() {
                if (posterBean == null) return;
                // The saveSuccess flag lives on the style entry, so each style is saved at most
                // once per screen before reuse.
                if (styleList.get(selectedPosition).isSaveSuccess()) {
                    if (posterBean != null)
                        AppTools.tools.toPhoto(context, savedPaths.get(selectedPosition));
                    return;
                }
                saveQRCode();
            }
        });
        shareHelper.cancelListener = new ShareHelper.OnCancelListener() {
        };
    }

    @Override
    public void onClick(View view) {
        // The OK button opens the share sheet once posterBean exists; both background prompts open
        // the single-image picker.
        switch (view.getId()) {
            case R.id.tv_ok:
                if (posterBean == null)
                    return;
                shareHelper.share(this, 2);
                break;
            case R.id.tv_diy:
                pickImage();
                break;
            case R.id.tv_exchange_bg:
                pickImage();
                break;
            default:
                break;
        }

    }

    /**
     * Turns the poster-list reply into style entries and lays out the poster. It adds one type 0
     * entry per server poster with the first selected, an optional custom entry, the type 1
     * store-link entry, and a type 2 entry when isIsOpenSmallProgram is true. It then builds
     * shopLogo and shopUrl, sizes the text and every poster child from posterHeight, and draws the
     * small QR.
     */
    private RequestCallback posterCallback = new RequestCallback() {
        @Override
        public void onSuccess(Object model, int requestCode) {
            super.onSuccess(model, requestCode);
            if (model != null) {
                ResponseRoot responseRoot = (ResponseRoot) model;
                if (responseRoot.getResultCode() == 1) {
                    String json = responseRoot.getResultObj();
                    posterBean = JsonUtils.fromJson(json, PosterBean.class);

                    // A non-null posterList is needed here; a null one throws before any entry is
                    // added.
                    List<PosterBean.SpShareBackDTOsBean> posterList = posterBean.getSpShareBackDTOs();
                    QRCodeStyleBean styleBean ;
                    for(int i = 0;i < posterList.size();i++){
                        styleBean = new QRCodeStyleBean();
                        // Only the first server poster starts selected, which matches currentMode
                        // 0 and the poster shown by default.
                        if(i == 0){
                            styleBean.setSelected(true);
                        }else {
                            styleBean.setSelected(false);
                        }
                        styleBean.setType(0);
                        styleBean.setPicPath(posterList.get(i).getPicPath());
                        styleBean.setThumbPicPath(posterList.get(i).getThumbPicPath());
                        styleList.add(styleBean);
                    }
                    // The custom entry is also type 0, so selecting it goes through the poster
                    // branch, and its isSetCustom value picks which prompt shows.
                    PosterBean.shareCustomBackVOBean customBean = posterBean.getShareCustomBackVO();
                    if(customBean != null){
                        styleBean = new QRCodeStyleBean();
                        styleBean.setType(0);
                        styleBean.setCustom(true);
                        styleBean.setPicPath(customBean.getPicPath());
                        styleBean.setThumbPicPath(customBean.getThumbPicPath());
                        styleBean.setSetCustom(customBean.isSetCustom());
                        styleList.add(styleBean);
                    }
                    AccountHelper.init();
                    shopLogo = AccountHelper.getLogo(H5QRCodeActivity.this);
                    AccountHelper.init();
                    // The raw account logo is passed through CommonUtils together with the shop id
                    // to get the logo URL used in the QR codes.
                    shopLogo = CommonUtils.mUtils.getShopLogo(shopLogo, AccountHelper.getShopId(H5QRCodeActivity.this));
                    AccountHelper.init();
                    String shopAlias = AccountHelper.getShopAlias(H5QRCodeActivity.this);
                    AccountHelper.init();
                    // The store link joins the shop alias and cashier id as query parameters; it
                    // is used as both picPath and thumbnail so StyleAdapter can draw a QR from it.
                    shopUrl = "http://m.storefront.example/home?shopAlias=" + shopAlias + "&casher=" + AccountHelper.getCasherId(context);

                    // The store-link entry is always added, so the strip has at least this one
                    // item once the reply succeeds.
                    styleBean = new QRCodeStyleBean();
                    styleBean.setSelected(false);
                    styleBean.setType(1);
                    styleBean.setPicPath(shopUrl);
                    styleBean.setThumbPicPath(shopUrl);
                    styleList.add(styleBean);

                    if(posterBean.isIsOpenSmallProgram()){
                        styleBean = new QRCodeStyleBean();
                        styleBean.setSelected(false);
                        styleBean.setType(2);
                        styleBean.setPicPath(posterBean.getSpQcodePic());
                        styleBean.setThumbPicPath(posterBean.getSpQcodePic());
                        styleList.add(styleBean);
                    }

                    styleAdapter.setNewData(styleList);

                    nameText.setText(shopName);
                    // Base text size is 14 scaled by diagonal over 6: a 6.0 inch screen keeps 14,
                    // and a 5.0 inch screen gets 11.
                    textSize = (int) (getScreenInches(H5QRCodeActivity.this) / 6 * 14);
                    nameText.setTextSize(textSize);
                    hintText.setTextSize(textSize);
                    ImageLoader.getInstance().load(H5QRCodeActivity.this, logoUrl, logoImage,
                            ImageLoader.PLACEHOLDER);
                    // Free height is the screen height minus the title bar, style strip, OK
                    // button, status bar and 40 dp; free width is the screen width minus 40 dp.
                    int realHeight = ScreenUtils.getDisplayMetrics(context).heightPixels - topView.getHeight()
                            - recyclerView.getHeight() - okText.getHeight();
                    Resources resources = context.getResources();
                    // The status bar height comes from the platform's status_bar_height dimension,
                    // looked up by name in the android package.
                    int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
                    realHeight = realHeight - resources.getDimensionPixelSize(resourceId) - ScreenUtils.dpToPx(context, 40);
                    int realWidth = ScreenUtils.getDisplayMetrics(context).widthPixels - ScreenUtils.dpToPx(context, 40);
                    // Fits a 0.6 width-to-height poster into the free area, matching the 1020x1700
                    // export size. Example at 3 px/dp with realHeight 2000 and realWidth 1000:
                    // 1200 > 1000, so the height is width-limited at 1670. It then becomes 1670 -
                    // 120 = 1550, and the width is 1550 * 0.6 = 930.
                    if ((double) realHeight * 0.6 > realWidth) {
                        posterHeight = (int) (realWidth * 1.67);
                    } else {
                        posterHeight = realHeight;
                    }
                    posterHeight = posterHeight - ScreenUtils.dpToPx(context, 40);
                    posterWidth = (int) (posterHeight * 0.6);
                    RelativeLayout.LayoutParams posterParams = new RelativeLayout.LayoutParams(posterWidth, posterHeight);
                    posterParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    posterParams.setMargins(0, ScreenUtils.dpToPx(context, 20), 0, ScreenUtils.dpToPx(context, 20));
                    posterLayout.setLayoutParams(posterParams);
                    ImageLoader.getInstance().loadWithSize(H5QRCodeActivity.this, "http://pic.storefront.example/" + styleList.get(0).getPicPath(), bgImage, posterWidth / 2, posterHeight / 2);
                    // Bottom panel, logo and QR sizes are fixed fractions of posterHeight. For a
                    // 1550 pixel poster the panel is 806 by 279, the logo 170 and the QR 217
                    // pixels square.
                    int bottomWidth = (int) ((double) posterHeight * 0.52);
                    int bottomHeight = (int) ((double) posterHeight * 0.18);
                    RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(bottomWidth, bottomHeight);
                    bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    bottomParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    bottomParams.setMargins(0, 0, 0, ScreenUtils.dpToPx(context, 20));
                    bottomLayout.setLayoutParams(bottomParams);
                    int logoW = (int) ((double) posterHeight * 0.11);
                    RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(logoW, logoW);
                    logoParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    logoParams.setMargins(ScreenUtils.dpToPx(context, 12), 0, ScreenUtils.dpToPx(context, 4), ScreenUtils.dpToPx(context, 20));
                    logoImage.setLayoutParams(logoParams);

                    // The QR side computed here is also the pixel width passed to createQrImage
                    // below, so the generated code matches the view size.
                    int qrW = (int) ((double) posterHeight * 0.14);
                    RelativeLayout.LayoutParams qrParams = new RelativeLayout.LayoutParams(qrW, qrW);
                    qrParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    qrParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    qrParams.setMargins(0, 0, ScreenUtils.dpToPx(context, 12), 0);
                    qrImage.setLayoutParams(qrParams);

                    try {
                        // Type 0 selects QrLogoUtils for the QR printed inside the poster.
                        createQrImage(shopUrl, shopLogo, qrImage, qrW, 0);
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }

                    // The standalone QR view is a screen-wide square, centred, used by types 1 and
                    // 2.
                    screenWidth = ScreenUtils.getDisplayMetrics(context).widthPixels;
                    RelativeLayout.LayoutParams qrPosterParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
                    qrPosterParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    qrPosterImage.setLayoutParams(qrPosterParams);


                }

            }


        }

    };

    /**
     * Generates a QR bitmap for url at width pixels and shows it in qrImage. Type 0 uses
     * QrLogoUtils, any other type uses QrCodeUtils. Without a usable logo URL the result is
     * immediate. Otherwise it loads the logo asynchronously and adds it when ready, and a failed
     * load or a null composite retries with a null logo. Each produced bitmap is passed to
     * cacheBitmap.
     */
    private void createQrImage(final String url, final String logoUrl, final ImageView qrImage, final int width, final int type) throws WriterException {
        // Logo URLs that are empty or fail the URL check go straight to the plain QR without a
        // network load.
        if (CommonUtils.mUtils.isEmptys(logoUrl) || !CommonUtils.mUtils.isURL(logoUrl)) {
            Bitmap bitmap = null;
            if (type == 0) {
                bitmap = QrLogoUtils.createQrCode(url, width);
            } else {
                bitmap = QrCodeUtils.createQrCode(url, width);
            }
            this.cacheBitmap(bitmap);
            qrImage.setImageBitmap(bitmap);
            return;
        }
        // Asks for a logo thumbnail of 40 dp on each side; Glide gives it corners rounded with
        // radius 6 before it reaches onResourceReady.
        int padding = ScreenUtils.dpToPx(context, 40);
        String thumUrl = ImageUrlHelper.getInstance().getThumbnailUrl(logoUrl, padding, padding, true);
        Glide.with(this).load(thumUrl).asBitmap().transform(new Transformation[]{new RoundedCornersTransform(AppContext.getInstance(), 6)})
                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation arg1) {

                        try {
                            Bitmap mBitmap = null;
                            if (type == 0) {
                                mBitmap = QrLogoUtils.createQrCode(url, width, resource);
                            } else {
                                mBitmap = QrCodeUtils.addLogo(QrCodeUtils.colorize(QrCodeUtils.createRawQrCode(url, width), QrCodeUtils.getDefaultColor()), resource);
                            }
                            cacheBitmap(mBitmap);
                            // A null composite is retried without the logo, so the view still gets
                            // a plain QR.
                            if (mBitmap == null) {
                                createQrImage(url, null, qrImage, width, type);
                            } else {
                                qrImage.setImageBitmap(mBitmap);
                            }

                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    }

                    // If the logo cannot load, the QR is still drawn without one, through the same
                    // retry with a null logo.
                    @Override
                    public void onLoadFailed(Exception e, Drawable drawable) {
                        super.onLoadFailed(e, drawable);
                        try {
                            createQrImage(url, null, qrImage, width, type);
                        } catch (WriterException e1) {
                            e1.printStackTrace();
                        }
                    }
                });

    }


    /**
     * Reverses what a capture changed: shows again whichever custom-poster prompt applies and
     * resets both texts to the base textSize.
     */
    private void restorePoster() {
        if (currentCustom) {
            if (currentSetCustom) {
                exchangeBgText.setVisibility(View.VISIBLE);
            } else {
                diyText.setVisibility(View.VISIBLE);
            }
        }
        nameText.setTextSize(textSize);
        hintText.setTextSize(textSize);
    }

    /**
     * Swaps bitmapRef for a weak reference to the newest non-null bitmap, clearing the old
     * reference first; null bitmaps leave the old one in place.
     */
    private void cacheBitmap(final Bitmap bitmap) {
        if (null != bitmap) {
            if (null == bitmapRef) {
                bitmapRef = new WeakReference<>(bitmap);
            } else {
                bitmapRef.clear();
                bitmapRef = null;
                bitmapRef = new WeakReference<>(bitmap);
            }
        }
    }

    /**
     * Display mode from the selected entry's type: 0 is the poster, 1 the generated store QR, 2
     * the remote image. It decides which view is captured.
     */
    int currentMode = 0;

    protected boolean isBusy = false;

    /**
     * Drops the cached QR reference before the normal teardown.
     */
    @Override
    public void onDestroy() {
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
     * Share SDK callbacks: each shows the matching share-result string and closes any loading
     * dialog.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtils.show(context, context.getResources().getString(R.string.ssdk_share_completed));
        dismissDialog();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtils.show(context, context.getResources().getString(R.string.ssdk_share_failed));
        dismissDialog();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtils.show(context, context.getResources().getString(R.string.ssdk_share_canceled));
        dismissDialog();
    }

    /**
     * Closes any loading dialog on return to the screen, for example after the picker, the cropper
     * or a share target.
     */
    @Override
    protected void onResume() {
        dismissDialog();
        super.onResume();
    }

    /**
     * Binds style entries to the strip cells. Type 0 thumbnails use a 48 by 80 dp cell, the
     * poster's 0.6 ratio, and other types an 80 by 80 dp square. A selected cell gets the theme
     * colour as its background. Type 1 cells draw the QR live from the entry's picPath, and the
     * rest load the thumbnail path.
     */
    final class StyleAdapter extends BaseQuickAdapter<QRCodeStyleBean,BaseViewHolder> {
        private Activity activity;

        @Override
        protected void convert(BaseViewHolder helper, QRCodeStyleBean item) {
            LinearLayout root = helper.getView(R.id.root);
            ImageView imageView = helper.getView(R.id.iv);
            // Both parameter objects are built on every bind, and only the one matching the item
            // type is applied.
            LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(activity, 48), ScreenUtils.dpToPx(activity, 80));
            LinearLayout.LayoutParams nextParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(activity, 80), ScreenUtils.dpToPx(activity, 80));
            if(item.getType() == 0){
                imageView.setLayoutParams(firstParams);
            }else {
                imageView.setLayoutParams(nextParams);
            }
            if(item.isSelected()){
                root.setBackgroundColor(ContextCompat.getColor(activity,R.color.home_theme_color));
            }else {
                root.setBackgroundColor(ContextCompat.getColor(activity,R.color.qrcode_style_bg));
            }

            // Type 1 cells go through createQrImage each time they are bound, which also replaces
            // the cached bitmapRef with this thumbnail QR.
            if(item.getType() == 1){
                try {
                    createQrImage(item.getPicPath(),shopLogo,imageView,ScreenUtils.dpToPx(mContext, 80),0);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }else {
                ImageLoader.getInstance().load(mContext, "http://pic.storefront.example/" + item.getThumbPicPath(), imageView);
            }
        }

        public StyleAdapter(@Nullable List<QRCodeStyleBean> data, Activity activity) {
            super(R.layout.item_store_style, data);
            this.activity = activity;
        }
    }
}
