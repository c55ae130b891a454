/*
 * Holds one speech-recognition result as a serializable bean: the recognized text, an isLast flag,
 * pinyin, trailing punctuation, an optional nested TextInfo, and a sid. The three shorter
 * constructors chain down to the four-argument one, which leaves textInfo null. The five-argument
 * constructor is the only one that sets textInfo. No constructor touches sid, so it stays null
 * until setSid is called. toString tolerates a missing TextInfo and prints the word null in its
 * place.
 */
package com.vivo.speechsdk.core.portinglayer.bean;

import java.io.Serializable;

public class AsrInfo implements Serializable {
    /**
     * Fixed serialVersionUID so serialized instances still match this class after compatible field
     * changes.
     */
    public static final long serialVersionUID = 3583393058861349213L;

    public String text; //ASR返回的结果数据

    public TextInfo textInfo; //ASR返回的时间差附加信息，包含开始时间，结束时间，TextType（区分是识别出来的文本，还是插入情绪符）

    public String pinyin; //拼音

    public String lastPunct; //标点

    public boolean isLast;

    /**
     * Never assigned by any constructor; it stays null until setSid, and toString prints it
     * without quotes.
     */
    public String sid;

    public AsrInfo(String text, boolean isLast) {
        // Passes an empty string rather than null for pinyin, and the next constructor does the
        // same for lastPunct, so these two fields are "" rather than null when omitted.
        this(text, isLast, "");
    }

    public AsrInfo(String text, boolean isLast, String pinyin) {
        this(text, isLast, pinyin, "");
    }

    /**
     * Target of the constructor chain; textInfo is left null here.
     */
    public AsrInfo(String text, boolean isLast, String pinyin, String lastPunct) {

        this.text = text;
        this.isLast = isLast;
        this.pinyin = pinyin;
        this.lastPunct = lastPunct;
    }

    public AsrInfo(String text, TextInfo textInfo, String pinyin, String lastPunct, boolean isLast) {

        this.text = text;
        this.textInfo = textInfo;
        this.pinyin = pinyin;
        this.lastPunct = lastPunct;
        this.isLast = isLast;
    }

    public String getLastPunct() {
        return lastPunct;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getSid() {
        return sid;
    }

    public String getText() {
        return text;
    }

    public TextInfo getTextInfo() {
        return textInfo;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public void setLastPunct(String lastPunct) {
        this.lastPunct = lastPunct;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextInfo(TextInfo textInfo) {
        this.textInfo = textInfo;
    }

    @Override
    public String toString() {
        // textInfo is tested before toString is called on it, so a result without timing
        // information prints "textInfo=null" instead of throwing.
        return "AsrInfo{" +
                "text='" + text + '\'' +
                ", textInfo=" + (textInfo == null ? "null" : textInfo.toString()) +
                ", pinyin='" + pinyin + '\'' +
                ", lastPunct='" + lastPunct + '\'' +
                ", isLast=" + isLast +
                ", sid=" + sid +
                '}';
    }

    /**
     * Nested bean populated only through setters, since it has no constructor of its own; any int
     * left unset reads as 0.
     */
    public static class TextInfo implements Serializable {
        public int mBg; //文本在整段语义中的相对位置 begin

        public int mEd; //文本在整段语义中的相对位置 end

        public int mSpeaker; //说话人分离的性别

        public int mTextType; //是否是插入的文本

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
}
