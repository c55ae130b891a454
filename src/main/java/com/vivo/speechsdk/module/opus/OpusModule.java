/*
 * Supplies the Opus codec factory to the module system; each createEncoder or createDecoder call
 * builds a fresh coder, so callers never share one.
 */
package com.vivo.speechsdk.module.opus;

import com.vivo.speechsdk.common.module.AbsModule;
import com.vivo.speechsdk.common.module.ModuleAnno;
import com.vivo.speechsdk.core.ModuleFactory;
import com.vivo.speechsdk.module.api.coder.ICoderFactory;
import com.vivo.speechsdk.module.api.coder.IDecoder;
import com.vivo.speechsdk.module.api.coder.IEncoder;

/**
 * Hands out Opus encoders (recognition upload) and decoders (synthesized audio).
 */
@ModuleAnno(lazyLoad = true)
public class OpusModule extends AbsModule {
    private final ICoderFactory factory = new ICoderFactory() {
        @Override
        public IEncoder createEncoder() {
            return new OpusEncoder();
        }

        @Override
        public IDecoder createDecoder() {
            return new OpusDecoder();
        }
    };

    /**
     * Unchecked cast: callers must ask for an ICoderFactory, because any other target type fails
     * with ClassCastException where they assign the result.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ModuleFactory> T getFactory() {
        return (T) factory;
    }
}
