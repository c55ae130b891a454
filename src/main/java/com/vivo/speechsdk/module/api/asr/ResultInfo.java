/*
 * Carries one speech result: its type, JSON payload, last-segment flag, code, VAD code and source.
 * It can cross process boundaries as a Parcelable, and instances can be reused through a static
 * pool guarded by POOL_LOCK. obtain takes a pooled object or allocates a new one, and recycle
 * resets the fields and returns the object to the pool. toString masks the recognized text with
 * StringUtils.hideSensitiveWords before printing it.
 */
package com.vivo.speechsdk.module.api.asr;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.speechsdk.common.utils.StringUtils;

import java.io.Serializable;
import java.util.LinkedList;

import org.json.JSONObject;

/**
 * 返回数据
 */
public class ResultInfo implements Parcelable, Serializable {

    /**
     * Values for mFrom. The default is FORM_UNKNOW (0), which recycle also restores.
     */
    public static final int FORM_UNKNOW = 0;
    public static final int FROM_ONLINE = 1;
    public static final int FROM_OFFLINE = 2;
    public static final int FROM_SERVICE = 3;

    // 结果类型，参考RESULT_TYPE_***
    public int mResType;
    // 结果数据
    public String mResultJson;
    // 是否为最后一段结果
    public boolean mIsLast;
    // 错误码
    public int mCode;
    // vad code
    public int mVadCode;
    // 数据来源
    public int mFrom = FORM_UNKNOW;

    public static final int RESULT_TYPE_LASR = 0;     // LASR识别结果
    public static final int RESULT_TYPE_ASR = 1;      // ASR识别结果
    public static final int RESULT_TYPE_NLU = 2;      // NLU识别结果
    public static final int RESULT_TYPE_TTS = 3;      // 语音合成结果

    public static final int CLOUD_VAD = 1;           // 云端VAD
    public static final int CLOUD_LASR_CODE_REC = 0;
    public static final int CLOUD_LASR_CODE_VAR = 8;
    public static final int CLOUD_LASR_CODE_FINISHED = 9;
    public static final int CLOUD_TIME_OUT = 10008;

    /**
     * A new instance starts with mResType 0, which equals RESULT_TYPE_LASR, whereas a recycled one
     * carries -1 until it is set.
     */
    public ResultInfo() { }

    public int getFrom() {
        return mFrom;
    }

    public void setFrom(int mFrom) {
        this.mFrom = mFrom;
    }

    public int getResType() {
        return mResType;
    }

    public String getResultJson() {
        return mResultJson;
    }

    public boolean isLast() {
        return mIsLast;
    }

    public int getCode() {
        return mCode;
    }

    public int getVadCode() {
        return mVadCode;
    }

    public void setVadCode(int vadCode) {
        this.mVadCode = vadCode;
    }

    public void setResType(int resType) {
        this.mResType = resType;
    }

    public void setResultJson(String resultJson) {
        this.mResultJson = resultJson;
    }

    public void setLast(boolean last) {
        this.mIsLast = last;
    }

    public void setCode(int code) {
        this.mCode = code;
    }

    @Override
    public String toString() {
        String resultJson = mResultJson;
        if (mResType == RESULT_TYPE_ASR || mResType == RESULT_TYPE_LASR) {
            try {
                JSONObject jsonObject = new JSONObject(mResultJson);
                if (mResType == RESULT_TYPE_ASR) {
                    String text = jsonObject.optString("text","");
                    jsonObject.put("text", StringUtils.hideSensitiveWords(text));
                } else {
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    String key = "onebest";
                    String onebest;
                    if (mCode == CLOUD_LASR_CODE_REC || mCode == CLOUD_LASR_CODE_FINISHED) {
                        onebest = dataObject.optString(key);
                    } else {
                        // Reassigning key makes the later put write back to the same field that
                        // was read.
                        onebest = dataObject.optString(key = "var");
                    }
                    dataObject.put(key, StringUtils.hideSensitiveWords(onebest));
                    jsonObject.put("data", dataObject);
                }
                resultJson = jsonObject.toString();
            } catch (Exception ignore) { }
        }
        return "ResultInfo{" +
                "mResType=" + mResType +
                ", mResultJson='" + resultJson + '\'' +
                ", mIsLast=" + mIsLast +
                ", mCode=" + mCode +
                ", mVadCode=" + mVadCode+
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order int, string, boolean, int, int, int must match the Parcel constructor
        // exactly, or the fields are read into the wrong members.
        dest.writeInt(this.mResType);
        dest.writeString(this.mResultJson);
        dest.writeBoolean(this.mIsLast);
        dest.writeInt(this.mCode);
        dest.writeInt(this.mVadCode);
        dest.writeInt(this.mFrom);
    }

    /**
     * Reads in the same order that writeToParcel writes.
     */
    public ResultInfo(Parcel in) {
        this.mResType = in.readInt();
        this.mResultJson = in.readString();
        this.mIsLast = in.readBoolean();
        this.mCode = in.readInt();
        this.mVadCode = in.readInt();
        this.mFrom = in.readInt();
    }

    public static final Parcelable.Creator<ResultInfo> CREATOR = new Parcelable.Creator<ResultInfo>() {
        @Override
        public ResultInfo createFromParcel(Parcel source) {
            return new ResultInfo(source);
        }

        @Override
        public ResultInfo[] newArray(int size) {
            return new ResultInfo[size];
        }
    };

    private static final Object POOL_LOCK = new Object();
    private static final LinkedList<ResultInfo> pool = new LinkedList<>();

    /**
     * Mirrors pool.size() and is changed only under POOL_LOCK. There is no upper bound, so the
     * pool grows with each recycle not matched by an obtain.
     */
    private static int poolSize = 0;

    /**
     * A pooled object comes back with mResType -1 and an empty mResultJson, so the caller must set
     * every field it needs. A new object is allocated outside the lock because it shares no state.
     */
    public static ResultInfo obtain() {
        synchronized (POOL_LOCK) {
            if (poolSize > 0) {
                poolSize--;
                return pool.poll();
            }
        }
        return new ResultInfo();
    }

    /**
     * A null argument is ignored. After this call the caller must stop using info, because a later
     * obtain can hand the same object to someone else.
     */
    public static void recycle(ResultInfo info) {
        synchronized (POOL_LOCK) {
            if (null != info) {
                info.mResType = -1;
                info.mIsLast = false;
                info.mResultJson = "";
                info.mCode = 0;
                info.mVadCode = 0;
                info.mFrom = 0;
                if (pool.offer(info)) {
                    poolSize++;
                }
            }
        }
    }

    public void recycle() {
        recycle(this);
    }
}
