/*
 * Result envelope carrying a LasrData payload. Its only constructor takes no finish flag and
 * passes false to WsResult, so isfinish() is false for every object built here, and vadCode is
 * left at the base default of 0.
 */
package com.vivo.speechsdk.core.vivospeech.net.bean;

import java.io.Serializable;

public class WsLasrResult extends WsResult {
    public final LasrData data;

    public WsLasrResult(String action, int code, String type, String desc, String sid, LasrData data) {
        super(action, code, type, desc, sid,false);
        this.data = data;
    }

    public LasrData getData() {
        return data;
    }
    /**
     * Mutable payload with no explicit constructor: the fields start at 0 or null and are filled
     * one by one through the setters, so an object holds only whatever subset the caller has set.
     */
    public static class LasrData implements Serializable {
        public static final long serialVersionUID = 3428165914637189793L;
        public int mBg;

        public int mEd;

        public int mSpeaker;

        public String mOneBest;

        public String mRecvid;

        public String mVar;


        public int getBg() {
            return mBg;
        }

        public int getEd() {
            return mEd;
        }

        public String getOneBest() {
            return mOneBest;
        }

        public String getRecvid() {
            return mRecvid;
        }

        public int getSpeaker() {
            return mSpeaker;
        }

        public String getVar() {
            return mVar;
        }

        public void setBg(int bg) {
            mBg = bg;
        }

        public void setEd(int ed) {
            mEd = ed;
        }

        public void setOneBest(String oneBest) {
            mOneBest = oneBest;
        }

        public void setRecvid(String recvid) {
            mRecvid = recvid;
        }

        public void setSpeaker(int speaker) {
            mSpeaker = speaker;
        }

        public void setVar(String var) {
            mVar = var;
        }

        /**
         * Quotes mOneBest and mVar but not mRecvid, which prints bare.
         */
        @Override
        public String toString() {
            return "LasrData{" +
                    "mBg=" + mBg +
                    ", mEd=" + mEd +
                    ", mSpeaker=" + mSpeaker +
                    ", mOneBest='" + mOneBest + '\'' +
                    ", mRecvid=" + mRecvid +
                    ", mVar='" + mVar + '\'' +
                    '}';
        }
    }
}
