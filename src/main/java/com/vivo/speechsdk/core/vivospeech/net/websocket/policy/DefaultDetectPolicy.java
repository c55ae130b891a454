/*
 * Supplies the base detection values: wait count 3, init timeout 3000, end timeout 1500, and pause
 * lengths of 100, 150 and 200. Subclasses may override the first three, but the pause getters are
 * final, so every subclass shares them.
 */
package com.vivo.speechsdk.core.vivospeech.net.websocket.policy;

public class DefaultDetectPolicy implements IDetectPolicy{

    @Override
    public int getWaitCount() {
        return 3;
    }

    @Override
    public int getInitTimeout() {
        return 3000;
    }

    @Override
    public int getEndTimeout() {
        return 1500;
    }


    @Override
    public final int getShortPauseMs() {
        return 100;
    }

    @Override
    public final int getMidPauseMs() {
        return 150;
    }

    @Override
    public final int getLongPauseMs() {
        return 200;
    }

    @Override
    public String toString() {
        return "DefaultDetectPolicy";
    }
}
