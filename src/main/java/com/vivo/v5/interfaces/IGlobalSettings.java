/*
 * Key-value settings with typed setters for bool, int, float, String and String map values, and
 * getters for every type except the map.
 */
package com.vivo.v5.interfaces;

import androidx.annotation.Keep;

import java.util.Map;

import app.proxy.ApiVersion;

@Keep
public interface IGlobalSettings {

    @ApiVersion(minVersion = 0)
    public void setBoolValue(String key, boolean value);

    @ApiVersion(minVersion = 0)
    public void setIntValue(String key, int value);

    @ApiVersion(minVersion = 0)
    public void setFloatValue(String key, float value);

    @ApiVersion(minVersion = 0)
    public void setStringValue(String key, String value);

    @ApiVersion(minVersion = 0)
    public void setStringMapValue(String key, Map<String, String> value);

    @ApiVersion(minVersion = 0)
    public boolean getBoolValue(String key);

    @ApiVersion(minVersion = 0)
    public int getIntValue(String key);

    /**
     * Only this getter takes a default; the other getters, including the one-argument int form,
     * have no fallback argument, so what a missing key yields is left to the implementation.
     */
    @ApiVersion(minVersion = 0)
    public int getIntValue(String key, int defaultValue);

    @ApiVersion(minVersion = 0)
    public float getFloatValue(String key);

    @ApiVersion(minVersion = 0)
    public String getStringValue(String key);
}
