package com.vivo.accessibility.asr.tts;

/** Frame data (audio, text or event) handed to ISynthesiseSpeakListener.onTtsData. */
public class TtsInfomation {
}
