package com.vivo.speechsdk.core.dump;

/**
 * One chunk of audio handed to an AudioSaver; isEnd marks the last one.
 */
public class AudioData {
    public byte[] data;
    /**
     * Count of valid bytes in data, starting at index 0.
     */
    public int size;
    public boolean isEnd;

    public static AudioData obtain() {
        return new AudioData();
    }
}
