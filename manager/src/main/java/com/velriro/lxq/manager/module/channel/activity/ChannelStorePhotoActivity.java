/*
 * Collects the store photos for a channel application. On open, it uses the channel code from the
 * intent to decide which of five photo rows are shown. It then fetches any photos already bound to
 * the shop and marks those rows as uploaded. Tapping a row opens a single-image picker; the chosen
 * file is uploaded directly if small, or first compressed through CompressCallback, which then
 * calls uploadPhoto. Tapping OK checks the channel's required photos, posts the stored image keys
 * to a channel-specific save endpoint, and then either closes or opens ChannelSubmitActivity,
 * whose return reloads the photos.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.velriro.lxq.manager.exteranal.photomultiselect.ImageInfo;
import com.velriro.lxq.manager.exteranal.photomultiselect.PhotoPickActivity;
import com.velriro.lxq.manager.module.channel.bean.StorePhotoBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.okhttp.OkHttpUtils.Param;
import com.velriro.lxq.manager.utils.FileUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.glide.ImageLoader;
import com.velriro.lxq.manager.utils.imagecompress.ImageCompressor;
import com.velriro.lxq.manager.widget.ShapeImageView;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 渠道进件 门店照片
 */
public class ChannelStorePhotoActivity extends BaseV2Activity {

    /**
     * Channel codes compared with the intent's channelCode to choose the visible rows, the load
     * and save endpoints, and the required photos; several requests also send the code as the
     * chunnelCode parameter.
     */
    private static final String CHANNEL13 = "chunnel13";
    private static final String CHANNEL16 = "chunnel16";
    private static final String CHANNEL17 = "chunnel17";
    private static final String CHANNEL18 = "chunnel18";
    private static final String CHANNEL19 = "chunnel19";
    /**
     * Request code for the photo picker; onActivityResult only starts an upload for results that
     * carry it.
     */
    private static final int PICK_REQUEST_CODE = 1002;
    /**
     * Request code used when opening ChannelSubmitActivity; any return with this code reloads the
     * photo info, whatever the result code.
     */
    private static final int CHANNEL_PHOTO_RESULT_CODE = 333;

    /**
     * Id of the last tapped photo row, set just before the picker opens.
     */
    int currentPhotoId;
    /**
     * Measured height of the first photo row; showUploadedPhoto sizes each overlay to it, so every
     * row gets the same overlay height.
     */
    private int photoRowHeight;
    /**
     * Image keys returned by the server, one per row; the load callback prefixes them with the
     * image host to display them, and the save request sends them back. An empty value means that
     * row has no photo, which the OK checks rely on.
     */
    String shopPic1;
    String shopPic2;
    String shopPic3;
    /**
     * Holds the fourth row's image: the cashier-desk photo for most channels, but for CHANNEL19 it
     * holds the application-form picture, loaded from getContractPic and saved as contractPic.
     */
    String checkStandPic;
    /**
     * Fifth-row image key, only loaded, checked and saved for CHANNEL18.
     */
    String settledPic;
    /**
     * Target size passed to ImageLoader for every photo, taken from the first image view's
     * measurement in onCreate.
     */
    int imageWidth;
    int imageHeight;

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
    @BindView(R.id.iv_pic1)
    ImageView ivPic1;
    @BindView(R.id.iv_pic2)
    ImageView ivPic2;
    @BindView(R.id.iv_pic3)
    ImageView ivPic3;
    @BindView(R.id.iv_pic4)
    ImageView ivPic4;
    @BindView(R.id.iv_pic5)
    ImageView ivPic5;
    @BindView(R.id.tv_example1)
    TextView tvExample1;
    @BindView(R.id.tv_example2)
    TextView tvExample2;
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
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.tv_step)
    TextView tvStep;
    @BindView(R.id.tv_step_content)
    TextView tvStepContent;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Never null after onCreate; an empty string when the intent has none.
     */
    private String channelCode;
    /**
     * True when the screen is opened to correct existing channel info; the step header is hidden,
     * OK reads as save, and a successful save finishes instead of moving on to submit.
     */
    private boolean channelInfoError;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_store_photo);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.channel_title);

        //获取图片显示宽度
        ScreenUtils.measure(ivPic1);
        imageWidth = ivPic1.getMeasuredWidth();
        imageHeight = ivPic1.getMeasuredHeight();
        ScreenUtils.measure(rlPhoto1);
        photoRowHeight = rlPhoto1.getMeasuredHeight();

        channelCode = getIntent().getStringExtra("channelCode");
        // Replacing null with "" matters because the string switches below would throw on null;
        // with "" no case matches, so the default load and save endpoints are used.
        channelCode = TextUtils.isEmpty(channelCode) ? "" : channelCode;
        channelInfoError = getIntent().getBooleanExtra("channelInfoError", false);
        if (channelInfoError) {
            tvTop.setVisibility(View.GONE);
            tvStep.setVisibility(View.GONE);
            tvStepContent.setVisibility(View.GONE);
            tvOk.setText("保存");
        }
        // Rows 1 to 3 are shown by default; each branch adds or hides rows for its channel. For
        // example, CHANNEL19 reuses row 4 for an application form, swapping its hint, example text
        // and icons, while CHANNEL17 hides rows 1 and 3 and shows row 4.
        if (CHANNEL18.equals(channelCode)) {
            rlPhoto4.setVisibility(View.VISIBLE);
            tvExample4.setVisibility(View.VISIBLE);
            rlPhoto5.setVisibility(View.VISIBLE);
            tvExample5.setVisibility(View.VISIBLE);
            tvStepContent.setText("上传门店材料（图片）");
        } else if (CHANNEL19.equals(channelCode)) {
            rlPhoto4.setVisibility(View.VISIBLE);
            tvExample4.setVisibility(View.VISIBLE);
            tvStepContent.setText("上传门店材料（图片）");
            tvExample4.setText("点击，查看申请书示例图");
            tvExplain4.setText(R.string.channel_store_photo6_hint);

            ivPic4.setImageResource(R.drawable.ic_channel_store_photo_application_form);
            ivTakePhoto4.setImageResource(R.drawable.ic_channel_store_photo_application_form_camera);

        } else if (CHANNEL13.equals(channelCode)) {
            rlPhoto4.setVisibility(View.VISIBLE);
            tvExample4.setVisibility(View.VISIBLE);
            tvExplain4.setText(R.string.channel_store_photo4_hint_person);
        } else if (CHANNEL17.equals(channelCode)) {
            tvStep.setText("3");
            rlPhoto1.setVisibility(View.GONE);
            tvExample1.setVisibility(View.GONE);
            rlPhoto3.setVisibility(View.GONE);
            tvExample3.setVisibility(View.GONE);
            rlPhoto4.setVisibility(View.VISIBLE);
            tvExample4.setVisibility(View.VISIBLE);

            tvExplain4.setText(R.string.channel_store_photo4_hint_person);
        }
        // Loading runs after the row setup so photos returned by the server land on rows whose
        // visibility is already final.
        loadStorePhotoInfo();
    }

    /**
     * Fetches the photos already bound to the current shop; the endpoint depends on channelCode,
     * and only CHANNEL13, CHANNEL17 and CHANNEL19 also send the channel code. Results are handled
     * in storeInfoCallback.
     */
    private void loadStorePhotoInfo() {
        showLoading(getString(R.string.loading));
        List<Param> params = new ArrayList<>();

        AccountHelper.init();
        String shopAlias = AccountHelper.getShopAlias(this);
        params.add(new Param("shopAlias", shopAlias));

        // Default endpoint, kept for codes with no case below, including the empty code.
        String url = "https://shopapi.merchant-app.example/v1/mybank/mybank-bank-bind-shoppic-info?";
        switch (channelCode) {
            case CHANNEL13:
                url = "https://shopapi.merchant-app.example/v1/mybank/mybank-bank-bind-shoppic-info?";
                params.add(new Param("chunnelCode", channelCode));
                break;
            case CHANNEL17:
                url = "https://shopapi.merchant-app.example/v1/mybank/natural/shoppic-bind-info?";
                params.add(new Param("chunnelCode", channelCode));
                break;
            case CHANNEL18:
                url = "https://shopapi.merchant-app.example/v1/mybank/bluesea/shoppic-bind-info?";
                break;
            case CHANNEL16:
                url = "https://shopapi.merchant-app.example/v1/chinapnr/chinapnr-shoppic-bind-info?";
                break;
            case CHANNEL19:
                url = "https://shopapi.merchant-app.example/v1/ccb/shoppic-bind-info?";
                params.add(new Param("chunnelCode", channelCode));
                break;
        }
        requestGet(url, params, ResponseRoot.class, storeInfoCallback, this);
    }

    /**
     * Fills the rows from the server's bound photos. Each non-empty key is stored in its field,
     * loaded into its image view and marked as uploaded, so a later OK press sees it as present. A
     * result code other than 1 only shows the server message.
     */
    private ResponseCallback storeInfoCallback = new ResponseCallback() {
        @Override
        public void onResult(Object response, int id) {
            super.onResult(response, id);
            if (null != response) {
                ResponseRoot root = (ResponseRoot) response;
                if (root.getResultCode() == 1) {
                    StorePhotoBean bean = JsonUtils.parse(root.getResultObj(), StorePhotoBean.class);
                    if (null != bean) {
                        if (!TextUtils.isEmpty(bean.getShopPic1())) {
                            shopPic1 = bean.getShopPic1();
                            ImageLoader.getInstance().loadImage(context, "http://pic.merchant-app.example/" + shopPic1, ivPic1,
                                    imageWidth, imageHeight);
                            showUploadedPhoto(rlPhoto1, viewOverlay1, ivWatermark1, ivTakePhoto1, tvExplain1);
                        }
                        if (!TextUtils.isEmpty(bean.getShopPic2())) {
                            shopPic2 = bean.getShopPic2();

                            ImageLoader.getInstance().loadImage(context, "http://pic.merchant-app.example/" + shopPic2, ivPic2,
                                    imageWidth, imageHeight);
                            showUploadedPhoto(rlPhoto2, viewOverlay2, ivWatermark2, ivTakePhoto2, tvExplain2);
                        }
                        if (!TextUtils.isEmpty(bean.getShopPic3())) {
                            shopPic3 = bean.getShopPic3();
                            ImageLoader.getInstance().loadImage(context, "http://pic.merchant-app.example/" + shopPic3, ivPic3,
                                    imageWidth, imageHeight);
                            showUploadedPhoto(rlPhoto3, viewOverlay3, ivWatermark3, ivTakePhoto3, tvExplain3);
                        }
                        if (!TextUtils.isEmpty(bean.getCheckStandPic())) {
                            checkStandPic = bean.getCheckStandPic();

                            ImageLoader.getInstance().loadImage(context, "http://pic.merchant-app.example/" + checkStandPic, ivPic4,
                                    imageWidth, imageHeight);
                            showUploadedPhoto(rlPhoto4, viewOverlay4, ivWatermark4, ivTakePhoto4, tvExplain4);
                        }
                        // The channel-specific checks run after the generic fourth-row block, so
                        // for CHANNEL19 a non-empty contract picture replaces any checkStandPic
                        // value loaded just before.
                        if (CHANNEL18.equals(channelCode)) {
                            if (!TextUtils.isEmpty(bean.getSettledPic())) {
                                settledPic = bean.getSettledPic();

                                ImageLoader.getInstance().loadImage(context, "http://pic.merchant-app.example/" + settledPic, ivPic5,
                                        imageWidth, imageHeight);
                                showUploadedPhoto(rlPhoto5, viewOverlay5, ivWatermark5, ivTakePhoto5, tvExplain5);
                            }
                        } else if (CHANNEL19.equals(channelCode)) {
                            if (!TextUtils.isEmpty(bean.getContractPic())) {
                                checkStandPic = bean.getContractPic();

                                ImageLoader.getInstance().loadImage(context, "http://pic.merchant-app.example/" + checkStandPic, ivPic4,
                                        imageWidth, imageHeight);
                                showUploadedPhoto(rlPhoto4, viewOverlay4, ivWatermark4, ivTakePhoto4, tvExplain4);
                            }
                        }
                    }
                } else {
                    ToastUtils.show(context, root.getResultMsg());
                }
            }
        }
    };


    /**
     * Routes the header's back button, the five photo rows, the five example links and OK to one
     * handler.
     */
    @OnClick({
            R.id.tv_left, R.id.rl_photo1, R.id.rl_photo2, R.id.rl_photo3,
            R.id.rl_photo4, R.id.rl_photo5, R.id.tv_example1, R.id.tv_example2,
            R.id.tv_example3, R.id.tv_example4, R.id.tv_example5, R.id.tv_ok
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            // Each photo row records its id before opening the picker.
            case R.id.rl_photo1://拍摄门店外景
                currentPhotoId = R.id.rl_photo1;
                openPhotoPicker();
                break;
            case R.id.rl_photo2://拍摄门店内景
                currentPhotoId = R.id.rl_photo2;
                openPhotoPicker();
                break;
            case R.id.rl_photo3:
                currentPhotoId = R.id.rl_photo3;
                openPhotoPicker();
                break;
            case R.id.rl_photo4://收银台照片
                currentPhotoId = R.id.rl_photo4;
                openPhotoPicker();
                break;
            case R.id.rl_photo5://其它材料
                currentPhotoId = R.id.rl_photo5;
                openPhotoPicker();
                break;
            // Example links pass their zero-based row index to showExamplePopup, so row 1 maps to
            // 0 and row 5 to 4.
            case R.id.tv_example1://查看示例图（门店外景）
                showExamplePopup(0);
                break;
            case R.id.tv_example2://查看示例图（门店内景）
                showExamplePopup(1);
                break;
            case R.id.tv_example3:
                showExamplePopup(2);
                break;
            case R.id.tv_example4://查看示例图（收银台照片）
                showExamplePopup(3);
                break;
            case R.id.tv_example5://查看示例图（其他材料）
                showExamplePopup(4);
                break;
            // Validates before saving: each failed check shows a toast and breaks out of the
            // switch, so no request is sent. CHANNEL17 needs only rows 2 and 4, matching its
            // hidden rows 1 and 3. Every other code needs rows 1 to 3, plus row 4 for CHANNEL13
            // and CHANNEL19, and rows 4 and 5 for CHANNEL18. For example, CHANNEL18 with rows 1 to
            // 4 set but no settledPic stops at the proof-material prompt.
            case R.id.tv_ok:
                if (CHANNEL17.equals(channelCode)) {
                    if (TextUtils.isEmpty(shopPic2)) {
                        ToastUtils.show(context, "请上传环境照");
                        break;
                    } else if (TextUtils.isEmpty(checkStandPic)) {
                        ToastUtils.show(context, "请上传收银台照片");
                        break;
                    }
                } else if (TextUtils.isEmpty(shopPic1)) {
                    ToastUtils.show(context, "请上传店招");
                    break;
                } else if (TextUtils.isEmpty(shopPic2)) {
                    ToastUtils.show(context, "请上传环境照");
                    break;
                } else if (TextUtils.isEmpty(shopPic3)) {
                    ToastUtils.show(context, "请上传入境照");
                    break;
                } else if (CHANNEL18.equals(channelCode)) {
                    if (TextUtils.isEmpty(checkStandPic)) {
                        ToastUtils.show(context, "请上传收银台照片");
                        break;
                    } else if (TextUtils.isEmpty(settledPic)) {
                        ToastUtils.show(context, "请上传证明材料图片");
                        break;
                    }
                } else if (CHANNEL13.equals(channelCode)) {
                    if (TextUtils.isEmpty(checkStandPic)) {
                        ToastUtils.show(context, "请上传收银台照片");
                        break;
                    }
                } else if (CHANNEL19.equals(channelCode)) {
                    if (TextUtils.isEmpty(checkStandPic)) {
                        ToastUtils.show(context, "请上传申请书");
                        break;
                    }
                }

                showLoading("提交数据...");
                List<Param> params = new ArrayList<>();
                // Default save endpoint for codes without a case; with it only shopAlias is sent.
                // CHANNEL16 sends rows 1 to 3 without the channel code, and CHANNEL19 sends the
                // fourth-row key under the name contractPic.
                String url = "https://shopapi.merchant-app.example/v1/mybank/mybank-shoppic-bind-save?";
                switch (channelCode) {
                    case CHANNEL16:
                        url = "https://shopapi.merchant-app.example/v1/chinapnr/chinapnr-shoppic-bind-save?";
                        params.add(new Param("shopPic1", shopPic1));
                        params.add(new Param("shopPic2", shopPic2));
                        params.add(new Param("shopPic3", shopPic3));
                        break;
                    case CHANNEL13:
                        url = "https://shopapi.merchant-app.example/v1/mybank/mybank-shoppic-bind-save?";
                        params.add(new Param("shopPic1", shopPic1));
                        params.add(new Param("shopPic2", shopPic2));
                        params.add(new Param("shopPic3", shopPic3));
                        params.add(new Param("chunnelCode", channelCode));
                        params.add(new Param("checkStandPic", checkStandPic));
                        break;
                    case CHANNEL18:
                        url = "https://shopapi.merchant-app.example/v1/mybank/bluesea/shoppic-bind-save?";
                        params.add(new Param("shopPic1", shopPic1));
                        params.add(new Param("shopPic2", shopPic2));
                        params.add(new Param("shopPic3", shopPic3));
                        params.add(new Param("checkStandPic", checkStandPic));
                        params.add(new Param("settledPic", settledPic));
                        params.add(new Param("chunnelCode", channelCode));
                        break;
                    case CHANNEL17:
                        url = "https://shopapi.merchant-app.example/v1/mybank/natural/shoppic-bind-save?";
                        params.add(new Param("shopPic2", shopPic2));
                        params.add(new Param("chunnelCode", channelCode));
                        params.add(new Param("checkStandPic", checkStandPic));
                        break;
                    case CHANNEL19:
                        url = "https://shopapi.merchant-app.example/v1/ccb/shoppic-bind-save?";
                        params.add(new Param("shopPic1", shopPic1));
                        params.add(new Param("shopPic2", shopPic2));
                        params.add(new Param("shopPic3", shopPic3));
                        params.add(new Param("contractPic", checkStandPic));
                        params.add(new Param("chunnelCode", channelCode));
                        break;
                }
                AccountHelper.init();
                String shopAlias = AccountHelper.getShopAlias(this) + "";
                params.add(new Param("shopAlias", shopAlias));
                // The reply goes to uploadCallback, which dismisses the loading dialog shown
                // above.
                requestPost(url, params, ResponseRoot.class, uploadCallback, this);
                break;
        }
    }

    /**
     * Limits the picker to one image, which is why onActivityResult only reads the first entry.
     */
    private void openPhotoPicker() {
        Intent intent = new Intent(context, PhotoPickActivity.class);
        intent.putExtra("EXTRA_MAX", 1);
        startActivityForResult(intent, PICK_REQUEST_CODE);
    }

    /**
     * Handles the save reply. On result code 1 it either finishes (correction mode) or opens
     * ChannelSubmitActivity for a result; otherwise it shows the server message.
     */
    private ResponseCallback uploadCallback = new ResponseCallback() {
        @Override
        public void onResult(Object response, int requestId) {
            super.onResult(response, requestId);
            dismissDialog();
            if (null != response) {
                ResponseRoot root = (ResponseRoot) response;
                if (root.getResultCode() == 1) {
                    if (channelInfoError) {
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, ChannelSubmitActivity.class);
                        intent.putExtra("channelCode", channelCode);
                        launchForResult(intent, CHANNEL_PHOTO_RESULT_CODE, new IntentExtra[0]);
                    }
                } else {
                    ToastUtils.show(context, root.getResultMsg());
                }
            }
        }
    };

    /**
     * 显示示例图弹窗
     */
    private void showExamplePopup(int tag) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_store_photo, null);
        ShapeImageView sivPic = (ShapeImageView) view.findViewById(R.id.iv_pic);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);

        int pictureId = R.drawable.btn_store_sign_exhibition;
        int titleId = R.string.store_photo_1;
        int contentId = R.string.store_photo_content_1;
        switch (tag) {
            case 0:
                break;
            case 1:
                pictureId = R.drawable.btn_store_indoor_exhibition;
                titleId = R.string.store_photo_2;
                contentId = R.string.store_photo_content_2;
                break;
            case 2:
                pictureId = R.drawable.btn_store_photo_exhibition;
                titleId = R.string.store_photo_3;
                contentId = R.string.store_photo_content_3;
                break;
            case 3:
                if (CHANNEL19.equals(channelCode)) {
                    pictureId = R.drawable.ic_channel_store_photo_application_form_guide;
                    titleId = R.string.store_photo_6;
                    contentId = R.string.store_photo_content_6;
                } else {
                    pictureId = R.drawable.ic_channel_store_photo_checkstand_guide;
                    titleId = R.string.store_photo_4;
                    if (CHANNEL17.equals(channelCode) || CHANNEL13.equals(channelCode)) {
                        contentId = R.string.store_photo_content_4_person;
                    } else {
                        contentId = R.string.store_photo_content_4;
                    }
                }
                break;
            case 4:
                pictureId = R.drawable.ic_channel_store_photo_materials_guide;
                titleId = R.string.store_photo_5;
                contentId = R.string.store_photo_content_5;
                break;
        }
        tvTitle.setText(titleId);
        tvContent.setText(contentId);

        //按屏幕宽度设置示例图大小
        DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(context);
        // The picture is 80% of the screen width with a 0.64 height ratio; on a 1080-pixel-wide
        // screen that gives w = 864 and h = (int) 552.96 = 552.
        int w = (int) (metrics.widthPixels * 0.8);
        int h = (int) (w * 0.64);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
        sivPic.setImageResource(pictureId);
        sivPic.setLayoutParams(layoutParams);

        // The popup shares the picture's width so the image fills it, and is focusable so it takes
        // key input such as back.
        final PopupWindow popupWindow = new PopupWindow(getCurrentFocus(), w, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow弹出和退出的动画效果
        popupWindow.setAnimationStyle(R.style.popwin_anim_style2);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        // The activity window is dimmed to 0.6 alpha while the popup shows; the dismiss listener
        // restores full opacity however the popup closes.
        setWindowAlpha(0.6f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        // The close icon is the popup's own button for dismissing it.
        View close = view.findViewById(R.id.iv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window by rewriting its layout attributes; used to
     * dim and restore around the example popup.
     */
    private void setWindowAlpha(float alpha) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result is ignored unless it is OK and carries data; the serialized list is read
        // under the key data.
        if (requestCode == PICK_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            List<ImageInfo> imageInfos = (List<ImageInfo>) data.getSerializableExtra("data");
            if (imageInfos == null || imageInfos.isEmpty()) {
                return;
            }

            // Turns the picked image's URI string into a file path. The loading dialog shown next
            // stays up through compression and upload; CompressCallback dismisses it on failure.
            String path = Uri.parse(imageInfos.get(0).path).getPath();
            showLoading("图片上传中......");
            // Files whose FileUtils size is below 600 are uploaded as they are; larger ones are
            // compressed first, and CompressCallback hands the output path back to uploadPhoto.
            if (FileUtils.getFileSize(path) < 600) {
                uploadPhoto(path);
            } else {
                ImageCompressor compressor = ImageCompressor.with(context).load(path);
                compressor.quality = 3;
                compressor.compressListener = new CompressCallback(this);
                compressor.compress();
            }
        }
        // Checked separately from the picker branch, so returning from ChannelSubmitActivity
        // reloads the photos from the server.
        if (requestCode == CHANNEL_PHOTO_RESULT_CODE) {
            loadStorePhotoInfo();
        }
    }

    /**
     * Uploads one image file as a multipart field named file, with type store and the shop id, and
     * passes the reply to UploadCallback. Both the small-file path and CompressCallback end here.
     */
    final void uploadPhoto(String path) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("type", "store"));
        AccountHelper.init();
        String shopId = AccountHelper.getShopId(this) + "";
        params.add(new OkHttpUtils.Param("shopId", shopId));

        OkHttpUtils.upLoadFile("https://shopapi.merchant-app.example/v1/uploadimg/upload-pic-util?", "file", new File(path), params,
                new UploadCallback(this), ResponseRoot.class, this);
    }

    /**
     * 成功上传图片后显示的背景图
     */
    void showUploadedPhoto(RelativeLayout rlParent, View view, ImageView iv_watermark, ImageView iv_take, TextView tvExplain) {
        rlParent.setBackgroundResource(R.drawable.black_corners);
        view.setVisibility(View.VISIBLE);
        iv_watermark.setVisibility(View.VISIBLE);
        iv_take.setImageResource(R.drawable.ic_channel_photo_reupload);
        // The overlay gets the row height measured in onCreate so it covers the whole row.
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, photoRowHeight));
        tvExplain.setVisibility(View.INVISIBLE);
    }

}
