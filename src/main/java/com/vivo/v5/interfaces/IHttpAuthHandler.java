/*
 * Answers an HTTP auth challenge by cancel or by proceed with credentials; two boolean queries
 * cover dialog suppression and use of a stored username and password.
 */
package com.vivo.v5.interfaces;

import androidx.annotation.Keep;

import app.proxy.ApiVersion;

@Keep
public interface IHttpAuthHandler {

    @ApiVersion(minVersion = 0)
    void cancel();

    @ApiVersion(minVersion = 0)
    void proceed(String username, String password);

    @ApiVersion(minVersion = 0)
    boolean suppressDialog();

    @ApiVersion(minVersion = 0)
    boolean useHttpAuthUsernamePassword();
}
