/*
 * Keeps identifier strings that callers push in through the setters and returns them, with the
 * support flag acting as a gate. While the flag is false, every getter except getGaid returns ""
 * whatever was stored. init does nothing, so setSupport(true) must be called before stored VAID,
 * OAID, AAID or GUID values become visible.
 */
package com.vivo.vcodeimpl.identifier;

import android.content.Context;

public class CustomIdentifierImpl implements IIdentifier {
    /**
     * Starts false, so a fresh instance reports no support and its gated getters return "" until
     * setSupport(true) is called.
     */
    public boolean isSupport = false;
    public String vaid = "";
    public String oaid = "";
    public String aaid = "";
    public String guid = "";
    public String gaid = "";

    public CustomIdentifierImpl() {
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void setSupport(boolean support) {
        isSupport = support;
    }

    @Override
    public boolean isSupported() {
        return isSupport;
    }

    @Override
    public String getVAID() {
        return isSupported() ? vaid : "";
    }

    @Override
    public String getOAID() {
        return isSupported() ? oaid : "";
    }

    /**
     * Unlike the other getters, this one ignores isSupport and returns the stored value as it is.
     */
    public String getGaid() {
        return gaid;
    }

    @Override
    public String getAAID() {
        return isSupported() ? aaid : "";
    }

    @Override
    public String getGUID() {
        return isSupported() ? guid : "";
    }

    @Override
    public void setVAID(String vaid) {
        this.vaid = vaid;
    }

    @Override
    public void setOAID(String oaid) {
        this.oaid = oaid;
    }

    @Override
    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    @Override
    public void setAAID(String aaid) {
        this.aaid = aaid;
    }

    @Override
    public void setGUID(String guid) {
        this.guid = guid;
    }
}
