/*
 * Presents a bottom-anchored, full-width picker dialog for choosing a bank entry and reports the
 * choice to a listener held in the config. newInstance stores the config only when it is a
 * BankPickerConfig. onCreateDialog then inflates the layout, applies the config's texts and
 * colours and builds a BankWheelHolder around the view, and onClick reads that holder's wheel
 * position and list on confirm. Both toolbar buttons dismiss the dialog.
 */
package com.velriro.lxq.manager.exteranal.dialog.bankDialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AppContext;

/**
 * 收款帐号选择的弹框
 */

public class BankSelectDialog extends DialogFragment implements View.OnClickListener {

    BankPickerConfig settings;
    BankWheelHolder pickerHolder;

    /**
     * Any other PickerConfig subtype, or null, leaves settings null, which makes onCreate dismiss
     * the dialog.
     */
    public static BankSelectDialog newInstance(com.jzxiang.pickerview.config.PickerConfig sett) {
        BankSelectDialog dialog = new BankSelectDialog();
        if (sett instanceof BankPickerConfig) {
            dialog.settings = (BankPickerConfig) sett;
        }
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the host activity's window to keep the soft keyboard hidden.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // A copy the system recreates (configuration change, process restore) has no settings,
        // which cannot be saved, so it removes itself before onCreateDialog would need them.
        if (settings == null) dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window fills the screen width, takes its height from the picker_height dimension and
        // is anchored to the bottom edge.
        int height = getResources().getDimensionPixelSize(R.dimen.picker_height);
        Window window = getDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
        window.setGravity(Gravity.BOTTOM);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_NoTitle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.timepicker_layout_one, null);
        LinearLayout linear_wheel = (LinearLayout) view.findViewById(R.id.linear_wheel);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancle.setOnClickListener(this);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        View toolbar = view.findViewById(R.id.toolbar);

        linear_wheel.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The getDrawable overload that takes a theme exists only from API 21, so older releases
        // use the single-argument form with a different divider drawable.
        if (AppContext.isLollipopOrLater()) {
            linear_wheel.setDividerDrawable(getResources().getDrawable(R.drawable.divider, null));
        } else {
            linear_wheel.setDividerDrawable(getResources().getDrawable(R.drawable.timepicker_divider_line));
        }

        tv_title.setText(settings.title);
        tv_cancle.setText(settings.cancelText);
        tv_sure.setText(settings.confirmText);
        tv_title.setTextColor(settings.textColor);
        tv_cancle.setTextColor(settings.textColor);
        tv_sure.setTextColor(settings.textColor);
        toolbar.setBackgroundColor(settings.backgroundColor);

        // Kept in a field because onClick later reads its wheel and list.
        pickerHolder = new BankWheelHolder(view, settings);
        dialog.setContentView(view);
        return dialog;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // Without a listener, the confirm button only closes the dialog.
                if (settings.listener != null) {
                    //当前选中项越界时回调null
                    int currentItem = pickerHolder.bankWheel.getCurrentItem();
                    // The selected index is checked against the list size, so for a three-entry
                    // list an index of 3 or -1 yields null.
                    settings.listener.onCitySelected(currentItem >= 0 && currentItem < pickerHolder.bankList.size()
                            ? (BankBean) pickerHolder.bankList.get(currentItem) : null);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public static final class DefaultSettings {
        /**
         * Each holder starts with a new config created by its no-argument constructor.
         */
        public BankPickerConfig settings = new BankPickerConfig();
    }

}
