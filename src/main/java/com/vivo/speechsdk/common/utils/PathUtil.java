package com.vivo.speechsdk.common.utils;

import java.io.File;

/**
 * Joins path parts with the file separator.
 */
public class PathUtil {
    public static String getPath(String root, String... parts) {
        StringBuilder sb = new StringBuilder(root == null ? "" : root);
        for (String part : parts) {
            // A separator is added only after non-empty text not already ending in one, so ("a/",
            // "b") gives "a/b" and (null, "b") gives "b".
            if (sb.length() > 0 && sb.charAt(sb.length() - 1) != File.separatorChar) {
                sb.append(File.separator);
            }
            sb.append(part);
        }
        return sb.toString();
    }
}
