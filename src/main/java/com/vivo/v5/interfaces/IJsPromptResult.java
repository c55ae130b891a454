/*
 * Confirms a JavaScript prompt with a string, and getStringResult returns a string result.
 */
package com.vivo.v5.interfaces;

import androidx.annotation.Keep;

import app.proxy.ApiVersion;

@Keep
public interface IJsPromptResult {

    @ApiVersion(minVersion = 0)
    void confirm(String result);

    @ApiVersion(minVersion = 0)
    public String getStringResult();
}
