/*
 * Receives finished sessions from the collectors through one shared instance and only logs them,
 * and only when debug mode is on.
 */
package com.vivo.speechsdk.module.session.report;

import com.vivo.speechsdk.common.utils.LogUtil;

/**
 * Reports finished sessions; here they are logged in debug mode.
 */
public class SessionReporter {
    private static final SessionReporter INSTANCE = new SessionReporter();
    private boolean debugMode;

    public static SessionReporter getInstance() {
        return INSTANCE;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void report(int event, Object data) {
        if (debugMode) {
            // data is rendered with its toString, so a record without its own toString logs as its
            // class name and hash.
            LogUtil.d("SessionReporter", "event " + event + " " + data);
        }
    }
}
