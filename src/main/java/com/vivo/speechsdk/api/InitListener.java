package com.vivo.speechsdk.api;

/**
 * Result of an SDK or engine init.
 */
public interface InitListener {
    /**
     * Called once the init has completed.
     */
    void onSuccess();

    void onError(SpeechError error);
}
