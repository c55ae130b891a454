package com.vivo.speechsdk.core.file;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Folders and names of the debug files.
 */
public class FileUtil {
    public static boolean createDir(String path) {
        File dir = new File(path);
        // False when mkdirs fails, e.g. a file already holds the path.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * A time-stamped name with the given prefix, e.g. "20240101_120000_123".
     */
    public static String createFileName(String prefix) {
        // A new formatter on each call because SimpleDateFormat is not thread-safe; local time
        // zone.
        return prefix + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }
}
