/*
 * Holds the process-wide speech recognition engine. init first checks that the core SDK is ready
 * and merges the config. It stores the VAD and Opus enable flags in static fields, sets up the
 * shared VAD manager and Opus encoder, then builds a one-slot service pool and a JobManager before
 * flagging itself initialized. destroyEngine reverses this: it destroys every job, releases the
 * encoder and VAD, drops pending main-thread messages and drains the pool, so a later init can
 * start fresh. Both methods are synchronized and guarded by the initialized and destroyed flags,
 * so repeated calls do nothing.
 */
package com.vivo.speechsdk.core.vivospeech.asr;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.util.Pools;

import com.vivo.speechsdk.base.utils.LogUtil;
import com.vivo.speechsdk.core.internal.audio.opus.OpusManager;
import com.vivo.speechsdk.core.internal.datatrack.DataTracker;
import com.vivo.speechsdk.core.portinglayer.service.IInitializeListener;
import com.vivo.speechsdk.core.portinglayer.service.IRecognizeListener;
import com.vivo.speechsdk.core.portinglayer.service.IUpdateHotWordListener;
import com.vivo.speechsdk.core.portinglayer.service.ServiceEngine;
import com.vivo.speechsdk.core.portinglayer.service.ServiceEngineImpl;
import com.vivo.speechsdk.core.vivospeech.asr.audio.vad.VadModuleManagerExt;
import com.vivo.speechsdk.core.vivospeech.asr.websocket.AsrWebSocket;
import com.vivo.speechsdk.core.vivospeech.asr.exception.VivoRecognizeException;
import com.vivo.speechsdk.core.vivospeech.asr.impl.VivoAsrAssistClient;
import com.vivo.speechsdk.core.vivospeech.asr.impl.VivoAsrClient;
import com.vivo.speechsdk.core.vivospeech.asr.impl.VivoAsrRequest;
import com.vivo.speechsdk.core.vivospeech.asr.impl.VivoAsrServiceImpl;
import com.vivo.speechsdk.core.vivospeech.net.OkHttpWsUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VivoRecognizeEngine extends ServiceEngineImpl {
    /**
     * Main-looper handler shared with the engine's users; destroyEngine removes every callback and
     * message posted to it.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public AtomicBoolean initialized = new AtomicBoolean(false);
    public AtomicBoolean destroyed = new AtomicBoolean(false);
    /**
     * Holds at most one released service impl for reuse; it is null before init and after
     * destroyEngine, so callers of getsAsrImplPool must handle null.
     */
    public Pools.SynchronizedPool<VivoAsrServiceImpl> asrImplPool;
    public JobManager jobManager;
    public VivoAsrAssistClient asrAssistClient;
    /**
     * Static, so the values are process-wide; each successful pass through init overwrites them
     * from that config, and both default to true before any init.
     */
    public static boolean vadModuleEnable = true;
    public static boolean opusModuleEnable = true;

    public static boolean getOpusModuleEnable() {
        return opusModuleEnable;
    }

    public static boolean getVadModuleEnable() {
        return vadModuleEnable;
    }

    @Override
    public final String getVersion() {
        return "4.1.3.1";
    }

    @Override
    public final synchronized ServiceEngine init(Bundle config, IInitializeListener listener) {
        // An already initialized engine keeps its first config, and the listener gets neither
        // success nor failure on this path.
        if (initialized.get()) {
            return this;
        }
        // Fails with code 20002 while leaving initialized false, so init can be retried once the
        // core SDK is ready.
        if (!VivoAsrSpeechCore.isInit()) {
            if (listener != null) {
                listener.onInitFailed(20002, "sdk没有初始化或者没有初始化成功");
            }
            return this;
        }
        if (config != null) {
            // Bundle.putAll merges into the existing configParams, so keys absent from this config
            // keep their earlier values.
            configParams.putAll(config);
        }

        // 日志中不输出 appkey
        Bundle loggedParams = new Bundle(configParams);
        // The key is removed only from the copy; configParams keeps it for startAsrWsConnection.
        loggedParams.remove("key_appkey");
        LogUtil.i("VivoRecognizeEngine", "engine params " + loggedParams.toString());

        // Read after the merge; a missing key counts as enabled.
        vadModuleEnable = configParams.getBoolean("key_vad_module_enable", true);

        opusModuleEnable = configParams.getBoolean("key_opus_module_enable", true);

        //vad 引擎初始化
        if (vadModuleEnable) {
            long vadInitBegin = SystemClock.elapsedRealtime();

            // Uses the explicit VAD mode if set, else the business name; if both are empty,
            // initMode returns false and init fails with 20010.
            String mode = TextUtils.isEmpty(VivoAsrSpeechCore.getVadMode()) ?
                    VivoAsrSpeechCore.getBusinessName() : VivoAsrSpeechCore.getVadMode();

            // The engine always starts VAD in normal mode; a VadProcess in full-duplex mode can
            // later swap the shared manager's strategy.
            boolean init = VadModuleManagerExt.getInstance().initMode(mode, VadModuleManagerExt.VAD_MODE_NORMAL);

            LogUtil.d("VivoRecognizeEngine", "VadCheck.init spent time: " +
                    (SystemClock.elapsedRealtime() - vadInitBegin) + " init: " + init);

            if (!init) {
                LogUtil.e("VivoRecognizeEngine", "vad引擎初始化失败");
                HashMap<String, String> map = new HashMap<>();
                map.put("enginetype", String.valueOf(1));
                map.put("errmsg", String.valueOf(20010));
                // The failure is tracked before the listener hears of it, and returning here skips
                // the Opus encoder, pool and JobManager, so isInit stays false.
                DataTracker.getInstance().upload("S33|10002", map);

                if (listener != null) {
                    listener.onInitFailed(20010, "vad 初始化失败");
                }

                return this;
            }
            LogUtil.i("VivoRecognizeEngine", "vad引擎初始化成功");
        }

        //opus 引擎初始化
        if (opusModuleEnable) {
            long opusInitBegin = SystemClock.elapsedRealtime();
            // Only the elapsed time is logged; the encoder setup cannot make init fail.
            OpusManager.getInstance().initEncoder(16000);
            LogUtil.d("VivoRecognizeEngine", "Opus.init spent time: " +
                    (SystemClock.elapsedRealtime() - opusInitBegin));
        }

        // Created fresh on each successful init; the flags are set afterwards, so isInit is true
        // only once the pool and jobManager exist.
        asrImplPool = new Pools.SynchronizedPool<>(1);
        jobManager = new JobManager();
        initialized.set(true);
        // Resetting destroyed lets an engine be initialized again after destroyEngine.
        destroyed.set(false);

        if (listener != null) {
            listener.onInitSuccess();
        }

        return this;
    }

    @Override
    public final boolean isInit() {
        return initialized.get();
    }

    @Override
    public final boolean isDestroy() {
        return destroyed.get();
    }

    @Override
    public final synchronized void destroyEngine() {
        // Runs at most once per successful init: it returns if the engine was never initialized or
        // is already destroyed.
        if (!initialized.get() || destroyed.get()) {
            return;
        }

        LogUtil.i("VivoRecognizeEngine", "destroyEngine");

        // Each job is destroyed before the map is cleared, so no job is dropped while still
        // running.
        for (AsrJob job : jobManager.jobMap.keySet()) {
            job.destroyJob();
        }
        jobManager.jobMap.clear();

        // The encoder is destroyed whatever opusModuleEnable holds.
        OpusManager.getInstance().destroyEncoder();

        // Uses the static flag as the last init left it; the manager's strategy object remains,
        // only its native state is cleared.
        if (vadModuleEnable) {
            VadModuleManagerExt.getInstance().destroy();
        }

        // Dropping the assist client means the next updateHotWord builds a new one.
        if(asrAssistClient != null) {
            asrAssistClient = null;
        }

        // A null token removes all pending callbacks and messages at once.
        uiHandler.removeCallbacksAndMessages(null);

        if (asrImplPool != null) {
            // 清空对象池
            while (asrImplPool.acquire() != null) {

            }
            asrImplPool = null;
        }
        destroyed.set(true);
        initialized.set(false);
    }

    public final Handler getUIHandler() {
        return uiHandler;
    }

    public final Pools.SynchronizedPool<VivoAsrServiceImpl> getsAsrImplPool() {
        return asrImplPool;
    }

    /**
     * A null request throws VivoRecognizeException with code 30100.
     */
    public final VivoAsrClient newAsrClient(VivoAsrRequest request, IRecognizeListener listener) {
        if (request == null) {
            throw new VivoRecognizeException(30100, "request not null");
        }
        return new VivoAsrClient(this, request, listener);
    }

    public final JobManager getJobManager() {
        return jobManager;
    }

    public final VivoAsrAssistClient newAsrAssitClient() {
        return new VivoAsrAssistClient(this);
    }

    /**
     * Ignored before init. The assist client is created on first use and reused until
     * destroyEngine clears it.
     */
    public final void updateHotWord(Bundle config, IUpdateHotWordListener listener) {
        if (!initialized.get())
            return;

        if(asrAssistClient == null) {
            asrAssistClient = newAsrAssitClient();
        }
        asrAssistClient.updateHotWord(config, listener);
    }

    public final synchronized void startAsrWsConnection() {
        // An empty url selects the default gateway, with socket type 1.
        startAsrWsConnection("", 1);
    }

    public final synchronized void startAsrWsConnection(String url, int type) {
        LogUtil.i("VivoRecognizeEngine", "startAsrWsConnection ");
        StringBuilder builder = new StringBuilder();
        String appId = configParams.getString("key_appid");
        String appKey = configParams.getString("key_appkey");
        int pingInterval = configParams.getInt("key_ping_interval", 0);
        // The same handshake suffix is appended to either base url, and the full string is also
        // the key used to look up pooled connections.
        String handShakeParams = BaseNetWorkUtils.getBaseHandShakeParams(appId, appKey);
        if (TextUtils.isEmpty(url)) {
            builder.append("wss://asr-gateway.example/asr/v2")
                    .append(handShakeParams);
        } else {
            builder.append(url).append(handShakeParams);
        }
        // A new socket is opened only when the pool has no available connection for this exact
        // URL, so repeat calls while one is pooled do nothing.
        int count = OkHttpWsUtils.getInstance().getPoolAvailableConnNum(builder.toString());
        if (count <= 0) {
            LogUtil.i("VivoRecognizeEngine", "asr 预加载链接");
            HashMap<String, String> head = new HashMap<>();
            String vaid = VivoAsrSpeechCore.getVaid();
            // The device VAID is sent under the "imei" header name.
            head.put("imei", vaid);
            AsrWebSocket socket = new AsrWebSocket(builder.toString(), head);
            socket.type = type;
            // The ping interval is 0 when the config has no value.
            socket.setPingInterval(pingInterval);
            socket.connect();
        }
    }

}
