// Stand-in for the speech SDK's TTS synthesis listener (outside SDK, no Maven artifact): the
// callbacks app.tts.VivoOnlineEngine implements.
package com.vivo.speechsdk.tts.api;

import android.os.Bundle;

import com.vivo.speechsdk.api.SpeechError;

public interface ISynthesizeListener {
    void onBufferProgress(int index, int size, int progress, byte[] data);

    void onSpeakBegin();

    void onSpeakPaused();

    void onSpeakResumed();

    void onPlayProgress(int position, int duration, int durationSpent);

    void onPlayCompleted();

    void onEnd();

    void onError(SpeechError error);

    void onEvent(int type, Bundle bundle);
}
