/*
 * Unlike IASRFactory's createService, createASRService takes only a parameter bundle and no
 * looper, and getParser returns a String parser without a type argument.
 */
package com.vivo.speechsdk.module.api.ym;

import android.os.Bundle;

import com.vivo.speechsdk.core.ModuleFactory;
import com.vivo.speechsdk.module.api.IParser;
import com.vivo.speechsdk.module.api.asr.IASRService;

/**
 * The Ym module's factory (engine mode 4).
 */
public interface YmFactory extends ModuleFactory {
    IASRService createASRService(Bundle params);

    IParser<String> getParser();
}
