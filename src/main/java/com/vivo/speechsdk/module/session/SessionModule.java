/*
 * Hands out session collectors through the factory returned by getFactory. ASR collectors are
 * created on the first request for each engine type and then cached. TTS and VAD requests return
 * process-wide singletons, and LASR requests get null. release releases every cached ASR
 * collector, clears the cache, and then releases both singletons.
 */
package com.vivo.speechsdk.module.session;

import com.vivo.speechsdk.common.module.AbsModule;
import com.vivo.speechsdk.common.module.ModuleAnno;
import com.vivo.speechsdk.core.ModuleFactory;
import com.vivo.speechsdk.module.api.session.ISessionCollect;
import com.vivo.speechsdk.module.api.session.ISessionCollectFactory;

import java.util.HashMap;
import java.util.Map;

@ModuleAnno(lazyLoad = false)
public class SessionModule extends AbsModule {
    /**
     * Cache of ASR collectors keyed by engine type; every access synchronizes on this map, so
     * concurrent first requests for one type share a single AsrSessionManager.
     */
    private final Map<Integer, ISessionCollect> sessionCollects = new HashMap<>();
    private final ISessionCollectFactory collectFactory = new ISessionCollectFactory() {
        @Override
        public ISessionCollect getAsrSessionCollect(int engineType) {
            ISessionCollect sessionCollect;
            synchronized (sessionCollects) {
                sessionCollect = sessionCollects.get(engineType);
                if (sessionCollect == null) {
                    sessionCollect = new AsrSessionManager(engineType);
                    sessionCollects.put(engineType, sessionCollect);
                }
            }
            return sessionCollect;
        }

        @Override
        public ISessionCollect getTtsSessionCollect() {
            return TtsSessionManager.getInstance();
        }

        @Override
        public ISessionCollect getLasrSessionCollect() {
            return null;
        }

        @Override
        public ISessionCollect getVadSessionCollect() {
            return VadSessionManager.getInstance();
        }
    };

    @Override
    public <T extends ModuleFactory> T getFactory() {
        // Unchecked cast: a caller asking for any type the anonymous factory does not implement
        // gets a ClassCastException at its own assignment.
        return (T) collectFactory;
    }


    @Override
    public void release() {
        super.release();
        synchronized (sessionCollects) {
            for (Map.Entry<Integer, ISessionCollect> entry : sessionCollects.entrySet()) {
                entry.getValue().release();
            }
            // Clearing after releasing means a later request for the same engine type builds a
            // fresh manager instead of returning a released one.
            sessionCollects.clear();
        }
        TtsSessionManager.getInstance().release();
        VadSessionManager.getInstance().release();
    }
}
