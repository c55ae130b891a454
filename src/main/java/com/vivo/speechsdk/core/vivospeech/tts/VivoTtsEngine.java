/*
 * Runs text-to-speech through one VivoTtsClient at a time, on a worker HandlerThread that init
 * creates and destroyEngine tears down. init succeeds only after VivoTtsSpeechCore.init has run;
 * it then merges the caller's bundle into params and starts the thread. speak replaces any
 * existing client with a new one bound to the worker handler, and messageCallback forwards each
 * worker message to whichever client is current. pause, resume, stop and isSpeaking delegate to
 * that client. startTtsWsConnection builds an authenticated websocket URL from params and
 * preconnects when the shared pool has no free connection for that URL.
 */
package com.vivo.speechsdk.core.vivospeech.tts;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.speechsdk.base.utils.LogUtil;
import com.vivo.speechsdk.core.internal.audio.opus.OpusManager;
import com.vivo.speechsdk.core.portinglayer.request.SpeechRequest;
import com.vivo.speechsdk.core.portinglayer.service.IInitializeListener;
import com.vivo.speechsdk.core.portinglayer.service.ISynthesizeListener;
import com.vivo.speechsdk.core.portinglayer.service.ServiceEngine;
import com.vivo.speechsdk.core.portinglayer.service.TtsServiceEngineImpl;
import com.vivo.speechsdk.core.vivospeech.net.OkHttpWsUtils;
import com.vivo.speechsdk.core.vivospeech.tts.impl.VivoTtsClient;
import com.vivo.speechsdk.core.vivospeech.tts.net.ws.WsAuthQuery;
import com.vivo.speechsdk.core.vivospeech.tts.net.ws.WsPreconnector;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class VivoTtsEngine extends TtsServiceEngineImpl {

    public HandlerThread workThread;
    public Handler workHandler;
    /**
     * Created once with the engine; destroyEngine only clears its queue, so it stays usable after
     * a later init.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * initialized and destroyed change together: init sets them to true and false, and
     * destroyEngine sets them to false and true. Before the first init, both are false.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);

    public AtomicBoolean destroyed = new AtomicBoolean(false);

    /**
     * The single active client, replaced on each speak and nulled on destroy. Callers copy it into
     * a local first, so a concurrent swap cannot turn it null between the check and the call.
     */
    public VivoTtsClient ttsClient;

    public Handler getUIHandler() {
        return uiHandler;
    }

    @Override
    public synchronized ServiceEngine init(Bundle bundle, IInitializeListener initListener) {

        // A repeated init returns at once without calling initListener, so the bundle passed then
        // is ignored.
        if (initialized.get()) {
            return this;
        }

        // Reports 20002 and changes no state, so init can be retried once the SDK core is ready.
        if (!VivoTtsSpeechCore.isInit()) {
            if (initListener != null) {
                initListener.onInitFailed(20002, "sdk没有初始化或者没有初始化成功");
            }
            return this;
        }

        // putAll merges into the inherited params, so keys from an earlier bundle stay unless the
        // new bundle overwrites them.
        if (bundle != null) {
            params.putAll(bundle);
        }
        this.initialized.set(true);
        this.destroyed.set(false);
        // A new thread is made on each init because destroyEngine quits the previous one, and a
        // Java thread cannot be started twice.
        workThread = new HandlerThread("Work_Thread");
        workThread.start();
        workHandler = new Handler(workThread.getLooper(), messageCallback);

        if (initListener != null) {
            initListener.onInitSuccess();
        }

        return this;
    }


    /**
     * Returning false when there is no client lets Handler fall back to its own handleMessage.
     */
    public Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message message) {
            VivoTtsClient client = ttsClient;
            if (client != null) {
                return client.handleMessage(message);
            }
            return false;
        }
    };

    @Deprecated
    public VivoTtsClient newTtsClient(SpeechRequest request, ISynthesizeListener listener) {

        VivoTtsClient client = ttsClient;
        if (client != null) {
            client.destroy();
        }
        ttsClient = new VivoTtsClient(this, request, listener, workHandler);
        return ttsClient;
    }

    @Override
    public boolean isInit() {
        return initialized.get();
    }

    @Override
    public boolean isDestroy() {
        return destroyed.get();
    }

    @Override
    public boolean isSpeaking() {
        VivoTtsClient client = ttsClient;
        if (client != null) {
            return client.isSpeaking();
        }
        return false;
    }

    @Override
    public synchronized void destroyEngine() {

        // Runs only between a successful init and the next destroy, so repeated calls do nothing.
        if (!initialized.get() || destroyed.get()) {
            return;
        }

        VivoTtsClient client = ttsClient;
        if (client != null) {
            client.destroy();
            ttsClient = null;
        }

        // Releases the decoder held by the OpusManager singleton.
        OpusManager.getInstance().destroyDecoder();

        // Clears queued work on both handlers, then ends the worker looper. workHandler cannot be
        // used again until the next init creates a new thread and handler.
        workHandler.removeCallbacksAndMessages(null);
        workThread.quit();
        uiHandler.removeCallbacksAndMessages(null);

        this.destroyed.set(true);
        this.initialized.set(false);

    }

    /**
     * Like resume and stop, this returns -1 when no client exists and otherwise returns the
     * client's own result.
     */
    @Override
    public int pause() {
        VivoTtsClient client = ttsClient;
        if (client != null) {
            return client.pause();
        }
        return -1;
    }

    @Override
    public int resume() {
        VivoTtsClient client = ttsClient;
        if (client != null) {
            return client.resume();
        }
        return -1;
    }

    @Override
    public int stop() {
        VivoTtsClient client = ttsClient;
        if (client != null) {
            return client.stop();
        }
        return -1;
    }

    @Override
    public int speak(SpeechRequest request, ISynthesizeListener listener) {

        VivoTtsClient client = ttsClient;
        if (client != null) {
            client.destroy();
        }
        ttsClient = new VivoTtsClient(this, request, listener, workHandler);

        return ttsClient.speak();
    }

    public synchronized void startTtsWsConnection() {
        // An empty string makes the overload use the built-in default host.
        startTtsWsConnection("");
    }

    public synchronized void startTtsWsConnection(String socketUrl) {

        // Does nothing before init, because the credentials for the auth query come from params.
        if (!initialized.get()) {
            return;
        }

        LogUtil.i("VivoTtsEngine", "startTtsWsConnection ");
        StringBuilder wsUrlAppend = new StringBuilder();
        String authQuery = WsAuthQuery.buildQuery(
                params.getString(VivoTtsConstants.KEY_APPID),
                params.getString(VivoTtsConstants.KEY_APPKEY),
                params.getString(VivoTtsConstants.KEY_MFR));

        if (TextUtils.isEmpty(socketUrl)) {
            wsUrlAppend.append("wss://tts.voice-service.example/tts");
            wsUrlAppend.append(authQuery);
        } else {
            wsUrlAppend.append(socketUrl);
            wsUrlAppend.append(authQuery);
        }

        String wsUrl = wsUrlAppend.toString();
        OkHttpWsUtils wsUtils = OkHttpWsUtils.getInstance();

        // The pool lookup uses the full URL, auth query included. A preconnect starts only when
        // the count is zero or less.
        int preConnNum = wsUtils.getPoolAvailableConnNum(wsUrl);
        if (preConnNum <= 0) {
            LogUtil.i("VivoTtsEngine", "tts 预加载链接");
            HashMap<String, String> header = new HashMap<>();
            // Sends the vaid from VivoTtsSpeechCore under the "Imei" header.
            header.put("Imei", VivoTtsSpeechCore.getVaid());
            final WsPreconnector preconnector = new WsPreconnector(wsUrl, header);
            preconnector.connect();
        }
    }

}
