/*
 * Adapts the SDK speech engine to the app's recognition listener interfaces.
 * createRecognizeProcess must succeed before startRecognize does any work, because startRecognize
 * needs both voiceEngine and engineListener. A single internal SDK listener forwards every engine
 * event, tagged with engineType, to whichever IAsrRecognizeListener the latest startRecognize
 * installed. Each startRecognize copies selected options into a new SDK request and client.
 * Cancel, stop and feed then act on that client, and destroyEngine releases everything.
 */
package com.vivo.accessibility.asr.recognize.engine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.vivo.accessibility.asr.constants.RecognizeConstants;
import com.vivo.accessibility.asr.recognize.AsrInformation;
import com.vivo.accessibility.asr.recognize.IAsrInitListener;
import com.vivo.accessibility.asr.recognize.IAsrRecognizeListener;
import com.vivo.accessibility.asr.recognize.NluInformation;
import com.vivo.accessibility.asr.utils.BbklogReceiver;
import com.vivo.accessibility.asr.utils.DevTestLog;
import com.vivo.accessibility.asr.utils.LogUtil;
import com.vivo.speechsdk.application.client.SpeechSdkClient;
import com.vivo.speechsdk.core.internal.audio.data.DefaultAudioProvider;
import com.vivo.speechsdk.core.portinglayer.bean.AsrInfo;
import com.vivo.speechsdk.core.portinglayer.bean.NluInfo;
import com.vivo.speechsdk.core.portinglayer.service.AsrService;
import com.vivo.speechsdk.core.portinglayer.service.IInitializeListener;
import com.vivo.speechsdk.core.portinglayer.service.IRecognizeListener;
import com.vivo.speechsdk.core.vivospeech.asr.VivoRecognizeEngine;
import com.vivo.speechsdk.core.vivospeech.asr.impl.VivoAsrClient;
import com.vivo.speechsdk.core.vivospeech.asr.impl.VivoAsrRequest;

/**
 *@desc VIVO Asr Engine proxy
 */

public class VivoRecognizeEngineProxy extends BaseReconizeEngine {
    /**
     * Null until initRecognizer runs. It is set back to null on init failure or destroy, which
     * makes isInit false and startRecognize return -1.
     */
    public VivoRecognizeEngine voiceEngine;
    /**
     * Replaced on every startRecognize. Cancel and stop return -1, and feed does nothing, while it
     * is null.
     */
    public VivoAsrClient asrClient;
    @Nullable
    public IAsrRecognizeListener recognizeListener;
    /**
     * Built once and shared by every client this proxy creates. Clearing it on init failure blocks
     * startRecognize until initRecognizer runs again.
     */
    public IRecognizeListener engineListener;
    /**
     * Fixed at construction. It restores engineType on re-initialization after a failure has set
     * engineType to -1.
     */
    private final int mMode;

    /**
     * 构造
     */
    public VivoRecognizeEngineProxy(Context context, int mode, int level) {
        engineType = mode;
        mMode = mode;
        mLevel = level;
    }

    /**
     * 异步初始化语音识别引擎
     */
    public final void initRecognizer(final Bundle engineBundle, final IAsrInitListener listener) {
        // Created only once, so repeat initialization keeps forwarding through the same listener
        // object.
        if (engineListener == null) {
            engineListener = new IRecognizeListener() {
                @Override
                public void onAsrResult(AsrInfo asrInfo) {
                    if (recognizeListener != null) {
                        recognizeListener.onAsrResult(engineType, new AsrInformation(asrInfo));
                    }
                }

                @Override
                public void onAudioProcess(byte[] bytes, int i) {
                    if (recognizeListener != null) {
                        recognizeListener.onAudioProcess(engineType, bytes, i);
                    }
                }

                @Override
                public void onEnd() {
                    DevTestLog.data("recognize -complete- : type=" + engineType);
                    if (recognizeListener != null) {
                        recognizeListener.onEnd(engineType);
                    }
                }

                @Override
                public void onError(int code, String result) {
                    DevTestLog.i("recognize -error- : type=" + engineType + "; code=" + code + "; result=" + result);
                    if (recognizeListener != null) {
                        recognizeListener.onError(engineType, code, result);
                    }
                }

                @Override
                public void onEvent(int i, Bundle bundle) {
                    if (recognizeListener == null) {
                        return;
                    }
                    // Event 5005 is turned into onSpeechStart. Every other event id is passed
                    // through unchanged, with its bundle.
                    if (i == 5005) {    // 事件5005按语音开始回调
                        recognizeListener.onSpeechStart(engineType);
                    } else {
                        recognizeListener.onEvent(engineType, i, bundle);
                    }
                }

                @Override
                public void onNluResult(NluInfo nluInfo) {
                    if (recognizeListener != null) {
                        recognizeListener.onNluResult(engineType, new NluInformation(nluInfo));
                    }
                }

                /**
                 * 录音结束
                 */
                @Override
                public void onRecordEnd() {
                    DevTestLog.i("recognize -end- : type=" + engineType);
                    if (recognizeListener != null) {
                        recognizeListener.onRecordEnd(engineType);
                    }
                }

                /**
                 * 录音开始
                 */
                @Override
                public void onRecordStart() {
                    DevTestLog.i("recognize -start- : type=" + engineType);
                    if (recognizeListener != null) {
                        recognizeListener.onRecordStart(engineType);
                    }
                }

                /**
                 * 语音结束
                 */
                @Override
                public void onSpeechEnd() {
                    if (recognizeListener != null) {
                        recognizeListener.onSpeechEnd(engineType);
                    }
                }

                @Override
                public void onSpeechStart() {
                    if (recognizeListener != null) {
                        recognizeListener.onSpeechStart(engineType);
                    }
                }

                /**
                 * 音量变化
                 */
                @Override
                public void onVolumeChanged(int i) {
                    if (recognizeListener != null) {
                        recognizeListener.onVolumeChanged(engineType, i);
                    }

                }
            };
        }
        // An engine that already reports initialized is not re-initialized, and the caller gets
        // onSuccess immediately.
        if (!isInit()) {
            // Restores the mode in case an earlier failed init left engineType at -1.
            engineType = mMode;
            voiceEngine = (VivoRecognizeEngine) SpeechSdkClient.getVivoCoreEngineFactory().get(AsrService.class);
            // Writes into the caller's bundle, so engineBundle must be non-null. startRecognize
            // sends the same ping and keep-alive values again for each request.
            engineBundle.putInt("key_ping_interval", 30000);
            engineBundle.putBoolean("key_keep_alive_enable", false);
            // Asynchronous: the outcome reaches the listener later through one of the two
            // callbacks below.
            voiceEngine.init(engineBundle, new IInitializeListener() {
                @Override
                public void onInitFailed(int code, String reason) {
                    // The caller is notified before the reset, so it still sees the real mode.
                    // Afterwards engineType is -1 and startRecognize returns -1 until a new init
                    // succeeds.
                    listener.onFail(engineType, code, reason);
                    voiceEngine = null;
                    engineListener = null;
                    engineType = -1;
                }

                @Override
                public void onInitSuccess() {
                    listener.onSuccess(engineType);
                }


            });

        } else {
            listener.onSuccess(engineType);
        }
    }

    /**
     * 取消语音识别
     */
    @Override
    public int cancelRecognize() {
        if (asrClient != null) {
            return asrClient.cancelRecognize();
        }
        return -1;
    }

    /**
     * 创建VIVO识别进程
     */
    @Override
    public void createRecognizeProcess(Bundle engineBundle, IAsrInitListener listener) {
        // Serialized with the factory's level change through the same lock.
        synchronized (RecognizeConstants.RECONGINE_LOCK) {
            LogUtil.i("recognize -", "createRecognizeProcess");
            initRecognizer(engineBundle, listener);
        }
    }

    /**
     * 判断引擎是否初始化
     */
    @Override
    public boolean isInit() {
        if (voiceEngine != null) {
            return voiceEngine.isInit();
        }
        return false;
    }


    @Override
    public void destroyEngine() {
        // The listener is cleared before the engine is torn down, so callbacks arriving during or
        // after destruction are dropped. engineListener is kept for reuse on the next init.
        recognizeListener = null;
        if (voiceEngine != null) {
            voiceEngine.destroyEngine();
            voiceEngine = null;
            asrClient = null;
        }
    }

    /**
     * 开启语音识别
     *
     * @param bundle      识别设置参数
     * @param iListener   识别监听回调
     */
    @Override
    public int startRecognize(Bundle bundle, IAsrRecognizeListener iListener) {
        int iRet = -1;
        // Returns -1 unless initialization has produced both the engine and the forwarding
        // listener.
        if (voiceEngine != null && engineListener != null) {
            // Replacing the listener redirects all later engine callbacks, including any from an
            // earlier client, to this caller.
            recognizeListener = iListener;
            VivoAsrRequest request = new VivoAsrRequest();
            // Only keys present in the caller's bundle are copied into a fresh bundle. Absent keys
            // are left to the engine's own defaults.
            Bundle engineBundle = new Bundle();
            // The host is forwarded only when it is present and non-empty, and it is renamed to
            // key_websocket_host.
            if (bundle.containsKey("key_vivo_ws_host")) {
                String vivoHost = bundle.getString("key_vivo_ws_host", "");
                LogUtil.r("", "vivoHost:" + vivoHost);
                if (!TextUtils.isEmpty(vivoHost)) {
                    engineBundle.putString("key_websocket_host", vivoHost);
                }
            }
            // VAD output logging follows the Bbklog switch as it stands when recognition starts.
            engineBundle.putBoolean("asr_log_vad_out", BbklogReceiver.getInstance().isBbklogOn());
            if (bundle.containsKey("business_info")) {
                engineBundle.putString("key_business_info",
                        bundle.getString("business_info"));
            }
            if (bundle.containsKey("key_session_id")) {
                engineBundle.putInt("key_session_id",
                        bundle.getInt("key_session_id"));
            }
            if (bundle.containsKey("key_vad_front_time")) {
                engineBundle.putInt("key_vad_front_time",
                        bundle.getInt("key_vad_front_time"));
            }
            if (bundle.containsKey("key_vad_end_time")) {
                engineBundle.putInt("key_vad_end_time",
                        bundle.getInt("key_vad_end_time"));
            }
            if (bundle.containsKey("key_audio_source")) {
                engineBundle.putInt("key_audio_source",
                        bundle.getInt("key_audio_source", 0));
            }
            // 采样率
            if (bundle.containsKey("key_sample_rate_hz")) {
                // Because containsKey is checked first, the fallback 16000 is used only when the
                // caller stored this key with a non-int type. The same holds for the other
                // defaults in this block.
                engineBundle.putInt("key_sample_rate_hz",
                        bundle.getInt("key_sample_rate_hz", 16000));
            }
            // 声道配置
            if (bundle.containsKey("key_channel_config")) {
                engineBundle.putInt("key_channel_config",
                        bundle.getInt("key_channel_config", 16));
            }
            // 超时时间
            if (bundle.containsKey("key_asr_time_out")) {
                engineBundle.putInt("key_asr_time_out",
                        bundle.getInt("key_asr_time_out", 5000));
            }
            // 服务器上行方式
            if (bundle.containsKey("key_request_mode")) {
                engineBundle.putInt("key_request_mode",
                        bundle.getInt("key_request_mode", 1));
            }
            // opus音频压缩
            if (bundle.containsKey("key_opus_enable")) {
                engineBundle.putBoolean("key_opus_enable",
                        bundle.getBoolean("key_opus_enable", false));
            }
            // Runs after the copy above for the same key and overwrites it, so this fallback of 1
            // is the one that applies on a type mismatch.
            if (bundle.containsKey("key_audio_source")) {
                engineBundle.putInt("key_audio_source",
                        bundle.getInt("key_audio_source",
                                1));
            }
            if (bundle.containsKey("key_audio_format")) {
                engineBundle.putInt("key_audio_format",
                        bundle.getInt("key_audio_format",
                                2));
            }
            if (bundle.containsKey("key_asr_mode")) {
                engineBundle.putString("key_asr_mode",
                        bundle.getString("key_asr_mode",
                                "asr_cloud_normal"));
            }
            if (bundle.containsKey("key_nlu_info")) {
                String nluInfo = bundle.getString("key_nlu_info", "");
                if (!TextUtils.isEmpty(nluInfo)) {
                    engineBundle.putString("key_nlu_info", nluInfo);
                }
            }

            // Forwarded only when non-empty. An empty value leaves pro_id unset.
            if (bundle.containsKey("pro_id")) {
                String pro_id = bundle.getString("pro_id", "");
                if (!TextUtils.isEmpty(pro_id)) {
                    engineBundle.putString("pro_id", bundle.getString("pro_id"));
                }
            }

            // opus编码类型
            if (bundle.containsKey("key_opus_type")) {
                engineBundle.putInt("key_opus_type",
                        bundle.getInt("key_opus_type",
                                1));
            }
            if (bundle.containsKey("key_language")) {
                String language = bundle.getString("key_language", "");
                if (!TextUtils.isEmpty(language)) {
                    engineBundle.putString("key_language", language);
                }
            }
            // 标点使能
            if (bundle.containsKey("key_punctuation")) {
                engineBundle.putBoolean("key_punctuation",
                        bundle.getBoolean("key_punctuation",
                                true));
            }
            // 英文PGS
            if (bundle.containsKey("key_eng_pgsnum")) {
                engineBundle.putInt("key_eng_pgsnum",
                        bundle.getInt("key_eng_pgsnum",
                                40));
            }
            // 是否使用内部录音
            boolean inner_recorder = bundle.getBoolean("key_inner_recorder", true);
            // 是否开启降噪
            boolean denosie = bundle.getBoolean("key_denoise");
            // NLU超时时间
            int timeout = bundle.getInt("key_nlu_time_out", 5000);
            // These three values are always sent. Their defaults are inner recorder true, denoise
            // false (Bundle's default) and NLU timeout 5000.
            engineBundle.putBoolean("key_inner_recorder", inner_recorder);
            engineBundle.putBoolean("key_denoise", denosie);
            engineBundle.putInt("key_nlu_time_out", timeout);
            // Fixed per request regardless of caller input, matching the values set during
            // initialization.
            engineBundle.putInt("key_ping_interval", 30000);
            engineBundle.putBoolean("key_keep_alive_enable", false);
            LogUtil.d("VivoRecognizeEngineProxy", "generateVivoParam :" + engineBundle);
            request.putBundle(engineBundle);
            // Uses the same inner recorder value as sent above; the external audio provider is
            // only installed when inner recording is off.
            if (!inner_recorder) {
                // 自定义音频源
                request.setDefaultAudioProvider(new DefaultAudioProvider());
            }
            DevTestLog.data("recognize -begin- : type=" + engineType);
            // A new client is made per start. The previous client is no longer reachable through
            // cancel, stop or feed.
            asrClient = voiceEngine.newAsrClient(request, engineListener);
            // The SDK's start result is passed back to the caller. Any other path returns the
            // initial -1.
            iRet = asrClient.startRecognize();
        }
        // The extra debug log is written only when LogUtil reports both root and debug.
        if (LogUtil.isRoot() && LogUtil.DEBUG) {
            LogUtil.d("voicetest", "start recognize ");
        }
        return iRet;
    }

    /**
     * 停止语音识别
     */
    @Override
    public int stopRecognize() {
        if (asrClient != null) {
            return asrClient.stopRecognize();
        }
        return -1;
    }

    /**
     * 传入音频数据
     */
    @Override
    public void feedAudioData(byte[] audioData) {
        int len = 0;
        // A null buffer is still passed on, with length 0.
        if (audioData != null) {
            len = audioData.length;
        }
        // Audio fed before any startRecognize, or after destroyEngine, is discarded.
        if (asrClient != null) {
            asrClient.feedAudioData(audioData, len);
        }
    }

    /**
     * Lets callers raise onEnd themselves. It forwards the same way as the engine's onEnd, without
     * the completion log.
     */
    public void onEnd() {
        if (recognizeListener != null) {
            recognizeListener.onEnd(engineType);
        }
    }
}
