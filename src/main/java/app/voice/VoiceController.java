/*
 * Manages online speech recognition for VoiceMsgActivity. It brings up the shared speech SDK and
 * an ASR session, starts recognition with a parameter bundle built from settings and system
 * properties, and posts outcomes to the activity. Control runs from requestInit to initSdk
 * (listener InitCallback) or to createRecognizer, whose InitHandler callback sets initStatus.state
 * to 2 and calls startRecognize. startRecognize falls back to requestInit while the engine is not
 * ready, so an early start request triggers init and is retried from the init callback.
 * initStatus.state and recognizeStatus are shared with these callbacks and with AudioSource.
 */
package app.voice;

import app.util.LogUtil2;
import app.util.SharedPrefsHelper;
import app.util.SystemPropertiesUtil2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.speechsdk.api.SpeechSdk;
import com.vivo.speechsdk.asr.api.ASREngine;

import java.util.HashMap;
import java.util.Set;

import anim.value.BaseEngineController;

import org.json.JSONObject;

import app.tts.TtsSdkStatus;

import app.hear.listener.ActivityMessageTask;
import app.hear.listener.VoiceMsgActionHandler;

import app.speech.AsrSession;
import app.speech.SpeechState;

import app.sync.LockHolder;

import app.compat.AudioRecorderBuilder;

import app.audio.AudioRecorder;

import app.sdk.SdkStatusHolder;

import app.core.AppGlobals;

import asr.AsrLog;

/**
 * 语音识别控制器。
 * 管理语音识别引擎的生命周期,协调各组件工作流程,处理识别结果回调
 */
public final class VoiceController extends BaseEngineController {

    /**
     * Null after release; postToActivity then drops every message.
     */
    public VoiceMsgActionHandler activityRef;
    public AudioRecorderBuilder recorder;
    /** Recognition goes online: on from the start, as the controller's init turns it on. */
    public volatile boolean netEnabled = true;
    /**
     * state is 0 after a reset and 1 from createRecognizer until the ASR init callback sets 2.
     * requestInit and InitCallback create a recognizer only when it reads 0.
     */
    public volatile TtsSdkStatus initStatus = new TtsSdkStatus();
    public HandlerThread handlerThread;
    public Context context;
    /**
     * startRecognize needs this to be 3 (released) to start; it starts at 3, and
     * resetVoiceRecorder sets it back to 3.
     */
    public int recordStatus = 3;
    /**
     * startRecognize starts only at 1 and moves it to 2; stopRecognize sets 4 or 1; AudioSource
     * feeds audio only at 3; isBusy counts 1 and 4 as busy.
     */
    public int recognizeStatus;
    public AudioSource audioListener;
    public InitHandler recognizeListener;
    public InitCallback initListener;
    public Handler callbackHandler;
    public Handler handler;
    public boolean forceChange;
    public String language;
    /**
     * The session shared through AppGlobals.speechState. createRecognizer sets it, and release and
     * releaseEngine clear it.
     */
    public AsrSession engine;
    /**
     * Receives the start error state; without it startRecognize falls back to requestInit.
     */
    public RecognizeHandler recognizeCallback;
    /**
     * Copied into a newly created shared session. With it set, InitCallback creates the recognizer
     * even when netDisabled is true.
     */
    public boolean localFirst;
    public boolean netDisabled;

    /**
     * 向Activity发送消息的通用方法，非主线程时切换到Activity的Handler
     *
     * @param type    消息类型
     * @param message 消息内容
     */
    public final void postToActivity(int type, Object message) {
        // Messages run directly on the main thread. Elsewhere they are posted to the activity's
        // main handler, and dropped if that handler or activityRef is null.
        VoiceMsgActionHandler actionHandler = activityRef;
        if (actionHandler != null) {
            VoiceMsgActivity activity = actionHandler.activity;
            if (Looper.getMainLooper() == Looper.myLooper()) {
                activity.handleControllerMessage(type, message);
            } else {
                Handler mainHandler = activity.mainHandler;
                if (mainHandler != null) {
                    mainHandler.post(new ActivityMessageTask(activity, type, message));
                }
            }
        }
    }

    /**
     * Chooses the next init step from the shared SDK status. Status 0 starts SDK init; a holder
     * with no status also counts as 0. Status 2 updates the network flag and creates the
     * recognizer when initStatus.state is or becomes 0. Any other value only logs and waits.
     */
    public final void requestInit() {
        LogUtil2.logInfo("ListenerVoiceController", "initAsrSdkReal : " + initStatus + ", isNetEnbale " + netEnabled);
        int sdkStatusToReturn = 0;
        SdkStatusHolder holder = SdkStatusHolder.getInstance();
        TtsSdkStatus status = holder.status;
        if (status != null) {
            sdkStatusToReturn = status.state;
        }
        if (sdkStatusToReturn == 0) {
            // Not init, init it now.
            initSdk(context, netEnabled, initListener);
        } else if (sdkStatusToReturn == 2) {
            // Applies the current netEnabled to the already initialized SDK before the recognizer
            // is created.
            SpeechSdk.setNetEnable(netEnabled);
            // initState is read before the reset below; the check after it reads the current
            // state, so a reset from 2 to 0 creates the recognizer in this call.
            int initState = initStatus.state;
            if (initState != 1) {
                AsrSession asrSession = engine;
                if (asrSession == null) {
                    initStatus.state = 0;
                    LogUtil2.logDebug("ListenerVoiceController", "reset SpeechRecognizeInitStatus");
                } else {
                    ASREngine asrEngine = asrSession.asrEngine;
                    if (asrEngine == null || !asrEngine.isInit()) {
                        initStatus.state = 0;
                        LogUtil2.logDebug("ListenerVoiceController", "reset SpeechRecognizeInitStatus");
                    }
                }
            }
            // Example: state 2 with an engine whose isInit is false was reset to 0 above and gets
            // a new recognizer here; state 1 only logs and waits.
            if (initStatus.state == 0) {
                createRecognizer();
            } else {
                LogUtil2.logDebug("ListenerVoiceController", "online recognize is initializing or has callback!");
            }
        } else {
            LogUtil2.logDebug("ListenerVoiceController", "online sdk is initializing!");
        }
    }

    /**
     * Rebuilds the ASR engine in the shared session and starts its init; completion arrives in
     * InitHandler.onAsrInit.
     */
    public final void createRecognizer() {
        Bundle credential = null;
        // Set first so that requestInit or InitCallback, if called during init, sees 1 and does
        // not create a second recognizer.
        initStatus.state = 1;
        LogUtil2.logDebug("ListenerVoiceController", "create web api");
        // The old engine is detached from its listener and destroyed before it is replaced.
        AsrSession current = engine;
        if (current != null) {
            current.listener = null;
            ASREngine asrEngine = current.asrEngine;
            if (asrEngine != null) {
                asrEngine.destroy();
            }
        }
        boolean localFirst = this.localFirst;
        SpeechState state = AppGlobals.speechState;
        // A new shared session takes this controller's localFirst. An existing one keeps its own
        // localFirst and only has requestModule forced to 2 under the shared lock.
        if (state == null) {
            AsrSession asrSession = new AsrSession();
            asrSession.engineType = 3;
            asrSession.requestModule = 2;
            asrSession.localFirst = localFirst;
            AppGlobals.speechState = asrSession;
        } else if (state.requestModule != 2) {
            synchronized (LockHolder.lock) {
                AppGlobals.speechState.requestModule = 2;
            }
        }
        // The shared state must be an AsrSession here.
        engine = (AsrSession) AppGlobals.speechState;
        Bundle bundle = sysinfo.DeviceUtils.buildInitBundle(credential, "YOUR_APP_ID", "YOUR_APP_KEY", 1, localFirst);
        AsrSession asrSession2 = engine;
        InitHandler initHandler = recognizeListener;
        // initEngine runs under LockHolder.lock, the same lock that guards requestModule updates,
        // with recognizeListener as the init callback.
        synchronized (LockHolder.lock) {
            AsrLog.logInfo("recognize -", "createRecognizeProcess");
            asrSession2.initEngine(bundle, initHandler);
        }
    }

    /**
     * Stops and drops the recorder, detaching its audio listener first. Does nothing when no
     * recorder exists, leaving recordStatus unchanged.
     */
    public static void resetVoiceRecorder(VoiceController controller) {
        AudioRecorder audioRecorder = controller.recorder;
        if (audioRecorder != null) {
            LogUtil2.logInfo("ListenerVoiceController", "resetRecord mRecordStatu:" + controller.recordStatus);
            audioRecorder.audioListener = null;
            controller.recordStatus = 3;
            audioRecorder.stopRecording();
            controller.recorder = null;
        }
    }

    /**
     * 判断当前是否忙(正在识别)
     *
     * @return true表示忙,false表示空闲
     */
    public final boolean isBusy() {
        // Example: status 1 or 4 is busy; 0, 2 and 3 are not.
        int status = recognizeStatus;
        return status == 1 || status == 4;
    }

    /**
     * 销毁时停止处理线程并释放引用
     */
    public final void release() {
        // Tears down threads and references. Afterwards engine, activityRef and both handlers are
        // null, so later postToActivity calls do nothing.
        LogUtil2.logInfo("ListenerVoiceController", "onDestroy ");
        Handler handler = this.handler;
        boolean needReleaseHandler = handler != null;
        if (needReleaseHandler) {
            // Queued messages are removed before the looper is quit, so none of them run after
            // release.
            handler.removeCallbacksAndMessages(null);
            Looper looper = handler.getLooper();
            looper.quitSafely();
        }
        boolean needReleaseCallbackHandler = callbackHandler != null;
        if (needReleaseCallbackHandler) {
            callbackHandler.removeCallbacksAndMessages(null);
        }
        boolean needReleaseHandlerThread = handlerThread != null;
        if (needReleaseHandlerThread) {
            HandlerThread handlerThread = this.handlerThread;
            handlerThread.quitSafely();
            this.handlerThread = null;
        }
        // A null engine makes the next startRecognize call go to requestInit.
        callbackHandler = null;
        engine = null;
        this.handler = null;
        activityRef = null;
    }

    /**
     * Stops the recorder, leaving the reference in place, and drops the session. Only when the
     * session's requestModule is 2 does it also destroy the engine and the whole speech SDK.
     */
    public final void releaseEngine() {
        AudioRecorder audioRecorder = recorder;
        if (audioRecorder != null) {
            audioRecorder.stopRecording();
        }
        if (engine != null) {
            AsrSession asrSession = engine;
            if (2 == asrSession.requestModule) {
                asrSession.listener = null;
                ASREngine asrEngine = asrSession.asrEngine;
                if (asrEngine != null) {
                    asrEngine.destroy();
                }
                // The holder's listeners, status and static instance are cleared after
                // SpeechSdk.destroy. In requestInit a null status counts as 0 and leads to
                // initSdk.
                SdkStatusHolder holder = SdkStatusHolder.getInstance();
                SpeechSdk.destroy();
                holder.listeners.clear();
                holder.listeners = null;
                holder.status = null;
                SdkStatusHolder.instance = null;
            }
            // The session is dropped for any requestModule, so the next startRecognize goes to
            // requestInit.
            engine = null;
        }
    }

    /**
     * Starts one recognition pass when the engine is initialized and the controller is at
     * recognizeStatus 1 with recordStatus 3. Otherwise it requests init, or stops the current pass
     * when forceChange is set.
     */
    public final void startRecognize() {
        boolean startNow;
        int result;
        LogUtil2.logDebug("ListenerVoiceController",
                "startRecognize mRecognizeStatu:" + recognizeStatus + " mRecordStatu:" + recordStatus + " isForceChange:" + forceChange + "  netEnble:" + (!netDisabled));
        // Any missing piece, including the RecognizeHandler, sends control to requestInit;
        // InitHandler calls this method again after the ASR init succeeds.
        if (engine == null || engine.asrEngine == null || !engine.asrEngine.isInit() || recognizeCallback == null) {
            LogUtil2.logInfo("ListenerVoiceController", "startRecognize mCurrentRecognize is null");
            requestInit();
        } else {
            RecognizeHandler callback = recognizeCallback;
            if (1 == recognizeStatus && recordStatus == 3) {
                startNow = true;
            } else {
                startNow = false;
            }
            LogUtil2.logInfo("ListenerVoiceController", "startRecognize isStartRecognizeStatu:" + startNow);
            if (startNow) {
                boolean enableInnerRecorder;
                boolean enableDenoise;
                Bundle bundle = new Bundle();
                // With denoise disabled or no inner recorder, the bundle gets channel config 16
                // with denoise and the inner recorder off. Otherwise it gets channel config 12
                // with both on, plus a VAD mode string.
                if (AppGlobals.isDenoiseDisabled() || !AppGlobals.supportsInnerRecorder()) {
                    bundle.putInt("key_channel_config", 16);
                    bundle.putBoolean("key_denoise", false);
                    bundle.putBoolean("key_inner_recorder", false);
                } else {
                    bundle.putInt("key_channel_config", 12);
                    bundle.putBoolean("key_denoise", true);
                    bundle.putBoolean("key_inner_recorder", true);
                    bundle.putString("key_vad_mode", "denoise:VivoVoiceLongAsr|normal:agent");
                }
                // These audio settings are the same for every pass.
                bundle.putInt("key_sample_rate_hz", 16000);
                bundle.putInt("key_request_mode", 0);
                bundle.putInt("key_audio_format", 2);
                bundle.putInt("key_session_id", 0);
                bundle.putBoolean("key_opus_enable", true);
                bundle.putInt("key_opus_type", 1);
                // The language may be replaced with dialect below when the stored language mode is
                // 1.
                bundle.putString("key_language", language);
                bundle.putInt("key_eng_pgsnum", 40);
                bundle.putInt("key_punctuation", 1);
                // Example: requestModule 2 gives business_info {"request_module":"2"}.
                HashMap busInfo = new HashMap();
                AsrSession asrSession = engine;
                int requestModule = asrSession.requestModule;
                String str = String.valueOf(requestModule);
                busInfo.put("request_module", str);
                JSONObject jsonBus = new JSONObject(busInfo);
                String busInfoStr = jsonBus.toString();
                bundle.putString("business_info", busInfoStr);
                // The improve-listening preference is passed on as the engine's keep-user-data
                // flag.
                boolean keepUserData = (Boolean) SharedPrefsHelper.getPreference(false, "com.vivo.accessibility_preferences", "sp_improve_listening");
                bundle.putBoolean("improvement_value", keepUserData);
                boolean hasWSHost = true;
                bundle.putInt("key_vad_end_time", 1440);
                // A system property can override the WebSocket host; otherwise the built-in
                // address is used. The chosen value is logged.
                String accessibilityHost = SystemPropertiesUtil2.getSystemProperty("accessibility_vivo_asr_host", "wss://asr-v2.speech.example/asr/v2");
                LogUtil2.logInfo("RecognizeConstants", "accessibility_vivo_asr_host listener = " + accessibilityHost);
                bundle.putString("key_ws_host", accessibilityHost);
                int languageMode = (Integer) SharedPrefsHelper.getPreference(0, "com.vivo.accessibility_preferences", "sp_language_mode");
                LogUtil2.logInfo("ListenerVoiceController", "getLanguageMode = " + languageMode);
                // languageMode 1 selects dialect recognition in place of the language field.
                if (languageMode == 1) {
                    bundle.putString("key_language", "dialect");
                }
                String logMessage = "getRecognizeParams, mWsHost: ";
                String wsHost = AppGlobals.wsHost;
                LogUtil2.logError("RecognizeEngineCfg", logMessage + wsHost);
                // AppGlobals.wsHost is added as key_vivo_ws_host only when non-empty. bundle2
                // below takes only the keys it copies explicitly.
                if (TextUtils.isEmpty(AppGlobals.wsHost)) {
                    hasWSHost = false;
                }
                if (hasWSHost) {
                    String vivoWSHost = AppGlobals.wsHost;
                    bundle.putString("key_vivo_ws_host", vivoWSHost);
                }
                // recognizeStatus moves to 2 before the engine call, and forceChange is cleared.
                // After a failed start, a later call starts again only once the status is back at
                // 1.
                recognizeStatus = 2;
                forceChange = false;
                AsrSession session = engine;
                // A missing engine or recognizer listener yields result 10001 without calling
                // start.
                if (session.asrEngine == null || session.recognizerListener == null) {
                    result = 10001;
                } else {
                    session.listener = callback;
                    LogUtil2.logInfo("ListenerVoiceController", "vivoOnlineStartRecognize");
                    // bundle2 translates the parameter bundle into engine keys and renames some of
                    // them. For example, key_sample_rate_hz becomes key_sample_rate,
                    // key_opus_enable becomes key_encode_enable, and improvement_value becomes
                    // key_keep_user_data_enable.
                    Bundle bundle2 = new Bundle();
                    if (bundle.containsKey("key_ws_host")) {
                        String val = bundle.getString("key_ws_host");
                        bundle2.putString("key_ws_host", val);
                    } else {
                        bundle2.putString("key_ws_host", "wss://asr-v2.speech.example/asr/v2");
                    }
                    if (bundle.containsKey("improvement_value")) {
                        boolean val2 = bundle.getBoolean("improvement_value");
                        bundle2.putBoolean("key_keep_user_data_enable", val2);
                    }
                    if (bundle.containsKey("business_info")) {
                        String val = bundle.getString("business_info");
                        bundle2.putString("key_business_info", val);
                    }
                    if (bundle.containsKey("key_session_id")) {
                        int val = bundle.getInt("key_session_id");
                        bundle2.putInt("key_session_id", val);
                    }
                    if (bundle.containsKey("key_vad_front_time")) {
                        int val = bundle.getInt("key_vad_front_time");
                        bundle2.putInt("key_vad_front_time", val);
                    }
                    if (bundle.containsKey("key_vad_end_time")) {
                        int val = bundle.getInt("key_vad_end_time");
                        bundle2.putInt("key_vad_end_time", val);
                    }
                    if (bundle.containsKey("key_audio_source")) {
                        int val = bundle.getInt("key_audio_source", 0);
                        bundle2.putInt("key_audio_source", val);
                    }
                    if (bundle.containsKey("key_sample_rate_hz")) {
                        int val = bundle.getInt("key_sample_rate_hz", 16000);
                        bundle2.putInt("key_sample_rate", val);
                    }
                    if (bundle.containsKey("key_channel_config")) {
                        int val = bundle.getInt("key_channel_config", 16);
                        bundle2.putInt("key_channel_config", val);
                    }
                    if (bundle.containsKey("key_asr_time_out")) {
                        int val = bundle.getInt("key_asr_time_out", 5000);
                        bundle2.putInt("key_asr_time_out", val);
                    }
                    if (bundle.containsKey("key_request_mode")) {
                        int val = bundle.getInt("key_request_mode", 1);
                        // key_request_mode is always written as 0, whatever the source value.
                        bundle2.putInt("key_request_mode", 0);
                    }
                    if (bundle.containsKey("key_opus_enable")) {
                        boolean val = bundle.getBoolean("key_opus_enable", false);
                        bundle2.putBoolean("key_encode_enable", val);
                    }
                    if (bundle.containsKey("key_audio_source")) {
                        int val = bundle.getInt("key_audio_source", 1);
                        bundle2.putInt("key_audio_source", val);
                    }
                    if (bundle.containsKey("key_audio_format")) {
                        int val = bundle.getInt("key_audio_format", 2);
                        bundle2.putInt("key_audio_format", val);
                    }
                    if (bundle.containsKey("key_asr_mode")) {
                        String val = bundle.getString("key_asr_mode", "asr_cloud_normal");
                        bundle2.putString("key_asr_mode", val);
                    }
                    if (bundle.containsKey("key_nlu_info")) {
                        String val = bundle.getString("key_nlu_info", "");
                        if (!TextUtils.isEmpty(val)) {
                            bundle2.putString("key_nlu_info", val);
                        }
                    }
                    if (bundle.containsKey("pro_id")) {
                        String val = bundle.getString("pro_id", "");
                        if (!TextUtils.isEmpty(val)) {
                            bundle2.putString("pro_id", val);
                        }
                    }
                    if (bundle.containsKey("key_opus_type")) {
                        int val = bundle.getInt("key_opus_type", 1);
                        bundle2.putInt("key_opus_type", val);
                    }
                    if (bundle.containsKey("key_language")) {
                        String val = bundle.getString("key_language", "");
                        if (!TextUtils.isEmpty(val)) {
                            bundle2.putString("key_language", val);
                        }
                    }
                    if (bundle.containsKey("key_punctuation")) {
                        int val = bundle.getInt("key_punctuation", 1);
                        bundle2.putInt("key_punctuation", val);
                    }
                    if (bundle.containsKey("key_vad_mode")) {
                        String val = bundle.getString("key_vad_mode");
                        bundle2.putString("key_vad_mode", val);
                    }
                    if (bundle.containsKey("key_engine_mode")) {
                        int val = bundle.getInt("key_engine_mode");
                        bundle2.putInt("key_engine_mode", val);
                    }
                    if (bundle.containsKey("key_eng_pgsnum")) {
                        int val = bundle.getInt("key_eng_pgsnum", 40);
                    }
                    if (bundle.containsKey("business_info")) {
                        String val = bundle.getString("business_info");
                        bundle2.putString("key_business_info", val);
                    }
                    if (session.localFirst) {
                        bundle2.putInt("key_request_mode", 0);
                    }
                    boolean innerRecordEnabled = AppGlobals.supportsInnerRecorder();
                    // Both keys are always set above, so these reads return the chosen path's
                    // values. Example: the denoise path gives true and true, the other path false
                    // and false.
                    enableInnerRecorder = bundle.getBoolean("key_inner_recorder", innerRecordEnabled);
                    boolean denoiseEnabled = false;
                    enableDenoise = bundle.getBoolean("key_denoise", denoiseEnabled);
                    // key_nlu_time_out is never put in bundle, so 5000 is used.
                    int nluTimeOut = bundle.getInt("key_nlu_time_out", 5000);
                    bundle2.putInt("key_ping_interval", 30000);
                    bundle2.putBoolean("key_inner_record", enableInnerRecorder);
                    bundle2.putBoolean("key_denoise", enableDenoise);
                    bundle2.putInt("key_nlu_time_out", nluTimeOut);
                    // Every key sent to the engine is logged with its value before start.
                    Set<String> keys = bundle2.keySet();
                    for (String key : keys) {
                        Object value = bundle2.get(key);
                        String log = "key = " + key + " value = " + value;
                        LogUtil2.logInfo("VivoRecognizeEngine", log);
                    }
                    Bundle bundle3 = bundle2;
                    ASREngine engine1 = session.asrEngine;
                    // A non-zero code from start, like 10001 above, is treated as a failed start.
                    int startResult = engine1.start(bundle3, session.recognizerListener);
                    result = startResult;
                }
                LogUtil2.logWarning("ListenerVoiceController", "startRecognize code " + result);
                // On failure the RecognizeHandler records the code and whether the recorder was
                // recording. On success the activity gets message type 0 with no payload.
                if (result != 0) {
                    callback.hasError = true;
                    callback.errorCode = result;
                    AudioRecorder audioRecorder = callback.controller.recorder;
                    callback.recording = audioRecorder != null && audioRecorder.recording;
                } else {
                    postToActivity(0, null);
                }
            } else {
                // When the state does not allow a start, a pending forceChange stops the current
                // pass instead.
                if (forceChange) {
                    stopRecognize();
                }
            }
        }
    }

    /**
     * Stops recognition when an engine exists and it is not busy, setting recognizeStatus to 4;
     * otherwise it only sets 1. Example: from 2 it becomes 4 and the engine stops; from 1, or with
     * no engine, it stays or becomes 1.
     */
    public final void stopRecognize() {
        if (engine != null && !isBusy()) {
            recognizeStatus = 4;
            if (engine.asrEngine != null) {
                engine.asrEngine.stop();
            }
        } else {
            recognizeStatus = 1;
        }
    }

    /**
     * Builds the map sent to the activity on init failure. Example: 10 and "err" give code "10"
     * and msg "err".
     */
    public static HashMap buildResult(int code, String message) {
        HashMap result = new HashMap();
        String codeStr = String.valueOf(code);
        result.put("code", codeStr);
        result.put("msg", message);
        return result;
    }
}
