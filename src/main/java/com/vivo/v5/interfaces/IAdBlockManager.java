/*
 * Declares operations on ad-block state: a block counter that can be read and cleared, the list of
 * blocked hosts, a whitelist check for a host, and two per-host deletions.
 */
package com.vivo.v5.interfaces;

import androidx.annotation.Keep;

import java.util.ArrayList;

import app.proxy.ApiVersion;

@Keep
public interface IAdBlockManager {

    @ApiVersion(minVersion = 0)
    void clearAdBlockCount();

    @ApiVersion(minVersion = 0)
    int getAdBlockCount();

    @ApiVersion(minVersion = 0)
    ArrayList<String> getAllBlockedHosts();

    @ApiVersion(minVersion = 0)
    boolean isInWhitelist(String host);

    @ApiVersion(minVersion = 0)
    void deleteBlockedHost(String host);

    @ApiVersion(minVersion = 0)
    void deleteBlockElement(String host);
}
