/*
 * Keeps a process-wide set of engines in a lazily created singleton, so that all of them can be
 * destroyed in one call. The map serves only as a set, with every key mapped to the same lock
 * object. All three mutating methods are synchronized on the registry, so destroyAll cannot
 * interleave with register or unregister.
 */
package com.vivo.speechsdk.engine;

import com.vivo.speechsdk.api.IEngine;

import java.util.AbstractMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 引擎注册类
 */
public final class EngineRegistry {

    private final ConcurrentHashMap<IEngine, Object> mEngines = new ConcurrentHashMap<>();
    private final Object mLock = new Object();
    private static EngineRegistry sInstance;

    private EngineRegistry(){}

    public static EngineRegistry getInstance() {
        if (sInstance == null) {
            synchronized (EngineRegistry.class) {
                if (sInstance == null) {
                    sInstance = new EngineRegistry();
                }
            }
        }
        return sInstance;
    }

    /**
     * 注册引擎
     */
    public synchronized void register(IEngine engine) {
        // Registering the same engine twice keeps a single entry. A null engine makes
        // ConcurrentHashMap throw NullPointerException.
        if (!mEngines.containsKey(engine)) {
            mEngines.put(engine, mLock);
        }
    }

    /**
     * 销毁所有引擎
     */
    public synchronized void destroyAll() {
        // Each destroy runs while the registry lock is held. The set is cleared only after the
        // loop over every engine has finished.
        for (IEngine engine : ((AbstractMap<IEngine, Object>) mEngines).keySet()) {
            engine.destroy();
        }
        mEngines.clear();
    }

    /**
     * 注销引擎
     */
    public synchronized void unregister(IEngine engine) {
        if (mEngines.containsKey(engine)) {
            mEngines.remove(engine);
        }
    }
}
