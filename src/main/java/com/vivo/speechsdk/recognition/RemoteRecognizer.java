package com.vivo.speechsdk.recognition;

import android.os.Bundle;

import com.vivo.speechsdk.api.InitListener;
import com.vivo.speechsdk.api.SpeechError;
import com.vivo.speechsdk.asr.api.ASREngine;

/**
 * The recognizer of the calling mode 0x1000: recognition runs in the system speech service, so
 * the session uses the ASRIpc service (engine mode 6) and is set up in one step by init.
 */
public class RemoteRecognizer extends SpeechRecognizer {
    private final Bundle params;

    public RemoteRecognizer(ASREngine.Builder builder) {
        super(builder);
        // Engine mode 6 is set on a copy, so the builder's bundle keeps its own mode.
        params = new Bundle(builder.getBundle());
        params.putInt("key_engine_mode", 6);
    }

    /**
     * The listener is called at once on the calling thread. The engine is set up only when the
     * session init returned 0, and the first failing code is reported.
     */
    public void init(InitListener listener) {
        int code = initSession(params);
        if (code == 0) {
            code = initEngine();
        }
        if (code == 0) {
            listener.onSuccess();
        } else {
            listener.onError(new SpeechError(code));
        }
    }
}
