/*
 * Forwards each recorded audio buffer to the current session's ASR engine, but only while the
 * controller has an engine and its recognizeStatus is 3.
 */
package app.voice;

import com.vivo.speechsdk.asr.api.ASREngine;

import app.audio.AudioDataListener;

import app.speech.AsrSession;

/**
 * Implementation of AudioDataListener.
 * Feeds audio data from the recorder to the ASR engine while recognizing.
 */
public final class AudioSource implements AudioDataListener {

    public final VoiceController controller;

    public AudioSource(VoiceController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAudioData(byte[] audioData) {
        VoiceController controller = this.controller;
        AsrSession engine = controller.engine;
        // Empty buffers, and any other recognize status, drop the data without feeding it.
        if (engine == null || audioData.length <= 0 || controller.recognizeStatus != 3) {
            return;
        }

        int length = audioData.length;
        ASREngine asrEngine = engine.asrEngine;
        if (asrEngine != null) {
            asrEngine.feedAudioData(audioData, length);
        }
    }
}
