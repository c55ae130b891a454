/*
 * Holds two integer recognition event codes, 5003 and 5005.
 */
package com.vivo.accessibility.asr.constants;

public class RecognizeEventConstants {

	public static final int EVENT_VIVO_ASR_SID = 5003;
	public static final int EVENT_VIVO_ASR_VAD_BOS = 5005;
}
