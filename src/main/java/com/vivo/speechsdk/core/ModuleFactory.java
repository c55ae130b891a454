package com.vivo.speechsdk.core;

/**
 * What a module hands out through ModuleManager.getFactory.
 */
public interface ModuleFactory {
}
