/*
 * Static entry point that hands callers the single shared engine factory, so callers never
 * construct the factory themselves.
 */
package com.vivo.speechsdk.application.client;

import com.vivo.speechsdk.application.factory.VivoCoreEngineFactory;

public class SpeechSdkClient {

    public static final String TAG = "SpeechSdkClient";

    public static VivoCoreEngineFactory getVivoCoreEngineFactory() {
        return VivoCoreEngineFactory.getInstance();
    }
}
