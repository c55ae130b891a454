package app.tts;

import app.tts.TtsPlayerController.EngineInitListener;

import app.util.LogUtil2;

import asr.AsrLog;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/** 用于创建和管理 TTS 引擎实例的工厂类。 */
public final class TtsFactory {
    /**
     * Keyed by engine type, so each type has at most one shared engine; every access locks this
     * map.
     */
    private static final HashMap<Integer, TtsEngine> engines = new HashMap<>();
    /**
     * Keyed by engine type like engines: whoever asked for that type's engine before its SDK init
     * answered, told the result when it comes.
     */
    private static final HashMap<Integer, InitWaiters> waiting = new HashMap<>();

    /** 创建或获取 TTS 引擎实例，管理 TTS 引擎的生命周期。 */
    public static TtsEngine getOrCreateEngine(
            int engineType, Context context, EngineInitListener listener) {
        synchronized (engines) {
            TtsEngine engine = engines.get(engineType);
            // Also runs when the lookup hits, so repeated calls log the whole map each time.
            LogUtil2.logInfo("TtsFactory",
                    "engineType = " + engineType +",ttsEngine = " +
                            engine+",sTtsContainer = " + engines);
            // A destroyed engine (e.g. by a failed SDK init) is replaced, never handed back.
            if (engine == null || engine.isDestroy()) {
                LogUtil2.logInfo("TtsFactory", "process is null ");
                WeakReference<TtsInitListener> ref =
                        new WeakReference<>(listener);
                // Stored before init returns, so a second caller sees the same instance even while
                // SDK init is still pending.
                engine = new VivoOnlineEngine();
                engines.put(engineType, engine);
                InitWaiters waiters = new InitWaiters();
                waiters.add(new WeakTtsInitListener(ref));
                waiting.put(engineType, waiters);
                ((VivoOnlineEngine) engine).init(
                        engineType, new WeakTtsInitListener(new WeakReference<>(waiters)));
            } else if (!engine.isInit()) {
                // SDK init has not answered yet (a failed init destroys the engine, so it is
                // replaced above): the listener is told its result when it comes.
                waiting.get(engineType).add(
                        new WeakTtsInitListener(new WeakReference<>(listener)));
            } else {
                // A cached engine whose SDK init has succeeded is reported as ready at once.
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

    /** Hands an engine's SDK init result on to every listener that waits for it. */
    private static final class InitWaiters extends ArrayList<TtsInitListener>
            implements TtsInitListener {
        @Override
        public void onSuccess(int engineType) {
            synchronized (engines) {
                for (TtsInitListener l : this) l.onSuccess(engineType);
            }
        }

        @Override
        public void onFailed(int engineType, int errorCode, String errorMsg) {
            synchronized (engines) {
                for (TtsInitListener l : this) l.onFailed(engineType, errorCode, errorMsg);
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
