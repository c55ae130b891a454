package com.vivo.accessibility.asr.tts;

import android.content.Context;

import com.vivo.accessibility.asr.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class TtsFactory {

    public static final HashMap<Integer, BaseTtsEngine> engines = new HashMap<>();
    /**
     * Keyed like engines: whoever asked for that type's engine before its init answered, told the
     * result when it comes.
     */
    public static final HashMap<Integer, ArrayList<ISynthesiseInitListener>> waiting = new HashMap<>();

    /**
     * create tts engine
     * 构建完成 并 初始化ok 后，响应监听
     *
     * @param processType 索引id ： 根据业务进行协商solution id， 在底层添加具体的实例
     */
    public static BaseTtsEngine buildTtsEngine(Context context, int processType, ISynthesiseInitListener listener) {
        // One lock guards the shared map, so concurrent builds for the same type create only one
        // engine.
        synchronized (engines) {
            BaseTtsEngine engine = engines.get(processType);
            if (engine == null) {
                LogUtil.d("TtsFactory", "process is null ");
                // Every process type gets a VivoOnlineEngine regardless of the requested value.
                engine = new VivoOnlineEngine();
                engines.put(processType, engine);
                final BaseTtsEngine createdEngine = engine;
                final int requestedType = processType;
                final ArrayList<ISynthesiseInitListener> waiters = new ArrayList<>();
                waiters.add(listener);
                waiting.put(processType, waiters);
                // The new engine is in the map before init finishes, so a second build for the
                // same type waits for its result; a failed init removes it from the map again.
                engine.createSynthesise(context, new ISynthesiseInitListener() {
                    @Override
                    public void onInitFailed(int processType, int code, String desc) {
                        synchronized (engines) {
                            if (engines.get(requestedType) == createdEngine) {
                                engines.remove(requestedType);
                            }
                            for (ISynthesiseInitListener waiter : waiters) {
                                if (waiter != null) {
                                    waiter.onInitFailed(processType, code, desc);
                                }
                            }
                        }
                    }

                    @Override
                    public void onInitSuccess(int processType) {
                        synchronized (engines) {
                            for (ISynthesiseInitListener waiter : waiters) {
                                if (waiter != null) {
                                    waiter.onInitSuccess(processType);
                                }
                            }
                        }
                    }
                });
            } else if (!engine.isInit()) {
                // Init has not answered yet: the listener is told its result when it comes.
                waiting.get(processType).add(listener);
            } else {
                // An existing engine whose init has succeeded is reported as ready immediately.
                LogUtil.e("TtsFactory", "tts engine is not null ");
                if (listener != null) {
                    listener.onInitSuccess(processType);
                }
            }
            return engine;
        }
    }

    public static BaseTtsEngine findTtsEngine(int processType) {
        synchronized (engines) {
            return engines.get(processType);
        }
    }


    public static void destroyEngine(int processType) {
        synchronized (engines) {
            // Removed before destroying, so a later build creates a fresh engine.
            BaseTtsEngine ttsEngine = engines.remove(processType);
            if(ttsEngine != null) {
                ttsEngine.destroyEngine();
            }
        }
    }
}
