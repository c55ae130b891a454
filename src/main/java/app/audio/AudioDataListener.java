package app.audio;

/**
 * Receives each block of audio the recorder reads.
 */
public interface AudioDataListener {
    /**
     * Each call gets a new array sized to the bytes read, so it may be kept.
     */
    void onAudioData(byte[] audioData);
}
