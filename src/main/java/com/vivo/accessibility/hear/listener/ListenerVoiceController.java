/*
 * Runs online speech recognition. It makes sure the speech SDK and an online recognize engine are
 * initialized, starts a session, records audio itself and feeds it to the engine. Outcomes reach
 * the ASRListener through notifyAsrAction: 0 when a session starts, 1 for a result, 2 for a normal
 * end, -1 for service or init errors, -2 for recorder errors. init() must run first, because it
 * creates recognizeInitStatus and the handler thread. Init callbacks call startRecognize again, so
 * a start requested before the engine was ready runs once it is.
 */
package com.vivo.accessibility.hear.listener;

import android.content.Context;
import android.media.AudioFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.vivo.accessibility.asr.ISpeechSdkInitListener;
import com.vivo.accessibility.asr.SdkStatus;
import com.vivo.accessibility.asr.VoiceSpeechSdk;
import com.vivo.accessibility.asr.control.BaseEngineController;
import com.vivo.accessibility.asr.recognize.AsrInformation;
import com.vivo.accessibility.asr.recognize.IAsrInitListener;
import com.vivo.accessibility.asr.recognize.IAsrRecognizeListener;
import com.vivo.accessibility.asr.recognize.NluInformation;
import com.vivo.accessibility.asr.recognize.RecoginzeEngineCfg;
import com.vivo.accessibility.asr.recognize.RecoginzeEngineFactory;
import com.vivo.accessibility.asr.recognize.engine.BaseReconizeEngine;
import com.vivo.accessibility.lib.audio.AudioRecorderListener;
import com.vivo.accessibility.lib.audio.impl.BaseAudioRecorder;
import com.vivo.accessibility.lib.audio.impl.recorder.NormalRecorder;
import com.vivo.accessibility.lib.listener.ASRListener;
import com.vivo.accessibility.lib.util.Logit;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ListenerVoiceController extends BaseEngineController {

    private static final String TAG = "ListenerVoiceController";

    /**
     * Created only in init(). Every start, reset and init callback reads it, so none of them may
     * run before init().
     */
    public volatile SdkStatus.RecoginzeStatus recognizeInitStatus;

    /**
     * init() sets this to true. It is passed to the SDK on init and required before onInitSuccess
     * creates the online engine.
     */
    public volatile boolean netEnabled = false;//是否初始化联网版本，默认不联网
    /**
     * Checked only in sdkInitListener.onInitSuccess, where true stops creation of the online
     * engine.
     */
    public boolean offline = false;//实际是否处于离线环境

    public String language = "cn";
    public int sampleRate = 16000;

    /**
     * 1 after an end or a plain stop, 2 once a start is issued, 3 while recording, 4 while a
     * requested stop is pending. Both 1 and 4 count as idle.
     */
    public int recognizeState = 1;//语音服务状态
    /**
     * Written by the recorder's status callbacks. resetRecord sets it back to 3, and a start needs
     * 3. The values 5 and 6 are handled as recorder errors.
     */
    public int recordStatus = 3;//录音状态

    public BaseReconizeEngine recognizeEngine;
    public NormalRecorder audioRecorder;//收取录音

    /**
     * Set when the language changes and cleared when a session starts. onEnd uses it to restart
     * instead of reporting.
     */
    public boolean forceChange = false;
    public HandlerThread handlerThread;
    /**
     * Runs on handlerThread and is handed to each new NormalRecorder.
     */
    public Handler recognizeHandler;
    //从外部传入的handler的引用
    public Handler callbackHandler;

    public Context context = null;

    public ASRListener asrListener = null;

    public void setOfflineFlag(boolean offline) {
        this.offline = offline;
    }

    public boolean getOfflineFlag() {
        return offline;
    }

    /**
     * 创建在线版本
     */
    public final void initOnlineEngine() {
        // Marking INITIALIZING first makes later start or onInitSuccess calls skip creating a
        // second engine. The result comes back through asrInitListener, where success triggers
        // startRecognize.
        recognizeInitStatus.setSpeechRecognizeInitStatus(SdkStatus.INITIALIZING);
        Logit.d(TAG, "create web api");
        if (recognizeEngine != null) {
            recognizeEngine.destroyEngine();
        }
        recognizeEngine = RecoginzeEngineFactory.createRecoginzeEngine(context, 3, 2);
        Bundle bundle = RecoginzeEngineCfg.getVoiceBundle(null);
        recognizeEngine.createRecognizeProcess(bundle, asrInitListener);
    }

    public ListenerVoiceController(Context context, Handler handler, ASRListener listener) {
        this.context = context;
        this.callbackHandler = handler;
        this.asrListener = listener;
    }

    public void init() {
        Logit.d(TAG, "init");
        recognizeInitStatus = new SdkStatus.RecoginzeStatus();
        netEnabled = true;
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        // onDestroy removes pending messages and quits this looper.
        recognizeHandler = new Handler(handlerThread.getLooper());
    }

    public boolean isRecognizeIdle() {
        return recognizeState == 1
                || recognizeState == 4;
    }

    public void startRecognize(String language) {
        // For example, with "cn" current and "en" passed while a session records, startRecognize
        // stops it. onEnd then sees forceChange and restarts with "en".
        forceChange = !this.language.equals(language);
        this.language = language;
        startRecognize();
    }

    public void destroyOnlineRecognize() {
        if (recognizeEngine != null) {
            // Only a level-2 engine is destroyed, together with the whole SDK. Other engines just
            // lose the reference, and the next start goes through initialization again.
            if (2 == recognizeEngine.getmLevel()) {
                recognizeEngine.destroyEngine();
                VoiceSpeechSdk.getInstance().destorySDK(); //销毁SDK
            }
            recognizeEngine = null;
        }
    }

    public void releaseRecognizeSource() {
        if (audioRecorder != null) {
            // Released but not set to null here.
            audioRecorder.release();
        }
        destroyOnlineRecognize();
    }

    public ISpeechSdkInitListener sdkInitListener = new ISpeechSdkInitListener() {
        @Override
        public void onInitSuccess() {
            // Same stale-status reset as in startRecognize: a status that is not INITIALIZING,
            // with no initialized engine, drops to UNINITIALIZED.
            if (recognizeInitStatus.getSpeechRecognizeInitStatus() != SdkStatus.INITIALIZING) {
                if (recognizeEngine == null || !recognizeEngine.isInit()) {
                    recognizeInitStatus.setSpeechRecognizeInitStatus(SdkStatus.UNINITIALIZED);
                    Logit.d(TAG, "reset SpeechRecognizeInitStatus");
                }
            }
            // All three conditions must hold. An UNINITIALIZED status ensures an engine that is
            // already initializing is not replaced.
            if (netEnabled
                    && recognizeInitStatus.getSpeechRecognizeInitStatus() == SdkStatus.UNINITIALIZED
                    && !offline) {
                initOnlineEngine();
            }
        }

        @Override
        public void onInitFailed(int errorCode, String errorMSg) {
            Logit.i(TAG, "onInitFailed code:" + errorCode + " msg:" + errorMSg);
            notifyAsrAction(-1, buildErrorMap(errorCode, errorMSg));
        }
    };

    public int getRecognizeStatus() {
        return recognizeState;
    }

    public void startRecognize() {
        Logit.d(TAG, "startRecognize mRecognizeStatu:" + recognizeState + " mRecordStatu:" + recordStatus + " isForceChange:" + forceChange + "  netEnble:" + !offline);

        // A missing or uninitialized engine sends the call into initialization and returns.
        // asrInitListener.onSuccess later calls startRecognize again to carry out the request.
        if (recognizeEngine == null || !recognizeEngine.isInit() || recognizeListener == null) {
            Logit.i(TAG, "startRecognize mCurrentRecognize is null");
            Logit.i(TAG, "initAsrSdkReal : " + recognizeInitStatus + ", isNetEnbale " + netEnabled);
            VoiceSpeechSdk instance = VoiceSpeechSdk.getInstance();
            int speechStatus = instance.getSpeechStatus();
            if (speechStatus == SdkStatus.UNINITIALIZED) {
                initEngine(context, netEnabled, sdkInitListener);
            } else if (speechStatus == SdkStatus.INITIALIZED) {
                instance.setSpeechSdkNet(netEnabled);
                int speechRecognizeInitStatus = recognizeInitStatus.getSpeechRecognizeInitStatus();
                if (speechRecognizeInitStatus != SdkStatus.INITIALIZING) {
                    if (recognizeEngine == null || !recognizeEngine.isInit()) {
                        recognizeInitStatus.setSpeechRecognizeInitStatus(SdkStatus.UNINITIALIZED);
                        Logit.d(TAG, "reset SpeechRecognizeInitStatus");
                    }
                }
                // Checks the status as it stands after the reset.
                if (recognizeInitStatus.getSpeechRecognizeInitStatus() == SdkStatus.UNINITIALIZED) {
                    initOnlineEngine();
                } else {
                    Logit.d(TAG, "online recognize is initializing or has callback!");
                }
            } else {
                Logit.d(TAG, "online sdk is initializing!");
            }
            return;
        }

        // A session starts only from state 1 with recordStatus 3. In state 4, for example, nothing
        // starts until onEnd resets the state.
        boolean isStartRecognizeStatu = 1 == recognizeState && 3 == recordStatus;

        Logit.i(TAG, "startRecognize isStartRecognizeStatu:" + isStartRecognizeStatu);
        if (isStartRecognizeStatu) {
            Bundle bundle = new Bundle();
            sampleRate = 16000;
            // The engine's own recorder is turned off. Audio reaches it only through feedAudioData
            // from audioRecorderListener.
            bundle.putBoolean("key_inner_recorder", false);
            bundle.putInt("key_sample_rate_hz", sampleRate);
            bundle.putInt("key_channel_config", AudioFormat.CHANNEL_IN_MONO);
            bundle.putInt("key_request_mode", 0);
            bundle.putInt("key_audio_format", AudioFormat.ENCODING_PCM_16BIT);
            bundle.putInt("key_session_id", 0);
            bundle.putBoolean("key_opus_enable", true);
            bundle.putInt("key_opus_type", 1);
            bundle.putString("key_language", language);
            bundle.putInt("key_eng_pgsnum", 40);
            bundle.putBoolean("key_punctuation", true);
            Map<String, String> params = new HashMap<>();
            // The engine level travels as JSON, for example {"request_module":"2"} for a level-2
            // engine.
            params.put("request_module", String.valueOf(recognizeEngine.getmLevel()));
            JSONObject phone_passive = new JSONObject(params);
            bundle.putString("business_info", phone_passive.toString());
            // The state is set before the call so a second start cannot begin meanwhile.
            // forceChange is cleared because the new language is now in use.
            recognizeState = 2;
            forceChange = false;
            int ret = recognizeEngine.startRecognize(bundle, recognizeListener);
            Logit.w(TAG, "startRecognize code " + ret);
            // A nonzero code is routed through the recognize listener. onEnd then reports -1 with
            // that code and "ASR SERVICE ERROR", unless the code is 15104 and the recorder was
            // running.
            if (0 != ret) {
                if (recognizeListener != null) { //开始识别时，如果返回不为0，调用IAsrRecognizeListener的onError以做错误处理
                    recognizeListener.onError(recognizeEngine.getEngineType(), ret, "external error!");
                    recognizeListener.onEnd(recognizeEngine.getEngineType());
                }
            } else {
                notifyAsrAction(0, null);
            }
        } else if (forceChange) {
            stopRecoginze();
        }
    }

    public IAsrInitListener asrInitListener = new IAsrInitListener() {
        @Override
        public void onSuccess(int engineType) {
            Logit.d(TAG, "asr init success " + engineType);
            recognizeInitStatus.setSpeechRecognizeInitStatus(SdkStatus.INITIALIZED);
            startRecognize();
        }

        @Override
        public void onFail(int engineType, int errorCode, String errorMsg) {
            Logit.d(TAG, "onInitAsr error ,engine type is : " + engineType + "code is " + errorCode + " ; " + errorMsg);
            // Reset to UNINITIALIZED so the next startRecognize tries initialization again.
            recognizeInitStatus.setSpeechRecognizeInitStatus(SdkStatus.UNINITIALIZED);
            notifyAsrAction(-1, buildErrorMap(errorCode, errorMsg));
        }
    };

    public void stopRecoginze() {
        // With no engine, or an idle state, only the state is forced to 1, and the engine is not
        // called.
        if (recognizeEngine == null || isRecognizeIdle()) {
            recognizeState = 1;
            return;
        }
        // The state stays 4 until the engine's onEnd or onRecordEnd sets it back to 1.
        recognizeState = 4;
        recognizeEngine.stopRecognize();
    }

    public static void resetRecord(ListenerVoiceController controller) {
        if (controller.audioRecorder == null) return;
        Logit.i(TAG, "resetRecord mRecordStatu:" + controller.recordStatus);
        // Detached before release so this controller stops getting the recorder's audio and status
        // callbacks. Setting recordStatus to 3 meets the start condition again.
        controller.audioRecorder.registListener(null);
        controller.recordStatus = 3;
        controller.audioRecorder.release();
        controller.audioRecorder = null;
    }

    public static void handleRecordError(ListenerVoiceController controller, int recordStatus) {
        Logit.i(TAG, "handleRecordError:" + recordStatus);
        // The recordStatus argument is only logged. Every call stops recognition the same way.
        controller.stopRecoginze();
    }

    public final void notifyAsrAction(int action, Object obj) {
        if (asrListener != null) {
            asrListener.onAsrAction(action, obj);
        }
    }

    public final Map<String, String> buildErrorMap(int code, String msg) {
        Map<String, String> errorMap = new HashMap<>();
        errorMap.put("code", String.valueOf(code));
        errorMap.put("msg", msg);

        return errorMap;
    }

    public IAsrRecognizeListener recognizeListener = new IAsrRecognizeListener() {

        // Per-session error state, recorded in onError and consumed and cleared in onEnd.
        public String tag = TAG + "-RecognizeListener ";
        public boolean hasError = false;
        public int errorCode = -1;

        public boolean recorderStarted = false;

        @Override
        public void onRecordStart(int engineType) {
            Logit.i(tag, "onRecordStart type=" + engineType);
            // State 3 is what lets onReceiveAudio feed data to the engine.
            recognizeState = 3;
            hasError = false;
            long duration = System.currentTimeMillis();
            // A new recorder is made whenever the reference is null, which resetRecord ensures
            // after every session.
            if (audioRecorder == null && audioRecorder == null) {
                audioRecorder = new NormalRecorder(context,recognizeHandler, audioRecorderListener);
            }

            if (audioRecorder != null) {
                audioRecorder.startRecord();
            }
        }

        @Override
        public void onRecordEnd(int engineType) {
            Logit.i(tag, "onRecordEnd type=" + engineType);
            // The recorder is reset only if it actually started. The state returns to idle either
            // way.
            if (audioRecorder != null && audioRecorder.isStartRecord()) {
                resetRecord(ListenerVoiceController.this);
            }
            recognizeState = 1;
        }

        @Override
        public void onSpeechStart(int engineType) {
            Logit.i(tag, "onSpeechStart type=" + engineType);
        }

        @Override
        public void onSpeechEnd(int engineType) {
            Logit.i(tag, "onSpeechEnd type=" + engineType);
        }

        @Override
        public void onEvent(int engineType, int eventType, Bundle infos) {
            Logit.d(tag, "onEvent : " + eventType);
        }

        @Override
        public void onError(int engineType, int errorCode, String errorMsg) {
            Logit.i(tag, "engineType " + engineType + " onError : " + errorCode);
            hasError = true;
            this.errorCode = errorCode;

            BaseAudioRecorder recorder = audioRecorder;
            // Captured now because onEnd's resetRecord sets audioRecorder to null before the error
            // is reported.
            recorderStarted = recorder != null && recorder.isStartRecord();
        }

        @Override
        public void onAudioProcess(int engineType, byte[] bytes, int length) {

        }

        @Override
        public void onVolumeChanged(int engineType, int volume) {
        }

        @Override
        public void onAsrResult(int engineType, AsrInformation asrInformation) {
            notifyAsrAction(1, asrInformation);
        }

        @Override
        public void onNluResult(int engineType, NluInformation nluInformation) {
        }

        @Override
        public void onEnd(int engineType) {
            Logit.i(tag, "onEnd engineType:" + engineType);
            recognizeState = 1;
            // Copied before resetRecord overwrites recordStatus with 3, so the recorder-error
            // check below sees the real value.
            int status = recordStatus;
            resetRecord(ListenerVoiceController.this);
            // A pending language change wins: the session restarts and no result or error is
            // reported.
            if (forceChange) {
                startRecognize();
                return;
            }
            if (hasError) {
                int errCode = errorCode;
                boolean hadRecord = recorderStarted;
                hasError = false;
                recognizeState = 1;
                // For example, error 15104 with recording under way is reported as -1 with code
                // -15104. Any other code goes out unchanged with "ASR SERVICE ERROR".
                if (errCode == 15104 && hadRecord) {
                    notifyAsrAction(-1,
                            buildErrorMap(-15104, "ERROR_ASR_RESULT_OUT_TIME"));
                } else {
                    notifyAsrAction(-1, buildErrorMap(errCode, "ASR SERVICE ERROR"));
                }
                recorderStarted = false;
            } else {
                // Without an engine error, a recorder status of 5 or 6 is reported as -2 with that
                // status. Otherwise the session ends normally with 2.
                boolean recordError = (status == 5 || status == 6);
                if (recordError) {
                    notifyAsrAction(-2, buildErrorMap(status, "recoder is error"));
                } else {
                    notifyAsrAction(2, null);
                }
            }
        }
    };

    public AudioRecorderListener audioRecorderListener = new AudioRecorderListener() {
        @Override
        public void onReceiveAudio(byte[] audioData, int size) {
            // Data arrives only while state is 3. Chunks that come during a start or a pending
            // stop are dropped.
            if (recognizeEngine != null && audioData != null
                    && audioData.length > 0 && recognizeState == 3) {
                recognizeEngine.feedAudioData(audioData);
            }
        }

        @Override
        public void onStatus(int status) {
            // Stored first so onEnd can read it.
            recordStatus = status;
            switch (status) {
                case 3:
                    // Status 3 drops the reference without calling release.
                    audioRecorder = null;
                    break;
                case 6:
                    handleRecordError(ListenerVoiceController.this, status);
                    break;
                case 5:
                    // On status 5 a running recognition is stopped and onEnd releases the
                    // recorder; otherwise the recorder is released here.
                    if (3 == recognizeState) {
                        stopRecoginze();
                    } else {
                        resetRecord(ListenerVoiceController.this);
                    }
                    // Runs stopRecoginze again. When the call above already set state 4, this one
                    // finds it idle and sets state 1.
                    handleRecordError(ListenerVoiceController.this, status);
                    break;
                default:
                    break;
            }
        }
    };

    public void onDestroy() {
        Logit.i(TAG, "onDestroy ");
        if (recognizeHandler != null) {
            // Pending work is removed and the looper quits after messages already due. onDestroy
            // only clears references; releaseRecognizeSource is what releases the recorder and
            // engine.
            recognizeHandler.removeCallbacksAndMessages(null);
            recognizeHandler.getLooper().quitSafely();
        }
        if (callbackHandler != null) {
            callbackHandler.removeCallbacksAndMessages(null);
        }
        callbackHandler = null;

        recognizeEngine = null;
        recognizeHandler = null;
    }
}
