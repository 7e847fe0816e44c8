/*
 * Gives a radio group's buttons a segmented look by assigning left, middle and right backgrounds
 * once the group's children have been inflated from XML.
 */
package com.velriro.lxq.manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velriro.lxq.manager.R;

/**
 * 分段式RadioButton组 请将该控件置于XML layout中进行配置
 */
public class SegmentedRadioGroup extends RadioGroup {

    public SegmentedRadioGroup(Context context) {
        super(context);
    }

    /**
     * 如果对radio组进行样式设定时 须在该方法中实现 。所有子元素配置完成之后将会调用该方法
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = super.getChildCount();
        // The first and last children get end-cap backgrounds whatever their type, but middle
        // children get one only when they are RadioButtons; a single child gets the standalone
        // shape, and an empty group is left unchanged.
        if (count > 1) {
            super.getChildAt(0).setBackgroundResource(R.drawable.rdo_shap_left_sel);
            for (int i = 1; i < count - 1; i++) {
                if (super.getChildAt(i) instanceof RadioButton) {
                    super.getChildAt(i).setBackgroundResource(R.drawable.rdo_shap_middle_sel);
                }
            }
            super.getChildAt(count - 1).setBackgroundResource(R.drawable.rdo_shap_right_sel);
        } else if (count == 1) {
            super.getChildAt(0).setBackgroundResource(R.drawable.rdo_shap_button_sel);
        }
    }

    public SegmentedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
