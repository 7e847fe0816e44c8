/*
 * Lets a user edit an existing gift: it loads the gift's details, lets them change the name,
 * remark, validity dates and cover picture, and saves or deletes the gift on the server. The flow
 * is initEvent, which fetches the details, then detailCallback, which fills the form. User actions
 * go through onClick, and the network callbacks close the loading dialog and report results. A new
 * cover runs pick, then crop, then optional compression, then uploadPic, which stores the server's
 * picture path in giftPic. The validity popup writes startDateText and endDateText, and those
 * fields, together with giftPic and giftNumber, are what the save and delete requests send.
 */
package com.velriro.lxq.manager.module.gift;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.CropBean;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.bean.UploadPicBean;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.exteranal.photomultiselect.ImageInfo;
import com.velriro.lxq.manager.exteranal.photomultiselect.PhotoCropActivity;
import com.velriro.lxq.manager.exteranal.photomultiselect.PhotoPickActivity;
import com.velriro.lxq.manager.module.goodsmanage.ScanAddActivity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.FileUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.Logger;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.imagecompress.ImageCompressor;
import com.velriro.lxq.manager.utils.glide.ImageLoader;
import com.velriro.lxq.manager.widget.TimePickerDialog;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.squareup.okhttp.Request;

import java.io.File;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Handles clicks on the cover, the validity row and the OK button itself; the delete action in the
 * title bar has its own listener. It also receives permission results for the camera request made
 * by toScan.
 */
public class EditGiftActivity extends AbsAppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /****************
     * base params
     ****************/
    private static final int REQUEST_PERMISSION_ADD = 101;
    private static final int REQUEST_IMG_MULTI = 1002;//获取本地图片
    private static final int REQUEST_IMG_CROP = 1001;//图片裁剪
    /**
     * 扫码
     */
    private static final int REQUEST_SCAN = 888;

    /********************
     * Layout params
     ********************/
    TimePickerDialog startPicker;
    /**
     * Each popup opening rebuilds both pickers, and their references are kept so the confirm
     * button can ask them for their current selection.
     */
    TimePickerDialog endPicker;
    /**
     * Written only by the onTimeSelect listeners of the two pickers, and read when the popup's
     * confirm button is pressed.
     */
    Date startDate;
    Date endDate;
    ImageView coverImage;
    TextView validityText;
    private EditText nameEdit;
    private EditText explainEdit;
    /**
     * These three hold the last values read from the form on submit; they are refreshed every time
     * OK is pressed.
     */
    private String giftName;
    private String remark;
    private String validity;
    private TextView addHintText;
    private View rootView;


    /**
     * Gift identifier read from the launching intent. It is the key sent with the detail, edit and
     * delete requests.
     */
    String giftNumber;
    /**
     * Server-relative picture path. An empty string means no picture, and it is sent as is with
     * the edit request.
     */
    String giftPic = "";
    /**
     * Drawable restored on the cover view when image compression fails.
     */
    int defaultPicRes = R.drawable.administration_addpictures;
    private String picPath = "";
    /**
     * Dates kept as yyyy-MM-dd strings. They seed the pickers' initial selection and are sent as
     * startDate and endDate on save; empty until the details load or the user confirms a range.
     */
    String startDateText = "";
    String endDateText = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_gift;
    }

    @Override
    public void initView() {
        // The right-hand title bar view acts as the delete button. It opens a confirmation dialog
        // before anything is sent.
        externalHelper = new TitleBar(this, "编辑礼品", "删除");
        externalHelper.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog dialog = new AlertDialog.Builder(EditGiftActivity.this).create();
                // Reuses a generic confirm layout, so the title text is overwritten below to ask
                // about deletion.
                final View dialogView = getLayoutInflater().inflate(R.layout.dialog_add_goods, null);
                TextView titleView = (TextView) dialogView.findViewById(R.id.tv_title);
                dialog.setView(dialogView);
                titleView.setText("是否删除该礼品？");
                dialogView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the confirmation first so that only the loading indicator stays
                        // on screen while the delete request runs.
                        dialog.dismiss();
                        showLoading("删除中...");
                        List<OkHttpUtils.Param> params = new ArrayList<>();
                        params.add(new OkHttpUtils.Param("giftNumber", giftNumber));
                        postModel("https://shopapi.example/v1/ticket/gift/delete-gift-info?", params, ResponseRoot.class, deleteCallback, EditGiftActivity.this);
                    }
                });
                dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void initData() {
        coverImage = (ImageView)findViewById(R.id.iv_add);
        addHintText = (TextView) findViewById(R.id.tv_add);
        rootView = findViewById(R.id.root);
        validityText = (TextView) findViewById(R.id.tv_validity);
        nameEdit = (EditText) findViewById(R.id.edt_name);
        explainEdit = (EditText) findViewById(R.id.edt_explain);
        // Input filters cap the gift name at 12 characters and the description at 30.
        nameEdit.setFilters(AppTools.tools.InputFilterEdtMaxLength(12));
        explainEdit.setFilters(AppTools.tools.InputFilterEdtMaxLength(30));
    }

    @Override
    public void initListener() {
        coverImage.setOnClickListener(this);
        findViewById(R.id.ll_validity).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        addHintText.setText("编辑礼品封面图");
        // Reads the identifier before the detail request, because that request and every later one
        // send it.
        giftNumber = getIntent().getStringExtra("giftNumber");
        showLoading(null);
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("giftNumber", giftNumber));
        getModel("https://shopapi.example/v1/ticket/gift/get-detail?", params, ResponseRoot.class, detailCallback, this);
    }

    /**
     * 礼品详情返回结果
     */
    private ResponseCallback detailCallback = new ResponseCallback() {
        // Fills the form from the detail response. A result code of 1 is treated as success; any
        // other code shows the server's message instead.
        @Override
        public final void onResult(Object resultData, int id) {
            super.onResult(resultData, id);
            if (resultData != null) {
                ResponseRoot root = (ResponseRoot) resultData;
                if (root.getResultCode() == 1) {
                    // A null parse result means the payload could not be mapped, and the form is
                    // left unfilled.
                    GiftDetailBean bean = JsonUtils.fromJson(root.getResultObj(), GiftDetailBean.class);
                    if (bean == null) {
                        ToastUtils.show(EditGiftActivity.this, "数据错误，请重试！");
                    } else {
                        if (!TextUtils.isEmpty(bean.getGiftPic())) {
                            // The stored picture is a relative path, so it is prefixed with the
                            // image host before loading; with no picture, a default gift drawable
                            // is shown.
                            ImageLoader.getInstance().loadImage(context, "http://pic.example/"+bean.getGiftPic(), coverImage, ImageLoader.DEFAULT_IMAGE);
                        }else {
                            coverImage.setImageResource(R.drawable.default_gift);
                        }
                        // Normalises a missing picture to an empty string, so a save without a new
                        // upload sends "" rather than null.
                        giftPic = TextUtils.isEmpty(bean.getGiftPic()) ? "" : bean.getGiftPic();
                        nameEdit.setText(bean.getGiftName());
                        // Keeps only the text before the first space. For example, a value shaped
                        // like "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd", the format the date
                        // pickers parse.
                        startDateText = bean.getStartDate().split(" ")[0];
                        endDateText = bean.getEndDate().split(" ")[0];
                        validityText.setText(startDateText + " 至 " + endDateText);
                        explainEdit.setText(TextUtils.isEmpty(bean.getRemark())?"":bean.getRemark());
                    }
                } else {
                    ToastUtils.show(context, root.getResultMsg());
                }
            }
        }
    };

    /**
     * 删除礼品返回结果
     */
    ResponseCallback deleteCallback = new ResponseCallback() {
        // On a successful delete it sets result code 888 and closes the screen, so the caller can
        // tell something changed. A failure keeps the screen open and shows the server message.
        @Override
        public final void onResult(Object resultData, int id) {
            super.onResult(resultData, id);
            // Closes the "删除中..." loading dialog whether or not a response object arrived.
            dismissDialog();
            if (resultData != null) {
                ResponseRoot root = (ResponseRoot) resultData;
                if (root.getResultCode() == 1) {
                    EditGiftActivity.this.setResult(888);
                    finish();
                } else {
                    ToastUtils.show(context, root.getResultMsg());
                }
            }
        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Validation stops at the first failing field. Each failure shows a toast and
                // breaks out of the switch without sending a request.
                giftName = nameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(giftName)) {
                    ToastUtils.show(context, "请输入礼品名称");
                    break;
                }
                // Checks the displayed range text, which is set only by the detail load or a
                // confirmed popup selection. The request itself sends startDateText and
                // endDateText, not this string.
                validity = validityText.getText().toString().trim();
                if (TextUtils.isEmpty(validity)) {
                    ToastUtils.show(context, "请选择有效期");
                    break;
                }
                remark = explainEdit.getText().toString().trim();
                // trim() never returns null here, so an empty remark is sent as "".
                remark = TextUtils.isEmpty(remark) ? "" : remark;
                showLoading("编辑礼品...");
                List<OkHttpUtils.Param> params = new ArrayList<>();
                params.add(new OkHttpUtils.Param("giftPic", giftPic));
                params.add(new OkHttpUtils.Param("giftNumber", giftNumber));
                params.add(new OkHttpUtils.Param("giftName", giftName));
                params.add(new OkHttpUtils.Param("startDate", startDateText));
                params.add(new OkHttpUtils.Param("endDate", endDateText));
                params.add(new OkHttpUtils.Param("remark", remark));
                postModel("https://shopapi.example/v1/ticket/gift/edit-gift-info?", params, ResponseRoot.class, editCallback, this);
                break;
            case R.id.iv_add:
                Intent intent = new Intent(context, PhotoPickActivity.class);
                // Limits the picker to one image, because only the first cropped image is used
                // later.
                intent.putExtra("EXTRA_MAX", 1);
                startActivityForResult(intent, REQUEST_IMG_MULTI);
                break;
            case R.id.ll_validity:
                // Builds the date-range popup from scratch on every tap. Start and end pickers are
                // embedded side by side inside it instead of opening as separate dialogs.
                View popupView = LayoutInflater.from(context).inflate(R.layout.dialog_time_picker, null);
                TextView confirm = (TextView) popupView.findViewById(R.id.tv_confirm);
                TextView cancel = (TextView) popupView.findViewById(R.id.tv_cancel);
                int wigth = (int) (ScreenUtils.getDisplayMetrics(context).widthPixels * 0.8);
                // The popup is 80% of the screen width. The view passed here is replaced by
                // popupView through setContentView below.
                final PopupWindow popupWindow = new PopupWindow(rootView, wigth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setAnimationStyle(R.style.popwin_anim_style1);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setContentView(popupView);
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                // Dims the activity while the popup shows; the dismiss listener restores full
                // opacity on every way the popup closes.
                setWindowAlpha(0.6f);
                FrameLayout startLayout = (FrameLayout) popupView.findViewById(R.id.fragment_start);
                FrameLayout endLayout = (FrameLayout) popupView.findViewById(R.id.fragment_end);
                //时间选择器
                Calendar selectedStart = Calendar.getInstance();
                if (!TextUtils.isEmpty(startDateText)){
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        selectedStart.setTime(simpleDateFormat.parse(startDateText));
                    }catch (ParseException e){
                        e.printStackTrace();
                    }
                }
                // The selectable range runs from one year before today to one year after, on the
                // same month and day. Today's date is split into year, month and day; the month is
                // reduced by 1 because Calendar months are zero-based, so month index 2 means
                // March.
                Calendar startLowTimeCal = Calendar.getInstance();
                String stime = formatDate(new Date());
                String[] ymds = stime.split("-");
                startLowTimeCal.set(Integer.valueOf(ymds[0]) - 1, Integer.valueOf(ymds[1]) - 1, Integer.valueOf(ymds[2]));
                Calendar startHighTimeCal = Calendar.getInstance();
                startHighTimeCal.set(Integer.valueOf(ymds[0]) + 1, Integer.valueOf(ymds[1]) - 1, Integer.valueOf(ymds[2]));
                TimePickerDialog.Builder startBuilder = new TimePickerDialog.Builder(this, new TimePickerDialog.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        startDate = date;
                    }
                });
                // Pre-selects the stored or default start date before the builder's range and
                // style are set.
                startBuilder.selectedDate=selectedStart;
                TimePickerDialog.Builder startRangBuilder = startBuilder.setRange(startLowTimeCal, startHighTimeCal);
                // Attaches the picker to the popup's start frame, which, together with isDialog
                // false below, shows it inline.
                startRangBuilder.decorView = startLayout;
                TimePickerDialog.Builder startAllStyleBuilder = startRangBuilder.setCustomListener(new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {

                    }
                });
                // Only year, month and day columns are shown; the three time-of-day fields are
                // hidden.
                startAllStyleBuilder.showFields = new boolean[]{true, true, true, false, false, false};
                startAllStyleBuilder.isDialog = false;
                startAllStyleBuilder.selectedTextColor = getResources().getColor(R.color.selected);
                startPicker = startAllStyleBuilder.build();
                startPicker.show();

                //结束时间选择器
                Calendar selectedEnd = Calendar.getInstance();
                if (!TextUtils.isEmpty(endDateText)){
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        selectedEnd.setTime(simpleDateFormat.parse(endDateText));
                    }catch (ParseException e){
                        e.printStackTrace();
                    }
                }
                Calendar endLowTimeCal = Calendar.getInstance();
                String endtime = formatDate(new Date());
                String[] endymds = endtime.split("-");
                endLowTimeCal.set(Integer.valueOf(endymds[0]) - 1, Integer.valueOf(endymds[1]) - 1, Integer.valueOf(endymds[2]));
                Calendar endHighTimeCal = Calendar.getInstance();
                endHighTimeCal.set(Integer.valueOf(endymds[0]) + 1, Integer.valueOf(endymds[1]) - 1, Integer.valueOf(endymds[2]));
                TimePickerDialog.Builder endBuilder = new TimePickerDialog.Builder(this, new TimePickerDialog.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        endDate = date;
                    }
                });
                // Pre-selects the stored or default end date in the end picker.
                endBuilder.selectedDate = selectedEnd;
                TimePickerDialog.Builder endRangBuilder = endBuilder.setRange(endLowTimeCal, endHighTimeCal);
                // Attaches the end picker to the popup's second frame.
                endRangBuilder.decorView = endLayout;
                TimePickerDialog.Builder endAllStyleBuilder = endRangBuilder.setCustomListener(new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {

                    }
                });
                endAllStyleBuilder.showFields = new boolean[]{true, true, true, false, false, false};
                endAllStyleBuilder.isDialog = false;
                endAllStyleBuilder.selectedTextColor=getResources().getColor(R.color.selected);
                endPicker = endAllStyleBuilder.build();
                endPicker.show();

                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setWindowAlpha(1f);
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks both pickers to commit their current selection before startDate and
                        // endDate are compared. Those fields are written only by the listeners
                        // passed to the builders.
                        startPicker.confirmSelection();
                        endPicker.confirmSelection();
                        // Equal dates are accepted, because before() is false when the two are
                        // equal; only an end earlier than the start keeps the popup open.
                        if (endDate.before(startDate)){
                            Toast.makeText(context, "结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
                        }else {
                            // Formats both dates back to yyyy-MM-dd so they match the format sent
                            // to the server and used to seed the pickers next time.
                            startDateText = formatDate(startDate);
                            endDateText = formatDate(endDate);
                            validityText.setText(startDateText + " 至 " + endDateText);
                            popupWindow.dismiss();
                        }
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Same handling as deleteCallback: success sets result 888 and finishes the screen, and
     * failure shows the server message and keeps the form editable.
     */
    private ResponseCallback editCallback = new ResponseCallback() {
        @Override
        public final void onResult(Object resultData, int id) {
            super.onResult(resultData, id);
            dismissDialog();
            if (resultData != null) {
                ResponseRoot root = (ResponseRoot) resultData;
                if (root.getResultCode() == 1) {
                    EditGiftActivity.this.setResult(888);
                    finish();
                } else {
                    ToastUtils.show(context, root.getResultMsg());
                }
            }
        }

    };

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setWindowAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, which dims everything behind the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * A new SimpleDateFormat is created on each call, so no formatter instance is shared. The
     * pattern matches the one the pickers use to parse stored dates.
     */
    private static String formatDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    /**
     * 权限回调
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * For the camera request only, this lets EasyPermissions show the
     * R.string.permission_camera_deny_nag message when the user has permanently denied the
     * permission.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case REQUEST_PERMISSION_ADD:
                EasyPermissions.checkDeniedPermissionsNeverAskAgain(EditGiftActivity.this, getString(R.string.permission_camera_deny_nag), perms);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers the granted and denied callbacks, and the
        // re-run of the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(REQUEST_PERMISSION_ADD)
    private void toScan() {
        String[] perms = {android.Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms[0])) {
            openActivityForResult(ScanAddActivity.class, REQUEST_SCAN);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.premission_hint_camera), REQUEST_PERMISSION_ADD, perms);
        }
    }

    /**
     * Uploads the file at path as a "gifts" picture for the current shop. Every outcome closes the
     * loading dialog that onActivityResult opened; on success the local file is shown as the cover
     * and giftPic takes the server path.
     */
    private void uploadPic(final String path) {
        List<OkHttpUtils.Param> okHttpParams = new ArrayList<>();
        okHttpParams.add(new OkHttpUtils.Param("type", "gifts"));
        // The shop id comes from a static AccountHelper call; the getInstance() call on the line
        // above does not pass anything to it.
        AccountHelper.getInstance();
        okHttpParams.add(new OkHttpUtils.Param("shopId", "" + AccountHelper.getShopId(this)));
        OkHttpUtils.upLoadFile("https://shopapi.example/v1/uploadimg/upload-pic-util?", "file",
                new File(path),
                okHttpParams, new OkHttpUtils.ResultCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissDialog();
                        showError(getResources().getString(R.string.upload_pic_error));
                    }

                    @Override
                    public void onResponse(Object response) {
                        dismissDialog();
                        try {
                            ResponseRoot root = (ResponseRoot) response;
                            if (root != null) {
                                if (root.getResultCode() == 1) {
                                    UploadPicBean bean = JsonUtils.fromJson(root.getResultObj(), UploadPicBean.class);
                                    // The local file is shown as the cover before the parsed bean
                                    // is checked. If the bean is null, giftPic keeps its previous
                                    // value, so the save still sends the old picture.
                                    ImageLoader.getInstance().loadImage(context, path, coverImage);
                                    if (bean != null) {
                                        giftPic = bean.getPicPath();
                                    }
                                } else {
                                    showError(root.getResultMsg());
                                }
                            }
                        } catch (Exception e) {
                            showError(getResources().getString(R.string.upload_pic_error));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onParseError(String s, int code) {
                        super.onParseError(s, code);
                        dismissDialog();
                        // A response that cannot be parsed gets the same message as a network
                        // error.
                        showError(getResources().getString(R.string.upload_pic_error));
                    }
                }, ResponseRoot.class, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Picking leads to cropping: the picked list is passed to the crop screen with a 640
            // by 640 target, and the crop result comes back under REQUEST_IMG_CROP.
            case REQUEST_IMG_MULTI:
                if (resultCode == RESULT_OK && data != null) {
                    List<ImageInfo> imageInfoList = (List<ImageInfo>) data.getSerializableExtra("data");
                    //此处为选取图片结果
                    if (imageInfoList != null && !imageInfoList.isEmpty()) {
                        Intent intent = new Intent(context, PhotoCropActivity.class);
                        CropBean bean = new CropBean(imageInfoList, 640, 640);
                        intent.putExtra("bean", bean);
                        startActivityForResult(intent, REQUEST_IMG_CROP);
                    }
                }
                break;
            case REQUEST_IMG_CROP:
                if (resultCode == RESULT_OK && data != null) {
                    // Only the first cropped image is used. Its path string is parsed as a URI and
                    // reduced to a filesystem path before the size check and upload.
                    List<ImageInfo> croppedImageInfoList = (List<ImageInfo>) data.getSerializableExtra("data");
                    if (croppedImageInfoList != null && !croppedImageInfoList.isEmpty()) {
                        //此处为裁剪后的图片结果
                        final String path = Uri.parse((croppedImageInfoList.get(0).path)).getPath();
                        // This loading dialog stays open through compression and upload; the
                        // upload or compression callbacks close it.
                        showLoading("图片上传中......");
                        double mb = FileUtils.getFileSize(path);
                        // Files whose FileUtils.getFileSize value is below 600 are uploaded
                        // directly. Larger ones are compressed first, and the compressed file is
                        // uploaded.
                        if (mb < 600) {
                            uploadPic(path);
                        } else {
                            ImageCompressor compressor = ImageCompressor.with(context).load(path);
                            compressor.quality = 3;
                            compressor.compressListener = new ImageCompressor.CompressListener() {
                                        @Override
                                        public void onSuccess(File compressedFile) {

                                            // A null compressed file is treated as a missing
                                            // image: the dialog closes and no upload happens.
                                            if (compressedFile == null) {
                                                dismissDialog();
                                                ToastUtils.show(context, "图片不存在，请选择其他图片");
                                            } else {
                                                URI uri = compressedFile.toURI();
                                                // Converts the compressed file to a URI and uploads
                                                // using the URI's path component.
                                                uploadPic(uri.getPath());
                                            }
                                        }

                                        @Override
                                        public void onError() {
                                            dismissDialog();
                                            // The error message is shown through runOnUiThread, so
                                            // it reaches the UI thread even if the listener runs
                                            // on another thread.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showError("图片处理出错，请重新上传！");
                                                }
                                            });
                                            // Builds an android.resource URI from the package,
                                            // type and entry names of defaultPicRes. This lets
                                            // ImageLoader load the add-picture drawable back into
                                            // the cover view.
                                            String uri = Uri.parse("android.resource://" + getResources().getResourcePackageName(defaultPicRes) + "/"
                                                    + getResources().getResourceTypeName(defaultPicRes) + "/"
                                                    + getResources().getResourceEntryName(defaultPicRes)).toString();
                                            ImageLoader.getInstance().loadImage(context, uri, coverImage);
                                            Logger.getInstance().log("------压缩图片失败------");
                                        }
                                    };
                            // Compression starts only after the quality and listener are set, so
                            // the listener is in place when a result comes back.
                            compressor.compress();
                        }
                    }
                }
                break;
        }
    }
}
