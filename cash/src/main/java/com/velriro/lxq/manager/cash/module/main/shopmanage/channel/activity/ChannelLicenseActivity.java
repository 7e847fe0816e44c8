/*
 * Collects the business license details needed to open a payment channel, choosing the request
 * endpoints and parameter names from the channel code passed in the intent. On start it loads any
 * saved license for the shop and fills the form. Picking a photo runs compress, then upload, then
 * OCR, and the OCR result overwrites the text fields. Confirm validates the fields in a fixed
 * order and posts them, then either closes (in channelInfoError mode) or opens the ID card step,
 * whose return reloads the saved license. The licPic field is shared by all of these paths and
 * gates submission.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.bean.MyBankLicenseInfoBean;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.bean.OCRLicenseBean;
import com.velriro.lxq.manager.cash.util.DateUtils;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.util.EdtFilterUtils;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;
import com.velriro.lxq.manager.cash.util.imagecompress.ImageCompress;
import com.velriro.lxq.manager.cash.util.imagecompress.ImageCompressListener;
import com.velriro.lxq.manager.cash.widget.NoEmojiEditText;
import com.velriro.lxq.manager.cash.widget.dialog.timedialog.TimePickerDialog1;
import com.velriro.lxq.manager.cash.widget.photoselect.ImageInfo;
import com.velriro.lxq.manager.cash.widget.photoselect.PhotoPickActivity;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.net.URI;
import java.util.Date;
import java.util.List;

/**
 * 开通渠道营业执照
 */
public class ChannelLicenseActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.iv_watermark)
    ImageView ivWatermark;
    @BindView(R.id.iv_take_photo)
    ImageView ivTakePhoto;
    @BindView(R.id.view_overlay)
    View viewOverlay;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.rl_photo)
    RelativeLayout rlPhoto;
    /**
     * Measured once in initView and reused, together with picHeight, as the target size each time
     * the license picture is loaded.
     */
    private int picWidth;
    private int picHeight;
    @BindView(R.id.edt_company_name)
    NoEmojiEditText edtCompanyName;
    @BindView(R.id.edt_license_num)
    NoEmojiEditText edtLicenseNum;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.edt_legal_person)
    NoEmojiEditText edtLegalPerson;
    @BindView(R.id.edt_business_scope)
    NoEmojiEditText edtBusinessScope;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_content_title)
    TextView tvContentTitle;
    @BindView(R.id.tv_step_content)
    TextView tvStepContent;
    @BindView(R.id.tv_step)
    TextView tvStep;
    @BindView(R.id.tv_top)
    TextView tvTop;
    /**
     * Normalized to an empty string in initData, so the switch statements below, which would throw
     * on a null string, always get a value; empty or unknown codes fall into their default
     * branches.
     */
    private String channelCode;
    /**
     * Server path of the license picture, set from saved info or from a successful upload;
     * checkEditContent refuses to submit while it is empty, and a failed upload keeps the uploaded
     * style when it is already set.
     */
    private String licPic;
    /**
     * These snapshots are taken from the views by checkEditContent just before uploadData reads
     * them; nothing else keeps them in sync with the form.
     */
    private String companyName;
    private String licenseNum;
    private String startTime;
    private String endTime;
    private String legalPerson;
    private String businessScope;
    private String shopCateId;
    /**
     * Built once in initTimePicker; selectTime changes its range and title before each showing, so
     * both date fields share one builder and one callback.
     */
    private TimePickerDialog1.Builder timePickerBuilder;
    /**
     * Set by the click handler before selectTime, so both the range choice and the shared date
     * callback know which field is being edited.
     */
    private boolean isStart;
    private Date date;
    /**
     * Captured once when the picker is built, so every later range is relative to that moment
     * rather than to when a dialog opens.
     */
    private long time;
    private String title;
    /**
     * Height of the photo panel, measured in initView and passed to ChannelViewStyler when the
     * panel switches to the uploaded style.
     */
    private int panelHeight;
    /**
     * When true the screen edits existing channel info: the guide texts are hidden, the button
     * reads save, and a successful save finishes instead of opening the ID card step.
     */
    private boolean channelInfoError;

    @Override
    public void initView() {
        tvTitle.setText(R.string.channel_title);
        edtCompanyName.setFilters(EdtFilterUtils.InputFilterEdtMaxLength(48));//公司名称长度最多48
        edtLegalPerson.setFilters(EdtFilterUtils.InputFilterEdtMaxLength(6));//法人名称最多6位
        edtBusinessScope.setFilters(EdtFilterUtils.InputFilterEdtMaxLength(200));//经营范围最多200
        edtLicenseNum.setFilters(EdtFilterUtils.InputFilterEdtMaxLength(23));//最大23个字
        // The sizes are read right after measureView and kept in fields for later image loading
        // and panel styling.
        DisplayUtil.measureView(ivPic);
        this.picWidth = ivPic.getMeasuredWidth();
        this.picHeight = ivPic.getMeasuredHeight();
        DisplayUtil.measureView(rlPhoto);
        panelHeight = rlPhoto.getMeasuredHeight();
        // The start-date label is the default title; initTimePicker uses it as the cancel text,
        // and selectTime replaces it for each field.
        title = getResources().getString(R.string.time_picker_start_date);
        initTimePicker();
    }

    @Override
    public void initData() {
        channelCode = getIntent().getStringExtra("channelCode");//渠道编号
        // A null or empty extra becomes "", which keeps the later switch from throwing and leaves
        // the code comparisons well defined.
        channelCode = TextUtils.isEmpty(channelCode) ? "" : channelCode;
        channelInfoError = getIntent().getBooleanExtra("channelInfoError", false);
        if (!TextUtils.isEmpty(channelCode)) {
            // Only chunnel18 and chunnel22 swap in a different explanation text; other codes keep
            // the layout's default.
            if ("chunnel18".equals(channelCode) || "chunnel22".equals(channelCode)) {
                tvContent.setText(R.string.channel_apply_explain_hint_blue_sea);
            }
        }
        if (channelInfoError) {
            tvTop.setVisibility(View.GONE);
            tvContentTitle.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
            tvStep.setVisibility(View.GONE);
            tvStepContent.setVisibility(View.GONE);
            tvOk.setText(R.string.save);
        }
        // Runs after channelCode is set because the endpoint choice depends on it.
        initLicenseInfoData();
    }

    @Override
    public int getContextResourceId() {
        return R.layout.channel_activity_license;
    }

    /**
     * Fetches the shop's saved license for the current channel. chunnel21 and chunnel22 share one
     * endpoint, and chunnel13 shares another with the default branch. chunnelCode is added only
     * for chunnel13, chunnel21 and chunnel22, while shopAlias is always sent. The form is filled
     * only when the result object is non-null. Called from initData and again after the ID card
     * step returns.
     */
    private void initLicenseInfoData() {
        final String requestUrl;
        HttpParams params = new HttpParams();
        switch (channelCode) {
            case "chunnel13":
                requestUrl = "https://api.shop.example/v1/mybank/mybank-bank-bind-licence-info";
                params.put("chunnelCode", channelCode);
                break;
            case "chunnel21":
                requestUrl = "https://api.shop.example/api/chunnel/bind/licence-bind-info";
                params.put("chunnelCode", channelCode);
                break;
            case "chunnel22":
                requestUrl = "https://api.shop.example/api/chunnel/bind/licence-bind-info";
                params.put("chunnelCode", channelCode);
                break;
            case "chunnel20":
                requestUrl = "https://api.shop.example/v1/union/normalmch/licence-bind-info";
                break;
            case "chunnel18":
                requestUrl = "https://api.shop.example/v1/mybank/bluesea/licence-bind-info";
                break;
            case "chunnel19":
                requestUrl = "https://api.shop.example/v1/ccb/licence-bind-info";
                break;
            case "chunnel16":
                requestUrl = "https://api.shop.example/v1/chinapnr/chinapnr-licence-bind-info";
                break;
            default:
                requestUrl = "https://api.shop.example/v1/mybank/mybank-bank-bind-licence-info";
                break;
        }
        params.put("shopAlias", ShopManager.getInstance().getShopAlias());
        OkGo.<ResponseRoot<MyBankLicenseInfoBean>>get(requestUrl)
              .tag(this)
              .params(params)
              .execute(new DialogCallback<ResponseRoot<MyBankLicenseInfoBean>>(this) {
                  @Override
                  public void onSuccess(Response<ResponseRoot<MyBankLicenseInfoBean>> response) {
                      MyBankLicenseInfoBean resultObj = response.body().getResultObj();
                      if (resultObj != null) {
                          showLicenseInfo(resultObj);
                      }
                  }
              });
    }

    /**
     * Does nothing unless the saved record has a picture path, so a record without one leaves
     * licPic and the form untouched. Every empty value becomes "" before setText.
     */
    private void showLicenseInfo(MyBankLicenseInfoBean bankLicenseInfoBean) {
        if (!TextUtils.isEmpty(bankLicenseInfoBean.getLicPic())) {
            licPic = bankLicenseInfoBean.getLicPic();
            GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath("cert/", licPic), ivPic, picWidth, picHeight);
            ChannelViewStyler.applyActiveStyle(rlPhoto, viewOverlay, ivWatermark, ivTakePhoto, R.drawable.channel_photo_reupload, tvExplain, getString(R.string.channel_upload_success), panelHeight);
            // The form container is made visible only once a picture is known, either here or
            // after an upload.
            llContent.setVisibility(View.VISIBLE);
            // chunnel16 and chunnel18 through chunnel22 read the company name from getMerchName,
            // and all other codes read it from getMchntShortName, matching the name parameter each
            // code uses when saving.
            if (channelCode.equals("chunnel16") || "chunnel18".equals(channelCode) || "chunnel19".equals(channelCode) || "chunnel20".equals(channelCode) || "chunnel22".equals(channelCode) || "chunnel21".equals(channelCode)) {
                edtCompanyName.setText(TextUtils.isEmpty(bankLicenseInfoBean.getMerchName()) ? "" : bankLicenseInfoBean.getMerchName());
            } else {
                edtCompanyName.setText(TextUtils.isEmpty(bankLicenseInfoBean.getMchntShortName()) ? "" : bankLicenseInfoBean.getMchntShortName());
            }
            edtLicenseNum.setText(TextUtils.isEmpty(bankLicenseInfoBean.getLicId()) ? "" : bankLicenseInfoBean.getLicId());
            edtLegalPerson.setText(TextUtils.isEmpty(bankLicenseInfoBean.getCorpName()) ? "" : bankLicenseInfoBean.getCorpName());
            tvStartTime.setText(TextUtils.isEmpty(bankLicenseInfoBean.getLicStartDate()) ? "" : bankLicenseInfoBean.getLicStartDate());
            tvEndTime.setText(TextUtils.isEmpty(bankLicenseInfoBean.getLicValidity()) ? "" : bankLicenseInfoBean.getLicValidity());
            edtBusinessScope.setText(TextUtils.isEmpty(bankLicenseInfoBean.getLicScope()) ? "" : bankLicenseInfoBean.getLicScope());
            shopCateId = TextUtils.isEmpty(bankLicenseInfoBean.getShopCateId()) ? "" : bankLicenseInfoBean.getShopCateId();
        }
    }

    /**
     * Builds the full picture URL with the cert/ prefix, sends it to the OCR endpoint with a
     * progress message, and on a non-null result overwrites the form fields.
     */
    private void backLicenseAcquirePicFromOCR(String licPic) {
        String imgUrl = StringBuilderUtils.getPicPath("cert/", licPic);
        OkGo.<ResponseRoot<OCRLicenseBean>>get("https://api.shop.example/v1/ocr/get-business-license-info")
              .tag(this)
              .params("imgUrl", imgUrl)
              .execute(new DialogCallback<ResponseRoot<OCRLicenseBean>>(this, getString(R.string.channel_pic_ocr)) {
                  @Override
                  public void onSuccess(Response<ResponseRoot<OCRLicenseBean>> response) {
                      OCRLicenseBean ocrLicenseBean = response.body().getResultObj();
                      if (ocrLicenseBean != null) {
                          showOcrLicenseInfo(ocrLicenseBean);
                      }
                  }
              });
    }

    /**
     * Each missing OCR value becomes "". The establishment date goes through DateUtils.formatDate,
     * and so does the validity unless it equals 29991231, which leaves the end field blank.
     * checkEditContent accepts a blank end date.
     */
    private void showOcrLicenseInfo(OCRLicenseBean ocrLicenseBean) {
        String name = TextUtils.isEmpty(ocrLicenseBean.getName()) ? "" : ocrLicenseBean.getName();
        String regNum = TextUtils.isEmpty(ocrLicenseBean.getReg_num()) ? "" : ocrLicenseBean.getReg_num();
        String legalPerson = TextUtils.isEmpty(ocrLicenseBean.getPerson()) ? "" : ocrLicenseBean.getPerson();
        String establishDate = DateUtils.formatDate(TextUtils.isEmpty(ocrLicenseBean.getEstablish_date()) ? "" : ocrLicenseBean.getEstablish_date());
        String validPeriod = TextUtils.isEmpty(ocrLicenseBean.getValid_period()) ? "" : ocrLicenseBean.getValid_period();
        if (validPeriod.equals("29991231")) {
            validPeriod = "";
        } else {
            validPeriod = DateUtils.formatDate(validPeriod);
        }
        String business = TextUtils.isEmpty(ocrLicenseBean.getBusiness()) ? "" : ocrLicenseBean.getBusiness();
        edtCompanyName.setText(name);
        edtLicenseNum.setText(regNum);
        edtLegalPerson.setText(legalPerson);
        tvStartTime.setText(establishDate);
        tvEndTime.setText(validPeriod);
        edtBusinessScope.setText(business);
    }

    /**
     * The two date rows set isStart before calling selectTime, because the picker callback reads
     * it to choose which text view receives the date.
     */
    @OnClick({R.id.iv_back, R.id.tv_ok, R.id.ll_end_time, R.id.ll_start_time, R.id.rl_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_end_time:
                isStart = false;
                selectTime();
                break;
            case R.id.ll_start_time:
                isStart = true;
                selectTime();
                break;
            case R.id.rl_photo:
                openPhotoPicker(1);
                break;
            case R.id.tv_ok:
                checkEditContent();
                break;
        }
    }

    /**
     * Asks PhotoPickActivity for at most num images; the result comes back in onActivityResult
     * under request code 1002.
     */
    private void openPhotoPicker(int num) {
        Intent albumIntent = new Intent(mContext, PhotoPickActivity.class);
        albumIntent.putExtra("EXTRA_MAX", num);
        startActivityForResult(albumIntent, 1002);
    }

    /**
     * Reads and trims every field first, then checks in this order: picture, company name, license
     * number, legal person, start date, end-versus-start, business scope. It shows a toast and
     * stops at the first failure, and only when all checks pass does uploadData run with the
     * stored snapshots.
     */
    private void checkEditContent() {
        companyName = edtCompanyName.getText().toString().trim();
        licenseNum = edtLicenseNum.getText().toString().trim();
        startTime = tvStartTime.getText().toString().trim();
        endTime = tvEndTime.getText().toString().trim();
        legalPerson = edtLegalPerson.getText().toString().trim();
        businessScope = edtBusinessScope.getText().toString().trim();
        if (TextUtils.isEmpty(licPic)) {
            ToastUtils.showShort(R.string.channel_upload_license_pic_toast);
            return;
        }
        if (TextUtils.isEmpty(companyName)) {
            ToastUtils.showShort(R.string.channel_enter_company_name);
            return;
        }
        if (TextUtils.isEmpty(licenseNum)) {
            ToastUtils.showShort(R.string.channel_enter_license);
            return;
        }
        if (TextUtils.isEmpty(legalPerson)) {
            ToastUtils.showShort(R.string.channel_enter_legal_person);
            return;
        }

        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.showShort(R.string.channel_select_license_start_time);
            return;
        }
        // The end date is optional. When present it is compared with the start date as strings
        // using compareTo, so an end equal to the start passes and only a smaller string is
        // rejected.
        if (!TextUtils.isEmpty(endTime)) {
            if (endTime.compareTo(startTime) < 0) {
                ToastUtils.showShort(R.string.channel_end_time_not_earlier);
                return;
            }
        }
        if (TextUtils.isEmpty(businessScope)) {
            ToastUtils.showShort(R.string.channel_enter_business_scope);
            return;
        }
        uploadData();
    }

    /**
     * Picks the save endpoint and the name parameter by channel: chunnel13 sends the company name
     * as mchntShortName, the other listed codes send merchName, and the default branch sends no
     * name. shopId and chunnelCode are added only for some codes. The license fields, shopAlias
     * and licPic are then added for every code, and licValidity may be empty.
     */
    private void uploadData() {
        final String requestUrl;
        HttpParams params = new HttpParams();
        switch (channelCode) {
            case "chunnel16":
                requestUrl = "https://api.shop.example/v1/chinapnr/chinapnr-licence-bind-save";
                params.put("merchName", companyName);
                break;
            case "chunnel13":
                requestUrl = "https://api.shop.example/v1/mybank/mybank-licence-bind-save";
                params.put("mchntShortName", companyName);
                params.put("shopId", ShopManager.getInstance().getShopId());//商户id
                params.put("chunnelCode", channelCode);
                break;
            case "chunnel21":
                requestUrl = "https://api.shop.example/api/chunnel/bind/licence-bind-save";
                params.put("merchName", companyName);
                params.put("chunnelCode", channelCode);
                break;
            case "chunnel22":
                requestUrl = "https://api.shop.example/api/chunnel/bind/licence-bind-save";
                params.put("merchName", companyName);
                params.put("chunnelCode", channelCode);
                break;
            case "chunnel20":
                requestUrl = "https://api.shop.example/v1/union/normalmch/union-licence-bind-save";
                params.put("merchName", companyName);
                break;
            case "chunnel18":
                requestUrl = "https://api.shop.example/v1/mybank/bluesea/licence-bind-save";
                params.put("merchName", companyName);
                params.put("shopId", ShopManager.getInstance().getShopId());//商户id
                params.put("chunnelCode", channelCode);
                break;
            case "chunnel19":
                requestUrl = "https://api.shop.example/v1/ccb/licence-bind-save";
                params.put("merchName", companyName);
                params.put("shopId", ShopManager.getInstance().getShopId());//商户id
                params.put("chunnelCode", channelCode);
                break;
            default:
                requestUrl = "https://api.shop.example/v1/mybank/mybank-licence-bind-save";
                break;
        }
        params.put("shopAlias", ShopManager.getInstance().getShopAlias());
        params.put("licId", licenseNum);
        params.put("licStartDate", startTime);
        params.put("licValidity", endTime);
        params.put("licScope", businessScope);
        params.put("corpName", legalPerson);
        params.put("licPic", licPic);
        OkGo.<ResponseRoot>post(requestUrl)
              .tag(this)
              .params(params)
              .execute(new DialogCallback<ResponseRoot>(this, getString(R.string.submit_data)) {
                  @Override
                  public void onSuccess(Response<ResponseRoot> response) {
                      // In channelInfoError mode a successful save just closes. Otherwise the ID
                      // card step opens with the channel code and legal person under request code
                      // 210, and its return triggers a reload.
                      if (channelInfoError) {
                          ChannelLicenseActivity.this.finish();
                      } else {
                          Intent intent = new Intent(mContext, ChannelIDCardActivity.class);
                          intent.putExtra("channelCode", channelCode);
                          intent.putExtra("corpName", legalPerson);
                          goActivityForResult(intent, 210);
                      }
                  }
              });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo picker result is processed only with RESULT_OK, non-null data and a non-empty
        // list, and only the first image is used.
        if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    List<ImageInfo> imageInfos = (List<ImageInfo>) data.getSerializableExtra("data");
                    if (imageInfos == null || imageInfos.isEmpty()) {
                        return;
                    }
                    ImageInfo imageInfo = imageInfos.get(0);
                    compressPhoto(imageInfo);
                }
            }
        }
        // Any return from the ID card step reloads the saved license, whatever its result code.
        if (requestCode == 210) {
            initLicenseInfoData();
        }
    }

    /**
     * The picker path is parsed as a Uri and only its path part is loaded for compression. A
     * dialog shows while compressing and is dismissed on success or error. The compressed file is
     * uploaded only when it is non-null.
     */
    private void compressPhoto(ImageInfo imageInfo) {
        Uri uri = Uri.parse(imageInfo.path);
        String pathString = uri.getPath();
        ImageCompress.with(mContext)
              .load(pathString)
              .setImageCompressListener(new ImageCompressListener() {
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
                          URI uri = file.toURI();
                          uploadLicensePic(uri.getPath());
                      }
                  }

                  @Override
                  public void onError(Throwable e) {
                      dismissDialog();
                      ToastUtils.showShort(R.string.compress_pic_file_error);
                  }
              })
              .launch();
    }

    /**
     * Posts the compressed file as multipart together with the shop id and type licPic. A result
     * is accepted only when it is non-null and its result code is 1: licPic is then replaced, the
     * picture is shown, the panel switches to the uploaded style, OCR starts and the form is
     * revealed. Otherwise the dialog is dismissed, and the panel reverts to the camera prompt only
     * if no earlier picture exists, so a failed re-upload keeps the previous picture.
     */
    private void uploadLicensePic(String uriPath) {
        OkGo.<ResponseRoot<UploadPicBean>>post("https://api.shop.example/v1/uploadimg/upload-pic-util")
              .tag(this)
              .params("shopId", ShopManager.getInstance().getShopId())
              .params("type", "licPic")
              .params("file", new File(uriPath))
              .execute(new DialogCallback<ResponseRoot<UploadPicBean>>(this, getString(R.string.image_uploading)) {
                  @Override
                  public void onSuccess(Response<ResponseRoot<UploadPicBean>> response) {
                      UploadPicBean uploadPicBean = response.body().getResultObj();
                      if (uploadPicBean != null) {
                          if (response.body().getResultCode() == 1) {
                              licPic = uploadPicBean.getPicPath();
                              GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath("cert/", licPic), ivPic, picWidth, picHeight);
                              ChannelViewStyler.applyActiveStyle(rlPhoto, viewOverlay, ivWatermark, ivTakePhoto, R.drawable.channel_photo_reupload, tvExplain, getString(R.string.channel_upload_success), panelHeight);
                              // OCR is started after licPic is updated because it builds its URL
                              // from the new path.
                              backLicenseAcquirePicFromOCR(licPic);
                              if (llContent.getVisibility() != View.VISIBLE) {
                                  llContent.setVisibility(View.VISIBLE);
                              }
                          } else {
                              dismissDialog();
                              if (TextUtils.isEmpty(licPic)) {
                                  ChannelViewStyler.applyInactiveStyle(rlPhoto, viewOverlay, ivWatermark, ivTakePhoto, R.drawable.channel_license_camera, tvExplain, getString(R.string.channel_license_hint));
                              }
                          }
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
     * Builds the shared picker once with a start-date range that ends at the captured time and
     * reaches back by getTimeLimit(50). The callback formats the chosen day with
     * DateUtils.mDateFormat_yMd into whichever field isStart names.
     */
    private void initTimePicker() {
        time = System.currentTimeMillis();
        timePickerBuilder = new TimePickerDialog1.Builder().setMinMillseconds(time - getTimeLimit(50))
              .setMaxMillseconds(time).setCurrentMillseconds(time)
              .setType(Type.YEAR_MONTH_DAY).setYearText("").setMonthText("")
              .setDayText("")
              .setWheelItemTextNormalColor(getResources().getColor(R.color.text_explain))
              .setWheelItemTextSelectorColor(getResources().getColor(R.color.text_title))
              .setThemeColor(getResources().getColor(R.color.time_item_selected_bg))
              .setWheelItemTextSize(16)
              .setCancelStringId(title).setCallBack(new OnDateSetListener() {
                  @Override
                  public void onDateSet(Fragment fragment, long millseconds) {
                      date = new Date(millseconds);
                      if (ChannelLicenseActivity.this.isStart) {
                          tvStartTime.setText(DateUtils.getData(DateUtils.mDateFormat_yMd, millseconds));
                      } else {
                          tvEndTime.setText(DateUtils.getData(DateUtils.mDateFormat_yMd, millseconds));
                      }
                  }
              });
    }

    /**
     * Start dates are limited to the span before the captured time, and end dates to the matching
     * span after it. The title used as the cancel text changes to match. Both range limits are set
     * again on every call because the builder is shared between the two fields.
     */
    private void selectTime() {
        if (isStart) {
            title = getResources().getString(R.string.time_picker_start_date);
            timePickerBuilder.setMinMillseconds(time - getTimeLimit(50));
            timePickerBuilder.setMaxMillseconds(time);
        } else {
            title = getResources().getString(R.string.time_picker_end_date);
            timePickerBuilder.setMinMillseconds(time);
            timePickerBuilder.setMaxMillseconds(time + getTimeLimit(50));
        }
        timePickerBuilder.setCancelStringId(title);
        TimePickerDialog1 timePickerDialog = timePickerBuilder.build();
        timePickerDialog.show(getSupportFragmentManager(), "year_month");
    }
}
