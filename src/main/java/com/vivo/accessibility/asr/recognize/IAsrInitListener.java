package com.vivo.accessibility.asr.recognize;

/**
 *@desc Asr init listener
 */

public interface IAsrInitListener {
    /**
     * Mode is the engine type that finished initialising.
     */
    void onSuccess(int mode);

    /**
     * Reports the engine type, the SDK error code and the reason text.
     */
    void onFail(int mode, int code, String reason);
}
