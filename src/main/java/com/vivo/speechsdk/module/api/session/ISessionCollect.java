package com.vivo.speechsdk.module.api.session;

import android.os.Bundle;
import android.os.Looper;

/**
 * Collects the events of one engine's sessions (start, audio, result, end, errors).
 */
public interface ISessionCollect {
    void init(Bundle params, Looper looper);

    void event(int event, int arg1, int arg2, Object obj);

    void setSessionListener(SessionListener listener);

    void release();
}
