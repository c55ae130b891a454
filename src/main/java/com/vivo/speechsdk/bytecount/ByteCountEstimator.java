/*
 * Estimates how many audio bytes a synthesis of the given text will produce, from a per-character
 * byte rate stored as "units|bytes" under a key built from sample rate, speaker and speed. The
 * rate is looked up first in a static map shared by every instance, then in shared preferences.
 * Each update call with an AudioInfo frame does one of three things: it uses a known rate to fill
 * in the total, it extrapolates a total from the text position reached, or, once the engine
 * reports a real total or an end status, it folds the real byte count back into the stored rate.
 * update must be called once per frame, in order, because it accumulates frame lengths and
 * remembers the time of the first frame.
 */
package com.vivo.speechsdk.bytecount;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.base.utils.SharedPrefsUtil;
import com.vivo.speechsdk.common.utils.StringUtils;
import com.vivo.speechsdk.module.api.tts.AudioInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 通过配置信息估计合成音频的总字节数
 */

public class ByteCountEstimator {

    private static final String TAG = "TotalByteCalculator";
    /**
     * Characters stripped before the text length is measured, so only spoken content counts toward
     * the per-character rate.
     */
    private static final String PUNCTUATION = "[。；;!！?？…“”（）]";
    /**
     * Minimum time since the first frame before a total is extrapolated from partial progress.
     */
    private static final int MIN_INTERVAL_MS = 1000;
    /**
     * Cap on accumulated characters; once adding this text would exceed it, saveCache stops
     * changing the stored rate.
     */
    private static final int MAX_BYTE_LIMIT = 10000;
    // 中文标点
    private static final Pattern PUNCTUATION_PATTERN = Pattern.compile(PUNCTUATION);

    /**
     * In-memory mirror of the shared-preference entries, keyed by buildKey, so estimators with the
     * same voice settings see rates saved by one another.
     */
    private static final Map<String, String> CACHE = new HashMap<String, String>();

    private String text;
    /**
     * cachedBytes / cachedUnits are the summed bytes and characters of all saved samples; their
     * integer quotient becomes wordCount.
     */
    private int cachedBytes;
    private int cachedUnits;
    /**
     * Integer bytes per character; 0 means no rate is known yet.
     */
    private int wordCount;
    private String cacheKey;

    private boolean done = false;
    private long startTimeMs;
    private int frameCount = 0;
    /**
     * Text end position used by the last extrapolation, so a frame at the same position does not
     * re-estimate.
     */
    private int lastEndPos = 0;
    private String cacheValue;
    /**
     * Stays true until the first branch that sets or saves a total, so that happens at most once.
     */
    private boolean pending = true;

    public ByteCountEstimator(Bundle options, String text) {
        // 去除所有标点
        this.text = text.replaceAll(PUNCTUATION, "")
                .replaceAll("\r", "")
                .replaceAll("\n", "")
                .replaceAll("\\s+", " ");
        // Text made only of punctuation and line breaks becomes "." so text.length() is 1 and the
        // later divisions by it never divide by zero.
        if (TextUtils.isEmpty(this.text)) {
            this.text = ".";
        }
        String speaker = options.getString("key_speaker");

        int speed = options.getInt("key_speed");
        int sampleRate = options.getInt("key_sample_rate");
        cacheKey = buildKey(sampleRate, speaker, speed);
        if (CACHE.containsKey(cacheKey)) {
            cacheValue = CACHE.get(cacheKey);
        } else {
            // Falls back to shared preferences with "" as the default; only non-empty values are
            // copied into the map.
            cacheValue = SharedPrefsUtil.getInstance().get(cacheKey, "");
            if (!TextUtils.isEmpty(cacheValue)) {
                CACHE.put(cacheKey, cacheValue);
            }
        }
        restoreCache(cacheValue);
    }

    public boolean isDone() {
        return done;
    }

    public int update(AudioInfo audioInfo) {
        // The start time is taken when no bytes have been counted yet, normally on the first
        // frame.
        if (frameCount == 0) {
            startTimeMs = SystemClock.elapsedRealtime();
        }
        frameCount += audioInfo.mFrameLength;
        if (audioInfo.mTotalFrameLength != 0) {
            if (pending) {
                pending = false;
                saveCache(audioInfo.mTotalFrameLength);
                done = true;
            }
        } else if (audioInfo.mStatus != 2 && audioInfo.mStatus != 3) {
            // 状态 2、3 表示合成结束
            if (wordCount > 0) {
                if (pending) {
                    pending = false;
                    // Known rate: for example, a rate of 3200 with the 4-character text "你好世界"
                    // gives 12800.
                    audioInfo.mTotalFrameLength = wordCount * text.length();
                    done = false;
                }
            } else {
                // 没有词频，需要估算
                if (CACHE.containsKey(cacheKey)) {
                    // Reload from the map, because another estimator may have saved a rate after
                    // this one was constructed.
                    restoreCache(CACHE.get(cacheKey));
                }

                if (wordCount <= 0) {
                    long elapsedTime = SystemClock.elapsedRealtime() - startTimeMs;
                    if (lastEndPos != audioInfo.mEndPos && elapsedTime >= MIN_INTERVAL_MS) {
                        lastEndPos = audioInfo.mEndPos;
                        // r is the fraction of the text reached: mEndPos 20 of mTotalTextLength 80
                        // gives 0.25, and 8000 bytes so far give an estimate of 32000 and progress
                        // 25.
                        double r = audioInfo.mEndPos * 1.0 / audioInfo.mTotalTextLength;
                        int estimatedTotalFrameLength = (int) (frameCount / r);
                        audioInfo.mTotalFrameLength = estimatedTotalFrameLength;
                        // When the bytes counted already reach the estimate (r at or above 1),
                        // progress is held at 99 because no end status has arrived yet.
                        if (frameCount >= audioInfo.mTotalFrameLength) {
                            audioInfo.mTotalFrameLength = estimatedTotalFrameLength;
                            audioInfo.mProgress = 99;
                        } else {
                            audioInfo.mProgress = (frameCount * 100) / audioInfo.mTotalFrameLength;
                        }
                        // Divides by the stripped text length, not mTotalTextLength; a nonzero
                        // result sends later frames to the known-rate branch, where pending is
                        // already false.
                        wordCount = audioInfo.mTotalFrameLength / text.length();
                        pending = false;
                        done = false;
                    }
                }
            }
        } else {
            // At the end, the bytes actually received become the total and are saved as a sample.
            done = true;
            saveCache(frameCount);
            audioInfo.mTotalFrameLength = frameCount;
        }
        return wordCount;
    }

    private String buildKey(int sampleRate, String speaker, int speed) {
        return StringUtils.concat(sampleRate, speaker, speed);
    }

    /**
     * Parses "units|bytes"; for example "120|384000" gives a rate of 3200. A value without exactly
     * two parts is ignored, and a non-numeric part makes Integer.parseInt throw
     * NumberFormatException.
     */
    private void restoreCache(String cache) {
        if (!TextUtils.isEmpty(cache)) {
            String[] splitCache = cache.split("\\|");
            if (splitCache.length == 2) {
                cachedUnits = Integer.parseInt(splitCache[0]);
                cachedBytes = Integer.parseInt(splitCache[1]);
                wordCount = cachedBytes / cachedUnits;
            }
        }
    }

    private void saveCache(int totalBytes) {
        // Reload first, so the totals include samples saved by other instances.
        if (CACHE.containsKey(cacheKey)) {
            cacheValue = CACHE.get(cacheKey);
            restoreCache(cacheValue);
        }
        int updateUnits = cachedUnits + text.length();

        if (updateUnits <= MAX_BYTE_LIMIT
                && totalBytes / text.length() != wordCount) {
            cachedUnits += text.length();
            cachedBytes += totalBytes;
            wordCount = cachedBytes / cachedUnits;
            cacheValue = String.valueOf(cachedUnits) + "|" + cachedBytes;
            LogUtil.i(TAG, "save to sdcard key = " + cacheKey
                    + " value = " + cacheValue
                    + " word size = " + wordCount);
            CACHE.put(cacheKey, cacheValue);
            SharedPrefsUtil.getInstance().save(cacheKey, cacheValue);
        }
    }
}
