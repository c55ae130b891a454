/*
 * Holds the shared preferences that V5Sdk.init fills and other classes read.
 */
package app.v5core;

import android.content.SharedPreferences;

public final class ConfigHolder {
    public SharedPreferences prefs;
}
