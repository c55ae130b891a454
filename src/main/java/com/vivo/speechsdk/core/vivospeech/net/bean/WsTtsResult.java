/*
 * Synthesis-result envelope with a TtsData payload; the constructor fixes vadCode at 0.
 */
package com.vivo.speechsdk.core.vivospeech.net.bean;

import java.io.Serializable;

public class WsTtsResult extends WsResult {
    public final TtsData data;

    public WsTtsResult(String action, int code, String type, String desc, String sid, boolean finish, TtsData data) {
        super(action, code, type, desc, sid,finish, 0);
        this.data = data;
    }

    public TtsData getData() {
        return data;
    }
    /**
     * Mutable audio chunk filled through setters after the no-arg constructor. byteLength is
     * stored on its own and not derived from byteContent, so the two agree only if the caller sets
     * both.
     */
    public static class TtsData implements Serializable {
        public int resultId;
        public byte[] byteContent;
        public boolean isLast;
        public int byteLength;
        public String content;

        public TtsData() {
        }

        public byte[] getByteContent() {
            return byteContent;
        }

        public int getByteLength() {
            return byteLength;
        }

        public String getContent() {
            return content;
        }

        public int getResultId() {
            return resultId;
        }

        public boolean isLast() {
            return isLast;
        }

        /**
         * Stores the caller's array reference without copying, so later writes to that array show
         * through getByteContent.
         */
        public void setByteContent(byte[] byteContent) {
            this.byteContent = byteContent;
        }

        public void setByteLength(int byteLength) {
            this.byteLength = byteLength;
        }
        public void setContent(String content) {
            this.content = content;
        }
        public void setLast(boolean last) {
            this.isLast = last;
        }
        
        public void setResultId(int resultId) {
            this.resultId = resultId;
        }
    }
}
