/*
 * Static JNI entry points into the vopus native library, which is loaded when the class
 * initializes; OpusManager uses the per-side init and destroy methods plus encode and decode.
 */
package com.vivo.speechsdk.core.internal.audio.opus;

public class Opus {

    static {
        System.loadLibrary("vopus");
    }

    public native static void init(int encoderSampleRate, int decoderSampleRate);
    public native static void initOpusEncoder(int sampleRate);
    public native static void initOpusDecoder(int sampleRate);
    public native static byte[] encode(short[] data, int type, int len);
    public native static byte[] decode(byte[] out, int type, int len);
    public native static void destroy();
    public native static void destroyEncoder();
    public native static void destroyDecoder();
}
