/*
 * Resolves an SSL error by either proceeding or cancelling.
 */
package com.vivo.v5.interfaces;

import androidx.annotation.Keep;

import app.proxy.ApiVersion;

@Keep
public interface ISslErrorHandler {

    @ApiVersion(minVersion = 0)
    void proceed();

    @ApiVersion(minVersion = 0)
    void cancel();
}
