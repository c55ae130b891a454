/*
 * Runs one speech-recognition request for a pooled service instance. init binds the engine and
 * listener and sets the ready state. startRecognize validates the request bundle and returns the
 * first failing check's code; otherwise it builds a RecognizeConfig, starts a RecognizeSession
 * wired to recorderCallback and engineCallback, and registers itself in the engine's JobManager,
 * which blocks further starts while the entry exists. The callbacks move an integer state forward
 * (1 record start, 2 recording, 3 ASR start, 5 error, 6 recognition end) and hand every listener
 * call to the engine's UI handler as a posted runnable. After state 6, a posted runnable ends the
 * session and returns the instance to the pool.
 */
package com.vivo.speechsdk.core.vivospeech.asr.impl;

import android.media.AudioFormat;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.speechsdk.base.utils.BbklogReceiver;
import com.vivo.speechsdk.base.utils.LogUtil;
import com.vivo.speechsdk.base.utils.NetworkUtil;
import com.vivo.speechsdk.core.internal.audio.data.AudioRecorderDataProvider;
import com.vivo.speechsdk.core.internal.audio.data.DefaultAudioProvider;
import com.vivo.speechsdk.core.internal.datatrack.DataTracker;
import com.vivo.speechsdk.core.internal.exception.ServerRemoteException;
import com.vivo.speechsdk.core.internal.exception.SpeechException;
import com.vivo.speechsdk.core.internal.store.IFileStore;
import com.vivo.speechsdk.core.internal.store.TextFileStore;
import com.vivo.speechsdk.core.portinglayer.bean.AsrInfo;
import com.vivo.speechsdk.core.portinglayer.bean.NluInfo;
import com.vivo.speechsdk.core.portinglayer.service.AsrService;
import com.vivo.speechsdk.core.portinglayer.service.IRecognizeListener;
import com.vivo.speechsdk.core.portinglayer.service.IUpdateHotWordListener;
import com.vivo.speechsdk.core.vivospeech.asr.BaseAsrService;
import com.vivo.speechsdk.core.vivospeech.asr.EngineCallback;
import com.vivo.speechsdk.core.vivospeech.asr.JobManager;
import com.vivo.speechsdk.core.vivospeech.asr.RecorderCallback;
import com.vivo.speechsdk.core.vivospeech.asr.RecognizeSession;
import com.vivo.speechsdk.core.vivospeech.asr.VivoAsrSpeechCore;
import com.vivo.speechsdk.core.vivospeech.asr.VivoRecognizeEngine;
import com.vivo.speechsdk.core.vivospeech.asr.exception.VivoRecognizeException;
import com.vivo.speechsdk.core.vivospeech.net.bean.WsAsrResult;
import com.vivo.speechsdk.core.vivospeech.net.bean.WsLasrResult;
import com.vivo.speechsdk.core.vivospeech.net.bean.WsNluResult;
import com.vivo.speechsdk.core.vivospeech.net.bean.WsResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 语音识别引擎
 */
public class VivoAsrServiceImpl extends BaseAsrService implements AsrService {

    private static final String TAG = "VivoAsrServiceImpl";

    /**
     * Created anew by each successful startRecognize; feed, stop and cancel do nothing while it is
     * null.
     */
    public RecognizeSession mRecognizeSession;
    /**
     * Set by init; callbacks read it on their own threads but call it only inside runnables posted
     * to the engine's UI handler.
     */
    public IRecognizeListener mRecognizeListener;
    /**
     * Set by init and cleared when the finished instance is returned to the pool; each callback
     * re-reads it into a local and posts only when that local is non-null.
     */
    public VivoRecognizeEngine mRecognizeEngine;
    /**
     * Wall-clock millis taken right after the session starts; reset to 0 on cleanup and printed as
     * the start time in the debug log line.
     */
    public long startTime;
    /**
     * Session id from the websocket handshake result; reset to an empty string on cleanup.
     */
    public String sessionId;
    /**
     * Text of the latest ASR or Lasr result, overwritten by each partial result and reset to an
     * empty string on cleanup.
     */
    public String resultText;

    /**
     * Must run before startRecognize: it stores the engine and listener and sets STATE_READY, the
     * only state in which onRecordStart is accepted.
     */
    public void init(VivoRecognizeEngine vivoRecognizeEngine, VivoAsrRequest vivoAsrRequest, IRecognizeListener recognizeListener) {
        super.init(vivoAsrRequest);
        this.mRecognizeEngine = vivoRecognizeEngine;
        this.mRecognizeListener = recognizeListener;
        setState(STATE_READY);
    }

    @Override
    public synchronized int startRecognize() {
        LogUtil.i(TAG, "startRecognize");
        // 提前定义返回值 提前return
        if (appContext == null) return 30100;
        //快速检测
        if (!mRecognizeEngine.isInit()) return 30001;
        // The network check is on unless the bundle sets key_network_check_enable to false; with
        // the check off, a missing network does not block the start.
        boolean netWorkCheckEnable = appContext.getBundle().getBoolean("key_network_check_enable", true);
        if (!NetworkUtil.getInstance().isNetWorkAvailable() && netWorkCheckEnable) {
            return 15001;
        }

        //引擎正在识别检测
        SpeechException netWorkAvailable = null;
        // Any entry still in the job manager blocks the start, including one not yet removed by
        // cancel or recognition end. Only the 30211 code is returned; the exception object is
        // never thrown.
        if (mRecognizeEngine != null && mRecognizeEngine.getJobManager() != null && !mRecognizeEngine.getJobManager().jobs.isEmpty()) {
            netWorkAvailable = new VivoRecognizeException(30211, "last job not finished,have a job in list");
        }

        if (netWorkAvailable != null) {
            return netWorkAvailable.getCode();
        }
        // State 7 is set after the instance was returned to the pool, so a released instance
        // reports -1 until init resets its state.
        if (getState() == 7) {
            LogUtil.w(TAG, "state not right, is = " + getState());
            return -1;
        }


        // A provider supplied in the context wins. Only without one are the recorder keys read,
        // and each missing or unsupported value returns its own code.
        DefaultAudioProvider mDefaultAudioProvider = null;
        if (appContext.getDefaultAudioProvider() != null) {
            mDefaultAudioProvider = appContext.getDefaultAudioProvider();
        } else {
            // session bundle 检测
            int sessionId = appContext.getBundle().getInt("key_session_id", -1);
            if (sessionId == -1) {
                return 30101;
            }
            int audioSourse = appContext.getBundle().getInt("key_audio_source", -1);
            if (audioSourse == -1) {
                return 30102;
            }
            int sampleRateInHz = appContext.getBundle().getInt("key_sample_rate_hz", -1);
            // Only 16000 Hz is accepted; for example, 8000 or an absent key (-1) returns 30103.
            if (!(sampleRateInHz == 16000)) {
                return 30103;
            }
            int channelConfig = appContext.getBundle().getInt("key_channel_config", -1);
            // Only mono input passes; stereo or an absent key returns 30104.
            if (!(channelConfig == AudioFormat.CHANNEL_IN_MONO)) {
                return 30104;
            }
            int audioFormat = appContext.getBundle().getInt("key_audio_format", 0);
            // 0 is the default here, so an unset format counts as missing.
            if (audioFormat == 0) {
                return 30105;
            }
            mDefaultAudioProvider = new AudioRecorderDataProvider(audioSourse, sampleRateInHz, channelConfig, audioFormat, sessionId);
        }


        // module 检测
        boolean moduleVadEnable = VivoRecognizeEngine.getVadModuleEnable();
        boolean moduleOpusEnable = VivoRecognizeEngine.getOpusModuleEnable();

        // Both stay 0 unless the mode switch below sets them; nluTimeOut is set only in mode 2.
        int nluTimeOut = 0;
        int asrTimeOut = 0;

        //mode 检测
        int mode = appContext.getBundle().getInt("key_request_mode", -1);
        // Mode 0 takes the ASR timeout unchecked, defaulting to Integer.MAX_VALUE. Mode 1 needs an
        // ASR timeout in 500..60000 ms. Mode 2 needs both NLU and ASR timeouts in that range, with
        // NLU checked first. Any other value, including an absent key (-1), returns 30111.
        // Example: mode 2 with NLU 3000 and ASR 70000 fails with 30108.
        switch (mode) {
            case 0:
                asrTimeOut = appContext.getBundle().getInt("key_asr_time_out", Integer.MAX_VALUE);
                break;
            case 1:
                asrTimeOut = appContext.getBundle().getInt("key_asr_time_out", 0);
                if (!(asrTimeOut >= 500 && asrTimeOut <= 60000)) {
                    return 30108;
                }
                break;
            case 2:
                nluTimeOut = appContext.getBundle().getInt("key_nlu_time_out", 0);
                if (!(nluTimeOut >= 500 && nluTimeOut <= 60000)) {
                    return 30107;
                }
                asrTimeOut = appContext.getBundle().getInt("key_asr_time_out", 0);
                if (!(asrTimeOut >= 500 && asrTimeOut <= 60000)) {
                    return 30108;
                }
                break;
            default:
                return 30111;

        }

        //vad 检测
        boolean vadEnable = appContext.getBundle().getBoolean("key_vad_enable", true);
        boolean opusEnable = appContext.getBundle().getBoolean("key_opus_enable", true);
        int vadFrontTimeout = appContext.getBundle().getInt("key_vad_front_time", 0);
        int vadEndTimeout = appContext.getBundle().getInt("key_vad_end_time", 0);
        // Timeouts are range-checked only when both the request and the VAD module enable VAD.
        // Otherwise the raw values, 0 if unset, are copied into the config unchecked. Example:
        // front 300 with VAD on returns 30109.
        if (vadEnable && moduleVadEnable) {
            if (!(vadFrontTimeout >= 500 && vadFrontTimeout <= 60000)) {
                return 30109;
            }
            if (!(vadEndTimeout >= 500 && vadEndTimeout <= 60000)) {
                return 30110;
            }
        }

        //network host 检测
        String host = appContext.getBundle().getString("key_websocket_host", "");
        String appId = null;
        String appKey = null;

        boolean chineseToDigital = appContext.getBundle().getBoolean("key_chinese_to_digital", true);

        // Defaults to 1. A Boolean maps true to 1 and false to 0, an Integer is used as given, and
        // a value of any other type leaves the default.
        int needPunctuation = 1;
        if (appContext.getBundle().containsKey("key_punctuation")) {
            Object value = appContext.getBundle().get("key_punctuation");
            if (value instanceof Boolean) {
                needPunctuation = (boolean) value ? 1 : 0;
            } else if (value instanceof  Integer) {
                needPunctuation = (int) value;
            }
        }

        String audioEncode = appContext.getBundle().getString("key_audio_formats_encode", "pcm");
        String businessInfo = appContext.getBundle().getString("key_business_info", "");
        boolean needPinyin = appContext.getBundle().getBoolean("key_pinyin", false);

        String asrMode = appContext.getBundle().getString("key_asr_mode", "asr_cloud_normal");
        boolean needLogVadOut = appContext.getBundle().getBoolean("asr_log_vad_out", false);

        String nluInfo = appContext.getBundle().getString("key_nlu_info", "");
        int nbestNum = appContext.getBundle().getInt("key_nbest_num", 0);

        //从引擎配置获取appId和appKey
        appId = mRecognizeEngine.getConfigParams().getString("key_appid");
        appKey = mRecognizeEngine.getConfigParams().getString("key_appkey");

        int opusType = appContext.getBundle().getInt("key_opus_type", 1);
        String langZone = appContext.getBundle().getString("key_language", "cn");
        int engPgsNum = appContext.getBundle().getInt("key_eng_pgsnum", -1);

        String proId = appContext.getBundle().getString("pro_id");
        int pingInterval = appContext.getBundle().getInt("key_ping_interval", 0);

        LogUtil.v(TAG, " startRecognize request =" + appContext.toString() +
                " other businessName = " + VivoAsrSpeechCore.getBusinessName() +
                " vadModuleEnable = " + moduleVadEnable +
                " opusModuleEnable = " + moduleOpusEnable +
                " vadEnable=" + vadEnable +
                " audioEncode =" + audioEncode +
                " AsrTimeOut=" + asrTimeOut
        );

        // The vad and opus flags are ANDed with their module flags, so a request cannot switch on
        // a module the engine reports as disabled.
        RecognizeSession.RecognizeConfig recognizeConfig = new RecognizeSession.RecognizeConfig();
        recognizeConfig.proId = proId;
        recognizeConfig.reqId = appContext.getReqId();
        recognizeConfig.requestMode = mode;
        recognizeConfig.asrTimeOut = asrTimeOut;
        recognizeConfig.nluTimeOut = nluTimeOut;
        recognizeConfig.vadFrontTime = vadFrontTimeout;
        recognizeConfig.vadEndTime = vadEndTimeout;
        recognizeConfig.vadEnable = moduleVadEnable && vadEnable;
        recognizeConfig.host = host;
        recognizeConfig.chineseToDigital = chineseToDigital;
        recognizeConfig.punctuation = needPunctuation;
        recognizeConfig.engPgsNum = engPgsNum;
        recognizeConfig.audioEncode = audioEncode;
        recognizeConfig.audioProvider = mDefaultAudioProvider;
        recognizeConfig.opusEnable = moduleOpusEnable && opusEnable;
        recognizeConfig.opusType = opusType;
        recognizeConfig.businessInfo = businessInfo;
        recognizeConfig.pinyin = needPinyin;
        recognizeConfig.nbestNum = nbestNum;
        recognizeConfig.asrMode = asrMode;
        recognizeConfig.logVadOut = needLogVadOut;
        recognizeConfig.nluInfo = nluInfo;
        recognizeConfig.language = langZone;
        recognizeConfig.appId = appId;
        recognizeConfig.pingInterval = pingInterval;
        recognizeConfig.appKey = appKey;


        mRecognizeSession = new RecognizeSession(recognizeConfig);
        // Both callbacks are attached before start() so the session already has them when it
        // begins reporting.
        mRecognizeSession.recorderCallback = recorderCallback;
        mRecognizeSession.engineCallback = engineCallback;
        mRecognizeSession.start();

        //识别任务加入Job管理器
        if (mRecognizeEngine != null && mRecognizeEngine.getJobManager() != null) {
            //添加任务
            JobManager jobManager = mRecognizeEngine.getJobManager();
            // This entry keeps later startRecognize calls failing with 30211 until cancel or
            // onRecognizeEnd removes it.
            jobManager.jobs.put(this, jobManager.entryValue);
        }

        // Taken after start() returns, so session setup time is not included in the logged start.
        startTime = System.currentTimeMillis();

        // Reached only by starts that passed every check.
        uploadRecognizeStats(appContext.getReqId() , mode ,VivoAsrSpeechCore.getBusinessName());

        //识别返回成功
        return 0;

    }

    /**
     * 记录RecognizeStart数据
     */
    public final void uploadRecognizeStats(long reqId ,int searchMode,String businessName) {
        // Records one start event: the engine type fixed to "1", the request id, the request mode
        // as asrStyle and the business name, all uploaded under one fixed tracker event id.
        HashMap<String, String> map = new HashMap<>();
        map.put("engineType","1");
        map.put("requestId",String.valueOf(reqId));
        map.put("asrStyle",String.valueOf(searchMode));
        map.put("businessName",businessName);
        DataTracker.getInstance().upload("S33|10022",map);
    }

    @Override
    public synchronized void onFeedAudioData(byte[] buffer, int len) {
        // Null buffers are dropped silently. Once the recorder has stopped (state at or above
        // STATE_RECORDER_STOP), data is dropped with a warning, so audio fed after the stop never
        // reaches the session.
        if (buffer != null) {
            if (getState() >= STATE_RECORDER_STOP) {
                LogUtil.w(TAG, "state >= STATE_RECORDER_STOP, not need feed audio data");
                return;
            }
            if (this.mRecognizeSession != null && mRecognizeSession != null) {
                mRecognizeSession.feedAudioData(buffer, len);
            }
        }
    }

    @Override
    public synchronized int stopRecognize() {
        LogUtil.i(TAG, "stopRecognize");
        // Only asks the session to stop. The job entry stays until onRecognizeEnd removes it, and
        // 0 is returned even when there is no session.
        if (mRecognizeSession != null) {
            mRecognizeSession.stop();
        }
        return 0;
    }

    @Override
    public int cancelRecognize() {
        // Not synchronized, unlike stopRecognize. It removes the job entry at once so a cancelled
        // request does not block a new start; with no session it does nothing and returns 0.
        LogUtil.i(TAG, "cancelRecognize");
        if (mRecognizeSession != null) {
            mRecognizeSession.cancel();
            removeFromJobManager();
        }
        return 0;
    }

    public final void removeFromJobManager()
    {
        // Does nothing once the engine reference is null, as it is after cleanup returns the
        // instance to the pool.
        final VivoRecognizeEngine engine = mRecognizeEngine;
        final VivoAsrServiceImpl asrService = this;
        if (engine != null&&engine.getJobManager() != null)
        {
            engine.getJobManager().jobs.remove(asrService);
        }
    }

    @Override
    public void destroyJob() {
        // Destroying a job is the same as a cancel: the session is cancelled and the job entry
        // removed.
        LogUtil.i(TAG, "destroyJob");
        cancelRecognize();
    }

    @Override
    public int updateHotWord(Bundle words, IUpdateHotWordListener listener) {
        return 0;
    }


    /**
     * Recorder-side events, forwarded to the listener through runnables posted to the engine's UI
     * handler.
     */
    public RecorderCallback recorderCallback = new RecorderCallback() {
        @Override
        public void onRecordStart() {
            // While state is not STATE_READY the call is only logged, so a start arriving after
            // recording has moved on does not reach the listener.
            if (getState() != STATE_READY) {
                LogUtil.i(TAG, "callback onRecordStart ,but state is not STATE_READY state = " + getState());
                return;
            }
            setState(1);

            if (mRecognizeListener != null && mRecognizeEngine != null) {
                final VivoRecognizeEngine engine = mRecognizeEngine;
                if (engine != null) {
                    engine.getUIHandler().post(new VivoAsrServiceImpl$3(VivoAsrServiceImpl.this));
                }
            }

        }

        @Override
        public void onRecordStop() {

            // 状态 >= 6 说明本次识别已结束
            if (getState() >= 6) {
                LogUtil.i(TAG, "callback handleOnRecordStop ,but state is = " + getState());
                return;
            }
            // From here on, onFeedAudioData drops incoming buffers.
            setState(STATE_RECORDER_STOP);
            if (mRecognizeListener != null && mRecognizeEngine != null) {
                final VivoRecognizeEngine engine = mRecognizeEngine;
                if (engine != null) {
                    engine.getUIHandler().post(new VivoAsrServiceImpl$4(VivoAsrServiceImpl.this));
                }
            }

        }

        @Override
        public void onAudioDataProcess(byte[] data, int size) {
            // After recognition ends, or when the data is null or no listener is set, the chunk is
            // dropped; otherwise the same array reference is posted to the UI handler.
            if (getState() >= 6) {
                LogUtil.i(TAG, "callback handleOnAudioDataProcess ,but state is = " + getState());
                return;
            }

            if (data == null || mRecognizeListener == null) {
                return;
            }

            final VivoRecognizeEngine engine = mRecognizeEngine;
            if (engine != null) {
                engine.getUIHandler().post(new VivoAsrServiceImpl$5(VivoAsrServiceImpl.this, data, size));
            }
        }

        @Override
        public void onVolume(int volume) {
            // Volume, speech start and speech end carry no state check and are forwarded whenever
            // both listener and engine exist.
            if (mRecognizeListener != null && mRecognizeEngine != null) {
                final VivoRecognizeEngine engine = mRecognizeEngine;
                if (engine != null) {
                    engine.getUIHandler().post(new VivoAsrServiceImpl$10(VivoAsrServiceImpl.this, volume));
                }
            }
        }

        @Override
        public void onSpeechStart() {
            if (mRecognizeListener != null && mRecognizeEngine != null) {
                final VivoRecognizeEngine engine = mRecognizeEngine;
                if (engine != null) {
                    engine.getUIHandler().post(new VivoAsrServiceImpl$8(VivoAsrServiceImpl.this));
                }
            }
        }

        @Override
        public void onSpeechEnd() {
            if (mRecognizeListener != null && mRecognizeEngine != null) {
                final VivoRecognizeEngine engine = mRecognizeEngine;
                if (engine != null) {
                    engine.getUIHandler().post(new VivoAsrServiceImpl$9(VivoAsrServiceImpl.this));
                }
            }
        }

        @Override
        public void onError(int errorCode, String errormsg) {
        }
    };

    /**
     * Engine and websocket events. Most of them return early once the state reaches 6, so their
     * results stop reaching the listener after the end.
     */
    public EngineCallback engineCallback = new EngineCallback() {
        @Override
        public void onWsShakeHandSuccess(WsResult wsResult) {
            if (getState() >= 6) {
                LogUtil.i(TAG, "callback handleOnShakeHandSuccess ,but state is = " + getState());
                return;
            }
            // A null handshake result is ignored. Otherwise its sid is kept for the debug log and
            // sent to the listener as event 5003.
            if (wsResult == null) {
                return;
            }



            sessionId = wsResult.getSid();
            final Bundle bundle = new Bundle();
            bundle.putString("key_asr_sid", sessionId);
            if (mRecognizeListener != null && mRecognizeEngine != null) {
                final VivoRecognizeEngine engine = mRecognizeEngine;
                if (engine != null) {
                    engine.getUIHandler().post(new VivoAsrServiceImpl$6(VivoAsrServiceImpl.this, bundle));
                }
            }
        }

        @Override
        public void onRecognizeStart() {

        }

        @Override
        public void onRecognizeEnd() {
            LogUtil.i(TAG, "callback onRecognizeEnd");
            // A repeated end call sees state 6 or higher and returns. An earlier error (state 5)
            // does not block the end.
            if (getState() >= 6) {
                LogUtil.i(TAG, "callback handleOnRecognizeEnd ,but state is = " + getState());
                return;
            }
            // The job entry is removed first so a new start is not refused with 30211. State 6 is
            // set before posting because the posted cleanup resets and releases only when it still
            // finds state 6.
            removeFromJobManager();
            setState(6);
            final VivoRecognizeEngine engine = mRecognizeEngine;
            // Copied before posting because the posted cleanup resets these fields on the UI
            // thread, possibly before the log line below is written.
            final String resultTextClone = resultText;
            final long startTimeClone = startTime;
            final String sessionIdClone = sessionId;
            if (mRecognizeListener != null && engine != null) {
                engine.getUIHandler().post(new VivoAsrServiceImpl$14(VivoAsrServiceImpl.this));
            }
            // When bbklog or debug logging is on, appends one line of start time, end time,
            // session id and last text, e.g. "start ==> end ==> abc: hello", with "no result" for
            // empty text.
            if (BbklogReceiver.getInstance().isBbklogOn() || VivoAsrSpeechCore.isDebugEnable()) {
                IFileStore recordStore = new TextFileStore(VivoAsrSpeechCore.getVivoAsrLogFile(), true);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                recordStore.write(format.format(new Date(startTimeClone)) + " ==> "
                        + format.format(new Date()) + " ==> " + sessionIdClone + ": "
                        + (TextUtils.isEmpty(resultTextClone) ? "no result" : resultTextClone) + "\n");
                recordStore.stop(false);
            }
        }

        @Override
        public void onRecognizedError(SpeechException sdkError, ServerRemoteException remoteError) {
            // State 5 stays below 6, so results, ASR start and the end callback still pass their
            // guards after an error; removing the job entry is left to onRecognizeEnd or cancel.
            if (getState() >= 6) {
                LogUtil.i(TAG, "callback handleOnRecognizedError ,but state is = " + getState());
                return;
            }
            setState(5);
            // The state is already set to 5 even when no listener exists to receive the error.
            if (mRecognizeListener == null) {
                return;
            }
            final VivoRecognizeEngine engine = mRecognizeEngine;
            if (engine != null) {
                engine.getUIHandler().post(new VivoAsrServiceImpl$15(VivoAsrServiceImpl.this, sdkError, remoteError));
            }
        }

        @Override
        public void onAsrResult(WsAsrResult wsAsrResult) {
            if (getState() >= 6) {
                LogUtil.i(TAG, "callback handleOnAsrResult ,but state is = " + getState());
                return;
            }
            if (wsAsrResult == null) {
                return;
            }
            // A result without a data payload is dropped without touching resultText.
            if (wsAsrResult.getData() == null) {
                return;
            }
            WsAsrResult.AsrData asrData = wsAsrResult.getData();
            AsrInfo asrInfo = new AsrInfo(asrData.getText(), asrData.isLast(), asrData.getPinyin(), asrData.getLastPunct());
            // Each partial result overwrites resultText, so the debug log records only the latest
            // text.
            resultText = asrInfo.getText();
            if (mRecognizeListener != null) {
                final VivoRecognizeEngine engine = mRecognizeEngine;
                if (engine != null) {
                    engine.getUIHandler().post(new VivoAsrServiceImpl$11(VivoAsrServiceImpl.this, asrInfo));
                }
            }
        }

        @Override
        public void onLasrResult(WsLasrResult wsLasrResult) {
            if (getState() >= 6) {
                LogUtil.i(TAG, "callback handleOnAsrResult ,but state is = " + getState());
                return;
            }
            if (wsLasrResult == null) {
                return;
            }
            if (wsLasrResult.getData() == null) {
                return;
            }

            WsLasrResult.LasrData lasrData = wsLasrResult.getData();

            // code 为 9 表示最后一段结果
            boolean isLast = wsLasrResult.getCode() == 9;
            AsrInfo.TextInfo textInfo = new AsrInfo.TextInfo();
            textInfo.setBg(lasrData.getBg());
            textInfo.setEd(lasrData.getEd());
            textInfo.setSpeaker(lasrData.getSpeaker());
            textInfo.setTextType(wsLasrResult.getCode());

            AsrInfo asrInfo;
            // Code 0 and the last code 9 take their text from getOneBest; any other code takes
            // getVar and is never marked last. Example: code 9 gives oneBest with isLast true,
            // while code 3 gives var with isLast false. The raw code is also kept as the TextInfo
            // text type.
            if (wsLasrResult.getCode() == 0 || isLast) {
                asrInfo = new AsrInfo(lasrData.getOneBest(), textInfo, "", "", isLast);
            } else {
                asrInfo = new AsrInfo(lasrData.getVar(), textInfo, "", "", false);
            }


            resultText = asrInfo.getText();
            if (mRecognizeListener != null) {
                final VivoRecognizeEngine engine = mRecognizeEngine;
                if (engine != null) {
                    engine.getUIHandler().post(new VivoAsrServiceImpl$12(VivoAsrServiceImpl.this, asrInfo));
                }
            }
        }

        @Override
        public void onNluResult(WsNluResult wsNluResult) {
            if (getState() >= 6) {
                LogUtil.i(TAG, "callback handleOnAsrResult ,but state is = " + getState());
                return;
            }

            if (wsNluResult == null) {
                return;
            }
            if (wsNluResult.getData() == null) {
                return;
            }
            // NLU results leave resultText unchanged, so the debug log shows only ASR text.
            WsNluResult.NluData nluData = wsNluResult.getData();
            NluInfo nluInfo = new NluInfo(nluData.getNluInfo());
            if (mRecognizeListener != null && mRecognizeEngine != null) {
                final VivoRecognizeEngine engine = mRecognizeEngine;
                if (engine != null) {
                    engine.getUIHandler().post(new VivoAsrServiceImpl$13(VivoAsrServiceImpl.this, nluInfo));
                }
            }
        }

        @Override
        public void onAsrStart() {
            if (getState() >= 6) {
                LogUtil.i(TAG, "callback handleOnShakeHandSuccess ,but state is = " + getState());
                return;
            }
            // State 3 marks ASR start; the listener then gets event 5005 without a Bundle.
            setState(3);
            if (mRecognizeListener != null && mRecognizeEngine != null) {
                final VivoRecognizeEngine engine = mRecognizeEngine;
                if (engine != null) {
                    engine.getUIHandler().post(new VivoAsrServiceImpl$7(VivoAsrServiceImpl.this));
                }
            }
        }

        @Override
        public void onRecording() {
            // Sets state 2 without checking the current state.
            setState(2);
        }

        @Override
        public void onEvent(final int type, final Bundle extra) {

            // Any event type and Bundle from the engine is passed to the listener unchanged,
            // without a state check; the final parameters let the anonymous runnable capture them.
            if (mRecognizeListener != null && mRecognizeEngine != null) {
                final VivoRecognizeEngine engine = mRecognizeEngine;
                if (engine != null) {
                    engine.getUIHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            mRecognizeListener.onEvent(type, extra);
                        }
                    });
                }
            }
        }
    };
}
