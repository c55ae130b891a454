/*
 * Adapts an external cloud speech recognizer to the IASRService interface. init stores credentials
 * in the engine config, creates the recognizer and blocks up to three seconds for its init
 * callback; only a successful callback moves state from idle to ready. start applies per-session
 * parameters and begins listening, feedAudioData pushes audio, and stop, cancel and destroy end
 * the session or the engine, all only while ready. The inner asrListener turns engine results,
 * errors and events into calls on the listener saved by init. Every method that reads or changes
 * state, except isInit, holds this object's monitor.
 */
package com.vivo.speechsdk.module.ym;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.speechsdk.core.SpeechContext;
import com.vivo.speechsdk.common.module.ModuleManager;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.module.api.asr.ASRServiceListener;
import com.vivo.speechsdk.module.api.asr.HotWordStrategy;
import com.vivo.speechsdk.module.api.asr.IASRService;
import com.vivo.speechsdk.module.api.asr.ResultInfo;
import com.vivo.speechsdk.module.api.asr.UpdateHotwordListener;
import com.vivo.speechsdk.module.api.net.INetFactory;
import com.yuemeng.speechsdk.Config;
import com.yuemeng.speechsdk.IAsrListener;
import com.yuemeng.speechsdk.IInitListener;
import com.yuemeng.speechsdk.ILexiconListener;
import com.yuemeng.speechsdk.SpeechException;
import com.yuemeng.speechsdk.SpeechRecognizerExt;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ASRServiceImpl implements IASRService {
    private static final String TAG = "YM_ASRService";

    private static final int FLAG_NONE = 0;
    /**
     * Default end-of-speech silence in ms, sent as vad_eos.
     */
    private static final int DEFAULT_VAD_END_MS = 1000;
    /**
     * Default for both the session timeout and the front silence time sent as vad_bos and vrto.
     */
    private static final int DEFAULT_TIMEOUT_MS = 5000;
    /**
     * Longest time init waits for onInit before it treats initialization as failed.
     */
    private static final int INIT_TIMEOUT_MS = 3000;

    /**
     * Written as the log_msc_ctrl value and used as the default for key_punctuation.
     */
    private static final int MODE_OFF = 0;
    private static final int MODE_ON = 1;

    private static final String LEXICON_CONTACT = "contact";
    /**
     * Lexicon name used when the hot word bundle has no key_lexicon_name.
     */
    private static final String DEFAULT_LEXICON_NAME = "userword";

    /**
     * Lifecycle: idle until init succeeds, ready afterwards, destroyed after destroy; only ready
     * lets audio and engine calls through.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_DESTROYED = 2;

    // 上下文
    private Context context;
    // 缓存的启动引擎传递过来的参数
    private Bundle initParams;
    // 日志上下文
    private SpeechContext logConfig;
    // 网络模块
    private INetFactory netFactory;
    // 引擎的句柄，通过SpeechRecognizerExt.createInstance获取
    private SpeechRecognizerExt recognizer;

    private int state = STATE_IDLE;
    // 会话超时时间
    private int sessionTimeout;
    // 是否处于降噪模式
    private boolean denoiseEnabled = false;

    // 业务层的ASR回调
    private ASRServiceListener listener;

    /**
     * The looper argument is not kept.
     */
    public ASRServiceImpl(Context context, Looper looper, SpeechContext config) {
        this.context = context;
        this.logConfig = config;
        netFactory = (INetFactory) ModuleManager.getInstance().getFactory("Net");
    }

    @Override
    public int init(Bundle bundle, ASRServiceListener listener) {
        synchronized (this) {
            // The VAD model directory is required; without it nothing is stored, no engine is
            // created and 30033 is returned.
            if (bundle.containsKey("key_vad_file_path")) {
                // Kept so updateHotWord can later read key_engine_hash_code from it.
                initParams = bundle;
                String appId = bundle.getString("key_appid");
                String appKey = bundle.getString("key_appkey");
                // An empty or missing id or key leaves any earlier Config value in place.
                if (!TextUtils.isEmpty(appId)) {
                    Config.setParam("appid", appId);
                }
                if (!TextUtils.isEmpty(appKey)) {
                    Config.setParam("key", appKey);
                }
                this.listener = listener;
                recognizer = SpeechRecognizerExt.createInstance(context);
                if (recognizer == null) {
                    // State is not changed here, so a failed creation leaves the service unusable
                    // until init succeeds.
                    return 30032;
                }

                // Engine-specific keys go into a copy, so the caller's bundle kept in initParams
                // holds only the original keys.
                Bundle bundleParams = new Bundle();
                bundleParams.putAll(bundle);
                boolean vadEnable = bundle.getBoolean("key_vad_enable", true);
                bundleParams.putBoolean("is_vad_enable", vadEnable);
                bundleParams.putString("vad_model_res_type", "assets");
                // Example: key_vad_file_path "/data/vad" gives "/data/vad/mvad_16k.jet", loaded as
                // an asset.
                bundleParams.putString("vad_model_res_path", bundle.getString("key_vad_file_path") + "/mvad_16k.jet");
                bundleParams.putString("engine_type", "cloud");

                // The one-element array carries the callback's error back to this thread, and the
                // latch makes init block until onInit runs or the timeout ends.
                final CountDownLatch latch = new CountDownLatch(1);
                final SpeechException[] exception = new SpeechException[1];
                recognizer.initEngine(bundleParams, new IInitListener() {
                    @Override
                    public void onInit(SpeechException error) {
                        exception[0] = error;
                        latch.countDown();
                    }
                });
                boolean initCompleted = false;
                try {
                    initCompleted = latch.await(INIT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    // Interruption is only logged and then falls through to the failure result
                    // below.
                    LogUtil.w(TAG, e.getMessage());
                }
                // If the wait times out or is interrupted before onInit runs, the engine is
                // treated as not initialized.
                boolean isInitSuccess = initCompleted && exception[0] == null;
                // Failure leaves state idle, so start answers 30001; init may be called again to
                // retry.
                state = isInitSuccess ? STATE_READY : STATE_IDLE;
                return isInitSuccess ? 0 : 30031;
            } else {
                LogUtil.e(TAG, "语音识别初始化KEY_VAD_FILE_PATH参数不正确");
                return 30033;
            }
        }
    }

    @Override
    public boolean isInit() {
        return state == STATE_READY;
    }

    @Override
    public synchronized int start(Bundle bundle) {
        // Only the ready state continues.
        if (state == STATE_IDLE || state == STATE_DESTROYED) {
            return 30001;
        }
        // Read before configureParams, which sends this value as session_timeout.
        sessionTimeout = bundle.getInt("key_asr_time_out", DEFAULT_TIMEOUT_MS);
        // A rejected sample rate returns its code before startListening, so no session begins.
        int errorCode = configureParams(bundle);
        if (errorCode != 0) {
            return errorCode;
        }
        // Results, errors and events of this session arrive through asrListener.
        recognizer.startListening(asrListener);
        return 0;
    }

    @Override
    public synchronized void stop() {
        if (state == STATE_READY) {
            // Ends input for the current session; outside ready the call does nothing.
            recognizer.endListening();
        }
    }

    @Override
    public synchronized void cancel() {
        if (state == STATE_READY) {
            recognizer.cancel();
        }
    }

    @Override
    public synchronized void destroy() {
        if (state == STATE_READY) {
            // The session is cancelled before the engine is destroyed; the destroyed state then
            // makes start and updateHotWord refuse and drops fed audio.
            recognizer.cancel();
            recognizer.destroy();
            state = STATE_DESTROYED;
        }
    }

    /**
     * Callbacks run outside this object's monitor and each one forwards to the listener saved by
     * init.
     */
    private IAsrListener asrListener = new IAsrListener() {
        @Override
        public void onRecordStart() {
            LogUtil.d(TAG, "onRecordStart");
        }

        @Override
        public void onRecordEnd() {
            LogUtil.d(TAG, "onRecordEnd");
        }

        @Override
        public void onVolume(int volume) {

        }

        @Override
        public void onResult(String result, boolean isLast) {
            // The pooled ResultInfo is recycled as soon as onResult returns, so the listener must
            // copy anything it needs before returning.
            ResultInfo info = ResultInfo.obtain();
            info.mIsLast = isLast;
            info.mResType = 1;
            info.mResultJson = result;
            listener.onResult(info);
            info.recycle();
        }

        @Override
        public void onError(SpeechException error) {
            if (error == null) {
                return;
            }
            LogUtil.w(TAG, error.toString());

            // The raw engine code and description go out first as event 10001 with key_error_from
            // 1; the service error code follows.
            Bundle msgBundle = new Bundle();
            msgBundle.putInt("key_error_from", 1);
            msgBundle.putInt("key_error_code", error.getErrorCode());
            msgBundle.putString("key_error_msg", error.getErrorDescription());
            listener.onEvent(10001, msgBundle);
            // Example: engine codes 20002 and 10114 both become 30208; any code not listed becomes
            // 30030.
            switch (error.getErrorCode()) {
                case 20005:
                    listener.onError(30034, null);
                    break;
                case 20001:
                    listener.onError(15001, null);
                    break;
                case 20002:
                case 10114:
                    listener.onError(30208, null);
                    break;
                case 20017:
                case 21005:
                    listener.onError(30207, null);
                    break;
                case 10118:
                case 10140:
                    listener.onError(30206, null);
                    break;
                default:
                    listener.onError(30030, null);
                    break;
            }
            // Input is ended after every reported error.
            recognizer.endListening();
        }

        @Override
        public void onEvent(int eventType, int i1, int i2, Bundle bundle) {
            // Event 10701 is passed on as 10002 carrying only its sid; every other event is
            // wrapped with its type and two integer arguments and sent as 10007.
            if (eventType == 10701) {
                // 转换事件
                String sid = bundle.getString("sid", null);
                Bundle resBundle = new Bundle();
                resBundle.putString("key_sid", sid);
                listener.onEvent(10002, resBundle);
            } else {
                // 其他事件透传
                Bundle newBundle = new Bundle();
                newBundle.putInt("key_event_type", eventType);
                newBundle.putInt("key_arg1", i1);
                newBundle.putInt("key_arg2", i2);
                // The engine bundle is attached only when present, so key_bundle may be absent.
                if (bundle != null) {
                    newBundle.putBundle("key_bundle", bundle);
                }
                listener.onEvent(10007, newBundle);
            }
        }

        @Override
        public void onSpeechStart() {
            LogUtil.d(TAG, "onSpeechStart");
            // Speech start, speech end and session end reach the listener as events 10005, 10006
            // and 10004, with no bundle.
            listener.onEvent(10005, null);
        }

        @Override
        public void onSpeechEnd() {
            LogUtil.d(TAG, "onSpeechEnd");
            listener.onEvent(10006, null);
        }

        @Override
        public void onEnd() {
            LogUtil.d(TAG, "onEnd");
            listener.onEvent(10004, null);
        }
    };

    @Override
    public void feedAudioData(byte[] bytes, int length) {
        synchronized (this) {
            // Audio fed outside the ready state is dropped.
            if (state == STATE_READY) {
                if (denoiseEnabled) {
                    // In denoise mode, every 4-byte group is followed by 4 zero bytes, so the
                    // buffer size is doubled. Only the first length bytes of the array are
                    // written.
                    byte[] data = padAudioData(bytes, length);
                    // Example: length 8 gives a 16-byte buffer, all of it written.
                    recognizer.writeAudio(data, 0, data.length);
                } else {
                    recognizer.writeAudio(bytes, 0, length);
                }
            }
        }
    }

    /**
     * 配置引擎参数，返回错误码
     */
    private int configureParams(Bundle params) {
        int sessionId = params.getInt("key_session_id", 0);
        int sampleRate = params.getInt("key_sample_rate", 16000);

        // Sample rate rules: with a positive session id only 16000 is allowed and denoise is
        // forced off; otherwise denoise allows 16000 or 48000 and plain mode only 16000. Any other
        // rate returns 30103 before a single parameter is set.
        if (sessionId > 0) {
            if (sampleRate != 16000) {
                return 30103;
            }
            denoiseEnabled = false;
        } else {
            denoiseEnabled = params.getBoolean("key_denoise", false);
            if (denoiseEnabled) {
                if (sampleRate != 16000 && sampleRate != 48000) {
                    // 降噪模式，只支持16kHz和48kHz
                    return 30103;
                }
            } else if (sampleRate != 16000) {
                return 30103;
            }
        }

        recognizer.setParameter("params", "");
        recognizer.setParameter("sample_rate", String.valueOf(sampleRate));
        recognizer.setParameter("audio_source", "-1");
        recognizer.setParameter("dwa", "wpgs");
        recognizer.setParameter("sch", "0");
        recognizer.setParameter("engine_type", "cloud");
        // The front silence time defaults to 5000 ms and is sent both as vad_bos and as vrto.
        int vadFrontTime = params.getInt("key_vad_front_time", DEFAULT_TIMEOUT_MS);
        int vadEndTime = params.getInt("key_vad_end_time", DEFAULT_VAD_END_MS);
        recognizer.setParameter("vad_bos", String.valueOf(vadFrontTime));
        recognizer.setParameter("vrto", String.valueOf(vadFrontTime));
        recognizer.setParameter("is_vad_bos_catch_enable", "true");
        recognizer.setParameter("vad_eos", String.valueOf(vadEndTime));
        boolean audioFocus = params.getBoolean("key_audio_focus", true);
        recognizer.setParameter("is_request_audio_focus", audioFocus + "");
        recognizer.setParameter("vad_speech_timeout", "60000");
        // Uses the value start read just before calling this method.
        recognizer.setParameter("session_timeout", String.valueOf(sessionTimeout));

        recognizer.setParameter("result_type", "json");
        // 网络状态
        String cloudWriteCacheFrames = "2";
        INetFactory factory = (INetFactory) ModuleManager.getInstance().getFactory("Net");
        if (factory != null) {
            if (!factory.createNetworkState().isWifiConnected()) {
                cloudWriteCacheFrames = "5";
            }
        }
        recognizer.setParameter("cloud_write_cache_frames", cloudWriteCacheFrames);
        recognizer.setParameter("is_log_audio", Boolean.toString(logConfig.isAudioLogEnabled()));
        recognizer.setParameter("audio_log_max_count", "100");
        // Engine-side logging is on when either audio or debug logging is on, sent as 1 or 0.
        boolean speechLogEnabled = logConfig.isAudioLogEnabled() || logConfig.isDebugLogEnabled();
        recognizer.setParameter("log_msc_ctrl", (speechLogEnabled ? MODE_ON : MODE_OFF) + "");
        recognizer.setParameter("msc_log_max_count", "10");

        // Any nonzero key_punctuation turns punctuation on.
        int asrPtt = params.getInt("key_punctuation", MODE_ON);
        recognizer.setParameter("asr_ptt", asrPtt != 0 ? "1" : "0");

        boolean chineseToDigital = params.getBoolean("key_chinese_to_digital", true);
        recognizer.setParameter("nunum", chineseToDigital ? "1" : "0");

        boolean vadEnable = params.getBoolean("key_vad_enable", true);
        recognizer.setParameter("is_vad_enable", Boolean.toString(vadEnable));
        boolean saveAudioEnable = params.getBoolean("key_save_audio_enable", false);
        recognizer.setParameter("nsea", saveAudioEnable ? "1" : "0");
        // Denoise mode also turns on gain control and echo cancellation, and sets engine_type to
        // cloud again.
        recognizer.setParameter("is_use_cae", denoiseEnabled + "");
        if (denoiseEnabled) {
            recognizer.setParameter("is_agc_enable", "true");
            recognizer.setParameter("is_aec_enable", "true");
            recognizer.setParameter("cae_scene", "general");
            recognizer.setParameter("is_cae_output_audio_data", Boolean.toString(logConfig.isAudioLogEnabled()));
            recognizer.setParameter("engine_type", "cloud");
        }

        // Extra params are applied last, so they can override any value set above. Each entry must
        // split into exactly two parts: "a=b" sets a to b, while "a", "a=" or "a=b=c" is skipped.
        String[] extraParams = params.getStringArray("key_extend_params");
        if (extraParams != null && extraParams.length > 0) {
            LogUtil.i(TAG, "put ym hide params | " + Arrays.toString(extraParams));
            for (int i = 0; i < extraParams.length; i++) {
                String param = extraParams[i];
                if (!TextUtils.isEmpty(param)) {
                    String[] split = param.split("=");
                    if (split != null && split.length == 2) {
                        recognizer.setParameter(split[0], split[1]);
                    }
                }
            }
        }

        return 0;
    }

    // 每4字节音频后补4字节0，输出长度为输入的两倍
    public byte[] padAudioData(byte[] data, int len) {
        // Each 4-byte group at offset i is copied to offset i*2 and followed by four zeros.
        // Example: with len 8, input bytes 0-3 land at 0-3 and bytes 4-7 at 8-11, while output
        // bytes 4-7 and 12-15 are zero. len needs to be a multiple of 4 and no larger than data.
        int newLength = len * 2;
        byte[] result = new byte[newLength];

        for (int i = 0; i < len; i += 4) {
            result[i * 2] = data[i];
            result[i * 2 + 1] = data[i + 1];
            result[i * 2 + 2] = data[i + 2];
            result[i * 2 + 3] = data[i + 3];
            result[i * 2 + 4] = 0;
            result[i * 2 + 5] = 0;
            result[i * 2 + 6] = 0;
            result[i * 2 + 7] = 0;
        }
        return result;
    }

    @Override
    public synchronized void updateHotWord(Bundle bundle, UpdateHotwordListener listener) {
        // Outside ready the request is dropped without calling the listener.
        if (state == STATE_IDLE || state == STATE_DESTROYED) {
            return;
        }

        // The words come from the bundle through HotWordStrategy; when it yields none, nothing is
        // sent to the engine here.
        String[] contacts = new HotWordStrategy().getHotWords2(bundle, "ENGINE_YM", listener).toArray(new String[0]);
        String lexiconName = bundle.getString("key_lexicon_name", DEFAULT_LEXICON_NAME);
        if (contacts.length > 0) {
            Bundle writeBundle = new Bundle();
            writeBundle.putString("lexicon_name", lexiconName);
            writeBundle.putStringArray("lexicon_content", contacts);
            writeBundle.putString("engine_type", "cloud");
            // Read now so the upload flag recorded in the callback carries the engine hash given
            // at init; a missing key reads as 0.
            int engineHash = initParams.getInt("key_engine_hash_code");
            recognizer.updateLexicon(writeBundle, new ILexiconListener() {
                @Override
                public void onLexiconResult(String engineType, String res, SpeechException se) {
                    LogUtil.d(TAG, "onLexiconResult | engineType: " + engineType + " lexiconName: " + res + " se: " + se);
                    // The upload flag is recorded, as 0 on success or 30300 on failure, only when
                    // a listener was given.
                    if (listener != null) {
                        if (se == null) {
                            listener.onSuccess();
                            HotWordStrategy.updateUploadFlag("ENGINE_YM", 0, "", engineHash);
                        } else {
                            listener.onError(30300, null);
                            HotWordStrategy.updateUploadFlag("ENGINE_YM", 30300, "", engineHash);
                        }
                    }
                }
            });
        }
    }

    /**
     * No actions are handled; every call is ignored.
     */
    @Override
    public void action(int actionId, Bundle bundle) {

    }
}
