/*
 * Holds one text-to-speech result, either an error with message, code and session id, or an audio
 * chunk with its valid length. Other details such as status, slice, offset, total, progress and
 * duration are filled in through setters. It is Serializable with a fixed serialVersionUID, so
 * field layout changes affect previously stored or sent forms.
 */
package com.vivo.speechsdk.module.api.tts;

import java.io.Serializable;
import java.util.Arrays;

public class TtsResult implements Serializable {

    /**
     * Kept fixed so serialized results still match after compatible class changes; change it only
     * when old serialized data must be rejected.
     */
    private static final long serialVersionUID = 4327842362716491291L;
    private int audioLength;
    private int total;
    private int errorCode;
    private int slice;
    private int offset;
    private int status;
    private byte[] audio;
    private boolean preSynthesis;
    private boolean last;
    private String ver;
    private String errorMsg;
    private String sid;
    /**
     * These two fields are public and also reached through getProgress/setProgress and
     * getDuration/setDuration; both paths touch the same field.
     */
    public int mProgress;
    public int mDuration;

    /**
     * Error form: audio stays null and audioLength stays 0.
     */
    public TtsResult(String errorMsg, int errorCode, String sid) {
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
        this.sid = sid;
    }

    /**
     * Audio form: audioLength is stored as given, not taken from audio.length, and the error
     * fields stay at 0 and null.
     */
    public TtsResult(byte[] audio, int audioLength) {
        this.audio = audio;
        this.audioLength = audioLength;
    }

    public byte[] getAudio() {
        return audio;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public int getDuration() {
        return mDuration;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getOffset() {
        return offset;
    }

    public int getProgress() {
        return mProgress;
    }

    public String getSid() {
        return sid;
    }

    public int getSlice() {
        return slice;
    }

    public int getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }

    public String getVer() {
        return ver;
    }

    public boolean isLast() {
        return last;
    }

    public boolean isPreSynthesis() {
        return preSynthesis;
    }

    public void setAudio(byte[] audio) {
        this.audio = audio;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPreSynthesis(boolean preSynthesis) {
        this.preSynthesis = preSynthesis;
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSlice(int slice) {
        this.slice = slice;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * Prints every audio byte through Arrays.toString, so the text grows with the chunk size, and
     * a null audio prints as null. ver is not included.
     */
    @Override
    public String toString() {
        return "TtsResult{" +
                "errorMsg='" + errorMsg + '\'' +
                ", errorCode=" + errorCode +
                ", sid='" + sid + '\'' +
                ", preSynthesis=" + preSynthesis +
                ", last=" + last +
                ", mProgress=" + mProgress +
                ", mDuration=" + mDuration +
                ", audio=" + Arrays.toString(audio) +
                ", audioLength=" + audioLength +
                ", status=" + status +
                ", slice=" + slice +
                ", offset=" + offset +
                ", total=" + total +
                '}';
    }
}
