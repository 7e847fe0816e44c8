package com.velriro.lxq.manager.cash.util.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;

import com.velriro.lxq.manager.cash.base.App;

/**
 * 语音播报服务
 */

public class TtsIntentService extends IntentService {


    public TtsIntentService() {
        super("GetuiPushIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String txt = intent.getStringExtra("ttstxt");
        if (TextUtils.isEmpty(txt)) {
            return;
        }

        // The current music volume is read before the stream is raised to maximum. It is handed to
        // the speech helper, which keeps it if nothing is being spoken and sets the kept level back
        // once its queue is empty.
        AudioManager audio = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // 最大音量
        int maxStreamVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        //当前音量
        int streamVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // 设置当前音量
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, maxStreamVolume, AudioManager.FLAG_PLAY_SOUND);

        TtsSpeechHelp instance = TtsSpeechHelp.getInstance();
        instance.starSpeaking(App.getInstance(), txt, streamVolume);
    }
}
