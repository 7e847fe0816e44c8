/*
 * A bottom-sheet-style dialog fragment with one wheel listing params.data. newInstance stores the
 * params; onCreateDialog builds the toolbar and wheel from them; onResume sizes the window; the
 * confirm click passes the item under the wheel to params.callback before dismissing. The params
 * live only in the field, not in the fragment arguments.
 */
package com.velriro.lxq.manager.widget.dialog.singleselectdialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jzxiang.pickerview.adapters.AbstractWheelTextAdapter;
import com.jzxiang.pickerview.config.PickerConfig;
import com.jzxiang.pickerview.wheel.WheelView;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.bean.BaseBean;
import com.velriro.lxq.manager.module.coupon.bean.AddLimitBean;

import java.util.List;

/**
 * 单项选择的弹框：一个滚轮，确定时回传选中项
 */
public class SingleSelectDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Assigned only through newInstance, and read by onCreateDialog, the adapter and onClick.
     */
    SingleSelectParams params;
    WheelView wheel;

    public static SingleSelectDialog newInstance(SingleSelectParams params) {
        SingleSelectDialog dialog = new SingleSelectDialog();
        dialog.params = params;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy the system recreates (configuration change, process restore) has no params,
        // which cannot be saved, so it removes itself before onCreateDialog would need them.
        if (params == null) dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window spans the full width at the picker_height dimension and sits at the bottom of
        // the screen; this is applied on each resume.
        int height = getResources().getDimensionPixelSize(R.dimen.picker_height);
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        window.setGravity(Gravity.BOTTOM);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_NoTitle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The time picker layout is reused, and its linear_wheel container receives the single
        // wheel built below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.timepicker_layout, null);
        LinearLayout linear_wheel = view.findViewById(R.id.linear_wheel);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(params.title);
        tv_cancel.setText(R.string.picker_cancel);
        tv_sure.setText(R.string.picker_sure);
        view.findViewById(R.id.toolbar).setBackgroundColor(params.themeColor);

        PickerConfig config = new PickerConfig();
        config.mWheelTVNormalColor = params.normalTextColor;
        config.mWheelTVSelectorColor = params.selectedTextColor;
        config.mWheelTVSize = params.textSize;
        // The wheel reads params.data on every call, so a null list shows an empty wheel.
        AbstractWheelTextAdapter adapter = new AbstractWheelTextAdapter(getContext()) {
            @Override
            public int getItemsCount() {
                return params.data == null ? 0 : params.data.size();
            }

            @Override
            public CharSequence getItemText(int index) {
                BaseBean item = params.data.get(index);
                // AddLimitBean items show their limit name; any other bean shows its toString
                // text.
                return item instanceof AddLimitBean ? ((AddLimitBean) item).getLimitName() : String.valueOf(item);
            }
        };
        adapter.setConfig(config);
        wheel = new WheelView(getContext());
        wheel.setCyclic(params.cyclic);
        wheel.setViewAdapter(adapter);
        linear_wheel.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // The index is checked against the list before use, so an empty or null list, or a
                // missing callback, only closes the dialog.
                int current = wheel.getCurrentItem();
                if (params.callback != null && params.data != null && current >= 0 && current < params.data.size()) {
                    params.callback.onSelected(params.data.get(current));
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Defaults: cyclic wheel, text size 16, and colour value 0 (fully transparent) for the text
     * and toolbar colours until they are set.
     */
    public static class SingleSelectParams {
        public SelectCallback callback;
        public boolean cyclic = true;
        public int normalTextColor, selectedTextColor, themeColor, textSize = 16;
        /**
         * Items shown on the wheel, in order; the callback receives the element at the chosen
         * index.
         */
        public List<? extends BaseBean> data;
        public String title;
    }

    /**
     * Only the title has a setter; every other option is set on the public params field, which is
     * then passed to newInstance.
     */
    public static class SingleSelectBuilder {
        public SingleSelectParams params = new SingleSelectParams();

        public SingleSelectBuilder setTitle(String title) {
            params.title = title;
            return this;
        }
    }
}
