package com.vivo.speechsdk.api;

import android.os.Bundle;

/**
 * An engine the SDK keeps track of in EngineRegistry.
 */
public interface IEngine<T extends InitListener> {
    /**
     * The result arrives through the listener, as onSuccess or onError.
     */
    void init(Bundle params, T listener);

    boolean isInit();

    boolean isDestroy();

    void destroy();

    String getVersion();
}
