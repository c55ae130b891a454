/*
 * Has the shortest timeouts among these policies: one wait, a 1000 init timeout and a 500 end
 * timeout, with the default pauses.
 */
package com.vivo.speechsdk.core.vivospeech.net.websocket.policy;

public class TtsDetectPolicy extends DefaultDetectPolicy{


    @Override
    public final int getWaitCount() {
        return 1;
    }

    @Override
    public final int getInitTimeout() {
        return 1000;
    }

    @Override
    public final int getEndTimeout() {
        return 500;
    }


    @Override
    public String toString() {
        return "TtsDetectPolicy";
    }
}
