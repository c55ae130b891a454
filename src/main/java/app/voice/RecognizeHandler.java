package app.voice;

import app.asr.RecognizeCallback;

/**
 * Implementation of RecognizeCallback for AsrSession.
 * Holds the start error state of a recognition session.
 */
public final class RecognizeHandler implements RecognizeCallback {

    public final VoiceController controller;

    public RecognizeHandler(VoiceController controller) {
        this.controller = controller;
        this.hasError = false;
        // Stays -1 until startRecognize records a failed start code here, along with hasError and
        // recording.
        this.errorCode = -1;
        this.recording = false;
    }

    public boolean hasError;
    public int errorCode;
    public boolean recording;
}
