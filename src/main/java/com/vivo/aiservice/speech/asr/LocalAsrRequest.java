/*
 * Holds one speech-recognition request as a Parcelable: caller identity fields, request type,
 * session id, a text payload and extras, plus a byte array with an offset and length.
 * writeToParcel writes the seventeen fields in a fixed order. Both the Parcel constructor and
 * readFromParcel read them back in that same order, so adding or moving a field means changing all
 * three together. CREATOR lets the framework rebuild instances from a parcel, while the
 * no-argument constructor and setters build one by hand.
 */
package com.vivo.aiservice.speech.asr;

import util.DebugLog;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalAsrRequest implements Parcelable {
    /**
     * Unset String fields stay null; Parcel.writeString accepts null and readString returns it, so
     * null survives the round trip.
     */
    private String appId;
    private String appKey;
    private String fp;
    private String userPkg;
    private String userVer;
    /**
     * Int fields stay 0 when never set, and 0 is what the reader then sees.
     */
    private int userVerCode;

    private int pid;
    private String ver;
    private int reqId;
    private String type;
    private String subType;
    private String sid;
    private String data;
    private String extras;

    /**
     * Offset and length travel as separate ints beside the whole array. This class does not relate
     * them to the array's size, so keeping them within bounds is left to whoever reads them.
     */
    private byte[] byteArray;
    private int byteOffset;
    private int byteLength;


    /**
     * Parcel readers use this to rebuild a request; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Creator<LocalAsrRequest> CREATOR =
            new Creator() {
                @Override
                public LocalAsrRequest createFromParcel(Parcel in) {
                    return new LocalAsrRequest(in);
                }

                @Override
                public LocalAsrRequest[] newArray(int size) {
                    return new LocalAsrRequest[size];
                }
            };

    /**
     * Leaves every field at its default, null or 0, until the setters fill it.
     */
    public LocalAsrRequest() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to it are seen by this request.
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

    public String getData() {
        return data;
    }

    public String getExtras() {
        return extras;
    }

    public String getFp() {
        return fp;
    }

    public int getPid() {
        return pid;
    }

    public int getReqId() {
        return reqId;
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

    public String getUserPkg() {
        return userPkg;
    }

    public String getUserVer() {
        return userVer;
    }

    public int getUserVerCode() {
        return userVerCode;
    }

    public String getVer() {
        return ver;
    }

    /**
     * Overwrites every field in place, reading in the same order as the Parcel constructor; the
     * parcel must have been written by writeToParcel for the fields to line up.
     */
    public void readFromParcel(Parcel parcel) {
        this.appId = parcel.readString();
        this.appKey = parcel.readString();
        this.fp = parcel.readString();
        this.userPkg = parcel.readString();
        this.userVer = parcel.readString();
        this.userVerCode = parcel.readInt();
        this.pid = parcel.readInt();
        this.ver = parcel.readString();
        this.reqId = parcel.readInt();
        this.type = parcel.readString();
        this.subType = parcel.readString();
        this.sid = parcel.readString();
        this.data = parcel.readString();
        this.extras = parcel.readString();
        // Reads the length-prefixed array that writeByteArray wrote; a null array written comes
        // back as null.
        this.byteArray = parcel.createByteArray();
        this.byteOffset = parcel.readInt();
        this.byteLength = parcel.readInt();
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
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

    public void setData(String data) {
        this.data = data;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setReqId(int reqId) {
        this.reqId = reqId;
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

    public void setUserPkg(String userPkg) {
        this.userPkg = userPkg;
    }

    public void setUserVer(String userVer) {
        this.userVer = userVer;
    }

    public void setUserVerCode(int userVerCode) {
        this.userVerCode = userVerCode;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("IAsrRequest{appId='");
        sb.append(this.appId);
        sb.append('\'');
        sb.append(", appKey='");
        sb.append(this.appKey);
        sb.append('\'');
        sb.append(", fp='");
        sb.append(this.fp);
        sb.append('\'');
        sb.append(", userPkg='");
        sb.append(this.userPkg);
        sb.append('\'');
        sb.append(", userVer='");
        sb.append(this.userVer);
        sb.append('\'');
        sb.append(", userVerCode=");
        sb.append(this.userVerCode);
        sb.append(", pid=");
        sb.append(this.pid);
        sb.append(", ver='");
        sb.append(this.ver);
        sb.append('\'');
        sb.append(", reqId=");
        sb.append(this.reqId);
        sb.append(", type='");
        sb.append(this.type);
        sb.append('\'');
        sb.append(", subType='");
        sb.append(this.subType);
        sb.append('\'');
        sb.append(", sid='");
        sb.append(this.sid);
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
        return DebugLog.appendIntAndClose(sb, this.byteLength, '}');
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.appId);
        parcel.writeString(this.appKey);
        parcel.writeString(this.fp);
        parcel.writeString(this.userPkg);
        parcel.writeString(this.userVer);
        parcel.writeInt(this.userVerCode);
        parcel.writeInt(this.pid);
        parcel.writeString(this.ver);
        parcel.writeInt(this.reqId);
        parcel.writeString(this.type);
        parcel.writeString(this.subType);
        parcel.writeString(this.sid);
        parcel.writeString(this.data);
        parcel.writeString(this.extras);
        // Writes the entire array even when byteOffset and byteLength describe a smaller part of
        // it.
        parcel.writeByteArray(this.byteArray);
        parcel.writeInt(this.byteOffset);
        parcel.writeInt(this.byteLength);
    }

    /**
     * Same read order as readFromParcel; CREATOR calls this to build a new request.
     */
    public LocalAsrRequest(Parcel parcel) {
        this.appId = parcel.readString();
        this.appKey = parcel.readString();
        this.fp = parcel.readString();
        this.userPkg = parcel.readString();
        this.userVer = parcel.readString();
        this.userVerCode = parcel.readInt();
        this.pid = parcel.readInt();
        this.ver = parcel.readString();
        this.reqId = parcel.readInt();
        this.type = parcel.readString();
        this.subType = parcel.readString();
        this.sid = parcel.readString();
        this.data = parcel.readString();
        this.extras = parcel.readString();
        this.byteArray = parcel.createByteArray();
        this.byteOffset = parcel.readInt();
        this.byteLength = parcel.readInt();
    }
}
