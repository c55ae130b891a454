/*
 * Sample rates in hertz; BaseAudioRecorder starts from the 16000 value as its default rate.
 */
package com.vivo.accessibility.lib.audio;

public class AudioConstants {
    /***
     * 音频采样率
     */
    public static final int SAMPLE_RATE_HZ_8000 = 8000;
    public static final int SAMPLE_RATE_HZ_16000 = 16000;
    public static final int SAMPLE_RATE_HZ_48000 = 48000;

}
