/*
 * Lets the user edit a shop's opening time, closing time and business days, then posts them to the
 * server. initData puts the passed ShopDetailBean in originalBean and clones it into editBean. The
 * pickers and the repeat dialog change only editBean and the labels, and showTimes redraws the
 * labels from whichever bean it is given. The OK button sends editBean. Success makes it the saved
 * state and closes the screen, while an error redraws from originalBean. Every click except back
 * needs editBean, so initData must have found a valid extra first.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting;

import android.app.AlertDialog;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting.adapter.RepeatAdapter;
import com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting.bean.ShopDetailBean;
import com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting.bean.CheckableItem;
import com.velriro.lxq.manager.cash.util.DateUtils;
import com.velriro.lxq.manager.cash.widget.dialog.timedialog.TimePickerDialog1;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class BusinessTimeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_repeat)
    TextView mTvRepeat;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;

    /**
     * Holds the most recently built picker. Each showTimePicker call replaces it, so onDestroy can
     * only dismiss the latest one.
     */
    private TimePickerDialog1 timePickerDialog;
    /**
     * Built fresh on each showRepeatDialog call. Its confirm button dismisses it only after a
     * selection with at least one day.
     */
    private AlertDialog repeatDialog;

    //原始数据
    private ShopDetailBean originalBean;
    //操作的数据
    private ShopDetailBean editBean;


    @Override
    public int getContextResourceId() {
        return R.layout.trade_setting_activity_business_time;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_trade_setting_online_activity_shop_business_time);
    }

    @Override
    public void initData() {
        // Only a ShopDetailBean under the "bean" key is accepted. Otherwise both beans stay null,
        // showTimes is never called, and onViewClicked ignores everything but back.
        if (getIntent() != null && getIntent().hasExtra("bean") && getIntent().getSerializableExtra("bean") instanceof ShopDetailBean) {
            originalBean = (ShopDetailBean) getIntent().getSerializableExtra("bean");
            try {
                // Edits go to a clone so originalBean stays the saved state for the error path. If
                // clone throws, editBean stays null and every button except back does nothing.
                editBean = (ShopDetailBean) originalBean.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            showTimes(originalBean);
        }
    }

    /**
     * Fills the three labels from bean. The repeat label is 每天 when the day flags contain no 0;
     * otherwise it lists each day flagged 1. For example, "0,1,1,1,1,1,0" gives 周一;周二;周三;周四;周五
     * once the trailing semicolon is cut. A null bean shows 00:00 to 00:00 with 每天.
     */
    private void showTimes(ShopDetailBean bean) {
        if (bean != null) {
            // Concatenating with "" turns a null time into the text "null" rather than handing
            // null to setText.
            mTvStartTime.setText("" + bean.getOpenTime());
            mTvEndTime.setText("" + bean.getCloseTime());

            String repeat = "每天";
            //营业日为逗号分隔的 0/1 标记，从周日开始
            if (bean.getBusinessDay().contains("0")) {
                String[] daysStr = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

                String[] days = bean.getBusinessDay().split(",");
                repeat = "";
                for (int i = 0; i < days.length; i++) {
                    // Index i picks the label, so the i-th flag maps to the i-th day counted from
                    // Sunday. parseInt expects each piece to be a number.
                    if (Integer.parseInt(days[i]) == 1) {
                        repeat += daysStr[i] + ";";
                    }
                }
                // Guards the trim: if no flag equals 1 the string is still empty, and the repeat
                // label ends up blank.
                if (!TextUtils.isEmpty(repeat)) {
                    repeat = repeat.substring(0, repeat.length() - 1);
                }
            }
            mTvRepeat.setText(repeat);
        } else {
            mTvStartTime.setText("00:00");
            mTvEndTime.setText("00:00");
            mTvRepeat.setText("每天");
        }
    }


    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed before the activity goes away, so neither is left attached to
        // it.
        if (repeatDialog != null && repeatDialog.isShowing()) {
            repeatDialog.dismiss();
        }
        if (timePickerDialog != null && timePickerDialog.isVisible()) {
            timePickerDialog.dismiss();
        }
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.ll_repeat, R.id.ll_start_time, R.id.ll_end_time, R.id.tv_ok})
    public void onViewClicked(View view) {
        // Without an editBean only the back button does anything.
        if (editBean == null && view.getId() != R.id.iv_back) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_repeat: {
                showRepeatDialog();
                break;
            }
            case R.id.ll_start_time: {
                // The picker opens on today's date joined with the current open time, because the
                // stored time holds only hours and minutes. A new start is refused with a toast
                // when, placed on today's date, it falls after the close time. For example, with
                // close at 22:00 a pick of 23:00 is refused, while a start equal to the close is
                // accepted.
                showTimePicker(R.string.str_business_time_acivity_start_time, DateUtils.stringToLong(DateUtils.mDateFormat_yMd_Hm, DateUtils.getData(DateUtils.mDateFormat_yMd, System.currentTimeMillis()) + " " + editBean.getOpenTime()), new OnDateSetListener() {
                    @Override
                    public void onDateSet(Fragment timePickerView, long millseconds) {
                        String start = DateUtils.getData(DateUtils.mDateFormat_Hm, millseconds);
                        long end = DateUtils.stringToLong(DateUtils.mDateFormat_yMd_Hm, DateUtils.getData(DateUtils.mDateFormat_yMd, System.currentTimeMillis()) + " " + editBean.getCloseTime());
                        if (DateUtils.stringToLong(DateUtils.mDateFormat_yMd_Hm, DateUtils.getData(DateUtils.mDateFormat_yMd, System.currentTimeMillis()) + " " + start) > end) {
                            ToastUtils.showShort("结束时间不能小于开始时间");
                            return;
                        }
                        mTvStartTime.setText(start);
                        editBean.setOpenTime(start);
                    }
                });
                break;
            }
            case R.id.ll_end_time: {
                // Mirror of the start case. The chosen end is refused only when it is strictly
                // before the open time, so 09:00 to 09:00 passes. Only an accepted value changes
                // the label and editBean.
                showTimePicker(R.string.str_business_time_acivity_end_time, DateUtils.stringToLong(DateUtils.mDateFormat_yMd_Hm, DateUtils.getData(DateUtils.mDateFormat_yMd, System.currentTimeMillis()) + " " + editBean.getCloseTime()), new OnDateSetListener() {
                    @Override
                    public void onDateSet(Fragment timePickerView, long millseconds) {
                        String end = DateUtils.getData(DateUtils.mDateFormat_Hm, millseconds);
                        long start = DateUtils.stringToLong(DateUtils.mDateFormat_yMd_Hm, DateUtils.getData(DateUtils.mDateFormat_yMd, System.currentTimeMillis()) + " " + editBean.getOpenTime());

                        if ((DateUtils.stringToLong(DateUtils.mDateFormat_yMd_Hm, DateUtils.getData(DateUtils.mDateFormat_yMd, System.currentTimeMillis()) + " " + end) < start)) {
                            ToastUtils.showShort("结束时间不能小于开始时间");
                            return;
                        }
                        mTvEndTime.setText(end);
                        editBean.setCloseTime(end);
                    }
                });
                break;
            }
            case R.id.tv_ok: {
                if (editBean != null) {
                    saveBusinessTime(editBean);
                }
                break;
            }
        }
    }

    /**
     * Builds a new hours-and-minutes picker on each call. The wheel moves in 10-minute steps, the
     * tip text goes in the cancel slot, and the wheel starts at currentMillseconds. The listener
     * receives the chosen time in milliseconds.
     */
    private void showTimePicker(@StringRes int tipResId, long currentMillseconds, OnDateSetListener listener) {
        timePickerDialog = new TimePickerDialog1.Builder()
                .setType(Type.HOURS_MINS)
                .setCancelStringId(getString(tipResId))
                .setSureStringId(getString(R.string.str_ok))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.text_explain))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.text_title))
                .setThemeColor(getResources().getColor(R.color.time_item_selected_bg))
                .setCurrentMillseconds(currentMillseconds)
                .setHourText("")
                .setMinuteText("")
                .setMinuteInterval(10)
                .setWheelItemTextSize(15)
                .setCallBack(listener)
                .build();
        // The start and end pickers both use this same fragment tag.
        timePickerDialog.show(getSupportFragmentManager(), "start_time");
    }

    private void showRepeatDialog() {
        View timeView = getLayoutInflater().inflate(R.layout.trade_setting_layout_select_repeat, null);
        RecyclerView recyclerView = (RecyclerView) timeView.findViewById(R.id.recycler_view);

        // The seven rows come from editBean rather than originalBean, so reopening the dialog
        // shows choices not yet saved. A row is checked only when its flag is exactly "1". A
        // shorter string leaves the missing days unchecked: "1,1" checks only Sunday and Monday.
        String[] days = editBean.getBusinessDay().split(",");
        List<CheckableItem> list = new ArrayList<>();
        list.add(new CheckableItem("周日", days.length >= 1 && "1".equals(days[0])));
        list.add(new CheckableItem("周一", days.length >= 2 && "1".equals(days[1])));
        list.add(new CheckableItem("周二", days.length >= 3 && "1".equals(days[2])));
        list.add(new CheckableItem("周三", days.length >= 4 && "1".equals(days[3])));
        list.add(new CheckableItem("周四", days.length >= 5 && "1".equals(days[4])));
        list.add(new CheckableItem("周五", days.length >= 6 && "1".equals(days[5])));
        list.add(new CheckableItem("周六", days.length >= 7 && "1".equals(days[6])));
        final RepeatAdapter repeatAdapter = new RepeatAdapter(R.layout.select_shop_layout_select_area_item, list);
        recyclerView.setAdapter(repeatAdapter);

        repeatAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggling changes only the adapter rows. editBean stays untouched until the
                // confirm button is pressed.
                repeatAdapter.toggleCheck(position);
            }
        });

        View dialogView = getLayoutInflater().inflate(R.layout.select_shop_layout_select_area, null);
        LinearLayout ll_content = (LinearLayout) dialogView.findViewById(R.id.root);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.str_business_time_acivity_repeat);
        ll_content.addView(timeView);

        dialogView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the flag string from every row in Sunday-first order. With Sunday and
                // Saturday checked it gives "1,0,0,0,0,0,1" once the trailing comma is removed.
                String time = "";
                for (CheckableItem item : repeatAdapter.getData()) {
                    time += (item.isChecked() ? 1 : 0) + ",";
                }
                if (!TextUtils.isEmpty(time)) {
                    time = time.substring(0, time.length() - 1);
                }

                // With no day checked, the dialog stays open and a toast asks for a selection.
                // Otherwise the dialog closes, editBean takes the new flags and the labels are
                // redrawn.
                if (time.contains("1")) {
                    if (repeatDialog != null && repeatDialog.isShowing()) {
                        repeatDialog.dismiss();
                    }
                    editBean.setBusinessDay(time);
                    showTimes(editBean);
                } else {
                    ToastUtils.showShort(R.string.str_business_time_acivity_repeat_tip);
                }
            }
        });

        repeatDialog = new AlertDialog.Builder(this).create();
        repeatDialog.setView(dialogView);
        repeatDialog.show();

        // The window is styled after show(): a white background, pinned to the bottom with a
        // bottom animation, full screen width and content height.
        Window window = repeatDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.white);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PopAnimStyleBottom);

        Display d = this.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = repeatDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度为屏幕全宽
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        repeatDialog.getWindow().setAttributes(p);
    }


    private void saveBusinessTime(final ShopDetailBean bean) {
        // A day string with no 1 is refused before any request is sent.
        if (!bean.getBusinessDay().contains("1")) {
            ToastUtils.showShort(R.string.str_business_time_acivity_repeat_tip);
            return;
        }
        // Sends only the open time, close time and day flags. DialogCallback is bound to this
        // activity.
        OkGo.<ResponseRoot>post("https://api.example/v1/takeoutset/takeoutset-update")
                .params("openTime", bean.getOpenTime())
                .params("closeTime", bean.getCloseTime())
                .params("businessDay", bean.getBusinessDay())
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onError(Response<ResponseRoot> response) {
                        super.onError(response);
                        // The labels go back to the saved values in originalBean.
                        showTimes(originalBean);
                    }

                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        // Only a body with resultObj counts as saved: originalBean becomes the
                        // sent bean and the screen closes. Any other body leaves the screen open
                        // as it was.
                        if (response.body() != null && response.body().resultObj != null) {
                            originalBean = bean;
                            finish();
                        }
                    }
                });
    }
}
