/*
 * Contract for a per-type push handler that supplies the notification sound, the display text, and
 * the target and extras of a passed Intent.
 */
package com.velriro.lxq.manager.cash.util.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velriro.lxq.manager.cash.util.push.bean.PushBeanResult;

public interface PushData {

    /**
     * 设置语音的uri
     */
    Uri getgetSound(Context context);

    /**
     * 传递一些额外数据
     */
    boolean toIntentParams(PushBeanResult pushBeanResult, Context context, Intent intent);

    String getContentText(PushBeanResult pushBeanResult);
}
