/*
 * Runs for 180 seconds once started by the submit screen's SMS callback. Each one-second tick
 * rewrites tvGetCode, and onFinish restores its label, enabled state and gray5 color.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;

import com.velriro.lxq.manager.R;

// Disables the get-code button and shows the remaining seconds until a new code may be requested
final class GetCodeCountDownTimer extends CountDownTimer {
    /**
     * Gives access to tvGetCode and context; the timer keeps the activity referenced until it
     * finishes.
     */
    final ChannelSubmitActivity activity;

    GetCodeCountDownTimer(ChannelSubmitActivity channelSubmitActivity) {
        // 180000 ms in total, with a tick every 1000 ms.
        super(180000, 1000);
        this.activity = channelSubmitActivity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division floors the value, so 179500 ms left shows 179.
        this.activity.tvGetCode.setText((millisUntilFinished / 1000) + "s后可重新获取");
        this.activity.tvGetCode.setEnabled(false);
        this.activity.tvGetCode.setTextColor(ContextCompat.getColor(this.activity.context, R.color.gray4));
    }

    @Override
    public final void onFinish() {
        this.activity.tvGetCode.setText("获取验证码");
        this.activity.tvGetCode.setEnabled(true);
        this.activity.tvGetCode.setTextColor(ContextCompat.getColor(this.activity.context, R.color.gray5));
    }
}
