/*
 * Times named steps by storing start times in a static SparseArray keyed by a port number combined
 * with flag bits, then computing elapsed milliseconds when the step ends. begin records the start;
 * duration and end find entries by shared bits, log the result and can keep it in durations for
 * later get calls. Every method that touches the two arrays is synchronized or delegates to one
 * that is, so they are shared state across threads.
 */
package com.vivo.speechsdk.core.vivospeech.tts.log;

import android.util.SparseArray;

import com.vivo.speechsdk.base.utils.LogUtil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class LogCollector {
    public static final int KEEP_AWAYS = 0x40000000;
    public static final int FULSH_AWAYS = 0x20000000;

    @Target({ElementType.PARAMETER, ElementType.FIELD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CollectType {
    }

    public static final SparseArray<Long> startTimes = new SparseArray<>();
    public static final SparseArray<Long> durations = new SparseArray<>();

    public static void begin(int port) {
        begin(port, KEEP_AWAYS, 0);
    }

    public static void begin(int port, int extraFlag) {
        begin(port, KEEP_AWAYS, extraFlag);
    }

    public static synchronized void begin(int port, @CollectType int type, int extraFlag) {
        int key = port + extraFlag;

        int flag = key | type;
        // A start is stored only once per flag unless the FULSH_AWAYS bit is set, so repeated
        // begin calls with KEEP_AWAYS keep the first timestamp.
        if (startTimes.indexOfKey(flag) < 0 || (flag & FULSH_AWAYS) != 0) {
            startTimes.put(flag, System.currentTimeMillis());
        }
    }

    public static synchronized void end(int port, @CollectType int type) {
        duration(port, type, true, false);
    }

    public static synchronized void end(int port) {
        duration(port, 0, true, false);
    }

    public static synchronized long duration(int port, boolean keep) {
        return duration(port, 0, true, keep);
    }

    public static synchronized long duration(int port, @CollectType int type, boolean printLog, boolean keep) {
        int key = port + type;
        // Returns -1 when nothing was started, and 0 when started entries exist but none share a
        // bit with key.
        if (startTimes.size() == 0)
            return -1;

        long ret = 0;
        for (int i = 0; i < startTimes.size(); i++) {
            int k = startTimes.keyAt(i);
            // Matching is by any shared bit, not by equality.
            if ((key & k) != 0) {
                long start = startTimes.get(k, (long) 0);
                if (key == k) {
                    startTimes.remove(key);
                } else {
                    // keep the start time under the flags that remain after removing this key
                    startTimes.remove(k);
                    // Example: begin(5) stores 0x40000005; end(5) uses key 5, which shares bits
                    // with it, so the start is removed and re-stored under 0x40000005 - 5 =
                    // 0x40000000.
                    k = Math.abs(k - key);
                    startTimes.put(k, start);
                }

                ret = System.currentTimeMillis() - start;
                if (keep) {
                    durations.put(key, ret);
                }
                if (printLog) {
                    LogUtil.d("LogCollector", LogConstant.getLogTypeName(key) + "=" + ret + "ms");
                }
            }
        }

        return ret;
    }

    public static synchronized long get(int port) {
        return durations.get(port, (long) 0);
    }

    public static synchronized void clear() {
        startTimes.clear();
        durations.clear();
    }
}
