package app.tts;

import app.tts.TtsPlayerController.EngineInitListener;

import app.util.LogUtil2;

import asr.AsrLog;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/** 用于创建和管理 TTS 引擎实例的工厂类。 */
public final class TtsFactory {
    /**
     * Keyed by engine type, so each type has at most one shared engine; every access locks this
     * map.
     */
    private static final HashMap<Integer, TtsEngine> engines = new HashMap<>();

    /** 创建或获取 TTS 引擎实例，管理 TTS 引擎的生命周期。 */
    public static TtsEngine getOrCreateEngine(
            int engineType, Context context, EngineInitListener listener) {
        synchronized (engines) {
            TtsEngine engine = engines.get(engineType);
            // Also runs when the lookup hits, so repeated calls log the whole map each time.
            LogUtil2.logInfo("TtsFactory",
                    "engineType = " + engineType +",ttsEngine = " +
                            engine+",sTtsContainer = " + engines);
            // A destroyed engine (e.g. by createOnlineEngine) is replaced, never handed back.
            if (engine == null || engine.isDestroy()) {
                LogUtil2.logInfo("TtsFactory", "process is null ");
                WeakReference<TtsInitListener> ref =
                        new WeakReference<>(listener);
                // Stored before init returns, so a second caller sees the same instance even while
                // SDK init is still pending.
                engine = new VivoOnlineEngine();
                engines.put(engineType, engine);
                ((VivoOnlineEngine) engine).init(
                        engineType, new WeakTtsInitListener(ref));
            } else {
                // A cached engine is reported as ready at once, even if its SDK init is still
                // running or has failed.
                AsrLog.logError("TtsFactory",
                        "tts engine is not null ");
                if (listener != null) {
                    listener.onSuccess(engineType);
                }
            }
            return engine;
        }
    }

    /** 释放指定类型的引擎，下次需要时重新创建。 */
    public static void release(int engineType) {
        synchronized (engines) {
            // Removed before destroy, so a later getOrCreateEngine builds a fresh engine instead
            // of returning a destroyed one.
            TtsEngine engine = engines.remove(engineType);
            if (engine != null) {
                engine.destroy();
            }
        }
    }

    /** 获取已创建的引擎实例（可能未初始化完成）。 */
    public static TtsEngine getEngine(int engineType) {
        synchronized (engines) {
            return engines.get(engineType);
        }
    }
}
