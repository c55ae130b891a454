package com.vivo.speechsdk.module.ttsonline;

import android.os.Bundle;

/**
 * What WebSocketService reports of its socket, on its looper.
 */
public interface SocketListener {
    void onOpen(int code);

    void onResult(String msg);

    void onError(int code, String msg);

    void onClosed(int code);

    void onLowQuality(int level);

    void onEvent(int event, Bundle bundle);
}
