/*
 * Module factory whose two methods supply the audio encoder and decoder.
 */
package com.vivo.speechsdk.module.api.coder;

import com.vivo.speechsdk.core.ModuleFactory;

/**
 * The Opus module's factory.
 */
public interface ICoderFactory extends ModuleFactory {
    IEncoder createEncoder();

    IDecoder createDecoder();
}
