package com.vivo.speechsdk.common.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Conversions between 16-bit little-endian PCM bytes and samples.
 */
public class ByteUtils {
    public static short[] byteToShort(byte[] data) {
        // An odd trailing byte is dropped: 5 bytes give 2 samples.
        short[] samples = new short[data.length / 2];
        // Little-endian: bytes 0x01, 0x02 give the sample 0x0201, which is 513.
        ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        return samples;
    }

    public static byte[] shortToByte(short[] samples) {
        ByteBuffer buffer = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.asShortBuffer().put(samples);
        return buffer.array();
    }
}
