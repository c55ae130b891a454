/*
 * Exposes the host app's ID for a given Context, and the core version as both a numeric code and a
 * string.
 */
package com.vivo.v5.interfaces;

import android.content.Context;

import androidx.annotation.Keep;

import app.proxy.ApiVersion;

@Keep
public interface ICommonExtension {

    @ApiVersion(minVersion = 0)
     int getHostAppID(Context context);

     @ApiVersion(minVersion = 0)
     long getCoreVerCode();

     @ApiVersion(minVersion = 0)
     String getCoreVerNumber();
}
