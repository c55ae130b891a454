// Stand-in for the speech SDK's TTS engine (outside SDK, no Maven artifact): the members
// app.tts.VivoOnlineEngine calls. It synthesises nothing: init succeeds, speak reports an
// immediate end of playback.
package com.vivo.speechsdk.tts.api;

import android.os.Bundle;

import com.vivo.speechsdk.api.InitListener;

public class TTSEngine {
    private boolean init;
    private boolean destroyed;

    public static TTSEngine createEngine() {
        return new TTSEngine();
    }

    public void init(Bundle config, InitListener listener) {
        init = true;
        listener.onSuccess();
    }

    public int speak(Bundle params, ISynthesizeListener listener) {
        listener.onSpeakBegin();
        listener.onPlayCompleted();
        listener.onEnd();
        return 0;
    }

    public void stop() {
    }

    public boolean isInit() {
        return init;
    }

    public boolean isSpeaking() {
        return false;
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroy() {
        return destroyed;
    }
}
