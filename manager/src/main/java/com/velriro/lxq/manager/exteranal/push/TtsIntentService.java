/*
 * Speaks the text from the "ttstxt" extra through the TtsHelper singleton. It first raises the
 * music stream to its maximum volume so the announcement is heard whatever the current level, and
 * it leaves the volume at maximum afterwards.
 */
package com.velriro.lxq.manager.exteranal.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.utils.TtsHelper;

/**
 * @description 语音播报服务
 */
public class TtsIntentService extends IntentService {

    public TtsIntentService() {
        super("GetuiPushIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String ttsStr = intent.getStringExtra("ttstxt");
        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, AudioManager.FLAG_PLAY_SOUND);
        TtsHelper ttsHelper = TtsHelper.Companion.getInstance();
        ttsHelper.speak(AppContext.getInstance(), ttsStr);
    }
}
