/*
 * A Parcelable snapshot of a WebSocket connection pool's counters and limits. Values are filled
 * field by field or all at once through setInfo, then carried across a Parcel by writeToParcel.
 * The Parcel constructor or readFromParcel reads them back on the other side. Both readers must
 * consume the seven values in exactly the written order and types (int, int, int, long, int, int,
 * long). No method checks that the counts agree with each other.
 */
package com.vivo.speechsdk.common.thread;

import android.os.Parcel;
import android.os.Parcelable;

public class WebSocketPoolInfo implements Parcelable {

    /**
     * 当前ws的连接总数
     */
    private int connNum;
    /**
     * 当前处于空闲状态的ws的连接个数
     */
    private int idleConnNum;
    /**
     * 当前正在通信中的连接数
     *（即连接处于非空闲，且其请求未响应则表示正在通信，若响应超时，则表示非通信）的ws的连接个数
     */
    private int communicationNum;
    /**
     * 当前处于空闲连接中，空闲时长最长的秒数
     */
    private long longestIdleDuration;
    /**
     * 当前处于空闲连接中，超过最大连接空闲时长的个数
     */
    private int unhealthyConnNum;
    /**
     * 连接池允许的最大连接数
     */
    private int maxConnNum;
    /**
     * 连接空闲存活时间
     */
    private long connKeepTime;

    /**
     * Reads the fields in the same order and types that writeToParcel writes them; reading one out
     * of place would shift every later value, for example putting the idle count into the total.
     */
    public WebSocketPoolInfo(Parcel in) {
        connNum = in.readInt();
        idleConnNum = in.readInt();
        communicationNum = in.readInt();
        longestIdleDuration = in.readLong();
        unhealthyConnNum = in.readInt();
        maxConnNum = in.readInt();
        connKeepTime = in.readLong();
    }

    /**
     * Unmarshalling entry point required by Parcelable; each parcel entry becomes a fresh instance
     * through the Parcel constructor.
     */
    public static final Creator<WebSocketPoolInfo> CREATOR = new Creator<WebSocketPoolInfo>() {
        @Override
        public WebSocketPoolInfo createFromParcel(Parcel in) {
            return new WebSocketPoolInfo(in);
        }

        @Override
        public WebSocketPoolInfo[] newArray(int size) {
            return new WebSocketPoolInfo[size];
        }
    };

    /**
     * Leaves every counter and limit at zero until a setter or setInfo fills it.
     */
    public WebSocketPoolInfo() {

    }

    public int getCommunicationNum() {
        return communicationNum;
    }

    public long getConnKeepTime() {
        return connKeepTime;
    }

    public int getConnNum() {
        return connNum;
    }

    public int getIdleConnNum() {
        return idleConnNum;
    }

    public long getLongestIdleDuration() {
        return longestIdleDuration;
    }

    public int getMaxConnNum() {
        return maxConnNum;
    }

    public int getUnhealthyConnNum() {
        return unhealthyConnNum;
    }


    public void setCommunicationNum(int communicationNum) {
        this.communicationNum = communicationNum;
    }

    public void setConnKeepTime(long connKeepTime) {
        this.connKeepTime = connKeepTime;
    }

    public void setConnNum(int connNum) {
        this.connNum = connNum;
    }

    public void setIdleConnNum(int idleConnNum) {
        this.idleConnNum = idleConnNum;
    }

    public void setLongestIdleDuration(long longestIdleDuration) {
        this.longestIdleDuration = longestIdleDuration;
    }

    public void setMaxConnNum(int maxConnNum) {
        this.maxConnNum = maxConnNum;
    }

    public void setUnhealthyConnNum(int unhealthyConnNum) {
        this.unhealthyConnNum = unhealthyConnNum;
    }

    /**
     * Replaces all seven fields in one call without validation, so an idle count above the total,
     * or a negative value, is stored as given.
     */
    public void setInfo(int connNum, int idleConnNum, int communicationNum,
            long longestIdleDuration, int unhealthyConnNum,
            int maxConnNum, long connKeepTime) {
        this.connNum = connNum;
        this.idleConnNum = idleConnNum;
        this.communicationNum = communicationNum;
        this.longestIdleDuration = longestIdleDuration;
        this.unhealthyConnNum = unhealthyConnNum;
        this.maxConnNum = maxConnNum;
        this.connKeepTime = connKeepTime;
    }

    @Override
    public int describeContents() {
        // Zero declares that the flattened form holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * The write order here is the contract for both the Parcel constructor and readFromParcel; any
     * new field must be added at the same position in all three.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(connNum);
        dest.writeInt(idleConnNum);
        dest.writeInt(communicationNum);
        dest.writeLong(longestIdleDuration);
        dest.writeInt(unhealthyConnNum);
        dest.writeInt(maxConnNum);
        dest.writeLong(connKeepTime);
    }

    /**
     * Refills an existing instance in place, using the same sequence as the Parcel constructor.
     */
    public void readFromParcel(Parcel in) {
        connNum = in.readInt();
        idleConnNum = in.readInt();
        communicationNum = in.readInt();
        longestIdleDuration = in.readLong();
        unhealthyConnNum = in.readInt();
        maxConnNum = in.readInt();
        connKeepTime = in.readLong();
    }
}
