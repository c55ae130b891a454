/*
 * Understanding-result envelope holding an NluData payload; its constructor passes vadCode 0
 * explicitly, so the vad code is always 0 for these results.
 */
package com.vivo.speechsdk.core.vivospeech.net.bean;

import java.io.Serializable;

public class WsNluResult extends WsResult {
    public final NluData data;

    public WsNluResult(String action, int code, String type, String desc, String sid, boolean finish, NluData data) {
        super(action, code, type, desc, sid,finish, 0);
        this.data = data;
    }

    public NluData getData() {
        return data;
    }

    /**
     * Mutable payload built with all three values, which the setters may overwrite later; nothing
     * here ties resultId to the envelope or checks nluInfo for null.
     */
    public static class NluData implements Serializable {
        public int resultId;
        public String nluInfo;
        public boolean isLast;

        public NluData(int resultId, String nluInfo, boolean isLast) {
            this.resultId = resultId;
            this.nluInfo = nluInfo;
            this.isLast = isLast;
        }

        public String getNluInfo() {
            return nluInfo;
        }

        public int getResultId() {
            return resultId;
        }

        public boolean isLast() {
            return isLast;
        }

        public void setLast(boolean last) {
            this.isLast = last;
        }

        public void setNluInfo(String nluInfo) {
            this.nluInfo = nluInfo;
        }

        public void setResultId(int resultId) {
            this.resultId = resultId;
        }
    }
}
