/*
 * Result of a JavaScript dialog: it is cancelled or confirmed, its boolean result can be read, and
 * ResultReceiver takes an IJsResult on completion.
 */
package com.vivo.v5.interfaces;

import androidx.annotation.Keep;

import app.proxy.ApiVersion;

@Keep
public interface IJsResult {

    @Keep
    public interface ResultReceiver {

        @ApiVersion(minVersion = 0)
        void onJsResultComplete(IJsResult result);
    }

    @ApiVersion(minVersion = 0)
    void cancel();

    @ApiVersion(minVersion = 0)
    void confirm();

    @ApiVersion(minVersion = 0)
    boolean getResult();

}
