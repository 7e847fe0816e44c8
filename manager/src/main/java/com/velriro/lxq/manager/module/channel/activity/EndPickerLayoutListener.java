/*
 * Builds the custom layout of ChannelIDCardActivity's end-date picker. customLayout sizes the
 * panel, sets its title, and attaches confirm, cancel and two blank-area click handlers. Each
 * handler gets this listener and reaches the picker through its activity field, so
 * activity.endTimePicker must be set before those views are tapped.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.utils.ScreenUtils;

final class EndPickerLayoutListener implements CustomListener {
    final ChannelIDCardActivity activity;

    EndPickerLayoutListener(ChannelIDCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void customLayout(View v) {
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.layout);
        LinearLayout layoutBottom = (LinearLayout) v.findViewById(R.id.layoutBottom);
        LinearLayout layoutTop = (LinearLayout) v.findViewById(R.id.layoutTop);
        //宽度为屏幕的80%
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        // The panel is 80% of the screen width, and the int cast truncates: a 720 px screen gives
        // 576 px.
        layoutParams.width = (int) (ScreenUtils.getDisplayMetrics(activity.context).widthPixels * 0.8);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layout.setLayoutParams(layoutParams);

        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        tvTitle.setText("选择结束日期");

        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
        tvSubmit.setOnClickListener(new EndPickerConfirmListener(this));
        tvCancel.setOnClickListener(new EndPickerCancelListener(this));
        // Empty handlers on the top and bottom areas make those areas clickable, so taps there are
        // consumed instead of reaching the views behind.
        layoutBottom.setOnClickListener(new EndPickerPanelBlankListener(this));
        layoutTop.setOnClickListener(new EndPickerTopBlankListener(this));
    }
}
