/*
 * Immutable result of a secure key operation: a result code plus optional output data, key
 * version, device ID, public key hash and an update flag, able to cross processes as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order, since fields are read
 * back by position.
 */
package com.vivo.seckeysdk.platform.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class VivoSecurityKeyResult implements Parcelable {
    public final int resultCode;
    public final byte[] operateData;
    /* key version */
    public final int keyVersion;
    /* 设备ID */
    public final String uniqueId;
    /* AK Hash值 */
    public final byte[] publicKeyHash;
    /* 是否需要升级更新密钥 */
    public final int needUpdateKey;

    /**
     * Error-only result: keyVersion 0xFFFFFFFF is -1 as an int, needUpdateKey is -1, and both
     * arrays and the ID are null.
     */
    public VivoSecurityKeyResult(int tmpResultCode) {
        resultCode = tmpResultCode;

        operateData = null;
        keyVersion = 0xFFFFFFFF;
        uniqueId = null;
        publicKeyHash = null;
        needUpdateKey = -1;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; createByteArray yields null for a
     * null array written by writeByteArray.
     */
    public VivoSecurityKeyResult(Parcel in) {
        resultCode = in.readInt();
        operateData = in.createByteArray();
        keyVersion = in.readInt();
        uniqueId = in.readString();
        publicKeyHash = in.createByteArray();
        needUpdateKey = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

 
    @Override
    public void writeToParcel(Parcel dest, int flag) {
    	// A null destination writes nothing instead of throwing.
    	if(dest != null) {
    		dest.writeInt(resultCode);
	        dest.writeByteArray(operateData);
	        dest.writeInt(keyVersion);
	        dest.writeString(uniqueId);
	        dest.writeByteArray(publicKeyHash);
	        dest.writeInt(needUpdateKey); 
    	}
    	
    }

    /**
     * Required by Parcelable so the framework can rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<VivoSecurityKeyResult> CREATOR =
        new Parcelable.Creator<VivoSecurityKeyResult>() {
            public VivoSecurityKeyResult createFromParcel(Parcel in) {
                return new VivoSecurityKeyResult(in);
            }

            public VivoSecurityKeyResult[] newArray(int size) {
                return new VivoSecurityKeyResult[size];
            }
        };

    /**
     * Stores the arrays as given, without copying, so later changes to them show through.
     */
    public VivoSecurityKeyResult(int vivoReultCode,
        byte[] vivoOperateData, int vivoKeyVersion,
        String vivoUniqueID, byte[] vivopublicKeyHash, int vivoneedUpdateKey) {
        this.resultCode = vivoReultCode;
        this.operateData = vivoOperateData;
        this.keyVersion = vivoKeyVersion;
        this.uniqueId = vivoUniqueID;
        this.publicKeyHash = vivopublicKeyHash;
        this.needUpdateKey = vivoneedUpdateKey;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
