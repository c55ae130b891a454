/*
 * Plain holder for an account's name, id, phone number and photo string. It is filled either
 * through the four-argument constructor or field by field through the setters, and every field
 * starts as null.
 */
package com.vivo.accessibility.lib.entity;

import util.DebugLog;

public class AccountBean {

    private String mName = null;
    private String mId = null;
    private String mPhoneNum = null;
    private String mPhoto = null;

    public AccountBean() {
    }

    public String getId() {
        return this.mId;
    }

    public String getName() {
        return this.mName;
    }

    public String getPhoneNum() {
        return this.mPhoneNum;
    }

    public String getmPhoto() {
        return this.mPhoto;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setPhoneNum(String phoneNum) {
        this.mPhoneNum = phoneNum;
    }

    public void setmPhoto(String photo) {
        this.mPhoto = photo;
    }

    @Override
    public String toString() {
        // Builds the text with the name and id quoted. The phone number and the closing brace are
        // handed to DebugLog.appendAndBuild, and the photo is left out of the text entirely.
        StringBuilder sb = new StringBuilder();
        sb.append("AccountBean{mName='");
        sb.append(this.mName);
        sb.append('\'');
        sb.append(", mId='");
        sb.append(this.mId);
        sb.append('\'');
        sb.append(", mPhoneNum=");
        return DebugLog.appendAndBuild(sb, this.mPhoneNum, '}');
    }

    public AccountBean(String name, String id, String phoneNum, String photo) {
        this.mName = name;
        this.mId = id;
        this.mPhoneNum = phoneNum;
        this.mPhoto = photo;
    }
}
