package com.vivo.accessibility.hear.entity;

/** One listening session as reported when it ends: length, counts and why it stopped. */
public class ListenerExitEntity {
    public long startTime;
    public long duration;
    public long charCount;
    public int sentenceCount;
    public int dualMic;
    /**
     * These start empty rather than null, so unset ones can be reported as they are.
     */
    public String type = "";
    public String autoExit = "";
    public String errorCode = "";
    public String reason = "";
}
