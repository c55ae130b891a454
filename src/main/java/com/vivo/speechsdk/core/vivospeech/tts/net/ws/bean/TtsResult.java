/*
 * A result message type in the websocket layer, extending AbsWsMsgResult, that holds an error code
 * and text, an sid, a ver string, a preSynthesis flag and a nested TtsData with audio bytes and
 * int fields. All fields are public and every accessor is private, so code outside the class reads
 * and writes the fields directly. Both classes implement Serializable; the nested TtsData must be
 * serializable too because data is not transient.
 */
package com.vivo.speechsdk.core.vivospeech.tts.net.ws.bean;

import com.vivo.speechsdk.core.vivospeech.net.bean.AbsWsMsgResult;

import java.io.Serializable;

public class TtsResult extends AbsWsMsgResult implements Serializable {
    public String errorMsg;
    public int errorCode;
    public String sid;
    public TtsData data;
    public boolean preSynthesis;
    public String ver;

    /**
     * The constructor leaves preSynthesis false and ver null until they are assigned through the
     * fields.
     */
    public TtsResult(String errorMsg, int errorCode, String sid, TtsData data) {
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
        this.sid = sid;
        this.data = data;
    }

    private String getErrorMsg() {
        return errorMsg;
    }

    private int getErrorCode() {
        return errorCode;
    }

    private String getSid() {
        return sid;
    }

    private TtsData getData() {
        return data;
    }

    private boolean isPreSynthesis() {
        return preSynthesis;
    }

    private void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    private void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    private void setSid(String sid) {
        this.sid = sid;
    }

    private void setData(TtsData data) {
        this.data = data;
    }

    private void setPreSynthesis(boolean preSynthesis) {
        this.preSynthesis = preSynthesis;
    }

    private String getVer() {
        return ver;
    }

    private void setVer(String ver) {
        this.ver = ver;
    }

    @Override
    public String toString() {
        return "TtsResult{" +
                "errorMsg='" + errorMsg + '\'' +
                ", errorCode=" + errorCode +
                ", sid='" + sid + '\'' +
                ", data=" + data +
                ", preSynthesis=" + preSynthesis +
                '}';
    }

    /**
     * Payload of one result; audioLength is its own field and is not derived from audio.length
     * anywhere in this class.
     */
    public static class TtsData implements Serializable {
        private byte[] getAudio() {
            return audio;
        }

        public byte[] audio;
        public int audioLength;
        public int status;
        public int slice;
        public int offset;
        public int total;

        private int getAudioLength() {
            return audioLength;
        }

        private int getStatus() {
            return status;
        }

        private int getSlice() {
            return slice;
        }

        private int getOffset() {
            return offset;
        }

        private int getTotal() {
            return total;
        }

        private void setAudio(byte[] audio) {
            this.audio = audio;
        }

        private void setStatus(int status) {
            this.status = status;
        }

        private void setSlice(int slice) {
            this.slice = slice;
        }

        private void setOffset(int offset) {
            this.offset = offset;
        }

        private void setTotal(int total) {
            this.total = total;
        }

        private void setAudioLength(int audioLength) {
            this.audioLength = audioLength;
        }

        @Override
        public String toString() {
            // Prints audioLength instead of the audio array, so logging a result shows the size
            // but no audio bytes.
            return "TtsData{" +
                    ", length =" + audioLength +
                    ", status=" + status +
                    ", slice=" + slice +
                    ", offset=" + offset +
                    ", total=" + total +
                    '}';
        }
    }
}
