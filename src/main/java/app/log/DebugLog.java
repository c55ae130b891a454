package app.log;

import android.util.Log;

/** Debug-log helpers that finish a message and write it. */
public final class DebugLog {
    public static void warn(Exception e, StringBuilder builder, String tag) {
        // Appends to the caller's builder, so the builder is changed.
        Log.w(tag, builder.append(e).toString());
    }

    public static void logWithFlag(StringBuilder builder, boolean flag, String tag) {
        Log.d(tag, builder.append(flag).toString());
    }
}
