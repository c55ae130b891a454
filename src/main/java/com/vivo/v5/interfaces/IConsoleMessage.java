/*
 * Describes one console message through its text, source ID, line number and a severity from the
 * nested enum.
 */
package com.vivo.v5.interfaces;

import androidx.annotation.Keep;

import app.proxy.ApiVersion;

@Keep
public interface IConsoleMessage{

    @ApiVersion(minVersion = 0)
    String message();

    @ApiVersion(minVersion = 0)
    String sourceId();

    @ApiVersion(minVersion = 0)
    int lineNumber();

    @ApiVersion(minVersion = 0)
    MessageLevel messageLevel();

    /**
     * Ordinals follow the declared order, so reordering the constants changes any stored ordinal.
     */
    @Keep
    public static enum MessageLevel {
        TIP,
        LOG,
        WARNING,
        ERROR,
        DEBUG
    }
}
