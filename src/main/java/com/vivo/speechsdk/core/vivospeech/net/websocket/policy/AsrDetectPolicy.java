/*
 * Keeps the default 3000 init timeout and 1500 end timeout, but lowers the wait count from 3 to 1;
 * all three getters are final here.
 */
package com.vivo.speechsdk.core.vivospeech.net.websocket.policy;

/**
 * 配置检测策略
 */
public class AsrDetectPolicy extends DefaultDetectPolicy{

    @Override
    public final int getWaitCount() {
        return 1;
    }

    @Override
    public final int getInitTimeout() {
        return 3000;
    }

    @Override
    public final int getEndTimeout() {
        return 1500;
    }



    @Override
    public String toString() {
        return "AsrDetectPolicy";
    }
}
