// Stand-in for iFlytek MSC SpeechSynthesizer: hands the text on to Android's TextToSpeech.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private final TextToSpeech tts;
    private boolean ready;
    private String pendingText;
    private SynthesizerListener listener;

    private SpeechSynthesizer(Context context, final InitListener initListener) {
        tts = new TextToSpeech(context.getApplicationContext(), status -> main.post(() -> {
            ready = status == TextToSpeech.SUCCESS;
            if (initListener != null) {
                initListener.onInit(ready ? ErrorCode.SUCCESS : 20999);
            }
            if (pendingText != null) {
                String text = pendingText;
                pendingText = null;
                speak(text);
            }
        }));
        // Buffer, pause, resume and speak-progress callbacks are never raised here, unlike
        // iFlytek, which reports them during synthesis.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String id) {
                main.post(() -> { if (listener != null) listener.onSpeakBegin(); });
            }

            @Override
            public void onDone(String id) {
                finish(null);
            }

            @Override
            public void onError(String id) {
                finish(new SpeechError(20999));
            }

            @Override
            public void onError(String id, int code) {
                finish(new SpeechError(code));
            }
        });
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context, listener);
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        this.listener = listener;
        if (!ready) {
            pendingText = text;
            return ErrorCode.SUCCESS;
        }
        return speak(text);
    }

    private int speak(String text) {
        // Only speed and volume are applied; voice name and engine type are stored but ignored,
        // whereas iFlytek uses them to pick the voice and engine.
        String speed = params.get(SpeechConstant.SPEED);
        if (speed != null) {
            tts.setSpeechRate(Integer.parseInt(speed) / 50f);
        }
        Bundle args = new Bundle();
        String volume = params.get(SpeechConstant.VOLUME);
        if (volume != null) {
            args.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, Integer.parseInt(volume) / 100f);
        }
        int result = tts.speak(text, TextToSpeech.QUEUE_ADD, args, "tts" + System.nanoTime());
        if (result != TextToSpeech.SUCCESS) {
            finish(new SpeechError(result));
        }
        return result == TextToSpeech.SUCCESS ? ErrorCode.SUCCESS : 20999;
    }

    private void finish(SpeechError error) {
        main.post(() -> { if (listener != null) listener.onCompleted(error); });
    }

    public void stopSpeaking() {
        pendingText = null;
        tts.stop();
    }

    public boolean destroy() {
        tts.shutdown();
        return true;
    }
}
