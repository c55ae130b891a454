/*
 * Exposes cloud synthesis to the module manager: its one factory builds a new TtsOnlineService on
 * the shared work looper for each request.
 */
package com.vivo.speechsdk.module.ttsonline;

import android.os.Bundle;

import com.vivo.speechsdk.common.module.AbsModule;
import com.vivo.speechsdk.common.module.ModuleAnno;
import com.vivo.speechsdk.common.module.ModuleManager;
import com.vivo.speechsdk.core.ModuleFactory;
import com.vivo.speechsdk.module.api.tts.ITTSFactory;
import com.vivo.speechsdk.module.api.tts.ITTSService;

/**
 * Cloud synthesis: each service speaks one engine's texts over WebSocketService.
 */
@ModuleAnno(lazyLoad = true)
public class TTSOnlineModule extends AbsModule {

    private final ITTSFactory factory = new ITTSFactory() {
        @Override
        public ITTSService createTTSService(Bundle params) {
            // The params are ignored here; the service gets its settings later through init and
            // start.
            return new TtsOnlineService(ModuleManager.getInstance().workLooper());
        }
    };

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ModuleFactory> T getFactory() {
        return (T) factory;
    }
}
