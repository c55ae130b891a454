package com.vivo.speechsdk.module.api.session;

/**
 * What a TTS session is started with.
 */
public class SessionInfo {
    public String text;
    public String speaker;
    public String reqId;
}
