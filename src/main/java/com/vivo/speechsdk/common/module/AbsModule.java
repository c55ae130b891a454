package com.vivo.speechsdk.common.module;

import com.vivo.speechsdk.core.SpeechContext;

/**
 * Module base that keeps the speech context and has nothing to release or report.
 */
public abstract class AbsModule implements IModule {
    protected SpeechContext mSpeechContext;

    /**
     * Keeps the context for subclasses and reports success; ModuleManager only logs the code.
     */
    @Override
    public int init(SpeechContext context) {
        mSpeechContext = context;
        return 0;
    }

    @Override
    public void release() {
    }

    @Override
    public String getVersion() {
        return null;
    }
}
