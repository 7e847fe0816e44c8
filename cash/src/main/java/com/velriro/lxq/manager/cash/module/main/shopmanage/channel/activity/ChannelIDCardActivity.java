/*
 * Collects the ID card details a merchant must supply to join a payment channel: front, back and
 * (for some channels) hand-held photos, plus name, card number and validity dates. On start it
 * reads the channel code from the Intent, adjusts which slots and fields are shown or editable,
 * and loads any saved card data from a per-channel endpoint. Each photo tap opens the picker; the
 * chosen image is compressed, uploaded, shown in its slot, and front/back images are then sent to
 * OCR to prefill the form. Submitting runs a fixed chain of checks, then posts to a per-channel
 * save endpoint and either closes or opens the bank card step, whose return reloads the card data.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.bean.IDCardInfoBean;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.bean.OCRIDCardBean;
import com.velriro.lxq.manager.cash.util.DateUtils;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.util.EdtFilterUtils;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;
import com.velriro.lxq.manager.cash.util.imagecompress.ImageCompress;
import com.velriro.lxq.manager.cash.util.imagecompress.ImageCompressListener;
import com.velriro.lxq.manager.cash.widget.NoEmojiEditText;
import com.velriro.lxq.manager.cash.widget.ShapeImageView;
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
 * 上传身份证信息页面
 */
public class ChannelIDCardActivity extends BaseActivity {

    /**
     * Views bound by Butter Knife. Each of the three photo slots (1 front, 2 back, 3 hand-held)
     * has a matching set of picture, container, watermark, hint text, camera icon and overlay,
     * which ChannelViewStyler switches between its uploaded and empty looks together.
     */
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.iv_pic1)
    ImageView ivPic1;
    @BindView(R.id.rl_photo1)
    RelativeLayout rlPhoto1;
    @BindView(R.id.iv_watermark1)
    ImageView ivWatermark1;
    @BindView(R.id.tv_explain1)
    TextView tvExplain1;
    @BindView(R.id.iv_take_photo1)
    ImageView ivTakePhoto1;
    @BindView(R.id.view_overlay1)
    View viewOverlay1;
    @BindView(R.id.iv_pic2)
    ImageView ivPic2;
    @BindView(R.id.rl_photo2)
    RelativeLayout rlPhoto2;
    @BindView(R.id.iv_watermark2)
    ImageView ivWatermark2;
    @BindView(R.id.tv_explain2)
    TextView tvExplain2;
    @BindView(R.id.iv_take_photo2)
    ImageView ivTakePhoto2;
    @BindView(R.id.view_overlay2)
    View viewOverlay2;
    @BindView(R.id.iv_pic3)
    ImageView ivPic3;
    @BindView(R.id.rl_photo3)
    RelativeLayout rlPhoto3;
    @BindView(R.id.tv_explain3)
    TextView tvExplain3;
    @BindView(R.id.iv_watermark3)
    ImageView ivWatermark3;
    @BindView(R.id.iv_take_photo3)
    ImageView ivTakePhoto3;
    @BindView(R.id.view_overlay3)
    View viewOverlay3;
    @BindView(R.id.view)
    View root;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_step)
    TextView tvStep;
    @BindView(R.id.tv_step_content)
    TextView tvStepContent;
    @BindView(R.id.edt_name)
    NoEmojiEditText edtName;
    @BindView(R.id.edt_id_card_num)
    NoEmojiEditText edtIdCardNum;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_example3)
    TextView tvExample3;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.tv_content_title)
    TextView tvContentTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * channelCode picks the endpoints, visible slots and checks; corpName is the name the server
     * returned, and the typed name must match it for most channels.
     */
    private String channelCode, corpName = "";
    /**
     * Photo size and row height are measured once in initView and reused for all three slots;
     * selectedPhotoId records which slot started the picker, so the upload callback knows where
     * the result goes.
     */
    private int photoWidth, photoHeight, photoRowHeight, selectedPhotoId;
    /**
     * Set from the Intent when the screen is opened to correct saved data: step hints are hidden,
     * the button reads "save", and a successful submit closes the screen instead of moving on.
     */
    private boolean channelInfoError;

    /**
     * currentMillis is fixed when the picker is built, so both date ranges stay anchored to that
     * moment even if the screen stays open past midnight.
     */
    private Date selectedDate;
    private long currentMillis;
    private String pickerTitle;
    private TimePickerDialog1.Builder datePickerBuilder;
    /**
     * True while the start date is being picked; the shared date callback reads it to choose which
     * text view gets the result.
     */
    private boolean selectingStartTime;

    /**
     * Server-relative picture paths, filled from the loaded data or from uploads; an empty value
     * means that slot has no picture, which validateInput checks before anything else.
     */
    private String frontCardPic, backCardPic, holdCardPic;
    /**
     * Snapshots of the form taken at the start of validateInput and read later by
     * fillSubmitParams.
     */
    private String userName, idCardNum, idCardStartDate, idCardEndDate;

    @Override
    public void initView() {
        tvTitle.setText(R.string.channel_title);
        // Caps typed input at 18 characters; validateInput then requires exactly 18, so a
        // 17-character number is still rejected on submit.
        edtIdCardNum.setFilters(EdtFilterUtils.InputFilterEdtMaxLength(18));
        // Measuring the first slot alone gives the size used when loading all three pictures, so
        // the slots are assumed to share one size.
        DisplayUtil.measureView(ivPic1);
        photoWidth = ivPic1.getMeasuredWidth();
        photoHeight = ivPic1.getMeasuredHeight();
        DisplayUtil.measureView(rlPhoto1);
        photoRowHeight = rlPhoto1.getMeasuredHeight();

        // The title must be set before initDatePicker, which copies it into the builder as the
        // cancel text.
        pickerTitle = getResources().getString(R.string.time_picker_start_date);
        initDatePicker();
    }

    @Override
    public void initData() {
        channelCode = getIntent().getStringExtra("channelCode");
        // Null becomes empty because the switch statements below switch on this String, and
        // switching on a null String throws NullPointerException.
        channelCode = TextUtils.isEmpty(channelCode) ? "" : channelCode;
        channelInfoError = getIntent().getBooleanExtra("channelInfoError", false);
        if (channelInfoError) {
            tvTop.setVisibility(View.GONE);
            tvStep.setVisibility(View.GONE);
            tvStepContent.setVisibility(View.GONE);
            tvOk.setText(R.string.save);
        }
        // For chunnel17 the hand-held slot is shown and every text and date field is disabled, so
        // the form can only be filled by OCR or saved data; the listed other channels just gain
        // the hand-held slot.
        if ("chunnel17".equals(channelCode)) {
            tvContentTitle.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(R.string.channel_apply_explain_hint_my_bank_person);
            tvStep.setText("1");
            tvStepContent.setText(R.string.channel_id_card_content_title_person);
            rlPhoto3.setVisibility(View.VISIBLE);
            tvExample3.setVisibility(View.VISIBLE);
            edtName.setEnabled(false);
            edtIdCardNum.setEnabled(false);
            llStartTime.setEnabled(false);
            tvStartTime.setEnabled(false);
            llEndTime.setEnabled(false);
            tvEndTime.setEnabled(false);
        } else if ("chunnel13".equals(channelCode) || "chunnel18".equals(channelCode) ||
                "chunnel20".equals(channelCode) || "chunnel21".equals(channelCode)
                || "chunnel22".equals(channelCode)) {
            rlPhoto3.setVisibility(View.VISIBLE);
            tvExample3.setVisibility(View.VISIBLE);
        }
        loadIdCardInfo();
    }

    private void loadIdCardInfo() {
        // corpFlag tells fillIdCardInfo to read the legal-person fields instead of the personal
        // ones.
        boolean corpFlag = false;
        // Default endpoint, kept for chunnel13 and for any code not matched below, including the
        // empty code.
        String idcardInfoUrl = "https://api.merchant.example/v1/mybank/mybank-bank-bind-idcard-info";
        HttpParams idcardInfoParams = new HttpParams();
        switch (channelCode) {
            case "chunnel16":
                idcardInfoUrl = "https://api.merchant.example/v1/chinapnr/chinapnr-idcard-bind-info";
                break;
            case "chunnel17":
                idcardInfoUrl = "https://api.merchant.example/v1/mybank/natural/idcard-bind-info";
                break;
            case "chunnel18":
                idcardInfoUrl = "https://api.merchant.example/v1/mybank/bluesea/idcard-bind-info";
                break;
            case "chunnel13":
                idcardInfoParams.put("chunnelCode", channelCode);
                break;
            case "chunnel19":
                idcardInfoUrl = "https://api.merchant.example/v1/ccb/idcard-bind-info";
                break;
            case "chunnel20":
                idcardInfoUrl = "https://api.merchant.example/v1/union/normalmch/idcard-bind-info";
                break;
            case "chunnel21":
            case "chunnel22":
                // these channels return the legal person's ID card fields
                corpFlag = true;
                idcardInfoUrl = "https://api.merchant.example/api/chunnel/bind/idcard-bind-info";
                idcardInfoParams.put("chunnelCode", channelCode);
                break;
        }
        // Every variant also sends the shop alias; only chunnel13, chunnel21 and chunnel22 also
        // send the channel code.
        idcardInfoParams.put("shopAlias", ShopManager.getInstance().getShopAlias());
        // A final copy is needed because the anonymous callback below can only capture final
        // locals.
        final boolean corpFlag_f = corpFlag;
        OkGo.<ResponseRoot<IDCardInfoBean>>get(idcardInfoUrl)
                .tag(this)
                .params(idcardInfoParams)
                .execute(new DialogCallback<ResponseRoot<IDCardInfoBean>>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<IDCardInfoBean>> response) {
                        IDCardInfoBean data = response.body().getResultObj();
                        // No saved data leaves the screen in its empty state.
                        if (data != null) {
                            fillIdCardInfo(data, corpFlag_f);
                        }
                    }
                });
    }

    private void fillIdCardInfo(IDCardInfoBean bean, boolean corpFlag) {
        String stardTime, endTime, idCard;
        // The saved values live in different bean fields depending on corpFlag; both branches fill
        // the same three picture fields and three locals, so the code below is shared.
        if (!corpFlag) {
            frontCardPic = bean.getFrontCard();
            backCardPic = bean.getBackCard();
            holdCardPic = bean.getIdCardHoldPic();
            idCard = bean.getIdtCard();
            stardTime = bean.getIdCardStartDate();
            endTime = bean.getIdCardEndDate();
        } else {
            frontCardPic = bean.getCorpIdtFrontPic();
            backCardPic = bean.getCorpIdtBackPic();
            holdCardPic = bean.getHolderIdtHoldPic();
            idCard = bean.getCorpIdtCard();
            stardTime = bean.getCorpIdtStartDate();
            endTime = bean.getCorpIdtValidity();
        }
        // Each saved picture is shown and its slot switched to the uploaded look; the first one
        // found also reveals the form panel.
        if (!TextUtils.isEmpty(frontCardPic)) {
            GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(frontCardPic), ivPic1, photoWidth, photoHeight);
            ChannelViewStyler.applyActiveStyle(rlPhoto1, viewOverlay1, ivWatermark1, ivTakePhoto1,
                    R.drawable.channel_photo_reupload, tvExplain1, getString(R.string.channel_upload_success), photoRowHeight);
            llContent.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(backCardPic)) {
            GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(backCardPic), ivPic2, photoWidth, photoHeight);
            ChannelViewStyler.applyActiveStyle(rlPhoto2, viewOverlay2, ivWatermark2, ivTakePhoto2,
                    R.drawable.channel_photo_reupload, tvExplain2, getString(R.string.channel_upload_success), photoRowHeight);
            if (llContent.getVisibility() != View.VISIBLE) {
                llContent.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(holdCardPic)) {
            GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(holdCardPic), ivPic3, photoWidth, photoHeight);
            ChannelViewStyler.applyActiveStyle(rlPhoto3, viewOverlay3, ivWatermark3, ivTakePhoto3,
                    R.drawable.channel_photo_reupload, tvExplain3, getString(R.string.channel_upload_success), photoRowHeight);
            if (llContent.getVisibility() != View.VISIBLE) {
                llContent.setVisibility(View.VISIBLE);
            }
        }
        // The name field is always filled from corpName, whatever corpFlag is, and that value is
        // kept for the name check in validateInput.
        corpName = TextUtils.isEmpty(bean.getCorpName()) ? "" : bean.getCorpName();
        // Text fields are filled only when at least one saved picture made the panel visible; with
        // no pictures the fields stay empty.
        if (llContent.getVisibility() == View.VISIBLE) {
            edtName.setText(corpName);
            edtIdCardNum.setText(TextUtils.isEmpty(idCard) ? "" : idCard);
            tvStartTime.setText(TextUtils.isEmpty(stardTime) ? "" : stardTime);
            tvEndTime.setText(TextUtils.isEmpty(endTime) ? "" : endTime);
        }
    }

    @OnClick({R.id.tv_ok, R.id.rl_photo1, R.id.rl_photo2, R.id.rl_photo3, R.id.tv_example3,
            R.id.iv_back, R.id.ll_start_time, R.id.ll_end_time})
    public void onViewClicked(View view) {
        // The three photo slots share one picker request code, so the slot id is stored before
        // opening it; the picker is limited to one image.
        switch (view.getId()) {
            case R.id.tv_ok:
                validateInput();
                break;
            case R.id.rl_photo1:
                selectedPhotoId = R.id.rl_photo1;
                openPhotoPicker(1);
                break;
            case R.id.rl_photo2:
                selectedPhotoId = R.id.rl_photo2;
                openPhotoPicker(1);
                break;
            case R.id.rl_photo3:
                selectedPhotoId = R.id.rl_photo3;
                openPhotoPicker(1);
                break;
            case R.id.tv_example3:
                showIdCardHoldGuide(0);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_start_time:
                // The flag must be set before showDatePicker, which uses it to pick the title and
                // the allowed range.
                selectingStartTime = true;
                showDatePicker();
                break;
            case R.id.ll_end_time:
                selectingStartTime = false;
                showDatePicker();
                break;
        }
    }

    /**
     * Checks stop at the first failure with a toast, in this order: front, back, hand-held for
     * channels that need it, name, name match, number presence, number length, start date, end
     * date. Only when all pass does it submit.
     */
    private void validateInput() {
        userName = edtName.getText().toString().trim();
        idCardNum = edtIdCardNum.getText().toString().trim();
        idCardStartDate = tvStartTime.getText().toString().trim();
        idCardEndDate = tvEndTime.getText().toString().trim();

        if (TextUtils.isEmpty(frontCardPic)) {
            ToastUtils.showShort(R.string.channel_upload_id_card_front);
            return;
        }
        if (TextUtils.isEmpty(backCardPic)) {
            ToastUtils.showShort(R.string.chanel_upload_id_card_back);
            return;
        }
        // The hand-held photo is required only for the channels that show the third slot in
        // initData.
        if (("chunnel17".equals(channelCode) ||
                "chunnel13".equals(channelCode) ||
                "chunnel18".equals(channelCode) ||
                "chunnel20".equals(channelCode) ||
                "chunnel21".equals(channelCode) ||
                "chunnel22".equals(channelCode)) && TextUtils.isEmpty(holdCardPic)) {
            ToastUtils.showShort(R.string.chanel_upload_id_card_hold);
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            // chunnel17 fields are disabled, so instead of asking the user to type, the message
            // asks them to upload the front again and let OCR refill the field.
            if ("chunnel17".equals(channelCode)) {
                ToastUtils.showShort(R.string.channel_upload_id_card_front_again);
            } else {
                ToastUtils.showShort(R.string.channel_enter_id_card_name);
            }
            return;
        }
        // The name must equal the saved corpName exactly (after trimming) when one exists;
        // chunnel17 skips this, and an empty corpName also skips it.
        if (!TextUtils.isEmpty(corpName) && !"chunnel17".equals(channelCode)) {
            if (!userName.equals(corpName)) {
                ToastUtils.showShort(R.string.channel_id_card_name_not_equals_corp_name);
                return;
            }
        }
        if (TextUtils.isEmpty(idCardNum)) {
            if ("chunnel17".equals(channelCode)) {
                ToastUtils.showShort(R.string.channel_upload_id_card_front_again);
            } else {
                ToastUtils.showShort(R.string.channel_enter_id_card);
            }
            return;
        }
        if (idCardNum.length() != 18) {
            if ("chunnel17".equals(channelCode)) {
                ToastUtils.showShort(R.string.channel_upload_id_card_front_again);
            } else {
                ToastUtils.showShort(R.string.channel_enter_legal_id_card);
            }
            return;
        }
        if (TextUtils.isEmpty(idCardStartDate)) {
            if ("chunnel17".equals(channelCode)) {
                ToastUtils.showShort(R.string.chanel_upload_id_card_back_again);
            } else {
                ToastUtils.showShort(R.string.channel_select_id_card_start_time);
            }
            return;
        }
        // An empty end date passes, which covers cards whose OCR end date was the long-term text
        // and was therefore left blank.
        if (!TextUtils.isEmpty(idCardEndDate)) {
            // Dates are compared as strings, which works only because both come from the same
            // fixed format used by the picker, so character order follows date order.
            if (idCardEndDate.compareTo(idCardStartDate) < 0) {
                ToastUtils.showShort(R.string.channel_id_card_end_not_earlier);
                return;
            }
            // Today is formatted with the same pattern, so an end date earlier than today is
            // rejected as expired while one equal to today passes.
            String today = DateUtils.getData(DateUtils.mDateFormat_yMd, System.currentTimeMillis());
            if (idCardEndDate.compareTo(today) < 0) {
                ToastUtils.showShort(R.string.channel_id_card_expired);
                return;
            }
        }

        submitIdCard();
    }

    private void submitIdCard() {
        // Default save endpoint, used for chunnel13 and any code without its own case.
        String idCardUrl = "https://api.merchant.example/v1/mybank/mybank-idcard-bind-save";
        HttpParams params = new HttpParams();
        boolean corpFlag = false;
        // Each case picks the endpoint and any extra fields; the common fields are added by
        // fillSubmitParams, and for chunnel21 and chunnel22 the legal-person names (with the
        // hand-held picture) are used instead.
        switch (channelCode) {
            case "chunnel16":
                corpFlag = false;
                idCardUrl = "https://api.merchant.example/v1/chinapnr/chinapnr-idcard-bind-save";
                fillSubmitParams(params, corpFlag);
                break;
            case "chunnel17":
                corpFlag = false;
                idCardUrl = "https://api.merchant.example/v1/mybank/natural/idcard-bind-save";
                params.put("idCardHoldPic", holdCardPic);
                fillSubmitParams(params, corpFlag);
                break;
            case "chunnel18":
                corpFlag = false;
                idCardUrl = "https://api.merchant.example/v1/mybank/bluesea/idcard-bind-save";
                params.put("idCardHoldPic", holdCardPic);
                fillSubmitParams(params, corpFlag);
                break;
            case "chunnel13":
                corpFlag = false;
                // chunnel13 is the only case that also sends the shop id.
                params.put("shopId", ShopManager.getInstance().getShopId());
                params.put("idCardHoldPic", holdCardPic);
                fillSubmitParams(params, corpFlag);
                break;
            case "chunnel19":
                corpFlag = false;
                idCardUrl = "https://api.merchant.example/v1/ccb/idcard-bind-save";
                fillSubmitParams(params, corpFlag);
                break;
            case "chunnel20":
                corpFlag = false;
                idCardUrl = "https://api.merchant.example/v1/union/normalmch/idcard-bind-save";
                params.put("idCardHoldPic", holdCardPic);
                fillSubmitParams(params, corpFlag);
                break;
            case "chunnel21":
            case "chunnel22":
                corpFlag = true;
                idCardUrl = "https://api.merchant.example/api/chunnel/bind/idcard-bind-save";
                fillSubmitParams(params, corpFlag);
                break;
            default:
                fillSubmitParams(params, corpFlag);
                break;
        }
        OkGo.<ResponseRoot>post(idCardUrl)
                .tag(this)
                .params(params)
                .execute(new DialogCallback<ResponseRoot>(this,getString(R.string.submit_data)) {

                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {

                        // In correction mode the screen closes; otherwise the bank card step opens
                        // with the channel code and name, and its return is caught by request code
                        // 210 in onActivityResult.
                        if (channelInfoError) {
                            finish();
                        } else {
                            Intent accountInfoIntent = new Intent(mContext, ChannelBankCardActivity.class);
                            accountInfoIntent.putExtra("channelCode", channelCode);
                            accountInfoIntent.putExtra("corpName", corpName);
                            goActivityForResult(accountInfoIntent, 210);
                        }
                    }
                });
    }

    /**
     * Both branches send the same values under different keys: personal keys for ordinary channels
     * and legal-person keys for the corp channels, where the hand-held picture is also sent here.
     */
    private void fillSubmitParams(HttpParams params, boolean corpFlag) {
        if (!corpFlag) {
            params.put("shopAlias", ShopManager.getInstance().getShopAlias());
            params.put("chunnelCode", channelCode);
            params.put("corpName", userName);
            params.put("idtCard", idCardNum);
            params.put("idCardStartDate", idCardStartDate);
            params.put("idCardEndDate", idCardEndDate);
            params.put("frontCard", frontCardPic);
            params.put("backCard", backCardPic);
        } else {
            params.put("shopAlias", ShopManager.getInstance().getShopAlias());
            params.put("chunnelCode", channelCode);
            params.put("corpName", userName);
            params.put("corpIdtCard", idCardNum);
            params.put("corpIdtStartDate", idCardStartDate);
            params.put("corpIdtValidity", idCardEndDate);
            params.put("corpIdtFrontPic", frontCardPic);
            params.put("corpIdtBackPic", backCardPic);
            params.put("holderIdtHoldPic", holdCardPic);
        }
    }

    /**
     * The type argument is not read. Shows a centred guide popup whose width is 80% of the screen
     * and whose picture is 64% as tall as it is wide: on a 1080-pixel-wide screen that is 864 by
     * 552 pixels.
     */
    private void showIdCardHoldGuide(int type) {
        View popupView;
        popupView = LayoutInflater.from(mContext).inflate(R.layout.channel_pop_store_photo, null);
        ShapeImageView ivPic = popupView.findViewById(R.id.iv_pic);
        TextView tvTitle = popupView.findViewById(R.id.tv_title);
        TextView tvTips = popupView.findViewById(R.id.tv_content);
        tvTitle.setText(R.string.channel_id_card_hold);
        tvTips.setText(R.string.channel_id_card_hold_content);

        int popWidth = (int) (DisplayUtil.getDisplayMetrics(mContext).widthPixels * 0.8);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(popWidth, (int) (popWidth * 0.64));
        ivPic.setImageResource(R.drawable.channel_id_card_hold_guide);
        ivPic.setLayoutParams(lp);
        // Height -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup grows to fit its text.
        final PopupWindow popupWindow = new PopupWindow(getCurrentFocus(), popWidth, -2, true);
        popupWindow.setAnimationStyle(R.style.PopAnimStyleCenter);
        popupWindow.setOutsideTouchable(false);
        // A background drawable is set so the popup can be dismissed by the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);
        // 设置pop透明效果
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        // The window is dimmed to 0.6 while the popup is open; the dismiss listener restores 1, so
        // both the close button and any other dismissal undo it.
        this.backgroundAlpha(0.6f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        View view = popupView.findViewById(R.id.iv_close);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 初始化时间选择器
     */
    private void initDatePicker() {
        currentMillis = System.currentTimeMillis();
        // The builder is kept and rebuilt on every opening, so showDatePicker only has to swap the
        // range and title before each build.
        datePickerBuilder = new TimePickerDialog1.Builder()
                .setMinMillseconds(currentMillis - getTimeLimit(50))
                .setMaxMillseconds(currentMillis)
                .setCurrentMillseconds(currentMillis)
                .setType(Type.YEAR_MONTH_DAY)
                .setYearText("")
                .setMonthText("")
                .setDayText("")
                .setWheelItemTextNormalColor(getResources().getColor(R.color.text_explain))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.text_title))
                .setThemeColor(getResources().getColor(R.color.time_item_selected_bg))
                .setWheelItemTextSize(16)
                .setCancelStringId(pickerTitle)
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(Fragment fragment, long selectTime) {
                        // One callback serves both fields; selectingStartTime, set by the click
                        // handler, decides which text view gets the date in the format
                        // validateInput compares.
                        selectedDate = new Date(selectTime);
                        if (selectingStartTime) {
                            tvStartTime.setText(DateUtils.getData(DateUtils.mDateFormat_yMd, selectTime));
                        } else {
                            tvEndTime.setText(DateUtils.getData(DateUtils.mDateFormat_yMd, selectTime));
                        }
                    }
                });
    }

    private void showDatePicker() {
        // Start dates are limited to the past up to now, end dates to now and the future, which
        // keeps an already expired end date out of the picker.
        if (selectingStartTime) {
            pickerTitle = getResources().getString(R.string.time_picker_start_date);
            //往回查找50年
            datePickerBuilder.setMinMillseconds(currentMillis - getTimeLimit(50));
            datePickerBuilder.setMaxMillseconds(currentMillis);
        } else {
            pickerTitle = getResources().getString(R.string.time_picker_end_date);
            //往后查找50年
            datePickerBuilder.setMinMillseconds(currentMillis);
            datePickerBuilder.setMaxMillseconds(currentMillis + getTimeLimit(50));
        }
        datePickerBuilder.setCancelStringId(pickerTitle);
        TimePickerDialog1 dialog = datePickerBuilder.build();
        dialog.show(getSupportFragmentManager(), "year_month");
    }

    private void openPhotoPicker(int number) {
        Intent i = new Intent(mContext, PhotoPickActivity.class);
        i.putExtra("EXTRA_MAX", number);
        // Request code 1002 is matched in onActivityResult, where the first chosen image goes on
        // to compressAndUpload.
        startActivityForResult(i, 1002);
    }

    /**
     * 压缩并上传
     */
    private void compressAndUpload(ImageInfo imageInfo) {
        Uri uri = Uri.parse(imageInfo.path);
        String filePath = uri.getPath();
        ImageCompress.with(mContext)
                .load(filePath)
                .setImageCompressListener(new ImageCompressListener() {
                    @Override
                    public void onStart() {
                        // The progress dialog opened here is closed on both success and error.
                        String title = getResources().getString(R.string.compress_pic_file_in_progress);
                        dialogShow(title);
                    }

                    @Override
                    public void onSuccess(File file) {
                        dismissDialog();
                        // A null result is reported and nothing is uploaded, so the slot keeps its
                        // previous picture.
                        if (file == null) {
                            ToastUtils.showShort(R.string.compress_pic_file_null);
                            return;
                        }
                        URI pat = file.toURI();
                        uploadPic(pat.getPath());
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
     * Sends the compressed file as a multipart post with the shop id and the fixed type "idCard";
     * the returned server path is then stored in whichever slot selectedPhotoId names.
     */
    private void uploadPic(String picPath) {
        String uploadUrl = "https://api.merchant.example/v1/uploadimg/upload-pic-util";
        String type = "idCard";
        OkGo.<ResponseRoot<UploadPicBean>>post(uploadUrl)
                .tag(this)
                .params("shopId", ShopManager.getInstance().getShopId())
                .params("type", type)
                .params("file", new File(picPath))
                .execute(new DialogCallback<ResponseRoot<UploadPicBean>>(this, getString(R.string.image_uploading)) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<UploadPicBean>> response) {
                        UploadPicBean bean = response.body().getResultObj();
                        // A missing result object ends the callback without touching any slot or
                        // the dialog.
                        if (bean == null) {
                            return;
                        }
                        String path;
                        // A result code of 1 is taken as accepted; any other code runs the failure
                        // branch below.
                        if (response.body().getResultCode() == 1) {
                            switch (selectedPhotoId) {
                                case R.id.rl_photo1:
                                    // 身份证正面
                                    path = bean.getPicPath();
                                    frontCardPic = path;
                                    GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(path), ivPic1, photoWidth, photoHeight);
                                    ChannelViewStyler.applyActiveStyle(rlPhoto1, viewOverlay1, ivWatermark1, ivTakePhoto1,
                                            R.drawable.channel_photo_reupload, tvExplain1, getString(R.string.channel_upload_success), photoRowHeight);
                                    //调用OCR识别身份证图片
                                    recognizeIdCard(frontCardPic, "face");
                                    break;
                                case R.id.rl_photo2:
                                    // 身份证反面
                                    path = bean.getPicPath();
                                    backCardPic = path;
                                    GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(path), ivPic2, photoWidth, photoHeight);
                                    ChannelViewStyler.applyActiveStyle(rlPhoto2, viewOverlay2, ivWatermark2, ivTakePhoto2,
                                            R.drawable.channel_photo_reupload, tvExplain2, getString(R.string.channel_upload_success), photoRowHeight);
                                    //调用OCR识别身份证图片
                                    recognizeIdCard(backCardPic, "back");
                                    break;
                                case R.id.rl_photo3:
                                    // 手持身份证照片
                                    dismissDialog();
                                    path = bean.getPicPath();
                                    holdCardPic = path;
                                    GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(path), ivPic3, photoWidth, photoHeight);
                                    ChannelViewStyler.applyActiveStyle(rlPhoto3, viewOverlay3, ivWatermark3, ivTakePhoto3,
                                            R.drawable.channel_photo_reupload, tvExplain3, getString(R.string.channel_upload_success), photoRowHeight);
                                    break;
                            }

                            // For chunnel17 the panel is revealed only by OCR results or saved
                            // data, never by the upload alone.
                            if (!"chunnel17".equals(channelCode)) {
                                if (llContent.getVisibility() != View.VISIBLE) {
                                    llContent.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            dismissDialog();
                            // On a rejected upload a slot goes back to its empty look only if it
                            // had no earlier picture, so a previous good upload stays shown. The
                            // hand-held slot has no case here and keeps its current look.
                            switch (selectedPhotoId) {
                                case R.id.rl_photo1:
                                    if (TextUtils.isEmpty(frontCardPic)) {
                                        ChannelViewStyler.applyInactiveStyle(rlPhoto1, viewOverlay1, ivWatermark1, ivTakePhoto1,
                                                R.drawable.channel_id_card_front_camera, tvExplain1, getString(R.string.channel_id_card_front_hint));
                                    }
                                    break;
                                case R.id.rl_photo2:
                                    if (TextUtils.isEmpty(backCardPic)) {
                                        ChannelViewStyler.applyInactiveStyle(rlPhoto2, viewOverlay2, ivWatermark2, ivTakePhoto2,
                                                R.drawable.channel_id_card_back_camera, tvExplain2, getString(R.string.channel_id_card_back_hint));
                                    }
                                    break;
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
     * pos is the card side: "face" for the front and "back" for the back. The full picture address
     * is built from the stored path.
     */
    private void recognizeIdCard(String path, String pos) {
        String url = "https://api.merchant.example/v1/ocr/get-id-card-info";
        OkGo.<ResponseRoot<OCRIDCardBean>>get(url)
                .tag(this)
                .params("imgUrl", StringBuilderUtils.getPicPath(path))
                .params("side", pos)
                .execute(new DialogCallback<ResponseRoot<OCRIDCardBean>>(ChannelIDCardActivity.this, getString(R.string.channel_pic_ocr)) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<OCRIDCardBean>> response) {
                        OCRIDCardBean bean = response.body().getResultObj();
                        if (bean != null) {
                            fillOcrResult(bean);
                        }
                    }
                });
    }

    /**
     * Only non-empty OCR values overwrite the form, so recognising the back does not clear the
     * name and number filled from the front.
     */
    private void fillOcrResult(OCRIDCardBean bean) {
        if (!TextUtils.isEmpty(bean.getName())) {
            edtName.setText(bean.getName());
        }
        if (!TextUtils.isEmpty(bean.getNum())) {
            edtIdCardNum.setText(bean.getNum());
        }
        String startTime = TextUtils.isEmpty(bean.getStart_date()) ? "" : bean.getStart_date();
        // Missing dates become "" first, so formatDate is never given null.
        startTime = DateUtils.formatDate(startTime);
        String endTime = TextUtils.isEmpty(bean.getEnd_date()) ? "" : bean.getEnd_date();
        // The long-term end date text becomes empty, so the end field is left as it was;
        // validateInput allows an empty end date.
        endTime = endTime.equals(getString(R.string.channel_long_time)) ? "" : DateUtils.formatDate(endTime);

        if (!TextUtils.isEmpty(startTime)) {
            tvStartTime.setText(startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            tvEndTime.setText(endTime);
        }
        // Any OCR result reveals the panel, including on chunnel17, where this is the only way,
        // besides saved data, to fill the disabled fields.
        if (llContent.getVisibility() != View.VISIBLE) {
            llContent.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            // The picker returns its selection as a Serializable list; the cast is unchecked, and
            // only the first image is used because the picker was limited to one.
            List<ImageInfo> imageInfoList = (List<ImageInfo>) data.getSerializableExtra("data");
            if (imageInfoList == null || imageInfoList.isEmpty()) {
                return;
            }
            ImageInfo imageInfo = imageInfoList.get(0);
            compressAndUpload(imageInfo);
        }
        // Returning from the bank card step, whatever its result, reloads the saved card data so
        // the screen shows what the server now holds.
        if (requestCode == 210) {
            loadIdCardInfo();
        }
    }

    @Override
    public int getContextResourceId() {
        // Layout inflated for this screen; the @BindView fields above must exist in it.
        return R.layout.channel_activity_id_card;
    }
}
