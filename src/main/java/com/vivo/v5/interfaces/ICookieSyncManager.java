/*
 * Declares start, stop, immediate sync and reset operations for cookie syncing, none taking
 * arguments or returning values.
 */
package com.vivo.v5.interfaces;

import androidx.annotation.Keep;

import app.proxy.ApiVersion;

@Keep
public interface ICookieSyncManager {

    @ApiVersion(minVersion = 0)
    void startSync();

    @ApiVersion(minVersion = 0)
    void stopSync();

    @ApiVersion(minVersion = 0)
    void sync();

    @ApiVersion(minVersion = 0)
    void resetSync();
}
