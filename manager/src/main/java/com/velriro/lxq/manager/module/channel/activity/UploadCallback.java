/*
 * Applies the server's answer to one store-photo upload to the photo screen. On success the
 * returned picture path is written into one of five path fields, chosen by currentPhotoId, then
 * shown from the fixed picture host and the row is switched to its uploaded look. A server error
 * shows the server's message and may reset the row, while network, parse and unexpected failures
 * show a generic message. All state lives in the activity's package-visible fields, which this
 * callback reads and writes directly.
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
 * Handles the response to one photo upload. The target row is read from activity.currentPhotoId
 * when the response arrives, not when the upload started, so that id must still name the row that
 * opened the picker.
 */
final class UploadCallback extends OkHttpUtils.ResultCallback {
    /**
     * The callback writes the activity's path fields and view references directly, so it must stay
     * in the activity's package and keeps the activity referenced until the request finishes.
     */
    final ChannelStorePhotoActivity activity;

    /**
     * Only the activity is captured, so every value used, including which row is targeted, is read
     * when a callback fires rather than when the upload began.
     */
    UploadCallback(ChannelStorePhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * A request or network failure only closes the dialog and shows the generic message; unlike
     * the server-error branch below, it never resets the row's look.
     */
    @Override
    public void onError(Request request, Exception e) {
        activity.dismissDialog();
        activity.showError(activity.getResources().getString(R.string.upload_pic_error));
    }

    @Override
    public void onResponse(Object response) {
        // The loading dialog is dismissed before any other step, so it closes on success, on a
        // server error and on an exception alike.
        activity.dismissDialog();
        try {
            // A response that is not a ResponseRoot throws ClassCastException here, which the
            // catch below turns into the generic upload error.
            ResponseRoot root = (ResponseRoot) response;
            // A null root ends the method silently: the dialog is already closed and no message
            // appears.
            if (root != null) {
                // resultCode 1 is success. If the result body cannot be parsed into UploadPicBean,
                // nothing is updated and no message is shown.
                if (root.getResultCode() == 1) {
                    UploadPicBean bean = JsonUtils.parse(root.getResultObj(), UploadPicBean.class);
                    if (bean != null) {
                        // An id that matches none of the five rows falls through every case, so a
                        // successful upload then changes nothing.
                        switch (activity.currentPhotoId) {
                            case R.id.rl_photo1:
                                // The field is assigned before loadImage because the display URL
                                // is built from the field itself.
                                activity.shopPic1 = bean.getPicPath();
                                // imageWidth and imageHeight are passed as the target size for
                                // every row, so all five previews load at the same dimensions.
                                ImageLoader.getInstance().loadImage(activity.context, "http://pic.merchant-app.example/" + activity.shopPic1, activity.ivPic1,
                                        activity.imageWidth, activity.imageHeight);
                                // The row's container, overlay, watermark, camera icon and caption
                                // are handed over together; each case passes its own numbered set
                                // of views.
                                activity.showUploadedPhoto(activity.rlPhoto1, activity.viewOverlay1, activity.ivWatermark1, activity.ivTakePhoto1, activity.tvExplain1);
                                break;
                            case R.id.rl_photo2:
                                activity.shopPic2 = bean.getPicPath();

                                ImageLoader.getInstance().loadImage(activity.context, "http://pic.merchant-app.example/" + activity.shopPic2, activity.ivPic2,
                                        activity.imageWidth, activity.imageHeight);
                                activity.showUploadedPhoto(activity.rlPhoto2, activity.viewOverlay2, activity.ivWatermark2, activity.ivTakePhoto2, activity.tvExplain2);
                                break;
                            case R.id.rl_photo3:
                                activity.shopPic3 = bean.getPicPath();
                                ImageLoader.getInstance().loadImage(activity.context, "http://pic.merchant-app.example/" + activity.shopPic3, activity.ivPic3,
                                        activity.imageWidth, activity.imageHeight);
                                activity.showUploadedPhoto(activity.rlPhoto3, activity.viewOverlay3, activity.ivWatermark3, activity.ivTakePhoto3, activity.tvExplain3);
                                break;
                            // Row 4 always writes checkStandPic, including for CHANNEL19, where
                            // that row holds the application form that submit sends as
                            // contractPic.
                            case R.id.rl_photo4:
                                activity.checkStandPic = bean.getPicPath();

                                ImageLoader.getInstance().loadImage(activity.context, "http://pic.merchant-app.example/" + activity.checkStandPic, activity.ivPic4,
                                        activity.imageWidth, activity.imageHeight);
                                activity.showUploadedPhoto(activity.rlPhoto4, activity.viewOverlay4, activity.ivWatermark4, activity.ivTakePhoto4, activity.tvExplain4);
                                break;
                            case R.id.rl_photo5:
                                activity.settledPic = bean.getPicPath();

                                ImageLoader.getInstance().loadImage(activity.context, "http://pic.merchant-app.example/" + activity.settledPic, activity.ivPic5,
                                        activity.imageWidth, activity.imageHeight);
                                activity.showUploadedPhoto(activity.rlPhoto5, activity.viewOverlay5, activity.ivWatermark5, activity.ivTakePhoto5, activity.tvExplain5);
                                break;
                        }
                    }
                } else {
                    // On a server error, a row goes back to the empty look only if it had no
                    // earlier path. A photo uploaded before stays shown and is still the one that
                    // gets submitted.
                    activity.showError(root.getResultMsg());
                    // Each reset restores the white background, hides the overlay and watermark,
                    // puts back the camera icon and shows the caption again.
                    switch (activity.currentPhotoId) {
                        case R.id.rl_photo1:
                            if (TextUtils.isEmpty(activity.shopPic1)) {
                                activity.rlPhoto1.setBackgroundResource(R.drawable.white_corners);
                                activity.viewOverlay1.setVisibility(View.GONE);
                                activity.ivWatermark1.setVisibility(View.GONE);
                                // Row 1 uses the outside-camera icon and row 2 the inside-camera
                                // icon, while rows 3 to 5 share the sign-camera icon, so changing
                                // one row's icon here must match what the screen shows for that
                                // row at start.
                                activity.ivTakePhoto1.setImageResource(R.drawable.ic_channel_store_photo_outside_camera);
                                activity.tvExplain1.setVisibility(View.VISIBLE);
                            }
                            break;
                        case R.id.rl_photo2:
                            if (TextUtils.isEmpty(activity.shopPic2)) {
                                activity.rlPhoto2.setBackgroundResource(R.drawable.white_corners);
                                activity.viewOverlay2.setVisibility(View.GONE);
                                activity.ivWatermark2.setVisibility(View.GONE);
                                activity.ivTakePhoto2.setImageResource(R.drawable.ic_channel_store_photo_inside_camera);
                                activity.tvExplain2.setVisibility(View.VISIBLE);
                            }
                            break;
                        case R.id.rl_photo3:
                            if (TextUtils.isEmpty(activity.shopPic3)) {
                                activity.rlPhoto3.setBackgroundResource(R.drawable.white_corners);
                                activity.viewOverlay3.setVisibility(View.GONE);
                                activity.ivWatermark3.setVisibility(View.GONE);
                                activity.ivTakePhoto3.setImageResource(R.drawable.ic_channel_store_photo_sign_camera);
                                activity.tvExplain3.setVisibility(View.VISIBLE);
                            }
                            break;
                        case R.id.rl_photo4:
                            if (TextUtils.isEmpty(activity.checkStandPic)) {
                                activity.rlPhoto4.setBackgroundResource(R.drawable.white_corners);
                                activity.viewOverlay4.setVisibility(View.GONE);
                                activity.ivWatermark4.setVisibility(View.GONE);
                                activity.ivTakePhoto4.setImageResource(R.drawable.ic_channel_store_photo_sign_camera);
                                activity.tvExplain4.setVisibility(View.VISIBLE);
                            }
                            break;
                        case R.id.rl_photo5:
                            if (TextUtils.isEmpty(activity.settledPic)) {
                                activity.rlPhoto5.setBackgroundResource(R.drawable.white_corners);
                                activity.viewOverlay5.setVisibility(View.GONE);
                                activity.ivWatermark5.setVisibility(View.GONE);
                                activity.ivTakePhoto5.setImageResource(R.drawable.ic_channel_store_photo_sign_camera);
                                activity.tvExplain5.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the cast, the parse or the view updates lands here. A path field
            // assigned before the failure keeps its new value, so a failed loadImage still leaves
            // the new path in place for submit.
            activity.showError(activity.getResources().getString(R.string.upload_pic_error));
            e.printStackTrace();
        }
    }

    /**
     * The body could not be parsed into ResponseRoot. The dialog is closed and the generic error
     * is shown, and the slot is left unchanged.
     */
    @Override
    public void onParseError(String responseStr, int status) {
        // The base class's handling runs first, then this callback closes the dialog itself, as
        // the other failure paths do.
        super.onParseError(responseStr, status);
        activity.dismissDialog();
        activity.showError(activity.getResources().getString(R.string.upload_pic_error));
    }
}
