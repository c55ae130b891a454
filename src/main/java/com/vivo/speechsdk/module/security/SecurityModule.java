/*
 * Supplies the request signer to the module system, with one SignTool per module instance.
 */
package com.vivo.speechsdk.module.security;

import android.os.Bundle;
import android.os.Looper;

import com.vivo.speechsdk.base.ServiceFactory;
import com.vivo.speechsdk.common.module.AbsModule;
import com.vivo.speechsdk.common.module.ModuleAnno;
import com.vivo.speechsdk.core.ModuleFactory;
import com.vivo.speechsdk.module.api.security.ISignTool;

/**
 * Hands out the request signing tool.
 */
@ModuleAnno(lazyLoad = true)
public class SecurityModule extends AbsModule {
    private final ISignTool signTool = new SignTool();

    private final ServiceFactory<ISignTool> factory = new ServiceFactory<ISignTool>() {
        // params and workLooper are ignored, and every call returns the same SignTool, so all
        // callers share it and its SecureRandom.
        @Override
        public ISignTool create(Bundle params, Looper workLooper) {
            return signTool;
        }
    };

    /**
     * Callers must request the factory as a ServiceFactory of ISignTool, because the cast is not
     * checked.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ModuleFactory> T getFactory() {
        return (T) factory;
    }
}
