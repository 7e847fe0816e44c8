/*
 * Shows a merchant's account details and lets the user change them, either in place or through
 * other screens. After the base class runs its init hooks, loadAccountInfo fetches the profile and
 * merchantInfoListener fills the text views and the avatar. Gender and birthday are picked in
 * pickers here and posted by updateMerchantInfo, whose callback reloads the profile on success.
 * The avatar goes pick, then crop, then optional compression, then upload, then
 * updateMerchantInfo(0), passing the uploaded path through the headPicPath field. Nickname, QQ and
 * WeChat are edited in EditAccountNickNameActivity, and the profile is reloaded when that screen
 * returns.
 */
package com.velriro.lxq.manager.module.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.BundleBean;
import com.velriro.lxq.manager.bean.CropBean;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.bean.UploadPicBean;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.exteranal.photomultiselect.ImageInfo;
import com.velriro.lxq.manager.exteranal.photomultiselect.PhotoCropActivity;
import com.velriro.lxq.manager.exteranal.photomultiselect.PhotoPickActivity;
import com.velriro.lxq.manager.module.member.SexBean;
import com.velriro.lxq.manager.module.shopmanager.ShopManagerActivity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.utils.FileUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.imagecompress.ImageCompressor;
import com.velriro.lxq.manager.utils.glide.ImageLoader;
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

/**
 * 账号信息
 */

public class AccountInfoActivity extends AbsAppCompatActivity implements View.OnClickListener {
    /**
     * Bound in initData, so initListener must run after it or setOnClickListener would hit null
     * fields.
     */
    private LinearLayout nickNameLayout, qqLayout, wechatLayout, pswLayout;
    private TextView nickNameText, qqText, wechatText, phoneText;

    /**
     * Besides displaying values, these two views act as the source for updateMerchantInfo, which
     * posts whatever text they hold at that moment.
     */
    TextView sexText, birthdayText;//性别、生日
    /**
     * Rebuilt on every gender tap and kept in a field so the custom OK and cancel buttons can
     * reach the current instance.
     */
    OptionsPickerView sexPicker;
    /**
     * Rebuilt on every birthday tap, like sexPicker, so its custom buttons can call returnData and
     * dismiss on it.
     */
    TimePickerView birthdayPicker;
    private ImageView headImage;
    /**
     * Set from the upload response before updateMerchantInfo(0) reads it; it stays null until the
     * first upload succeeds.
     */
    String headPicPath;//头像

    /**
     * Holds the most recently loaded merchant and is replaced on every successful profile load.
     */
    private AccountBean.MerchantsBean merchant;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_account_info;
    }


    @Override
    public final void initView() {
        new TitleBar(this, "账号信息");
    }

    /**
     * Binds only the views that are used again later; the gender, birthday and logo rows are
     * looked up directly when their listeners are attached.
     */
    @Override
    public final void initData() {
        nickNameLayout = (LinearLayout) findViewById(R.id.ll_nick_name);
        nickNameText = (TextView) findViewById(R.id.tv_nick_name);
        qqLayout = (LinearLayout) findViewById(R.id.ll_qq);
        qqText = (TextView) findViewById(R.id.tv_qq);
        wechatLayout = (LinearLayout) findViewById(R.id.ll_wechat);
        wechatText = (TextView) findViewById(R.id.tv_wechat);
        pswLayout = (LinearLayout) findViewById(R.id.ll_psw);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        sexText = (TextView) findViewById(R.id.tv_sex);
        birthdayText = (TextView) findViewById(R.id.tv_birthday);
        headImage = (ImageView) findViewById(R.id.iv_head);

    }

    @Override
    public final void initListener() {
        nickNameLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        pswLayout.setOnClickListener(this);
        findViewById(R.id.ll_sex).setOnClickListener(this);
        findViewById(R.id.ll_birthday).setOnClickListener(this);
        findViewById(R.id.ll_logo).setOnClickListener(this);

    }

    /**
     * Runs the initial profile load; every successful update calls loadAccountInfo again, so the
     * screen always shows server data rather than local edits.
     */
    @Override
    public final void initEvent() {
        loadAccountInfo();
    }

    /**
     * 加载用户资料
     */
    private void loadAccountInfo() {
        // Sends no parameters, and the response is handled asynchronously by merchantInfoListener.
        getModel("https://api.shop.example/v1/merchants/get-merchants-info?", new ArrayList(), ResponseRoot.class, merchantInfoListener, this);
    }

    /**
     * Fills the screen only when the response is non-null, has result code 1 and has a merchants
     * object; in any other case the views keep their previous text.
     */
    private ResponseCallback merchantInfoListener = new ResponseCallback() {
        @Override
        public final void onResult(Object o, int id) {
            super.onResult(o, id);
            if (o != null) {
                ResponseRoot responseRoot = (ResponseRoot) o;
                if (responseRoot.getResultCode() == 1) {
                    AccountBean bean = JsonUtils.parseObject(responseRoot.getResultObj(), AccountBean.class);
                    merchant = bean.getMerchants();
                    if (merchant != null) {
                        // Empty or null phone and name values are shown as an empty string.
                        phoneText.setText(TextUtils.isEmpty(merchant.getPhone()) ? "" : merchant.getPhone());
                        nickNameText.setText(TextUtils.isEmpty(merchant.getName()) ? "" : merchant.getName());

                        // Only "man" and "feman" are mapped to labels; any other or empty gender
                        // leaves the field blank.
                        String _sex = "";
                        if (!TextUtils.isEmpty(merchant.getGender())){
                            if (merchant.getGender().equals("man")){
                                _sex ="男";
                            }
                            if (merchant.getGender().equals("feman")){
                                _sex ="女";
                            }
                        }

                        sexText.setText(_sex);//性别
                        birthdayText.setText(merchant.getBirthday());//生日

                        qqText.setText(merchant.getQq());
                        wechatText.setText(merchant.getWeixin());
                        // The stored headPic value is a relative path appended to the picture
                        // host; a null value would produce the literal text "null" in the URL.
                        ImageLoader.getInstance().loadImage(context, "http://pic.shop.example/"+merchant.getHeadPic(), headImage, ImageLoader.defaultHeadPic);
                        // Caches the head picture and name in AccountHelper so other screens can
                        // read the latest values after each load.
                        AccountHelper.getInstance().saveHeadPic(context, merchant.getHeadPic());
                        AccountHelper.getInstance().saveName(context, merchant.getName());
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Created on every click but used only by the nickname, QQ and WeChat cases, which share
        // request code 666 and differ only in the "type" extra and the matching value key.
        Intent intent = new Intent(AccountInfoActivity.this, EditAccountNickNameActivity.class);
        switch (v.getId()) {
            case R.id.ll_nick_name:
                intent.putExtra("type", "account_name");
                intent.putExtra("account_name", nickNameText.getText().toString());
                launchForResult(intent, 666);

                break;
            case R.id.ll_qq:
                intent.putExtra("type", "account_qq");
                intent.putExtra("account_qq", qqText.getText().toString());
                launchForResult(intent, 666);
                break;
            case R.id.ll_wechat:
                intent.putExtra("type", "account_wechat");
                intent.putExtra("account_wechat", wechatText.getText().toString());
                launchForResult(intent, 666);
                break;
            case R.id.ll_psw:
                BundleBean bundleBean = new BundleBean();
                // Type 78 and the title are handed to ShopManagerActivity inside BundleBean; no
                // result is expected, so nothing reloads when that screen returns.
                bundleBean.setType(78);
                bundleBean.setTitle("登录密码修改");
                Intent intent1 = new Intent(context, ShopManagerActivity.class);
                intent1.putExtra("bean", bundleBean);
                launch(intent1);
                break;
            case R.id.ll_sex:
                // The list order defines the picker index, so option 0 is male and option 1 is
                // female, and onOptionsSelect maps the index back through this same list.
                final ArrayList<SexBean> sexs = new ArrayList<>();
                sexs.add(new SexBean("man", "男"));
                sexs.add(new SexBean("feman", "女"));
                OptionsPickerView.Builder sexbuilder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public final void onOptionsSelect(int options, int options2, int options3, View v) {
                        // Only updates the label; the gender is posted to the server by the OK
                        // button in the custom layout.
                        String tx = sexs.get(options).getPickerViewText();
                        sexText.setText(tx);
                    }
                }).setLayoutRes(R.layout.pickerview_sex, new CustomListener() {
                    @Override
                    public final void customLayout(View v) {
                        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView tv_ok = (TextView) v.findViewById(R.id.tv_ok);
                        tv_ok.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public final void onClick(View v) {
                                // returnData must come before updateMerchantInfo(1), because it
                                // triggers onOptionsSelect to write the label, and the update
                                // posts whatever sexText holds at that moment.
                                sexPicker.returnData();
                                sexPicker.dismiss();
                                updateMerchantInfo(1);

                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public final void onClick(View v) {
                                sexPicker.dismiss();
                            }
                        });

                    }
                });
                sexbuilder.isDialog(false);
                sexPicker = sexbuilder.build();
                sexPicker.setPicker(sexs);
                sexPicker.show();
                break;
            case R.id.ll_birthday:
                // 时间选择器
                Calendar mYear = Calendar.getInstance();
                // Starts the wheel at the displayed birthday; if the text is empty or does not
                // parse as yyyy-MM-dd, mYear keeps the current time and the wheel opens on today.
                if (!TextUtils.isEmpty(birthdayText.getText().toString().trim())) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        mYear.setTime(format.parse(birthdayText.getText().toString().trim()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                Calendar startDate = Calendar.getInstance();
                // Splits today's date into year, month and day strings so that both range limits
                // share today's month and day.
                String[] starts = formatDate(new Date()).split("-");
                // Calendar months are zero-based, hence the minus one; for a current year Y the
                // earliest selectable date is the same day in year Y−100.
                startDate.set(Integer.valueOf(starts[0]) - 100, Integer.valueOf(starts[1]) - 1, Integer.valueOf(starts[2]));
                Calendar endDate = Calendar.getInstance();
                // The range ends at today, so future birthdays cannot be picked.
                endDate.set(Integer.valueOf(starts[0]), Integer.valueOf(starts[1]) - 1, Integer.valueOf(starts[2]));

                TimePickerView.Builder birthdaybuilder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

                    @Override
                    public final void onTimeSelect(Date date, View v) {

                        birthdayText.setText(formatDate(date));

                    }
                });
                // Must receive a date inside the range set below; a stored birthday older than a
                // century falls outside it.
                birthdaybuilder.setDate(mYear);
                birthdaybuilder = birthdaybuilder.setRangDate(startDate, endDate).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public final void customLayout(View v) {
                        LinearLayout layout = (LinearLayout) v.findViewById(R.id.layout);
                        LinearLayout layoutBottom = (LinearLayout) v.findViewById(R.id.layoutBottom);
                        LinearLayout layoutTop = (LinearLayout) v.findViewById(R.id.layoutTop);
                        ViewGroup.LayoutParams params = layout.getLayoutParams();
                        DisplayMetrics metrice = ScreenUtils.getDisplayMetrics(context);
                        // Sizes the custom dialog to 80% of the screen width; for a
                        // 1080-pixel-wide display, 1080 * 0.8 gives 864 pixels.
                        params.width = (int) (metrice.widthPixels * 0.8);
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        layout.setLayoutParams(params);
                        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                        tv_title.setText("选择生日");
                        TextView tv_ok = (TextView) v.findViewById(R.id.tv_confirm);
                        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
                        v.findViewById(R.id.tv_cancel);
                        tv_ok.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public final void onClick(View v) {
                                // As with gender, returnData writes the formatted date into
                                // birthdayText before updateMerchantInfo(2) reads it.
                                birthdayPicker.returnData();
                                birthdayPicker.dismiss();
                                updateMerchantInfo(2);
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public final void onClick(View v) {
                                birthdayPicker.dismiss();
                            }
                        });
                        // 点击空白区域内容上不做处理
                        layoutBottom.setOnClickListener(new View.OnClickListener() {
                            // The empty handlers consume taps on these areas, so tapping there
                            // does nothing.
                            @Override
                            public final void onClick(View v) {

                            }
                        });
                        layoutTop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {

                            }
                        });

                    }

                });
                // The six flags select year, month, day, hour, minute and second, so only the date
                // wheels are shown.
                birthdaybuilder.setType(new boolean[]{true, true, true, false, false, false});
                birthdaybuilder.isDialog(false);
                birthdaybuilder.setTextColorCenter(this.getResources().getColor(R.color.selected));
                birthdaybuilder.isCenterLabel(true);

                birthdayPicker = birthdaybuilder.build();
                birthdayPicker.show();
                break;
            case R.id.ll_logo:
                // Reuses the intent1 variable declared in the password case; EXTRA_MAX 1 limits
                // selection to one photo, and the result comes back under request code 1002.
                intent1 = new Intent(context, PhotoPickActivity.class);
                intent1.putExtra("EXTRA_MAX", 1);
                startActivityForResult(intent1, 1002);
                break;
            default:
                break;
        }

    }

    /**
     * Builds a new SimpleDateFormat on every call; the same pattern is used to parse the stored
     * birthday, so shown and parsed values match.
     */
    private static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * 提交资料修改：0 头像，1 性别，2 生日
     */
    private void updateMerchantInfo(int type) {
        // Every path ends in postModel, and updateListener dismisses the loading dialog; an
        // unknown type posts to an empty URL with no parameters.
        showLoading(null);
        String url = "";
        List<OkHttpUtils.Param> parms = new ArrayList<>();
        if (type == 1) {
            url = "https://api.shop.example/v1/merchants/update-merchants-gender?";
            // Any label other than "男", including an empty one, is sent as "feman".
            if (sexText.getText().toString().equals("男")) {
                parms.add(new OkHttpUtils.Param("gender", "man"));
            } else {
                parms.add(new OkHttpUtils.Param("gender", "feman"));
            }
        } else if (type == 2) {
            url = "https://api.shop.example/v1/merchants/update-merchants-birthday?";
            parms.add(new OkHttpUtils.Param("birthday", birthdayText.getText().toString()));
        } else if (type == 0) {
            url = "https://api.shop.example/v1/merchants/update-merchants-headpic?";
            parms.add(new OkHttpUtils.Param("headPic", headPicPath));
        }
        // updateListener reloads the profile on result code 1, otherwise it shows the server
        // message as a toast.
        postModel(url, parms, ResponseRoot.class, updateListener, AccountInfoActivity.this);
    }

    ResponseCallback updateListener = new ResponseCallback() {
        @Override
        public final void onResult(Object o, int id) {
            // The loading dialog is dismissed before the null check, so it closes even when no
            // response object arrives.
            super.onResult(o, id);

            dismissDialog();
            if (o != null) {
                ResponseRoot responseRoot = (ResponseRoot) o;
                if (responseRoot.getResultCode() == 1) {
                    loadAccountInfo();
                } else {
                    ToastUtils.show(context, responseRoot.getResultMsg());
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any result code, including when the edit screen is backed out of, so the
        // fields always show the server's values.
        if (requestCode == 666) {
            //账号信息更改成功或者是返回   重新刷新界面
            loadAccountInfo();
        }
        // Step two of the avatar flow: the chosen photo list goes to the crop screen, and its
        // result comes back under 1001.
        if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                @SuppressWarnings("unchecked")
                List<ImageInfo> list = (List<ImageInfo>) data.getSerializableExtra("data");
                if (null != list && !list.isEmpty()) {
                    // 跳转到图片裁剪界面
                    Intent intent = new Intent(context, PhotoCropActivity.class);
                    // Asks the cropper for a 320 by 320 output from the selected list.
                    intent.putExtra("bean", new CropBean(list, 320, 320));
                    startActivityForResult(intent, 1001);
                }
            }
        } else if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                @SuppressWarnings("unchecked")
                List<ImageInfo> list = (List<ImageInfo>) data.getSerializableExtra("data");
                if (null != list && !list.isEmpty()) {
                    // Only the first cropped image is used, since the picker allowed a single
                    // photo.
                    ImageInfo imageInfo = list.get(0);
                    showLoading("图片上传中......");
                    // The cropped path is treated as a URI string, and its path part is the file
                    // location passed on.
                    Uri uri = Uri.parse(imageInfo.path);
                    String path = uri.getPath();
                    // Files below 600, in the units FileUtils.getFileSize returns, are uploaded as
                    // they are; larger ones are compressed first.
                    final double size = FileUtils.getFileSize(path);
                    if (size < 600) {
                        // 直接进行上传操作
                        uploadHeadPic(path);
                    } else {
                        // 进行压缩操作
                        ImageCompressor compressor = ImageCompressor
                                .with(context).load(path);


                        // Both quality and the listener are set on the instance before compress()
                        // starts the work.
                        compressor.quality = 3;
                        compressor.compressListener = new ImageCompressor.CompressListener() {

                            @Override
                            public final void onSuccess(File outputFile) {
                                // A null output file ends the flow with a message, and the loading
                                // dialog is closed because no upload will follow.
                                if (outputFile == null) {
                                    dismissDialog();
                                    ToastUtils.show(context, "图片不存在，请选择其他图片");
                                    return;
                                }
                                // Converts the output file to a URI and takes its path, giving an
                                // absolute file path for uploadHeadPic.
                                URI outputURI = outputFile.toURI();
                                String newPath = outputURI.getPath();
                                uploadHeadPic(newPath);
                            }

                            @Override
                            public final void onError() {
                                dismissDialog();
                                // showError is posted with runOnUiThread, so it runs on the main
                                // thread whichever thread reports the compression error.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        showError("图片处理出错，请重新上传！");
                                    }
                                });
                            }
                        };
                        compressor.compress();

                    }
                }

            }
        }
    }

    /**
     * Uploads the file first and only then sends its server path through updateMerchantInfo(0), so
     * a failed upload never changes the stored avatar.
     */
    private void uploadHeadPic(String path) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("type", "merchant"));
        // The shop id is turned into a string by concatenating it with an empty string.
        params.add(new OkHttpUtils.Param("shopId", "" + AccountHelper.getInstance().getShopId(this)));
        File file = new File(path);
        OkHttpUtils.upLoadFile("https://api.shop.example/v1/uploadimg/upload-pic-util?", "file", file,
                params, new OkHttpUtils.ResultCallback() {
                    @Override
                    public final void onError(Request request, Exception e) {
                        dismissDialog();
                        showError(getResources().getString(R.string.upload_pic_error));
                    }

                    @Override
                    public final void onResponse(Object o) {
                        // The dialog closes here, but updateMerchantInfo(0) opens a new one; if
                        // resultObj is empty, the flow stops here without a message.
                        dismissDialog();
                        try {
                            ResponseRoot response = (ResponseRoot) o;
                            if (response != null) {
                                if (response.getResultCode() == 1) {
                                    String obj = response.getResultObj();
                                    if (!CommonUtils.mUtils.isEmptys(obj)) {

                                        UploadPicBean bean = JsonUtils.parseObject(obj, UploadPicBean.class);

                                        // Stored in a field because updateMerchantInfo reads the
                                        // head picture path from headPicPath rather than from a
                                        // parameter.
                                        headPicPath = bean.getPicPath();
                                        updateMerchantInfo(0);
                                    }
                                } else {
                                    String obj = response.getResultMsg();
                                    showError(obj);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in handling the response, such as a failed cast or
                            // parse, is shown as the generic upload error.
                            showError(getResources().getString(R.string.upload_pic_error));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public final void onParseError(String msg, int errorCode) {
                        // Parse failures show the same upload error as network failures, and the
                        // dialog is always dismissed.
                        super.onParseError(msg, errorCode);
                        dismissDialog();
                        showError(getResources().getString(R.string.upload_pic_error));
                    }

                }, ResponseRoot.class, this);
    }

}
