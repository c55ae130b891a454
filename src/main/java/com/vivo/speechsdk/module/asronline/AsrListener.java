package com.vivo.speechsdk.module.asronline;

import android.os.Bundle;

/**
 * What AsrWsService reports on its looper: the socket's open and close, the server's JSON
 * results, errors and network events.
 */
public interface AsrListener {
    /**
     * code is passed on as key_net_reuse in event 10010.
     */
    void onOpen(int code);

    void onResult(String result);

    void onClosed(int code);

    void onError(int code, String message);

    void onLowQuality(int quality);

    void onEvent(int event, Bundle params);
}
