/*
 * Lets a shop attach a contract photo and contract number, turn a POS switch on or off, and save
 * these to the server. On create it reads the channel code and an error-mode flag from the intent,
 * then loads the current binding info; that info fills in the contract number, shows any stored
 * picture and sets the switch. Tapping the photo area opens a single-image picker, and the picked
 * file is uploaded either directly or after compression. The server path returned by the upload
 * replaces contractPicPath, which the save request sends. A successful save, or the next button,
 * either finishes the screen in error mode or opens the submit screen, and returning from that
 * screen reloads the info.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.BaseV2Activity;
import com.velriro.lxq.manager.base.model.IntentExtra;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.bean.UploadPicBean;
import com.velriro.lxq.manager.exteranal.photomultiselect.ImageInfo;
import com.velriro.lxq.manager.exteranal.photomultiselect.PhotoPickActivity;
import com.velriro.lxq.manager.module.channel.bean.ContractBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.FileUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.Logger;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.imagecompress.ImageCompressor;
import com.velriro.lxq.manager.utils.glide.ImageLoader;
import com.velriro.lxq.manager.widget.SwitchButton;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.squareup.okhttp.Request;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class ChannelContractActivity extends BaseV2Activity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_step)
    TextView tvStep;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_contract_num)
    TextView tvContractNum;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.iv_watermark)
    ImageView ivWatermark;
    @BindView(R.id.view_overlay)
    View viewOverlay;
    @BindView(R.id.iv_take_photo)
    ImageView ivTakePhoto;
    @BindView(R.id.rl_photo)
    RelativeLayout rlPhoto;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_step_content)
    TextView tvStepContent;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.sbtn_open)
    SwitchButton sbtnOpen;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_explain)
    TextView tvExplain;

    /**
     * Server-relative path of the contract picture. It is appended to the picture host for display
     * and sent as agrPic on save. An empty value means no picture yet, which blocks saving while
     * the switch is on.
     */
    String contractPicPath = "";
    /**
     * Contract number from the loaded info, or empty when the server gave none. It is sent back
     * unchanged as agrNo because this screen has no input for it.
     */
    private String contractNo;
    private String channelCode;
    /**
     * True when the caller opens this screen to correct channel info. It hides the step views,
     * relabels the OK button and makes goNext finish instead of moving on.
     */
    private boolean channelInfoError;
    /**
     * Measured size of ivPic, passed to the image loader as the target dimensions for every
     * picture load.
     */
    int pictureWidth;

    int pictureHeight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_contract);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.channel_title);
        // Views are measured here so their measured width and height can be read right away,
        // before the first image load.
        ScreenUtils.measure(ivPic);
        pictureWidth = ivPic.getMeasuredWidth();
        pictureHeight = ivPic.getMeasuredHeight();
        ScreenUtils.measure(rlPhoto);
        photoHeight = rlPhoto.getMeasuredHeight();
        // The content area follows the switch: visible when on, gone when off.
        sbtnOpen.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                rlContent.setVisibility(View.VISIBLE);
            } else {
                rlContent.setVisibility(View.GONE);
            }
        });
        channelCode = getIntent().getStringExtra("channelCode");
        // A missing extra becomes empty, so the value passed on to the submit screen is never
        // null.
        channelCode = TextUtils.isEmpty(channelCode) ? "" : channelCode;
        channelInfoError = getIntent().getBooleanExtra("channelInfoError", false);
        if (channelInfoError) {
            tvTop.setVisibility(View.GONE);
            tvStep.setVisibility(View.GONE);
            tvStepContent.setVisibility(View.GONE);
            // In error mode the button only saves, because goNext will simply close the screen
            // afterwards.
            tvOk.setText("保存");
        }
        loadContractInfo();
    }

    /**
     * Fetches binding info for the current shop alias with a GET; contractInfoCallback handles the
     * result. It runs on create and again after returning from the submit screen (request 333).
     */
    private void loadContractInfo() {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        AccountHelper.init();
        String shopAlias = AccountHelper.getShopAlias(this);
        params.add(new OkHttpUtils.Param("shopAlias", shopAlias));
        showLoading(getString(R.string.loading));
        requestGet("https://shopapi.merchant.example/v1/chinapnr/chinapnr-agreement-bind-info?", params,
                ResponseRoot.class, contractInfoCallback, this);
    }

    //region 请求合同信息
    private ResponseCallback contractInfoCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object response, int code) {
            super.onResponse(response, code);
            if (response != null) {
                ResponseRoot result = (ResponseRoot) response;
                // Result code 1 counts as success, and any other code shows the server message. A
                // null response is ignored with no message.
                if (result.getResultCode() == 1) {
                    ContractBean bean = JsonUtils.parse(result.getResultObj(), ContractBean.class);
                    if (bean != null) {
                        contractNo = TextUtils.isEmpty(bean.getAgrNo()) ? "" : bean.getAgrNo();
                        tvContractNum.setText(contractNo);
                        // The picture is replaced only when the server returns a non-empty path;
                        // otherwise contractPicPath and the camera placeholder stay as they are.
                        if (!TextUtils.isEmpty(bean.getAgrPic())) {
                            contractPicPath = bean.getAgrPic();
                            ImageLoader.getInstance().loadImage(context, "http://pic.merchant.example/" + contractPicPath,
                                    ivPic, pictureWidth, pictureHeight);
                            showPhotoPicked(rlPhoto, viewOverlay, ivWatermark, ivTakePhoto);
                        }
                        // The switch is set from the server's isPos value, which also controls
                        // whether the content area is visible.
                        sbtnOpen.setChecked(bean.isPos());
                    }
                } else {
                    ToastUtils.show(context, result.getResultMsg());
                }
            }
        }
    };
    //endregion


    @OnClick({R.id.tv_ok, R.id.rl_photo, R.id.tv_next, R.id.tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // A picture is required only while the switch is on; with it off, saving goes
                // ahead even with an empty path.
                if (sbtnOpen.isChecked()) {
                    if (TextUtils.isEmpty(contractPicPath)) {
                        ToastUtils.show(context, "请上传合同协议");
                    } else {
                        submitData();
                    }
                } else {
                    submitData();
                }
                break;
            case R.id.rl_photo:
                Intent intent = new Intent(context, PhotoPickActivity.class);
                // The picker is limited to one image; request code 1002 routes its result to the
                // upload branch in onActivityResult.
                intent.putExtra("EXTRA_MAX", 1);
                startActivityForResult(intent, 1002);
                break;
            case R.id.tv_next:
                goNext();
                break;
            case R.id.tv_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the shop alias, contract number, picture path and the POS flag, encoded as "1" for on
     * and "0" for off. submitCallback handles the reply.
     */
    private void submitData() {
        showLoading("提交数据...");
        List<OkHttpUtils.Param> params = new ArrayList<>();
        AccountHelper.init();
        String shopAlias = AccountHelper.getShopAlias(this);
        params.add(new OkHttpUtils.Param("shopAlias", shopAlias));
        params.add(new OkHttpUtils.Param("agrNo", contractNo));
        params.add(new OkHttpUtils.Param("agrPic", contractPicPath));
        String isPos = sbtnOpen.isChecked() ? "1" : "0";
        params.add(new OkHttpUtils.Param("isPos", isPos));
        requestPost("https://shopapi.merchant.example/v1/chinapnr/chinapnr-agreement-bind-save?", params,
                ResponseRoot.class, submitCallback, this);
    }

    private ResponseCallback submitCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object response, int code) {
            super.onResponse(response, code);
            dismissDialog();
            if (response != null) {
                ResponseRoot result = (ResponseRoot) response;
                if (result.getResultCode() == 1) {
                    // On success the flow takes the same route as the next button: finish in error
                    // mode, otherwise open the submit screen.
                    goNext();
                } else {
                    ToastUtils.show(context, result.getResultMsg());
                }
            }
        }
    };

    private void goNext() {
        if (channelInfoError) {
            finish();
        } else {
            Intent intent = new Intent(context, ChannelSubmitActivity.class);
            intent.putExtra("channelCode", channelCode);
            // Request code 333 is matched in onActivityResult to reload the contract info when
            // this screen regains control.
            launchForResult(intent, 333, new IntentExtra[0]);
        }
    }

    /**
     * Uploads the file as a multipart "file" part, with type "contract" and the shop id as extra
     * params. The error, response and parse-error callbacks each dismiss the loading dialog opened
     * in onActivityResult.
     */
    final void uploadPic(String picPath) {
        List<OkHttpUtils.Param> paramList = new ArrayList<>();
        paramList.add(new OkHttpUtils.Param("type", "contract"));
        AccountHelper.init();
        // Appending "" turns the shop id into the string value the param needs.
        String shopId = AccountHelper.getShopId(this) + "";
        paramList.add(new OkHttpUtils.Param("shopId", shopId));
        OkHttpUtils.upLoadFile("https://shopapi.merchant.example/v1/uploadimg/upload-pic-util?", "file",
                new File(picPath), paramList, new OkHttpUtils.ResultCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissDialog();
                        showError(getResources().getString(R.string.upload_pic_error));
                    }

                    @Override
                    public void onResponse(Object response) {
                        dismissDialog();
                        try {
                            ResponseRoot result = (ResponseRoot) response;
                            if (result != null) {
                                if (result.getResultCode() == 1) {
                                    UploadPicBean bean = JsonUtils.parse(result.getResultObj(),
                                            UploadPicBean.class);
                                    if (bean != null) {
                                        // A successful upload replaces contractPicPath, so the
                                        // next save sends the new picture and the shown image is
                                        // reloaded from it.
                                        contractPicPath = bean.getPicPath();
                                        ImageLoader.getInstance().loadImage(context,
                                                "http://pic.merchant.example/" + contractPicPath, ivPic,
                                                pictureWidth, pictureHeight);
                                        showPhotoPicked(rlPhoto, viewOverlay, ivWatermark, ivTakePhoto);
                                    }
                                } else {
                                    showError(result.getResultMsg());
                                    // On a server-side failure the photo area goes back to the
                                    // empty camera state only if no earlier picture exists;
                                    // otherwise the previous picture stays on screen.
                                    if (TextUtils.isEmpty(contractPicPath)) {
                                        rlPhoto.setBackgroundResource(R.drawable.white_corners);
                                        viewOverlay.setVisibility(View.GONE);
                                        ivWatermark.setVisibility(View.GONE);
                                        ivTakePhoto.setImageResource(R.drawable.ic_channel_contract_camera);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            showError(getResources().getString(R.string.upload_pic_error));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onParseError(String rawStr, int code) {
                        super.onParseError(rawStr, code);
                        dismissDialog();
                        showError(getResources().getString(R.string.upload_pic_error));
                    }
                }, ResponseRoot.class, this);
    }

    /**
     * Switches the photo area to its picked state: dark background, overlay and watermark shown,
     * and the reupload icon. It is static and takes the views as arguments. The overlay is given
     * full width (-1 is MATCH_PARENT) and the photo area's freshly measured height, so it covers
     * the whole area.
     */
    static void showPhotoPicked(RelativeLayout rlPhoto, View viewOverlay,
                                ImageView ivWatermark, ImageView ivReupload) {
        rlPhoto.setBackgroundResource(R.drawable.black_corners);
        viewOverlay.setVisibility(View.VISIBLE);
        ivWatermark.setVisibility(View.VISIBLE);
        ivReupload.setImageResource(R.drawable.ic_channel_photo_reupload);
        ScreenUtils.measure(rlPhoto);
        viewOverlay.setLayoutParams(new RelativeLayout.LayoutParams(-1,
                rlPhoto.getMeasuredHeight()));
    }

    private int photoHeight;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Only the first entry is used, matching the one-image limit set when the picker
                // was opened.
                List<ImageInfo> imgList = (List<ImageInfo>) data.getSerializableExtra("data");
                if (imgList == null || imgList.isEmpty()) {
                    return;
                }
                // The picker returns a URI string; getPath strips the scheme and leaves a file
                // path for size checks and upload.
                String picPath = Uri.parse(imgList.get(0).path).getPath();
                showLoading("图片上传中......");
                // 小图直接上传，大图先压缩再上传
                if (FileUtils.getFileSize(picPath) < 600) {
                    uploadPic(picPath);
                } else {
                    ImageCompressor compressor = ImageCompressor.with(context).load(picPath);
                    compressor.quality = 3;
                    compressor.compressListener = new ImageCompressor.CompressListener() {
                        @Override
                        public void onSuccess(File compressFile) {
                            // With no compressed file no upload starts, so the dialog must be
                            // dismissed here.
                            if (compressFile == null) {
                                dismissDialog();
                                ToastUtils.show(context, "图片不存在，请选择其他图片");
                            } else {
                                // The compressed file's path is taken through its URI and passed
                                // to the same upload method used for small files.
                                URI uri = compressFile.toURI();
                                uploadPic(uri.getPath());
                            }
                        }

                        @Override
                        public void onError() {
                            dismissDialog();
                            // The error is shown through runOnUiThread, so it does not depend on
                            // which thread the compressor calls back on.
                            ChannelContractActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showError("图片处理出错，请重新上传！");
                                }
                            });
                            Logger.getInstance().error("------压缩图片失败------");
                        }
                    };
                    compressor.compress();
                }
            }
        }
        // 从提交页返回后刷新合同信息
        if (requestCode == 333) {
            // This reload runs for any result code, including a cancelled return from the submit
            // screen.
            loadContractInfo();
        }
    }
}
