package com.vivo.speechsdk.recognition.interceptor;

import com.vivo.speechsdk.core.chain.InterceptorChain;
import com.vivo.speechsdk.recognition.SpeechRecognizer;

/**
 * First step when the caller records and feeds the audio itself: it only marks the record start
 * and end, so the caller knows when to record, and passes the fed audio on.
 */
public class NullRecordInterceptor extends InterceptorChain.Interceptor<byte[]> {
    private boolean recording;

    @Override
    public void process(int type) {
        // The flag pairs the posts: a second start or stop without the other posts nothing.
        if (type == 1 && !recording) {
            recording = true;
            chain.post(SpeechRecognizer.EVENT_RECORD_START, 0, 0, null);
        } else if ((type == 2 || type == 3) && recording) {
            recording = false;
            chain.post(SpeechRecognizer.EVENT_RECORD_END, 0, 0, null);
        }
    }
}
