/*
 * A speech request that also carries a DefaultAudioProvider. The setter returns the request
 * itself, so it can be chained with other setup calls while the request is built.
 */
package com.vivo.speechsdk.core.vivospeech.asr.impl;

import com.vivo.speechsdk.core.internal.audio.data.DefaultAudioProvider;
import com.vivo.speechsdk.core.portinglayer.request.SpeechRequest;

public class VivoAsrRequest extends SpeechRequest {

    public static final String TAG = "VivoAsrRequest";

    public DefaultAudioProvider mDefaultAudioProvider;

    public DefaultAudioProvider getDefaultAudioProvider() {
        return mDefaultAudioProvider;
    }


    public VivoAsrRequest setDefaultAudioProvider(DefaultAudioProvider defaultAudioProvider) {
        mDefaultAudioProvider = defaultAudioProvider;
        return this;
    }
}
