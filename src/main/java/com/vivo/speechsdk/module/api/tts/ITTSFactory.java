package com.vivo.speechsdk.module.api.tts;

import android.os.Bundle;

import com.vivo.speechsdk.core.ModuleFactory;

/**
 * The factory of a TTS module.
 */
public interface ITTSFactory extends ModuleFactory {
    ITTSService createTTSService(Bundle params);
}
