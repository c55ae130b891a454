package com.vivo.speechsdk.base;

import android.os.Bundle;
import android.os.Looper;

import com.vivo.speechsdk.core.ModuleFactory;

/**
 * A module factory that makes one service from the given parameters and work looper.
 */
public interface ServiceFactory<T> extends ModuleFactory {
    /**
     * The service does its work on workLooper.
     */
    T create(Bundle params, Looper workLooper);
}
