// Stand-in for iFlytek MSC SpeechError: a synthesis failure with its code.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public SpeechError(int errorCode) {
        super("speech error " + errorCode);
    }
}
