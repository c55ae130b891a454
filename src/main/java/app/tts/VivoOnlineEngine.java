/*
 * Wraps one vivo TTSEngine for engine type 1 or 2, where type 2 switches the auth config to
 * offline. init creates the SDK engine and starts its asynchronous init, whose result
 * SdkInitCallback reports. speak sends one request's parameters and stores its adapter and id. One
 * SynthesizeCallback, created in the constructor and reused by every speak, turns SDK events into
 * adapter calls. It uses pendingId for the request not yet playing and playingId for the one being
 * played, with -1 meaning none.
 */
package app.tts;

import app.util.LogUtil2;
import app.util.SystemPropertiesUtil2;

import asr.AsrLog;

import android.os.Bundle;

import com.vivo.speechsdk.api.SpeechError;
import com.vivo.speechsdk.tts.api.ISynthesizeListener;
import com.vivo.speechsdk.tts.api.TTSEngine;

import sysinfo.DeviceUtils;
import com.vivo.accessibility.asr.tts.SynthesiseSpeakAdapter;

/** 在线 TTS 引擎，基于 vivo TTSEngine SDK。 */
public final class VivoOnlineEngine implements TtsEngine {

    public TTSEngine sdkEngine;
    public int engineType;
    public long pendingId;  // speak() 时设置，onSpeakBegin() 时复制到 playingId
    public long playingId;
    /**
     * Replaced by each speak, so every later SDK callback goes to the newest adapter; destroy
     * nulls it, and each callback then skips the adapter.
     */
    public SynthesiseSpeakAdapter listener;
    public boolean offline;
    public SynthesizeCallback callback;

    public VivoOnlineEngine() {
        pendingId = -1L;
        playingId = -1L;
        offline = false;
        callback = new SynthesizeCallback(this);
    }

    /** 初始化 Vivo TTS 引擎。 */
    public void init(int engineType, WeakTtsInitListener listener) {
        // The SDK engine is created only once. If createEngine throws, sdkEngine stays null, no
        // SDK init is started below, and isDestroy returns true, so TtsFactory replaces this
        // engine on the next request.
        if (sdkEngine == null) {
            try {
                sdkEngine = TTSEngine.createEngine();
            } catch (Exception e) {
                AsrLog.logError("VivoOnlineEngine",
                        "error is" + e);
            }
        }
        this.engineType = engineType;
        if (engineType == 2) this.offline = true;
        Bundle config = new Bundle();
        DeviceUtils.putAuthConfig(config,
                "YOUR_APP_ID", "YOUR_APP_KEY", 0, offline);
        config.putInt("key_ping_interval", 30000);
        config.putInt("key_sample_rate", 24000);
        final String accessibilityHost = SystemPropertiesUtil2.getSystemProperty(
                "accessibility_vivo_tts_host","wss://tts.example/tts");
        // The host comes from a system property with a built-in default and is set only when
        // non-empty; an empty property leaves key_ws_host unset.
        if(!accessibilityHost.isEmpty()){
            config.putString("key_ws_host",accessibilityHost);
        }

        LogUtil2.logInfo("RecognizeConstants",
                "accessibility_vivo_tts_host = "+accessibilityHost);
        if (sdkEngine != null) {
            sdkEngine.init(config,
                    new SdkInitCallback(this,listener));
        }
    }

    /**
     * 播放语音合成结果的回调。
     */
    public static final class SynthesizeCallback implements ISynthesizeListener {
        private final VivoOnlineEngine engine;

        public SynthesizeCallback(VivoOnlineEngine engine) {
            this.engine = engine;
        }

        // 原始音频数据回调
        @Override
        public void onBufferProgress(
                int index, int size, int progress, byte[] data) {
            if (engine.listener != null) {
                // Audio arriving before onSpeakBegin already marks the pending id as playing, so
                // an error in between is reported with that id; pendingId is not cleared here.
                if (engine.pendingId != -1L) {
                    engine.playingId = engine.pendingId;
                }
            }
        }

        @Override
        public void onSpeakBegin() {
            // Example: speak with roleId 7 gives pendingId 7; here playingId becomes 7, pendingId
            // becomes -1, and onPlayBegin receives 7.
            long id = engine.playingId = engine.pendingId;
            engine.pendingId = -1L;
            // 开始播放
            if (engine.listener != null) {
                engine.listener.onPlayBegin(engine.engineType, id);
            }
        }

        @Override
        public void onSpeakPaused() {
            // 已暂停
        }

        @Override
        public void onSpeakResumed() {
            // 已恢复
        }

        @Override
        public void onPlayProgress(
                int position, int duration, int durationSpent) {
            if (engine.listener != null) {
                engine.listener.onPlayProgress(engine.engineType,
                        engine.playingId, position,
                        duration, durationSpent);
            }
        }

        @Override
        public void onPlayCompleted() {
            if (engine.listener != null) {
                engine.listener.onPlayCompleted(
                        engine.engineType, engine.playingId);
                // Reset only when an adapter is present; otherwise playingId keeps the finished id
                // until the next onSpeakBegin overwrites it.
                engine.playingId = -1L;
            }
        }

        // 合成结束
        @Override
        public void onEnd() {
            if (engine.listener != null) {
                engine.listener.onEnd(engine.engineType);
            }
        }

        // 合成或播放出错
        @Override
        public void onError(SpeechError error) {
            LogUtil2.logInfo("VivoOnlineEngine", "onError = " + error);
            // A set playingId means the error hit a request that is playing or already receiving
            // audio. Otherwise the error is charged to the pending request, whose id may itself be
            // -1.
            if (engine.playingId != -1L) {
                // 错误发生在播放阶段
                if (engine.listener != null) {
                    engine.listener.onError(engine.engineType, error.getCode(),
                            error.getDescription(), engine.playingId);
                }
                engine.playingId = -1L;
            } else {
                // 错误发生在合成阶段
                if (engine.listener != null) {
                    engine.listener.onError(engine.engineType, error.getCode(),
                            error.getDescription(), engine.pendingId);
                }
                engine.pendingId = -1L;
            }
        }

        // 其他通知事件
        @Override
        public void onEvent(int i, Bundle bundle) {
        }
    }

    @Override
    public boolean speak(RoleConfig config, SynthesiseSpeakAdapter callback) {
        if (sdkEngine != null) {
            this.listener = callback;
            // Stored before the SDK call so the callbacks can tag events with this request's id;
            // it stays set even when speak returns false.
            pendingId = config.roleId;
            Bundle params = new Bundle();
            params.putInt("key_sample_rate", 24000);
            params.putInt("key_volume", 50);
            params.putInt("key_tts_time_out", 5000);
            params.putInt("key_audio_stream_type",config.streamType);
            params.putInt("key_speed", 50);
            params.putString("key_text", config.text);
            params.putString("key_speaker",config.speaker);
            params.putBoolean("key_is_play_sound", true);
            params.putBoolean("key_audio_focus", config.requestFocus);
            params.putString("key_mfr","v");
            String jovi = config.engineId;
            // A null or empty engineId falls back to the default engine type.
            params.putString("key_engine_type", jovi != null && !jovi.isEmpty() ? jovi :
                    "short_audio_synthesis_jovi");
            params.putInt("key_ping_interval", 30000);
            int result = sdkEngine.speak(params, this.callback);
            AsrLog.logDebug("VivoOnlineEngine",
                    "current tts engine is vivo online , speak result code is "+result);
            // Only an SDK result code of 0 counts as accepted.
            return result == 0;
        }
        return false;
    }

    @Override public void stop() {
        if (sdkEngine != null) sdkEngine.stop();
    }

    @Override public boolean isInit() {
        return sdkEngine != null && sdkEngine.isInit();
    }

    @Override public boolean isSpeaking() {
        return sdkEngine != null && sdkEngine.isSpeaking();
    }

    @Override
    public void destroy() {
        if (sdkEngine != null) {
            LogUtil2.logInfo("VivoOnlineEngine", "destroyEngine");
            // The SDK engine reference is kept, so isDestroy then depends on
            // sdkEngine.isDestroy().
            sdkEngine.destroy();
        }
        listener = null;
    }

    @Override public boolean isDestroy() {
        // Also true when no SDK engine exists, which covers both a failed createEngine and an SDK
        // init error, since that error nulls sdkEngine.
        return sdkEngine == null || sdkEngine.isDestroy();
    }
}
