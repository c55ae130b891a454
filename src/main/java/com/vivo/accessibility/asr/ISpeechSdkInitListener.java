package com.vivo.accessibility.asr;

/**
 * Callback for the outcome of VoiceSpeechSdk.initSpeechSdk; every registered listener gets exactly
 * one of the two calls.
 */
public interface ISpeechSdkInitListener {
    /**
     *
     * SDK初始化结束
     * */
    void onInitSuccess();

    /**
     *
     * SDK初始化失败
     * @param erroCode 错误码
     * @param desc 错误描述原因
     * */
    void onInitFailed(int erroCode, String desc);
}
