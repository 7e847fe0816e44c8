/*
 * Speaks text through one shared speech synthesizer, which is created lazily and recreated when a
 * different AppContext is passed. synchronized serialises calls to speak.
 */
package com.velriro.lxq.manager.utils;

import android.text.TextUtils;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechSynthesizer;
import com.velriro.lxq.manager.base.AppContext;

public class TtsHelper {

    private static final TtsHelper INSTANCE = new TtsHelper();
    private SpeechSynthesizer tts;
    private AppContext context;

    public static class Companion {
        public static TtsHelper getInstance() {
            return INSTANCE;
        }
    }

    public synchronized void speak(AppContext context, String text) {
        // Null or empty text returns before any synthesizer is created.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Compares by reference, so only a different AppContext instance forces a new synthesizer.
        // Voice, speed, volume and the cloud engine are then set again.
        if (tts == null || this.context != context) {
            this.context = context;
            tts = SpeechSynthesizer.createSynthesizer(context, null);
            tts.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");
            tts.setParameter(SpeechConstant.SPEED, "50");
            tts.setParameter(SpeechConstant.VOLUME, "100");
            tts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        }
        // The null listener means no progress or error callbacks arrive.
        tts.startSpeaking(text, null);
    }
}
