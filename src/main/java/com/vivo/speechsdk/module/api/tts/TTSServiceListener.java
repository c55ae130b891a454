package com.vivo.speechsdk.module.api.tts;

import android.os.Bundle;

/**
 * Results of an ITTSService: PCM chunks as AudioInfo (status 2 is the last), events and errors.
 */
public interface TTSServiceListener {
    void onAudioInfo(AudioInfo info);

    void onEvent(int event, Bundle bundle);

    void onError(int code, String msg);
}
