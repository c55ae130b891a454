/*
 * Carries one service request across a Parcel: version, request id, type and sub-type, the calling
 * app's id, package, version name and code, its pid, plus info, extras, a sign string and raw
 * bytes. writeToParcel defines the field order on the wire, and both the Parcel constructor and
 * readFromParcel must read back in exactly that order. CREATOR rebuilds instances from the Parcel
 * constructor. toString builds a debug line through DebugLog.appendAndBuild, and sign and byteData
 * are not part of that text.
 */
package com.vivo.aiservice.galsaza;

import helper.DebugLog;

import android.os.Parcel;
import android.os.Parcelable;

public class GalsaZaRequest implements Parcelable {
    private int ver;
    //业务请求唯一标识
    private int reqId;
    //更新类型
    private String type;
    //更新子项
    private String subType;
    private String userAppId;
    private String userPkgName;
    private String userVerName;
    private int    userVerCode;
    private int    pid;
    private String info;
    private String extras;
    private String sign;
    private byte[] byteData;

    public GalsaZaRequest() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    public byte[] getByteData() {
        return byteData;
    }

    public String getExtras() {
        return extras;
    }

    public String getInfo() {
        return info;
    }

    public int getPid() {
        return pid;
    }

    public int getReqId() {
        return reqId;
    }

    public String getSign() {
        return sign;
    }

    public String getSubType() {
        return subType;
    }

    public String getType() {
        return type;
    }

    public String getUserAppId() {
        return userAppId;
    }

    public String getUserPkgName() {
        return userPkgName;
    }

    public int getUserVerCode() {
        return userVerCode;
    }

    public String getUserVerName() {
        return userVerName;
    }

    public int getVer() {
        return ver;
    }

    /**
     * Refills this existing instance instead of creating a new one; this is the method name
     * AIDL-generated stubs call for out and inout parameters. byteData sits between pid and info
     * here, not where it is declared, and this order must match writeToParcel.
     */
    public void readFromParcel(Parcel parcel) {
        ver = parcel.readInt();
        reqId = parcel.readInt();
        type = parcel.readString();
        subType = parcel.readString();
        userAppId = parcel.readString();
        userPkgName = parcel.readString();
        userVerName = parcel.readString();
        userVerCode = parcel.readInt();
        pid = parcel.readInt();
        // Returns null when a null array was written, so a request sent without bytes arrives with
        // byteData null.
        byteData = parcel.createByteArray();
        info = parcel.readString();
        extras = parcel.readString();
        sign = parcel.readString();
    }

    public void setByteData(byte[] byteData) {
        this.byteData = byteData;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setReqId(int reqId) {
        this.reqId = reqId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserAppId(String userAppId) {
        this.userAppId = userAppId;
    }

    public void setUserPkgName(String userPkgName) {
        this.userPkgName = userPkgName;
    }

    public void setUserVerCode(int userVerCode) {
        this.userVerCode = userVerCode;
    }

    public void setUserVerName(String userVerName) {
        this.userVerName = userVerName;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    /**
     * The text covers every field up to extras; extras and the closing "'}" are passed to
     * DebugLog.appendAndBuild apart from the builder.
     */
    public String toString() {
        return DebugLog.appendAndBuild(new StringBuilder("GalsaZaRequest{ver=").append(ver).append(", reqId=").append(reqId)
                .append(", type='").append(type).append("', subType='").append(subType).append("', userAppId='")
                .append(userAppId).append("', userPkgName='").append(userPkgName).append("', userVerName='")
                .append(userVerName).append("', userVerCode=").append(userVerCode).append(", pid=").append(pid)
                .append(", info='").append(info).append("', extras='"), extras, "'}");
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This sequence is the wire layout: adding, removing or moving a field here requires the
        // same change in readFromParcel and in the Parcel constructor, or later fields are read
        // from the wrong offsets.
        parcel.writeInt(ver);
        parcel.writeInt(reqId);
        parcel.writeString(type);
        parcel.writeString(subType);
        parcel.writeString(userAppId);
        parcel.writeString(userPkgName);
        parcel.writeString(userVerName);
        parcel.writeInt(userVerCode);
        parcel.writeInt(pid);
        parcel.writeByteArray(byteData);
        parcel.writeString(info);
        parcel.writeString(extras);
        parcel.writeString(sign);
    }

    /**
     * The raw Creator returns Object, and Parcel uses newArray when it unpacks typed arrays of
     * requests.
     */
    public static final Parcelable.Creator<GalsaZaRequest> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new GalsaZaRequest(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new GalsaZaRequest[size];
        }
    };

    /**
     * Repeats the readFromParcel sequence field for field, so both must change together.
     */
    public GalsaZaRequest(Parcel parcel) {
        ver = parcel.readInt();
        reqId = parcel.readInt();
        type = parcel.readString();
        subType = parcel.readString();
        userAppId = parcel.readString();
        userPkgName = parcel.readString();
        userVerName = parcel.readString();
        userVerCode = parcel.readInt();
        pid = parcel.readInt();
        byteData = parcel.createByteArray();
        info = parcel.readString();
        extras = parcel.readString();
        sign = parcel.readString();
    }
}
