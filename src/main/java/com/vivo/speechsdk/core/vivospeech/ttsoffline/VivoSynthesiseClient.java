/*
 * Thin handle that binds one OfflineSynthesiser to a request's bundle and a listener, forwarding
 * speak, pause, stop, resume and isSpeaking to it.
 */
package com.vivo.speechsdk.core.vivospeech.ttsoffline;

import android.os.Bundle;

import com.vivo.speechsdk.core.portinglayer.request.SpeechRequest;
import com.vivo.speechsdk.core.portinglayer.service.ISynthesizeListener;

public class VivoSynthesiseClient {
    public OfflineSynthesiser synthesiser;
    public Bundle bundle;
    public ISynthesizeListener listener;

    public VivoSynthesiseClient(OfflineSynthesiser synthesiser, SpeechRequest request, ISynthesizeListener listener) {
        this.synthesiser = synthesiser;
        // request must be non-null; the bundle is read once here and reused by every speak call.
        this.bundle = request.getBundle();
        this.listener = listener;
    }

    public int speak() {
        return synthesiser.speak(bundle, listener);
    }

    public int pause() {
        return synthesiser.pause();
    }

    public int stop() {
        return synthesiser.stop();
    }

    public int resume() {
        return synthesiser.resume();
    }


    public boolean isSpeaking() {
        return synthesiser.isSpeaking();
    }

}
