/*
 * Shows a dialog with two wheels, start and end, each holding the same 49 half-hour labels. When
 * useTime is present, buildTimeList moves startIndex or endIndex to the label that matches the
 * preset, and each wheel's setDefault then reads that index, so building the list must come first.
 * The two selection listeners keep start at or before end. On confirm, both texts go to the target
 * fragment's onActivityResult as "starTime" and "endTime", but only if that fragment implements
 * TimeDialogFragmnt.TimeResultTarget.
 */
package com.velriro.lxq.manager.exteranal.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.velriro.lxq.manager.widget.WheelView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 选择时间的弹框(两个选项，选择时间段)
 */

public class TimeTwoDialogFragmnt extends DialogFragment {
    public static String TAG = "dzq";
    private TextView okButton;

    WheelView startWheel;
    WheelView endWheel;

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        // The window is 270dp wide and its height wraps the content, which gives room for two
        // wheels of 110dp each.
        window.setLayout(ScreenUtils.dp2px(getActivity(), 270), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);//设置dialog居中显示
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialogstyle);
    }

    //预选的开始、结束时间
    private String[] useTime;

    //起始时间索引
    private int startIndex = 16;
    /**
     * In the full 49-label list, 16 is "08 : 00" and 17 is "08 : 30". A matching preset overwrites
     * these before the wheels call setDefault.
     */
    private int endIndex = 17;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.time_dialog, container, false);
        // Taps outside the dialog don't close it, so it only closes through the two buttons.
        getDialog().setCanceledOnTouchOutside(false);
        okButton = (TextView) view.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment targetFragmnt = getTargetFragment();
                // A target that doesn't implement the interface gets no result, and the dialog
                // simply closes.
                if (targetFragmnt != null && targetFragmnt instanceof TimeDialogFragmnt.TimeResultTarget) {
                    // Only startWheel is checked, since endWheel is assigned in the same
                    // onCreateView straight after it.
                    if (startWheel != null) {
                        String satrtTime = startWheel.getSelectedText();
                        String endTime = endWheel.getSelectedText();
                        //判断选择的时间是否合理
                        if (startWheel.getSelected() > endWheel.getSelected()) {
                            ToastUtils.show(getContext(), "结束时间要大于开始时间");
                            // Returning here skips dismiss(), so the dialog stays open and the
                            // user can correct the times.
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("starTime", satrtTime);
                        intent.putExtra("endTime", endTime);
                        int targetRequestCode = getTargetRequestCode();
                        targetFragmnt.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent);
                    }
                }
                dismiss();
            }
        });
        View cancleButton = view.findViewById(R.id.btn_cancel);
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        /***
         *  开始时间
         */
        startWheel = (WheelView) view.findViewById(R.id.wheelView_star);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(getActivity(), 110), LinearLayout.LayoutParams.WRAP_CONTENT);
        startWheel.setLayoutParams(layoutParams);
        // The second argument picks the field a match writes: 0 for startIndex, 1 for endIndex.
        ArrayList<String> starTimeList = buildTimeList(useTime != null ? useTime[0] : null, 0);
        startWheel.setData(starTimeList);
        // This runs after buildTimeList, so a matched preset index is the one shown.
        startWheel.setDefault(startIndex);

        endWheel = (WheelView) view.findViewById(R.id.wheelView_end);
        // Both wheels share the same 110dp-wide LayoutParams instance.
        endWheel.setLayoutParams(layoutParams);
        ArrayList<String> endTimeList = buildTimeList(useTime != null ? useTime[1] : null, 1);
        endWheel.setData(endTimeList);
        endWheel.setDefault(endIndex);

        // Together with the start listener below, this keeps start ≤ end. Moving end before start
        // drags start to the same index.
        endWheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void onSelect(int index) {
                if (index < startWheel.getSelected()) {
                    startWheel.setDefault(index);
                }
            }
        });

        // Moving start past end pushes end to the same index.
        startWheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void onSelect(int index) {
                if (index > endWheel.getSelected()) {
                    endWheel.setDefault(index);
                }
            }
        });
        return view;
    }

    /**
     * Unlike TimeDialogFragmnt, no label is removed, so both wheels always hold 49 entries. An
     * empty or unmatched time leaves the current index unchanged.
     */
    private ArrayList<String> buildTimeList(String time, int index) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 24 * 2 + 1; i++) {
            int amin = (i % 2 == 0) ? 0 : 30;
            int avhour = i / 2;
            String timeStr = String.format(Locale.getDefault(), "%1$02d : %2$02d", avhour, amin);
            //与传入时间相同时记录其索引
            if (!TextUtils.isEmpty(time)) {
                String curTimeStr = timeStr.replaceAll("\\s*", "");
                // Stripping again on every pass is harmless, since the result no longer changes
                // after the first.
                time = time.replaceAll("\\s*", "");
                // Labels are unique, so at most one i matches. For example, a preset of "09:30"
                // matches i = 19 and sets that field to 19.
                if (curTimeStr.equals(time)) {
                    if (index == 0) {
                        startIndex = i;
                    } else {
                        endIndex = i;
                    }
                }
            }
            // Every label is added whether or not it matched.
            list.add(timeStr);
        }
        return list;
    }
}
