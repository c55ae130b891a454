/*
 * Offline TTS engine whose state lives in the synthesiser field and two volatile flags. init first
 * requires VivoTtsSpeechCore to be initialised, then asks OfflineSynthesiserFactory for a
 * synthesiser, wrapping the caller's listener so that success sets initialized and failure drops
 * the synthesiser. speak, pause, stop, resume and isSpeaking forward to that synthesiser, and
 * destroyEngine releases it and marks the engine destroyed.
 */
package com.vivo.speechsdk.core.vivospeech.ttsoffline;

import android.os.Bundle;

import com.vivo.speechsdk.base.utils.LogUtil;
import com.vivo.speechsdk.core.portinglayer.request.SpeechRequest;
import com.vivo.speechsdk.core.portinglayer.service.IInitializeListener;
import com.vivo.speechsdk.core.portinglayer.service.ISynthesizeListener;
import com.vivo.speechsdk.core.portinglayer.service.ServiceEngine;
import com.vivo.speechsdk.core.portinglayer.service.TtsServiceEngineImpl;
import com.vivo.speechsdk.core.vivospeech.tts.VivoTtsSpeechCore;
import com.vivo.speechsdk.core.vivospeech.tts.exception.VivoTtsException;

/**
 * Offline engine that wraps one OfflineSynthesiser created at init; calls made before that, or
 * after a failed init or destroy, return 40001.
 */
public class VivoOfflineSynthesiseEngine extends TtsServiceEngineImpl {
    /**
     * Volatile because isInit, isDestroy and getVersion read these flags without the lock that
     * init holds.
     */
    public volatile boolean initialized = false;
    public volatile boolean destroyed = false;
    public OfflineSynthesiser synthesiser;
    public VivoSynthesiseClient client;

    @Override
    public synchronized ServiceEngine init(Bundle bundle, IInitializeListener initListener) {
        // Without the core SDK no synthesiser is created; the listener gets 20002 and later calls
        // return 40001.
        if (!VivoTtsSpeechCore.isInit()) {
            if (initListener != null) {
                initListener.onInitFailed(20002, "sdk没有初始化或者没有初始化成功");
            }
            return this;
        }
        synthesiser = OfflineSynthesiserFactory.create(VivoTtsSpeechCore.getContext(), bundle, new IInitializeListener() {
            @Override
            public void onInitSuccess() {
                initialized = true;
                if (initListener != null) {
                    initListener.onInitSuccess();
                }
                LogUtil.d(VivoOfflineSynthesiseEngine.class.getSimpleName(), "engine version | " + getVersion());

            }

            @Override
            public void onInitFailed(int errorCode, String msg) {
                // Clearing the field makes every later call report 40001 instead of reaching a
                // synthesiser whose init failed.
                synthesiser = null;
                if (initListener != null) {
                    initListener.onInitFailed(errorCode, msg);
                }
            }
        });
        return this;
    }

    @Override
    public boolean isInit() {
        return initialized;
    }

    @Override
    public boolean isDestroy() {
        return destroyed;
    }

    @Override
    public void destroyEngine() {
        // A second call skips the release because the field is already null, and still leaves
        // destroyed true and initialized false.
        if (synthesiser != null) {
            synthesiser.destory();
            synthesiser = null;
        }
        destroyed = true;
        initialized = false;
    }

    @Override
    public String getVersion() {
        if (initialized) {
            return "1.1.2.1" + "_" + VivoTtsOfflineNative.getVersion(0);
        }
        return "1.1.2.1";
    }

    @Override
    public boolean isSpeaking() {
        if (synthesiser != null) {
            return synthesiser.isSpeaking();
        }
        return false;
    }

    @Deprecated
    public VivoSynthesiseClient newTtsClient(SpeechRequest request, ISynthesizeListener listener) {
        // Unlike speak, this deprecated path throws VivoTtsException instead of returning a code,
        // and it checks the synthesiser before the request.
        if (synthesiser == null) {
            throw new VivoTtsException(40001, "engine not init or init failed");
        }
        if (request == null) {
            throw new VivoTtsException(40100, "request can not be null");
        }
        // The new client is also kept in the client field, replacing any earlier one.
        client = new VivoSynthesiseClient(synthesiser, request, listener);
        return client;
    }

    @Override
    public int speak(SpeechRequest request, ISynthesizeListener listener) {
        if (request == null) {
            return 40100;
        }
        if (synthesiser == null) {
            return 40001;
        }
        // Any speech in progress is stopped first, so a new speak replaces the current one.
        if (synthesiser.isSpeaking()) {
            synthesiser.stop();
        }
        Bundle bundle = request.getBundle();
        // Returns whatever code the synthesiser gives for the request's bundle.
        return synthesiser.speak(bundle, listener);
    }

    @Override
    public int pause() {
        if (synthesiser == null) {
            return 40001;
        }
        return synthesiser.pause();
    }

    @Override
    public int stop() {
        if (synthesiser == null) {
            return 40001;
        }
        return synthesiser.stop();
    }

    @Override
    public int resume() {
        if (synthesiser == null) {
            return 40001;
        }
        return synthesiser.resume();
    }
}
