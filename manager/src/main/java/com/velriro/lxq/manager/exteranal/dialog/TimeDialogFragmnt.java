/*
 * Shows a centered dialog with one wheel of half-hour time slots and hands the chosen slot back to
 * its target fragment. onCreateView builds the slot list, fills the wheel and wires the buttons.
 * Confirming reads the wheel's selected text and delivers it through the target's onActivityResult
 * with the target request code, and both buttons close the dialog. Slots whose text matches an
 * entry in useTime are left out of the list.
 */
package com.velriro.lxq.manager.exteranal.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.widget.WheelView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 选择时间的弹框(单一选择项目)
 */

public class TimeDialogFragmnt extends DialogFragment {
    public static String TAG = "dzq";
    private Button okButton;
    //已经在用的时间(删除去除)
    private SparseArray<String> useTime;

    WheelView starWheel;

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        // Applied in onResume, once the dialog window exists: the width is fixed at 260dp and the
        // height wraps the content.
        window.setLayout(ScreenUtils.dp2px(getActivity(), 260), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);//设置dialog居中显示
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialogstyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.time_one_dialog, container, false);
        // Touches outside the dialog do not close it, so only the two buttons dismiss it.
        getDialog().setCanceledOnTouchOutside(false);
        okButton = (Button) view.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment targetFragmnt = getTargetFragment();
                // The result is sent only when the target fragment implements TimeResultTarget;
                // otherwise the click just closes the dialog.
                if (targetFragmnt != null && targetFragmnt instanceof TimeResultTarget) {
                    if (starWheel != null) {
                        String satrtTime = starWheel.getSelectedText();
                        Intent intent = new Intent();
                        // The value is the wheel's display text, such as "08 : 30", stored under
                        // the key starTime and returned with RESULT_OK.
                        intent.putExtra("starTime", satrtTime);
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
        starWheel = (WheelView) view.findViewById(R.id.wheelView_star);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(getActivity(), 120), LinearLayout.LayoutParams.WRAP_CONTENT);
        starWheel.setLayoutParams(layoutParams);
        ArrayList<String> starTimeList = buildTimeList();
        starWheel.setData(starTimeList);
        // Index 16 is "08 : 00" when no slots were removed; removing earlier slots shifts which
        // time this index selects.
        starWheel.setDefault(16);
        return view;
    }

    private ArrayList<String> buildTimeList() {
        ArrayList<String> list = new ArrayList<>();
        // Runs 49 times with i from 0 to 48: an even i gives minute 0, an odd i gives 30, and the
        // hour is i/2. So i=17 yields "08 : 30", and the final i=48 yields "24 : 00".
        for (int i = 0; i < 24 * 2 + 1; i++) {
            int amin = (i % 2 == 0) ? 0 : 30;
            int avhour = i / 2;
            String time = String.format(Locale.getDefault(), "%1$02d : %2$02d", avhour, amin);
            if (useTime != null) {   //检车当前时间是否在已选时间段内
                // Spaces are stripped from both sides of the comparison so "08 : 30" matches
                // stored values with or without spacing.
                String trimmedTime = time.replaceAll("\\s*", ""); //去掉字符串中的所有空格
                //迭代在用的时间
                boolean isInRange = false;
                for (int j = 0, count = useTime.size(); j < count; j++) {
                    // Keys are used only to reach each stored value; the match is decided on the
                    // values alone.
                    int startStime = useTime.keyAt(j);
                    String existTimeOfStart = useTime.get(startStime).replaceAll("\\s*", "");
                    //时间存在则跳出循环
                    if (trimmedTime.equals(existTimeOfStart)) {
                        isInRange = true;
                        break;
                    }
                }
                if (isInRange) {
                    continue;
                }
            }
            list.add(time);
        }
        return list;
    }

    //选择结束的回调接口
    public interface TimeResultTarget {
    }
}
