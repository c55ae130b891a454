package com.vivo.speechsdk.module.api.asr;

/**
 * Result of a hot word update by an ASR service.
 */
public interface UpdateHotwordListener {
    void onSuccess();

    /**
     * AsrOnlineService always reports ERROR_NOT_SUPPORT here.
     */
    void onError(int code, String message);
}
