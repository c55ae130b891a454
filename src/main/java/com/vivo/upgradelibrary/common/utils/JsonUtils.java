package com.vivo.upgradelibrary.common.utils;

import org.json.JSONObject;

/**
 * Null-tolerant readers: a null object or a missing or unreadable key gives 0 or null.
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static int getInt(String key, JSONObject object) {
        if (object == null || object.isNull(key)) {
            return 0;
        }
        return object.optInt(key, 0);
    }

    public static String getString(String key, JSONObject object) {
        if (object == null || object.isNull(key)) {
            return null;
        }
        return object.optString(key, null);
    }
}
