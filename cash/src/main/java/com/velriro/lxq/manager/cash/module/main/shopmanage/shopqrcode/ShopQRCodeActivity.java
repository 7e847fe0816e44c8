/*
 * Lets a shop owner pick a share style for the shop's link, preview it, share it as an image or
 * save it to the DCIM folder, and upload a custom poster background. initData reads the logo and
 * share URL extras and fetches the poster list; the reply reaches buildStyleList, which fills
 * styleList, sizes the poster preview and shows the first background. Tapping a style sets
 * selectedIndex, styleType and the customBg/customSet pair, which createShareBitmap, saveToGallery
 * and the share popup read to pick the view to capture and the edit button to hide and later
 * restore. A custom background passes through the picker (request 1002), the cropper (1001),
 * compression, upload and a second request that records the uploaded path on every custom style.
 * Saving runs on a PoolManager task and reports back on the UI thread through onSaveSuccess or
 * onSaveFailed.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.shopqrcode;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.PermissionListener;
import com.velriro.lxq.manager.cash.base.bean.UploadPicBean;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.util.BitmapUtils;
import com.velriro.lxq.manager.cash.util.CaptureUtils;
import com.velriro.lxq.manager.cash.util.DateUtils;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.util.EncodingHandler2;
import com.velriro.lxq.manager.cash.util.FileUtil;
import com.velriro.lxq.manager.cash.util.GalleryUtils;
import com.velriro.lxq.manager.cash.util.PoolManager;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;
import com.velriro.lxq.manager.cash.util.glide.OSSUrlStyle;
import com.velriro.lxq.manager.cash.util.glide.RoundedCornersTransformation;
import com.velriro.lxq.manager.cash.util.imagecompress.ImageCompress;
import com.velriro.lxq.manager.cash.util.imagecompress.ImageCompressListener;
import com.velriro.lxq.manager.cash.util.sharesdk.PopWindowsShareHelp;
import com.velriro.lxq.manager.cash.util.sharesdk.ShareItem;
import com.velriro.lxq.manager.cash.widget.photoselect.CropBean;
import com.velriro.lxq.manager.cash.widget.photoselect.ImageInfo;
import com.velriro.lxq.manager.cash.widget.photoselect.PhotoCropActivity;
import com.velriro.lxq.manager.cash.widget.photoselect.PhotoPickActivity;
import com.google.zxing.WriterException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen with two preview areas: rlPoster, a background with the shop name, logo and small QR
 * code, and rlQrcode, which shows a single large code image. Only one of them is visible at a
 * time.
 */
public class ShopQRCodeActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_diy)
    TextView tvDiy;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.inc_top)
    View incTop;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.rl_poster)
    RelativeLayout rlPoster;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.rl_qrcode)
    RelativeLayout rlQrcode;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.tv_exchange_bg)
    TextView tvExchangeBg;
    /**
     * The same list instance is handed to StyleAdapter and later to setNewData, so changes made
     * here show up after a notify call. Order after buildStyleList: server backgrounds, then an
     * optional custom background, then the generated QR style, then an optional server code image.
     */
    private List<QRCodeStyleBean> styleList = new ArrayList<>();
    private StyleAdapter styleAdapter;
    private String logoUrl;
    private String shareUrl;
    /**
     * Null until the poster list request succeeds. The share button and the download action do
     * nothing while it is null.
     */
    private PosterBean posterBean;
    /**
     * Computed in buildStyleList and used at half size as the Glide target size for poster
     * backgrounds.
     */
    private int posterWidth;
    private int posterHeight;
    /**
     * Set to the screen width in buildStyleList. The type 2 style loads its image at half this
     * size.
     */
    private int qrCodeSize;
    private String shopName;
    /**
     * Copies of the selected style's isCustom and isSetCustom. Together they decide which button
     * is shown: tvDiy before a custom image exists, tvExchangeBg after one exists.
     */
    private boolean customBg;
    private boolean customSet;

    @Override
    public int getContextResourceId() {
        return R.layout.shop_manage_activity_shop_qrcode;
    }

    /**
     * Called by BaseActivity, which is assumed to bind the ButterKnife views before this runs,
     * since the method uses tvTitle and tvOk directly.
     */
    @Override
    public void initView() {
        tvTitle.setText(R.string.shop_manage_qrcode);
        DisplayUtil.measureView(tvOk);
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                false));
        styleAdapter = new StyleAdapter(styleList);
        recyclerView.setAdapter(styleAdapter);
        // Single selection handler. buildStyleList also calls it directly for position 0 when the
        // server sends no backgrounds.
        styleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks only the tapped position as selected. Every other style is cleared so the
                // adapter highlights one item.
                for (int i = 0; i < styleList.size(); i++) {
                    if (i == position) {
                        styleList.get(i).setSelected(true);
                    } else {
                        styleList.get(i).setSelected(false);
                    }
                }
                selectedIndex = position;
                // Type 0 shows the poster with the chosen background; type 1 draws a QR code for
                // shareUrl at screen width; type 2 loads the server code image into the large
                // view.
                switch (styleList.get(position).getType()) {
                    case 0:
                        styleType = 0;
                        rlQrcode.setVisibility(View.GONE);
                        rlPoster.setVisibility(View.VISIBLE);
                        GlideImageHelp.getInstance().display(mContext,
                                StringBuilderUtils.getPicPath(styleList.get(position).getPicPath())
                                , ivBg, posterWidth / 2, posterHeight / 2);
                        // The edit buttons follow the new selection. A custom style shows
                        // tvExchangeBg once an image has been uploaded and tvDiy before that; any
                        // other background hides both.
                        customBg = styleList.get(position).isCustom();
                        customSet = styleList.get(position).isSetCustom();
                        if (customBg) {
                            if (customSet) {
                                tvExchangeBg.setVisibility(View.VISIBLE);
                                tvDiy.setVisibility(View.GONE);
                            } else {
                                tvExchangeBg.setVisibility(View.GONE);
                                tvDiy.setVisibility(View.VISIBLE);
                            }
                        } else {
                            tvExchangeBg.setVisibility(View.GONE);
                            tvDiy.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        styleType = 1;
                        rlQrcode.setVisibility(View.VISIBLE);
                        rlPoster.setVisibility(View.GONE);
                        try {
                            // Regenerated on each tap at full screen width. This also replaces
                            // bitmapCache, which saveToGallery checks before writing anything.
                            showQrCode(shareUrl, logoUrl, ivQrCode, DisplayUtil.getDisplayMetrics
                                            (mContext).widthPixels, 1

                            );
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        styleType = 2;
                        rlQrcode.setVisibility(View.VISIBLE);
                        rlPoster.setVisibility(View.GONE);
                        GlideImageHelp.getInstance().display(mContext,
                                StringBuilderUtils.getPicPath(styleList.get(position).getPicPath()),
                                ivQrCode, qrCodeSize / 2, qrCodeSize / 2);
                        break;
                }
                // Rebinds every item so the highlight follows the new selection. For the type 1
                // item, rebinding draws its thumbnail QR again.
                styleAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {
        // Either extra may be missing. showQrCode treats an empty logoUrl as no logo and uses the
        // launcher icon instead.
        logoUrl = getIntent().getStringExtra("logoUrl");
        shareUrl = getIntent().getStringExtra("shareUrl");
        shopName = ShopManager.getInstance().getShopName();
        loadPosterList();
        initShareHelper();
    }

    /**
     * Built once in initData. Its callbacks produce the bitmap to share, handle the download
     * button and restore the edit buttons and text sizes when the popup closes.
     */
    private PopWindowsShareHelp shareHelper;
    /**
     * Weak reference to the last QR bitmap made by showQrCode, whether for the poster corner, the
     * large view or a list thumbnail. saveToGallery writes a file only while this still points to
     * a bitmap, although the bitmap it writes is drawn fresh from the views.
     */
    protected WeakReference<Bitmap> bitmapCache;
    /**
     * Holds a single path, the last file saved. Only the style saved last keeps its isSaveSuccess
     * flag, which points download at it.
     */
    private String savedImagePath;
    /**
     * Index into styleList of the chosen style. It starts at 0 and is used for the save flag and
     * the saved file name.
     */
    private int selectedIndex;
    /**
     * Base text size for the shop name and hint, set in buildStyleList. Every temporary change is
     * reset to this value.
     */
    private int textSize;
    protected int index = 0;
    /**
     * 0 means the poster view is captured; 1 and 2 mean ivQrCode is captured.
     */
    private int styleType = 0;

    private void initShareHelper() {
        shareHelper = new PopWindowsShareHelp();
        shareHelper.setOnShareItemInitListener(new PopWindowsShareHelp.OnShareItemInitListener() {
            @Override
            public ShareItem OnShareInitData() {
                ShareItem shareItem = new ShareItem();
                shareItem.setShareType(2);
                shareItem.setBitmap(createShareBitmap());
                return shareItem;
            }
        });
        shareHelper.setmDownloadClickListener(new PopWindowsShareHelp.OnDownloadClickListener() {
            @Override
            public void OnDownload(ShareItem shareItem) {
                if (posterBean != null) {
                    if (!styleList.get(selectedIndex).isSaveSuccess()) {
                        requestSavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        GalleryUtils.toPhoto(mContext, savedImagePath);
                    }
                }
            }
        });
        // Undoes what createShareBitmap changed, so the edit button and normal text size come back
        // after sharing.
        shareHelper.setOnDismissClickListener(new PopWindowsShareHelp.OnDismissClickListener() {
            @Override
            public void OnDismiss(ShareItem shareItem) {
                if (customBg) {
                    if (customSet) {
                        tvExchangeBg.setVisibility(View.VISIBLE);
                    } else {
                        tvDiy.setVisibility(View.VISIBLE);
                    }
                }
                tvShopName.setTextSize(textSize);
                tvHint.setTextSize(textSize);
            }
        });
    }

    private void showSharePopup() {
        shareHelper.initPopWindows(mActivity, 2);
    }

    /**
     * Runs on the UI thread before the popup opens. For a poster, the visible edit button is
     * hidden first so it doesn't appear in the captured image, and it stays hidden until the popup
     * is dismissed.
     */
    private Bitmap createShareBitmap() {
        Bitmap bitmap;
        if (styleType == 0) {
            if (customBg) {
                if (customSet) {
                    tvExchangeBg.setVisibility(View.GONE);
                } else {
                    tvDiy.setVisibility(View.GONE);
                }
            }
            // The poster capture is scaled to a width of 720 px. The true flag is passed through
            // to BitmapUtils.resizeToWidth.
            bitmap = BitmapUtils.resizeToWidth(CaptureUtils.createViewBitmap(rlPoster), 720f, true);
        } else {
            // ivQrCode must already be laid out, because its current width and height size the
            // capture. The capture is then scaled to 640 x 640.
            Bitmap bgBitmap = Bitmap.createBitmap(ivQrCode.getWidth(), ivQrCode.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bgBitmap);
            ivQrCode.draw(canvas);
            bitmap = Bitmap.createScaledBitmap(bgBitmap, 640, 640, true);
        }
        return bitmap;
    }

    /**
     * Uses a DialogCallback, so a progress dialog runs while the list loads. If the result object
     * is null, the style list stays empty.
     */
    private void loadPosterList() {
        OkGo.<ResponseRoot<PosterBean>>get("https://shopapi.example/v1/shopposter/poster-list")
                .execute(new DialogCallback<ResponseRoot<PosterBean>>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<PosterBean>> response) {
                        posterBean = response.body().getResultObj();
                        if (posterBean != null) {
                            buildStyleList();
                        }
                    }
                });
    }

    /**
     * Builds the style list and all poster geometry from the server reply. It reads the heights of
     * incTop, recyclerView and tvOk, so it depends on those views having been laid out when the
     * reply arrives.
     */
    private void buildStyleList() {
        List<PosterBean.SpShareBackDTOsBean> backDTOsList = posterBean.getSpShareBackDTOs();
        for (int i = 0; i < backDTOsList.size(); i++) {
            QRCodeStyleBean styleBean = new QRCodeStyleBean();
            // Only the first server background starts selected, matching selectedIndex 0 and the
            // background shown further down.
            if (i == 0) {
                styleBean.setSelected(true);
            } else {
                styleBean.setSelected(false);
            }
            styleBean.setType(0);
            styleBean.setPicPath(backDTOsList.get(i).getPicPath());
            styleBean.setThumbPicPath(backDTOsList.get(i).getThumbPicPath());
            styleList.add(styleBean);
        }
        // The custom entry is type 0 like the other backgrounds, but it also carries the isCustom
        // flag and whether an image has already been set.
        PosterBean.shareCustomBackVOBean customBackVO = posterBean.getShareCustomBackVO();
        if (customBackVO != null) {
            QRCodeStyleBean styleBean = new QRCodeStyleBean();
            styleBean.setType(0);
            styleBean.setCustom(true);
            styleBean.setPicPath(customBackVO.getPicPath());
            styleBean.setThumbPicPath(customBackVO.getThumbPicPath());
            styleBean.setSetCustom(customBackVO.isSetCustom());
            styleList.add(styleBean);
        }
        // The generated QR style is always added. Its picPath holds the share URL itself, which
        // bindStyleItem encodes for the thumbnail.
        QRCodeStyleBean styleBean = new QRCodeStyleBean();
        styleBean.setSelected(false);
        styleBean.setType(1);
        styleBean.setPicPath(shareUrl);
        styleBean.setThumbPicPath(shareUrl);
        styleList.add(styleBean);
        // The type 2 style is added only when the server flag is on, and its image path comes from
        // posterBean.
        if (posterBean.isIsOpenSmallProgram()) {
            QRCodeStyleBean codeStyleBean = new QRCodeStyleBean();
            codeStyleBean.setSelected(false);
            codeStyleBean.setType(2);
            codeStyleBean.setPicPath(posterBean.getSpQcodePic());
            codeStyleBean.setThumbPicPath(posterBean.getSpQcodePic());
            styleList.add(codeStyleBean);
        }
        styleAdapter.setNewData(styleList);
        tvShopName.setText(shopName);
        // Text scales with screen size, using 6 inches as the reference. Example: a 6 inch screen
        // gives 6/6*14 = 14, and a 5 inch screen gives (int) 11.67 = 11.
        textSize = (int) (DisplayUtil.getScreenInch(this) / 6.0 * 14.0);
        tvShopName.setTextSize(textSize);
        tvHint.setTextSize(textSize);
        if (!TextUtils.isEmpty(logoUrl)) {
            GlideImageHelp.getInstance().display(this, logoUrl, ivLogo, GlideImageHelp.optionsRoundCorner5);
        }
        Resources resources = getResources();
        int dp40 = (int) resources.getDimension(R.dimen.dp40);
        int dp20 = (int) resources.getDimension(R.dimen.dp20);
        int dp12 = (int) resources.getDimension(R.dimen.dp12);
        int dp4 = (int) resources.getDimension(R.dimen.dp4);
        // vHeight is the height left for the poster after subtracting the title bar, style list,
        // OK button, status bar and a dp40 margin. vWidth is the screen width minus dp40.
        int vHeight = DisplayUtil.getDisplayMetrics(mContext).heightPixels -
                incTop.getHeight() - recyclerView.getHeight() - tvOk.getHeight() -
                DisplayUtil.getStatusBarHeight(mContext) - dp40;
        double vWidth = DisplayUtil.getDisplayMetrics(mContext).widthPixels - dp40;
        // Keeps the poster at about 3:5. If 60% of the free height is wider than the free width,
        // width is the limit and height becomes vWidth*1.67. Otherwise the free height is used.
        // Example with dp40 = 120: width 1080 gives vWidth 960; vHeight 1600 gives 960, which is
        // not greater, so posterHeight = 1600; vHeight 1800 gives 1080, which is greater, so
        // posterHeight = (int) 1603.2 = 1603.
        if (vHeight * 0.6 > vWidth) {
            posterHeight = (int) (vWidth * 1.67);
        } else {
            posterHeight = vHeight;
        }
        // Continuing the example: 1600 - 120 = 1480, and posterWidth = (1480 - 120) * 0.6 = 816.
        posterHeight -= dp40;
        posterWidth = (int) ((posterHeight - dp40) * 0.6);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(posterWidth,
                posterHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.setMargins(0, dp20, 0, dp20);

        rlPoster.setLayoutParams(layoutParams);

        // With no server backgrounds, index 0 is not a poster background, so nothing is loaded
        // into ivBg here.
        if (!backDTOsList.isEmpty()) {
            GlideImageHelp.getInstance().display(this, StringBuilderUtils.getPicPath(styleList.get(0).getPicPath())
                    , ivBg, posterWidth / 2, posterHeight / 2);
        }
        // The bottom strip and its contents are sized in proportion to posterHeight. With
        // posterHeight 1480: strip 769 x 266, logo 162 and code 207 pixels square.
        int width = (int) (posterHeight * 0.52);
        int height = (int) (posterHeight * 0.18);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(width, height);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams2.setMargins(0, 0, 0, dp20);
        rlBottom.setLayoutParams(layoutParams2);

        int logoSize = (int) (posterHeight * 0.11);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(logoSize,
                logoSize);
        layoutParams3.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams3.setMargins(dp12, 0, dp4, dp20);
        ivLogo.setLayoutParams(layoutParams3);
        int codeSize = (int) (posterHeight * 0.14);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(codeSize,
                codeSize);
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams4.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams4.setMargins(0, 0, dp12, 0);
        ivCode.setLayoutParams(layoutParams4);
        try {
            // Draws the small code in the poster's corner at its final size. Type 0 is passed;
            // showQrCode makes the same bitmap for either type.
            showQrCode(shareUrl, logoUrl, ivCode, codeSize, 0);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        qrCodeSize = DisplayUtil.getDisplayMetrics(mContext).widthPixels;
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams
                (qrCodeSize, qrCodeSize);
        layoutParams5.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivQrCode.setLayoutParams(layoutParams5);
        // With no server backgrounds, nothing is selected yet, so the handler is run for position
        // 0: the custom entry if present, otherwise the generated QR style.
        if (backDTOsList.isEmpty()) {
            styleAdapter.getOnItemClickListener().onItemClick(styleAdapter, recyclerView, 0);
        }
    }

    /**
     * Compresses the cropped image and then uploads it. A null result or an error ends the flow
     * with a toast, and the progress dialog is closed in every case.
     */
    private void compressPickedImage(ImageInfo image) {
        String filePath = Uri.parse(image.path).getPath();
        ImageCompress compress = ImageCompress.with(mContext).load(filePath);
        compress.setImageCompressListener(new ImageCompressListener() {
            @Override
            public void onStart() {
                dialogShow(getResources().getString(R.string.compress_pic_file_in_progress));
            }

            @Override
            public void onSuccess(File file) {
                dismissDialog();
                if (file == null) {
                    ToastUtils.showShort(R.string.compress_pic_file_null);
                    return;
                }
                // Turned back into a file path through its URI because uploadImage needs a path to
                // build the multipart file.
                URI filenameData = file.toURI();
                uploadImage(filenameData.getPath());
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
                ToastUtils.showShort(R.string.compress_pic_file_error);
            }
        }).launch();
    }

    private String uploadedPicPath;

    /**
     * Uploads the file with the shop id and type "share". A missing result object stops the flow,
     * and a result code other than 1 only closes the dialog. On success the local file is shown at
     * once and the server path goes to updateShareCustom.
     */
    private void uploadImage(final String filePath) {
        PostRequest<ResponseRoot<UploadPicBean>> postRequest = (PostRequest<ResponseRoot<UploadPicBean>>) OkGo.<ResponseRoot<UploadPicBean>>
                post("https://shopapi.example/v1/uploadimg/upload-pic-util").tag(this).params("shopId",
                ShopManager.getInstance().getShopId(), new boolean[0]);
        postRequest.params("type", "share", new boolean[0]);
        postRequest.params("file", new File(filePath));
        postRequest.execute(new DialogCallback<ResponseRoot<UploadPicBean>>(this, getString(R.string
                .image_uploading)) {
            @Override
            public void onSuccess(Response<ResponseRoot<UploadPicBean>> response) {
                UploadPicBean picBean = response.body().getResultObj();
                if (picBean == null) {
                    return;
                }
                if (response.body().getResultCode() == 1) {
                    GlideImageHelp.getInstance().display(mContext, filePath, ivBg);
                    // Stored in a field rather than passed on, because updateShareCustom reads it
                    // from there.
                    uploadedPicPath = picBean.getPicPath();
                    updateShareCustom();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(Response<ResponseRoot<UploadPicBean>> response) {
                super.onError(response);
                dismissDialog();
            }
        });
    }

    /**
     * Tells the server which uploaded picture is the custom background. On success every custom
     * style in the list takes the new path and is marked as set.
     */
    private void updateShareCustom() {
        PostRequest<ResponseRoot> postRequest = (PostRequest<ResponseRoot>) OkGo.<ResponseRoot>post
                ("https://shopapi.example/v1/shopposter/change-share-custom").tag(this).params
                ("picPath", uploadedPicPath, new boolean[0]);
        postRequest.execute(new JsonCallback<ResponseRoot>() {
            @Override
            public void onSuccess(Response<ResponseRoot> response) {
                ToastUtils.showShort(R.string.channel_upload_success);
                for (int i = 0; i < styleList.size(); i++) {
                    if (styleList.get(i).isCustom()) {
                        styleList.get(i).setPicPath(uploadedPicPath);
                        styleList.get(i).setSetCustom(true);
                        styleAdapter.notifyDataSetChanged();
                    }
                }
                // Only when the custom style is the current selection are the buttons switched to
                // the exchange state. Otherwise they are left for the next tap to set.
                if (customBg) {
                    customSet = true;
                    tvExchangeBg.setVisibility(View.VISIBLE);
                    tvDiy.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Both custom buttons open the picker with a limit of one image, so picking or replacing
     * follows the same path.
     */
    @OnClick({R.id.iv_back, R.id.tv_diy, R.id.tv_ok, R.id.tv_exchange_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_exchange_bg:
            case R.id.tv_diy:
                openPhotoPicker(1);
                break;
            case R.id.tv_ok:
                // Sharing is not offered until the poster list has loaded.
                if (posterBean != null) {
                    showSharePopup();
                }
                break;
        }
    }

    /**
     * saveToGallery runs only in onGranted, so a denied permission leaves the style unsaved and
     * shows nothing.
     */
    private void requestSavePermission(String... permissions) {
        requestPermission(new PermissionListener() {
            @Override
            public void onGranted(List<String> grantedPermission, boolean isAllGranted) {
                saveToGallery();
            }
        }, permissions);
    }

    /**
     * Prepares the poster on the UI thread by hiding the edit button and shrinking the text, then
     * captures and writes it on a PoolManager thread. Example: on a 5 inch screen with textSize
     * 11, the saved text is (int) (5/6*11) = 9. onSaveSuccess and onSaveFailed both restore these
     * changes.
     */
    protected void saveToGallery() {
        dialogShow(getString(R.string.saving));
        if (styleType == 0) {
            if (customBg) {
                if (customSet) {
                    tvExchangeBg.setVisibility(View.GONE);
                } else {
                    tvDiy.setVisibility(View.GONE);
                }
            }
            int saveTextSize = (int) (DisplayUtil.getScreenInch(this) / 6.0 * textSize);
            tvShopName.setTextSize(saveTextSize);
            tvHint.setTextSize(saveTextSize);
        }
        PoolManager.create().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean written = false;
                    // Nothing is written when no QR bitmap has been generated or the weak
                    // reference has been cleared, and the save then counts as failed.
                    if(bitmapCache != null && bitmapCache.get() != null){
                        long currentTimeMillis = System.currentTimeMillis();
                        String data = DateUtils.getData(DateUtils.mDateFormat_yyyy_MM_dd_HH_mm_ss, currentTimeMillis);
                        // Timestamp plus selected index, so saves made at the same second for
                        // different styles get different names.
                        String fileName=data+"_shop_code_"+selectedIndex+".jpg";

                        // Recorded in savedImagePath only after the write completes.
                        String imagePath = FileUtil.getDCIMDefaultPath() + "/"+fileName;
                        Bitmap bitmap;
                        if (styleType == 0) {
                            //设置的是预览图尺寸  截屏要放成1020 X 1700
                            bitmap = Bitmap.createBitmap(rlPoster.getWidth(), rlPoster.getHeight(),
                                    Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            rlPoster.draw(canvas);
                            // 1020 x 1700 keeps the preview's 3:5 ratio and is twice the 510 x 850
                            // crop size requested for custom backgrounds.
                            bitmap = Bitmap.createScaledBitmap(bitmap, 1020, 1700, true);
                        } else {
                            Bitmap bgBitmap = Bitmap.createBitmap(ivQrCode.getWidth(), ivQrCode
                                    .getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bgBitmap);
                            ivQrCode.draw(canvas);
                            bitmap = Bitmap.createScaledBitmap(bgBitmap, 640, 640, true);
                        }
                        FileUtil.saveToLocal(mContext,bitmap, imagePath);
                        // The scaled bitmap is recycled once it has been written, before the
                        // gallery entry is created from the file path.
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        GalleryUtils.ContentResolverPhoto(mContext,fileName,imagePath);
                        // Replaced by each successful save, so it always points at the most recent
                        // file.
                        savedImagePath = imagePath;
                        written = true;
                    }
                    Message msg = Message.obtain();
                    if (msg == null) {
                        msg = new Message();
                    }
                    // Only a file written by this save counts as success here.
                    if (written) {
                        msg.obj = android.R.attr.path;
                        msg.what = 1;
                        onSaveSuccess();
                    } else {
                        msg.what = 0;
                        onSaveFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onSaveFailed();
                } finally {
                    dismissDialog();
                }
            }
        });
    }

    /**
     * Runs on the UI thread. It clears the flag for the selected style only, restores the edit
     * button and the base text size, and shows a failure toast.
     */
    private void onSaveFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                styleList.get(selectedIndex).setSaveSuccess(false);
                if (customBg) {
                    if (customSet) {
                        tvExchangeBg.setVisibility(View.VISIBLE);
                    } else {
                        tvDiy.setVisibility(View.VISIBLE);
                    }
                }
                tvShopName.setTextSize(textSize);
                tvHint.setTextSize(textSize);
                ToastUtils.showShort(R.string.save_fail);
                dismissDialog();
            }
        });
    }

    /**
     * Runs on the UI thread. Only the selected style keeps isSaveSuccess, matching savedImagePath,
     * which holds the file just written.
     */
    private void onSaveSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < styleList.size(); i++) {
                    styleList.get(i).setSaveSuccess(i == selectedIndex);
                }
                if (customBg) {
                    if (customSet) {
                        tvExchangeBg.setVisibility(View.VISIBLE);
                    } else {
                        tvDiy.setVisibility(View.VISIBLE);
                    }
                }
                tvShopName.setTextSize(textSize);
                tvHint.setTextSize(textSize);
                ToastUtils.showShort(R.string.save_success);
                dismissDialog();
            }
        });
    }

    /**
     * Opens the picker with request code 1002. The result starts the crop step in
     * onActivityResult.
     */
    private void openPhotoPicker(int maxSelectCount) {
        Intent intent = new Intent(mContext, PhotoPickActivity.class);
        intent.putExtra("EXTRA_MAX", maxSelectCount);
        startActivityForResult(intent, 1002);
    }

    /**
     * Does nothing once the activity is finishing, since the result would land on a closing
     * screen. Without a logo the code is built at once with the launcher icon and cached.
     * Otherwise the logo is loaded first and the code is built in the Glide callback.
     */
    private void showQrCode(String sURL, String logoUrl, final ImageView imageView, final int
            QR_WIDTH, final int type)
            throws WriterException {
        if (isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(logoUrl)) {
            Bitmap qrBitmap = createQrBitmap(sURL, QR_WIDTH, type);
            cacheBitmap(qrBitmap);
            imageView.setImageBitmap(qrBitmap);
        } else {
            loadQrCodeWithLogo(sURL, logoUrl, imageView, QR_WIDTH, type);
        }
    }

    private void loadQrCodeWithLogo(final String sURL, String logoUrl,
                                    final ImageView imageView,
                                    final int QR_WIDTH,
                                    final int type) {
        // Requests a 40 dp logo from OSSUrlStyle as a jpg and rounds its corners by 6 before it is
        // drawn into the code.
        int logoW = DisplayUtil.dip2px(mContext, 40);
        int logoH = logoW;
        String url = OSSUrlStyle.getInstance().getUrl(logoUrl, logoW, logoH, true, "jpg");
        RequestOptions options = new RequestOptions()
                .transform(new RoundedCornersTransformation(mContext, 6, 0));

        Glide.with(mContext).asBitmap()
                .load(url)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap qrLogoBitmap, @Nullable Transition<? super Bitmap> transition) {
                        try {
                            Bitmap qrBitmap;
                            // Both values of type lead to the same call here.
                            if (type == 0) {
                                qrBitmap = EncodingHandler2.createQRCodeAndLogo(sURL, QR_WIDTH,
                                        qrLogoBitmap);
                            } else {
                                qrBitmap = EncodingHandler2.createQRCodeAndLogo(sURL, QR_WIDTH,
                                        qrLogoBitmap);
                            }
                            cacheBitmap(qrBitmap);
                            // A null result, or a logo that fails to load, falls back to
                            // showQrCode with no logo, so a code is still drawn with the launcher
                            // icon.
                            if (qrBitmap == null) {
                                showQrCode(sURL, null, imageView, QR_WIDTH, type);
                            } else {
                                imageView.setImageBitmap(qrBitmap);
                            }
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        try {
                            showQrCode(sURL, null, imageView, QR_WIDTH, type);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds the code with the launcher icon as its logo. Both values of type make the same call.
     */
    private Bitmap createQrBitmap(String sURL, int qrcodeWidth, int type) throws WriterException {
        Bitmap qrBitmap;
        if (type == 0) {
            qrBitmap = EncodingHandler2.createQRCodeAndLogo(sURL, qrcodeWidth, R.mipmap.ic_launcher);
        } else {
            qrBitmap = EncodingHandler2.createQRCodeAndLogo(sURL, qrcodeWidth, R.mipmap.ic_launcher);
        }
        return qrBitmap;
    }

    /**
     * Null bitmaps are ignored, so a failed build keeps the previous reference.
     */
    private void cacheBitmap(Bitmap qrBitmap) {
        if (qrBitmap != null) {
            if (bitmapCache == null) {
                bitmapCache = new WeakReference<>(qrBitmap);
            } else {
                bitmapCache.clear();
                bitmapCache = null;
                bitmapCache = new WeakReference<>(qrBitmap);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two steps: 1002 gets the picked image and opens the crop screen at 510 x 850, a 3:5
        // ratio like the poster. 1001 gets the cropped result and sends its first image to
        // compression. A cancelled step or an empty list stops the flow.
        if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    List<ImageInfo> selectedImages = (List<ImageInfo>) data.getSerializableExtra
                            ("data");
                    if (selectedImages != null && !selectedImages.isEmpty()) {
                        Intent intent = new Intent(mContext, PhotoCropActivity.class);
                        CropBean bean = new CropBean(selectedImages, 510, 850);
                        intent.putExtra("bean", bean);
                        startActivityForResult(intent, 1001);
                    }
                }
            }
        } else if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    List<ImageInfo> selectedImages = (List<ImageInfo>) data.getSerializableExtra
                            ("data");
                    if (selectedImages != null && !selectedImages.isEmpty()) {
                        compressPickedImage(selectedImages.get(0));
                    }
                }
            }
        }
    }

    /**
     * Clears the weak reference to the last QR bitmap and asks the runtime to collect garbage
     * before the base class finishes destroying the activity.
     */
    @Override
    protected void onDestroy() {
        try {
            if (bitmapCache != null) {
                bitmapCache.clear();
                bitmapCache = null;
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Binds the horizontal style list, drawing each thumbnail and highlighting the selected entry.
     */
    class StyleAdapter extends BaseQuickAdapter<QRCodeStyleBean, BaseViewHolder> {


        public StyleAdapter(@Nullable List<QRCodeStyleBean> data) {
            super(R.layout.shop_manage_shop_qrcode_item_qrcode_style, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QRCodeStyleBean item) {
            bindStyleItem(helper, item);
        }

        protected void bindStyleItem(BaseViewHolder helper, QRCodeStyleBean item) {
            LinearLayout root = helper.getView(R.id.root);
            ImageView iv = helper.getView(R.id.iv);
            Resources resources = getResources();
            int dp48 = (int) resources.getDimension(R.dimen.dp48);
            int dp80 = (int) resources.getDimension(R.dimen.dp80);
            // Poster backgrounds get a 48 x 80 dp portrait frame, close to the poster's 3:5 ratio.
            // Code styles get an 80 dp square.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp48, dp80);
            LinearLayout.LayoutParams squareLayoutParams = new LinearLayout.LayoutParams(dp80, dp80);
            if (item.getType() == 0) {
                iv.setLayoutParams(layoutParams);
            } else {
                iv.setLayoutParams(squareLayoutParams);
            }
            if (item.isSelected()) {
                root.setBackgroundColor(ContextCompat.getColor(mContext, R.color.theme));
            } else {
                root.setBackgroundColor(ContextCompat.getColor(mContext, R.color
                        .shop_qrcode_style_bg));
            }
            // The type 1 thumbnail is generated from the share URL held in picPath. This also goes
            // through cacheBitmap, so binding this item replaces bitmapCache. Other styles load
            // their thumbnail path through Glide.
            if (item.getType() == 1) {
                try {
                    showQrCode(item.getPicPath(), logoUrl, iv, dp80, 0);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            } else {
                GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(item
                        .getThumbPicPath()), iv);
            }
        }
    }
}
