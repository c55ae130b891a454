/*
 * Loads the vasrjni native library once per class load and exposes the native offline recognizer.
 * Callers check isLoaded before calling the native session methods (init, start, writeData, stop,
 * cancel, destory), which return int status codes. setParam takes one of the PARAM_ types with a
 * value such as VALUE_ENABLE.
 */
package com.vivo.speechsdk.core.vivospeech.asroffline;

import com.vivo.speechsdk.core.vivospeech.asroffline.engine.ResultListener;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class VivoAsrOfflineNative {

	/**
	 * Written only by the static initializer; false means no native method can be bound.
	 */
	public static boolean loaded = false;

	/**
	 * Parameter ids passed as the type argument of setParam.
	 */
	public static final int    PARAM_LOG_LEVEL = 0x00;
	public static final int    PARAM_PUNCT_ENABLE = 0x01;
	public static final int    PARAM_NUM_FORMAT_ENABLE = 0x02      ;
	public static final int    PARAM_VAD_END_TIME = 0x03;
	public static final int    VALUE_DISABLE = 0x00;
	public static final int    VALUE_ENABLE = 0x01;

	static {
		try {
			System.loadLibrary("vasrjni");
			loaded = true;
		} catch (Throwable e) {
			loaded = false;
		}
	}

	public static boolean isLoaded() {
		return loaded;
	}

	public void setVivoRecognizerListener(ResultListener listener) {
	}

	public native int init(String resPath);

	public native int writeData(byte[] buffer, int byteSize);

	public native int start();

	public native int stop();

	public native int cancel();

	public native int destory();

	/**
	 * Static, so a version string can be read without creating a native session.
	 */
	public native static String getVersion();

	public native int setParam(int type, int value);

	/**
	 * SOURCE retention keeps the annotation out of class files, so it has no runtime effect.
	 */
	@Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD})
	public @interface SourceMarker{}
}
