package com.vivo.speechsdk.api;

import android.os.Bundle;

/**
 * An engine with an id that takes actions by code.
 */
public interface ISpeechEngine<T extends InitListener> extends IEngine<T> {
    void doAction(int action);

    void doAction(int action, Bundle params);

    /**
     * Identifies this engine among the others the SDK runs.
     */
    int getId();
}
