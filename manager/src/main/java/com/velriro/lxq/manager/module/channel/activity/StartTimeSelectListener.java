package com.velriro.lxq.manager.module.channel.activity;

import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.velriro.lxq.manager.base.BaseV2Activity;
import com.velriro.lxq.manager.utils.DateUtils;

import java.util.Date;

/**
 * Writes the chosen date into the start view. On submit, that text becomes startDate and is
 * compared as a string. Serves ChannelIDCardActivity and ChannelLicenseActivity; the formatDate text is
 * parsed back with yyyy-MM-dd when the picker reopens.
 */
final class StartTimeSelectListener implements TimePickerView.OnTimeSelectListener {
    final BaseV2Activity activity;
    final TextView textView;

    StartTimeSelectListener(BaseV2Activity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        textView.setText(DateUtils.formatDate(date));
    }
}
