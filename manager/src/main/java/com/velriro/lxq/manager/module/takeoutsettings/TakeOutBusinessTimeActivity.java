/*
 * Lets the user edit the takeout business hours: an opening time, a closing time and the weekdays
 * they repeat on. initData fills the screen from intent extras when a "week" extra is present.
 * onClick then drives four flows that share the activity's fields: two hour-and-minute pickers
 * that write "HH:mm" text into the time views, a weekday popup that rebuilds businessDay and its
 * label, and a submit that checks the three texts and posts them. On a result code of 1 the
 * callback sets result 888 and finishes; otherwise it shows the server message.
 */
package com.velriro.lxq.manager.module.takeoutsettings;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.takeoutsettings.adapter.TakeOutWeekAdapter;
import com.velriro.lxq.manager.module.takeoutsettings.bean.SettingDetailBean;
import com.velriro.lxq.manager.module.takeoutsettings.bean.WeekBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 外卖营业时间
 */
public class TakeOutBusinessTimeActivity extends AbsAppCompatActivity implements View.OnClickListener{

    /**
     * Read from the three text views only when the OK button is pressed, so they hold the values
     * of the last submit attempt and nothing before it.
     */
    private String startTime,endTime,weekDescription;

    /**
     * 提交的营业日，选中为1，未选中为0，以逗号分隔
     */
    String businessDay;

    /**
     * Settings object passed in as the "bean" extra; its channel code and, at submit, its fee and
     * auto flags are reused.
     */
    private SettingDetailBean settingDetail;

    //营业时间布局
    private LinearLayout startTimeLayout,endTimeLayout,weekLayout;

    //营业时间
    TextView startTimeView,endTimeView,weekView;

    //确定按钮
    private Button okButton;

    /**
     * Set only in initData, to "" when the bean's code is empty; it stays null when the screen
     * opens without a "week" extra.
     */
    private String chunnelCode;
    /**
     * 是否已经设置过了重复时间
     */
    private boolean hasInitialWeeks;

    /**
     * 初始化时已经设置过的营业时间
     */
    private String[] initialWeeks;

    /**
     * 选择的营业时间
     */
    List<WeekBean> selectedWeeks;

    /**
     * Seven day entries, Sunday first, built lazily on the first popup opening and kept
     * afterwards, so each later opening shows the type values left from the previous one.
     */
    List<WeekBean> weekBeans;

    /**
     * 开始时间选择器
     */
    TimePickerView startTimePicker;

    /**
     * 结束时间选择器
     */
    TimePickerView endTimePicker;

    /**
     * Parent view the weekday popup is centred on.
     */
    private View rootView;

    /**
     * Shared by every submit; it dismisses the loading dialog first, so the dialog closes on both
     * the success and the error branch.
     */
    private ResponseCallback responseCallback=new ResponseCallback() {
        @Override
        public final void onResponse(Object responseBody, int code) {
            super.onResponse(responseBody, code);
            dismissDialog();
            // A null body only closes the dialog: there is no toast and the screen stays open.
            if (responseBody != null) {
                ResponseRoot responseRoot = (ResponseRoot) responseBody;
                // A result code of 1 counts as success; 888 is the result code the caller
                // receives.
                if (responseRoot.getResultCode() == 1) {
                    setResult(888);
                    finish();
                } else {
                    ToastUtils.show(context, responseRoot.getResultMsg());
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_out_business_hours;
    }

    public void initTitle() {
        new TitleBar(this, "营业时间");
    }

    @Override
    public void initView() {
        initTitle();
        rootView=findViewById(R.id.root);
        startTimeLayout = (LinearLayout) findViewById(R.id.ll_start_time);
        startTimeView = (TextView) findViewById(R.id.tv_start_time);
        endTimeLayout = (LinearLayout) findViewById(R.id.ll_end_time);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);
        weekLayout = (LinearLayout) findViewById(R.id.ll_week);
        weekView = (TextView) findViewById(R.id.tv_week);

        okButton = (Button) findViewById(R.id.btn_ok);
    }

    @Override
    public void initListener() {

        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        weekLayout.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // Prefilling happens only when a "week" extra exists; otherwise the views stay empty and
        // the user must pick every value.
        if (getIntent().hasExtra("week")){
            String startTime=getIntent().getStringExtra("startTime");
            String endTime=getIntent().getStringExtra("endTime");
            String week=getIntent().getStringExtra("week");
            String weekName=getIntent().getStringExtra("week_name");
            // The "bean" extra is read whenever "week" is present and is dereferenced on the next
            // line, so callers that send "week" also send "bean".
            settingDetail= (SettingDetailBean) getIntent().getSerializableExtra("bean");
            if (TextUtils.isEmpty(settingDetail.getChunnelCode())){
                chunnelCode="";
            }else {
                chunnelCode=settingDetail.getChunnelCode();
            }
            startTimeView.setText(startTime);
            endTimeView.setText(endTime);
            businessDay = week;
            hasInitialWeeks = true;
            // initialWeeks is indexed 0..6 when the popup is first built, so "week" must hold at
            // least seven comma-separated values, Sunday first.
            initialWeeks=week.split(",");
            String twoWeekName="";
            // The label is built from "week_name", not from "week"; a value with no "0" means
            // every day is set, so it shows "每天" instead of a list.
            if (weekName.contains("0")){
                String[] weekNameArray=new String[]{"周天","周一","周二","周三","周四","周五","周六"};
                String[] strings=weekName.split(",");
                // Each position i maps to weekNameArray[i] with Sunday at 0; e.g. "1,1,0,0,0,0,1"
                // gives "周天;周一;周六". parseInt throws on any non-numeric part.
                for (int i=0;i<strings.length;i++){
                    int whichDay=Integer.parseInt(strings[i]);
                    if (whichDay==1){
                        twoWeekName+=weekNameArray[i]+";";
                    }
                }
                // Drops the trailing ";" that the loop adds after the last name; an all-zero value
                // leaves the label empty.
                if (!TextUtils.isEmpty(twoWeekName))
                    twoWeekName=twoWeekName.substring(0,twoWeekName.length()-1);
            }else {
                twoWeekName="每天";
            }
            weekView.setText(twoWeekName);

        }

        // Always created, so the popup can fill it whether or not extras were passed.
        weekBeans = new ArrayList<>();
    }

    /**
     * 把日期格式化为yyyy-MM-dd格式
     */
    private static String formatDate(Date date){
        // Used to split today's date into year, month and day strings for building Calendar
        // bounds.
        SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd");
        String dateStr=formatter.format(date);
        return dateStr;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_start_time:
                // The start picker's range runs from today 100 years back at 00:00 to today at
                // 23:59. Only the hour and minute columns are shown, so the date part just has to
                // fall inside that range.
                Calendar startDate = Calendar.getInstance();
                // c[1] is a 1-based month from "MM", and Calendar months are 0-based, hence the
                // -1; e.g. "05" becomes 4.
                String[] c=formatDate(new Date()).split("-");
                startDate.set(Integer.valueOf(c[0])-100,Integer.valueOf(c[1])-1,Integer.valueOf(c[2]),0,0);
                Calendar endDate = Calendar.getInstance();
                endDate.set(Integer.valueOf(c[0]),Integer.valueOf(c[1])-1,Integer.valueOf(c[2]),23,59);

                // The picker opens at the earliest allowed moment unless a start time is already
                // shown.
                Calendar selectedStart = (Calendar) startDate.clone();
                if (!TextUtils.isEmpty(startTimeView.getText().toString().trim())){
                    SimpleDateFormat formatter= new SimpleDateFormat("HH:mm");
                    try {
                        // Parsing "HH:mm" alone yields that time on 1 January 1970, which still
                        // lies within the 100-year range; a parse failure is only logged, and the
                        // picker opens at the range start.
                        selectedStart.setTime(formatter.parse(startTimeView.getText().toString().trim()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // The picker passes the chosen Date here only when returnData is called, and just
                // its hour and minute are kept as text.
                TimePickerView.Builder startPickerBuilder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View view) {
                        SimpleDateFormat formatter= new SimpleDateFormat("HH:mm");

                        startTimeView.setText(formatter.format(date));
                    }
                });
                startPickerBuilder.setDate(selectedStart);
                // The library's own dialog layout is replaced by pickerview_custom_time, whose
                // views are wired below.
                TimePickerView.Builder startRangeBuilder = startPickerBuilder.setRangDate(startDate,endDate).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        //设置弹窗宽度为屏幕的0.8
                        final LinearLayout confirmLayout=(LinearLayout)v.findViewById(R.id.layout);
                        final LinearLayout layoutBottom=(LinearLayout)v.findViewById(R.id.layoutBottom);
                        final LinearLayout layoutTop=(LinearLayout)v.findViewById(R.id.layoutTop);
                        final ViewGroup.LayoutParams layoutParams = confirmLayout.getLayoutParams();
                        // The dialog is 80% of the screen width; e.g. a 1080 px wide screen gives
                        // 864 px.
                        layoutParams.width = (int) (ScreenUtils.getDisplayMetrics(context).widthPixels * 0.8);
                        layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;;
                        confirmLayout.setLayoutParams(layoutParams);

                        TextView titleView=(TextView)v.findViewById(R.id.tv_title);
                        titleView.setText("选择开始时间");
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_confirm);

                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);

                        v.findViewById(R.id.tv_cancel);

                        // These listeners reference startTimePicker, which is assigned only after
                        // build returns; they run on later taps, after the field is set.
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // returnData delivers the wheel's current value to onTimeSelect;
                                // cancel skips it, so the shown text stays unchanged.
                                startTimePicker.returnData();
                                startTimePicker.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startTimePicker.dismiss();
                            }
                        });

                        // Setting even an empty listener makes these areas clickable, so taps on
                        // them are consumed by these views themselves.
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
                // The flags select year, month, day, hour, minute and second in that order, so
                // only hours and minutes are shown.
                startRangeBuilder.setType(new boolean[]{false, false, false, true, true, false});
                startRangeBuilder.isDialog(false);
                startRangeBuilder.setTextColorCenter(getResources().getColor(R.color.selected));
                startRangeBuilder.isCenterLabel(true);
                startTimePicker = startRangeBuilder.build();

                startTimePicker.show();
                break;
            case R.id.ll_end_time:
                // The end picker's lower bound is built from the start text, so a start time is
                // required first.
                if (TextUtils.isEmpty(startTimeView.getText().toString())){
                    Toast.makeText(context,"请先选择开始时间",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Range for the end picker: today at the chosen start hour and minute, up to 100
                // years ahead at 23:59.
                Calendar startDate2 = Calendar.getInstance();
                int yearSpan=100;
                String[] c2=formatDate(new Date()).split("-");
                String startTimeStr=startTimeView.getText().toString();
                if (TextUtils.isEmpty(startTimeStr)){
                    startDate2.set(Integer.valueOf(c2[0])-yearSpan,Integer.valueOf(c2[1])-1,Integer.valueOf(c2[2]),0,0);
                }else {
                    String[] startTimeParts=startTimeStr.split(":");
                    // The start text comes from the "HH:mm" formatter or from the intent, so
                    // splitting on ":" gives hour and minute; text of any other form makes valueOf
                    // throw.
                    startDate2.set(Integer.valueOf(c2[0]),Integer.valueOf(c2[1])-1,Integer.valueOf(c2[2]),Integer.valueOf(startTimeParts[0]),Integer.valueOf(startTimeParts[1]));
                }
                Calendar endDate2 = Calendar.getInstance();
                endDate2.set(Integer.valueOf(c2[0])+yearSpan,Integer.valueOf(c2[1])-1,Integer.valueOf(c2[2]),23,59);

                // Only hour and minute are copied from the shown end time onto today's start
                // moment, so the comparison below ignores the 1970 date that parsing produces.
                Calendar selectedEnd = (Calendar) startDate2.clone();
                if (!TextUtils.isEmpty(endTimeView.getText().toString().trim())){
                    SimpleDateFormat formatter= new SimpleDateFormat("HH:mm");
                    try {
                        Calendar parsedEnd = Calendar.getInstance();
                        parsedEnd.setTime(formatter.parse(endTimeView.getText().toString().trim()));
                        selectedEnd.set(Calendar.HOUR_OF_DAY, parsedEnd.get(Calendar.HOUR_OF_DAY));
                        selectedEnd.set(Calendar.MINUTE, parsedEnd.get(Calendar.MINUTE));
                        // An end time earlier than the start is clamped to the start; e.g. start
                        // 09:30 and shown end 08:00 opens the picker at 09:30.
                        if (selectedEnd.before(startDate2)){
                            selectedEnd = (Calendar) startDate2.clone();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                TimePickerView.Builder endPickerBuilder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View view) {
                        SimpleDateFormat formatter= new SimpleDateFormat("HH:mm");

                        endTimeView.setText(formatter.format(date));
                    }
                });
                // Apart from its title and its use of endTimePicker, the layout wiring below
                // matches the start picker's.
                endPickerBuilder.setDate(selectedEnd);
                TimePickerView.Builder endRangeBuilder = endPickerBuilder.setRangDate(startDate2,endDate2).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        //设置弹窗宽度为屏幕的0.8
                        final LinearLayout confirmLayout=(LinearLayout)v.findViewById(R.id.layout);
                        final LinearLayout layoutBottom=(LinearLayout)v.findViewById(R.id.layoutBottom);
                        final LinearLayout layoutTop=(LinearLayout)v.findViewById(R.id.layoutTop);
                        final ViewGroup.LayoutParams layoutParams = confirmLayout.getLayoutParams();
                        layoutParams.width = (int) (ScreenUtils.getDisplayMetrics(context).widthPixels * 0.8);
                        layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
                        confirmLayout.setLayoutParams(layoutParams);

                        TextView titleView=(TextView)v.findViewById(R.id.tv_title);
                        titleView.setText("选择结束时间");
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_confirm);

                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);

                        v.findViewById(R.id.tv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                endTimePicker.returnData();
                                endTimePicker.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                endTimePicker.dismiss();
                            }
                        });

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
                endRangeBuilder.setType(new boolean[]{false, false, false, true, true, false});
                endRangeBuilder.isDialog(false);
                endRangeBuilder.setTextColorCenter(getResources().getColor(R.color.selected));
                endRangeBuilder.isCenterLabel(true);
                // Built anew on each tap, replacing any earlier picker held in this field.
                endTimePicker = endRangeBuilder.build();

                endTimePicker.show();
                break;
            case R.id.ll_week:
                // A new popup and view are created on every tap; only weekBeans survives between
                // openings.
                View view=LayoutInflater.from(this).inflate(R.layout.pop_take_out_week,null);
                int weight= (int) (ScreenUtils.getDisplayMetrics(context).widthPixels*0.8);
                // Width is 80% of the screen width, the same as the time picker dialogs.
                final PopupWindow popupWindow=new PopupWindow(getCurrentFocus(),weight,ViewGroup.LayoutParams.WRAP_CONTENT,true);
                popupWindow.setAnimationStyle(R.style.popwin_anim_style1);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setContentView(view);
                popupWindow.setFocusable(true);

                popupWindow.showAtLocation(rootView,Gravity.CENTER,0,0);

                // Dims the activity while the popup is open; the dismiss listener restores full
                // opacity however the popup is closed.
                setWindowAlpha(0.6F);
                // The list is filled only once, so changes left in the beans persist across
                // openings of the popup.
                if (weekBeans==null || weekBeans.size()==0){
                    if (hasInitialWeeks){
                        // Sunday comes first with number 7, then Monday to Saturday as 1 to 6; the
                        // list position, not the number, is what maps to each entry of
                        // businessDay.
                        weekBeans.add(new WeekBean("周日",7,initialWeeks[0]));
                        weekBeans.add(new WeekBean("周一",1,initialWeeks[1]));
                        weekBeans.add(new WeekBean("周二",2,initialWeeks[2]));
                        weekBeans.add(new WeekBean("周三",3,initialWeeks[3]));
                        weekBeans.add(new WeekBean("周四",4,initialWeeks[4]));
                        weekBeans.add(new WeekBean("周五",5,initialWeeks[5]));
                        weekBeans.add(new WeekBean("周六",6,initialWeeks[6]));
                    }else {
                        // Without prior settings every day starts selected ("1").
                        weekBeans.add(new WeekBean("周日",7,"1"));
                        weekBeans.add(new WeekBean("周一",1,"1"));
                        weekBeans.add(new WeekBean("周二",2,"1"));
                        weekBeans.add(new WeekBean("周三",3,"1"));
                        weekBeans.add(new WeekBean("周四",4,"1"));
                        weekBeans.add(new WeekBean("周五",5,"1"));
                        weekBeans.add(new WeekBean("周六",6,"1"));
                    }
                }
                ListView listView=(ListView)view.findViewById(R.id.listView);
                // The adapter receives the shared list, so it works on the same bean objects that
                // the confirm handler reads.
                TakeOutWeekAdapter takeOutWeekAdapter=new TakeOutWeekAdapter(this, weekBeans);
                listView.setAdapter(takeOutWeekAdapter);
                takeOutWeekAdapter.notifyDataSetChanged();

                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setWindowAlpha(1.0F);
                    }
                });
                // Both collectors are created per popup opening; the builder is emptied after a
                // rejected confirm so a retry does not append onto old text.
                selectedWeeks = new ArrayList<>();
                final StringBuilder businessDayBuilder=new StringBuilder();
                view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Joins each bean's type in list order with commas, e.g. "0,1,1,1,1,1,0"
                        // for Monday to Friday, and gathers the beans marked "1".
                        for (int i = 0; i < weekBeans.size(); i++) {
                            //把每天的信息处理成选中1，未选中0
                            if (weekBeans.get(i).getType().equals("1")){
                                selectedWeeks.add(weekBeans.get(i));
                            }
                            if (i==weekBeans.size()-1){
                                businessDayBuilder.append(weekBeans.get(i).getType());
                            }else {
                                businessDayBuilder.append(weekBeans.get(i).getType()).append(",");
                            }
                        }
                        // At least one day must be selected; on refusal the popup stays open and
                        // businessDay keeps its previous value.
                        if (selectedWeeks.size() <= 0) {
                            Toast.makeText(context, "请至少选择一天", Toast.LENGTH_SHORT).show();
                            businessDayBuilder.setLength(0);
                        } else {
                            //用来存放选中的星期数据字段

                            businessDay = businessDayBuilder.toString();//1,1,1,0,0,0,1

                            // Same label rule as initData, now applied to the new businessDay:
                            // "0,1,1,1,1,1,0" gives "周一;周二;周三;周四;周五", and a value with no "0"
                            // gives "每天".
                            String twoWeekName="";
                            if (businessDay.contains("0")){
                                String[] weekNameArray=new String[]{"周天","周一","周二","周三","周四","周五","周六"};
                                String[] strings=businessDay.split(",");
                                for (int i=0;i<strings.length;i++){
                                    int whichDay=Integer.parseInt(strings[i]);
                                    if (whichDay==1){
                                        twoWeekName+=weekNameArray[i]+";";
                                    }
                                }
                                if (!TextUtils.isEmpty(twoWeekName))
                                    twoWeekName=twoWeekName.substring(0,twoWeekName.length()-1);
                            }else {
                                twoWeekName="每天";
                            }
                            weekView.setText(twoWeekName);

                            // The popup closes only after a valid confirm; the cancel button
                            // closes it without touching businessDay or the label.
                            popupWindow.dismiss();
                        }
                    }
                });
                view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                break;
            case R.id.btn_ok:
                // The checks run in order (start, end, weekdays), and the first empty one stops
                // with a toast.
                startTime = startTimeView.getText().toString();
                if (TextUtils.isEmpty(startTime)) {
                    Toast.makeText(context, "您还未选择开始时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                endTime = endTimeView.getText().toString();
                if (TextUtils.isEmpty(endTime)) {
                    Toast.makeText(context, "您还未选择结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Within this class the weekday label is set only together with businessDay, in
                // initData or on a valid popup confirm, so a non-empty label also means
                // businessDay is set.
                weekDescription=weekView.getText().toString();
                if (TextUtils.isEmpty(weekDescription)){
                    Toast.makeText(context,"您还未设置重复天数",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The loading dialog shown here is closed by responseCallback, whatever the
                // response holds.
                showLoading(null);
                List<OkHttpUtils.Param> params = new ArrayList<>();
                params.add(new OkHttpUtils.Param("chunnelCode", chunnelCode));
                params.add(new OkHttpUtils.Param("openTime", startTime));
                params.add(new OkHttpUtils.Param("closeTime", endTime));
                params.add(new OkHttpUtils.Param("businessDay", businessDay));
                // When settingDetail was passed in, its send fee and auto flags are resent alongside
                // the new hours, the flags as "1" or "0". Without it (the screen opened with no
                // extras) they are not sent and the server keeps its values.
                if (settingDetail != null) {
                    params.add(new OkHttpUtils.Param("sendFee", settingDetail.getSendFee()));
                    if (settingDetail.isAutoReceive()){
                        params.add(new OkHttpUtils.Param("autoReceive","1"));
                    }else {
                        params.add(new OkHttpUtils.Param("autoReceive","0"));
                    }

                    if (settingDetail.isAutoPrint()){
                        params.add(new OkHttpUtils.Param("autoPrint","1"));
                    }else {
                        params.add(new OkHttpUtils.Param("autoPrint","0"));
                    }
                }

                postModel("https://api.shop.example/v1/takeoutset/takeoutset-update?", params, ResponseRoot.class, responseCallback, this);

                break;
        }
    }

    /**
     * Changes the alpha of the whole activity window, which dims everything behind the popup; 1.0
     * restores full opacity.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams=getWindow().getAttributes();
        layoutParams.alpha=alpha;
        getWindow().setAttributes(layoutParams);
    }

}
