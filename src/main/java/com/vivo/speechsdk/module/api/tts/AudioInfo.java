/*
 * Carries one chunk of synthesized audio with its text position, progress and status, and can be
 * passed between processes as a Parcelable. Instances can be reused through a static pool. obtion
 * takes a pooled object or makes a new one, and recycle resets most fields and returns the object
 * to the pool.
 */
package com.vivo.speechsdk.module.api.tts;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;

public class AudioInfo implements Parcelable {

    /**
     * poolLock guards both pool and poolCount, which must change together. poolCount equals the
     * pool size as long as every access goes through obtion and recycle.
     */
    private static final Object poolLock = new Object();
    private static int poolCount = 0;
    private static final LinkedList<AudioInfo> pool = new LinkedList<>();

    public static final int STATUS_FINISH = 3;     //读完了
    public static final int STATUS_FIRST = 0;      //读第一轮
    public static final int STATUS_LAST = 2;       //最后一句开始读
    public static final int STATUS_PROGRESS = 1;   //正在读, 音频进度百分比

    public int mBeginPos;              //当前合成语音的起始位置(字符串格式)
    public int mEncodeType;
    public int mEndPos;                //当前合成语音的结束位置(字符串格式)
    public byte[] mFrame;              //合成音频的帧数据
    public int mFrameLength;           //合成音频的帧长度
    public int mIsPreSynthesized;
    public int mProgress;              //音频进度
    public int mSlice;                 //音频段落数
    public int mStatus;                //合成状态：0 第一个包，2 最后一个包，1中间包，3 表示这段音频全部播放完毕
    public int mTotalFrameLength;
    public int mTotalTextLength;       //总音频的文本长度(字符串格式)

    public static final Creator<AudioInfo> CREATOR = new Creator<AudioInfo>() {
        @Override
        public AudioInfo createFromParcel(Parcel source) {
            return new AudioInfo(source);
        }

        @Override
        public AudioInfo[] newArray(int size) {
            return new AudioInfo[size];
        }
    };

    /**
     * Takes the head of the pool when poolCount is above zero, and otherwise allocates a new
     * object outside the lock. Pooled objects come back with the fields recycle resets, but
     * mProgress and mFrameLength keep the values from their last use.
     */
    public static AudioInfo obtion() {
        AudioInfo audioInfo;
        synchronized (poolLock) {
            if (poolCount > 0) {
                audioInfo = AudioInfo.pool.poll();
                poolCount--;
                return audioInfo;
            }
        }
        audioInfo = new AudioInfo();
        return audioInfo;
    }

    /**
     * Null is ignored. LinkedList.offer always succeeds, so the pool has no size limit.
     * mEncodeType is reset to 1, whereas a newly constructed instance holds 0. Recycling the same
     * object twice adds it twice, after which two obtion calls return the same instance.
     */
    public static void recycle(AudioInfo audioInfo) {
        synchronized (poolLock) {
            if (audioInfo != null) {
                audioInfo.mStatus = AudioInfo.STATUS_FIRST;
                audioInfo.mSlice = 0;
                audioInfo.mTotalTextLength = 0;
                audioInfo.mBeginPos = 0;
                audioInfo.mEndPos = 0;
                audioInfo.mFrame = null;
                audioInfo.mEncodeType = 1;
                audioInfo.mIsPreSynthesized = 0;
                audioInfo.mTotalFrameLength = 0;
                if (AudioInfo.pool.offer(audioInfo)) {
                    poolCount++;
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor and readFromParcel field for field. A null
     * mFrame is written as a null array and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mStatus);
        dest.writeInt(mSlice);
        dest.writeInt(mTotalTextLength);
        dest.writeInt(mBeginPos);
        dest.writeInt(mEndPos);
        dest.writeInt(mProgress);
        dest.writeInt(mFrameLength);
        dest.writeInt(mIsPreSynthesized);
        dest.writeInt(mEncodeType);
        dest.writeByteArray(mFrame);
        dest.writeInt(mTotalFrameLength);
    }


    public AudioInfo(Parcel in) {
        this.mStatus = in.readInt();
        this.mSlice = in.readInt();
        this.mTotalTextLength = in.readInt();
        this.mBeginPos = in.readInt();
        this.mEndPos = in.readInt();
        this.mProgress = in.readInt();
        this.mFrameLength = in.readInt();
        this.mIsPreSynthesized = in.readInt();
        this.mEncodeType = in.readInt();
        this.mFrame = in.createByteArray();
        this.mTotalFrameLength = in.readInt();
    }

    /**
     * Refills this object in place, reading fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in) {
        this.mStatus = in.readInt();
        this.mSlice = in.readInt();
        this.mTotalTextLength = in.readInt();
        this.mBeginPos = in.readInt();
        this.mEndPos = in.readInt();
        this.mProgress = in.readInt();
        this.mFrameLength = in.readInt();
        this.mIsPreSynthesized = in.readInt();
        this.mEncodeType = in.readInt();
        this.mFrame = in.createByteArray();
        this.mTotalFrameLength = in.readInt();
    }

    public AudioInfo() {
    }

    /**
     * Instance shortcut for the static recycle. The object should not be used afterwards, since
     * the pool may hand it out again.
     */
    public void recycle() {
        recycle(this);
    }

    @Override
    public String toString() {
        return "AudioInfo{" +
                "mStatus=" + mStatus +
                ", mSlice=" + mSlice +
                ", mTotal=" + mTotalTextLength +
                ", mBeginPos=" + mBeginPos +
                ", mEndPos=" + mEndPos +
                ", mProgress=" + mProgress +
                ", mFrameLength=" + mFrameLength +
                ", mEncodeType=" + mEncodeType +
                ", mIsPreSynthesized=" + mIsPreSynthesized +
                ", mTotalFrameLength=" + mTotalFrameLength +
                '}';
    }
}
