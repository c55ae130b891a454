/*
 * Raises both the init and end timeouts to 5000 and keeps the default wait count of 3 and the
 * default pauses.
 */
package com.vivo.speechsdk.core.vivospeech.net.websocket.policy;

public class LasrDetectPolicy extends DefaultDetectPolicy{



    @Override
    public final int getInitTimeout() {
        return 5000;
    }

    @Override
    public final int getEndTimeout() {
        return 5000;
    }

    @Override
    public String toString() {
        return "LasrDetectPolicy";
    }
}
