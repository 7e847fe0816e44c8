/*
 * Lets the user build a new gift from a name, a validity date range, an optional remark and an
 * optional picture, then posts it to the server. Tapping the picture starts a pick step (request
 * 1002) and then a 640x640 crop step (request 1001). The cropped file is uploaded, after
 * compression if it is large, and the server path it returns is kept in giftPicPath. The validity
 * row opens a popup with two embedded date pickers whose callbacks fill startDate and endDate;
 * confirming turns them into the text fields that are later submitted. Submitting checks the name
 * and validity text first; on success it sets result 888 and finishes.
 */
package com.velriro.lxq.manager.module.gift;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.listener.CustomListener;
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
import com.velriro.lxq.manager.utils.KeyboardUtils;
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

public class AddGiftActivity extends AbsAppCompatActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks {

    ImageView picView;
    private View rootView;
    TimePickerDialog startPicker;
    TimePickerDialog endPicker;
    /**
     * Assigned only by the two pickers' onTimeSelect callbacks and read when the popup's confirm
     * button is pressed.
     */
    Date startDate;
    Date endDate;
    TextView validityText;
    private EditText nameEdit;
    private EditText explainEdit;
    private String giftName;
    private String validityRange;
    private String remark;

    /**
     * Server-side picture path taken from a successful upload response. It stays empty until then
     * and is submitted as giftPic either way, so a picture is not required.
     */
    String giftPicPath = "";
    /**
     * Placeholder drawable that is shown again in picView when compression fails.
     */
    int defaultPicRes = R.drawable.administration_addpictures;
    private String placeholder = "";

    /**
     * Both hold yyyy-MM-dd text. They preselect the pickers when the popup is reopened and are the
     * values sent as startDate and endDate.
     */
    String startDateText = "";//开始日期
    String endDateText = "";//结束日期

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_gift;
    }

    @Override
    public void initView() {
        new TitleBar(this, "添加礼品");
    }

    @Override
    public void initData() {
        picView = (ImageView) findViewById(R.id.iv_add);
        rootView = findViewById(R.id.root);
        validityText = (TextView) findViewById(R.id.tv_validity);
        nameEdit = (EditText) findViewById(R.id.edt_name);
        explainEdit = (EditText) findViewById(R.id.edt_explain);
        // Input filters from AppTools with limits of 12 for the name and 30 for the explanation.
        nameEdit.setFilters(AppTools.tools.InputFilterEdtMaxLength(12));
        explainEdit.setFilters(AppTools.tools.InputFilterEdtMaxLength(30));
    }

    @Override
    public void initListener() {
        // All three targets go to onClick, which switches on the view id.
        picView.setOnClickListener(this);
        findViewById(R.id.ll_validity).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                // One picture at most. The result comes back through onActivityResult under
                // request code 1002, which then chains to the crop step.
                Intent intent = new Intent(context, PhotoPickActivity.class);
                intent.putExtra("EXTRA_MAX", 1);
                startActivityForResult(intent, 1002);
                break;
            case R.id.ll_validity:
                // Hides the keyboard before the popup opens so it does not sit over the pickers.
                KeyboardUtils.getInstance(context).hideKeyboard(nameEdit);
                LayoutInflater mLayoutInflater = LayoutInflater.from(context);
                View pickerView = mLayoutInflater.inflate(R.layout.dialog_time_picker, null);
                TextView confirm = (TextView) pickerView.findViewById(R.id.tv_confirm);
                TextView cancalTv = (TextView) pickerView.findViewById(R.id.tv_cancel);
                final DisplayMetrics displayMetrics = ScreenUtils.getDisplayMetrics(context);
                // The popup is 80% of the screen width, e.g. 1080 px gives 864 px.
                int popWindowWitdh = (int) (displayMetrics.widthPixels * 0.8);
                // The PopupWindow starts with rootView as its content, which setContentView below
                // replaces with the inflated picker layout.
                final PopupWindow timePop = new PopupWindow(rootView, popWindowWitdh, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                timePop.setAnimationStyle(R.style.popwin_anim_style1);
                timePop.setOutsideTouchable(false);
                timePop.setBackgroundDrawable(new BitmapDrawable());
                timePop.setContentView(pickerView);
                timePop.setFocusable(true);
                timePop.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                // Dims the activity window behind the popup. The dismiss listener sets alpha back
                // to 1, so every way of closing the popup (confirm, cancel or dismissal by the
                // system) restores it.
                setWindowAlpha(0.6f);
                FrameLayout startLl = (FrameLayout) pickerView.findViewById(R.id.fragment_start);
                FrameLayout endLl = (FrameLayout) pickerView.findViewById(R.id.fragment_end);

                //起始时间
                Calendar startSelectedDate = Calendar.getInstance();
                // Preselects the last confirmed start date. If nothing is stored or parsing fails,
                // the picker keeps the current date from Calendar.getInstance().
                if (!TextUtils.isEmpty(startDateText)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = null;
                    try {
                        date = sdf.parse(startDateText);
                        startSelectedDate.setTime(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                //startTimePicker初始化数据源和日期，需要注意一下月份，Calendar.MONTH是从0开始的，所以要减1
                Calendar startMinDate = Calendar.getInstance();
                String[] minS = formatDate(new Date()).split("-");
                // If today formats as Y-M-D, the range runs from Y-1 to Y+1 on the same month and
                // day. For example, month text "03" becomes Calendar month index 2. The
                // time-of-day fields keep their current values.
                startMinDate.set(Integer.valueOf(minS[0]) - 1, Integer.valueOf(minS[1]) - 1, Integer.valueOf(minS[2]));
                Calendar startMaxDate = Calendar.getInstance();
                startMaxDate.set(Integer.valueOf(minS[0]) + 1, Integer.valueOf(minS[1]) - 1, Integer.valueOf(minS[2]));
                TimePickerDialog.Builder sb = new TimePickerDialog.Builder(AddGiftActivity.this, new TimePickerDialog.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        startDate = date;
                    }
                });
                // The picker is rendered into the popup's start frame rather than as its own
                // dialog. Only the first three of the six field flags are enabled.
                sb.selectedDate = startSelectedDate;
                sb.setRange(startMinDate, startMaxDate);
                sb.decorView = startLl;
                sb.setCustomListener(new CustomListener() {
                    @Override
                    public void customLayout(View view) {

                    }
                });
                // Same six-flag layout as the end picker below; each flag set to false hides that
                // field.
                sb.showFields = new boolean[]{true, true, true, false, false, false};
                sb.isDialog = false;
                sb.selectedTextColor = getResources().getColor(R.color.selected);
                startPicker = sb.build();
                startPicker.show();
                //终止时间
                Calendar selectedDate = Calendar.getInstance();
                // Same preselection as for the start picker, using the last confirmed end date.
                if (!TextUtils.isEmpty(endDateText)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = null;
                    try {
                        date = sdf.parse(endDateText);
                        selectedDate.setTime(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                //endTimePicker初始化数据源和日期，需要注意一下月份，Calendar.MONTH是从0开始的，所以要减1
                Calendar minDate = Calendar.getInstance();
                String[] minS2 = formatDate(new Date()).split("-");
                // The end picker gets the same one-year-either-side range as the start picker, so
                // the order between the two dates is checked only on confirm.
                minDate.set(Integer.valueOf(minS2[0]) - 1, Integer.valueOf(minS2[1]) - 1, Integer.valueOf(minS2[2]));
                Calendar maxDate = Calendar.getInstance();
                maxDate.set(Integer.valueOf(minS2[0]) + 1, Integer.valueOf(minS2[1]) - 1, Integer.valueOf(minS2[2]));
                TimePickerDialog.Builder eb = new TimePickerDialog.Builder(AddGiftActivity.this, new TimePickerDialog.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        endDate = date;
                    }
                });
                eb.selectedDate = selectedDate;
                eb.setRange(minDate, maxDate);
                eb.decorView = endLl;
                eb.setCustomListener(new CustomListener() {
                    @Override
                    public void customLayout(View view) {

                    }
                });
                eb.showFields = new boolean[]{true, true, true, false, false, false};
                eb.isDialog = false;
                eb.selectedTextColor = getResources().getColor(R.color.selected);
                endPicker = eb.build();
                endPicker.show();

                timePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setWindowAlpha(1f);
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check below reads startDate and endDate, which are only ever
                        // assigned in the pickers' onTimeSelect callbacks.
                        startPicker.confirmSelection();
                        endPicker.confirmSelection();
                        // The comparison is strict, so a range that starts and ends on the same
                        // day is accepted. A rejected range keeps the popup open.
                        if (endDate.before(startDate)) {
                            Toast.makeText(context, "结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
                        } else {
                            // Saving the formatted text here is what lets the next opening of the
                            // popup preselect these dates.
                            startDateText = formatDate(startDate);
                            endDateText = formatDate(endDate);
                            // The submit step below treats this text as the signal that a validity
                            // range was chosen.
                            validityText.setText(startDateText + " 至 " + endDateText);
                            timePop.dismiss();
                        }
                    }
                });
                cancalTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePop.dismiss();
                    }
                });
                break;
            case R.id.btn_ok:
                // The name is checked before the validity range, and the first failing check shows
                // a toast and stops the submit.
                KeyboardUtils.getInstance(context).hideKeyboard(explainEdit);
                giftName = nameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(giftName)) {
                    ToastUtils.show(context, "请输入礼品名称");
                    return;
                }
                // In the shown code this text is only set by the popup's confirm handler, so a
                // non-empty value means the date texts were filled there.
                validityRange = validityText.getText().toString().trim();
                if (TextUtils.isEmpty(validityRange)) {
                    ToastUtils.show(context, "请选择有效期");
                    return;
                }
                remark = explainEdit.getText().toString().trim();
                if (TextUtils.isEmpty(remark)) {
                    remark = "";
                }
                // The loading indicator started here is closed in resultListener.
                showLoading("添加礼品...");
                List<OkHttpUtils.Param> params = new ArrayList<>();
                params.add(new OkHttpUtils.Param("giftPic", giftPicPath));
                params.add(new OkHttpUtils.Param("giftName", giftName));
                params.add(new OkHttpUtils.Param("startDate", startDateText));
                params.add(new OkHttpUtils.Param("endDate", endDateText));
                params.add(new OkHttpUtils.Param("remark", remark));
                String url = "https://api.giftshop.example/v1/ticket/gift/add-gift-info?";
                // The response is delivered to resultListener, cast to ResponseRoot.
                postModel(url, params, ResponseRoot.class, resultListener, this);
                break;
        }
    }

    /**
     * Changes the whole activity window's alpha through its LayoutParams: 0.6 dims it while the
     * popup is shown and 1 restores it.
     */
    public void setWindowAlpha(float a) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = a;
        getWindow().setAttributes(lp);
    }

    /**
     * Creates a new SimpleDateFormat on each call in the default locale and time zone. The
     * yyyy-MM-dd output is what the range setup splits on '-' into exactly three parts.
     */
    private static String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }


    /**
     * Closes the loading indicator first. A result code of 1 counts as success: it sets result 888
     * for the caller and closes the screen. Any other code shows the server message, and a null
     * response only closes the indicator.
     */
    private ResponseCallback resultListener = new ResponseCallback() {
        @Override
        public void onResponse(Object object, int arg1) {
            super.onResponse(object, arg1);
            dismissDialog();
            if (object != null) {
                ResponseRoot result = (ResponseRoot) object;
                if (result.getResultCode() == 1) {
                    setResult(888);
                    finish();
                } else {
                    ToastUtils.show(context, result.getResultMsg());
                }
            }
        }
    };

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 101 is the camera request code used by toScan. The never-ask-again check runs only for
        // that code.
        if (requestCode == 101) {
            EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.permission_camera_deny_nag), perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what routes the result to onPermissionsGranted,
        // onPermissionsDenied and the @AfterPermissionGranted(101) method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * If the camera permission is already held, this opens ScanAddActivity with request 888.
     * Otherwise it asks for the permission under code 101, and EasyPermissions calls this method
     * again once the permission is granted.
     */
    @AfterPermissionGranted(101)
    private void toScan() {//启动相机
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            openActivityForResult(ScanAddActivity.class, 888);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.premission_hint_camera),
                    101, Manifest.permission.CAMERA);
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage(final String mImagePath) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        AccountHelper.init();
        // Concatenating with "" turns the shop id returned by AccountHelper into the string form
        // the parameter needs.
        String shopId = "" + AccountHelper.getShopId(AddGiftActivity.this);
        params.add(new OkHttpUtils.Param("shopId", shopId));
        params.add(new OkHttpUtils.Param("type", "gifts"));
        File mFile = new File(mImagePath);
        String uploadUrl = "https://api.giftshop.example/v1/uploadimg/upload-pic-util?";
        // Multipart upload with the image under the "file" field plus shopId and type "gifts".
        // Every callback path closes the loading indicator that onActivityResult started.
        OkHttpUtils.upLoadFile(uploadUrl, "file", mFile, params,
                new OkHttpUtils.ResultCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissDialog();
                        showError(getResources().getString(R.string.upload_pic_error));
                    }

                    @Override
                    public void onResponse(Object object) {
                        dismissDialog();
                        try {
                            ResponseRoot result = (ResponseRoot) object;
                            if (result != null) {
                                if (result.getResultCode() == 1) {
                                    // The preview is swapped to the local file only after the
                                    // server accepts the upload. If resultObj does not parse into
                                    // a bean, the preview still changes but giftPicPath keeps its
                                    // previous value.
                                    UploadPicBean bean = JsonUtils.parse(result.getResultObj(), UploadPicBean.class);
                                    ImageLoader.getInstance().load(context, mImagePath, picView);
                                    if (bean != null)
                                        giftPicPath = bean.getPicPath();
                                } else {
                                    showError(result.getResultMsg());
                                }
                            }
                        } catch (Exception e) {
                            showError(getResources().getString(R.string.upload_pic_error));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onParseError(String response, int requestCode) {
                        super.onParseError(response, requestCode);
                        dismissDialog();
                        showError(getResources().getString(R.string.upload_pic_error));
                    }

                }, ResponseRoot.class, this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two steps chained by request code: 1002 (pick) opens the cropper with a 640x640 target,
        // and 1001 (crop) uploads the first returned image.
        if (requestCode == 1002) {
            if (resultCode == RESULT_OK && data != null) {
                List<ImageInfo> list = (List<ImageInfo>) data.getSerializableExtra("data");
                if (list != null && (!list.isEmpty())) {
                    Intent cropIntent = new Intent(context, PhotoCropActivity.class);
                    CropBean bean = new CropBean(list, 640,
                            640);
                    cropIntent.putExtra("bean", bean);
                    startActivityForResult(cropIntent, 1001);
                }
            }
        } else if (requestCode == 1001) {
            if (resultCode == RESULT_OK && data != null) {
                List<ImageInfo> imageInfoList = (List<ImageInfo>) data.getSerializableExtra("data");
                if (imageInfoList != null && (!imageInfoList.isEmpty())) {
                    String imagePath = Uri.parse(imageInfoList.get(0).path).getPath();
                    showLoading("图片上传中......");
                    //如果不需要压缩图片
                    if (FileUtils.getFileSize(imagePath) < 600.0) {
                        uploadImage(imagePath);
                    } else {//如果需要压缩图片
                        ImageCompressor builder = ImageCompressor.with(context).load(imagePath);
                        // The quality and listener fields are set before compress() is called,
                        // because the outcome is reported only through compressListener.
                        builder.quality = 3;
                        builder.compressListener = new ImageCompressor.CompressListener() {
                            @Override
                            public void onSuccess(File file) {
                                // A null result file closes the loading indicator and asks for
                                // another image, without uploading.
                                if (file == null) {
                                    dismissDialog();
                                    ToastUtils.show(context, "图片不存在，请选择其他图片");
                                } else {
                                    // file.toURI().getPath() gives the compressed file's absolute
                                    // path, which is passed to the same upload routine.
                                    URI uri = file.toURI();
                                    uploadImage(uri.getPath());
                                }
                            }

                            @Override
                            public void onError() {
                                dismissDialog();
                                // showError is posted to the UI thread. After that the preview is
                                // reset to the placeholder through an android.resource URI built
                                // from the resource's package, type and entry names, while
                                // giftPicPath is left unchanged.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showError("图片处理出错，请重新上传！");
                                    }
                                });
                                Uri uri = Uri.parse("android.resource://" + getResources().getResourcePackageName(defaultPicRes)
                                        + "/" + getResources().getResourceTypeName(defaultPicRes) + "/" + getResources().getResourceEntryName(defaultPicRes));
                                String picPath = uri.toString();
                                ImageLoader.getInstance().load(context, picPath, picView);
                                Logger.getInstance().log("------压缩图片失败------");
                            }
                        };
                        builder.compress();
                    }
                }

            }
        }
    }

}
