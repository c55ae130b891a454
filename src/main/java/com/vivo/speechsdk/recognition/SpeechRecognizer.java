/*
 * Runs one speech-recognition session at a time. initSession picks an ASR service by engine mode
 * and opens a session collector. initEngine loads native libraries and initializes that service.
 * start builds an interceptor chain (record or null record, cache, optional VAD, optional encoder,
 * ASR). Callbacks from the service and the chain are turned into messages for one callback on the
 * module manager's work looper, which moves state from LISTENING to STOPPING or CANCELLING and
 * finally to ENDED. moduleMask and releasedMask record which modules joined and which have ended;
 * their comparison decides when the session closes and when onEnd is sent. initSession must
 * succeed before initEngine or start, but start may run while initEngine is still in progress.
 */
package com.vivo.speechsdk.recognition;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.speechsdk.api.ISpeechEngine;
import com.vivo.speechsdk.api.SpeechError;
import com.vivo.speechsdk.asr.api.ASREngine;
import com.vivo.speechsdk.asr.api.IRecognizer;
import com.vivo.speechsdk.asr.api.IRecognizerProListener;
import com.vivo.speechsdk.asr.api.IUpdateHotWordListener;
import com.vivo.speechsdk.common.module.ModuleManager;
import com.vivo.speechsdk.common.utils.BundleUtils;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.common.utils.StringUtils;
import com.vivo.speechsdk.core.SpeechContext;
import com.vivo.speechsdk.core.chain.InterceptorChain;
import com.vivo.speechsdk.core.debug.DebugConfig;
import com.vivo.speechsdk.core.report.ErrorReporter;
import com.vivo.speechsdk.module.api.asr.ASRConstants;
import com.vivo.speechsdk.module.api.asr.ASRServiceListener;
import com.vivo.speechsdk.module.api.asr.IASRService;
import com.vivo.speechsdk.module.api.asr.ResultInfo;
import com.vivo.speechsdk.module.api.asr.SessionTracker;
import com.vivo.speechsdk.module.api.asr.UpdateHotwordListener;
import com.vivo.speechsdk.module.api.session.EngineInfo;
import com.vivo.speechsdk.module.api.session.ISessionCollect;
import com.vivo.speechsdk.module.api.session.ISessionCollectFactory;
import com.vivo.speechsdk.module.api.session.SessionListener;
import com.vivo.speechsdk.module.api.vad.IVadService;
import com.vivo.speechsdk.module.api.ym.YmFactory;
import com.vivo.speechsdk.hotword.ErrorEndNotifier;
import com.vivo.speechsdk.hotword.HotwordUpdateHandler;
import com.vivo.speechsdk.recognition.interceptor.AsrInterceptor;
import com.vivo.speechsdk.recognition.interceptor.CacheInterceptor;
import com.vivo.speechsdk.recognition.interceptor.EncoderInterceptor;
import com.vivo.speechsdk.recognition.interceptor.NullRecordInterceptor;
import com.vivo.speechsdk.recognition.interceptor.RecordInterceptor;
import com.vivo.speechsdk.recognition.interceptor.VadInterceptor;

import java.io.File;

/**
 * Acts as the client-facing recognizer, as the ASR service's listener and as the session
 * collector's listener. Every method that changes state synchronizes on this instance, so state
 * checks and transitions stay atomic across the caller thread and the work thread.
 */
public class SpeechRecognizer implements IRecognizer, ASRServiceListener, SessionListener {
    /**
     * initCode holds this until initEngine stores the service's init result; start treats it as
     * "init still running" and defers the service start.
     */
    private static final int NO_VALUE = -1;
    private ISessionCollect sessionCollect;
    private InterceptorChain<byte[]> interceptorChain;
    private volatile IASRService asrService;
    private IVadService vadService;

    /**
     * Starts at the cache bit because CacheInterceptor is added on every start; start resets it to
     * this value before adding the record, VAD or encoder bits.
     */
    private volatile int moduleMask = STATE_FLAG_CACHE;
    private final Object lock = new Object();
    /**
     * Collects the module bit carried in arg1 of each EVENT_END message; it is compared with
     * moduleMask to decide when the session is over.
     */
    private volatile int releasedMask = 0;

    /**
     * Engine
     */
    private final ISpeechEngine engine;
    /**
     * Forwards results, events, errors and end to the listener set in start; the reference is kept
     * for the whole engine life.
     */
    private final ErrorEndNotifier listenerProxy;
    /**
     * Overwritten by initSession from key_engine_mode. It selects the ASR service, allows the
     * encoder only in mode 1 and disables VAD in mode 4.
     */
    private int engineMode = 1;
    /**
     * Working State
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_STOPPING = 1;
    private static final int STATE_CANCELLING = 2;
    private static final int STATE_LISTENING = 3;
    private static final int STATE_ENDED = 4;

    /**
     * LISTENING is entered only in start. STOPPING and CANCELLING are set while the chain drains.
     * ENDED is set once, inside EVENT_END, when the session closes.
     */
    private volatile int state = STATE_IDLE;
    /**
     * Set from arg2 of the VAD end message. A value of 1 makes the no-result error a low-network
     * error rather than a no-speech error.
     */
    private int stopReason = 0;
    private volatile long startTime;
    /**
     * Bit 2 means an error was already sent to the listener and bit 4 means a non-empty result
     * arrived; start clears both.
     */
    private volatile int completedMask = 0;
    private Bundle initParams;
    private Bundle startParams;

    private volatile int initCode = NO_VALUE;

    /**
     * Used for a delayed retry of start while a previous session is still draining; it must not
     * share a value with the EVENT codes.
     */
    private static final int MSG_START = 1100;
    private static final int ACTION_START = 1000;
    public static final int EVENT_SPEECH_START = 101;
    public static final int EVENT_SPEECH_END = 102;
    public static final int EVENT_RECORD_START = 103;
    public static final int EVENT_RECORD_END = 104;
    public static final int EVENT_EVENT = 105;
    public static final int EVENT_ERROR = 106;
    public static final int EVENT_END = 107;
    public static final int EVENT_VOLUME = 108;
    public static final int EVENT_TIMEOUT = 109;
    public static final int EVENT_UNUSED_110 = 110;
    public static final int EVENT_UNUSED_111 = 111;
    /**
     * module
     */
    public static final int STATE_FLAG_ASR          = 1 << 0;
    public static final int STATE_FLAG_WAIT_TIMEOUT = 1 << 1;
    public static final int STATE_FLAG_RECORD       = 1 << 2;
    public static final int STATE_FLAG_CACHE        = 1 << 3;
    public static final int STATE_FLAG_VAD          = 1 << 4;
    public static final int STATE_FLAG_ENCODER      = 1 << 5;

    private static final int RESULT_NONE      = 0;
    /**
     * stop passes this to the chain, so it is the same process type 2 that the graceful-stop paths
     * dispatch.
     */
    private static final int RESULT_STOP_CODE = 1 << 1;
    private static final int RESULT_UNUSED_4  = 1 << 2;

    /**
     * Updated by service event 10003. A value of 1003 makes a no-result stop report a quick
     * start-stop or low-network error, depending on session length.
     */
    private int closeCode = 1001;

    /**
     * All messages run here on the work looper. Service callbacks arrive on other threads, so
     * anything touching listener order or the close sequence goes through this callback.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START:
                    // A retried start that fails reports onError. It also sends onEnd unless the
                    // code is 30211, which means a session is currently listening and that
                    // session's own end will arrive later.
                    int code = start(msg.getData(), (IRecognizerProListener) msg.obj);
                    if (code != 0) {
                        listenerProxy.onError(new SpeechError(code), engine.getId());
                        if (code != 30211) {
                            listenerProxy.onEnd(engine.getId());
                        }
                    }
                    break;
                case EVENT_SPEECH_START:
                    SessionTracker.getInstance().track(4);
                    reportEvent(2);
                    listenerProxy.onSpeechStart(engine.getId());
                    break;
                case EVENT_SPEECH_END:
                    reportEvent(4);
                    listenerProxy.onSpeechEnd(engine.getId());
                    // Same monitor as start, stop and cancel, so the listening check and the
                    // switch to STOPPING cannot interleave with them.
                    synchronized (SpeechRecognizer.this) {
                        if (isListening()) {
                            updateStopState();
                            LogUtil.w(TAG, "stop reason | speech stop");
                            // updateStopState leaves CANCELLING untouched, so a cancelled session
                            // keeps process type 3, as in doCancel, while any other session gets
                            // the graceful type 2.
                            dispatchInterceptor(state == STATE_STOPPING ? 2 : 3);
                        }
                    }
                    break;
                case EVENT_RECORD_START:
                    DebugConfig.traceEnd("record start");
                    SessionTracker.getInstance().track(2);
                    reportEvent(1);
                    listenerProxy.onRecordStart(engine.getId());
                    break;
                case EVENT_RECORD_END:
                    reportEvent(5);
                    listenerProxy.onRecordEnd(engine.getId());
                    break;
                case EVENT_EVENT:
                    // 5002 is posted by onEvent for service event 10001; its bundle carries
                    // key_error_code, which is passed to the session collector here before the
                    // client sees the event.
                    if (msg.arg1 == 5002) {
                        Bundle data = (Bundle) msg.obj;
                        int errorCode = data.getInt("key_error_code");
                        reportSessionEvent(21, errorCode, 0, null);
                    }
                    listenerProxy.onEvent(msg.arg1, (Bundle) msg.obj, engine.getId());
                    break;
                case EVENT_VOLUME:
                    listenerProxy.onVolumeChanged(msg.arg1, (byte[]) msg.obj, engine.getId());
                    break;
                case EVENT_ERROR:
                case EVENT_TIMEOUT:
                    reportSessionEvent(16, msg.arg1, 0, null);
                    // A low-network error stops the chain gracefully and sends no onError here.
                    // Every other error cancels the chain with type 3 and is reported to the
                    // listener at most once.
                    if (msg.arg1 == SpeechError.ERROR_RECOGNIZING_LOW_NET) {
                        synchronized (SpeechRecognizer.this) {
                            if (isListening()) {
                                updateStopState();
                                LogUtil.w(TAG, StringUtils.concat("stop reason0 | error ", SpeechError.ERROR_RECOGNIZING_LOW_NET));
                                dispatchInterceptor(state == STATE_STOPPING ? 2 : 3);
                            }
                        }
                    } else {
                        synchronized (SpeechRecognizer.this) {
                            if (isListening()) {
                                updateStopState();
                                LogUtil.w(TAG, "stop reason1 | error " + msg.arg1);
                                dispatchInterceptor(3);
                            }
                        }
                        // bit 2 of completedMask: an error has already been reported
                        if ((!isCompleted(2) && state != STATE_ENDED)) {
                            markCompleted(2);
                            listenerProxy.onError(new SpeechError(msg.arg1, (String) msg.obj) , engine.getId());
                        } else {
                            LogUtil.w(TAG, "stop reason2 | error : " + msg.arg1 + " msg : " + msg.obj);
                        }
                    }
                    LogUtil.w(TAG, "stop reason3 | error : " + msg.arg1 + " msg : " + msg.obj);
                    break;
                case EVENT_END:
                    // Any module end removes the 60-second recognition timeout scheduled by start.
                    handler.removeMessages(EVENT_TIMEOUT);
                    addReleasedFlag(msg.arg1);
                    // Only the VAD end carries a reason in arg2; it is read further down when
                    // picking the no-result error.
                    if (msg.arg1 == STATE_FLAG_VAD) {
                        stopReason = msg.arg2;
                    }

                    // A wait-timeout end cancels the rest of the chain.
                    if (msg.arg1 == STATE_FLAG_WAIT_TIMEOUT) {
                        dispatchInterceptor(3);
                    }
                    LogUtil.i(TAG, String.format("EVENT_END | %d %s all module = %d already release module = %d %s", msg.arg1, describeModule(msg.arg1), moduleMask, releasedMask, String.valueOf(SpeechRecognizer.this.hashCode())));
                    synchronized (SpeechRecognizer.this) {
                        // Close happens when all modules are released after a cancel or error, or
                        // when releasedMask is numerically larger than moduleMask. Example: record
                        // plus cache gives moduleMask 12; ends for record (4), cache (8) and ASR
                        // (1) give releasedMask 13, which is greater than 12, so the session
                        // closes.
                        boolean isAllModuleReleased = moduleMask == releasedMask;
                        boolean isError = state == STATE_CANCELLING || isCompleted(2);
                        if ((releasedMask > moduleMask || (isAllModuleReleased && isError)) && state != STATE_ENDED) {
                            // Type 8 is dispatched only once, because state becomes ENDED just
                            // below and the guard above excludes ENDED.
                            dispatchInterceptor(8);
                            // bit 4: a result arrived, bit 2: an error was already reported
                            if (!isCompleted(4) && !isCompleted(2) && state == STATE_STOPPING) {
                                long duration = System.currentTimeMillis() - startTime;
                                SpeechError error;
                                if (closeCode == 1003) {
                                    if (duration < 1000) {
                                        error = new SpeechError(SpeechError.ERROR_QUICK_START_STOP);
                                    } else {
                                        error = new SpeechError(SpeechError.ERROR_RECOGNIZING_LOW_NET);
                                    }
                                } else if (isVadRequired()) {
                                    if (stopReason == 1) {
                                        error = new SpeechError(SpeechError.ERROR_RECOGNIZING_LOW_NET);
                                    } else {
                                        error = new SpeechError(SpeechError.ERROR_NO_SPEAK);
                                    }
                                } else {
                                    error = new SpeechError(SpeechError.ERROR_NO_SPEAK);
                                }
                                listenerProxy.onError(error, engine.getId());
                                LogUtil.w(TAG, StringUtils.concat("error no result ", error.getCode()));
                            }

                            state = STATE_ENDED;
                            reportEvent(10);

                            LogUtil.i(TAG, "session end");

                            // With a session collector, onEnd is sent later from
                            // onSessionFinished; without one, it is sent here, once.
                            if (sessionCollect == null) {
                                ErrorReporter.getInstance().reportCode(10006, 0);

                                listenerProxy.onEnd(engine.getId());
                                LogUtil.i(TAG, "onEnd 1");
                            }
                        }
                    }

                    break;
            }
            return false;
        }
    };

    private final Handler handler;

    private static final String TAG = "Recognizer";

    /**
     * The handler is bound to the module manager's work looper, so every message and timeout runs
     * on that single thread.
     */
    public SpeechRecognizer(ASREngine.Builder builder) {
        engine = builder.getEngine();
        listenerProxy = new ErrorEndNotifier(ModuleManager.getInstance().getSpeechContext().getContext());
        handler = new Handler(ModuleManager.getInstance().workLooper(), callback);
    }

    @Override
    public synchronized void cancel() {
       doCancel(22);
    }

    @Override
    public void destroy() {
        boolean releaseDelay = isListening();
        doCancel(23);
        LogUtil.i(TAG, "start destroy");
        // With no chain, the service is destroyed directly; otherwise chain process type 5 is sent
        // so the interceptors handle teardown.
        if (interceptorChain == null) {
            if (asrService != null) {
                asrService.destroy();
            }
        } else {
            dispatchInterceptor(5);
        }
        if (sessionCollect != null) {
            sessionCollect.release();
        }
        if (releaseDelay) {
            DebugConfig.traceBegin("destroy delay");
        }
    }

    @Override
    public void doAction(int action, Bundle params) {
        if (asrService != null) {
            asrService.action(action, params);
        }
    }

    @Override
    public void feedAudioData(byte[] data, int len) {
        // Audio is accepted only while LISTENING; data fed during STOPPING or CANCELLING is
        // dropped. It enters the chain with attribute 4.
        if (state == STATE_LISTENING) {
            pushAudio(4, data);
        }
    }

    @Override
    public boolean isListening() {
        // STOPPING and CANCELLING count as listening, so start waits and stop or cancel still act
        // while the chain drains.
        return state == STATE_LISTENING || state == STATE_CANCELLING || state == STATE_STOPPING;
    }

    /**
     * 外部asr组件会回调进来
     *
     * @param code 异常码
     * @param msg  错误描述
     */
    @Override
    public void onError(int code, String msg) {
        // Always queued through the handler, even when called on the work thread, so errors are
        // handled in message order.
        handler.obtainMessage(EVENT_ERROR, code, RESULT_NONE, msg).sendToTarget();
    }

    /**
     * 外部asr组件会回调进来
     *
     * @param eventId 事件标识
     * @param bundle  数据
     */
    @Override
    public void onEvent(int eventId, Bundle bundle) {
        LogUtil.i(TAG, "module event " + ASRConstants.eventName(eventId) + " " + StringUtils.toString(bundle));
        // Maps service event ids to client events. Most go through postMessage; 10003 only records
        // the close code, 10004 reports the ASR module end, and 10012 calls the listener directly
        // on the calling thread.
        switch (eventId) {
            case 10001:
                int initErrorCode = bundle.getInt("key_error_code");
                SessionTracker.getInstance().error(initErrorCode);
                postMessage(EVENT_EVENT, 5002, 0, bundle);
                break;
            case 10002:
                reportSessionEvent(7, 0, 0, bundle.getString(
                        "key_sid"));
                SessionTracker.getInstance().track(7);
                postMessage(EVENT_EVENT, 5003, 0, bundle);
                break;

            case 10003:
                closeCode = bundle.getInt("key_close_code");
                break;

            case 10004:
                postMessage(EVENT_END, STATE_FLAG_ASR, 0, null);
                break;

            case 10007:
                postMessage(EVENT_EVENT, 6000, 0, bundle);
                break;

            case 10009:
                postMessage(EVENT_EVENT, 5009, 0, bundle);
                break;

            case 10010:
                int netReuse = bundle.getInt("key_net_reuse");
                SessionTracker.getInstance().track(5, netReuse);
                reportSessionEvent(17, netReuse, 0, null);
                break;

            case 10011:
                SessionTracker.getInstance().track(6);
                reportSessionEvent(20, 0, 0, bundle);
                break;

            case 10012:
                if (listenerProxy != null) {
                    listenerProxy.onEvent(5011, null, engine.getId());
                }
                break;

            case 10013:
                reportSessionEvent(19, 0, 0, bundle);
                break;

            case 10014:
                postMessage(EVENT_EVENT, 5015, 0, bundle);
                break;

            default:
                break;
        }
    }

    /**
     * 外部asr组件会回调进来
     *
     * @param result 结果信息
     */
    @Override
    public void onResult(ResultInfo result) {
        // Results are dropped once an error has been reported. An empty JSON is still sent to the
        // collector but returns before bit 4 is set, so it does not count as a result.
        SessionTracker.getInstance().track(8);
        if (isCompleted(2)) {
            LogUtil.w(TAG, "drop onResult | " + result.toString());
        } else {
            if (LogUtil.isPrivateLog()) {
                LogUtil.v(TAG, "onResult | " + result.toString());
            }
            // Type 2 results skip session event 6 and are counted below with event 15 instead.
            if (result.mResType != 2) {
                reportSessionEvent(6, result.mIsLast ? 1 : 0, engineMode, result.mResultJson);
            }
            if (TextUtils.isEmpty(result.mResultJson)) {
                return;
            }
            // Setting bit 4 stops EVENT_END from sending a no-result error for this session.
            markCompleted(4);

            listenerProxy.onResult(result.mResType, result.mResultJson, engine.getId());
            // The chain gets attribute 7 with 1 for a final result and 0 otherwise.
            pushStateChange(7, result.mIsLast ? 1 : 0);

            // A final type 1 result reports its VAD code. Code 10008 also raises client event 5008
            // before the graceful stop.
            if (result.mResType == 1 && result.mIsLast) {
                reportSessionEvent(14, result.mVadCode, 0, null);
                if (result.mCode == 10008) {
                    listenerProxy.onEvent(5008, null, engine.getId());
                }
                synchronized (SpeechRecognizer.this) {
                    if (isListening()) {
                        updateStopState();
                        LogUtil.i(TAG, "stop reason | isLast=true vadCode=" + result.mVadCode);
                        dispatchInterceptor(state == STATE_STOPPING ? 2 : 3);
                    }
                }
            }

            // A final type 2 result ends the session the same way as a final type 1 result.
            if (result.mResType == 2) {
                reportEvent(15);
                if (result.mIsLast) {
                    synchronized (SpeechRecognizer.this) {
                        if (isListening()) {
                            updateStopState();
                            LogUtil.i(TAG, "stop reason | get nlu");
                            dispatchInterceptor(state == STATE_STOPPING ? 2 : 3);
                        }
                    }
                }
            }

            // A type 0 result stops the session either on code 9 or when it is final.
            if (result.mResType == 0 &&
                    (result.mCode == 9 || result.mIsLast)) {
                synchronized (SpeechRecognizer.this) {
                    if (isListening()) {
                        updateStopState();
                        LogUtil.i(TAG, "stop reason | lasr code=9");
                        dispatchInterceptor(state == STATE_STOPPING ? 2 : 3);
                    }
                }
            }
        }
    }

    @Override
    public void onSessionFinished(Bundle params) {
        // Called by the session collector after it finishes. When a collector exists, this is the
        // path by which the listener gets event 5010 and onEnd.
        ErrorReporter.getInstance().reportParams(10006, params);

        listenerProxy.onEvent(5010, params, engine.getId());
        listenerProxy.onEnd(engine.getId());
        if (params != null) {
            LogUtil.i(TAG, "onEnd | " + params.toString());
        } else {
            LogUtil.i(TAG, "onEnd | null");
        }
        // Ends the "destroy delay" trace that destroy starts when it was called during an active
        // session.
        if (engine.isDestroy()) {
            DebugConfig.traceEnd("destroy delay");
            LogUtil.w(TAG, "destroy thread delay");
        }
    }

    @Override
    public int start(Bundle extras, IRecognizerProListener listener) {
        synchronized (SpeechRecognizer.this) {
            if (initCode != -1 && initCode != 0) {
                return 30001;
            }

            if (state == STATE_LISTENING) {
                return 30211;
            }

            // While the previous session drains, the request is queued 50 ms later, replacing any
            // queued retry, and 0 is returned. The retry calls start again and repeats until state
            // leaves STOPPING and CANCELLING.
            if (state == STATE_STOPPING || state == STATE_CANCELLING) {
                handler.removeMessages(MSG_START);
                Message message = Message.obtain(handler, MSG_START);
                message.setData(extras);
                message.obj = listener;
                LogUtil.w(TAG, "waiting onEnd then start !!!");
                handler.sendMessageDelayed(message, 50);
                return 0;
            }

            DebugConfig.traceBegin("record start");
            // Parameter checks run on the merged bundle, so a start key may rely on a value given
            // at init.
            this.startParams = new Bundle(extras);
            BundleUtils.merge(startParams, initParams);
            int code = ParamsChecker.checkStartParams(startParams);
            if (code != 0) {
                return code;
            }

            SessionTracker.getInstance().track(1);
            sessionCollect.setSessionListener(this);
            reportSessionEvent(0, 0, 0, startParams);

            // Per-session bookkeeping is reset here; values from an earlier session would
            // otherwise affect the close decision.
            moduleMask = STATE_FLAG_CACHE;
            releasedMask = 0;
            completedMask = 0;
            listenerProxy.setListener(listener);
            state = STATE_LISTENING;
            startTime = System.currentTimeMillis();

            // Interceptors are added in the order record, cache, VAD, encoder, ASR, and the chain
            // posts through the same handler.
            interceptorChain = new InterceptorChain<>(handler, startParams);

            boolean innerRecord = this.startParams.getBoolean("key_inner_record", true);
            boolean volumEnable = this.startParams.getBoolean("key_volume_enable", true);

            StringBuilder debugInfo = new StringBuilder();
            debugInfo.append("add chain ");
            // Internal recording (the default) adds the RECORD bit. External audio from
            // feedAudioData uses NullRecordInterceptor and adds no bit.
            if (innerRecord) {
                interceptorChain.addInterceptor(new RecordInterceptor());
                addModuleFlag(STATE_FLAG_RECORD);
                debugInfo.append("RecordInterceptor ");
            } else {
                debugInfo.append("NullRecordInterceptor ");
                interceptorChain.addInterceptor(new NullRecordInterceptor());
            }

            interceptorChain.addInterceptor(new CacheInterceptor(volumEnable, false, sessionCollect));
            debugInfo.append("CacheInterceptor ");

            // VAD is added only when enabled, the engine mode is not 4, and either request mode is
            // nonzero or denoise is set; a missing VAD service aborts start with 11000 and puts
            // the state back to IDLE without an unstarted chain.
            if (isVadRequired()) {
                vadService = (IVadService)
                        ModuleManager.getInstance().getService("Vad", startParams, ModuleManager.getInstance().workLooper());
                if (vadService == null) {
                    interceptorChain = null;
                    state = STATE_IDLE;
                    return 11000;
                }
                interceptorChain.addInterceptor(new VadInterceptor(vadService, engineMode, sessionCollect));
                addModuleFlag(STATE_FLAG_VAD);
                debugInfo.append("VadInterceptor ");
            }

            // The encoder is used only in engine mode 1 with encoding enabled, which is the
            // default; key_opus_type defaults to 1.
            boolean encode = this.startParams.getBoolean("key_encode_enable", true);
            if (encode && engineMode == 1) {
                int opusType = this.startParams.getInt("key_opus_type", 1);
                interceptorChain.addInterceptor(new EncoderInterceptor(opusType, sessionCollect));
                addModuleFlag(STATE_FLAG_ENCODER);
                debugInfo.append("EncoderInterceptor ");
            }

            interceptorChain.addInterceptor(new AsrInterceptor(asrService, this.startParams, ModuleManager.getInstance().workLooper()));
            // Process type 0 goes out after all interceptors are in place. Type 1 follows only
            // after the service starts.
            interceptorChain.fireProcess(0);
            debugInfo.append("ASRInterceptor ");

            asrService.action(ACTION_START, this.startParams);

            // While initCode is still -1, the service start is left to initEngine, which fires
            // type 1 itself if the session is still LISTENING.
            if (initCode == 0) {
                code = asrService.start(startParams);
                if (code == 0) {
                    interceptorChain.fireProcess(1);
                    boolean infinite = this.startParams.getBoolean("key_infinite", false);
                    int requestMode = this.startParams.getInt("key_request_mode");
                    // The timeout applies only when key_request_mode is nonzero and key_infinite
                    // is false; its message carries 30205 in arg1.
                    if (requestMode != 0 && !infinite) {
                        //超过60秒依然没有返回则认为识别服务错误。
                        Message message = Message.obtain(handler, EVENT_TIMEOUT, 30205, 0);
                        handler.sendMessageDelayed(message, 60 * 1000L);
                    }
                    if (this.startParams.containsKey("key_delay_crash_for_test")) {
                        int crashDelay = this.startParams.getInt("key_delay_crash_for_test");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                throw new NullPointerException("key_delay_crash_for_test");
                            }
                        }, crashDelay);
                    }
                } else {
                    // A failed service start marks the error as reported and cancels the chain;
                    // the code goes back to the caller.
                    markCompleted(2);
                    interceptorChain.fireProcess(3);
                }
            }

            ErrorReporter.getInstance().reportParams(10004, this.startParams);
            LogUtil.i(TAG, debugInfo.toString());


            // When init is still pending, this is the 0 from the parameter check, not a service
            // result.
            return code;
        }
    }

    @Override
    public synchronized void stop() {
        if (isListening()) {
            LogUtil.i(TAG, "doStop = " + state);
            handler.removeMessages(MSG_START);
            reportEvent(11);
            dispatchInterceptor(RESULT_STOP_CODE);
            updateStopState();
        }
    }

    @Override
    public void updateHotWord(Bundle params, IUpdateHotWordListener listener) {
        if (asrService != null) {
            // The result is delivered on the main looper. With no service, nothing happens and the
            // listener is never called.
            final HotwordUpdateHandler hotwordHandler = new HotwordUpdateHandler(ModuleManager.getInstance().getSpeechContext().getContext().getMainLooper(), listener);
            asrService.updateHotWord(params, new UpdateHotwordListener() {
                @Override
                public void onError(int code, String msg) {
                    hotwordHandler.onError(code, msg);
                }

                @Override
                public void onSuccess() {
                    hotwordHandler.onSuccess();
                }
            });
        }
    }

    /**
     * Used only to label EVENT_END logs; an unknown flag gives an empty string.
     */
    private String describeModule(int module) {
        String info = "";
        switch (module) {
            case STATE_FLAG_ASR:
                info = "asr stoped !! ";break;
            case STATE_FLAG_WAIT_TIMEOUT:
                info = "wait timeout !! ";break;
            case STATE_FLAG_RECORD:
                info = "record stoped !! ";break;
            case STATE_FLAG_CACHE:
                info = "cache stoped !! ";break;
            case STATE_FLAG_VAD:
                info = "vad stoped !! ";break;
            case STATE_FLAG_ENCODER:
                info = "encoder stoped !! ";break;
            default:
                break;
        }
        return info;
    }
    /**
     * Reads startParams, so it is only valid after start has set them. Example: VAD enabled,
     * request mode 0 and no denoise gives false; engine mode 4 always gives false.
     */
    private boolean isVadRequired() {
        boolean vad_enable = startParams.getBoolean("key_vad_enable", true);
        int mode = startParams.getInt("key_request_mode");
        boolean denoise = startParams.getBoolean("key_denoise");
        if (vad_enable && engineMode != 4) {
            return mode != 0 || denoise;
        }
        return false;
    }

    /**
     * The parameter named state is a chain attribute, not the recognizer field. The lock keeps the
     * chain from being replaced mid-call.
     */
    private synchronized void pushAudio(int state, byte[] data) {
        if (interceptorChain != null) {
            interceptorChain.fireData(state, data, 0, 0);
        }
    }

    private synchronized void pushStateChange(int state, int value) {
        pushToChain(state, value, 0);
    }

    public synchronized void pushToChain(int chainAttr, int arg1,  int arg2) {
        if (interceptorChain != null) {
            interceptorChain.fireData(chainAttr, null, arg1, arg2);
        }
    }

    private void postEvent(int what) {
        postMessage(what, 0, 0, null);
    }

    /**
     * 当前线程为工作线程时直接处理，否则投递到工作线程
     */
    private void postMessage(int what, int arg1, int arg2, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        if (Looper.myLooper() == handler.getLooper()) {
            callback.handleMessage(msg);
        } else {
            handler.sendMessage(msg);
        }
    }

    private void reportEvent(int event) {
        reportSessionEvent(event, 0, 0, null);
    }

    private void dispatchInterceptor(int type) {
        // Same monitor as the synchronized methods, so it can be reached from stop and doCancel
        // without blocking.
        synchronized (this) {
            if (interceptorChain != null) {
                interceptorChain.fireProcess(type);
            }
        }
    }

    private void updateStopState() {
        // CANCELLING is never downgraded to STOPPING, so a cancel keeps its type 3 handling.
        if (state != STATE_STOPPING && state != STATE_CANCELLING) {
            state = STATE_STOPPING;
        }
    }

    /**
     * Bits are only ever added here; start is the only place that clears them.
     */
    private void markCompleted(int state) {
        completedMask |= state;
    }

    private boolean isCompleted(int state) {
        return (completedMask & state) != 0;
    }

    /**
     * The mask updates are guarded by a separate lock, while the EVENT_END check reads them
     * through their volatile fields.
     */
    private void addModuleFlag(int module_flag) {
        synchronized (lock) {
            moduleMask |= module_flag;
        }
    }

    private void addReleasedFlag(int module_flag) {
        synchronized (lock) {
            releasedMask |= module_flag;
        }
    }

    private void reportSessionEvent(int event, int arg1, int arg2, Object obj) {
        if (sessionCollect != null) {
            sessionCollect.event(event, arg1, arg2, obj);
        }
    }

    /**
     * init
     */

    private EngineInfo buildEngineInfo(String bizName) {
        // The SDK version and package default to empty strings when the speech context lacks them.
        SpeechContext speechContext = ModuleManager.getInstance().getSpeechContext();
        EngineInfo enginInfo = new EngineInfo();
        enginInfo.bizName = bizName;
        enginInfo.ent = engineMode;
        enginInfo.mdName = "asr";
        enginInfo.mdVersion = speechContext.getString("key_sdk_version", "");
        enginInfo.initStartTime = System.currentTimeMillis();
        enginInfo.mPkg = speechContext.getString("key_package", "");
        return enginInfo;
    }


    /**
     * 初始化参数
     */
    public int initSession(Bundle extras) {
        // The session collector is created before the parameter check, so it exists even when the
        // check fails. Modes map to services as follows: 1 online, 2 offline, 3 and 5 mixer, 4 the
        // Ym factory, 6 IPC; any other mode returns 30113. A missing session factory or service
        // returns 11000.
        ISessionCollectFactory sessionFactory =
                (ISessionCollectFactory) ModuleManager.getInstance().getFactory("Session");
        if (sessionFactory == null) {
            LogUtil.w(TAG, "session module not found ");
            return 11000;
        }
        this.sessionCollect = sessionFactory.getAsrSessionCollect(engine.getId());
        this.sessionCollect.init(extras, ModuleManager.getInstance().workLooper());

        initParams = new Bundle();
        //合并配置
        BundleUtils.merge(initParams, extras);
        int code = ParamsChecker.checkInitParams(initParams);
        if (code != 0) {
            return code;
        }

        //根据引擎模式初始化可用服务
        engineMode = initParams.getInt("key_engine_mode", 1);
        if (engineMode == 1) {
            asrService = (IASRService) ModuleManager.getInstance().getService
                    ("ASROnline", initParams, ModuleManager.getInstance().workLooper());
        } else if (engineMode == 2) {
            asrService = (IASRService) ModuleManager.getInstance().getService
                    ("ASROffline", initParams, ModuleManager.getInstance().workLooper());
        } else if (engineMode == 3 || engineMode == 5) {
            asrService = (IASRService) ModuleManager.getInstance().getService
                    ("ASRMixer", initParams, ModuleManager.getInstance().workLooper());
        } else if (engineMode == 4) {
            YmFactory ymFactory = (YmFactory) ModuleManager.getInstance().getFactory("Ym");
            if (ymFactory != null) {
                asrService = ymFactory.createASRService(initParams);
            }
        } else if (engineMode == 6) {
            asrService = (IASRService) ModuleManager.getInstance().getService
                    ("ASRIpc", initParams, ModuleManager.getInstance().workLooper());

        } else {
            return 30113;
        }

        if (asrService == null) {
            LogUtil.w(TAG, "asr module not found ");
            return 11000;
        } else {
            return 0;
        }
    }

    private void loadNativeLibraries(String packagePath) {
        // Loads each entry of the directory, without recursion. An exception on one file is logged
        // and the loop moves on to the next.
        if (TextUtils.isEmpty(packagePath)) {
            return ;
        }
        File file = new File(packagePath);
        if (!file.isDirectory()) {
            return ;
        }
        File files[] = file.listFiles();
        if (files == null || files.length == 0) {
            return ;
        }
        for (int i = 0; i < files.length; ++i) {
            try {
                LogUtil.i(TAG, files[i].getAbsolutePath());
                System.load(files[i].getAbsolutePath());
            } catch (Exception e) {
                LogUtil.w(TAG, "System load faild " + files[i].getAbsolutePath());
            }
        }
    }

    /**
     * Reasons 22 (cancel) and 23 (destroy) are sent to the collector. The chain gets type 3 before
     * state becomes CANCELLING, and any queued retried start is dropped.
     */
    private synchronized void doCancel(int reason) {
        if (isListening()) {
            LogUtil.i(TAG, "doCancel = " + state + " reason = " + reason);
            handler.removeMessages(MSG_START);
            reportEvent(reason);
            dispatchInterceptor(3);
            state = STATE_CANCELLING;
        }
    }

    /**
     * Requires initSession to have set initParams and asrService. The business name falls back to
     * key_appid when empty.
     */
    public int initEngine() {
        String businessName = initParams.getString("key_business_name", "");
        String appid = initParams.getString("key_appid");
        String resourcePath = initParams.getString("key_native_library");
        // 加载so库函数
        loadNativeLibraries(resourcePath);
        reportSessionEvent(12, 0, 0,
                buildEngineInfo(TextUtils.isEmpty(businessName) ? appid : businessName));
        // Init runs outside the lock so a start during init is not blocked; that start sees
        // initCode -1 and leaves the service start to the block below.
        int initCode = asrService.init(initParams, this);
        synchronized (SpeechRecognizer.this) {
            this.initCode = initCode;
            // If start already ran, an init failure becomes EVENT_ERROR with the init code.
            // Otherwise the service is started with the saved start parameters, and type 1 is
            // fired on success.
            if (state == STATE_LISTENING) {
                if (this.initCode != 0) {
                    handler.obtainMessage(EVENT_ERROR, this.initCode, RESULT_NONE).sendToTarget();
                    LogUtil.w(TAG, "stop reason | engine init failed code " + this.initCode);
                } else {
                    int ret = asrService.start(startParams);
                    if (ret != 0) {
                        handler.obtainMessage(EVENT_ERROR, ret, RESULT_NONE).sendToTarget();
                        LogUtil.w(TAG, "stop reason | engine start failed ");
                    } else {
                        LogUtil.i(TAG, "fireProcess EVENT_START on engine ready");
                        interceptorChain.fireProcess(1);
                    }
                }
            } else {
                LogUtil.w(TAG, "engine init | "  + this.initCode);
            }
        }

        reportSessionEvent(13, this.initCode, 0, null);

        ErrorReporter.getInstance().reportParams(10003, initParams);
        return this.initCode;
    }
}
