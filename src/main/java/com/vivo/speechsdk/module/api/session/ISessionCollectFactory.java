package com.vivo.speechsdk.module.api.session;

import com.vivo.speechsdk.core.ModuleFactory;

/**
 * The Session module's factory: one collector per kind of engine.
 */
public interface ISessionCollectFactory extends ModuleFactory {
    /**
     * Only ASR collectors vary by engine type.
     */
    ISessionCollect getAsrSessionCollect(int engineType);

    ISessionCollect getTtsSessionCollect();

    ISessionCollect getLasrSessionCollect();

    ISessionCollect getVadSessionCollect();
}
