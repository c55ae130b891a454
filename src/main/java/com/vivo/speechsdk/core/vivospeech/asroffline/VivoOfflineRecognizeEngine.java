/*
 * Sets up and tears down the offline recognizer that every client of this service shares. init
 * first checks that the core SDK is ready, then sets up the VAD module when enabled, and then
 * creates the shared OfflineEngine asynchronously through a listener. The initialized flag and the
 * static engine are kept in step through that listener's callbacks. newAsrClient then wraps the
 * engine for each request, and destroyEngine tears it down and clears both flags.
 */
package com.vivo.speechsdk.core.vivospeech.asroffline;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.speechsdk.base.utils.LogUtil;
import com.vivo.speechsdk.core.portinglayer.request.RecognizeRequest;
import com.vivo.speechsdk.core.portinglayer.service.IInitializeListener;
import com.vivo.speechsdk.core.portinglayer.service.IRecognizeListener;
import com.vivo.speechsdk.core.portinglayer.service.ServiceEngine;
import com.vivo.speechsdk.core.portinglayer.service.ServiceEngineImpl;
import com.vivo.speechsdk.core.vivospeech.asr.VivoAsrSpeechCore;
import com.vivo.speechsdk.core.vivospeech.asr.audio.vad.VadModuleManagerExt;
import com.vivo.speechsdk.core.vivospeech.asr.exception.VivoRecognizeException;

import java.util.concurrent.atomic.AtomicBoolean;

public class VivoOfflineRecognizeEngine extends ServiceEngineImpl {

    /**
     * Static, so every instance of this service shares one engine; set to null on failure or
     * destroy.
     */
    public static OfflineEngine engine;

    /**
     * Becomes true only in the engine's success callback, not when init returns.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);
    public static AtomicBoolean destroyed = new AtomicBoolean(false);

    @Override
    public void destroyEngine() {
        if (engine != null) {
            // Release native resources before dropping the reference so a later init starts fresh.
            engine.destroy();
            engine = null;
        }
        destroyed.set(true);
        initialized.set(false);
    }

    @Override
    public String getVersion() {
        return "4.1.3.1" + "_" + VivoAsrOfflineNative.getVersion();
    }

    @Override
    public ServiceEngine init(Bundle params, final IInitializeListener listener) {

        // A second init after success returns immediately without calling the listener.
        if (initialized.get()) {
            return this;
        }

        if (!VivoAsrSpeechCore.isInit()) {
            if (listener != null) {
                listener.onInitFailed(20002, "sdk not init ");
            }
            return this;
        }

            boolean useVad = configParams.getBoolean("key_vad_module_enable", true);
            if (useVad) {
                long t = SystemClock.elapsedRealtime();
                // An empty VAD mode falls back to the business name as the mode id.
                String mode = TextUtils.isEmpty(VivoAsrSpeechCore.getVadMode())
                        ? VivoAsrSpeechCore.getBusinessName()
                        : VivoAsrSpeechCore.getVadMode();
                boolean init = VadModuleManagerExt.getInstance().initMode(mode, 1);
                LogUtil.d("VivoOfflineRecognizeEngine", "VadCheck.init spent time: " + (SystemClock.elapsedRealtime() - t) + " init: " + init);
                // A failed VAD setup stops init before any engine is created and reports 20010.
                if (!init) {
                    LogUtil.d("VivoOfflineRecognizeEngine", "vad init failed");
                    if (listener != null) {
                        listener.onInitFailed(20010, "vad init failed");
                    }
                    return this;
                }
            }

            // Init continues in the callbacks: success forwards to the caller and then marks the
            // service initialized; failure clears the engine so newAsrClient throws 30001.
            engine = (OfflineEngine) OfflineEngine.createEngine(params, new IInitializeListener() {
                @Override
                public void onInitSuccess() {
                    if (listener != null) {
                        listener.onInitSuccess();
                    }
                    LogUtil.d("VivoOfflineRecognizeEngine", "sdk version : 4.1.3.1 engine version : " + VivoAsrOfflineNative.getVersion());
                    initialized.set(true);
                }

                @Override
                public void onInitFailed(int errCode, String desc) {
                    engine = null;
                    if (listener != null) {
                        listener.onInitFailed(errCode, desc);
                    }
                }
            });


        return this;
    }

    @Override
    public boolean isInit() {

        return initialized.get();
    }


    /**
     * Requires a created engine and a non-null request; each call returns a new client over the
     * same shared engine.
     */
    public VivoAsrClient newAsrClient(RecognizeRequest request, IRecognizeListener listener) {
        if (engine == null) {
            throw new VivoRecognizeException(30001, "engine not init or init failed");
        }
        if (request == null) {
            throw new VivoRecognizeException(30100, "request not null");
        }
        return new VivoAsrClient(engine, request, listener);
    }
}
