/*
 * Lets the user choose a start date and an end date from one picker dialog that has two date
 * callbacks, and shows each choice as text. initView builds the picker first, wires the button to
 * open it, and styles three views with ShadowDrawable. Each callback passes the chosen millisecond
 * value through formatTime into the start or end label. The data and refresh hooks required by
 * RefreshActivity do nothing here.
 */
package com.velriro.lxq.manager.cash.module;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.RefreshActivity;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.widget.dialog.timedialog.TimePickerDialog2;
import com.velriro.lxq.manager.cash.widget.shadowdrawable.ShadowDrawable;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends RefreshActivity {

    private TimePickerDialog2 timePicker;
    private TextView startTimeView;
    private TextView endTimeView;

    /**
     * Shared by every formatTime call; the pattern gives a zero-padded 24-hour timestamp with
     * seconds.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @Override
    public void initView() {
        // Runs before the click listener is attached, so timePicker is already built when
        // showTimePicker first runs.
        initTimePicker();
        Button pickerButton = (Button) findViewById(R.id.text);
        startTimeView = (TextView) findViewById(R.id.text0);
        endTimeView = (TextView) findViewById(R.id.text2);
        findViewById(R.id.text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker();
            }
        });
        // Pixel sizes come from DisplayUtil.dip2px applied to 40, 8 and 2. The 40 value fills two
        // argument slots for the button and the logo, and the 8 value does the same for
        // mTvAuthCode.
        int viewWidth = DisplayUtil.dip2px(mContext, 40);
        int viewHeight = DisplayUtil.dip2px(mContext, 8);
        int padding = DisplayUtil.dip2px(mContext, 2);
        ShadowDrawable.setShadowDrawable(pickerButton, Color.parseColor("#1AAD19"), viewWidth, Color.parseColor("#0C1AAD19"), viewWidth, 0, 0);

        TextView mTvAuthCode = (TextView) findViewById(R.id.text1);
        ShadowDrawable.setShadowDrawable(mTvAuthCode, Color.parseColor("#1AAD19"), viewHeight, Color.parseColor("#66ffffff"), viewHeight, 0, 0);

        ShadowDrawable.setShadowDrawable((ImageView) findViewById(R.id.iv_logo), Color.parseColor("#ffffff"), viewWidth, Color.parseColor("#21000000"), viewWidth, 0, 0);

    }

    private void initTimePicker(){
        // Both callbacks accept the same range, from now up to ten 365-day years ahead: 365 *
        // 1000L * 60 * 60 * 24 * 10 = 315,360,000,000 ms. The 1000L makes the product long from
        // the first multiply, and all-int factors would overflow. Each System.currentTimeMillis()
        // call is evaluated separately, so the bounds can differ by a few milliseconds.
        timePicker = new TimePickerDialog2.Builder()
                .setCallBack1(new OnDateSetListener() {
                    @Override
                    public void onDateSet(Fragment fragment, long millseconds) {
                        // startTimeView is assigned in initView after this builder runs. The
                        // callback reads the field only when a date is set, and it is assigned by
                        // then.
                        startTimeView.setText(formatTime(millseconds));
                    }
                })
                .setCallBack2(new OnDateSetListener() {
                    @Override
                    public void onDateSet(Fragment fragment, long millseconds) {
                        endTimeView.setText(formatTime(millseconds));
                    }
                })
                .setMinTime1(System.currentTimeMillis())
                .setMaxTime1(System.currentTimeMillis() + 365 * 1000L * 60 * 60 * 24 * 10)
                .setCurrentTime1(System.currentTimeMillis())
                .setMinTime2(System.currentTimeMillis())
                .setMaxTime2(System.currentTimeMillis() + 365 * 1000L * 60 * 60 * 24 * 10)
                .setCurrentTime2(System.currentTimeMillis())
                .setType1(Type.YEAR_MONTH_DAY)
                .setType2(Type.YEAR_MONTH_DAY)
                .setYearText1("")
                .setMonthText2("")
                .setDayText1("")
                .setYearText2("")
                .setMonthText1("")
                .setDayText2("")
                .setWheelItemTextNormalColor1(getResources().getColor(R.color.text_explain))
                .setWheelItemTextSelectorColor1(getResources().getColor(R.color.text_title))
                .setThemeColor1(getResources().getColor(R.color.time_item_selected_bg))
                .setWheelItemTextSize1(13)
                .setWheelItemTextSize2(13)
                .build();
    }

    private void showTimePicker(){
        timePicker.show(getSupportFragmentManager(), "year_month");
    }

    /**
     * Wraps the epoch milliseconds in a Date and formats it in the device's default time zone,
     * because dateFormat is built without an explicit zone.
     */
    public String formatTime(long time){
        Date d1 = new Date(time);
        //"yyyy"是指年份小写生效,YYYY是指取日期所在星期的那一年显示
        //"mm"是指分钟小写生效,MM是指月份显示
        //"dd"是指天数小写生效,DD是指取日期所在年份天数显示
        //"HH"是指24小时显示,"hh"是12小时显示,要显示上午/下午要使用"a"
        //"ss"是指秒数,"SSS"是指毫秒
        return dateFormat.format(d1);
    }

    public void initListener() {

    }

    @Override
    public int getContextResourceId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRefresh() {

    }


}
