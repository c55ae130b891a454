/*
 * Registers a lazily loaded module whose factory hands out one shared recognition service backed
 * by another process, plus a result parser. init only stores the context. The first createService
 * call builds the service from that context, later calls return the same instance, and release
 * destroys it if one was made.
 */
package com.vivo.speechsdk.module.asripc;

import android.os.Bundle;
import android.os.Looper;

import com.vivo.speechsdk.core.ModuleFactory;
import com.vivo.speechsdk.core.SpeechContext;
import com.vivo.speechsdk.common.module.IModule;
import com.vivo.speechsdk.common.module.ModuleAnno;
import com.vivo.speechsdk.module.api.IParser;
import com.vivo.speechsdk.module.api.asr.IASRFactory;
import com.vivo.speechsdk.module.api.asr.IASRService;

/**
 * 跨进程离线语音识别服务
 */
@ModuleAnno(lazyLoad = true)
public class ASRIpcModule implements IModule {
    private SpeechContext context;
    private IpcImpl ipcImpl;

    @Override
    public int init(SpeechContext context) {
        this.context = context;
        return 0;
    }

    @Override
    public void release() {
        if (this.ipcImpl != null) {
            this.ipcImpl.destroy();
        }
    }

    @Override
    public String getVersion() {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ModuleFactory> T getFactory() {
        return (T) factory;
    }

    private final IASRFactory factory = new IASRFactory() {
        @Override
        public String getVersion() {
            return null;
        }

        @Override
        public IASRService createService(Bundle bundle, Looper looper) {
            // The bundle and looper are ignored, so every caller gets the one instance. Because
            // its constructor reads the looper from the stored context, init must have run first.
            if (ipcImpl == null) {
                ipcImpl = new IpcImpl(context);
            }
            return ipcImpl;
        }

        @Override
        public IParser<String> getParser(int type) {
            return new IpcResultParser();
        }
    };
}
