/*
 * Edits one member's profile (name, phone, sex, birthday and region) and posts the changes to the
 * server as form parameters. The base activity's hooks split the work: initView wires the title
 * bar's save action, initData binds views, initListener routes row clicks to onClick, and
 * initEvent loads region data and fills the form from the "info" extra. initData must run before
 * initListener and initEvent, which use the views it binds. State is shared through fields:
 * resultCity is seeded from the member or set by the region dialog and read on save, and
 * memberInfo supplies the member id. Name and phone can also be filled from a picked contact,
 * after READ_CONTACTS is granted through EasyPermissions.
 */
package com.velriro.lxq.manager.module.member;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.BaseBean;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.exteranal.dialog.cityDialog.CityBean;
import com.velriro.lxq.manager.exteranal.dialog.cityDialog.CityDialogListener;
import com.velriro.lxq.manager.exteranal.dialog.cityDialog.CitySelectDialog;
import com.velriro.lxq.manager.exteranal.dialog.cityDialog.ResultCity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.utils.FileUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.cache.ProvinceCityAreaIntentService;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * <p> 功能描述：编辑会员信息
 */

public class EditMemberInfoActivity extends AbsAppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Tapping this icon goes through toContact, which may first ask for the contacts permission.
     * onActivityResult then overwrites nameEdit and phoneEdit with the picked contact.
     */
    private ImageView contactIcon;
    private EditText nameEdit;
    private EditText phoneEdit;
    private LinearLayout sexLayout;
    private LinearLayout birthdayLayout;
    private LinearLayout areaLayout;
    /**
     * The save handler reads this label as well as showing it. Exactly "男" sends sex "m", and any
     * other text sends "f".
     */
    TextView sexText;
    /**
     * Holds a yyyy-MM-dd string. The birthday picker parses it for its starting position, and the
     * save handler sends it as "birth".
     */
    TextView birthdayText;
    TextView areaText;
    /**
     * This picker is rebuilt on every tap of the sex row. Its custom buttons call this field, so
     * it must be assigned before they can be clicked.
     */
    OptionsPickerView sexPicker;
    /**
     * This picker is rebuilt on every tap of the birthday row. Its confirm and cancel buttons
     * reach it through this field.
     */
    TimePickerView birthdayPicker;
    /**
     * Stays visible until initCityDialog gets a non-empty region list.
     */
    private ProgressBar progressBar;
    /**
     * The region sent on save. While it is null, no region fields are sent.
     */
    ResultCity resultCity;
    /**
     * Set only from the "info" extra, and it supplies memId for the save request.
     */
    private MemberInfoBean memberInfo;
    //城市选择对话框
    protected CitySelectDialog cityDialog = null;
    /**
     * Shows the member's nickname. It is display only and is never sent on save.
     */
    private TextView nameText;
    private ImageView avatarImage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_member_info;
    }

    @Override
    public void initView() {
        // Builds the title bar with the screen title and a right-hand "保存" action. The save
        // handler below is attached to that action's view.
        externalHelper = new TitleBar(this, "编辑信息", "保存");
        //保存
        externalHelper.getRightView().setOnClickListener(new View.OnClickListener() {
            // Checks the length limits first, then builds the request. Any failed check shows a
            // toast and sends nothing.
            @Override
            public void onClick(View v) {
                // Both limits count characters after trimming, so surrounding spaces don't count.
                // An 11-character phone passes and a 12-character one is rejected.
                if (nameEdit.getText().toString().trim().length() > 8) {
                    Toast.makeText(context, "姓名不能超过8位", Toast.LENGTH_SHORT).show();
                } else if (phoneEdit.getText().toString().trim().length() > 11) {
                    Toast.makeText(context,"手机号码不能超过11位" , Toast.LENGTH_SHORT).show();
                } else {
                    // Shown only once validation passes, so a rejected form never leaves a loading
                    // dialog open.
                    showLoading("提交修改...");
                    // Parameters are built in a fixed order: name, phone, sex, optional region,
                    // shop id, member id, optional birthday.
                    List<OkHttpUtils.Param> parameters = new ArrayList<>();
                    parameters.add(new OkHttpUtils.Param("realName", "" + nameEdit.getText().toString().trim()));
                    parameters.add(new OkHttpUtils.Param("phone", "" + phoneEdit.getText().toString().trim()));
                    //性别
                    if (sexText.getText().toString().equals("男")) {
                        parameters.add(new OkHttpUtils.Param("sex", "m"));
                    } else {
                        parameters.add(new OkHttpUtils.Param("sex", "f"));
                    }

                    //地区
                    if (resultCity != null) {
                        // The region is sent as three code and name pairs, for province, city and
                        // area, all taken from the same ResultCity.
                        parameters.add(new OkHttpUtils.Param("provinceCode", "" + resultCity.getProvinceCode()));
                        parameters.add(new OkHttpUtils.Param("provinceName", "" + resultCity.getProvinceName()));
                        parameters.add(new OkHttpUtils.Param("cityCode", "" + resultCity.getCityCode()));
                        parameters.add(new OkHttpUtils.Param("cityName", "" + resultCity.getCityName()));
                        parameters.add(new OkHttpUtils.Param("areaCode", "" + resultCity.getAreaCode()));
                        parameters.add(new OkHttpUtils.Param("areaName", "" + resultCity.getAreaName()));
                    }

                    //设置shopId
                    AccountHelper.getInstance();
                    // The shop id is read from AccountHelper with this activity as the context.
                    parameters.add(new OkHttpUtils.Param("shopId", "" + AccountHelper.getShopId(EditMemberInfoActivity.this)));
                    //设置会员ID
                    parameters.add(new OkHttpUtils.Param("memId", "" + memberInfo.getMemId()));

                    //生日
                    String birthday = birthdayText.getText().toString().trim();
                    // An empty birthday label leaves "birth" out of the request entirely.
                    if (!TextUtils.isEmpty(birthday)) {
                        // Sent exactly as displayed, in the yyyy-MM-dd form that formatDate and
                        // the loaded member data both put in the label.
                        parameters.add(new OkHttpUtils.Param("birth", "" + birthdayText.getText().toString().trim()));
                    }

                    // The loading dialog shown above stays open until saveCallback runs.
                    postModel("https://shopapi.example/v1/member/save-shop-mem-relation?", parameters, ResponseRoot.class, saveCallback, EditMemberInfoActivity.this);
                }

            }
        });
    }

    /**
     * Binds every view field used later. initListener and initEvent dereference these fields, so
     * this method must run before them.
     */
    @Override
    public void initData() {
        contactIcon = (ImageView) findViewById(R.id.iv_contact);
        nameEdit = (EditText) findViewById(R.id.edt_name);
        phoneEdit = (EditText) findViewById(R.id.edt_phone);

        sexLayout = (LinearLayout) findViewById(R.id.ll_sex);
        birthdayLayout = (LinearLayout) findViewById(R.id.ll_birthday);
        areaLayout = (LinearLayout) findViewById(R.id.ll_area);

        sexText = (TextView) findViewById(R.id.tv_sex);
        birthdayText = (TextView) findViewById(R.id.tv_birthday);
        areaText = (TextView) findViewById(R.id.tv_area);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        avatarImage = (ImageView) findViewById(R.id.iv_pic);
        nameText = (TextView) findViewById(R.id.tv_name);

    }

    /**
     * All four rows are sent to this activity's onClick switch, which picks the action by view id.
     */
    @Override
    public void initListener() {
        contactIcon.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
    }

    /**
     * Prepares the region dialog and fills the form. The cached region JSON is tried first, and
     * the bundled asset is used only when the cache gives nothing non-empty.
     */
    @Override
    public void initEvent() {
        //初始化城市选择对话框
        Object cache = FileUtils.mUtils.readObjecStream(AppContext.getInstance(), "provinces-citys-areas.so");
        // Stays null when no cached object exists, which sends control to the asset branch.
        String json = null;
        if (cache != null)
            json = cache.toString();
        if (!CommonUtils.mUtils.isEmptys(json)) {
            //初始化对话框
            initCityDialog(json);
        } else {
            //不存在,使用本地填充初始化
            try {
                // If the asset can't be opened or read, the error is only printed. cityDialog then
                // stays null, and the area row shows its "not ready" toast.
                InputStream in = context.getResources().getAssets().open("provinceCityArea.json");
                String result = FileUtils.mUtils.InputStreamToString(in);
                initCityDialog(result);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //启动ProvinceCityAreaIntentService
        Intent intent = new Intent(context, ProvinceCityAreaIntentService.class);
        // The service is started with its own class name as the action.
        intent.setAction(ProvinceCityAreaIntentService.class.getName());
        // Started on every call, whichever source filled the dialog.
        startService(intent);


        // The extra is expected to be a serialized MemberInfoBean. Without it, memberInfo stays
        // null and the form keeps the layout's defaults.
        if (getIntent().hasExtra("info")) {
            memberInfo = (MemberInfoBean) getIntent().getSerializableExtra("info");
        }

        if (memberInfo != null) {

            //头像
            String pic = memberInfo.getHeadPic();
            // An empty picture value shows the gray placeholder. Otherwise AppTools loads the
            // picture into the avatar view.
            if (TextUtils.isEmpty(pic)) {
                avatarImage.setImageResource(R.drawable.ic_avatar_gray);
            } else {
                AppTools.tools.setHeadPic(pic, avatarImage);
            }
            //昵称
            String nickName = memberInfo.getNickName();

            // An empty nickname leaves the label's layout text in place.
            if (!TextUtils.isEmpty(nickName)) {
                nameText.setText(nickName);
            }
            //地区
            String province = memberInfo.getProvinceName();
            String city = memberInfo.getCityName();
            String area = memberInfo.getAreaName();
            // The area label and resultCity are seeded only when all three names are present.
            // Otherwise resultCity stays null and no region is sent unless one is picked.
            if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(area)) {
                areaText.setText(new StringBuilder().append(province).append(" ").append(city)
                        .append(" ").append(area));
                // Builds resultCity from the member's stored names and codes. Saving without
                // opening the region dialog therefore resends the stored region.
                resultCity = new ResultCity(memberInfo.getProvinceName(), memberInfo.getProvinceCode(), memberInfo.getCityName(), memberInfo.getCityCode(), memberInfo.getAreaName(), memberInfo.getAreaCode());
            }
            //性别
            String sex = memberInfo.getSex();
            // "m" shows as 男 and any other non-empty value shows as 女. An empty value leaves the
            // layout's default text.
            if (!TextUtils.isEmpty(sex)) {
                if (sex.equals("m")) {
                    sexText.setText("男");
                } else {
                    sexText.setText("女");
                }
            }
            //生日
            if (!TextUtils.isEmpty(memberInfo.getBirthday())) {
                // Shown as received. The birthday picker later parses this text as yyyy-MM-dd.
                birthdayText.setText(memberInfo.getBirthday());
            }
            //姓名
            if (!TextUtils.isEmpty(memberInfo.getRealName())) {
                nameEdit.setText(memberInfo.getRealName());
            }

            //电话号码
            if (!TextUtils.isEmpty(memberInfo.getPhone())) {
                phoneEdit.setText(memberInfo.getPhone());
            }
        }
    }

    /**
     * Dispatches taps on the sex, birthday, contact and area rows by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sex:
                // The order of this list must match the picker rows, because the selection
                // callback indexes sexs by the chosen position.
                final ArrayList<SexBean> sexs = new ArrayList<>();
                sexs.add(new SexBean("m", "男"));
                sexs.add(new SexBean("f", "女"));

                //带参数构造器
                final OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Only the first column index is read, because setPicker receives one flat
                        // list.
                        SexBean sexBean = sexs.get(options1);
                        String tx = sexBean.getPickerViewText();
                        sexText.setText(tx);
                    }
                }).setLayoutRes(R.layout.pickerview_sex, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // Replaces the picker's default buttons with the ones in pickerview_sex.
                        TextView ivSubmit = (TextView) v.findViewById(R.id.tv_ok);
                        TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        ivSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //返回并且选中当前item
                                sexPicker.returnData();
                                sexPicker.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sexPicker.dismiss();

                            }
                        });

                    }
                });
                builder.isDialog(false);
                sexPicker = builder.build();
                // Each SexBean supplies the row text through getPickerViewText, which is also what
                // the selection callback writes into sexText.
                sexPicker.setPicker(sexs);
                sexPicker.show();
                break;

            case R.id.ll_birthday:
                // Defaults to now. If the current label parses as yyyy-MM-dd the picker opens on
                // that date. A parse failure keeps now.
                Calendar selectedDate = Calendar.getInstance();//系统当前时间
                if (!TextUtils.isEmpty(birthdayText.getText().toString().trim())) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        selectedDate.setTime(sdf.parse(birthdayText.getText().toString().trim()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Today's date is formatted and split into year, month and day strings, which are
                // then turned back into numbers for both range ends.
                Calendar startDate = Calendar.getInstance();
                //系统当前时间
                String[] str = formatDate(new Date()).split("-");
                // The selectable range runs from the same day 100 years ago up to today. The month
                // is reduced by 1 because Calendar months start at 0, so "03" becomes 2.
                startDate.set(Integer.valueOf(str[0]) - 100, Integer.valueOf(str[1]) - 1, Integer.valueOf(str[2]));
                Calendar endDate = Calendar.getInstance();
                endDate.set(Integer.valueOf(str[0]), Integer.valueOf(str[1]) - 1, Integer.valueOf(str[2]));
                //时间选择器
                TimePickerView.Builder pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Writes the same yyyy-MM-dd format that is parsed when the picker reopens
                        // and sent as "birth" on save.
                        birthdayText.setText(formatDate(date));
                    }
                });
                // Opens the wheels on the parsed birthday or on today. That value lies inside the
                // range unless the stored birthday is outside it.
                pvTime.setDate(selectedDate);
                TimePickerView.Builder pFifth = pvTime.setRangDate(startDate, endDate).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        //宽为屏幕宽度的0.8，高自适应
                        LinearLayout layout = (LinearLayout) v.findViewById(R.id.layout);
                        LinearLayout layoutBottom = (LinearLayout) v.findViewById(R.id.layoutBottom);
                        LinearLayout layoutTop = (LinearLayout) v.findViewById(R.id.layoutTop);
                        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                        // For example, a 1080 px wide screen gives a 864 px wide panel.
                        layoutParams.width = (int) (ScreenUtils.getDisplayMetrics(context).widthPixels * 0.8);
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        layout.setLayoutParams(layoutParams);
                        //设置题目
                        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                        tvTitle.setText("选择生日");
                        //确定、取消按钮
                        final TextView tvConfirm = (TextView) v.findViewById(R.id.tv_confirm);
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        v.findViewById(R.id.tv_cancel);
                        // Confirm passes the wheel's date to onTimeSelect through returnData
                        // before closing the picker. Cancel closes it without changing the label.
                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //返回并且选中当前item
                                birthdayPicker.returnData();
                                birthdayPicker.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                birthdayPicker.dismiss();

                            }
                        });
                        // 防止点透
                        layoutBottom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        layoutTop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                });
                // The six flags stand for year, month, day, hour, minute and second, so only the
                // date wheels are shown.
                pFifth.setType(new boolean[]{true, true, true, false, false, false});
                pFifth.isDialog(false);
                pFifth.setTextColorCenter(getResources().getColor(R.color.selected));
                pFifth.isCenterLabel(true);
                // Assigned before show so the confirm and cancel handlers set up in customLayout
                // can reach the built picker.
                birthdayPicker = pFifth.build();
                birthdayPicker.show();
                break;

            //联系人
            case R.id.iv_contact:
                // Either opens the contact picker straight away or asks for READ_CONTACTS first.
                toContact();
                break;

            case R.id.ll_area:
                // cityDialog stays null when neither the cache nor the asset gave a non-empty
                // list. In that case only a "not ready" toast is shown.
                if (cityDialog != null) {
                    // The dialog is shown with an empty fragment tag, and its selection reaches
                    // resultCity through the listener set in initCityDialog.
                    cityDialog.show(getSupportFragmentManager(), "");
                } else {
                    ToastUtils.show(context, getString(R.string.data_not_prepare));
                }

                break;
        }
    }

    /**
     * 格式化日期 yyyy-MM-dd
     */
    private static String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * Parses the region JSON into a list of CityBean and builds the selection dialog on that list.
     * Both the cache path and the asset path call it.
     */
    private void initCityDialog(String json) {

        // With empty JSON or an empty parsed list, nothing is built. The progress bar stays
        // visible and the area row gets no arrow.
        if (!CommonUtils.mUtils.isEmptys(json)) {
            // The list is the province level. The dialog receives it through setData.
            List<CityBean> options1Items = JsonUtils.parseList(json, CityBean.class);
            if (options1Items != null && options1Items.size() > 0) {

                // The dialog is created at most once, and later calls only update the progress bar
                // and arrow.
                if (cityDialog == null)
                    cityDialog = CitySelectDialog.newInstance(
                            new CitySelectDialog.Builder()
                                    .setListener(new CityDialogListener() {
                                        @Override
                                        public void onCitySelected(BaseBean baseBean) {
                                            if (baseBean != null) {
                                                // The listener gets a BaseBean and casts it to
                                                // ResultCity. That result replaces any region seeded
                                                // from memberInfo and is sent on the next save.
                                                resultCity = (ResultCity) baseBean;
                                                // City and area names that isEmptys reports as empty
                                                // are shown as "", while the province name is
                                                // appended as it is.
                                                String str1 = resultCity.getCityName();
                                                if (CommonUtils.mUtils.isEmptys(str1))
                                                    str1 = "";
                                                String str2 = resultCity.getAreaName();
                                                if (CommonUtils.mUtils.isEmptys(str2))
                                                    str2 = "";
                                                areaText.setText(new StringBuilder().append(resultCity.getProvinceName()).append(" ")
                                                        .append(str1).append(" ").append(str2));
                                            }
                                        }
                                    })
                                    .setNotCyclic()
                                    .setCancelText(getResources().getString(R.string.picker_cancel))// “取消”的内容
                                    .setSureText(getResources().getString(R.string.picker_sure))// “确定”的内容
                                    .setTitle("区域选择")// 标题文本
                                    .setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                                    .setBackgroundColor(ContextCompat.getColor(context, R.color.app_bg))
                                    .setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
                                    .setType(com.jzxiang.pickerview.data.Type.YEAR_MONTH_DAY)
                                    .setNormalTextColor(ContextCompat.getColor(context, R.color.gray))
                                    .setSelectedTextColor(ContextCompat.getColor(context, R.color.app_theme_txt_color))
                                    .build()// 参数生成
                                    .setData(options1Items)// 省份信息源
                                    .setDefaultProvince("福建省")
                                    .setDefaultCity("厦门")
                                    .setDefaultArea("思明区")
                                    .options
            );
            }
            // Runs whenever the list is non-empty, even when the dialog already existed, so the
            // area row always ends up in its ready state.
            progressBar.setVisibility(View.GONE);
            // Puts the arrow icon at the right end of the area label to show that the row can now
            // be opened.
            areaText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_more_black, 0);
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // 106 is the contacts permission request code. It must match toContact's request and its
        // @AfterPermissionGranted value.
        if (requestCode == 106) {
            EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, "如果没有此权限，您将无法使用此功能，请点击设置按钮，在应用信息界面里的权限管理内，允许读取联系人权限！", list);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and reruns the methods annotated for this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * After READ_CONTACTS is granted for request 106, this method runs again and opens the picker.
     */
    @AfterPermissionGranted(106)
    private void toContact() {
        // Asks the system on every call, so it also covers a permission granted earlier or from
        // the settings screen.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_CONTACTS)) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            // Request code 0 must match the case handled in onActivityResult.
            startActivityForResult(intent, 0);
        } else {
            // Shows the contacts rationale string and asks for READ_CONTACTS under request code
            // 106.
            EasyPermissions.requestPermissions(this, getString(R.string.premission_hint_contact), 106, Manifest.permission.READ_CONTACTS);
        }
    }

    /**
     * 联系人回调处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0, the contact pick, is handled. Other codes pass through to the
        // superclass only.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //通讯录
            case (0):
                // Nothing is changed when the picker returns no data.
                if(data==null){
                    return;
                }
                Uri contactData = data.getData();
                // Slot 0 gets the display name and slot 1 gets the phone number, and both are read
                // further down.
                String msg[] = new String[2];
                ContentResolver contentResolver = getContentResolver();
                // Queries the picked contact's URI with every column, no filter and no sort order.
                Cursor cursor = contentResolver.query(contactData, null, null,
                        null, null);
                if (cursor != null) {
                    // Only the first row of the picked contact is read, for its display name and
                    // _ID.
                    cursor.moveToFirst();
                    // 获得联系人的名字
                    msg[0] = cursor
                            .getString(cursor
                                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                    // 条件为联系人ID
                    String contactID = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.Contacts._ID));

					/* 查找contactID对应的phone数据表的联系人电话 */
                    Cursor phone = contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
                                    + contactID, null, null);
                    // The Phone table is filtered by the contact's id, and only its first row is
                    // read. A contact with several numbers therefore fills the first one returned.
                    if (phone != null) {
                        if (phone.moveToPosition(0)) {
                            // 取得联系人的电话
                            msg[1] = phone
                                    .getString(phone
                                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        } else {
                            // A contact with no phone rows gives an empty number, so the phone
                            // field is cleared.
                            msg[1] = "";
                        }

                    }
                    phone.close();
                    cursor.close();
                }
                // Dashes and spaces are stripped so the number fits the 11-character check on
                // save. For example, "123-4567 8901" becomes "12345678901".
                String phoneNum = msg[1];
                String name = msg[0];
                // replaceAll treats its first argument as a regular expression, and both "-" and "
                // " match only themselves.
                if (phoneNum.contains("-")) {
                    phoneNum = phoneNum.replaceAll("-", "");
                }
                if (phoneNum.contains(" ")) {
                    phoneNum = phoneNum.replaceAll(" ", "");
                }
                // Both fields are overwritten with the contact's values, replacing whatever was
                // typed.
                nameEdit.setText(name);
                phoneEdit.setText(phoneNum);
                new StringBuilder().append("onActivityResult: name:").append(name).append("----phone:").append(phoneNum);
                break;
        }
    }


    //后台回调
    private ResponseCallback saveCallback = new ResponseCallback() {
        @Override
        public void onResult(Object obj, int date) {
            super.onResult(obj, date);
            // Closes the "提交修改..." loading dialog opened before the request.
            dismissDialog();
            if (obj != null) {
                // The cast works because ResponseRoot.class was passed to postModel as the
                // response type.
                ResponseRoot root = (ResponseRoot) obj;
                // The server's result message is shown for both success and failure.
                ToastUtils.show(context, root.getResultMsg());
                // Only result code 1 ends the screen, and it returns result 2 to the caller. Any
                // other code leaves the form open with the server's message shown. A null response
                // only closes the loading dialog.
                if (root.getResultCode() == 1) {
                    // Result code 2 tells the screen that opened this one that the member was
                    // saved.
                    setResult(2);
                    finish();
                }
            }
        }
    };

}
