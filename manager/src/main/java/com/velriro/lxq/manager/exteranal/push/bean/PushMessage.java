/*
 * Base push behaviour that subclasses override: fillIntent chooses the screen and extras, and a
 * subclass may call speak. By default it opens MainActivity, gives no custom sound (null) and uses
 * a fixed text when the title is empty.
 */
package com.velriro.lxq.manager.exteranal.push.bean;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.velriro.lxq.manager.exteranal.push.TtsIntentService;
import com.velriro.lxq.manager.module.main.MainActivity;

public class PushMessage {

    public String getContent(PushBeanResult result) {
        return TextUtils.isEmpty(result.getTitle()) ? "亲，您有一条新的消息" : result.getTitle();
    }

    public Uri getSound(Context context) {
        return null;
    }

    public void fillIntent(PushBeanResult result, Context context, Intent intent) {
        intent.setClass(context, MainActivity.class);
    }

    /**
     * Hands the text to TtsIntentService under the ttstxt key as a started service, so the caller
     * returns without waiting for speech.
     */
    protected void speak(Context context, String text) {
        Intent intent = new Intent(context, TtsIntentService.class);
        intent.putExtra("ttstxt", text);
        context.startService(intent);
    }
}
