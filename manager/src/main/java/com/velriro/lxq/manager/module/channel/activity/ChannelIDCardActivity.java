/*
 * Runs a form that collects the front and back photos of an ID card, an optional hand-held photo,
 * and the holder's name, number and validity dates. It posts them to a server endpoint chosen by
 * channel code. onCreate measures the photo views, reads the intent extras, adjusts the layout for
 * the channel and calls loadBindInfo, whose callback fills in the saved paths, images and fields.
 * Tapping a photo slot records clickedPhotoId and opens the picker. onActivityResult uploads the
 * chosen file as it is or after compression, and recognizeIdCard sends an uploaded image for OCR,
 * whose callback fills the text fields. Submitting runs the checks in a fixed order before
 * posting; saveCallback then finishes, or opens the bank card screen with request code 333, whose
 * return reloads the bind info.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.BaseV2Activity;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.photomultiselect.ImageInfo;
import com.velriro.lxq.manager.exteranal.photomultiselect.PhotoPickActivity;
import com.velriro.lxq.manager.module.channel.bean.IDCardInfoBean;
import com.velriro.lxq.manager.module.channel.bean.OCRIDCardBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.DateUtils;
import com.velriro.lxq.manager.utils.FileUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.glide.ImageLoader;
import com.velriro.lxq.manager.utils.imagecompress.ImageCompressor;
import com.velriro.lxq.manager.widget.NoEmojiEditText;
import com.velriro.lxq.manager.widget.ShapeImageView;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Collects ID card photos and details for the payment channel named by the "channelCode" extra. It
 * preloads any previously bound data and saves to a channel-specific endpoint. With
 * "channelInfoError" set, it acts as an edit form: the step header is hidden and a successful save
 * finishes instead of opening the bank card screen.
 */
public class ChannelIDCardActivity extends BaseV2Activity {
    /**
     * ButterKnife fills these fields in onCreate, so they are null until bind runs. Slots 1, 2 and
     * 3 hold the front, back and hand-held photos, as cardInfoCallback assigns them. Each slot has
     * a container, a preview image, a camera icon, a hint text, a watermark and an overlay, and
     * showPhotoPreview switches these together.
     */
    @BindView(R.id.rl_photo1)
    RelativeLayout rlPhoto1;
    @BindView(R.id.rl_photo2)
    RelativeLayout rlPhoto2;
    @BindView(R.id.rl_photo3)
    RelativeLayout rlPhoto3;
    @BindView(R.id.edt_name)
    NoEmojiEditText edtName;
    @BindView(R.id.edt_id_card_num)
    NoEmojiEditText edtIdCardNum;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.iv_pic1)
    ImageView ivPic1;
    @BindView(R.id.iv_pic2)
    ImageView ivPic2;
    @BindView(R.id.iv_pic3)
    ImageView ivPic3;
    @BindView(R.id.iv_take_photo1)
    ImageView ivTakePhoto1;
    @BindView(R.id.iv_take_photo2)
    ImageView ivTakePhoto2;
    @BindView(R.id.iv_take_photo3)
    ImageView ivTakePhoto3;
    @BindView(R.id.tv_explain1)
    TextView tvExplain1;
    @BindView(R.id.tv_explain2)
    TextView tvExplain2;
    @BindView(R.id.tv_explain3)
    TextView tvExplain3;
    /**
     * Opens the hand-held photo guide popup. onCreate shows it only for chunnel17, chunnel13 and
     * chunnel18.
     */
    @BindView(R.id.tv_example3)
    TextView tvExample3;
    /**
     * Submit button. Its label becomes the save text in edit mode.
     */
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.iv_watermark1)
    ImageView ivWatermark1;
    @BindView(R.id.iv_watermark2)
    ImageView ivWatermark2;
    @BindView(R.id.iv_watermark3)
    ImageView ivWatermark3;
    @BindView(R.id.view_overlay1)
    View viewOverlay1;
    @BindView(R.id.view_overlay2)
    View viewOverlay2;
    @BindView(R.id.view_overlay3)
    View viewOverlay3;
    /**
     * Holds the text fields. It stays hidden until bind info has a photo or an OCR result arrives.
     */
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    /**
     * Anchor the guide popup is centred on.
     */
    @BindView(R.id.root)
    LinearLayout root;
    /**
     * Step header views, hidden together when channelInfoError is set.
     */
    @BindView(R.id.tv_step)
    TextView tvStep;
    @BindView(R.id.tv_step_content)
    TextView tvStepContent;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.tv_content_title)
    TextView tvContentTitle;

    /**
     * Height of the photo container, measured in onCreate. showPhotoPreview stretches each overlay
     * to this height.
     */
    private int overlayHeight;
    /**
     * Measured size of the first photo view, reused as the load size for all three pictures.
     */
    int photoWidth;
    int photoHeight;

    /**
     * 通道编号
     */
    String channelCode;
    /**
     * 时间选择器
     */
    TimePickerView startTimePicker;
    /**
     * A new picker is built on every tap of its row, replacing the one held before.
     */
    TimePickerView endTimePicker;
    /**
     * 选中的照片控件
     */
    int clickedPhotoId;

    /**
     * 照片路径
     */
    String frontCardPath;
    /**
     * Server-relative paths from bind info or upload. They are prefixed with the image host before
     * display or OCR. Submission is refused while the front or back path is empty.
     */
    String backCardPath;
    /**
     * Required on submit only for chunnel17, chunnel13 and chunnel18, and sent only for those
     * channels.
     */
    String idCardHoldPath;
    /**
     * 营业执照姓名（法人或者负责人）
     */
    private String corpName = "";
    /**
     * 输入的姓名
     */
    private String inputName;
    /**
     * 输入的身份证号
     */
    private String inputIdCardNum;

    /**
     * Text copied from the date views on submit. An empty endDate passes validation.
     */
    private String startDate;
    private String endDate;
    /**
     * When true, a successful save simply finishes this screen.
     */
    private boolean channelInfoError;

    /**
     * Order matters here: views are bound and measured before loadBindInfo starts the request
     * whose callback uses them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must come after setContentView; otherwise the views it looks up do not
        // exist yet.
        setContentView(R.layout.activity_channel_id_card);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.channel_title);
        // Caps input at 18 characters, the exact length the submit check requires.
        edtIdCardNum.setFilters(AppTools.tools.InputFilterEdtMaxLength(18));
        // Sizes are read here, before the first layout pass, so they are ready when the bind-info
        // callback loads images.
        ScreenUtils.measureView(ivPic1);
        // Measured once; every later image load reuses these numbers, even if the layout changes
        // afterwards.
        photoWidth = ivPic1.getMeasuredWidth();
        photoHeight = ivPic1.getMeasuredHeight();
        ScreenUtils.measureView(rlPhoto1);
        overlayHeight = rlPhoto1.getMeasuredHeight();

        channelCode = getIntent().getStringExtra("channelCode");
        // Normalised to "" because the string switches below would throw NullPointerException on a
        // null code.
        channelCode = TextUtils.isEmpty(channelCode) ? "" : channelCode;

        // Defaults to false when the extra is absent, which gives the normal step-by-step flow.
        channelInfoError = getIntent().getBooleanExtra("channelInfoError", false);
        if (channelInfoError) {
            tvTop.setVisibility(View.GONE);
            tvStep.setVisibility(View.GONE);
            tvStepContent.setVisibility(View.GONE);
            tvOk.setText("保存");
        }
        // For chunnel17, name, number and dates come only from OCR, so those fields are disabled
        // and a hand-held photo slot is shown.
        if ("chunnel17".equals(channelCode)) {
            tvContentTitle.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
            tvTop.setText(R.string.channel_apply_hint_my_bank_person);
            tvContent.setText(R.string.channel_apply_explain_hint_my_bank_person);
            tvStep.setText("1");
            tvStepContent.setText("添加身份证信息");
            rlPhoto3.setVisibility(View.VISIBLE);
            tvExample3.setVisibility(View.VISIBLE);
            // A disabled view does not run its click handler, so for chunnel17 the date rows
            // cannot open the pickers and the text fields cannot be typed in.
            edtName.setEnabled(false);
            edtIdCardNum.setEnabled(false);
            llStartTime.setEnabled(false);
            tvStartTime.setEnabled(false);
            llEndTime.setEnabled(false);
            tvEndTime.setEnabled(false);
        } else if ("chunnel13".equals(channelCode) || "chunnel18".equals(channelCode)) {
            // Shows the hand-held slot for the same three channels that the submit check requires
            // a hand-held path from.
            rlPhoto3.setVisibility(View.VISIBLE);
            tvExample3.setVisibility(View.VISIBLE);
        }
        // Runs last, after channelCode is normalised, because the endpoint choice below switches
        // on it.
        loadBindInfo();
    }

    /**
     * 加载绑定的信息
     */
    private void loadBindInfo() {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        // The same shop alias is sent again when the form is saved.
        String shopAlias = AccountHelper.getInstance().getShopAlias(this);
        params.add(new OkHttpUtils.Param("shopAlias", shopAlias));
        // Loading is shown here; cardInfoCallback does not dismiss it itself.
        showLoading(getString(R.string.loading));
        String url = "https://shopapi.merchant.example/v1/mybank/mybank-bank-bind-idcard-info?";
        // The default endpoint serves chunnel13 and any unlisted code; chunnel13 additionally
        // sends its code as a parameter.
        switch (channelCode) {
            case "chunnel16":
                url = "https://shopapi.merchant.example/v1/chinapnr/chinapnr-idcard-bind-info?";
                break;
            case "chunnel17":
                url = "https://shopapi.merchant.example/v1/mybank/natural/idcard-bind-info?";
                break;
            case "chunnel18":
                url = "https://shopapi.merchant.example/v1/mybank/bluesea/idcard-bind-info?";
                break;
            case "chunnel13":
                // Only chunnel13 sends the code on this load request. The save request sends
                // chunnelCode for every channel.
                params.add(new OkHttpUtils.Param("chunnelCode", channelCode));
                break;
            case "chunnel19":
                url = "https://shopapi.merchant.example/v1/ccb/idcard-bind-info?";
                break;
        }
        // The reply goes to cardInfoCallback; the trailing this is the same argument every request
        // in this class passes.
        requestGet(url, params, ResponseRoot.class, cardInfoCallback, this);
    }

    /**
     * 身份证绑定信息回调
     */
    private ResponseCallback cardInfoCallback = new ResponseCallback() {
        // llContent becomes visible only when at least one photo path exists, and the text fields
        // are filled only then. corpName is always refreshed because submit compares the typed
        // name with it.
        @Override
        public void onResponse(Object response, int id) {
            super.onResponse(response, id);
            if (response != null) {
                ResponseRoot res = (ResponseRoot) response;
                // Only result code 1 counts as success; any other code shows the server message as
                // a toast.
                if (res.getResultCode() == 1) {
                    IDCardInfoBean idCardInfoBean = JsonUtils.parseObject(res.getResultObj(), IDCardInfoBean.class);
                    if (idCardInfoBean != null) {
                        //身份证正面
                        if (!TextUtils.isEmpty(idCardInfoBean.getFrontCard())) {
                            // Stored without the host; the host prefix is added only for display
                            // here and for OCR.
                            frontCardPath = idCardInfoBean.getFrontCard();
                            ImageLoader.getInstance().loadImage(context, "http://pic.merchant.example/" + frontCardPath,
                                    ivPic1, photoWidth, photoHeight);
                            // Switches the slot to its uploaded look, so a saved photo shows the
                            // reupload icon and overlay just as a fresh upload does.
                            showPhotoPreview(rlPhoto1, viewOverlay1, ivWatermark1, ivTakePhoto1, tvExplain1);

                            llContent.setVisibility(View.VISIBLE);
                        }
                        //身份证反面
                        if (!TextUtils.isEmpty(idCardInfoBean.getBackCard())) {
                            backCardPath = idCardInfoBean.getBackCard();
                            ImageLoader.getInstance().loadImage(context, "http://pic.merchant.example/" + backCardPath,
                                    ivPic2, photoWidth, photoHeight);
                            showPhotoPreview(rlPhoto2, viewOverlay2, ivWatermark2, ivTakePhoto2, tvExplain2);
                            if (llContent.getVisibility() != View.VISIBLE) {
                                llContent.setVisibility(View.VISIBLE);
                            }
                        }
                        //持证照片
                        if (!TextUtils.isEmpty(idCardInfoBean.getIdCardHoldPic())) {
                            idCardHoldPath = idCardInfoBean.getIdCardHoldPic();
                            ImageLoader.getInstance().loadImage(context, "http://pic.merchant.example/" + idCardHoldPath,
                                    ivPic3, photoWidth, photoHeight);
                            showPhotoPreview(rlPhoto3, viewOverlay3, ivWatermark3, ivTakePhoto3, tvExplain3);
                            if (llContent.getVisibility() != View.VISIBLE) {
                                llContent.setVisibility(View.VISIBLE);
                            }
                        }
                        //营业执照姓名
                        corpName = TextUtils.isEmpty(idCardInfoBean.getCorpName()) ? "" : idCardInfoBean.getCorpName();
                        if (llContent.getVisibility() == View.VISIBLE) {
                            edtName.setText(corpName);
                            // The number, start date and end date fall back to "" when bind info
                            // lacks them, which clears any earlier text.
                            edtIdCardNum.setText(TextUtils.isEmpty(idCardInfoBean.getIdtCard()) ? "" : idCardInfoBean.getIdtCard());
                            tvStartTime.setText(TextUtils.isEmpty(idCardInfoBean.getIdCardStartDate()) ? "" : idCardInfoBean.getIdCardStartDate());
                            tvEndTime.setText(TextUtils.isEmpty(idCardInfoBean.getIdCardEndDate()) ? "" : idCardInfoBean.getIdCardEndDate());
                        }
                    }
                } else {
                    ToastUtils.show(context, res.getResultMsg());
                }
            }
        }
    };

    @OnClick({R.id.tv_ok, R.id.rl_photo1, R.id.rl_photo2, R.id.ll_start_time, R.id.ll_end_time,
            R.id.tv_left, R.id.rl_photo3, R.id.tv_example3})
    public void onViewClicked(View view) {
        // Every id listed in @OnClick has a case here; other ids do nothing.
        switch (view.getId()) {
            case R.id.tv_ok:
                //检查身份证信息
                inputName = edtName.getText().toString().trim();
                inputIdCardNum = edtIdCardNum.getText().toString().trim();
                startDate = tvStartTime.getText().toString().trim();
                endDate = tvEndTime.getText().toString().trim();

                // Checks run in this order and stop at the first failure, so only one toast shows.
                // For chunnel17, a missing or bad text field tells the user to re-upload, since
                // those fields cannot be typed.
                if (TextUtils.isEmpty(frontCardPath)) {
                    ToastUtils.show(context, "请上传身份证正面");
                } else if (TextUtils.isEmpty(backCardPath)) {
                    ToastUtils.show(context, "请上传身份证反面");
                } else if (("chunnel17".equals(channelCode) ||
                        "chunnel13".equals(channelCode) ||
                        "chunnel18".equals(channelCode)) && TextUtils.isEmpty(idCardHoldPath)) {
                    ToastUtils.show(context, "请上传手持身份证");
                } else if (TextUtils.isEmpty(inputName)) {
                    if ("chunnel17".equals(channelCode)) {
                        ToastUtils.show(context, "请重新上传正确的身份证正面");
                    } else {
                        ToastUtils.show(context, "请输入姓名");
                    }
                } else if (!TextUtils.isEmpty(corpName) && !"chunnel17".equals(channelCode)
                        && !inputName.equals(corpName)) {
                    ToastUtils.show(context, "身份证姓名和营业执照法人（负责人）不一致");
                } else if (TextUtils.isEmpty(inputIdCardNum)) {
                    if ("chunnel17".equals(channelCode)) {
                        ToastUtils.show(context, "请重新上传正确的身份证正面");
                    } else {
                        ToastUtils.show(context, "请输入身份证号");
                    }
                } else if (inputIdCardNum.length() != 18) {
                    if ("chunnel17".equals(channelCode)) {
                        ToastUtils.show(context, "请重新上传正确的身份证正面");
                    } else {
                        ToastUtils.show(context, "请输入正确的身份证证号");
                    }
                } else if (TextUtils.isEmpty(startDate)) {
                    if ("chunnel17".equals(channelCode)) {
                        ToastUtils.show(context, "请重新上传正确的身份证反面");
                    } else {
                        ToastUtils.show(context, "请选择身份证有效起始时间");
                    }
                } else if (!TextUtils.isEmpty(endDate)
                        && endDate.compareTo(startDate) < 0) {
                    ToastUtils.show(context, "身份证有效终止时间不能早于身份证有效起始时间");
                } else if (!TextUtils.isEmpty(endDate)
                        && endDate.compareTo(DateUtils.format(DateUtils.DATE_FORMAT, System.currentTimeMillis())) < 0) {
                    ToastUtils.show(context, "身份证已过期");
                } else {
                    // saveCallback dismisses this loading dialog before it handles the reply.
                    showLoading("提交数据...");
                    List<OkHttpUtils.Param> params = new ArrayList<>();
                    // The default endpoint serves chunnel13 and unknown codes. Channels 17, 13 and
                    // 18 add the hand-held picture, and 13 also adds shopId.
                    String url = "https://shopapi.merchant.example/v1/mybank/mybank-idcard-bind-save?";
                    switch (channelCode) {
                        case "chunnel16":
                            url = "https://shopapi.merchant.example/v1/chinapnr/chinapnr-idcard-bind-save?";
                            break;
                        case "chunnel17":
                            url = "https://shopapi.merchant.example/v1/mybank/natural/idcard-bind-save?";
                            params.add(new OkHttpUtils.Param("idCardHoldPic", idCardHoldPath));
                            break;
                        case "chunnel13":
                            // Concatenating with "" turns the shop id into text for the parameter.
                            String shopId = "" + AccountHelper.getInstance().getShopId(this);
                            params.add(new OkHttpUtils.Param("shopId", shopId));
                            params.add(new OkHttpUtils.Param("idCardHoldPic", idCardHoldPath));
                            break;
                        case "chunnel18":
                            url = "https://shopapi.merchant.example/v1/mybank/bluesea/idcard-bind-save?";
                            params.add(new OkHttpUtils.Param("idCardHoldPic", idCardHoldPath));
                            break;
                        case "chunnel19":
                            url = "https://shopapi.merchant.example/v1/ccb/idcard-bind-save?";
                            break;
                    }
                    // Concatenating with "" always yields a String; if getShopAlias returned null,
                    // the text would be "null".
                    String shopAlias = "" + AccountHelper.getInstance().getShopAlias(this);
                    // Parameters below are sent for every channel.
                    params.add(new OkHttpUtils.Param("shopAlias", shopAlias));
                    params.add(new OkHttpUtils.Param("frontCard", frontCardPath));
                    params.add(new OkHttpUtils.Param("backCard", backCardPath));
                    params.add(new OkHttpUtils.Param("corpName", inputName));
                    params.add(new OkHttpUtils.Param("idtCard", inputIdCardNum));
                    params.add(new OkHttpUtils.Param("idCardStartDate", startDate));
                    params.add(new OkHttpUtils.Param("idCardEndDate", endDate));
                    // Sent for every channel, so the save request always carries the normalised
                    // code, possibly "".
                    params.add(new OkHttpUtils.Param("chunnelCode", channelCode));
                    // The reply goes to saveCallback, which decides whether to finish or move on
                    // to the bank card step.
                    requestPost(url, params, ResponseRoot.class, saveCallback, this);
                }
                break;
            case R.id.ll_start_time:
                // Type 1 limits the range to the last 100 years up to today. Type 2 limits it to
                // today through 100 years ahead.
                initTimePicker(tvStartTime, 1);
                break;
            case R.id.ll_end_time:
                initTimePicker(tvEndTime, 2);
                break;
            case R.id.rl_photo1:
                // Remembered so UploadPicCallback knows which slot the returned path belongs to.
                // Only the most recent tap is tracked.
                clickedPhotoId = R.id.rl_photo1;
                // The picker result comes back in onActivityResult with request code 1002.
                openPhotoPicker();
                break;
            case R.id.rl_photo2:
                clickedPhotoId = R.id.rl_photo2;
                openPhotoPicker();
                break;
            case R.id.rl_photo3:
                clickedPhotoId = R.id.rl_photo3;
                openPhotoPicker();
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_example3:
                // Inflated with a null parent, so the popup layout's root gets no parent layout
                // params; the popup sizes it instead.
                View content = LayoutInflater.from(context).inflate(R.layout.pop_store_photo, null);
                ShapeImageView imageView = (ShapeImageView) content.findViewById(R.id.iv_pic);
                // These locals shadow the fields of the same name; they refer to views inside the
                // popup layout, not to the screen's own title and content.
                TextView tvTitle = (TextView) content.findViewById(R.id.tv_title);
                TextView tvContent = (TextView) content.findViewById(R.id.tv_content);
                tvTitle.setText(R.string.id_card_hold);
                tvContent.setText(R.string.id_card_hold_content);
                // For example, a 1080 px wide screen gives a popup 864 px wide and an image
                // (int)(864 * 0.64) = 552 px high.
                int width = (int) (ScreenUtils.getDisplayMetrics(context).widthPixels * 0.8);
                //固定宽高比为 125:80=1.56
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int) (width * 0.64));
                imageView.setImageResource(R.drawable.ic_channel_id_card_hold_guide);
                imageView.setLayoutParams(params);

                View currentFocus = getCurrentFocus();
                // The view passed here is replaced by setContentView below, so what the popup
                // shows is the inflated guide layout. The true argument makes it focusable.
                PopupWindow popupWindow = new PopupWindow(currentFocus, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setAnimationStyle(R.style.popwin_anim_style2);
                // With outside touches off, the popup is closed by its close button or by back;
                // both lead to the dismiss listener that restores the window alpha.
                popupWindow.setOutsideTouchable(false);
                //带有透明背景的view
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setContentView(content);
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
                // Dims the activity to 60% while the popup is up. PopupDismissListener sets it
                // back to 1.
                setWindowAlpha(0.6f);
                popupWindow.setOnDismissListener(new PopupDismissListener(this));
                // The close button gets the popup itself so its listener can dismiss that exact
                // instance.
                content.findViewById(R.id.iv_close).setOnClickListener(new PopupCloseClickListener(this, popupWindow));
                break;
        }
    }

    /**
     * Allows a single image. Request code 1002 is matched in onActivityResult.
     */
    private void openPhotoPicker() {
        Intent intent1 = new Intent(context, PhotoPickActivity.class);
        // Caps the picker at one image, so onActivityResult only reads the first entry.
        intent1.putExtra("EXTRA_MAX", 1);
        startActivityForResult(intent1, 1002);
    }

    /**
     * 上传身份证照片
     */
    final void uploadPhoto(String path) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        // Tags the upload as an ID card and sends the shop id with the file under the form field
        // "file".
        params.add(new OkHttpUtils.Param("type", "idCard"));
        String shopId = "" + AccountHelper.getInstance().getShopId(this);
        params.add(new OkHttpUtils.Param("shopId", shopId));
        // UploadPicCallback gets this activity so it can update the slot chosen by clickedPhotoId.
        OkHttpUtils.upLoadFile("https://shopapi.merchant.example/v1/uploadimg/upload-pic-util?", "file", new File(path), params,
                new UploadPicCallback(this), ResponseRoot.class, this);
    }

    /**
     * 识别上传的身份证照片
     */
    void recognizeIdCard(String picPath, String side) {
        // Only the onError and onFailure paths of ocrCallback close this dialog directly.
        showLoading("图片识别中......");
        List<OkHttpUtils.Param> params = new ArrayList<>();
        // OCR needs a full address, so the server-relative path gets the image host prefix first.
        params.add(new OkHttpUtils.Param("imgUrl", "http://pic.merchant.example/" + picPath));
        // Which side of the card the image shows is passed through unchanged from the caller.
        params.add(new OkHttpUtils.Param("side", side));
        requestGet("https://shopapi.merchant.example/v1/ocr/get-id-card-info?", params, ResponseRoot.class, ocrCallback, this);
    }

    /**
     * 设置添加窗口屏幕的透明度
     *
     * @param alpha
     */
    void setWindowAlpha(float alpha) {
        // The attributes object must be written back with setAttributes; changing lp.alpha alone
        // does not update the window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }


    /**
     * Switches a slot to its uploaded look. UploadPicCallback reverses these steps when an upload
     * fails and the slot has no path yet.
     */
    void showPhotoPreview(final RelativeLayout rlPhoto,
                          final View viewOverlay, ImageView ivWatermark,
                          ImageView ivTakePhoto, TextView tvExplain) {
        //设置背景色
        rlPhoto.setBackgroundResource(R.drawable.black_corners);
        //半透明背景色
        viewOverlay.setVisibility(View.VISIBLE);
        //显示水印
        ivWatermark.setVisibility(View.VISIBLE);
        //更改相机图标
        ivTakePhoto.setImageResource(R.drawable.ic_channel_photo_reupload);
        //底部半透明的背景色
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, overlayHeight);
        // Stretches the overlay to the full container height measured in onCreate, replacing
        // whatever height the layout gave it.
        viewOverlay.setLayoutParams(params);
        // INVISIBLE rather than GONE keeps the hint's space, so the slot's layout does not shift.
        tvExplain.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Files under 600, in the units FileUtils.getFileSize returns, upload directly. Larger
        // ones are compressed first and uploaded from ImageCompressListener.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The picker returns a serializable list under "data"; the cast is not checked, so
                // it relies on the picker putting ImageInfo items there.
                List<ImageInfo> list = (List<ImageInfo>) data.getSerializableExtra("data");
                if (list != null && !list.isEmpty()) {
                    //选中图片的路径
                    String photoPath = Uri.parse(list.get(0).path).getPath();
                    // Shown before both branches, so the direct upload and the compressed upload
                    // share one loading dialog.
                    showLoading("图片上传中......");
                    if (FileUtils.getFileSize(photoPath) < 600) {
                        uploadPhoto(photoPath);
                    } else {
                        ImageCompressor compressor = ImageCompressor.with(context).load(photoPath);
                        compressor.quality = 3;
                        // ImageCompressListener gets this activity so that, once compression ends,
                        // the upload can start from the compressed file.
                        compressor.compressListener = new ImageCompressListener(this);
                        compressor.compress();
                    }
                }
            }
        }
        // 333 is the bank card screen opened after a successful save. Returning from it reloads
        // the bound info whatever its result code.
        if (requestCode == 333) {
            loadBindInfo();
        }
    }

    /**
     * Shows a year-month-day picker for tvTime. It starts at the date already shown, or at now if
     * the text is empty or fails to parse.
     */
    private void initTimePicker(TextView tvTime, int beginType) {
        // Defaults to the current moment; only a non-empty, parseable text replaces it.
        Calendar selectedDate = Calendar.getInstance();
        String dateStr = tvTime.getText().toString().trim();
        if (!TextUtils.isEmpty(dateStr)) {
            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
            try {
                selectedDate.setTime(ft.parse(tvTime.getText().toString().trim()));
            } catch (ParseException e) {
                // On a parse failure the trace is printed and selectedDate stays at now, so the
                // picker still opens.
                e.printStackTrace();
            }
        }
        //设置可选范围
        Calendar startDate = Calendar.getInstance();
        Calendar endDate;
        // Split into year, month and day. Calendar months are 0-based, so month text "03" becomes
        // index 2.
        String today = DateUtils.formatDate(new Date());
        String[] nowDate = today.split("-");
        if (beginType == 1) {
            // Calendar.set with year, month and day keeps the current time of day from
            // getInstance. If this year is Y, type 1 spans Y-100 to Y on today's month and day.
            startDate.set(Integer.valueOf(nowDate[0]) - 100, Integer.valueOf(nowDate[1]) - 1,
                    Integer.valueOf(nowDate[2]));
            endDate = Calendar.getInstance();
            endDate.set(Integer.valueOf(nowDate[0]), Integer.valueOf(nowDate[1]) - 1,
                    Integer.valueOf(nowDate[2]));
        } else {
            startDate.set(Integer.valueOf(nowDate[0]), Integer.valueOf(nowDate[1]) - 1,
                    Integer.valueOf(nowDate[2]));
            endDate = Calendar.getInstance();
            // Type 2 spans from today to Y+100 on the same month and day.
            endDate.set(Integer.valueOf(nowDate[0]) + 100, Integer.valueOf(nowDate[1]) - 1,
                    Integer.valueOf(nowDate[2]));
        }
        //时间选择后回调
        TimePickerView.Builder builder;
        if (beginType == 1) {
            // The listener gets tvTime so the chosen date is written to the row that opened the
            // picker.
            builder = new TimePickerView.Builder(this, new StartTimeSelectListener(this, tvTime));
        } else {
            builder = new TimePickerView.Builder(this, new EndTimeSelectListener(this, tvTime));
        }
        builder.setDate(selectedDate);
        // setRangDate limits scrolling to the range computed above. setDate, called first, picks
        // where the wheels start.
        TimePickerView.Builder build = builder.setRangDate(startDate, endDate);
        //自定义布局
        if (beginType == 1) {
            // The custom layout's listener is matched to the picker type so its buttons act on
            // startTimePicker or endTimePicker.
            build = build.setLayoutRes(R.layout.pickerview_custom_time, new StartPickerLayoutListener(this));
        } else {
            build = build.setLayoutRes(R.layout.pickerview_custom_time, new EndPickerLayoutListener(this));
        }
        //只显示年月日
        build.setType(new boolean[]{true, true, true, false, false, false});
        // isDialog(false) shows the picker as a bottom panel over the activity rather than as a
        // dialog.
        build.isDialog(false);
        build.setTextColorCenter(getResources().getColor(R.color.selected));
        build.isCenterLabel(true);
        // Stored in a field so the confirm and cancel listeners can reach the same instance.
        if (beginType == 1) {
            startTimePicker = build.build();
            startTimePicker.show();
        } else {
            endTimePicker = build.build();
            endTimePicker.show();
        }
    }

    /**
     * 保存数据回调
     */
    private ResponseCallback saveCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object response, int id) {
            super.onResponse(response, id);
            // Closes the submit loading dialog before branching, so it is gone whether the save
            // worked or not.
            dismissDialog();
            if (response != null) {
                ResponseRoot res = (ResponseRoot) response;
                if (res.getResultCode() == 1) {
                    // In edit mode the save is the last step, so the screen closes and returns to
                    // its caller.
                    if (channelInfoError) {
                        finish();
                    } else {
                        Intent intent = new Intent(context, ChannelBankCardActivity.class);
                        intent.putExtra("channelCode", channelCode);
                        // Passes the corporate name from bind info, not the typed name; it is ""
                        // when bind info had none.
                        intent.putExtra("corpName", corpName);
                        // Request code 333 makes onActivityResult reload the bind info when the
                        // bank card screen returns.
                        launchForResult(intent, 333);
                    }
                } else {
                    ToastUtils.show(context, res.getResultMsg());
                }
            }
        }
    };

    /**
     * OCR识别身份证回调
     */
    ResponseCallback ocrCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object response, int id) {
            super.onResponse(response, id);
            if (response != null) {
                ResponseRoot res = (ResponseRoot) response;
                if (res.getResultCode() == 1) {
                    OCRIDCardBean idCardInfoBean = JsonUtils.parseObject(res.getResultObj(), OCRIDCardBean.class);
                    if (idCardInfoBean != null) {
                        //姓名
                        if (!TextUtils.isEmpty(idCardInfoBean.getName())) {
                            // Only non-empty OCR values overwrite the fields; a missing value
                            // keeps whatever was there before.
                            edtName.setText(idCardInfoBean.getName());
                        }
                        //身份证号
                        if (!TextUtils.isEmpty(idCardInfoBean.getNum())) {
                            edtIdCardNum.setText(idCardInfoBean.getNum());
                        }
                        //证件有效期（起止）
                        String start = DateUtils.formatDateString(TextUtils.isEmpty(idCardInfoBean.getStart_date())
                                ? "" : idCardInfoBean.getStart_date());
                        String end = TextUtils.isEmpty(idCardInfoBean.getEnd_date()) ? "" : idCardInfoBean.getEnd_date();
                        // The long-term marker turns into an empty end date, which the submit
                        // checks accept as having no expiry.
                        end = end.equals("长期") ? "" : DateUtils.formatDateString(end);
                        if (!TextUtils.isEmpty(start)) {
                            tvStartTime.setText(start);
                        }
                        // Writes the end date when it is non-empty, or when OCR reported
                        // long-term, which clears any earlier end date. An empty end date that is
                        // not long-term leaves the current text alone.
                        if (!TextUtils.isEmpty(end) || "长期".equals(idCardInfoBean.getEnd_date())) {
                            tvEndTime.setText(end);
                        }
                        // Reveals the text fields even when bind info never did, so a first upload
                        // followed by OCR makes them visible.
                        if (llContent.getVisibility() != View.VISIBLE) {
                            llContent.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A failed recognition reports the server message through showError rather
                    // than a toast, and leaves the fields untouched.
                    showError(res.getResultMsg());
                }
            }
        }

        // Both error paths close the recognition loading dialog.
        @Override
        public void onError(Object response, int id) {
            super.onError(response, id);
            // Without this, a network or server error would leave the recognition loading dialog
            // open.
            dismissDialog();
        }

        @Override
        public void onFailure(Object response, int id) {
            super.onFailure(response, id);
            dismissDialog();
        }
    };
}
