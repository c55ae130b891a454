package com.vivo.speechsdk.module.api.asr;

import android.os.Bundle;

/**
 * What an ASR service reports to the recognizer: results, events (100xx) and errors.
 */
public interface ASRServiceListener {
    void onResult(ResultInfo result);

    /**
     * Event ids are the 100xx values, e.g. 10004 when a session ends.
     */
    void onEvent(int event, Bundle params);

    void onError(int code, String message);
}
