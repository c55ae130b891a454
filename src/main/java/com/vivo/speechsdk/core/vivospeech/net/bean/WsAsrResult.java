/*
 * Recognition reply from the websocket: the WsResult envelope fields plus one immutable AsrData
 * payload. The two constructors differ only in whether a vadCode is passed; without it the base
 * class stores 0.
 */
package com.vivo.speechsdk.core.vivospeech.net.bean;

import java.io.Serializable;

public class WsAsrResult extends WsResult {
    public final AsrData data;

    public WsAsrResult(String action, int code, String type, String desc, String sid, boolean finish, AsrData data) {
        super(action, code, type, desc, sid,finish);
        this.data = data;
    }
    /**
     * Passes vadCode through to the base, so getVadCode reports it instead of the default 0.
     */
    public WsAsrResult(String action, int code, String type, String desc, String sid, boolean finish, int vadCode, AsrData data) {
        super(action, code, type, desc, sid,finish, vadCode);
        this.data = data;
    }
    public AsrData getData() {
        return data;
    }

    /**
     * Immutable payload of one recognition result: every field is final and set once in the
     * constructor, and it is serializable apart from the envelope.
     */
    public static class AsrData implements Serializable {
        public static final long serialVersionUID = 3428165914637189793L;
        public final String text;
        public final int resultId;
        public final int reformation;
        public final String businessInfo;
        public final boolean isLast;
        public final String pinyin;
        public final String lastPunct;

        /**
         * Delegates with lastPunct set to an empty string, so objects built here hold a non-null
         * lastPunct even when the caller has none.
         */
        public AsrData(String text, int resultId, int reformation, String businessInfo, boolean isLast, String pinyin) {
            this(text, resultId, reformation, businessInfo, isLast, pinyin, "");
        }
        public AsrData(String text, int resultId, int reformation, String businessInfo, boolean isLast, String pinyin, String lastPunct) {
            this.text = text;
            this.resultId = resultId;
            this.reformation = reformation;
            this.businessInfo = businessInfo;
            this.isLast = isLast;
            this.pinyin = pinyin;
            this.lastPunct = lastPunct;
        }

        public String getText() {
            return text;
        }

        public int getResultId() {
            return resultId;
        }

        public int getReformation() {
            return reformation;
        }

        public String getBusinessInfo() {
            return businessInfo;
        }


        public boolean isLast() {
            return isLast;
        }

        public String getPinyin() {
            return pinyin;
        }

        public String getLastPunct() {
            return lastPunct;
        }

        /**
         * Quotes the string fields and leaves numbers and the flag bare, so a null string prints
         * as 'null' inside quotes.
         */
        @Override
        public String toString() {
            return "AsrData{" +
                    "text='" + text + '\'' +
                    ", resultId=" + resultId +
                    ", reformation=" + reformation +
                    ", businessInfo='" + businessInfo + '\'' +
                    ", isLast=" + isLast +
                    ", pinyin='" + pinyin + '\'' +
                    ", lastPunct='" + lastPunct + '\'' +
                    '}';
        }
    }
}
