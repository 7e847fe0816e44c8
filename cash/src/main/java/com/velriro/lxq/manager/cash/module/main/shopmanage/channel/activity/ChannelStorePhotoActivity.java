/*
 * Collects up to five store photos for a payment channel named by the channelCode intent extra and
 * saves their server paths to an endpoint picked by that code. initData adapts the slots and texts
 * to the channel, then calls loadBoundPhotos; its response goes through showBoundPhotos to
 * pre-fill slots the server already holds. Tapping a slot records it in pendingSlotId and opens
 * PhotoPickActivity. onActivityResult compresses the first chosen image, and uploadPhoto stores
 * the returned path in that slot's field and restyles the slot. The OK button runs
 * validateAndSubmit, which checks the channel's required slots before submitPhotos posts the
 * paths; a result with request code 210 reloads the bound photos.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.bean.UploadPicBean;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.ChannelViewStyler;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.bean.StorePhotoBean;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;
import com.velriro.lxq.manager.cash.util.imagecompress.ImageCompress;
import com.velriro.lxq.manager.cash.util.imagecompress.ImageCompressListener;
import com.velriro.lxq.manager.cash.widget.ShapeImageView;
import com.velriro.lxq.manager.cash.widget.photoselect.ImageInfo;
import com.velriro.lxq.manager.cash.widget.photoselect.PhotoPickActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.net.URI;
import java.util.List;

/**
 * 商铺照片
 */
public class ChannelStorePhotoActivity extends BaseActivity {
    /**
     * Each of the five slots is a set of views sharing a number suffix: a RelativeLayout, a
     * ShapeImageView, an overlay, a watermark, a camera icon and an explain text. showBoundPhotos
     * and uploadPhoto always pass one slot's whole set to ChannelViewStyler together, never views
     * from two different slots.
     */
    @BindView(R.id.rl_photo1)
    RelativeLayout rlPhoto1;
    @BindView(R.id.rl_photo2)
    RelativeLayout rlPhoto2;
    @BindView(R.id.rl_photo3)
    RelativeLayout rlPhoto3;
    @BindView(R.id.rl_photo4)
    RelativeLayout rlPhoto4;
    @BindView(R.id.rl_photo5)
    RelativeLayout rlPhoto5;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_pic1)
    ShapeImageView ivPic1;
    @BindView(R.id.iv_pic2)
    ShapeImageView ivPic2;
    @BindView(R.id.iv_pic3)
    ShapeImageView ivPic3;
    @BindView(R.id.iv_pic4)
    ShapeImageView ivPic4;
    @BindView(R.id.iv_pic5)
    ShapeImageView ivPic5;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.tv_explain1)
    TextView tvExplain1;
    @BindView(R.id.tv_explain2)
    TextView tvExplain2;
    @BindView(R.id.tv_explain3)
    TextView tvExplain3;
    @BindView(R.id.tv_explain4)
    TextView tvExplain4;
    @BindView(R.id.tv_explain5)
    TextView tvExplain5;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.tv_step)
    TextView tvStep;
    /**
     * No field is bound for tv_example2, but its clicks still reach onViewClicked because its id
     * is in the OnClick list.
     */
    @BindView(R.id.tv_example1)
    TextView tvExample1;
    @BindView(R.id.tv_example3)
    TextView tvExample3;
    @BindView(R.id.tv_example4)
    TextView tvExample4;
    @BindView(R.id.tv_example5)
    TextView tvExample5;
    @BindView(R.id.iv_take_photo1)
    ImageView ivTakePhoto1;
    @BindView(R.id.iv_take_photo2)
    ImageView ivTakePhoto2;
    @BindView(R.id.iv_take_photo3)
    ImageView ivTakePhoto3;
    @BindView(R.id.iv_take_photo4)
    ImageView ivTakePhoto4;
    @BindView(R.id.iv_take_photo5)
    ImageView ivTakePhoto5;
    @BindView(R.id.tv_step_content)
    TextView tvStepContent;
    @BindView(R.id.view_overlay1)
    View viewOverlay1;
    @BindView(R.id.view_overlay2)
    View viewOverlay2;
    @BindView(R.id.view_overlay3)
    View viewOverlay3;
    @BindView(R.id.view_overlay4)
    View viewOverlay4;
    @BindView(R.id.view_overlay5)
    View viewOverlay5;
    @BindView(R.id.iv_watermark1)
    ImageView ivWatermark1;
    @BindView(R.id.iv_watermark2)
    ImageView ivWatermark2;
    @BindView(R.id.iv_watermark3)
    ImageView ivWatermark3;
    @BindView(R.id.iv_watermark4)
    ImageView ivWatermark4;
    @BindView(R.id.iv_watermark5)
    ImageView ivWatermark5;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    /**
     * Normalised to a non-null string in initData, because loadBoundPhotos and submitPhotos switch
     * on it and a Java switch on a null String throws NullPointerException.
     */
    private String channelCode;//通道编号
    /**
     * Paths hold the server path from the upload response or the bound-info response; an empty
     * value means the slot is not filled, which is what validateAndSubmit checks.
     */
    private String pic1Path;//图片路径
    private String pic2Path;//图片路径
    private String pic3Path;//图片路径
    /**
     * Backs slot 4 for every channel; for chunnel19 it holds the application form, read from
     * contractPic and posted back as contractPic.
     */
    private String checkStandPicPath;//收银台/申请表
    /**
     * Backs slot 5. showBoundPhotos pre-fills it only for chunnel18 and chunnel22, and
     * validateAndSubmit only requires it for those two codes.
     */
    private String settledPicPath;//入驻/构建材料

    /**
     * Single WRAP_CONTENT, centre-in-parent params built in initView and set on each slot image
     * once a real photo is shown, replacing the image's layout params.
     */
    private RelativeLayout.LayoutParams photoLayoutParams;

    /**
     * Measured in initView and passed to Glide as the target size for every slot, since all five
     * images are loaded at the size of ivPic1.
     */
    private int picWidth;//ivPic1宽度
    private int picHeight;//ivPic1高度
    /**
     * Passed to applyActiveStyle each time a slot switches to the uploaded look.
     */
    private int photoHeight;//rlPhoto1高度

    /**
     * When true, the step texts are hidden, the button reads save, and a successful submit
     * finishes this screen instead of opening ChannelSubmitActivity.
     */
    private boolean channelInfoError;//是否为修改通道信息错误

    /**
     * Holds the rl_photoN id of the slot last tapped and is read only when an upload response
     * arrives. Only one slot is tracked, so the response is applied to whichever slot was tapped
     * most recently.
     */
    private int pendingSlotId;//正在上传的格子

    @Override
    public int getContextResourceId() {
        return R.layout.channel_activity_store_photo;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.channel_title);
        DisplayUtil.measureView(ivPic1);
        picWidth = ivPic1.getMeasuredWidth();
        picHeight = ivPic1.getMeasuredHeight();

        DisplayUtil.measureView(rlPhoto1);
        photoHeight = rlPhoto1.getMeasuredHeight();
        // Photos are shown at their own size and centred in the slot, unlike the placeholder
        // layout they replace.
        photoLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        photoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    @Override
    public void initData() {
        channelCode = getIntent().getStringExtra("channelCode");
        // A missing or empty extra becomes "", which matches no case, so loading and saving fall
        // back to the default endpoints.
        channelCode = TextUtils.isEmpty(channelCode) ? "" : channelCode;
        channelInfoError = getIntent().getBooleanExtra("channelInfoError", false);

        // Editing a channel with an info error hides the three step texts and relabels the button;
        // the flag is read again in submitPhotos.
        if (channelInfoError) {
            tvTop.setVisibility(View.GONE);
            tvStep.setVisibility(View.GONE);
            tvStepContent.setVisibility(View.GONE);
            tvOk.setText(R.string.save);
        }

        // Adjusts which slots show per channel. Codes not matched here keep the layout's own
        // visibility for slots 3 to 5.
        if ("chunnel18".equals(channelCode) || "chunnel22".equals(channelCode)) {
            //蓝海
            rlPhoto4.setVisibility(View.VISIBLE);
            tvExample4.setVisibility(View.VISIBLE);
            rlPhoto5.setVisibility(View.VISIBLE);
            tvExample5.setVisibility(View.VISIBLE);
            // chunnel19 reuses the same step text below, even though its slot 4 content differs.
            tvStepContent.setText(R.string.channel_add_store_photo_title_blue_sea);
        } else if ("chunnel19".equals(channelCode)) {
            //建行
            rlPhoto4.setVisibility(View.VISIBLE);
            tvExample4.setVisibility(View.VISIBLE);
            tvStepContent.setText(R.string.channel_add_store_photo_title_blue_sea);
            // For chunnel19, slot 4 becomes the application form: its example text, hint,
            // placeholder image and camera icon are all swapped. The path still goes into
            // checkStandPicPath.
            tvExample4.setText(R.string.channel_store_photo6_example);
            tvExplain4.setText(R.string.channel_store_photo6_hint);
            ivPic4.setImageResource(R.drawable.channel_store_photo_application_form);
            ivTakePhoto4.setImageResource(R.drawable.channel_store_photo_application_form_camera);
        } else if ("chunnel13".equals(channelCode) ||
                "chunnel20".equals(channelCode) ||
                "chunnel21".equals(channelCode)) {
            rlPhoto4.setVisibility(View.VISIBLE);
            tvExample4.setVisibility(View.VISIBLE);
            tvExplain4.setText(R.string.channel_store_photo4_hint_person);
        } else if ("chunnel17".equals(channelCode)) {
            //个人
            tvStep.setText("3");
            // chunnel17 hides slot 3. validateAndSubmit skips the pic3Path check for this code,
            // and submitPhotos sends no shopPic3 for it.
            rlPhoto3.setVisibility(View.GONE);
            tvExample3.setVisibility(View.GONE);
            rlPhoto4.setVisibility(View.VISIBLE);
            tvExample4.setVisibility(View.VISIBLE);
            tvExplain4.setText(R.string.channel_store_photo4_hint_person);
        }

        // Runs last so channelCode is already normalised, because the request URL and parameters
        // are chosen from it.
        loadBoundPhotos();
    }

    /**
     * 获取通道绑定的图片信息
     */
    private void loadBoundPhotos() {

        // Default endpoint, used by chunnel13 and by any code without a case. Only chunnel13, 17,
        // 19, 21 and 22 also send chunnelCode; 16, 18 and 20 send only the shop alias.
        String url = "https://shopapi.example/v1/mybank/mybank-bank-bind-shoppic-info";
        HttpParams params = new HttpParams();
        switch (channelCode) {
            case "chunnel13":
                params.put("chunnelCode", channelCode);
                break;
            case "chunnel16":
                url = "https://shopapi.example/v1/chinapnr/chinapnr-shoppic-bind-info";
                break;
            case "chunnel17":
                url = "https://shopapi.example/v1/mybank/natural/shoppic-bind-info";
                params.put("chunnelCode", channelCode);
                break;
            case "chunnel18":
                url = "https://shopapi.example/v1/mybank/bluesea/shoppic-bind-info";
                break;
            case "chunnel19":
                url = "https://shopapi.example/v1/ccb/shoppic-bind-info";
                params.put("chunnelCode", channelCode);
                break;
            case "chunnel20":
                url = "https://shopapi.example/v1/union/normalmch/shoppic-bind-info";
                break;
            case "chunnel21":
            case "chunnel22":
                url = "https://shopapi.example/api/chunnel/bind/shoppic-bind-info";
                params.put("chunnelCode", channelCode);
                break;
        }
        // Every request carries the current shop alias, whatever endpoint was chosen.
        params.put("shopAlias", ShopManager.getInstance().getShopAlias());
        OkGo.<ResponseRoot<StorePhotoBean>>get(url)
                .tag(this)
                .params(params)
                .execute(new DialogCallback<ResponseRoot<StorePhotoBean>>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<StorePhotoBean>> response) {
                        // A null result object leaves every slot as it was, so a shop with nothing
                        // bound keeps the placeholders.
                        StorePhotoBean resultObj = response.body().getResultObj();
                        if (resultObj != null) {
                            showBoundPhotos(resultObj);
                        }
                    }
                });
    }

    /**
     * 回显图片
     */
    private void showBoundPhotos(StorePhotoBean storePhotoBean) {

        //门面照片
        if (!TextUtils.isEmpty(storePhotoBean.getShopPic1())) {
            // Copying the bound path into the slot field lets validateAndSubmit pass for this slot
            // without a new upload.
            pic1Path = storePhotoBean.getShopPic1();
            // StringBuilderUtils.getPicPath turns the stored path into the address Glide loads;
            // the load uses the size measured from ivPic1.
            GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(pic1Path), ivPic1, picWidth, picHeight);
            // Zero radius and the centred params mark the switch from the rounded placeholder to
            // the real photo, followed by the reupload icon and the upload-success text.
            ivPic1.setRadius(0);
            ivPic1.setLayoutParams(photoLayoutParams);
            ChannelViewStyler.applyActiveStyle(rlPhoto1, viewOverlay1, ivWatermark1, ivTakePhoto1, R.drawable.channel_photo_reupload, tvExplain1, getString(R.string.channel_upload_success), photoHeight);
        }

        //店内照片
        if (!TextUtils.isEmpty(storePhotoBean.getShopPic2())) {
            pic2Path = storePhotoBean.getShopPic2();
            GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(pic2Path), ivPic2, picWidth, picHeight);
            ivPic2.setRadius(0);
            ivPic2.setLayoutParams(photoLayoutParams);
            ChannelViewStyler.applyActiveStyle(rlPhoto2, viewOverlay2, ivWatermark2, ivTakePhoto2, R.drawable.channel_photo_reupload, tvExplain2, getString(R.string.channel_upload_success), photoHeight);
        }

        //招牌照片
        if (!TextUtils.isEmpty(storePhotoBean.getShopPic3())) {
            pic3Path = storePhotoBean.getShopPic3();
            GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(pic3Path), ivPic3, picWidth, picHeight);
            ivPic3.setRadius(0);
            ivPic3.setLayoutParams(photoLayoutParams);
            ChannelViewStyler.applyActiveStyle(rlPhoto3, viewOverlay3, ivWatermark3, ivTakePhoto3, R.drawable.channel_photo_reupload, tvExplain3, getString(R.string.channel_upload_success), photoHeight);
        }

        //收银台照片
        if (!TextUtils.isEmpty(storePhotoBean.getCheckStandPic())) {
            // checkStandPic always fills slot 4 when it is present, for any channel; for chunnel19
            // the block below may replace it.
            checkStandPicPath = storePhotoBean.getCheckStandPic();
            GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(checkStandPicPath), ivPic4, picWidth, picHeight);
            ivPic4.setRadius(0);
            ivPic4.setLayoutParams(photoLayoutParams);
            ChannelViewStyler.applyActiveStyle(rlPhoto4, viewOverlay4, ivWatermark4, ivTakePhoto4, R.drawable.channel_photo_reupload, tvExplain4, getString(R.string.channel_upload_success), photoHeight);
        }

        // settledPic is applied only for chunnel18 and chunnel22, so for other channels slot 5 is
        // not pre-filled even if the server returns a value.
        if ("chunnel18".equals(channelCode) || "chunnel22".equals(channelCode)) {
            //蓝海
            //入驻材料
            if (!TextUtils.isEmpty(storePhotoBean.getSettledPic())) {
                settledPicPath = storePhotoBean.getSettledPic();
                GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(settledPicPath), ivPic5, picWidth, picHeight);
                ivPic5.setRadius(0);
                ivPic5.setLayoutParams(photoLayoutParams);
                ChannelViewStyler.applyActiveStyle(rlPhoto5, viewOverlay5, ivWatermark5, ivTakePhoto5, R.drawable.channel_photo_reupload, tvExplain5, getString(R.string.channel_upload_success), photoHeight);
            }
        } else if ("chunnel19".equals(channelCode) && !TextUtils.isEmpty(storePhotoBean.getContractPic())) {
            // 如果是建行 则去取申请表字段
            checkStandPicPath = storePhotoBean.getContractPic();
            GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(checkStandPicPath), ivPic4, picWidth, picHeight);
            ivPic4.setRadius(0);
            ivPic4.setLayoutParams(photoLayoutParams);
            ChannelViewStyler.applyActiveStyle(rlPhoto4, viewOverlay4, ivWatermark4, ivTakePhoto4, R.drawable.channel_photo_reupload, tvExplain4, getString(R.string.channel_upload_success), photoHeight);
        }
    }


    /**
     * The container and the image of a slot both route to the same slot. The example texts map to
     * indices 0 to 4 for showExampleDialog.
     */
    @OnClick({R.id.iv_back, R.id.rl_photo1, R.id.rl_photo2, R.id.rl_photo3, R.id.rl_photo4, R.id.rl_photo5, R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3, R.id.iv_pic4, R.id.iv_pic5, R.id.tv_example1, R.id.tv_example2, R.id.tv_example3, R.id.tv_example4, R.id.tv_example5, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_photo1:
            case R.id.iv_pic1:
                // The slot is recorded before the picker opens, because the image comes back later
                // through onActivityResult, compression and the upload callback.
                pendingSlotId = R.id.rl_photo1;
                // 1 is passed as the picker's EXTRA_MAX, so a single image is picked per slot.
                openPhotoPicker(1);
                break;
            case R.id.rl_photo2:
            case R.id.iv_pic2:
                pendingSlotId = R.id.rl_photo2;
                openPhotoPicker(1);
                break;
            case R.id.rl_photo3:
            case R.id.iv_pic3:
                pendingSlotId = R.id.rl_photo3;
                openPhotoPicker(1);
                break;
            case R.id.rl_photo4:
            case R.id.iv_pic4:
                pendingSlotId = R.id.rl_photo4;
                openPhotoPicker(1);
                break;
            case R.id.rl_photo5:
            case R.id.iv_pic5:
                pendingSlotId = R.id.rl_photo5;
                openPhotoPicker(1);
                break;
            case R.id.tv_example1:
                showExampleDialog(0);
                break;
            case R.id.tv_example2:
                showExampleDialog(1);
                break;
            case R.id.tv_example3:
                showExampleDialog(2);
                break;
            case R.id.tv_example4:
                showExampleDialog(3);
                break;
            case R.id.tv_example5:
                showExampleDialog(4);
                break;
            case R.id.tv_ok:
                validateAndSubmit();
                break;
        }
    }

    /**
     * 校验照片后提交
     */
    private void validateAndSubmit() {
        // Checks run in slot order and stop at the first gap with its toast. Example: chunnel17
        // with slots 1 and 2 filled and slot 4 empty skips the slot 3 check and stops at the
        // checkstand toast.
        if (TextUtils.isEmpty(pic1Path)) {
            ToastUtils.showShort(R.string.channel_upload_pic_outside);
            return;
        }
        if (TextUtils.isEmpty(pic2Path)) {
            ToastUtils.showShort(R.string.channel_upload_pic_inside);
            return;
        }
        // chunnel17 hides slot 3 in initData, so an empty pic3Path is accepted only for that code.
        if (!"chunnel17".equals(channelCode) && TextUtils.isEmpty(pic3Path)) {
            ToastUtils.showShort(R.string.channel_upload_pic_sign);
            return;
        }
        // Slot 4 is required only for chunnel19 (as the application form) and for chunnel13, 17,
        // 18, 20 and 22. For chunnel16, chunnel21 or an unknown code an empty slot 4 passes.
        if (TextUtils.isEmpty(checkStandPicPath)) {
            if ("chunnel19".equals(channelCode)) {
                //申请表
                ToastUtils.showShort(R.string.channel_upload_pic_application_form);
                return;
            } else if ("chunnel13".equals(channelCode) ||
                    "chunnel17".equals(channelCode) ||
                    "chunnel18".equals(channelCode) || //蓝海
                    "chunnel20".equals(channelCode) ||
                    "chunnel22".equals(channelCode)) {
                ToastUtils.showShort(R.string.channel_upload_pic_checkstand);
                return;
            }
        }
        // Slot 5 is required only for the two channels whose initData shows it.
        if (("chunnel18".equals(channelCode) || "chunnel22".equals(channelCode))) {
            if (TextUtils.isEmpty(settledPicPath)) {
                ToastUtils.showShort(R.string.channel_upload_pic_materials);
                return;
            }
        }
        // Reached only when every check required for this channel passed.
        submitPhotos();
    }


    /**
     * 提交图片
     */
    private void submitPhotos() {
        // Default save endpoint; the switch below replaces it per channel.
        String url = "https://shopapi.example/v1/mybank/mybank-shoppic-bind-save";
        HttpParams params = new HttpParams();
        // Each channel posts a different field set. Codes with no case post slots 1 to 3 to the
        // default endpoint.
        switch (channelCode) {
            case "chunnel13":
                params.put("shopPic1", pic1Path);
                params.put("shopPic2", pic2Path);
                params.put("shopPic3", pic3Path);
                // chunnel13 keeps the default endpoint but also sends its code and the checkstand
                // photo.
                params.put("chunnelCode", channelCode);
                params.put("checkStandPic", checkStandPicPath);
                break;
            case "chunnel16":
                url = "https://shopapi.example/v1/chinapnr/chinapnr-shoppic-bind-save";
                params.put("shopPic1", pic1Path);
                params.put("shopPic2", pic2Path);
                params.put("shopPic3", pic3Path);
                break;
            // No shopPic3 is sent, matching slot 3 being hidden for chunnel17.
            case "chunnel17":
                url = "https://shopapi.example/v1/mybank/natural/shoppic-bind-save";
                params.put("shopPic1", pic1Path);
                params.put("shopPic2", pic2Path);
                params.put("chunnelCode", channelCode);
                params.put("checkStandPic", checkStandPicPath);
                break;
            case "chunnel18":
                url = "https://shopapi.example/v1/mybank/bluesea/shoppic-bind-save";
                params.put("shopPic1", pic1Path);
                params.put("shopPic2", pic2Path);
                params.put("shopPic3", pic3Path);
                params.put("checkStandPic", checkStandPicPath);
                params.put("settledPic", settledPicPath);
                params.put("chunnelCode", channelCode);
                break;
            case "chunnel19":
                url = "https://shopapi.example/v1/ccb/shoppic-bind-save";
                params.put("shopPic1", pic1Path);
                params.put("shopPic2", pic2Path);
                params.put("shopPic3", pic3Path);
                // Slot 4 is sent under contractPic for chunnel19, the same field showBoundPhotos
                // reads it back from.
                params.put("contractPic", checkStandPicPath);
                params.put("chunnelCode", channelCode);
                break;
            case "chunnel20":
                url = "https://shopapi.example/v1/union/normalmch/shoppic-bind-save";
                params.put("shopPic1", pic1Path);
                params.put("shopPic2", pic2Path);
                params.put("shopPic3", pic3Path);
                params.put("checkStandPic", checkStandPicPath);
                break;
            // chunnel21 and chunnel22 share an endpoint and both send all five slot fields plus
            // the channel code.
            case "chunnel21":
            case "chunnel22":
                url = "https://shopapi.example/api/chunnel/bind/shoppic-bind-save";
                params.put("chunnelCode", channelCode);
                params.put("shopPic1", pic1Path);
                params.put("shopPic2", pic2Path);
                params.put("shopPic3", pic3Path);
                params.put("checkStandPic", checkStandPicPath);
                params.put("settledPic", settledPicPath);
                break;
            default:
                params.put("shopPic1", pic1Path);
                params.put("shopPic2", pic2Path);
                params.put("shopPic3", pic3Path);
                break;
        }
        // Shop alias is added for every channel, as in loadBoundPhotos.
        params.put("shopAlias", ShopManager.getInstance().getShopAlias());
        OkGo.<ResponseRoot>post(url)
                .tag(this)
                .params(params)
                .execute(new DialogCallback<ResponseRoot>(this, getString(R.string.submit_data)) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        // In edit mode the save returns straight to the caller. Otherwise
                        // ChannelSubmitActivity opens with request code 210, and onActivityResult
                        // reloads the bound photos when that request returns.
                        if (channelInfoError) {
                            finish();
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(mContext, ChannelSubmitActivity.class);
                            intent.putExtra("channelCode", channelCode);
                            goActivityForResult(intent, 210);
                        }
                    }
                });
    }

    /**
     * mode goes out as EXTRA_MAX. Request code 1002 is the one onActivityResult matches to start
     * compression.
     */
    private void openPhotoPicker(int mode) {
        Intent intent = new Intent(mContext, PhotoPickActivity.class);
        intent.putExtra("EXTRA_MAX", mode);
        startActivityForResult(intent, 1002);
    }


    /**
     * 弹出示例大图
     */
    private void showExampleDialog(final int state) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.channel_pop_store_photo, null);
        final ShapeImageView ivPic = (ShapeImageView) view.findViewById(R.id.iv_pic);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        int resImage;
        int resTitle;
        int resContent;
        // default shares case 0, so an index outside 0 to 4 shows the slot 1 guide rather than
        // leaving the resources unassigned.
        switch (state) {
            default:
            case 0:
                resImage = R.drawable.channel_store_photo_outside_guide;
                resTitle = R.string.channel_store_photo_1;
                resContent = R.string.channel_store_photo_content_1;
                break;
            case 1:
                resImage = R.drawable.channel_store_photo_inside_guide;
                resTitle = R.string.channel_store_photo_2;
                resContent = R.string.channel_store_photo_content_2;
                break;
            case 2:
                // Slot 3 reuses the inside-store guide image with its own title and content.
                resImage = R.drawable.channel_store_photo_inside_guide;
                resTitle = R.string.channel_store_photo_3;
                resContent = R.string.channel_store_photo_content_3;
                break;
            case 3:
                // Slot 4's guide follows initData: chunnel19 shows the application form guide, and
                // other codes show the checkstand guide.
                if ("chunnel19".equals(channelCode)) {
                    resImage = R.drawable.channel_store_photo_application_form_guide;
                    resTitle = R.string.channel_store_photo_6;
                    resContent = R.string.channel_store_photo_content_6;
                } else {
                    resImage = R.drawable.channel_store_photo_checkstand_guide;
                    resTitle = R.string.channel_store_photo_4;
                    resContent = R.string.store_photo_content_4;
                    // These four codes get the personal variant of the checkstand text, while
                    // chunnel18, 22 and unknown codes keep the general one.
                    if ("chunnel17".equals(channelCode) || "chunnel13".equals(channelCode)
                            || "chunnel20".equals(channelCode) || "chunnel21".equals(channelCode)) {
                        resContent = R.string.store_photo_content_4_person;
                    }
                }
                break;
            case 4:
                resImage = R.drawable.channel_store_photo_materials_guide;
                resTitle = R.string.channel_store_photo_5;
                resContent = R.string.channel_store_photo_content_5;
                break;
        }
        tvTitle.setText(resTitle);
        tvContent.setText(resContent);

        // 图片长宽
        DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(mContext);
        // The image is 80% of the screen width with a 0.64 height ratio. Example: 1080 px wide
        // gives 864 by 552, since 864 * 0.64 = 552.96 truncates to 552.
        int dialogWidth = (int) (displayMetrics.widthPixels * 0.8);
        int dialogHeight = (int) (dialogWidth * 0.64);
        RelativeLayout.LayoutParams photoParams = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);
        ivPic.setImageResource(resImage);
        ivPic.setLayoutParams(photoParams);

        // The popup is as wide as the image and wraps its height. The view handed to the
        // constructor is replaced by setContentView below before it is shown.
        final PopupWindow popIssuingReason = new PopupWindow(getCurrentFocus(), dialogWidth, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popIssuingReason.setAnimationStyle(R.style.PopAnimStyleCenter);
        popIssuingReason.setOutsideTouchable(false);

        popIssuingReason.setBackgroundDrawable(new BitmapDrawable());
        popIssuingReason.setContentView(view);
        popIssuingReason.setFocusable(true);

        // Shown centred over root while the rest of the screen is dimmed to 0.6 alpha; the dismiss
        // listener restores 1.0, so every way of closing undoes the dimming.
        popIssuingReason.showAtLocation(root, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.6f);
        popIssuingReason.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // The close icon only dismisses the popup; the dismiss listener then restores the
        // background alpha.
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popIssuingReason.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result with data is handled, and only the first image of the
        // returned list is compressed and uploaded.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK && data != null) {
            @SuppressWarnings("unchecked")
            List<ImageInfo> images = (List<ImageInfo>) data.getSerializableExtra("data");
            if (images != null && !images.isEmpty()) {
                compressAndUpload(images.get(0));
            }
        }
        // Request 210 reloads the bound photos whatever its result code, so the slots reflect the
        // server after the submit screen returns.
        if (requestCode == 210) {
            loadBoundPhotos();
        }
    }

    private void compressAndUpload(ImageInfo imageInfo) {
        // Parsing as a Uri and taking its path turns a file-scheme string into a plain file path;
        // a plain absolute path comes back unchanged.
        Uri uri = Uri.parse(imageInfo.path);
        String path = uri.getPath();
        // onStart shows the compress dialog and both onSuccess and onError dismiss it. A null file
        // is treated as a failure with its own toast.
        ImageCompress.with(mContext).load(path).setImageCompressListener(new ImageCompressListener() {
            @Override
            public void onStart() {
                dialogShow(getResources().getString(R.string.compress_pic_file_in_progress));
            }

            @Override
            public void onSuccess(File file) {
                dismissDialog();
                if (file == null) {
                    ToastUtils.showShort(R.string.compress_pic_file_null);
                } else {
                    // The compressed file's URI path is its absolute path, which uploadPhoto turns
                    // back into a File.
                    URI uri = file.toURI();
                    uploadPhoto(uri.getPath());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
                ToastUtils.showShort(R.string.compress_pic_file_error);
            }
        }).launch();
    }

    /**
     * Uploads with type "store" and the shop id. A null result object is ignored, result code 1
     * fills the pending slot, and any other code leaves a slot that already has a path untouched.
     */
    private void uploadPhoto(String path) {
        OkGo.<ResponseRoot<UploadPicBean>>post("https://shopapi.example/v1/uploadimg/upload-pic-util")
                .tag(this)
                .params("shopId", ShopManager.getInstance().getShopId())
                .params("type", "store")
                .params("file", new File(path))
                .execute(new DialogCallback<ResponseRoot<UploadPicBean>>(this, getString(R.string.image_uploading)) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<UploadPicBean>> response) {
                        UploadPicBean resultObj = response.body().getResultObj();
                        if (resultObj == null) {
                            return;
                        }
                        // On success the returned path goes into the field that validateAndSubmit
                        // and submitPhotos read for the slot tapped last, and the slot is
                        // restyled.
                        if (response.body().getResultCode() == 1) {
                            switch (pendingSlotId) {
                                case R.id.rl_photo1:
                                    pic1Path = resultObj.getPicPath();
                                    GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(pic1Path), ivPic1, picWidth, picHeight);
                                    ivPic1.setRadius(0);
                                    ivPic1.setLayoutParams(photoLayoutParams);
                                    ChannelViewStyler.applyActiveStyle(rlPhoto1, viewOverlay1, ivWatermark1, ivTakePhoto1, R.drawable.channel_photo_reupload, tvExplain1, getString(R.string.channel_upload_success), photoHeight);
                                    break;
                                case R.id.rl_photo2:
                                    pic2Path = resultObj.getPicPath();
                                    GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(pic2Path), ivPic2, picWidth, picHeight);
                                    ivPic2.setRadius(0);
                                    ivPic2.setLayoutParams(photoLayoutParams);
                                    ChannelViewStyler.applyActiveStyle(rlPhoto2, viewOverlay2, ivWatermark2, ivTakePhoto2, R.drawable.channel_photo_reupload, tvExplain2, getString(R.string.channel_upload_success), photoHeight);
                                    break;
                                case R.id.rl_photo3:
                                    pic3Path = resultObj.getPicPath();
                                    GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(pic3Path), ivPic3, picWidth, picHeight);
                                    ivPic3.setRadius(0);
                                    ivPic3.setLayoutParams(photoLayoutParams);
                                    ChannelViewStyler.applyActiveStyle(rlPhoto3, viewOverlay3, ivWatermark3, ivTakePhoto3, R.drawable.channel_photo_reupload, tvExplain3, getString(R.string.channel_upload_success), photoHeight);
                                    break;
                                case R.id.rl_photo4:
                                    // For chunnel19 this path is the application form and is later
                                    // posted as contractPic.
                                    checkStandPicPath = resultObj.getPicPath();
                                    GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(checkStandPicPath), ivPic4, picWidth, picHeight);
                                    ivPic4.setRadius(0);
                                    ivPic4.setLayoutParams(photoLayoutParams);
                                    ChannelViewStyler.applyActiveStyle(rlPhoto4, viewOverlay4, ivWatermark4, ivTakePhoto4, R.drawable.channel_photo_reupload, tvExplain4, getString(R.string.channel_upload_success), photoHeight);
                                    break;
                                case R.id.rl_photo5:
                                    settledPicPath = resultObj.getPicPath();
                                    GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(settledPicPath), ivPic5, picWidth, picHeight);
                                    ivPic5.setRadius(0);
                                    ivPic5.setLayoutParams(photoLayoutParams);
                                    ChannelViewStyler.applyActiveStyle(rlPhoto5, viewOverlay5, ivWatermark5, ivTakePhoto5, R.drawable.channel_photo_reupload, tvExplain5, getString(R.string.channel_upload_success), photoHeight);
                                    break;
                            }
                        } else {
                            // A failed upload restores the placeholder style only for a slot that
                            // has no path yet, so a photo already shown or bound stays visible.
                            switch (pendingSlotId) {
                                case R.id.rl_photo1:
                                    if (TextUtils.isEmpty(pic1Path)) {
                                        ChannelViewStyler.applyInactiveStyle(rlPhoto1, viewOverlay1, ivWatermark1, ivTakePhoto1, R.drawable.channel_store_photo_outside_camera, tvExplain1, getString(R.string.channel_store_photo1_hint));
                                    }
                                    break;
                                case R.id.rl_photo2:
                                    if (TextUtils.isEmpty(pic2Path)) {
                                        ChannelViewStyler.applyInactiveStyle(rlPhoto2, viewOverlay2, ivWatermark2, ivTakePhoto2, R.drawable.channel_store_photo_inside_camera, tvExplain2, getString(R.string.channel_store_photo2_hint));
                                    }
                                    break;
                                case R.id.rl_photo3:
                                    if (TextUtils.isEmpty(pic3Path)) {
                                        ChannelViewStyler.applyInactiveStyle(rlPhoto3, viewOverlay3, ivWatermark3, ivTakePhoto3, R.drawable.channel_store_photo_sign_camera, tvExplain3, getString(R.string.channel_store_photo3_hint));
                                    }
                                    break;
                                case R.id.rl_photo4:
                                    if (TextUtils.isEmpty(checkStandPicPath)) {
                                        // Slots 4 and 5 fall back to the sign camera icon with
                                        // their own hint texts.
                                        ChannelViewStyler.applyInactiveStyle(rlPhoto4, viewOverlay4, ivWatermark4, ivTakePhoto4, R.drawable.channel_store_photo_sign_camera, tvExplain4, getString(R.string.channel_store_photo4_hint));
                                    }
                                    break;
                                case R.id.rl_photo5:
                                    if (TextUtils.isEmpty(settledPicPath)) {
                                        ChannelViewStyler.applyInactiveStyle(rlPhoto5, viewOverlay5, ivWatermark5, ivTakePhoto5, R.drawable.channel_store_photo_sign_camera, tvExplain5, getString(R.string.channel_store_photo5_hint));
                                    }
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot<UploadPicBean>> response) {
                        // super.onError runs first, then the progress dialog is closed explicitly.
                        super.onError(response);
                        dismissDialog();
                    }

                });
    }
}
