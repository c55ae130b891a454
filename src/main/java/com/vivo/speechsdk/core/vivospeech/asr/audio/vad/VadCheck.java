/*
 * Static JNI bridge to the native VAD library, loaded by the static block when the class is first
 * used, so a missing library fails at that first use.
 */
package com.vivo.speechsdk.core.vivospeech.asr.audio.vad;

public class VadCheck{

    public static native boolean init(String mode);

    public static native void clear();

    public static native int getVadInnerDelay();

    public static native int check(short[] audioShorts);

    public static native boolean fullDuplexInit(String mode);

    public static native void fullDuplexCheck(short[] audioShorts, VadAudio vadAudio);

    static {
        System.loadLibrary("vad_check");
    }
}
