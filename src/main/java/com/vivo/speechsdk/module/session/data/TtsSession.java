/*
 * Mutable record of one synthesis session: who asked, which engine answered, the audio produced
 * and a timestamp for each stage. Nothing here sets a value, so every field reads 0 or null until
 * a collector fills it.
 */
package com.vivo.speechsdk.module.session.data;

import com.vivo.speechsdk.core.file.DataWriter;
import com.vivo.speechsdk.module.api.session.EngineInfo;
import com.vivo.speechsdk.module.api.session.SessionInfo;
import com.vivo.speechsdk.module.api.tts.AudioInfo;

/**
 * One synthesis session as its collector sees it.
 */
public class TtsSession {
    public SessionInfo sessionInfo;
    public EngineInfo engineInfo;
    public AudioInfo audioInfo;
    public String fileName;
    public String sid;
    public int sampleRate;
    public int audioLength;
    public int statusCode;
    public int errorCode;
    public int interruptCode;
    public long startTime;
    public long synthesizeTime;
    public long speakTime;
    public long firstAudioTime;
    public long lastAudioTime;
    public long resumeTime;
    public long audioEndTime;
    public long finishTime;
    public long cancelTime;
    public long interruptTime;
    public DataWriter audioWriter;
}
