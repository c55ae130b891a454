/*
 * Exposes one IASRFactory that creates a fresh AsrOnlineService on the caller's work looper for
 * each createService call.
 */
package com.vivo.speechsdk.module.asronline;

import android.os.Bundle;
import android.os.Looper;

import com.vivo.speechsdk.common.module.AbsModule;
import com.vivo.speechsdk.common.module.ModuleAnno;
import com.vivo.speechsdk.core.ModuleFactory;
import com.vivo.speechsdk.module.api.IParser;
import com.vivo.speechsdk.module.api.asr.IASRFactory;
import com.vivo.speechsdk.module.api.asr.IASRService;

/**
 * Cloud recognition (engine mode 1): each service streams one engine's audio over AsrWsService.
 */
@ModuleAnno(lazyLoad = true)
public class ASROnlineModule extends AbsModule {

    private final IASRFactory factory = new IASRFactory() {
        @Override
        public IParser<String> getParser(int type) {
            // No parser is offered for any type, so callers get null.
            return null;
        }

        @Override
        public String getVersion() {
            return null;
        }

        @Override
        public IASRService createService(Bundle params, Looper workLooper) {
            // params is not used here; the service receives its settings later through init and
            // start.
            return new AsrOnlineService(workLooper);
        }
    };

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ModuleFactory> T getFactory() {
        // This is an unchecked cast: the caller chooses T, and a T that the factory does not
        // implement fails with ClassCastException where the result is assigned.
        return (T) factory;
    }
}
