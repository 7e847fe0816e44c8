/*
 * Default handler for push types with no dedicated class, and the base class of the other
 * handlers. It plays the bundled notice sound, shows a fixed message regardless of the payload,
 * and opens MainActivity.
 */
package com.velriro.lxq.manager.cash.util.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.MainActivity;
import com.velriro.lxq.manager.cash.util.push.bean.PushBeanResult;

public class PushDataImpl implements PushData {
    @Override
    public Uri getgetSound(Context context) {
        // Builds an android.resource URI from the package name and the numeric id of R.raw.notice.
        return Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notice);
    }

    @Override
    public boolean toIntentParams(PushBeanResult pushBeanResult, Context context, Intent intent) {
        intent.setClass(context, MainActivity.class);
        return true;
    }

    @Override
    public String getContentText(PushBeanResult pushBeanResult) {
        return "亲，您有一条新的消息";
    }
}
