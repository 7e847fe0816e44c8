/*
 * Screen for creating a gift card or editing an existing one, then sending it to the server. When
 * the intent carries a "bean" extra plus type "edit", initData fills the form from that
 * GiftCardDetailBean; otherwise it starts with the free-get condition and level key "0". Pickers,
 * child activities and network callbacks write into shared fields (startDate, endDate,
 * selectedLevel, takeCondition, changePoint, giftPicPath), and submitGiftCard reads them all to
 * build one POST. A picture takes the path picker (1002) → crop (1001) → compress → upload, and
 * only the path returned by the upload is kept for submission.
 */
package com.velriro.lxq.manager.cash.module.main.giftcard;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.bean.SerializableBean;
import com.velriro.lxq.manager.cash.base.bean.UploadPicBean;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.coupon.activity.GetConditionActivity;
import com.velriro.lxq.manager.cash.module.main.discountcard.bean.DictionariesBean;
import com.velriro.lxq.manager.cash.module.main.giftcard.bean.GiftCardDetailBean;
import com.velriro.lxq.manager.cash.util.DateUtils;
import com.velriro.lxq.manager.cash.util.PriceUtils;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;
import com.velriro.lxq.manager.cash.util.imagecompress.ImageCompress;
import com.velriro.lxq.manager.cash.util.imagecompress.ImageCompressListener;
import com.velriro.lxq.manager.cash.widget.XEditText;
import com.velriro.lxq.manager.cash.widget.dialog.singleselectdialog.SingleSelectDialog;
import com.velriro.lxq.manager.cash.widget.dialog.singleselectdialog.onDialogClickListener;
import com.velriro.lxq.manager.cash.widget.dialog.timedialog.TimePickerDialog2;
import com.velriro.lxq.manager.cash.widget.photoselect.CropBean;
import com.velriro.lxq.manager.cash.widget.photoselect.ImageInfo;
import com.velriro.lxq.manager.cash.widget.photoselect.PhotoCropActivity;
import com.velriro.lxq.manager.cash.widget.photoselect.PhotoPickActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.net.URI;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddGiftCardActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_value)
    XEditText etValue;
    @BindView(R.id.tv_active_time)
    TextView tvActiveTime;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_condition)
    TextView tvCondition;
    @BindView(R.id.et_count)
    XEditText etCount;
    @BindView(R.id.eT_clause)
    EditText eTClause;

    /**
     * Kept so an older level dialog can be dismissed before a new one is shown, and again in
     * onDestroy.
     */
    private SingleSelectDialog singleSelectDialog;
    @BindView(R.id.iv_gift_head)
    ImageView ivGiftHead;
    @BindView(R.id.tv_add_picture)
    TextView tvAddPicture;
    /**
     * Held only so onDestroy can dismiss the picker if it is still attached.
     */
    private TimePickerDialog2 timePickerDialog;
    /**
     * Stays null until loadDiscountCardData succeeds, and is replaced on each successful parse;
     * until then the level picker gets null data.
     */
    private ArrayList<DictionariesBean> levelList;
    /**
     * Its key is sent as limitLevel. Both branches of initData set it, and the picker callback
     * replaces it only with a non-null DictionariesBean.
     */
    private DictionariesBean selectedLevel;
    /**
     * Dates are plain day strings in DateUtils.mDateFormat_yMd form. takeCondition is handled here
     * only as "freeGet" or "pointChange".
     */
    private String startDate, endDate, takeCondition;
    /**
     * Sent to the server only when takeCondition is "pointChange".
     */
    private int changePoint;
    /**
     * Server-side picture path, from the edit bean or from uploadPicture; submitted as an empty
     * string when unset.
     */
    private String giftPicPath;
    private boolean isEditMode;
    private GiftCardDetailBean giftCardDetail;
    /**
     * conditionRequestCode tags the GetConditionActivity result; the picker and cropper use the
     * literal codes 1002 and 1001.
     */
    private final int requestCodeOne = 1, conditionRequestCode = 2;


    @Override
    public int getContextResourceId() {
        return R.layout.gift_card_activity_add_gift_card;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.str_add_gift_card_activity_title);

    }

    @Override
    public void initData() {

        // Edit mode needs all three: a "bean" extra, a "type" extra, and type equal to "edit".
        // Anything else falls through to the defaults for a new card.
        if (getIntent() != null && getIntent().hasExtra("bean") && getIntent().hasExtra("type") && "edit".equals(getIntent().getStringExtra("type"))) {
            isEditMode = true;
            giftCardDetail = (GiftCardDetailBean) getIntent().getSerializableExtra("bean");
            tvTitle.setText(R.string.str_add_gift_card_activity_title_edit);
            etValue.setText(TextUtils.isEmpty(giftCardDetail.getGiftName()) ? "" : giftCardDetail.getGiftName());
            // Moves the cursor to the end of the prefilled text; the other prefilled inputs below
            // do the same.
            etValue.setSelection(etValue.getText().length());
            // Appending "" turns the numeric publish count into text for the input.
            etCount.setText(giftCardDetail.getPublishNum() + "");
            etCount.setSelection(etCount.getText().length());
            eTClause.setText(TextUtils.isEmpty(giftCardDetail.getRemark()) ? "" : giftCardDetail.getRemark());
            eTClause.setSelection(eTClause.getText().length());
            // Keeps only the text before the first space, dropping any time part, so the value
            // matches the day-only format that showDatePicker parses.
            startDate = giftCardDetail.getStartDate().split(" ")[0];
            endDate = giftCardDetail.getEndDate().split(" ")[0];
            tvActiveTime.setText(startDate + "至" + endDate);
            if (!TextUtils.isEmpty(giftCardDetail.getGiftPic())) {
                GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(giftCardDetail.getGiftPic()), ivGiftHead, GlideImageHelp.defaultGiftOptions);
                ivGiftHead.setVisibility(View.VISIBLE);
                tvAddPicture.setVisibility(View.GONE);
                giftPicPath = giftCardDetail.getGiftPic();
            }

            tvLevel.setText(TextUtils.isEmpty(giftCardDetail.getLimitLevelName()) ? "" : giftCardDetail.getLimitLevelName());
            // Rebuilt from the detail's level key and name, so showSingleSelectDialog can match
            // the key and open the wheel on it.
            selectedLevel = new DictionariesBean();
            selectedLevel.setKey("" + giftCardDetail.getLimitLevel());
            selectedLevel.setValue(giftCardDetail.getLimitLevelName());
            // The condition string is stored even when it is neither case below; in that case the
            // label just stays as laid out.
            if (!TextUtils.isEmpty(giftCardDetail.getTakeCondition())) {
                takeCondition = giftCardDetail.getTakeCondition();
                switch (giftCardDetail.getTakeCondition()){
                    case "freeGet":
                        tvCondition.setText(R.string.coupon_free_get);
                        break;
                    case "pointChange":
                        changePoint = giftCardDetail.getChangePoint();
                        tvCondition.setText(getString(R.string.coupon_credit_value, String.valueOf(PriceUtils.formatPrice(changePoint))));
                        break;
                }
            }
        } else {
            // New card: free to take, no points, and level key "0" with its fixed label.
            takeCondition = "freeGet";
            changePoint = 0;
            tvCondition.setText(R.string.coupon_free_get);
            tvLevel.setText("全部用户");
            selectedLevel = new DictionariesBean();
            selectedLevel.setKey("0");
            selectedLevel.setValue("全部用户");
        }
        // Runs in both modes, because the level picker needs levelList either way.
        loadDiscountCardData();
    }

    private void loadDiscountCardData() {
        OkGo.<ResponseRoot>get("https://backend.example/api/card/discount/load-discount-card-data")
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        // A missing body or resultObj leaves levelList unchanged.
                        if (response.body() != null && response.body().resultObj != null) {
                            parseLimitLevels(response.body().resultObj);
                        }
                    }
                });
    }


    /**
     * Gson turns untyped JSON objects into LinkedTreeMap, so resultObj is expected to be a map
     * holding a "limitLevel" map of level key to display name. Each entry becomes one
     * DictionariesBean, in the map's iteration order. Values are cast to String.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void parseLimitLevels(Object resultObj) {
        if (resultObj != null && resultObj instanceof LinkedTreeMap) {
            LinkedTreeMap resultObjs = (LinkedTreeMap) resultObj;
            if (resultObjs.containsKey("limitLevel")) {
                Map<String, Object> levels = (LinkedTreeMap) resultObjs.get("limitLevel");
                levelList = new ArrayList<>();
                for (String key : levels.keySet()) {
                    DictionariesBean bean = new DictionariesBean();
                    bean.setKey(key);
                    bean.setValue((String) levels.get(key));
                    levelList.add(bean);
                }
            }
        }
    }
    /**
     * Each wheel opens on the stored date. It falls back to the current time when the string is
     * empty or fails to parse, and a parse failure is only printed.
     */
    private void showDatePicker() {
        long startTimestamp = System.currentTimeMillis();
        if (!TextUtils.isEmpty(startDate)) {
            try {
                startTimestamp = DateUtils.mDateFormat_yMd.parse(startDate).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        long endTimestamp = System.currentTimeMillis();
        if (!TextUtils.isEmpty(endDate)) {
            try {
                endTimestamp = DateUtils.mDateFormat_yMd.parse(endDate).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Wheel 1 sets startDate and wheel 2 sets endDate. Each callback rebuilds the label from
        // both fields, so picking one date keeps the other.
        timePickerDialog = new TimePickerDialog2.Builder()
                .setCallBack1(new OnDateSetListener() {
                    @Override
                    public void onDateSet(Fragment fragment, long millseconds) {
                        // Negative or zero values are clamped to 0, the epoch, before formatting.
                        if (millseconds <= 0) {
                            millseconds = 0;
                        }
                        startDate = DateUtils.getData(DateUtils.mDateFormat_yMd, millseconds);
                        tvActiveTime.setText(startDate + " 至 " + endDate);
                    }
                })
                .setCallBack2(new OnDateSetListener() {
                    @Override
                    public void onDateSet(Fragment fragment, long millseconds) {
                        if (millseconds <= 0) {
                            millseconds = 0;
                        }
                        endDate = DateUtils.getData(DateUtils.mDateFormat_yMd, millseconds);
                        tvActiveTime.setText(startDate + " 至 " + endDate);
                    }
                })
                // dates can be picked up to 100 years ahead
                .setMaxTime1(System.currentTimeMillis() + 100L * 365 * 24 * 60 * 60 * 1000L)
                .setCurrentTime1(startTimestamp)
                .setMaxTime2(System.currentTimeMillis() + 100L * 365 * 24 * 60 * 60 * 1000L)
                .setCurrentTime2(endTimestamp)
                .setType1(Type.YEAR_MONTH_DAY)
                .setType2(Type.YEAR_MONTH_DAY)
                .setYearText1("")
                .setMonthText2("")
                .setDayText1("")
                .setYearText2("")
                .setMonthText1("")
                .setDayText2("")
                .setCancelStringId("选择有效期")
                .setWheelItemTextNormalColor1(getResources().getColor(R.color.text_explain))
                .setWheelItemTextSelectorColor1(getResources().getColor(R.color.text_title))
                .setThemeColor1(getResources().getColor(R.color.time_item_selected_bg))
                .setWheelItemTextNormalColor2(getResources().getColor(R.color.text_explain))
                .setWheelItemTextSelectorColor2(getResources().getColor(R.color.text_title))
                .setThemeColor2(getResources().getColor(R.color.time_item_selected_bg))
                .setWheelItemTextSize1(16)
                .setWheelItemTextSize2(16)
                .build();
        // Shown under the tag "selectDate" on the activity's own fragment manager.
        timePickerDialog.show(getSupportFragmentManager(), "selectDate");
    }


    @OnClick({R.id.iv_back, R.id.tv_active_time, R.id.ll_active_time, R.id.ll_level, R.id.ll_condition, R.id.tv_ok,R.id.ll_picture})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The text and its surrounding row both open the same date picker.
            case R.id.tv_active_time:
            case R.id.ll_active_time:
                showDatePicker();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_level:
                // The current level is passed in so the wheel starts on it; levelList may still be
                // null if loading has not finished.
                showSingleSelectDialog("选择用户等级", levelList, selectedLevel, new onDialogClickListener() {
                    @Override
                    public void onDialogClickListener(Fragment dialogFragment, View clickView, SerializableBean item) {
                        // Only a DictionariesBean replaces the selection; a null or other item is
                        // ignored.
                        if (item != null && item instanceof DictionariesBean) {
                            selectedLevel = (DictionariesBean) item;
                            tvLevel.setText(TextUtils.isEmpty(selectedLevel.getValue()) ? "" : selectedLevel.getValue());
                        }
                    }
                });
                break;
            case R.id.ll_condition:
                // Passes the current condition and point count so GetConditionActivity can start
                // from them; the choice returns through onActivityResult under
                // conditionRequestCode.
                if(!TextUtils.isEmpty(takeCondition)){
                    goActivityForResult(GetConditionActivity.class, conditionRequestCode,
                            new NameValue("getType", takeCondition), new NameValue("credit", changePoint));
                }else {
                    goActivityForResult(GetConditionActivity.class, conditionRequestCode);
                }
                break;
            case R.id.tv_ok:
                submitGiftCard();
                break;
            case R.id.ll_picture:
                // Asks for one image, since the form shows a single gift picture.
                openPhotoPicker(1);
                break;


        }
    }
    /**
     * EXTRA_MAX caps how many images the picker allows; the result comes back under request code
     * 1002.
     */
    private void openPhotoPicker(int selectNum) {
        Intent intent = new Intent(mContext, PhotoPickActivity.class);
        intent.putExtra("EXTRA_MAX", selectNum);
        startActivityForResult(intent, 1002);
    }

    /**
     * resultCode is not checked. A missing intent or missing extras, as after backing out, leave
     * the state unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == conditionRequestCode) {
            // Both "getType" and "credit" must be present before either field is overwritten.
            if (intent != null && intent.hasExtra("getType") && intent.hasExtra("credit")) {
                takeCondition = intent.getStringExtra("getType");
                changePoint = intent.getIntExtra("credit", 0);
                switch (takeCondition) {
                    case "freeGet":
                        tvCondition.setText(R.string.coupon_free_get);
                        break;
                    case "pointChange":
                        // Shows the raw point count passed back by the condition screen.
                        tvCondition.setText(getString(R.string.coupon_credit_value, String.valueOf(changePoint)));
                        break;
                }
            }
        } else {
            switch (requestCode) {
                // 选择了图片
                case 1002:
                    if (intent != null) {
                        // The picker returns its selection as a serializable list under "data";
                        // the cast is unchecked.
                        final List<ImageInfo> list = (List<ImageInfo>) intent.getSerializableExtra("data");
                        if (list != null && !list.isEmpty()) {
                            Intent intent1 = new Intent(mContext, PhotoCropActivity.class);
                            // Sends the selection to the cropper with a 320×320 target; the
                            // cropped result returns under 1001.
                            intent1.putExtra("bean", new CropBean(list, 320, 320));
                            startActivityForResult(intent1, 1001);
                        }
                    }
                    break;
                // 裁剪图片
                case 1001:
                    if (intent != null) {
                        final List<ImageInfo> list = (List<ImageInfo>) intent.getSerializableExtra("data");
                        if (list != null && !list.isEmpty()) {
                            // Only the first cropped image is compressed and uploaded.
                            compressImage(list.get(0));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Checks run in order, and the first failure shows a toast and stops before any request is
     * built.
     */
    private void submitGiftCard() {
        if (TextUtils.isEmpty(etValue.getText())) {
            ToastUtils.showShort(R.string.str_counting_card_activity_name_tip);
            return;
        }
        // Length counts characters: 30 passes, 31 is rejected.
        if (etValue.getText().length() > 30) {
            ToastUtils.showShort(R.string.str_add_gift_card_activity_name_range);
            return;
        }

        if (TextUtils.isEmpty(etCount.getText())) {
            ToastUtils.showShort(R.string.str_gift_card_activity_count_tip);
            return;
        }
        // The count is read as a double and must lie in (0, 9999]. For example, "0" and "10000"
        // are rejected, while "1" and "9999" pass.
        if (Double.parseDouble(etCount.getText().toString()) > 9999 || Double.parseDouble(etCount.getText().toString()) <= 0) {
            ToastUtils.showShort(R.string.str_counting_card_activity_count_range);
            return;
        }
        // Checks the label text, not startDate and endDate themselves.
        if (TextUtils.isEmpty(tvActiveTime.getText())) {
            ToastUtils.showShort(R.string.str_add_discount_card_activity_active_time_tip);
            return;
        }
        if (TextUtils.isEmpty(tvLevel.getText())) {
            ToastUtils.showShort(R.string.str_add_discount_card_activity_level_tip);
            return;
        }
        if (TextUtils.isEmpty(tvCondition.getText())) {
            ToastUtils.showShort(R.string.str_add_discount_card_activity_condition_tip);
            return;
        }

        HttpParams params = new HttpParams();
        String url;
        // Every field except changePoint and giftNumber is always sent, with empty strings
        // standing in for a missing picture or remark.
        params.put("giftPic", TextUtils.isEmpty(giftPicPath) ? "" : giftPicPath);
        params.put("giftName", etValue.getText().toString());
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("remark", TextUtils.isEmpty(eTClause.getText()) ? "" : eTClause.getText().toString());
        params.put("publishNum", etCount.getText().toString());
        // Key "0" for the default level, otherwise the key chosen in the picker or taken from the
        // edit bean.
        params.put("limitLevel", selectedLevel.getKey());
        params.put("takeCondition", takeCondition);
        // Points go with the request only when the card is redeemed with points.
        switch (takeCondition) {
            case "pointChange":
                params.put("changePoint", changePoint);
                break;
        }
        // Editing posts to a separate endpoint and adds giftNumber to identify the card; creating
        // omits it.
        if (isEditMode) {
            url = "https://backend.example/v1/ticket/gift/edit-gift-info";
            params.put("giftNumber", giftCardDetail.getGiftNumber());
        } else {
            url = "https://backend.example/v1/ticket/gift/add-gift-info";
        }
        OkGo.<ResponseRoot>post(url)
                .params(params)
                .execute(new DialogCallback<ResponseRoot>(this) {

                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        // After the toast, an EventBus TaggedValue is posted. Edits use
                        // "coupon_edit" carrying the gift number and adds use "coupon_add"; then
                        // the screen closes.
                        ToastUtils.showShort(isEditMode ? "编辑成功" : "创建成功");
                        if (isEditMode) {
                            TaggedValue event = new TaggedValue<>("coupon_edit");
                            event.setValue(giftCardDetail.getGiftNumber());
                            EventBus.getDefault().post(event);
                        } else {
                            EventBus.getDefault().post(new TaggedValue<>("coupon_add"));
                        }
                        AddGiftCardActivity.this.finish();
                    }
                });
    }

    /**
     * Looks for the entry whose key equals the default's key. The last match wins, and pos stays 0
     * when data or the default is null or nothing matches. For example, keys "0","1","2" with
     * default key "1" give pos 1.
     */
    private void showSingleSelectDialog(String cancelStringId, List<DictionariesBean> data, DictionariesBean defaultBean, onDialogClickListener onDialogClickListener) {
        int pos = 0;
        if (data != null && defaultBean != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getKey().equals(defaultBean.getKey())) {
                    pos = i;
                }
            }
        }
        // Dismisses any earlier instance so that only one selection dialog is tracked at a time.
        if (singleSelectDialog != null) {
            singleSelectDialog.dismiss();
        }
        singleSelectDialog = new SingleSelectDialog.Builder()
                .setCallBack(onDialogClickListener)
                .setCyclic(false)
                .setCancelStringId(cancelStringId)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.text_explain))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.text_title))
                .setThemeColor(getResources().getColor(R.color.time_item_selected_bg))
                .setWheelItemTextSize(16)
                .setDefaultPos(pos)
                .setData(data)
                .build();
        // Shown with an empty tag on the activity's fragment manager.
        singleSelectDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onDestroy() {
        // A non-null fragment manager means the dialog is still attached. dismissAllowingStateLoss
        // avoids the IllegalStateException a plain dismiss throws after state has been saved.
        if (singleSelectDialog != null && singleSelectDialog.getFragmentManager() != null) {
            singleSelectDialog.dismissAllowingStateLoss();
        }
        if (timePickerDialog != null && timePickerDialog.getFragmentManager() != null) {
            timePickerDialog.dismissAllowingStateLoss();
        }
        // Called after both dialogs are dismissed, so the fragment manager is still usable while
        // they close.
        super.onDestroy();
    }
    private void compressImage(ImageInfo imageInfo) {
        final String path = Uri.parse(imageInfo.path).getPath();
        ImageCompress.with(mContext)
                .load(path)
                .setImageCompressListener(new ImageCompressListener() {

                    @Override
                    public void onStart() {
                        dialogShow(getResources().getString(R.string.compress_pic_file_in_progress));
                    }

                    @Override
                    public void onSuccess(File file) {
                        dismissDialog();
                        // A null file shows a toast and stops, so nothing is uploaded.
                        if (file == null) {
                            ToastUtils.showShort(R.string.compress_pic_file_null);
                            return;
                        }
                        // Converting through a URI yields the absolute path of the compressed file
                        // for the upload.
                        URI fileUri = file.toURI();
                        String filePath = fileUri.getPath();
                        uploadPicture(filePath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        ToastUtils.showShort(R.string.compress_pic_file_error);
                    }
                }).launch();
    }

    /**
     * Multipart POST with the shop id, type "gifts" and the file. tag(this) lets OkGo requests be
     * found by this activity instance.
     */
    private void uploadPicture(String path) {
        PostRequest request = OkGo.<ResponseRoot<UploadPicBean>>post("https://backend.example/v1/uploadimg/upload-pic-util")
                .tag(this)
                .params("shopId", ShopManager.getInstance().getShopId())
                .params("type", "gifts")
                .params("file", new File(path));
        request.execute(new DialogCallback<ResponseRoot<UploadPicBean>>(this, getString(R.string.image_uploading)) {
            @Override
            public void onSuccess(Response<ResponseRoot<UploadPicBean>> response) {
                // The body is dereferenced directly, and a missing result object ends the callback
                // silently.
                UploadPicBean uploadPicBean = response.body().getResultObj();

                if (uploadPicBean == null) {
                    return;
                }
                // Result code 1 is the only case that stores the path and swaps the placeholder
                // for the preview; any other code just closes the dialog.
                if (response.body().getResultCode() == 1) {

                    String picPath = uploadPicBean.getPicPath();
                    if (!TextUtils.isEmpty(picPath)) {
                        // The server-relative path is what submitGiftCard later sends as giftPic;
                        // StringBuilderUtils.getPicPath turns it into the form Glide displays.
                        giftPicPath = picPath;
                        GlideImageHelp.getInstance().display(AddGiftCardActivity.this, StringBuilderUtils.getPicPath(giftPicPath), ivGiftHead, GlideImageHelp.defaultGiftOptions);
                        ivGiftHead.setVisibility(View.VISIBLE);
                        tvAddPicture.setVisibility(View.GONE);
                    }
                } else {
                    AddGiftCardActivity.this.dismissDialog();
                }
            }

            @Override
            public void onError(Response<ResponseRoot<UploadPicBean>> response) {
                // Runs the default DialogCallback error handling first, then makes sure the
                // progress dialog is closed.
                super.onError(response);
                AddGiftCardActivity.this.dismissDialog();
            }
        });
    }

}
