/*
 * Lets a merchant review a drawn signature beside an agreement web page and submit it to open a
 * payment channel. initData reads the channelCode extra and loads one of two agreement pages.
 * initEvent loads the signature that SignActivity saved, rotates it for display and records its
 * path in signImageInfo. Confirming compresses a large image, uploads the file through
 * uploadSignature, stores the returned picture path in signPicPath and then calls submit, whose
 * callback opens CertificateReviewResultActivity on success. Both the title-bar back button and
 * the back key return to SignActivity through openSignPage, which finishes this screen.
 */
package com.velriro.lxq.manager.module.checkstand.certificate;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.bean.UploadPicBean;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.exteranal.photomultiselect.ImageInfo;
import com.velriro.lxq.manager.module.channel.activity.CertificateReviewResultActivity;
import com.velriro.lxq.manager.module.webview.CommonWebViewActivity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.FileUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.imagecompress.ImageCompressor;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.squareup.okhttp.Request;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AgreementActivity extends AbsAppCompatActivity {
    /**
     * Channel code from the launching intent; chunnel10 switches the title, the agreement page and
     * the submit endpoint, and the code is passed on to SignActivity and to the result screen.
     */
    private String channelCode;
    private TextView dateText;
    /**
     * Server path of the uploaded signature, filled by uploadSignature before submit sends it as
     * signPic.
     */
    String signPicPath;
    /**
     * Set in initEvent, and it must be set before the confirm button is tapped, because the click
     * reads its path.
     */
    private ImageInfo signImageInfo;
    private Bitmap signBitmap = null;
    private ResponseCallback submitCallback = new ResponseCallback() {
        @Override
        public final void onSuccess(Object obj, int i) {
            super.onSuccess(obj, i);
            if (obj != null) {
                ResponseRoot responseRoot = (ResponseRoot) obj;
                // Result code 1 moves on to the review result screen with type 2 and closes this
                // one; any other code only shows the server message as a toast and stays here.
                if (responseRoot.getResultCode() == 1) {
                    Intent intent = new Intent(AgreementActivity.this.context, CertificateReviewResultActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("channelCode", AgreementActivity.this.channelCode);
                    AgreementActivity.this.startActivity(intent);
                    AgreementActivity.this.finish();
                    return;
                }
                ToastUtils.show(AgreementActivity.this.context, responseRoot.getResultMsg());
            }
        }

        @Override
        public final void onFailure(Object obj, int i) {
            super.onFailure(obj, i);
            ToastUtils.show(AgreementActivity.this.context, AgreementActivity.this.getString(R.string.request_net_error));
        }

        @Override
        public final void onError(Object obj, int i) {
            super.onError(obj, i);
            ToastUtils.show(AgreementActivity.this.context, AgreementActivity.this.getString(R.string.request_get_error));
        }
    };
    private ImageView signImage;
    private ImageView progressView;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public final void initView() {
        this.externalHelper = new TitleBar(this, "开通通道1&2");
        this.externalHelper.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AgreementActivity.this.openSignPage();
            }
        });
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 with action 0 is the back key going down; the event is consumed so that back
        // reopens the signing screen instead of simply closing this one.
        if (i == 4 && keyEvent.getAction() == 0) {
            openSignPage();
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public final void initData() {
        String pagePath;
        this.dateText = (TextView) findViewById(R.id.tv_date);
        this.signImage = (ImageView) findViewById(R.id.iv_sign);
        this.progressView = (ImageView) findViewById(R.id.iv_progress);
        this.channelCode = getIntent().getStringExtra("channelCode");
        // Only chunnel10 gets its own title, hides the progress image and loads its own agreement
        // page; a missing code or any other code uses the general page.
        if (!TextUtils.isEmpty(this.channelCode)) {
            if (this.channelCode.equals("chunnel10")) {
                this.externalHelper.setTitle("开通通道3");
                this.progressView.setVisibility(8);
                pagePath = "apptransfer/inputbusinesschunnel10";
            } else {
                pagePath = "apptransfer/inputbusiness";
            }
        } else {
            pagePath = "apptransfer/inputbusiness";
        }
        WebView webView = (WebView) findViewById(R.id.webView);
        // The loading dialog stays up until the web client's onPageFinished dismisses it.
        showLoading("加载中...");
        AccountHelper.getInstance();
        // The page address carries the shop alias from AccountHelper as its shopAlias query
        // parameter.
        String url = "https://m.merchant.example/" + pagePath + "?shopAlias=" + AccountHelper.getShopAlias(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(url);
        // Links inside the agreement open in a separate web page
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String linkUrl) {
                Intent intent = new Intent(AgreementActivity.this.context, CommonWebViewActivity.class);
                intent.putExtra("params-url", linkUrl);
                AgreementActivity.this.startActivity(intent);
                return true;
            }

            @Override
            public final void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                AgreementActivity.this.dismissDialog();
            }

            @Override
            @TargetApi(24)
            public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
                Intent intent = new Intent(AgreementActivity.this.context, CommonWebViewActivity.class);
                intent.putExtra("params-url", webResourceRequest.getUrl().toString());
                AgreementActivity.this.startActivity(intent);
                return true;
            }
        });
    }

    @Override
    public final void initListener() {
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The signature file path is taken from the path part of the URI in signImageInfo.
                String path = Uri.parse(AgreementActivity.this.signImageInfo.path).getPath();
                AgreementActivity.this.showLoading("提交中......");
                // Large signature images are compressed before upload
                if (FileUtils.getFileSize(path) >= 600.0d) {
                    ImageCompressor compressor = ImageCompressor.with(AgreementActivity.this.context).load(path);
                    compressor.quality = 1;
                    ImageCompressor.CompressListener compressListener = new ImageCompressor.CompressListener() {
                        @Override
                        public final void onSuccess(File file) {
                            // A null result file ends the submission with a toast and no upload.
                            if (file == null) {
                                AgreementActivity.this.dismissDialog();
                                ToastUtils.show(AgreementActivity.this.context, "图片不存在，请选择其他图片");
                            } else {
                                AgreementActivity.this.uploadSignature(file.toURI().getPath());
                            }
                        }

                        @Override
                        public final void onError() {
                            AgreementActivity.this.dismissDialog();
                            // showError runs through runOnUiThread, so it executes on the main
                            // thread whatever thread reports the failure.
                            AgreementActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    AgreementActivity.this.showError("签名上传失败，请重新签名！");
                                }
                            });
                        }
                    };
                    compressor.compressListener = compressListener;
                    compressor.compress();
                    // Returns so that the uncompressed path is not uploaded as well while
                    // compression runs.
                    return;
                }
                AgreementActivity.this.uploadSignature(path);
            }
        });
        findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
            }
        });
    }

    @Override
    public final void initEvent() {
        // Shows today's date as yyyy-MM-dd in the default locale.
        String format = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        this.dateText.setText("日期：" + format);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // An inSampleSize of 2 decodes at half the width and half the height, a quarter of the
        // pixels. If decodeFile yields null, width and height stay 0 and the image is left empty.
        options.inSampleSize = 2;
        this.signBitmap = BitmapFactory.decodeFile(SignActivity.signImagePath, options);
        Bitmap bitmap = this.signBitmap;
        int width = bitmap != null ? bitmap.getWidth() : 0;
        int height = bitmap != null ? bitmap.getHeight() : 0;
        // The signature is drawn in landscape, rotate it back for display
        Matrix matrix = new Matrix();
        // Rotating by -90 degrees turns the image counter-clockwise; the rotated copy replaces
        // signBitmap, which onDestroy later recycles.
        matrix.postRotate(-90.0f);
        this.signBitmap = bitmap != null && !bitmap.isRecycled() ? Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true) : null;
        this.signImage.setImageBitmap(this.signBitmap);
        // signImageInfo keeps the original file path and not the downsampled bitmap, so the full
        // file is what gets uploaded.
        this.signImageInfo = new ImageInfo(SignActivity.signImagePath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the displayed bitmap's pixel memory once the screen is destroyed.
        if (this.signBitmap != null && !this.signBitmap.isRecycled()) {
            this.signBitmap.recycle();
        }
    }

    private void uploadSignature(String filePath) {
        ArrayList params = new ArrayList();
        // The upload is tagged with type elecSign and tied to the shop id from AccountHelper.
        params.add(new OkHttpUtils.Param("type", "elecSign"));
        AccountHelper.getInstance();
        params.add(new OkHttpUtils.Param("shopId", AccountHelper.getShopId(this) + ""));
        OkHttpUtils.upLoadFile("https://api.merchant.example/v1/uploadimg/upload-pic-util?", "file", new File(filePath), params, new OkHttpUtils.ResultCallback() {
            @Override
            public final void onError(Request request, Exception exc) {
                AgreementActivity.this.dismissDialog();
                AgreementActivity.this.showError(AgreementActivity.this.getResources().getString(R.string.upload_pic_error));
            }

            @Override
            public final void onResponse(Object obj) {
                // The dialog is dismissed as soon as a response arrives, before the result is
                // checked.
                AgreementActivity.this.dismissDialog();
                try {
                    ResponseRoot responseRoot = (ResponseRoot) obj;
                    if (responseRoot != null) {
                        if (responseRoot.getResultCode() == 1) {
                            // A result code of 1 parses the returned UploadPicBean and stores its
                            // picture path, and submit then runs even when no bean was parsed; any
                            // other code shows the server message.
                            UploadPicBean uploadPicBean = JsonUtils.parseObject(responseRoot.getResultObj(), UploadPicBean.class);
                            if (uploadPicBean != null) {
                                AgreementActivity.this.signPicPath = uploadPicBean.getPicPath();
                            }
                            AgreementActivity.this.submit();
                            return;
                        }
                        AgreementActivity.this.showError(responseRoot.getResultMsg());
                    }
                } catch (Exception e) {
                    AgreementActivity.this.showError(AgreementActivity.this.getResources().getString(R.string.upload_pic_error));
                    e.printStackTrace();
                }
            }

            @Override
            public final void onParseError(String message, int i) {
                // A response that fails to parse also clears the dialog and shows the upload
                // error.
                super.onParseError(message, i);
                AgreementActivity.this.dismissDialog();
                AgreementActivity.this.showError(AgreementActivity.this.getResources().getString(R.string.upload_pic_error));
            }
        }, ResponseRoot.class, this);
    }

    private void openSignPage() {
        // Reopens the signing screen with the same channel code, if there is one, and finishes
        // this screen.
        Intent intent = new Intent(this, SignActivity.class);
        if (!TextUtils.isEmpty(this.channelCode)) {
            intent.putExtra("channelCode", this.channelCode);
        }
        launch(intent);
        finish();
    }

    final protected void submit() {
        String path;
        ArrayList params = new ArrayList();
        params.add(new OkHttpUtils.Param("signPic", this.signPicPath));
        // loadingDialog may be null; when it exists, an outside tap no longer dismisses it while
        // the certificate state is being posted.
        if (this.loadingDialog != null) {
            this.loadingDialog.setCanceledOnTouchOutside(false);
        }
        // chunnel10 posts to the xmccbOpenBank update path, and every other code or a missing code
        // posts to the financebankbind one; both reply into submitCallback.
        if (!TextUtils.isEmpty(this.channelCode) && this.channelCode.equals("chunnel10")) {
            path = "api/xmccbOpenBank/update-submit-certstate";
        } else {
            path = "api/financebankbind/update-submit-certstate";
        }
        postModel("https://api.merchant.example/" + path, params, ResponseRoot.class, this.submitCallback, this);
    }
}
