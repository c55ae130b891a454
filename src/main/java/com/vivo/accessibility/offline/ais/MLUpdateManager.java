package com.vivo.accessibility.offline.ais;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import com.vivo.aiservice.galsaza.GalsaZaRequest;
import com.vivo.aiservice.galsaza.GalsaZaResponse;

import java.util.HashMap;
import java.util.HashSet;

import algorithm.info.RequestInfo;
import algorithm.info.RespInfo;
import app.util.ContextSafeWrap;
import asr.AsrLog;
import app.galsaza.GalsaZaCallbackStub;
import app.galsaza.GalsaZaServer;
import hear.ui.EmptyCallback;
import offline.DownloadListener;
import offline.OfflineCheckCallback;
import offline.OfflineConfig;
import offline.OfflineManager;
import offline.OfflineStateTask;

/**
 * The offline-resource client of the AI service's update server (IMLUpdateServer): requests go to
 * service, its callbacks come back through UpdateCallback, and progress is handled on this
 * handler's looper. OfflineManager creates it on the "offline_th" thread.
 */
public final class MLUpdateManager extends Handler {
    public Context context;
    /** The bound update server; null while unbound. */
    public GalsaZaServer service;
    /**
     * The result of bindService, set back to false when the service disconnects.
     */
    public boolean bound;
    public boolean requesting;
    public boolean cancelled;
    public boolean updating;
    public boolean failed;
    public long startTime;
    public long totalElapsed;
    /** Downloaded amount of the current downloads: each resource's latest amount, summed. */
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
    /** Latest downloaded amount of each resource of the current downloads, by name. */
    public final HashMap<String, Long> amounts = new HashMap<>();
    public DownloadListener listener;
    public UpdateCallback resultCallback;
    public ErrorCallback errorCallback;
    public ProgressCallback progressCallback;

    public MLUpdateManager(Looper looper) {
        super(looper);
    }

    /**
     * Message 201 runs the task it carries (the offline state check) on this thread; 101, a
     * resource's progress (its name in obj, the amount in arg1), replaces that resource's amount in
     * progress, which is told to the listener; 104, the service's report that the downloads
     * finished, sets state 0, tells the listener so, clears the download size and pending names (so
     * the next check asks the service again) and checks the offline state again.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 201) {
            ((Runnable) msg.obj).run();
        } else if (msg.what == 101) {
            // Example: a resource reports 300, then 500. The first adds 300, the second 500 - 300
            // = 200, so progress is 500, its latest amount, not 800.
            Long last = amounts.put((String) msg.obj, (long) msg.arg1);
            progress += msg.arg1 - (last == null ? 0 : last);
            if (listener != null) {
                listener.onStateChanged(101, progress);
            }
        } else if (msg.what == 104) {
            OfflineManager manager = OfflineManager.getInstance();
            // State 0 is set before the listener hears of it, so the listener reads the finished
            // state.
            manager.config.state = 0;
            if (listener != null) {
                listener.onStateChanged(0, progress);
            }
            manager.config.downloadSize = 0;
            manager.config.pendingDownloads.clear();
            // Runs in place on this handler's thread, after the size and pending names are
            // cleared.
            new OfflineStateTask(manager, new OfflineCheckCallback(manager, new EmptyCallback())).run();
        }
    }

    /** Binds the AI service's update server; once connected, onConnected runs as message 201. */
    public boolean bind(final Runnable onConnected) {
        // Action and package together make the intent explicit; Android refuses to bind a service
        // from an implicit intent.
        Intent intent = new Intent("com.vivo.aiservice.galsaza.IMLUpdateServer");
        intent.setPackage("com.vivo.aiservice");
        bound = ContextSafeWrap.bindServiceSafely(context, intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // The proxy wraps the raw binder; every request goes through service.
                GalsaZaServer.Stub.Proxy2 proxy = new GalsaZaServer.Stub.Proxy2();
                proxy.remote = binder;
                service = proxy;
                // Connection callbacks come on the main thread; posting 201 runs onConnected on
                // this handler's thread instead.
                obtainMessage(201, onConnected).sendToTarget();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Requests made after this find service null.
                service = null;
                bound = false;
            }
        });
        // When false, no connection callback follows and onConnected never runs.
        return bound;
    }

    /** A request from this app. */
    public GalsaZaRequest createRequest() {
        GalsaZaRequest request = new GalsaZaRequest();
        request.setUserPkgName(context.getPackageName());
        return request;
    }

    /**
     * The algorithm info of the missing resources: their sizes make the download size, and each
     * is downloaded, their progress counted from 0. State 101 is set first, so a failure told while
     * starting them (106) stands.
     */
    public void handleResponse(GalsaZaResponse response) throws android.os.RemoteException {
        requesting = false;
        OfflineConfig config = OfflineManager.getInstance().config;
        config.state = 101;
        // Amounts of a previous round are cleared, so they cannot offset the new progress.
        amounts.clear();
        progress = 0;
        for (JsonElement element : JsonParser.parseString(response.getInfo()).getAsJsonArray()) {
            RespInfo info = new RespInfo(element.toString());
            boolean asr = "asr".equals(info.getAlgorithmName());
            // Added to the download size, never reset here: reset() and message 104 clear it.
            // Example: resources of 10 and 20 add 30 to whatever was there.
            config.downloadSize += info.getTotalSize();
            // Every asr package is recorded under the one name "asr".
            config.pendingDownloads.add(asr ? "asr" : info.getAlgorithmResName());
            // A RemoteException ends the loop; resources after it are neither counted nor started.
            service.startDownload(buildRequest(info.getAlgorithmResName(), asr), resultCallback);
        }
    }

    /** Reports a failed request to the listener as state 106. */
    public void notifyResult(int code, String msg) {
        AsrLog.logInfo("VivoGalsaZaManager", "result " + code + ", " + msg);
        requesting = false;
        if (listener != null) {
            // Progress so far goes with the failure state.
            listener.onStateChanged(106, progress);
        }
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
        // The service tells resources apart by algorithm: "asr" or "tts".
        info.algorithmName = asr ? "asr" : "tts";
        info.algorithmResName = name;
        request.setInfo(info.toJsonObject().toString());
        return request;
    }

    /**
     * Clears the counters of the requests made so far, and the download size and pending names, so
     * the next check asks the service again.
     */
    public void reset() {
        OfflineManager.getInstance().config.downloadSize = 0;
        OfflineManager.getInstance().config.pendingDownloads.clear();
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
