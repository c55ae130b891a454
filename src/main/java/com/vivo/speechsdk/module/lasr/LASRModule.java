/*
 * Registers the long-audio recognition module for lazy loading and supplies a factory that picks
 * the service implementation on each create call. Engine mode 1, which is also the default when
 * the key is absent, gets the online singleton. Any other mode gets the offline adapter singleton.
 * The chosen instance is also stored in the service field.
 */
package com.vivo.speechsdk.module.lasr;

import android.os.Bundle;
import android.os.Looper;

import com.vivo.speechsdk.core.ModuleFactory;
import com.vivo.speechsdk.base.ServiceFactory;
import com.vivo.speechsdk.common.module.AbsModule;
import com.vivo.speechsdk.common.module.ModuleAnno;
import com.vivo.speechsdk.module.api.lasr.ILASRService;

@ModuleAnno(lazyLoad = true)
public class LASRModule extends AbsModule {

    private ILASRService service;

    private final ServiceFactory<ILASRService> factory = new ServiceFactory<ILASRService>() {
        @Override
        public ILASRService create(Bundle params, Looper workLooper) {
            if (params.getInt("key_engine_mode", 1) == 1) {
                service = LasrServiceImpl.getInstance();
            } else {
                service = OfflineLasrAdapter.getInstance();
            }
            return service;
        }
    };

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ModuleFactory> T getFactory() {
        return (T)factory;
    }

    @Override
    public void release() {
        LasrServiceImpl.getInstance().destroy();
    }
}
