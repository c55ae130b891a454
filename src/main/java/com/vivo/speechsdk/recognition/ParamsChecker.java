/*
 * Validates recognizer bundles one key at a time in a fixed order and stops at the first bad
 * value. Absent keys take the defaults shown, and all of them pass, so an empty bundle yields 0.
 */
package com.vivo.speechsdk.recognition;

import android.os.Bundle;

/**
 * Checks a recognizer's init and start parameters; answers 0 or the SpeechError code of the first
 * bad value.
 */
final class ParamsChecker {
    private ParamsChecker() {
    }

    static int checkInitParams(Bundle params) {
        // Engine mode must lie in 1 to 6 inclusive; a missing key counts as 1.
        int mode = params.getInt("key_engine_mode", 1);
        if (mode < 1 || mode > 6) {
            return 30113;
        }
        return 0;
    }

    static int checkStartParams(Bundle params) {
        int sampleRate = params.getInt("key_sample_rate", 16000);
        if (sampleRate != 8000 && sampleRate != 16000) {
            return 30103;
        }
        int channel = params.getInt("key_channel_config", 16);
        if (channel != 16 && channel != 12) {
            return 30104;
        }
        int format = params.getInt("key_audio_format", 2);
        if (format != 2) {
            return 30105;
        }
        // The timeout and VAD times may be zero but not negative.
        if (params.getInt("key_asr_time_out", 0) < 0) {
            return 30108;
        }
        if (params.getInt("key_vad_front_time", 0) < 0) {
            return 30109;
        }
        if (params.getInt("key_vad_end_time", 0) < 0) {
            return 30110;
        }
        // Request mode must be 0, 1 or 2.
        int requestMode = params.getInt("key_request_mode", 0);
        if (requestMode < 0 || requestMode > 2) {
            return 30111;
        }
        return 0;
    }
}
