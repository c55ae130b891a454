/*
 * Holds one speech-recognition response as the Parcelable that AsrBridgeClient callbacks carry.
 * Its fields are version, response id, session id, type fields, a text payload and extras, a byte
 * array with offset and length, volume and event type, two completion flags, and a message with a
 * code. writeToParcel writes the sixteen fields in a fixed order that the Parcel constructor and
 * readFromParcel repeat exactly, so the three must change together. toString prints all fields
 * except the array contents, while printLog prints a shorter summary.
 */
package com.vivo.aiservice.speech.asr;

import util.DebugLog;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalAsrResponse implements Parcelable {
    /**
     * Unset String fields stay null and survive the parcel round trip as null.
     */
    private String ver;
    private int respId;
    private String sid;
    private String type;
    private String subType;
    private String data;
    private String extras;
    /**
     * As in LocalAsrRequest, offset and length travel as separate ints next to the whole array and
     * are not checked against its size here.
     */
    private byte[] byteArray;
    private int byteOffset;
    private int byteLength;
    private int volume;
    private int eventType;
    /**
     * The two booleans travel as one byte each, written as 1 or 0.
     */
    private boolean isLast;
    private boolean isFinished;
    private String msg;
    private int code;

    /**
     * AsrBridgeClient.Stub.onTransact calls createFromParcel after reading a nonzero presence
     * flag; it delegates to the Parcel constructor.
     */
    public static final Creator<LocalAsrResponse> CREATOR =
            new Creator() {
                @Override
                public LocalAsrResponse createFromParcel(Parcel in) {
                    return new LocalAsrResponse(in);
                }

                @Override
                public LocalAsrResponse[] newArray(int size) {
                    return new LocalAsrResponse[size];
                }
            };

    /**
     * All fields start at null, 0 or false until set.
     */
    public LocalAsrResponse() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the stored array, not a copy.
     */
    public byte[] getByteArray() {
        return byteArray;
    }

    public int getByteLength() {
        return byteLength;
    }

    public int getByteOffset() {
        return byteOffset;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public int getEventType() {
        return eventType;
    }

    public String getExtras() {
        return extras;
    }

    public String getMsg() {
        return msg;
    }

    public int getRespId() {
        return respId;
    }

    public String getSid() {
        return sid;
    }

    public String getSubType() {
        return subType;
    }

    public String getType() {
        return type;
    }

    public String getVer() {
        return ver;
    }

    public int getVolume() {
        return volume;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public boolean isLast() {
        return isLast;
    }

    /**
     * Shorter log form with respId, type, eventType, the two flags, msg and code. It leaves out
     * ver, sid, data, extras, the byte fields and volume.
     */
    public String printLog() {
        StringBuilder sb = new StringBuilder();
        sb.append("LocalAsrResponse{respId=");
        sb.append(this.respId);
        sb.append(", type='");
        sb.append(this.type);
        sb.append('\'');
        sb.append(", eventType=");
        sb.append(this.eventType);
        sb.append(", isLast=");
        sb.append(this.isLast);
        sb.append(", isFinished=");
        sb.append(this.isFinished);
        sb.append(", msg='");
        sb.append(this.msg);
        sb.append('\'');
        sb.append(", code=");
        return DebugLog.appendIntAndClose(sb, this.code, '}');
    }

    /**
     * Overwrites every field in place in the same order as the Parcel constructor. The order must
     * match writeToParcel exactly, since a parcel carries no field names.
     */
    public void readFromParcel(Parcel parcel) {
        this.ver = parcel.readString();
        this.respId = parcel.readInt();
        this.sid = parcel.readString();
        this.type = parcel.readString();
        this.subType = parcel.readString();
        this.data = parcel.readString();
        this.extras = parcel.readString();
        this.byteArray = parcel.createByteArray();
        this.byteOffset = parcel.readInt();
        this.byteLength = parcel.readInt();
        this.volume = parcel.readInt();
        this.eventType = parcel.readInt();
        // Any nonzero byte counts as true, not only 1.
        this.isLast = parcel.readByte() != 0;
        this.isFinished = parcel.readByte() != 0;
        this.msg = parcel.readString();
        this.code = parcel.readInt();
    }

    /**
     * Stores the reference without copying.
     */
    public void setByteArray(byte[] byteArray) {
        this.byteArray = byteArray;
    }

    public void setByteLength(int byteLength) {
        this.byteLength = byteLength;
    }

    public void setByteOffset(int byteOffset) {
        this.byteOffset = byteOffset;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setFinished(boolean isFinished) {
        this.isFinished = isFinished;
    }

    public void setLast(boolean isLast) {
        this.isLast = isLast;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRespId(int respId) {
        this.respId = respId;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LocalAsrResponse{ver='");
        sb.append(this.ver);
        sb.append('\'');
        sb.append(", respId=");
        sb.append(this.respId);
        sb.append(", sid='");
        sb.append(this.sid);
        sb.append('\'');
        sb.append(", type='");
        sb.append(this.type);
        sb.append('\'');
        sb.append(", subType='");
        sb.append(this.subType);
        sb.append('\'');
        sb.append(", data='");
        sb.append(this.data);
        sb.append('\'');
        sb.append(", extras='");
        sb.append(this.extras);
        sb.append('\'');
        sb.append(", byteOffset=");
        sb.append(this.byteOffset);
        sb.append(", byteLength=");
        sb.append(this.byteLength);
        sb.append(", volume=");
        sb.append(this.volume);
        sb.append(", eventType=");
        sb.append(this.eventType);
        sb.append(", isLast=");
        sb.append(this.isLast);
        sb.append(", isFinished=");
        sb.append(this.isFinished);
        sb.append(", msg='");
        sb.append(this.msg);
        sb.append('\'');
        sb.append(", code=");
        return DebugLog.appendIntAndClose(sb, this.code, '}');
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.ver);
        parcel.writeInt(this.respId);
        parcel.writeString(this.sid);
        parcel.writeString(this.type);
        parcel.writeString(this.subType);
        parcel.writeString(this.data);
        parcel.writeString(this.extras);
        // writeByteArray also handles null, which createByteArray reads back as null.
        parcel.writeByteArray(this.byteArray);
        parcel.writeInt(this.byteOffset);
        parcel.writeInt(this.byteLength);
        parcel.writeInt(this.volume);
        parcel.writeInt(this.eventType);
        parcel.writeByte(this.isLast ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.isFinished ? (byte) 1 : (byte) 0);
        parcel.writeString(this.msg);
        parcel.writeInt(this.code);
    }

    /**
     * Same order as readFromParcel. Reordering only one side shifts every later field; for
     * example, swapping the volume and eventType reads would hand the volume to eventType.
     */
    public LocalAsrResponse(Parcel parcel) {
        this.ver = parcel.readString();
        this.respId = parcel.readInt();
        this.sid = parcel.readString();
        this.type = parcel.readString();
        this.subType = parcel.readString();
        this.data = parcel.readString();
        this.extras = parcel.readString();
        this.byteArray = parcel.createByteArray();
        this.byteOffset = parcel.readInt();
        this.byteLength = parcel.readInt();
        this.volume = parcel.readInt();
        this.eventType = parcel.readInt();
        this.isLast = parcel.readByte() != 0;
        this.isFinished = parcel.readByte() != 0;
        this.msg = parcel.readString();
        this.code = parcel.readInt();
    }
}
