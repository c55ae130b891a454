package com.vivo.speechsdk.asr.api;

import com.vivo.speechsdk.api.SpeechError;

/**
 * Result of a hot word update.
 */
public interface IUpdateHotWordListener {
    void onSuccess();

    /**
     * ResourceCN.getDesc turns the error's code into a readable name.
     */
    void onError(SpeechError error);
}
