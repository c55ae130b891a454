package com.vivo.speechsdk.api;

/**
 * Result of a one-off SDK request.
 */
public interface ResultListener {
    void onSuccess();

    /**
     * UiResultListener can deliver these on a chosen looper.
     */
    void onFailed(SpeechError error);
}
