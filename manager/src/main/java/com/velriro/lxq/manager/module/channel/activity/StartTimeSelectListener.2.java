package com.velriro.lxq.manager.module.channel.activity;

import android.widget.TextView;

import com.bigkoo.pickerview.b_2;
import com.velriro.lxq.manager.utils.DateUtils;

import java.util.Date;

final class StartTimeSelectListener implements b_2.b {
    final ChannelLicenseActivity activity;
    final TextView textView;

    StartTimeSelectListener(ChannelLicenseActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void a(Date date) {
        // Writes formatDate text, which reopening the picker parses with yyyy-MM-dd and the submit
        // check compares as text.
        textView.setText(DateUtils.formatDate(date));
    }
}
