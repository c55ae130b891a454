/*
 * Serializable holder for one text result: the text, its pinyin, trailing punctuation, a
 * last-result flag and an optional nested TextInfo of four ints. The constructors fill these,
 * while sid and src are filled only through setters after construction.
 */
package com.vivo.aisdk.speech.local.asr.bean;

import java.io.Serializable;

public class AsrInfo implements Serializable {

    /**
     * Fixed so that streams written by earlier builds still deserialize after compatible edits;
     * changing it makes those streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 3583393058861349213L;

    private String text;
    /**
     * Stays null unless the five-argument constructor or setTextInfo supplies it; toString prints
     * "null" in that case.
     */
    private TextInfo textInfo;
    private String pinyin;
    private String lastPunct;
    private boolean isLast;

    /**
     * No constructor sets sid or src, so both stay null until their setters run.
     */
    private String sid;
    private String src;

    /**
     * Leaves textInfo, sid and src null.
     */
    public AsrInfo(String text, boolean isLast, String pinyin, String lastPunct) {
        this.text = text;
        this.isLast = isLast;
        this.pinyin = pinyin;
        this.lastPunct = lastPunct;
    }

    /**
     * Delegates with an empty string for lastPunct.
     */
    public AsrInfo(String text, boolean isLast, String pinyin) {
        this(text, isLast, pinyin,  "");
    }

    /**
     * Chains through the three-argument constructor, so new AsrInfo("ok", true) ends with pinyin
     * "" and lastPunct "".
     */
    public AsrInfo(String text, boolean isLast) {
        this(text, isLast, "");
    }

    public AsrInfo(String text, TextInfo textInfo, String pinyin, String lastPunct, boolean isLast) {
        this.text = text;
        this.textInfo = textInfo;
        this.pinyin = pinyin;
        this.lastPunct = lastPunct;
        this.isLast = isLast;
    }

    /**
     * Serialized together with its AsrInfo; since it declares no serialVersionUID, the runtime
     * derives one from its structure, so changing its fields breaks reading older streams.
     */
    public static class TextInfo implements Serializable {
        private int mBg;
        private int mEd;
        private int mSpeaker;
        private int mTextType;

        /**
         * All four ints start at 0 until their setters are called.
         */
        public TextInfo() {
        }

        public int getBg() {
            return mBg;
        }

        public int getEd() {
            return mEd;
        }

        public int getSpeaker() {
            return mSpeaker;
        }

        public int getTextType() {
            return mTextType;
        }

        public void setBg(int mBg) {
            this.mBg = mBg;
        }

        public void setEd(int mEd) {
            this.mEd = mEd;
        }

        public void setSpeaker(int mSpeaker) {
            this.mSpeaker = mSpeaker;
        }

        public void setTextType(int mTextType) {
            this.mTextType = mTextType;
        }

        @Override
        public String toString() {
            return "TextInfo{" +
                    "mBg=" + mBg +
                    ", mEd=" + mEd +
                    ", mSpeaker=" + mSpeaker +
                    ", mTextType=" + mTextType +
                    '}';
        }
    }

    public String getText() {
        return text;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getLastPunct() {
        return lastPunct;
    }

    public boolean isLast() {
        return isLast;
    }

    public TextInfo getTextInfo() {
        return textInfo;
    }

    public String getSid() {
        return sid;
    }

    public String getSrc() {
        return src;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setLastPunct(String lastPunct) {
        this.lastPunct = lastPunct;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    /**
     * Writes the isLast field; the setter drops the "is" prefix, matching the isLast() getter.
     */
    public void setLast(boolean last) {
        isLast = last;
    }

    public void setTextInfo(TextInfo textInfo) {
        this.textInfo = textInfo;
    }

    @Override
    public String toString() {
        // String fields are single-quoted, while sid and src are printed unquoted, so a null shows
        // as sid=null.
        return "AsrInfo{" +
                "text='" + text + '\'' +
                ", textInfo=" + (textInfo == null ? "null" : textInfo.toString()) +
                ", pinyin='" + pinyin + '\'' +
                ", lastPunct='" + lastPunct + '\'' +
                ", isLast=" + isLast +
                ", sid=" + sid +
                ", src=" + src +
                '}';
    }
}
