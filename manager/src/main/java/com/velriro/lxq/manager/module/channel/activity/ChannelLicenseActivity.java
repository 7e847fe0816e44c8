/*
 * Collects a merchant's business-license details for a channel application and saves them to an
 * endpoint chosen by the channel code. On start it loads any license already bound to the current
 * shop and fills the form. The user can pick a license photo, which is compressed when large,
 * uploaded, then sent to an OCR request whose result overwrites the form fields. Start and end
 * dates come from two time pickers; StartTimeLayoutBinder and EndTimeLayoutBinder wire their
 * layouts, and their button listeners reach back into startTimePicker and endTimePicker here. The
 * field picPath is shared by the load and upload callbacks: it must be set before saving and is
 * sent as licPic.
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
import android.widget.LinearLayout;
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
import com.velriro.lxq.manager.bean.UploadPicBean;
import com.velriro.lxq.manager.exteranal.photomultiselect.ImageInfo;
import com.velriro.lxq.manager.exteranal.photomultiselect.PhotoPickActivity;
import com.velriro.lxq.manager.module.channel.bean.MyBankLicenseInfoBean;
import com.velriro.lxq.manager.module.channel.bean.OCRLicenseBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.DateUtils;
import com.velriro.lxq.manager.utils.FileUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.glide.ImageLoader;
import com.velriro.lxq.manager.utils.imagecompress.ImageCompressor;
import com.velriro.lxq.manager.widget.NoEmojiEditText;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.squareup.okhttp.Request;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 申请进件-基本信息-营业执照填写信息界面
 */

public class ChannelLicenseActivity extends BaseV2Activity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_top)
    TextView tvTop;
    /**
     * Shows the license image loaded from picPath, at the size measured in onCreate.
     */
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    /**
     * Its icon switches between the camera state and the re-upload state, depending on whether an
     * image is present.
     */
    @BindView(R.id.iv_take_photo)
    ImageView ivTakePhoto;
    @BindView(R.id.iv_watermark)
    ImageView ivWatermark;
    /**
     * Covers the photo area in preview state; showPhotoPreview gives it the height measured from
     * rlPhoto.
     */
    @BindView(R.id.view_overlay)
    View viewOverlay;
    @BindView(R.id.rl_photo)
    RelativeLayout rlPhoto;
    @BindView(R.id.edt_company_name)
    NoEmojiEditText edtCompanyName;
    @BindView(R.id.edt_license_num)
    NoEmojiEditText edtLicenseNum;
    @BindView(R.id.edt_legal_person)
    NoEmojiEditText edtLegalPerson;
    @BindView(R.id.edt_business_scope)
    NoEmojiEditText edtBusinessScope;
    /**
     * Relabelled in onCreate when the screen is opened to fix a failed application.
     */
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.tv_content_title)
    TextView tvContentTitle;
    @BindView(R.id.tv_step)
    TextView tvStep;
    @BindView(R.id.tv_step_content)
    TextView tvStepContent;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Made visible once a bound or uploaded license image exists.
     */
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    //通道Code
    private String channelCode;

    //图片路径
    String picPath;
    //注册号
    private String licenseNum;
    //商户名称
    private String companyName;
    //开始时间
    private String startDate;
    //结束时间
    private String endDate;
    //法定代表人姓名
    private String legalPerson;
    //营业范围
    private String businessScope;
    //商户类型
    private String shopCateId;

    /**
     * Measured once in onCreate and passed as the target size to every image load on this screen.
     */
    int picWidth;
    int picHeight;
    /**
     * Measured height of rlPhoto, used so the preview overlay fills the whole photo area.
     */
    private int photoHeight;
    /**
     * Read from the intent and false by default; when true, the step views are hidden, the button
     * reads as save, and a successful save finishes instead of opening the next step.
     */
    private boolean channelInfoError;
    /**
     * Rebuilt on every tap of its date row; the Start* and End* listeners read these fields when
     * clicked, so each must be assigned before its picker is shown.
     */
    TimePickerView startTimePicker;
    TimePickerView endTimePicker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_license);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.channel_title);
        //过滤输入文字的长度
        edtCompanyName.setFilters(AppTools.tools.InputFilterEdtMaxLength(48));
        edtLegalPerson.setFilters(AppTools.tools.InputFilterEdtMaxLength(6));
        edtBusinessScope.setFilters(AppTools.tools.InputFilterEdtMaxLength(200));
        edtLicenseNum.setFilters(AppTools.tools.InputFilterEdtMaxLength(23));
        //获取控件的高宽
        ScreenUtils.measureView(ivPic);
        picWidth = ivPic.getMeasuredWidth();
        picHeight = ivPic.getMeasuredHeight();
        ScreenUtils.measureView(rlPhoto);
        photoHeight = rlPhoto.getMeasuredHeight();
        // A missing extra becomes "", because switching on a null String, as loadBindInfo does,
        // throws a NullPointerException.
        channelCode = getIntent().getStringExtra("channelCode");
        channelCode = TextUtils.isEmpty(channelCode) ? "" : channelCode;
        // Only chunnel18 replaces the explanatory text; every other code keeps the layout's
        // default.
        if (!TextUtils.isEmpty(channelCode)) {
            if (channelCode.equals("chunnel16")) {
            } else if ("chunnel18".equals(channelCode)) {
                //蓝海
                tvContent.setText(R.string.channel_apply_explain_hint_blue_sea);
            }
        }
        channelInfoError = getIntent().getBooleanExtra("channelInfoError", false);
        //是否从进件失败原因，来填写基本信息
        if (channelInfoError) {
            //隐藏进度条
            tvTop.setVisibility(View.GONE);
            tvContentTitle.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
            tvStep.setVisibility(View.GONE);
            tvStepContent.setVisibility(View.GONE);
            // The step views above are hidden and the button is relabelled only in
            // failed-application mode.
            tvOk.setText("保存");
        }
        // Runs last, because the endpoint it picks depends on channelCode set above.
        loadBindInfo();
    }

    /**
     * Chooses the query endpoint by channel code; chunnel13 and unknown codes share the first
     * endpoint, but only chunnel13 also sends chunnelCode. Every request sends the shop alias.
     * This is also called again when the ID-card step returns with request code 333, so the form
     * is refilled from the server.
     */
    private void loadBindInfo() {
        String url = "https://api.merchant.example/v1/mybank/mybank-bank-bind-licence-info?";
        List<OkHttpUtils.Param> params = new ArrayList<>();
        switch (channelCode) {
            case "chunnel13":
                url = "https://api.merchant.example/v1/mybank/mybank-bank-bind-licence-info?";
                params.add(new OkHttpUtils.Param("chunnelCode", channelCode));
                break;
            case "chunnel16":
                url = "https://api.merchant.example/v1/chinapnr/chinapnr-licence-bind-info?";
                break;
            case "chunnel18":
                //蓝海
                url = "https://api.merchant.example/v1/mybank/bluesea/licence-bind-info?";
                break;
            case "chunnel19":
                //建行
                url = "https://api.merchant.example/v1/ccb/licence-bind-info?";
                break;
            default:
                break;
        }
        String shopAlias = AccountHelper.getInstance().getShopAlias(this);
        params.add(new OkHttpUtils.Param("shopAlias", shopAlias));
        showLoading(getString(R.string.loading));
        requestGet(url, params, ResponseRoot.class, bindInfoCallback, this);
    }
    //==================绑卡基本信息查询回调==================
    private ResponseCallback bindInfoCallback = new ResponseCallback() {
        // Fills the form only when the result code is 1 and the bound record has a license
        // picture; a record without a picture leaves the form as it is, and any other code shows
        // the server message.
        @Override
        public final void onSuccess(Object result, int tag) {
            super.onSuccess(result, tag);
            if (result != null) {
                ResponseRoot response = (ResponseRoot) result;
                if (response.getResultCode() == 1) {
                    MyBankLicenseInfoBean bean = JsonUtils.parseObject(response.getResultObj(), MyBankLicenseInfoBean.class);
                    if (bean != null && !TextUtils.isEmpty(bean.getLicPic())) {
                        picPath = bean.getLicPic();
                        // The stored picPath is relative, so a fixed image-host prefix is added
                        // before loading.
                        ImageLoader.getInstance().loadImage(context, "http://img.merchant.example/cert/" + picPath, ivPic, picWidth, picHeight);
                        showPhotoPreview(rlPhoto, viewOverlay, ivWatermark, ivTakePhoto);
                        llContent.setVisibility(View.VISIBLE);
                        // chunnel16, chunnel18 and chunnel19 read the name from merchName, and the
                        // rest read it from mchntShortName; this matches the keys each channel
                        // sends on save.
                        if (channelCode.equals("chunnel16") || "chunnel18".equals(channelCode) || "chunnel19".equals(channelCode)) {
                            edtCompanyName.setText(TextUtils.isEmpty(bean.getMerchName()) ? "" : bean.getMerchName());
                        } else {
                            edtCompanyName.setText(TextUtils.isEmpty(bean.getMchntShortName()) ? "" : bean.getMchntShortName());
                        }
                        edtLicenseNum.setText(TextUtils.isEmpty(bean.getLicId()) ? "" : bean.getLicId());
                        edtLegalPerson.setText(TextUtils.isEmpty(bean.getCorpName()) ? "" : bean.getCorpName());
                        tvStartTime.setText(TextUtils.isEmpty(bean.getLicStartDate()) ? "" : bean.getLicStartDate());
                        // The bound licValidity value becomes the end date, and an empty value
                        // leaves the end date blank.
                        tvEndTime.setText(TextUtils.isEmpty(bean.getLicValidity()) ? "" : bean.getLicValidity());
                        edtBusinessScope.setText(TextUtils.isEmpty(bean.getLicScope()) ? "" : bean.getLicScope());
                        shopCateId = TextUtils.isEmpty(bean.getShopCateId()) ? "" : bean.getShopCateId();
                    }
                } else {
                    ToastUtils.show(context, response.getResultMsg());
                }
            }
        }
    };

    /**
     * 上传营业执照图片
     *
     * @param path 执照图片路径
     */
    void uploadLicensePic(String path) {
        // Posts the file as multipart field "file" with type licPic and the current shop id. The
        // reply goes to a new UploadPicCallback, which closes the loading dialog opened in
        // onActivityResult on failure, or replaces it with the OCR dialog on success. This is
        // called directly for small files and from PhotoCompressCallback after compression.
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("type", "licPic"));
        String shopId = "" + AccountHelper.getInstance().getShopId(this);
        params.add(new OkHttpUtils.Param("shopId", shopId));
        File bankFile = new File(path);
        OkHttpUtils.upLoadFile("https://api.merchant.example/v1/uploadimg/upload-pic-util?", "file", bankFile, params, new UploadPicCallback(this),ResponseRoot.class, this);
    }
    /**
     * On success it stores the new picPath, shows the preview and chains the OCR request, so the
     * form fields are later overwritten by the OCR result.
     */
    private class UploadPicCallback extends OkHttpUtils.ResultCallback {
        private final ChannelLicenseActivity activity;

        UploadPicCallback(ChannelLicenseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(Object response) {
            try {
                //获取返回信息
                ResponseRoot photoModeBean = (ResponseRoot) response;
                if (photoModeBean != null) {
                    if (photoModeBean.getResultCode() == 1) {
                        UploadPicBean bean = JsonUtils.parseObject(photoModeBean.getResultObj(), UploadPicBean.class);
                        if (bean != null) {
                            // Replaces any earlier picPath, so a save sends the newest upload.
                            picPath = bean.getPicPath();
                            ImageLoader.getInstance().loadImage(activity.context, "http://img.merchant.example/cert/" + picPath, ivPic, picWidth, picHeight);
                            showPhotoPreview(rlPhoto, viewOverlay, ivWatermark, ivTakePhoto);
                            // Replaces the upload message; ocrCallback dismisses this dialog on
                            // every outcome.
                            showLoading("图片识别中......");
                            String imgUrl = "http://img.merchant.example/cert/" + picPath;
                            List<OkHttpUtils.Param> params = new ArrayList<>();
                            params.add(new OkHttpUtils.Param("imgUrl", imgUrl));
                            // OCR receives the hosted image URL, not the local file.
                            requestGet("https://api.merchant.example/v1/ocr/get-business-license-info?", params, ResponseRoot.class, ocrCallback, activity);
                            if (llContent.getVisibility() != View.VISIBLE) {
                                llContent.setVisibility(View.VISIBLE);
                            }
                        } else {
                            dismissDialog();
                            showError(getResources().getString(R.string.upload_pic_error));
                        }
                    } else {
                        showError(photoModeBean.getResultMsg());
                        dismissDialog();
                        // The photo area goes back to its empty camera state only when no earlier
                        // image exists; an earlier bound or uploaded image keeps its preview.
                        if (TextUtils.isEmpty(picPath)) {
                            rlPhoto.setBackgroundResource(R.drawable.white_corners);
                            viewOverlay.setVisibility(View.GONE);
                            ivWatermark.setVisibility(View.GONE);
                            ivTakePhoto.setImageResource(R.drawable.ic_channel_license_camera);
                            tvExplain.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while parsing the reply or updating views is reported as a generic
                // upload error.
                dismissDialog();
                showError(getResources().getString(R.string.upload_pic_error));
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Request request, Exception e) {
            dismissDialog();
            showError(getResources().getString(R.string.upload_pic_error));
        }

        @Override
        public void onParseError(String responseBody,int code) {
            super.onParseError(responseBody,code);
            dismissDialog();
            showError(getResources().getString(R.string.upload_pic_error));
        }

    }
    /**
     * ocr识别结果
     */
    ResponseCallback ocrCallback = new ResponseCallback() {
        // Every outcome, whether failure, error or success, closes the recognition dialog.
        @Override
        public void onFailure(Object tag, int id) {
            super.onFailure(tag, id);
            dismissDialog();
        }

        @Override
        public void onError(Object tag, int id) {
            super.onError(tag, id);
            dismissDialog();
        }

        @Override
        public void onSuccess(Object data, int id) {
            super.onSuccess(data, id);
            dismissDialog();
            if (data != null) {
                ResponseRoot response = (ResponseRoot) data;
                if (response.getResultCode() == 1) {
                    OCRLicenseBean bean = JsonUtils.parseObject(response.getResultObj(), OCRLicenseBean.class);
                    if (bean != null) {
                        // Each field is overwritten even when OCR returns nothing for it, so a
                        // missing OCR value clears what the user had typed.
                        edtCompanyName.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
                        edtLicenseNum.setText(TextUtils.isEmpty(bean.getReg_num()) ? "" : bean.getReg_num());
                        edtLegalPerson.setText(TextUtils.isEmpty(bean.getPerson()) ? "" : bean.getPerson());
                        // An empty establish date is passed to DateUtils.formatDateString as "".
                        String startDate = DateUtils.formatDateString(TextUtils.isEmpty(bean.getEstablish_date()) ? "" : bean.getEstablish_date());
                        String endDate = TextUtils.isEmpty(bean.getValid_period()) ? "" : bean.getValid_period();
                        // The value "29991231" becomes an empty end date, which the save check
                        // treats as having no end date and so skips the order check; any other
                        // value is formatted.
                        endDate = endDate.equals("29991231") ? "" : DateUtils.formatDateString(endDate);
                        tvStartTime.setText(startDate);
                        tvEndTime.setText(endDate);
                        edtBusinessScope.setText(TextUtils.isEmpty(bean.getBusiness()) ? "" : bean.getBusiness());
                    }
                } else {
                    showError(response.getResultMsg());
                }
            }
        }
    };

    /**
     * 控件赋值，显示控件
     */
    private void showPhotoPreview(RelativeLayout rlPhoto, View viewOverlay, ImageView ivWatermark, ImageView ivTakePhoto) {
        // Switches the photo area to its preview state; only UploadPicCallback reverts it, and
        // only while picPath is empty. The callers pass the activity's own fields.
        rlPhoto.setBackgroundResource(R.drawable.black_corners);
        viewOverlay.setVisibility(View.VISIBLE);
        ivWatermark.setVisibility(View.VISIBLE);
        ivTakePhoto.setImageResource(R.drawable.ic_channel_photo_reupload);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, photoHeight);
        viewOverlay.setLayoutParams(params);
        tvExplain.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1002 is the picker started from the photo area; a cancelled pick or missing
        // data does nothing.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK && data != null) {
            List<ImageInfo> sendList;
            sendList = (List<ImageInfo>) data.getSerializableExtra("data");
            if (sendList == null || sendList.isEmpty()) {
                return;
            }
            // Only the first item is used, because the picker is limited to one image; parsing as
            // a Uri and taking getPath strips any scheme.
            String bankPath = Uri.parse(sendList.get(0).path).getPath();
            // This dialog stays up through compression and upload, and later callbacks close or
            // replace it.
            showLoading("图片上传中......");
            double length = FileUtils.getFileSize(bankPath);
            // Files that FileUtils.getFileSize reports below 600 are uploaded as they are; larger
            // ones are compressed at quality 3, and PhotoCompressCallback uploads the result.
            if (length < 600) {
                uploadLicensePic(bankPath);
            } else {
                ImageCompressor compressor = ImageCompressor.with(context).load(bankPath);
                compressor.quality = 3;
                compressor.compressListener = new PhotoCompressCallback(this);
                compressor.compress();
            }
        }
        // Code 333 is the ID-card step launched by saveCallback; it is checked whatever the result
        // code, so any return from that step reloads the bound info.
        if (requestCode == 333) {
            //返回刷新进件信息
            loadBindInfo();
        }
    }

    /**
     * Handles back, submit, both date rows and the photo area.
     */
    @OnClick({R.id.tv_left, R.id.tv_ok, R.id.ll_start_time, R.id.ll_end_time, R.id.rl_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_ok:
                // The trimmed values are kept in fields; saveCallback later reuses legalPerson as
                // the corpName extra.
                companyName = edtCompanyName.getText().toString().trim();
                licenseNum = edtLicenseNum.getText().toString().trim();
                startDate = tvStartTime.getText().toString().trim();
                endDate = tvEndTime.getText().toString().trim();
                legalPerson = edtLegalPerson.getText().toString().trim();
                businessScope = edtBusinessScope.getText().toString().trim();
                // Checks run in this order, and the first failing one shows a toast and breaks out
                // without sending anything.
                if (TextUtils.isEmpty(picPath)) {
                    ToastUtils.show(context, "请上传营业执照图片");
                    break;
                }
                if (TextUtils.isEmpty(companyName)) {
                    ToastUtils.show(context, "请输入企业名称");
                    break;
                }
                if (TextUtils.isEmpty(licenseNum)) {
                    ToastUtils.show(context, "请输入注册号");
                    break;
                }
                if (TextUtils.isEmpty(legalPerson)) {
                    ToastUtils.show(context, "请输入法人（负责人）姓名");
                    break;
                }
                if (TextUtils.isEmpty(startDate)) {
                    ToastUtils.show(context, "请选择营业注册时间");
                    break;
                }
                // The end date is optional. When present it is compared as a string, which follows
                // the calendar only when both dates are zero-padded year-month-day text; for
                // example, "...-03-..." sorts before "...-11-...".
                if (!TextUtils.isEmpty(endDate) && endDate.compareTo(startDate) < 0) {
                    ToastUtils.show(context, "营业终止时间不能早于注册时间");
                    break;
                }
                if (TextUtils.isEmpty(businessScope)) {
                    ToastUtils.show(context, "请输入营业范围");
                    break;
                }
                showLoading("提交数据...");
                String url = "https://api.merchant.example/v1/mybank/mybank-licence-bind-save?";
                List<OkHttpUtils.Param> params = new ArrayList<>();
                // Each channel has its own save endpoint and name key. chunnel13 and the default
                // send mchntShortName and the others send merchName. chunnel16 sends no shopId or
                // chunnelCode.
                switch (channelCode) {
                    case "chunnel13":
                        url = "https://api.merchant.example/v1/mybank/mybank-licence-bind-save?";
                        params.add(new OkHttpUtils.Param("mchntShortName", companyName));
                        params.add(new OkHttpUtils.Param("shopId", "" + AccountHelper.getInstance().getShopId(this)));
                        params.add(new OkHttpUtils.Param("chunnelCode", channelCode));
                        break;
                    case "chunnel16":
                        url = "https://api.merchant.example/v1/chinapnr/chinapnr-licence-bind-save?";
                        params.add(new OkHttpUtils.Param("merchName", companyName));
                        break;
                    case "chunnel18":
                        //蓝海
                        url = "https://api.merchant.example/v1/mybank/bluesea/licence-bind-save?";
                        params.add(new OkHttpUtils.Param("merchName", companyName));
                        params.add(new OkHttpUtils.Param("shopId", "" + AccountHelper.getInstance().getShopId(this)));
                        params.add(new OkHttpUtils.Param("chunnelCode", channelCode));
                        break;
                    case "chunnel19":
                        //建行
                        url = "https://api.merchant.example/v1/ccb/licence-bind-save?";
                        params.add(new OkHttpUtils.Param("shopId", "" + AccountHelper.getInstance().getShopId(this)));
                        params.add(new OkHttpUtils.Param("merchName", companyName));
                        params.add(new OkHttpUtils.Param("chunnelCode", channelCode));
                        break;
                    default:
                        params.add(new OkHttpUtils.Param("mchntShortName", companyName));
                        break;
                }
                // These parameters go to every channel; licValidity may be empty when no end date
                // was chosen.
                params.add(new OkHttpUtils.Param("shopAlias", "" + AccountHelper.getInstance().getShopAlias(this)));
                params.add(new OkHttpUtils.Param("licId", licenseNum));
                params.add(new OkHttpUtils.Param("licStartDate", startDate));
                params.add(new OkHttpUtils.Param("licValidity", endDate));
                params.add(new OkHttpUtils.Param("licScope", businessScope));
                params.add(new OkHttpUtils.Param("corpName", legalPerson));
                params.add(new OkHttpUtils.Param("licPic", picPath));
                // The reply is handled by saveCallback.
                requestPost(url, params, ResponseRoot.class, saveCallback, this);

                break;
            case R.id.rl_photo:
                Intent intent = new Intent(context, PhotoPickActivity.class);
                // Limited to one image; the result returns to onActivityResult with code 1002.
                intent.putExtra("EXTRA_MAX", 1);//最大选中数量
                startActivityForResult(intent, 1002);//图片选择
                break;
            case R.id.ll_start_time:
                Calendar selectedDate = Calendar.getInstance();
                // The picker opens on the current start text when it parses as yyyy-MM-dd;
                // otherwise the calendar keeps the current time and the parse error is only
                // logged.
                if (!TextUtils.isEmpty(tvStartTime.getText().toString().trim())) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        selectedDate.setTime(sdf.parse(tvStartTime.getText().toString().trim()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                //注意：月份要减一
                Calendar startDate = Calendar.getInstance();
                String nowData = DateUtils.formatDate(new Date());
                // The range runs from 100 years before today up to today, so a start date can't be
                // in the future. The month part is reduced by one for Calendar's zero-based
                // months; for example, "03" becomes 2, which is MARCH. This assumes
                // DateUtils.formatDate returns three dash-separated numbers.
                startDate.set(Integer.valueOf(nowData.split("-")[0]) - 100, Integer.valueOf(nowData.split("-")[1]) - 1, Integer.valueOf(nowData.split("-")[2]));
                //设置结束时间
                Calendar endDate = Calendar.getInstance();
                endDate.set(Integer.valueOf(nowData.split("-")[0]), Integer.valueOf(nowData.split("-")[1]) - 1, Integer.valueOf(nowData.split("-")[2]));
                // Only the year, month and day columns are shown.
                boolean[] showFields = {true, true, true, false, false, false};
                TimePickerView.Builder builder = new TimePickerView.Builder(ChannelLicenseActivity.this, new StartTimeSelectListener(this, tvStartTime));
                builder.setDate(selectedDate);
                // StartTimeLayoutBinder wires this custom layout, and its confirm button calls
                // returnData on startTimePicker.
                TimePickerView.Builder pvCustomTime = builder.setRangDate(startDate, endDate).setLayoutRes(R.layout.pickerview_custom_time, new StartTimeLayoutBinder(this));
                pvCustomTime.setType(showFields);
                pvCustomTime.isDialog(false);
                pvCustomTime.setTextColorCenter(getResources().getColor(R.color.selected));
                pvCustomTime.isCenterLabel(true);
                // Assigned before show, so the binder's button listeners find this picker instance
                // when clicked.
                startTimePicker = pvCustomTime.build();
                startTimePicker.show();
                break;
            case R.id.ll_end_time:
                Calendar selectedDate2 = Calendar.getInstance();
                // Same fallback as the start picker: the current end text if it parses, otherwise
                // now.
                if (!TextUtils.isEmpty(tvEndTime.getText().toString().trim())) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        selectedDate2.setTime(sdf.parse(tvEndTime.getText().toString().trim()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                //注意：月份要减一
                Calendar startDate2 = Calendar.getInstance();
                String nowData2 = DateUtils.formatDate(new Date());
                startDate2.set(Integer.valueOf(nowData2.split("-")[0]), Integer.valueOf(nowData2.split("-")[1]) - 1, Integer.valueOf(nowData2.split("-")[2]));
                //设置结束时间
                Calendar endDate2 = Calendar.getInstance();
                // The range runs from today to 100 years ahead, so an end date can't be in the
                // past; ordering against the start date is checked only on submit.
                endDate2.set(Integer.valueOf(nowData2.split("-")[0]) + 100, Integer.valueOf(nowData2.split("-")[1]) - 1, Integer.valueOf(nowData2.split("-")[2]));
                boolean[] showFields2 = {true, true, true, false, false, false};
                TimePickerView.Builder builder2 = new TimePickerView.Builder(ChannelLicenseActivity.this, new EndTimeSelectListener(this, tvEndTime));
                builder2.setDate(selectedDate2);
                TimePickerView.Builder pvCustomTime2 = builder2.setRangDate(startDate2, endDate2).setLayoutRes(R.layout.pickerview_custom_time, new EndTimeLayoutBinder(this));
                pvCustomTime2.setType(showFields2);
                pvCustomTime2.isDialog(false);
                pvCustomTime2.setTextColorCenter(getResources().getColor(R.color.selected));
                pvCustomTime2.isCenterLabel(true);
                // Assigned before show, for the same reason as startTimePicker.
                endTimePicker = pvCustomTime2.build();
                endTimePicker.show();
                break;
        }
    }

    private ResponseCallback saveCallback = new ResponseCallback() {
        // On result code 1, failed-application mode just closes this screen; otherwise it opens
        // the ID-card step with the channel code and legal person name, using code 333 so
        // returning reloads this form. Any other code shows the server message.
        @Override
        public void onSuccess(Object data, int id) {
            super.onSuccess(data, id);
            dismissDialog();
            if (data != null) {
                ResponseRoot response = (ResponseRoot) data;
                if (response.getResultCode() == 1) {
                    if (channelInfoError) {
                        //保存营业执照信息成功
                        finish();
                    } else {
                        Intent intent = new Intent(context, ChannelIDCardActivity.class);
                        intent.putExtra("channelCode", channelCode);
                        intent.putExtra("corpName", legalPerson);
                        launchForResult(intent, 333);
                    }
                } else {
                    ToastUtils.show(context, response.getResultMsg());
                }
            }
        }
    };
}
