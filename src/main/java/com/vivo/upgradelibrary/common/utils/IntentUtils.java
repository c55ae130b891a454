package com.vivo.upgradelibrary.common.utils;

import java.util.regex.Pattern;

public final class IntentUtils {
    /**
     * A dotted IPv4 address, each part 0 to 255.
     */
    public static final Pattern ipPattern = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private IntentUtils() {
    }
}
