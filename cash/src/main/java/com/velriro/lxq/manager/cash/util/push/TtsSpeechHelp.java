package com.velriro.lxq.manager.cash.util.push;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.velriro.lxq.manager.cash.base.App;
import com.velriro.lxq.manager.cash.util.LogUtils;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音播报
 */
public class TtsSpeechHelp {

    //语音播报对象
    public SpeechSynthesizer mTts;

    //播报文本
    private String speakTxt = null;

    //是否正在播放
    private boolean isPlay = false;

    private int streamVolume;

    private TtsSpeechHelp() {
    }

    public static TtsSpeechHelp getInstance() {
        return TtsSpeechHelpInstance.INSTANCE;
    }

    /**
     * The holder class creates the instance on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static class TtsSpeechHelpInstance {
        private static final TtsSpeechHelp INSTANCE = new TtsSpeechHelp();
    }


    // 缓存集合
    private List<String> mlist;


    /**
     * 初始化监听器。
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            LogUtils.d("InitListener init() code = " + code);
            // On failure nothing is retried. mTts is already assigned, so later calls queue their
            // text instead of initializing again.
            if (code != ErrorCode.SUCCESS) {
                LogUtils.e("初始化失败,错误码：" + code);
            } else {
                // 初始化成功之后的回调
                starSpeaking(App.getInstance(), speakTxt, streamVolume);
            }
        }
    };

    /**
     * 合成回调监听。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            // 合成进度
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度
        }

        @Override
        public void onCompleted(SpeechError error) {
            // The finished text is the queue head. Removing it here lets playSpeaking start the
            // next one after a 500 ms gap.
            synchronized (TtsSpeechHelp.this) {
                mlist.remove(0);
                isPlay = false;
            }

            // 当读取完毕后重置
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playSpeaking();
                }
            }, 500);

            // The volume is restored only once the queue is empty, using the level saved by the
            // starSpeaking call that found the queue empty.
            if (mlist == null || mlist.size() <= 0) {
                AudioManager audio = (AudioManager) App.getInstance().getSystemService(Context.AUDIO_SERVICE);
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, AudioManager.FLAG_PLAY_SOUND);
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            // 扩展用接口
        }
    };


    /**
     * 语音播报初始化
     */
    public void initTts(Context context) {

        // Runs only once. Later calls keep the existing engine and queue.
        if (null != mTts) {
            return;
        }

        mlist = new ArrayList<String>();

        mTts = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener);

        mTts.setParameter(SpeechConstant.PARAMS, null);
        mTts.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");
        mTts.setParameter(SpeechConstant.SPEED, "40");
        mTts.setParameter(SpeechConstant.VOLUME, "100");
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
    }


    /**
     * 播放音频
     */
    public synchronized void starSpeaking(Context context, String text, int streamVolume) {
        // The volume to restore is saved only while nothing is queued or speaking: a message that
        // arrives meanwhile reads the level already raised for the earlier one, so it is not kept.
        if (mlist == null || mlist.isEmpty()) {
            this.streamVolume = streamVolume;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The first call only creates the engine and keeps the text; the init callback speaks it.
        // Later calls queue the text and start playback if idle.
        if (null == mTts) {
            speakTxt = text;
            this.initTts(context);
            return;
        }

        synchronized (mTts) {
            mlist.add(text);
            playSpeaking();
        }
    }

    /**
     * 播放下一个语音
     */
    private synchronized void playSpeaking() {
        // isPlay keeps playback to one text at a time. The head stays in mlist until onCompleted
        // removes it.
        if (!isPlay && mlist != null && mlist.size() > 0) {
            isPlay = true;
            mTts.startSpeaking(mlist.get(0), mTtsListener);
        }
    }


    /**
     * 停止播放 并销毁资源
     */
    public void closeSpeak() {
        if (null == mTts) {
            return;
        }
        mTts.stopSpeaking();
        mTts.destroy();
    }

}
