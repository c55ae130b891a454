/*
 * Carries one service reply across a Parcel: version, response id, type and sub-type, info,
 * extras, raw bytes, a result code and a message. writeToParcel fixes the field order, and the
 * Parcel constructor and readFromParcel read fields back in that same order. That order differs
 * from the request's, since byteData comes after extras and before code. toString gives a debug
 * line without the byte data.
 */
package com.vivo.aiservice.galsaza;

import helper.DebugLog;

import android.os.Parcel;
import android.os.Parcelable;

public class GalsaZaResponse implements Parcelable {
    private int ver;
    //业务请求唯一标识
    private int respId;
    //更新类型
    private String type;
    //更新子项
    private String subType;
    private String info;
    private String extras;
    private int    code;
    private String msg;
    private byte[] byteData;

    public GalsaZaResponse() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    public byte[] getByteData() {
        return byteData;
    }

    public int getCode() {
        return code;
    }

    public String getExtras() {
        return extras;
    }

    public String getInfo() {
        return info;
    }

    public String getMsg() {
        return msg;
    }

    public int getRespId() {
        return respId;
    }

    public String getSubType() {
        return subType;
    }

    public String getType() {
        return type;
    }

    public int getVer() {
        return ver;
    }

    /**
     * Refills an existing instance in writeToParcel order, with byteData between extras and code,
     * unlike the declaration order; createByteArray gives null for a null array that was written.
     */
    public void readFromParcel(Parcel parcel) {
        ver = parcel.readInt();
        respId = parcel.readInt();
        type = parcel.readString();
        subType = parcel.readString();
        info = parcel.readString();
        extras = parcel.readString();
        byteData = parcel.createByteArray();
        code = parcel.readInt();
        msg = parcel.readString();
    }

    public void setByteData(byte[] byteData) {
        this.byteData = byteData;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRespId(int respId) {
        this.respId = respId;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public String toString() {
        // The text covers every field but byteData; msg and the closing "'}" are passed to
        // DebugLog.appendAndBuild apart from the builder.
        return DebugLog.appendAndBuild(new StringBuilder("GalsaZaResponse{ver=").append(ver).append(", respId=").append(respId)
                .append(", type='").append(type).append("', subType='").append(subType).append("', info='").append(info)
                .append("', extras='").append(extras).append("', code=").append(code).append(", msg='"), msg, "'}");
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Defines the wire layout: any change here must be repeated in readFromParcel and the
        // Parcel constructor, or code and msg are read from the wrong offsets.
        parcel.writeInt(ver);
        parcel.writeInt(respId);
        parcel.writeString(type);
        parcel.writeString(subType);
        parcel.writeString(info);
        parcel.writeString(extras);
        parcel.writeByteArray(byteData);
        parcel.writeInt(code);
        parcel.writeString(msg);
    }

    /**
     * The raw Creator returns Object, and newArray backs the unpacking of typed response arrays.
     */
    public static final Parcelable.Creator<GalsaZaResponse> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new GalsaZaResponse(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new GalsaZaResponse[size];
        }
    };

    /**
     * Repeats the readFromParcel sequence exactly, so the two must change together.
     */
    public GalsaZaResponse(Parcel parcel) {
        ver = parcel.readInt();
        respId = parcel.readInt();
        type = parcel.readString();
        subType = parcel.readString();
        info = parcel.readString();
        extras = parcel.readString();
        byteData = parcel.createByteArray();
        code = parcel.readInt();
        msg = parcel.readString();
    }
}
