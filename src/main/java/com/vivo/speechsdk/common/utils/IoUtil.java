package com.vivo.speechsdk.common.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams without throwing.
 */
public class IoUtil {
    /**
     * Null is ignored and IOException swallowed; runtime exceptions from close still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }
}
