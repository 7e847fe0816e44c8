/*
 * Lays out the start-date picker's custom view each time the picker is built with it. It sizes the
 * panel, sets the title, and attaches the four click listeners. Each listener holds this binder
 * and reaches startTimePicker through its activity field, so that field must be set before any
 * button is clicked.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.utils.ScreenUtils;

final class StartTimeLayoutBinder implements CustomListener {
    final ChannelLicenseActivity activity;

    StartTimeLayoutBinder(ChannelLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void customLayout(View v) {
        LinearLayout mLayout = (LinearLayout) v.findViewById(R.id.layout);
        LinearLayout mLayoutBottom = (LinearLayout) v.findViewById(R.id.layoutBottom);
        LinearLayout mLayoutTop = (LinearLayout) v.findViewById(R.id.layoutTop);

        ViewGroup.LayoutParams params = mLayout.getLayoutParams();
        // The panel width is 80% of the screen width and its height follows its content; for
        // example, 720 px wide gives 576 px.
        params.width = (int) (ScreenUtils.getDisplayMetrics(activity.context)
                .widthPixels * 0.8);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mLayout.setLayoutParams(params);

        TextView mTitle = (TextView) v.findViewById(R.id.tv_title);
        mTitle.setText("选择开始时间");
        TextView mConfirm = (TextView) v.findViewById(R.id.tv_confirm);
        TextView mCancel = (TextView) v.findViewById(R.id.tv_cancel);

        // Confirm returns the selection and then closes the picker.
        mConfirm.setOnClickListener(new StartConfirmClickListener(this));

        // Cancel closes the picker without returning a date.
        mCancel.setOnClickListener(new StartCancelClickListener(this));

        // Taps on the bottom and top areas are given handlers that do nothing.
        mLayoutBottom.setOnClickListener(new StartBlankClickListener(this));

        mLayoutTop.setOnClickListener(new StartTitleClickListener(this));

    }
}
