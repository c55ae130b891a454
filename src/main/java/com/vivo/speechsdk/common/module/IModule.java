package com.vivo.speechsdk.common.module;

import com.vivo.speechsdk.core.ModuleFactory;
import com.vivo.speechsdk.core.SpeechContext;

/**
 * A module registered by name with ModuleManager; it hands out its factory once initialised.
 */
public interface IModule {
    /**
     * ModuleManager logs the returned code only and does not retry a failed init.
     */
    int init(SpeechContext context);

    void release();

    String getVersion();

    <T extends ModuleFactory> T getFactory();
}
