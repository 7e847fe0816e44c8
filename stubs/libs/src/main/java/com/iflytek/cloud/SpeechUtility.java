// Stand-in for iFlytek MSC SpeechUtility: the engine set up once per application.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;
    final Context context;

    private SpeechUtility(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(context);
        return utility;
    }
}
