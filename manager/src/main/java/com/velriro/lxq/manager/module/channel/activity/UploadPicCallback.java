/*
 * Handles the server's reply to an ID card photo upload for ChannelIDCardActivity. On success it
 * stores the returned picture path in the activity field for the slot recorded in clickedPhotoId,
 * loads that picture into the slot's image view and switches the slot to its preview look.
 * clickedPhotoId is read only when the reply arrives, so the activity must set it before the
 * upload starts and keep it unchanged until then. Transport errors, parse errors, null replies and
 * thrown exceptions all close the loading dialog and show the generic upload error string.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.text.TextUtils;
import android.view.View;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.bean.UploadPicBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.glide.ImageLoader;
import com.squareup.okhttp.Request;

/**
 * Handles the result of uploadPhoto. It writes the returned path into the slot chosen by
 * clickedPhotoId.
 */
final class UploadPicCallback extends OkHttpUtils.ResultCallback {
    /**
     * Activity whose path fields, views and dialog this callback reads and writes; it is held for
     * the life of the request.
     */
    final ChannelIDCardActivity activity;

    UploadPicCallback(ChannelIDCardActivity activity) {
        this.activity = activity;
    }

    /**
     * 身份证图片上传
     */
    @Override
    public void onError(Request request, Exception e) {
        // Transport failure: closes the dialog and shows the generic error, leaving every slot's
        // look and stored path untouched, unlike the non-success result code path below.
        activity.dismissDialog();
        activity.showError(activity.getResources().getString(R.string.upload_pic_error));
    }

    @Override
    public void onResponse(Object response) {
        try {
            // A response of any other type throws ClassCastException here, which the catch at the
            // bottom reports as an upload error.
            ResponseRoot res = (ResponseRoot) response;
            if (res != null) {
                // A result code of 1 is the only success case; any other code shows the server's
                // own message instead of the generic string.
                if (res.getResultCode() == 1) {
                    // The result object is parsed into an UploadPicBean; if parsing yields null,
                    // the else branch below treats it as a failed upload.
                    UploadPicBean uploadPic = JsonUtils.parseObject(res.getResultObj(), UploadPicBean.class);
                    if (uploadPic != null) {
                        // Front and back go on to OCR, which keeps the loading dialog open. The
                        // hand-held photo has no OCR step, so its dialog closes here.
                        switch (activity.clickedPhotoId) {
                            case R.id.rl_photo1:
                                activity.frontCardPath = uploadPic.getPicPath();
                                ImageLoader.getInstance().loadImage(activity.context, "http://pic.merchant.example/" + activity.frontCardPath,
                                        activity.ivPic1, activity.photoWidth, activity.photoHeight);
                                activity.showPhotoPreview(activity.rlPhoto1, activity.viewOverlay1,
                                        activity.ivWatermark1, activity.ivTakePhoto1, activity.tvExplain1);
                                // Recognition is given the stored server path, not the local file,
                                // so frontCardPath must be assigned before this call; the back
                                // slot passes "back" instead of "face".
                                activity.recognizeIdCard(activity.frontCardPath, "face");
                                break;
                            case R.id.rl_photo2:
                                activity.backCardPath = uploadPic.getPicPath();
                                ImageLoader.getInstance().loadImage(activity.context, "http://pic.merchant.example/" + activity.backCardPath,
                                        activity.ivPic2, activity.photoWidth, activity.photoHeight);
                                activity.showPhotoPreview(activity.rlPhoto2, activity.viewOverlay2,
                                        activity.ivWatermark2, activity.ivTakePhoto2, activity.tvExplain2);
                                activity.recognizeIdCard(activity.backCardPath, "back");
                                break;
                            case R.id.rl_photo3:
                                activity.dismissDialog();
                                activity.idCardHoldPath = uploadPic.getPicPath();
                                ImageLoader.getInstance().loadImage(activity.context, "http://pic.merchant.example/" + activity.idCardHoldPath,
                                        activity.ivPic3, activity.photoWidth, activity.photoHeight);
                                activity.showPhotoPreview(activity.rlPhoto3, activity.viewOverlay3,
                                        activity.ivWatermark3, activity.ivTakePhoto3, activity.tvExplain3);
                                break;
                        }
                        // For chunnel17, an upload alone does not reveal the details area. It
                        // appears once OCR or bind info fills it.
                        if (!"chunnel17".equals(activity.channelCode)) {
                            // The details area is only ever shown here, never hidden; the check
                            // skips a redundant visibility change when it is already visible.
                            if (activity.llContent.getVisibility() != View.VISIBLE) {
                                activity.llContent.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        activity.dismissDialog();
                        activity.showError(activity.getResources().getString(R.string.upload_pic_error));
                    }
                } else {
                    activity.showError(res.getResultMsg());
                    activity.dismissDialog();
                    // A slot is reset to its empty look only if it had no earlier path. A slot
                    // holding a previously accepted photo keeps it.
                    switch (activity.clickedPhotoId) {
                        case R.id.rl_photo1:
                            if (TextUtils.isEmpty(activity.frontCardPath)) {
                                // Restores the slot's empty look: plain rounded background, no
                                // dark overlay, the slot's own camera icon and the example text.
                                activity.rlPhoto1.setBackgroundResource(R.drawable.white_corners);
                                activity.viewOverlay1.setVisibility(View.GONE);
                                //隐藏水印
                                activity.ivWatermark1.setVisibility(View.GONE);
                                //显示拍照背景
                                activity.ivTakePhoto1.setImageResource(R.drawable.ic_channel_id_card_front_camera);
                                //显示示例
                                activity.tvExplain1.setVisibility(View.VISIBLE);

                            }
                            break;
                        case R.id.rl_photo2:
                            // Same reset as the front slot, but with the back side camera icon and
                            // the back slot's views.
                            if (TextUtils.isEmpty(activity.backCardPath)) {
                                activity.rlPhoto2.setBackgroundResource(R.drawable.white_corners);
                                activity.viewOverlay2.setVisibility(View.GONE);
                                //隐藏水印
                                activity.ivWatermark2.setVisibility(View.GONE);
                                //显示拍照背景
                                activity.ivTakePhoto2.setImageResource(R.drawable.ic_channel_id_card_back_camera);
                                //显示示例
                                activity.tvExplain2.setVisibility(View.VISIBLE);
                            }
                            break;
                        case R.id.rl_photo3:
                            // Same reset for the hand-held slot, using its own camera icon.
                            if (TextUtils.isEmpty(activity.idCardHoldPath)) {
                                activity.rlPhoto3.setBackgroundResource(R.drawable.white_corners);
                                activity.viewOverlay3.setVisibility(View.GONE);
                                //隐藏水印
                                activity.ivWatermark3.setVisibility(View.GONE);
                                //显示拍照背景
                                activity.ivTakePhoto3.setImageResource(R.drawable.ic_channel_id_card_hold_camera);
                                //显示示例
                                activity.tvExplain3.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                }
            } else {
                // A null reply is treated like a transport failure, leaving slot state unchanged.
                activity.dismissDialog();
                activity.showError(activity.getResources().getString(R.string.upload_pic_error));
            }
        } catch (Exception e) {
            // Any exception thrown above, including from the image loader or view calls, ends
            // here; fields already assigned before the throw, such as a stored path, are not
            // rolled back.
            activity.dismissDialog();
            activity.showError(activity.getResources().getString(R.string.upload_pic_error));
            e.printStackTrace();
        }
    }

    @Override
    public void onParseError(String response, int statusCode) {
        // The superclass handler runs first, then the dialog is closed and the same generic upload
        // error is shown as for other failures.
        super.onParseError(response, statusCode);
        activity.dismissDialog();
        activity.showError(activity.getResources().getString(R.string.upload_pic_error));
    }
}
