/*
 * Base for controllers that bring up a shared TTS engine through TtsFactory and play text once it
 * is ready. A platform init success reaches PlayerInitCallback, which creates the online (type 1)
 * or offline (type 2) engine when the status is 0. TtsFactory then reports the SDK init result to
 * EngineInitListener. On success it sets status 2 and calls play with the stored text; on failure
 * it sets status 0 and drops that text. The status is shared by both callbacks and gates stop and
 * isPlaying, which do nothing until it is 2.
 */
package app.tts;

import app.util.LogUtil2;

import anim.value.BaseEngineController;

import android.content.Context;

import app.sdk.InitListener;
import app.voice.HearTtsPlayerController;
import app.voice.SplitTtsPlayerHelper;
import com.vivo.accessibility.asr.tts.SynthesiseSpeakAdapter;

public abstract class TtsPlayerController extends BaseEngineController{


    /** 当前使用的 TTS 引擎。 */
    public TtsEngine engine;
    public Context context;
    public int playMode;
    public String pendingText;
    /**
     * Must stay referenced here, because TtsFactory keeps this listener only through a
     * WeakReference, so the init result could otherwise be lost after garbage collection.
     */
    public EngineInitListener initListener;
    public PlayerInitCallback initCallback;
    public long pendingTextId;
    public SynthesiseSpeakAdapter listener;
    public String tag;
    public Boolean offline;
    public volatile TtsSdkStatus state = new TtsSdkStatus();

    // === 引擎生命周期管理 ===

    /** 创建离线引擎实例；如果已有引擎且工厂不再持有，先销毁并清理资源。 */
    public final void createOfflineEngine() {
        // An old engine is destroyed, but not the one the factory still holds, which other
        // controllers may share: getOrCreateEngine replaces that one only once it is destroyed.
        if (engine != null) {
            if (engine != TtsFactory.getEngine(2)) {
                engine.destroy();
            }
            // Cleared before the factory call because a cached, ready engine reports success
            // synchronously, and EngineInitListener.onSuccess fetches the factory's engine only
            // when this field is null; createOnlineEngine relies on the same order.
            engine = null;
        }
        engine = TtsFactory.getOrCreateEngine(2, context, initListener);
    }

    /** 创建在线引擎实例；如果已有引擎且工厂不再持有，先销毁并清理资源。 */
    public final void createOnlineEngine() {
        if (engine != null) {
            if (engine != TtsFactory.getEngine(1)) {
                engine.destroy();
            }
            engine = null;
        }
        engine = TtsFactory.getOrCreateEngine(1, context, initListener);
    }

    /** 停止 TTS 播放。 */
    public final void stop() {
        // Before a successful init has set status 2, nothing is stopped and a
        // HearTtsPlayerController's split text list is kept.
        if (engine != null && state.getStatus() == 2) {
            LogUtil2.logDebug("TtsPlayerController", "stop tts ");
            engine.stop();
            if (this instanceof HearTtsPlayerController) {
                // The split helper is created if missing so its segment list can always be cleared
                // after stopping.
                if (((HearTtsPlayerController) this).splitHelper == null) {
                    ((HearTtsPlayerController) this)
                            .splitHelper = new SplitTtsPlayerHelper();
                }
                ((HearTtsPlayerController) this).splitHelper.setTextList(null);
            }
        }
    }

    /** TTS 是否正在播放 */
    public final boolean isPlaying() {
        if (engine != null && state.getStatus() == 2) {
            return engine.isSpeaking();
        }
        return false;
    }

    /**
     * 播放文本。
     *
     * @param text     要播放的文本
     * @param textId   文本 ID
     * @param listener TTS 回调
     */
    public abstract void play(
            String text, long textId, SynthesiseSpeakAdapter listener);

    /** 引擎初始化回调，由 TtsFactory 调用。 */
    public static final class EngineInitListener implements TtsInitListener {

        private final TtsPlayerController c;

        public EngineInitListener(TtsPlayerController c) {
            this.c = c;
        }

        @Override
        public void onSuccess(int engineType) {
            LogUtil2.logDebug("TtsPlayerController", "tts init success");
            if (c.engine == null) {
                if (c.offline) {
                    c.engine = TtsFactory.getEngine(2);
                } else {
                    c.engine = TtsFactory.getEngine(1);
                }
            }
            c.state.setStatus(2);
            // If onFailed ran earlier and nothing was queued since, the text passed here is null.
            c.play(c.pendingText, c.pendingTextId, c.listener);
        }

        @Override
        public void onFailed(int engineType, int errorCode, String errorMsg) {
            LogUtil2.logDebug("TtsPlayerController", "tts init failed,code = "
                    + errorCode + ",errorMsg = " + errorMsg);
            c.state.setStatus(0);
            // Dropping the pending text keeps a later successful init from playing it.
            c.pendingText = null;
        }
    }

    public static final class PlayerInitCallback implements InitListener {
        private final TtsPlayerController c;

        public PlayerInitCallback(TtsPlayerController c) {
            this.c = c;
        }

        @Override
        public void onInitSuccess() {
            // Only status 1 is left untouched; any other status is reset to 0 when the engine is
            // missing or its SDK is not initialized. Example: status 2 with an engine whose SDK
            // init failed becomes 0, so the block below creates a fresh engine.
            if (c.state.getStatus() != 1) {
                if (c.engine == null || !c.engine.isInit()) {
                    c.state.setStatus( 0);
                    LogUtil2.logDebug("TtsPlayerController", "reset TtsInitStatus");
                }
            }
            // With status 0, offline false creates type 1 and true creates type 2; status 2 with a
            // ready engine skips creation.
            if (c.state.getStatus() == 0) {
                if (!c.offline) {
                    LogUtil2.logInfo("TtsPlayerController", "createVivoOnlineTts");
                    c.createOnlineEngine();
                } else {
                    LogUtil2.logInfo("TtsPlayerController", "createOfflineTts");
                    c.createOfflineEngine();
                }
            }
        }

        @Override
        public void onInitFailed(int code, String msg) {
            LogUtil2.logInfo("TtsPlayerController",
                    "onInitFailed code:" + code + " msg:" + msg);
        }
    }
}
