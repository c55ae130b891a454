/*
 * Extends SpeechRequest with a DefaultAudioProvider for a recording-start request. The inherited
 * constructor still assigns the random reqId, and the setter returns this so calls can be chained.
 */
package com.vivo.speechsdk.core.portinglayer.request;

import com.vivo.speechsdk.core.internal.audio.data.DefaultAudioProvider;

/**
 * 开启录音时的请求对象
 */
public class RecognizeRequest extends SpeechRequest {
    public static final String TAG = "RecognizeRequest";
    public static final long serialVersionUID = 4015178250188684614L;

    /**
     * Stays null until setDefaultAudioProvider is called.
     */
    public DefaultAudioProvider mDefaultAudioProvider;

    public DefaultAudioProvider getDefaultAudioProvider() {
        return mDefaultAudioProvider;
    }

    public RecognizeRequest setDefaultAudioProvider(DefaultAudioProvider defaultAudioProvider) {
        this.mDefaultAudioProvider = defaultAudioProvider;
        return this;
    }
}
