package app.audio;

import android.media.AudioRecord;
import android.os.Handler;

import app.util.LogUtil2;

/**
 * The app's microphone recorder. RecordTask runs on the recorder's handler thread and reads the
 * AudioRecord in blocks of 1280 bytes (40 ms of 16 kHz mono PCM16, the buffer size the builder sets), handing each block to the listener until
 * stopRecording. The timeout task, posted 10 s after a start, stops a recording that never
 * delivered audio. Status: 1 starting, 2 recording, 3 stopped, 5 error.
 */
public class AudioRecorder {
    private static final String TAG = "BaseAudioRecorder";
    /**
     * Example: 16000 samples/s x 2 bytes x 0.04 s = 1280 bytes.
     */
    private static final int BLOCK_BYTES = 1280;

    public AudioRecord audioRecord;
    public AudioRecord.Builder recordBuilder;
    /**
     * Volatile: the read loop on the handler thread reads these while other threads write them.
     */
    public volatile boolean mStartRecord;
    public volatile boolean recording;
    public volatile boolean isReleased;
    public Runnable recordTask;
    public Runnable timeoutTask;
    public Handler handler;
    public volatile AudioDataListener audioListener;
    public volatile int status;

    public void updateStatus(int status) {
        LogUtil2.logInfo(TAG, "updateStatus " + this.status + " -> " + status);
        this.status = status;
    }

    public void stopRecording() {
        // Only clears the flag; the loop sees it once its current read returns, then stops and
        // releases the AudioRecord.
        mStartRecord = false;
        if (handler != null && timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
        }
    }

    /**
     * Reads the audio while the recorder is started, then stops and releases the AudioRecord.
     */
    public static final class RecordTask implements Runnable {
        private final AudioRecorder recorder;

        public RecordTask(AudioRecorder recorder) {
            this.recorder = recorder;
        }

        @Override
        public void run() {
            AudioRecord record = recorder.audioRecord;
            // An AudioRecord that failed to initialise cannot record: report error 5 without
            // starting.
            if (record == null || record.getState() != AudioRecord.STATE_INITIALIZED) {
                recorder.mStartRecord = false;
                recorder.updateStatus(5);
                return;
            }
            byte[] buffer = new byte[BLOCK_BYTES];
            record.startRecording();
            recorder.recording = true;
            while (recorder.mStartRecord) {
                int size = record.read(buffer, 0, buffer.length);
                if (size > 0) {
                    // The first block of audio moves to recording and cancels the no-audio
                    // timeout.
                    if (recorder.status != 2) {
                        recorder.updateStatus(2);
                        recorder.handler.removeCallbacks(recorder.timeoutTask);
                    }
                    // Copies exactly the bytes read, since the buffer is reused by the next read.
                    byte[] data = new byte[size];
                    System.arraycopy(buffer, 0, data, 0, size);
                    AudioDataListener listener = recorder.audioListener;
                    if (listener != null) {
                        listener.onAudioData(data);
                    }
                } else if (size < 0) {
                    // A negative read is an AudioRecord error code; leave the loop and keep status
                    // 5.
                    recorder.updateStatus(5);
                    break;
                }
            }
            recorder.recording = false;
            recorder.mStartRecord = false;
            // Stop and release run on every way out of the loop, errors included.
            record.stop();
            record.release();
            recorder.audioRecord = null;
            recorder.isReleased = true;
            // Keeps error status 5 instead of overwriting it with stopped.
            if (recorder.status != 5) {
                recorder.updateStatus(3);
            }
        }
    }

    /**
     * Stops a recording that has delivered no audio since its start.
     */
    public static final class StartTimeout implements Runnable {
        private final AudioRecorder recorder;

        public StartTimeout(AudioRecorder recorder) {
            this.recorder = recorder;
        }

        @Override
        public void run() {
            // Only status 1 (no audio yet) counts; once audio has arrived the status is 2 and this
            // does nothing.
            if (recorder.mStartRecord && recorder.status == 1) {
                LogUtil2.logWarning(TAG, "no audio within 10 s, stop recording");
                // Set before stopping, so the end of the read loop keeps 5 instead of 3.
                recorder.updateStatus(5);
                recorder.stopRecording();
            }
        }
    }
}
