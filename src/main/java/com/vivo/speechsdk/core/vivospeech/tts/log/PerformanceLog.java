/*
 * Measures elapsed milliseconds per named step, keeping start times in one static map keyed by the
 * type string plus "_" and an integer key, so one type can be timed for several keys at once.
 * begin stores the current time, duration removes it and both logs and returns the difference, and
 * end is duration with the result dropped. The one-argument forms use key 0.
 */
package com.vivo.speechsdk.core.vivospeech.tts.log;

import android.util.ArrayMap;

import com.vivo.speechsdk.base.utils.LogUtil;

public class PerformanceLog {
    public static final String PER_INIT_ENGINE_DURATION = "init_engine_duration";
    public static final String PER_FIRST_BYTE_TIME_DURATION = "first_byte_duration";
    public static final String PER_TOTAL_BYTE_TIME_DURATION = "total_byte_duration";
    public static final String PER_PCM_LAYER = "pcm_player_duration";
    public static final String PER_PLAY_DURATION = "play_duration";
    public static final String PER_STOP_DURATION = "stop_duration";
    public static final String PER_INIT_ENGINE_PATH_RES_DURATION = "init_engine_path_duration";
    //引擎assets文件初始化时间
    public static final String PER_INIT_ENGINE_ASSETS_RES_DURATION = "init_engine_assets_duration";
    //在线TTS首字节合成时间
    public static final String PER_ONLINE_FIRST_BYTE_TIME_DURATION = "online_one_txt_duration";
    //在线TTS播放预请求的首字节时间
    public static final String PER_ONLINE_PRE_PLAYER_DURATION_DURATION = "online_pre_one_txt_duration";
    public static ArrayMap<String, Long> timestamps = new ArrayMap<>();

    public static void begin(String type) {
        begin(type, 0);
    }

    public static long duration(String type) {
        return duration(type, 0);
    }

    public static void end(String type) {
        end(type, 0);
    }

    public synchronized static void begin(String type, int key) {
        // A second begin for the same type and key overwrites the earlier start.
        timestamps.put(type + "_" + key, System.currentTimeMillis());
    }

    public synchronized static long duration(String type, int key) {
        type = type + "_" + key;
        long ret = 0;
        // Returns 0 when no begin is pending, including a repeat call after the entry was already
        // removed.
        if (timestamps.containsKey(type)) {
            long start = timestamps.remove(type);
            ret = System.currentTimeMillis() - start;
            // Cutting at the last underscore drops the key suffix: "play_duration_2" with a 120 ms
            // gap logs as "play_duration=120ms".
            LogUtil.d("PerformanceLog", type.substring(0, type.lastIndexOf("_")) + "=" + ret + "ms");
        }
        return ret;
    }

    public static void end(String type, int key) {
        duration(type, key);
    }
}
