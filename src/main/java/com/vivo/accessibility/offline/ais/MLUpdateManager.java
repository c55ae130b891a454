package com.vivo.accessibility.offline.ais;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.aiservice.galsaza.GalsaZaRequest;

import java.util.HashMap;
import java.util.HashSet;

import algorithm.info.RequestInfo;
import app.galsaza.GalsaZaCallbackStub;
import app.galsaza.GalsaZaServer;
import offline.DownloadListener;

/**
 * The offline-resource client of the AI service's update server (IMLUpdateServer): requests go to
 * service, its callbacks come back through UpdateCallback, and progress is handled on this
 * handler's looper. OfflineManager creates it on the "offline_th" thread.
 */
public final class MLUpdateManager extends Handler {
    public Context context;
    /** The bound update server; null while unbound. */
    public GalsaZaServer service;
    public boolean bound;
    public boolean requesting;
    public boolean cancelled;
    public boolean updating;
    public boolean failed;
    public long startTime;
    public long totalElapsed;
    /** Downloaded amount of the current resource. */
    public long progress;
    public int retryCount;
    public int successCount;
    public int failureCount;
    public int queryCount;
    /** Download state of each TTS voice and of asr, as last read after a failure. */
    public int ttsYige;
    public int ttsYunye;
    public int ttsXiaomeng;
    public int asrState;
    /** Resources being downloaded ("asr" for every asr package) and their state. */
    public HashMap<String, String> downloadingSet;
    public HashSet<String> pendingSet;
    public DownloadListener listener;
    public UpdateCallback resultCallback;
    public ErrorCallback errorCallback;
    public ProgressCallback progressCallback;

    public MLUpdateManager(Looper looper) {
        super(looper);
    }

    /** Every callback of the service answers the request in flight. */
    public static void onCallbackReceived(MLUpdateManager manager) {
        manager.requesting = false;
    }

    /** A request naming one resource: the asr package, or a TTS voice. */
    public GalsaZaRequest buildRequest(String name, boolean asr) {
        GalsaZaRequest request = new GalsaZaRequest();
        request.setUserPkgName(context.getPackageName());
        RequestInfo info = new RequestInfo();
        info.algorithmName = asr ? "asr" : "tts";
        info.algorithmResName = name;
        request.setInfo(info.toJsonObject().toString());
        return request;
    }

    /** Clears the counters of the requests made so far. */
    public void reset() {
        retryCount = 0;
        successCount = 0;
        failureCount = 0;
        queryCount = 0;
        totalElapsed = 0L;
    }

    /** The update callback the service calls (IMLUpdateCallback). */
    public static final class UpdateCallback extends GalsaZaCallbackStub {
        public final MLUpdateManager service;

        public UpdateCallback(MLUpdateManager service) {
            this.service = service;
        }
    }

    public static final class ErrorCallback {
        public final MLUpdateManager service;

        public ErrorCallback(MLUpdateManager service) {
            this.service = service;
        }
    }

    public static final class ProgressCallback {
        public final MLUpdateManager service;

        public ProgressCallback(MLUpdateManager service) {
            this.service = service;
        }
    }
}
