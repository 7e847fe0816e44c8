package com.velriro.lxq.manager.module.channel.activity;

import android.widget.TextView;

import com.bigkoo.pickerview.b_2;
import com.velriro.lxq.manager.utils.DateUtils;

import java.util.Date;

/**
 * Writes the chosen date into the start view. On submit, that text becomes startDate and is
 * compared as a string.
 */
final class StartTimeSelectListener implements b_2.b {
    final ChannelIDCardActivity activity;
    final TextView textView;

    StartTimeSelectListener(ChannelIDCardActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void a(Date partView) {
        textView.setText(DateUtils.formatDate(partView));
    }
}
