package com.vivo.speechsdk.module.api.session;

import android.os.Bundle;

/**
 * Told when a session's collector has seen its last event.
 */
public interface SessionListener {
    void onSessionFinished(Bundle params);
}
