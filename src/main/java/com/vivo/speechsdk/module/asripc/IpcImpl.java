/*
 * Runs offline speech recognition through a local engine in another process and exposes it as a
 * recognition service. init binds to the remote service and initialises the engine, blocking on
 * two latches that the connection listener and the engine callback release. start, feedAudioData,
 * stop and cancel then drive a session whose results, events and errors come back through
 * engineCallback and are passed on to the caller's listener. A handler on the context's looper
 * enforces a result timeout: start and each result re-arm it, and the end of the session clears
 * it. Hotword updates go through the same engine and report back through onLexiconUpdated.
 */
package com.vivo.speechsdk.module.asripc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.vivo.aisdk.speech.local.asr.LocalAsrContext;
import com.vivo.aisdk.speech.local.asr.LocalRecognizeEngine;
import com.vivo.aisdk.speech.local.asr.ipc.IIpcConnListener;
import com.vivo.aiservice.speech.asr.LocalAsrResponse;
import com.vivo.speechsdk.core.SpeechContext;
import com.vivo.speechsdk.core.debug.DebugConfig;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.module.api.asr.ASRServiceListener;
import com.vivo.speechsdk.module.api.asr.HotWordStrategy;
import com.vivo.speechsdk.module.api.asr.IASRService;
import com.vivo.speechsdk.module.api.asr.ResultInfo;
import com.vivo.speechsdk.module.api.asr.UpdateHotwordListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IpcImpl implements IASRService {
    private static final String TAG = "IPC_ASR";

    //连接超时，默认4s
    private static final int CONNECT_TIMEOUT_MS = 4000;

    //结果超时，默认5s，收到结果后超时未收到下一个结果认为结束
    private static final int DEFAULT_ASR_TIMEOUT_MS = 5000;

    //错误码
    private static final int ERROR_SESSION_ALREADY_ENDED = 32012;

    //消息和事件
    private static final int MSG_RESULT_TIMEOUT = 101;
    private static final int EVENT_SUCCESS = 1000;
    private static final int EVENT_ENGINE_SUCCESS = 1000;

    private static final int DEFAULT_TIMEOUT_MS = 5000;

    //服务管理相关参数
    private static final int STATE_UNINITIALIZED = 100, STATE_INITIALIZING = 101, STATE_READY = 102, STATE_IDLE = 100;
    private static final int STATE_SESSION_ENDED = 1001;
    private Bundle initParams;
    private CountDownLatch connectLatch;
    private CountDownLatch engineInitLatch;
    private LocalRecognizeEngine engine;
    /**
     * Lifecycle state read by isInit and by engineCallback.onError: while it is
     * STATE_INITIALIZING, engine errors are stored for init instead of being sent to the listener.
     */
    private volatile int state = STATE_UNINITIALIZED;
    /**
     * start sets this to EVENT_SUCCESS, and the end of a session or a service disconnect sets it
     * to STATE_SESSION_ENDED. Audio is only fed while it equals EVENT_SUCCESS, and late 32012
     * errors are dropped once it has ended.
     */
    private volatile int sessionState = EVENT_SUCCESS;
    /**
     * Holds the result of engine initialisation: the engine callback writes it before releasing
     * engineInitLatch, and init reads it after the wait.
     */
    private volatile int errorCode = 0;

    private ASRServiceListener listener;
    private UpdateHotwordListener hotwordListener;

    /**
     * Result timeout in milliseconds, recomputed by start and reused when onResult re-arms the
     * timeout.
     */
    private int timeoutMs = DEFAULT_TIMEOUT_MS;
    /**
     * Copied from the start parameters: a value of 1 gives results type 1, and anything else gives
     * 0.
     */
    private int requestMode = 1;

    private SpeechContext context;
    private Handler handler;

    public IpcImpl(SpeechContext context) {
        this.context = context;
        // Instance field initialisers run before this body, so timeoutCallback is already set when
        // the handler is built. Timeout messages are handled on the context's looper.
        this.handler = new Handler(this.context.getLooper(), this.timeoutCallback);
    }

    @Override
    public synchronized int init(Bundle params, ASRServiceListener listener) {
        // Already bound and initialised, so this returns success at once and keeps the previous
        // listener and parameters.
        if (engine != null && engine.isServiceConnected() && state == STATE_READY) {
            return 0;
        }

        int ret = 0;

        // Each call makes new latches, because a latch counted down by an earlier attempt would
        // let the waits below return immediately.
        connectLatch = new CountDownLatch(1);
        engineInitLatch = new CountDownLatch(1);

        // Must be stored before buildParams runs, because it reads the app id and key from this
        // bundle.
        initParams = params;
        state = STATE_INITIALIZING;
        this.listener = listener;
        DebugConfig.begin("ais init");
        //启动引擎
        boolean connectSuccess = false;
        engine = LocalRecognizeEngine.getInstance(buildParams());
        //连接AIS服务
        if (!engine.isServiceConnected()) {
            // Removing the listener first keeps it from being registered twice across repeated
            // init calls.
            engine.removeServiceConnListener(connListener);
            engine.addServiceConnListener(connListener);
            engine.bindService();
            try {
                // Waits up to 4 s. A disconnect also counts the latch down, so the connection
                // check below decides whether the service is usable, not this flag.
                connectSuccess = connectLatch.await(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException ignore) {
            }
        }

        if (engine.isServiceConnected()) {
            // The engine callback releases engineInitLatch in two cases: on the success event,
            // which clears errorCode, or on an error while state is STATE_INITIALIZING, which
            // stores its code.
            engine.initEngine(null, engineCallback);
            try {
                // In the worst case init holds the lock for about 8 s: 4 s for the connection and
                // 4 s here.
                if (engineInitLatch.await(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                    if (errorCode != 0) {
                        ret = errorCode;
                    } else {
                        LogUtil.i(TAG, "ais init engine success !!!");
                    }
                } else {
                    LogUtil.w(TAG, "ais init engine timeout !!!");
                    ret = 30002;
                }
            } catch (InterruptedException ignore) {
                LogUtil.w(TAG, "ais init engine timeout !!!");
                ret = 30002;
            }
        } else {
            if (!connectSuccess) {
                LogUtil.w(TAG, "connect to ais timeout !!!");
            }
            // Returned whenever the service is not connected after the wait, whether the wait
            // timed out or the service disconnected.
            ret = 30007;
        }

        DebugConfig.end("ais init");
        // Any non-zero result leaves state at STATE_IDLE, so isInit stays false and the next init
        // runs the full sequence again.
        state = ret != 0 ? STATE_IDLE : STATE_READY;
        return ret;
    }

    @Override
    public synchronized boolean isInit() {
        if (engine == null) {
            return false;
        }
        // Both checks are needed, because state still reads STATE_READY after the remote service
        // drops.
        return state == STATE_READY && engine.isServiceConnected();
    }

    @Override
    public synchronized void destroy() {
        if (engine != null) {
            // The engine reference is kept after this call, so a later init is sent down the full
            // path by the state check rather than by a null check.
            engine.destroyEngine();
            engine.unbindService();
        }
        state = STATE_UNINITIALIZED;
    }

    @Override
    public synchronized int start(Bundle params) {
        if (engine == null || !engine.isServiceConnected()) {
            return 30002;
        }

        // The caller's bundle is changed in place. The engine gets audio only through
        // feedAudioData, its own VAD is turned off, and its session timeout is fixed at 60000 ms.
        params.putBoolean("key_inner_record", false);
        params.putBoolean("key_vad_enable", false);
        params.putInt("key_asr_time_out", 60000);
        // Falls back to key_vad_end_time, which reads as 0 when that key is also absent.
        if (!params.containsKey("engine_vad_time")) {
            params.putInt("engine_vad_time", params.getInt("key_vad_end_time"));
        }
        // Because key_asr_time_out was just set, this is 60000 + 500 = 60500 ms, and the default
        // is not used.
        timeoutMs = params.getInt("key_asr_time_out", DEFAULT_ASR_TIMEOUT_MS) + 500;
        requestMode = params.getInt("key_request_mode");

        // Clears any timeout left from an earlier session before arming a new one.
        handler.removeMessages(MSG_RESULT_TIMEOUT);
        handler.sendEmptyMessageDelayed(MSG_RESULT_TIMEOUT, timeoutMs);

        // Reopens the gate in feedAudioData before the engine starts.
        sessionState = EVENT_SUCCESS;
        // All parameters, including the ones forced above, are sent to the engine as one JSON
        // string.
        int ret = engine.startRecognize(bundleToJson(params), engineCallback);
        if (ret == 0) {
            reportError(ret);
        }
        return ret;
    }

    @Override
    public synchronized void cancel() {
        if (engine != null && engine.isServiceConnected()) {
            // A non-zero return goes to the listener's onError; a successful cancel reports
            // nothing here.
            int ret = engine.cancelRecognize();
            if (ret != 0) {
                LogUtil.w(TAG, "ipc cancel error | " + ret);
                listener.onError(ret, "");
            }
        } else {
            // Without a connected service, the request is answered with error 30001 on the
            // listener.
            listener.onError(30001, "");
        }
    }

    @Override
    public synchronized void stop() {
        if (engine != null && engine.isServiceConnected()) {
            // Works like cancel: a non-zero engine result and a missing connection both go to
            // onError.
            int ret = engine.stopRecognize();
            if (ret != 0) {
                LogUtil.w(TAG, "ipc stop error | " + ret);
                listener.onError(ret, "");
            }
        } else {
            listener.onError(30001, "");
        }
    }

    @Override
    public synchronized void feedAudioData(byte[] audioData, int len) {
        // After the session ends or the service disconnects, audio is dropped silently until the
        // next start resets sessionState.
        if (engine != null && sessionState == EVENT_SUCCESS) {
            engine.feedAudioData(audioData, 0, len);
        }
    }

    @Override
    public void action(int cmd, Bundle param) {
        // Command 1000 is ignored. Any other command is sent with its number added under "action".
        if (cmd == EVENT_SUCCESS) {
            return;
        }

        // A null bundle is replaced so the command alone is still sent; a bundle that is passed in
        // is modified in place.
        Bundle params = param;
        if (params == null) {
            params = new Bundle();
        }
        params.putInt("action", cmd);
        if (engine != null) {
            engine.doAction(bundleToJson(params));
        }
    }

    @Override
    public void updateHotWord(Bundle param, UpdateHotwordListener listener) {
        if (engine == null || !engine.isServiceConnected()) {
            if (listener != null) {
                listener.onError(30001, null);
            }
            return;
        }

        // Kept for onLexiconUpdated, which reports the engine's outcome to it; a later call
        // replaces it.
        hotwordListener = listener;
        HotWordStrategy strategy = new HotWordStrategy();
        String jsonWords = strategy.getHotWords(param, "ENGINE_IPC", true, listener);
        // When the strategy yields an empty string, no lexicon update is sent to the engine.
        if (TextUtils.isEmpty(jsonWords)) {
            return;
        }

        engine.updateLexicon(jsonWords);
    }

    /**
     * Built from the module context and initParams, so init must set initParams before calling
     * this. Missing context values become empty strings, and the log level defaults to 2.
     */
    private LocalAsrContext.Params buildParams() {
        LocalAsrContext.Params.Builder b = new LocalAsrContext.Params.Builder();
        b.withAndVer(context.getString("key_android_version", ""));
        b.withPkgVerCode(10);
        b.witLogLevel(context.getInt("key_log_level", 2));
        b.withAppId(initParams.getString("key_appid"));
        b.withAppKey(initParams.getString("key_appkey"));
        b.withContext(context.getContext());
        b.withFp("1234567890abc");
        b.withModel(context.getString("key_model", ""));
        b.withPkgName(context.getString("key_package", ""));
        b.withPkgVer(context.getString("key_client_version", ""));
        b.withProduct(context.getString("key_product", ""));
        b.withSysVer(context.getString("key_system_version", ""));
        return b.build();
    }

    /**
     * Copies each top-level bundle entry into a JSON object. An entry the JSON object rejects is
     * logged and skipped, and a null or empty bundle yields "{}".
     */
    private String bundleToJson(Bundle bundle) {
        JSONObject jsonObject = new JSONObject();
        if (bundle == null || bundle.isEmpty()) {
            return jsonObject.toString();
        }
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            String errorKey = null;
            Object errorVal = null;
            try {
                Object val = bundle.get(key);
                jsonObject.put(key, val);
            } catch (JSONException e) {
                errorKey = key;
                errorVal = bundle.get(key);
                LogUtil.w(TAG, "bundle to json failed key="
                        + (errorKey == null ? "null" : errorKey)
                        + " value="
                        + (errorVal == null ? "null" : errorVal.toString()));
            }
        }

        return jsonObject.toString();
    }

    /**
     * Wraps the code with fixed engine-type and source tags in event 10009; does nothing if no
     * listener has been set.
     */
    private void reportError(int errorCode) {
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("key_engine_type", "offline");
            bundle.putString("key_engine_from", "ipc");
            bundle.putInt("key_error_code", errorCode);
            listener.onEvent(10009, bundle);
        }
    }

    private void appendQuotedList(List<String> list, StringBuilder builder) {
        for (int i = 0; i < list.size(); i++) {
            String item = list.get(i);
            builder.append("\"");
            builder.append(item);
            if (i != list.size() - 1) {
                builder.append("\",");
            } else {
                builder.append("\"");
            }
        }
    }

    private List<String> filterWords(String[] words) {
        List<String> filterWords = new ArrayList<>();
        for (String word : words) {
            if (!TextUtils.isEmpty(word) && word.length() <= 100) {
                filterWords.add(word);
            }
        }
        int size = filterWords.size();
        if (size > 5000) {
            filterWords = new ArrayList<>(filterWords.subList(0, 5000));
        }

        return filterWords;
    }

    private StringBuilder buildLexiconJson(String original) throws JSONException {
        ArrayMap<String, List<String>> lexiconWords = new ArrayMap<>();
        JSONObject jsonObject = new JSONObject(original);
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            JSONArray jsonArray = jsonObject.getJSONArray(key);
            String[] items = new String[jsonArray.length()];
            for (int i = 0; i < items.length; i++) {
                items[i] = jsonArray.optString(i);
            }
            lexiconWords.put(key, filterWords(items));
        }

        StringBuilder builder = new StringBuilder();
        builder.append("{");

        for (int i = 0; i < lexiconWords.size(); i++) {
            String key = lexiconWords.keyAt(i);
            builder.append("\"");
            builder.append(key);
            builder.append("\":[");
            List<String> items = lexiconWords.valueAt(i);
            appendQuotedList(items, builder);
            builder.append("]");

            if (i != lexiconWords.size() - 1) {
                builder.append(",");
            }
        }

        builder.append("}");
        return builder;
    }

    private final IIpcConnListener connListener = new IIpcConnListener() {
        @Override
        public void onServiceConnected(String name, String version) {
            LogUtil.i(TAG, "onServiceConnected !!! " + version);
            // Releases init's wait for the connection.
            connectLatch.countDown();
        }

        @Override
        public void onServiceDisconnected(String name, String version) {
            // Ends the session so feedAudioData stops forwarding audio, and releases init's wait
            // so it need not run to the 4 s timeout.
            sessionState = STATE_SESSION_ENDED;
            connectLatch.countDown();
            LogUtil.e(TAG, "onServiceDisconnected !!! " + version);
        }
    };

    private final EngineCallback engineCallback = new EngineCallback() {
        @Override
        public void onEvent(int type, LocalAsrResponse response) {
            // Type 1000 is the init success signal, so it is consumed here rather than forwarded.
            if (type == EVENT_ENGINE_SUCCESS) {
                errorCode = 0;
                engineInitLatch.countDown();
            } else {
                // Other events are forwarded, using the type from engineEventType in the response
                // data when that field is present.
                int eventType = parseEventType(response.getData(), type);
                listener.onEvent(eventType, null);
            }
        }

        @Override
        public void onResult(LocalAsrResponse response) {
            // Each result pushes the timeout back by timeoutMs, so the session only times out
            // after that long without any result.
            handler.removeMessages(MSG_RESULT_TIMEOUT);
            handler.sendEmptyMessageDelayed(MSG_RESULT_TIMEOUT, timeoutMs);
            String json = response.getData();
            ResultInfo resultInfo = ResultInfo.obtain();
            resultInfo.mFrom = 3;
            try {
                JSONObject jsonObject = new JSONObject(json);
                resultInfo.mCode = jsonObject.optInt("code", 0);
                // Code 9 marks the final result: {"code":9} gives mIsLast true, while a missing
                // code reads as 0 and gives false.
                resultInfo.mIsLast = resultInfo.mCode == 9;
                resultInfo.mResultJson = json;
            } catch (JSONException e) {
                LogUtil.w(TAG, "json parse failed !!! " + json);
                // A result that cannot be parsed is dropped without reaching the listener; the
                // timeout has already been re-armed.
                return;
            }
            resultInfo.mResType = requestMode == 1 ? 1 : 0;
            listener.onResult(resultInfo);
        }

        @Override
        public void onEnd(LocalAsrResponse response) {
            // Marking the end first lets onError drop a 32012 error that may follow it.
            sessionState = STATE_SESSION_ENDED;
            // Cancels the pending timeout, so the listener does not get a second 10004 from
            // timeoutCallback.
            handler.removeMessages(MSG_RESULT_TIMEOUT);
            listener.onEvent(10004, null);
        }

        @Override
        public void onError(int errorCode, String msg, LocalAsrResponse response) {
            //会话已结束后收到的32012错误直接忽略
            if (errorCode == ERROR_SESSION_ALREADY_ENDED && sessionState == STATE_SESSION_ENDED) {
                LogUtil.w(TAG, "session already onEnd , skip error code " + errorCode);
                return;
            }

            //优先使用引擎返回的错误码和错误信息
            try {
                // The errorCode parameter shadows the field, which is why the stored value below
                // is written through IpcImpl.this. If the data is not JSON, the callback's own
                // code and message are kept.
                JSONObject jsonObject = new JSONObject(response.getData());
                errorCode = jsonObject.optInt("engineCode", errorCode);
                msg = jsonObject.optString("engineMsg", msg);
            } catch (Exception e) {
                //ignore
            }

            // During init, the error is handed to init by storing it and releasing its wait,
            // instead of being sent to the listener.
            if (state == STATE_INITIALIZING) {
                IpcImpl.this.errorCode = errorCode;
                engineInitLatch.countDown();
            } else {
                listener.onError(errorCode, msg);
            }
        }

        @Override
        public void onLexiconUpdated(String name, int errorCode, String msg, LocalAsrResponse response) {
            if (hotwordListener != null) {
                // The value stored under key_engine_hash_code in the init parameters, or 0 if
                // absent, is passed as the count for the upload flag.
                int count = initParams.getInt("key_engine_hash_code");
                if (errorCode == 0) {
                    hotwordListener.onSuccess();
                    HotWordStrategy.updateUploadFlag("ENGINE_IPC", 0, "", count);
                } else {
                    hotwordListener.onError(errorCode, msg);
                    HotWordStrategy.updateUploadFlag("ENGINE_IPC", errorCode, msg, count);
                }
            }
        }
    };

    private Handler.Callback timeoutCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Fires when no result has arrived within timeoutMs of start or of the last result. It
            // reports error 30201 and then the end event 10004.
            if (msg.what == MSG_RESULT_TIMEOUT) {
                listener.onError(30201, null);
                listener.onEvent(10004, null);
            }
            return false;
        }
    };

    //从引擎数据中解析事件类型，解析失败时使用默认值
    private int parseEventType(String json, int defaultType) {
        // Any parse failure, including null data, falls back to the event type the engine passed.
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.optInt("engineEventType", defaultType);
        } catch (Exception ignore) {
        }
        return defaultType;
    }

}
