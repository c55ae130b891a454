/*
 * Wraps one SynthesizeService, chosen when the client is built, and forwards speak, pause, stop,
 * resume and isSpeaking to it. An audio encode value of 3 in the request bundle selects
 * TtsDirectService; any other value selects TtsHandlerService, which also gets the caller's
 * Handler. The client is itself a Handler.Callback, so messages arrive at handleMessage and are
 * passed on only when the service is the handler-based one.
 */
package com.vivo.speechsdk.core.vivospeech.tts.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.vivo.speechsdk.core.portinglayer.request.SpeechRequest;
import com.vivo.speechsdk.core.portinglayer.service.ISynthesizeListener;
import com.vivo.speechsdk.core.portinglayer.service.SynthesizeService;
import com.vivo.speechsdk.core.vivospeech.tts.TtsDirectService;
import com.vivo.speechsdk.core.vivospeech.tts.TtsHandlerService;
import com.vivo.speechsdk.core.vivospeech.tts.VivoTtsEngine;

public class VivoTtsClient implements Handler.Callback {

    public SynthesizeService service;

    public VivoTtsClient(VivoTtsEngine engine, SpeechRequest request, ISynthesizeListener listener, Handler handler) {
        // With no request or bundle the constructor returns early and service stays null, so every
        // other method needs a request that carries a bundle.
        if (request == null || request.getBundle() == null) {
            return;
        }
        Bundle bundle = request.getBundle();
        // Bundle.getInt gives 0 when the key is absent, so a bundle without this key gets
        // TtsHandlerService.
        int audioType = bundle.getInt("key_audio_encode");
        if (audioType == 3) {
            service = new TtsDirectService(engine, request, listener);
        } else {
            service = new TtsHandlerService(engine, request, listener, handler);
        }
    }

    public int speak() {
        return service.speak();
    }

    public int pause() {
        return service.pause();
    }

    public int stop() {
        return service.stop();
    }

    public int resume() {
        return service.resume();
    }

    public boolean isSpeaking() {
        return service.isSpeaking();
    }

    public void destroy() {
        // The handler-based service is released; the direct service has no release call here, so
        // it is stopped instead.
        if (service instanceof TtsHandlerService) {
            TtsHandlerService handlerService = (TtsHandlerService) service;
            handlerService.release();
        } else {
            service.stop();
        }
    }

    // handler消息处理，仅当type为TtsHandlerService时有效
    @Override
    public boolean handleMessage(Message msg) {
        if (service instanceof TtsHandlerService) {
            TtsHandlerService handlerService = (TtsHandlerService) service;
            return handlerService.handleMessage(msg);
        }
        return false;
    }
}
