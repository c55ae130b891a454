/*
 * Declares cookie controls: accept flags for all cookies and for file-scheme URLs, per-URL get and
 * set, removal of session, expired or all cookies, and flushing. Several operations come in two
 * forms, one returning nothing and one that takes a ValueCallback<Boolean>.
 */
package com.vivo.v5.interfaces;

import android.webkit.ValueCallback;

import androidx.annotation.Keep;

import app.proxy.ApiVersion;

@Keep
public interface ICookieManager {

    @ApiVersion(minVersion = 0)
    void setAcceptFileSchemeCookies(boolean accept);

    @ApiVersion(minVersion = 0)
    public void setAcceptCookie(boolean accept);

    @ApiVersion(minVersion = 0)
    public boolean acceptCookie();

    @ApiVersion(minVersion = 0)
    public void setCookie(String url, String value);

    @ApiVersion(minVersion = 0)
    public String getCookie(String url);

    @ApiVersion(minVersion = 0)
    public String getCookie(String url, boolean privateBrowsing);

    @ApiVersion(minVersion = 0)
    public void removeSessionCookie();

    @ApiVersion(minVersion = 0)
    public void removeAllCookie();

    @ApiVersion(minVersion = 0)
    public boolean hasCookies();

    @ApiVersion(minVersion = 0)
    public boolean hasCookies(boolean privateBrowsing);

    @ApiVersion(minVersion = 0)
    public void removeExpiredCookie();

    @ApiVersion(minVersion = 0)
    public void flush();

    /**
     * Callback form of the setCookie overloads; it hands back a Boolean through callback, while
     * the two-argument form returns nothing.
     */
    @ApiVersion(minVersion = 0)
    public void setCookie(String url, String value, ValueCallback<Boolean> callback);

    @ApiVersion(minVersion = 0)
    public void removeSessionCookies(ValueCallback<Boolean> callback);

    @ApiVersion(minVersion = 0)
    public void removeAllCookies(ValueCallback<Boolean> callback);

    @ApiVersion(minVersion = 0)
    public void flushCookieStore();
}
