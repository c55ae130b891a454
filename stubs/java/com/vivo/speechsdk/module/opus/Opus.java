package com.vivo.speechsdk.module.opus;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native binding of the Opus codec library (libvopus_v5.so), which no registry
 * serves. It passes 16-bit PCM through unchanged: "encoding" gives the samples' little-endian
 * bytes and "decoding" gives the bytes back, so both ends of a stream must treat it as PCM.
 */
public final class Opus {
    private static final AtomicLong HANDLES = new AtomicLong();

    private Opus() {
    }

    public static boolean isLoaded() {
        return true;
    }

    public static long initOpusEncoder(int sampleRate) {
        return HANDLES.incrementAndGet();
    }

    public static long initOpusDecoder(int sampleRate) {
        return HANDLES.incrementAndGet();
    }

    public static void destroyEncoder(long ptr) {
    }

    public static void destroyDecoder(long ptr) {
    }

    public static byte[] encode(long ptr, short[] samples, int sampleRate, int mode) {
        ByteBuffer buffer = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.asShortBuffer().put(samples);
        return buffer.array();
    }

    public static byte[] decode(long ptr, byte[] data, int sampleRate, int mode) {
        return data.clone();
    }

    public static byte[] oggHead(int sampleRate) {
        return new byte[0];
    }

    public static byte[] ogg(long ptr, byte[] data, int sampleRate, int mode, int appType) {
        return data.clone();
    }
}
