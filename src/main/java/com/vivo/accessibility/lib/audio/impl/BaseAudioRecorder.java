/*
 * Captures PCM audio on a Handler's thread and streams fixed-size buffers to a listener.
 * startRecord creates the AudioRecord lazily, increments the session counter, raises the recording
 * flag and posts RecordTask. The task reads in a loop until the flag drops, then stops the device
 * and reports why it ended. stopRecord only lowers the flag, so the task ends after its current
 * read. release either frees resources at once when idle or leaves that to the task's finally
 * block through the released flag.
 */
package com.vivo.accessibility.lib.audio.impl;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import com.vivo.accessibility.lib.audio.AudioConstants;
import com.vivo.accessibility.lib.audio.AudioRecorderListener;
import com.vivo.accessibility.lib.audio.IAudioRecorder;
import com.vivo.accessibility.lib.util.Logit;

/***
 *
 * AudioRecord：对应Android中负责录音的类
 * AudioFormat：对应Android为音频录制提供的常量，包括采样率、声道数、编码位数等信息
 * 如：AudioFormat.ENCODING_PCM_16BIT、AudioFormat.CHANNEL_IN_MONO、AudioFormat.CHANNEL_IN_STEREO等
 * 其中CHANNEL_IN_MONO是音频单声道，CHANNEL_IN_STEREO是音频立体声。
 * MediaRecorder.AudioSource：音频录制源，对应系统提供的录音设备，如：麦克风
 *
 * 这里默认使用16K采样率
 * 声道使用单声道
 * 编码16位
 * 麦克风
 */
public class BaseAudioRecorder implements IAudioRecorder {
    public final String TAG = "BaseAudioRecorder";
    public final String PG_NAME = "com.vivo.accessibility";

    public AudioRecord audioRecord = null;
    public int sampleRate = AudioConstants.SAMPLE_RATE_HZ_16000;
    public int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    public int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    public int audioSource = MediaRecorder.AudioSource.MIC;
    /**
     * Bytes per read, also passed to the AudioRecord constructor; with the 16 kHz mono 16-bit
     * defaults, 16000 × 2 = 32000 bytes per second, so 1280 bytes is 640 samples or 40 ms of
     * audio.
     */
    public int bufferSize = 1280;

    /**
     * Volatile because startRecord, stopRecord and release write it on the caller's thread while
     * RecordTask polls it on the handler's thread.
     */
    public volatile boolean recording = false;

    /**
     * Counts started sessions, so a finishing task does not clear the flag of a newer session.
     */
    private volatile int session = 0;

    /**
     * One reusable task instance; every startRecord posts this same object.
     */
    public RecordTask recordTask = new RecordTask();

    /**
     * Set by release and cleared by startRecord; RecordTask reads it at the end to decide whether
     * to free the AudioRecord, listener and handler.
     */
    public boolean released = false;
    public Handler handler;
    public AudioRecorderListener listener;

    public BaseAudioRecorder(Context context, Handler handler, AudioRecorderListener listener) {
        super();
        this.handler = handler;
        this.listener = listener;
    }

    /**
     * Only affects an AudioRecord created after this call; an existing instance, such as the one
     * CallRecorder builds, keeps its old settings.
     */
    public void configRecorder(int audioSource, int sampleRateHz, int channelConfig, int audioFormat, int bufferSizeInBytes) {
        this.audioSource = audioSource;
        this.sampleRate = sampleRateHz;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
        this.bufferSize = bufferSizeInBytes;
    }

    /**
     * Throws if the recorder is null
     */
    public static void checkRecorder(BaseAudioRecorder recorder) {
        if (recorder == null) {
            throw new NullPointerException();
        }
    }

    public boolean isStartRecord() {
        return recording;
    }

    public void registListener(AudioRecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public void release() {
        // Read before stopRecord lowers the flag: when nothing was recording, this method reports
        // the end and frees resources itself; otherwise the running task does so after it sees
        // both flags.
        boolean tAlreadyIdle = !recording;
        released = true;
        // 停止录音
        stopRecord();
        if (tAlreadyIdle) {
            notifyStatus(AudioRecorderListener.STATUS_RECORD_END);
            releaseResources();
        }
    }


    /***
     * 开始录音
     */
    @Override
    public boolean startRecord() {
        Logit.i(TAG, "startRecord mStartRecord:" + recording);
        // A second start while recording does nothing and still reports success.
        if (recording) {
            return true;
        }
        released = false;
        boolean result = true;
        if (handler != null) {
            notifyStatus(AudioRecorderListener.STATUS_READY);
            // An existing AudioRecord is reused, so configRecorder changes take effect only after
            // releaseResources has nulled it.
            if (audioRecord == null) {
                audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
            }
            Logit.i(TAG, "startRecord===:" + audioRecord.getRecordingState());
            // The counter is raised before the flag and the post, so a task from an earlier run,
            // e.g. one started in session 1 finishing after a restart raised the counter to 2,
            // leaves this run's flag set.
            session++;
            recording = true;
            handler.post(recordTask);
        } else {
            // Without a handler nothing can run the capture loop, so an error status is sent and
            // false returned.
            notifyStatus(AudioRecorderListener.STATUS_RECORD_ERROR);
            Logit.w(TAG, "startRecord error, executor is null!");
            result = false;
        }
        return result;
    }

    /***
     * 停止录音，始终返回 false
     */
    @Override
    public boolean stopRecord() {
        Logit.d(TAG, "stopRecord");
        // Only lowers the flag; RecordTask notices after its current blocking read returns, then
        // stops the device and sends its final status.
        recording = false;
        return false;
    }

    /**
     * Also nulls the listener and handler, so no later status reaches the old listener and
     * startRecord returns false until a handler is set again.
     */
    public void releaseResources() {
        if (audioRecord != null) {
            audioRecord.release();
        }
        audioRecord = null;
        listener = null;
        handler = null;
    }

    /**
     * Reads the listener at call time, so once releaseResources has nulled it the status is
     * silently dropped.
     */
    public static void dispatchStatus(BaseAudioRecorder recorder, int status) {
        if (recorder.listener != null) {
            recorder.listener.onStatus(status);
        }
    }

    public final void notifyStatus(int status) {
        if (listener != null) {
            listener.onStatus(status);
        }
    }

    public class RecordTask implements Runnable {
        @Override
        public void run() {
            Logit.i(TAG, "audioRecord startRecording ");
            // Snapshot of the session this run belongs to, compared in the finally block.
            int tSession = session;
            int reason = AudioRecorderListener.STATUS_RECORD_END;
            try {
                dispatchStatus(BaseAudioRecorder.this, AudioRecorderListener.STATUS_RECORD_START);
                // A stop between posting and running ends here; the finally block still stops the
                // device and reports STATUS_RECORD_END.
                if (!recording) {
                    return;
                }
                audioRecord.startRecording();

                while (recording) {
                    // A fresh array per read, since the listener receives the array itself rather
                    // than a copy.
                    byte[] tAudioData = new byte[bufferSize];
                    int tReadBytes = audioRecord.read(tAudioData, 0, bufferSize);

                    // Any short read, including a negative AudioRecord error code, ends capture
                    // with the block status; e.g. 1000 of 1280 bytes counts as a failure.
                    if (tReadBytes == bufferSize) {
                        if (listener != null) {
                            listener.onReceiveAudio(tAudioData, tReadBytes);
                        }
                    } else {
                        Logit.e(TAG, "readBytes: " + tReadBytes + " buffSize:" + bufferSize);
                        reason = AudioRecorderListener.STATUS_RECORD_ERROR_BlOCK;
                        recording = false;
                    }
                }

            } catch (Exception e) {
                // An exception during start or reading ends capture with the error status instead
                // of the end status.
                reason = AudioRecorderListener.STATUS_RECORD_ERROR;
                recording = false;
                Logit.e(TAG, "run exception", e);
            } finally {

                Logit.d(TAG, "AudioRecord stop begin!!!");
                try {
                    // Stop failures are only logged so the status dispatch and cleanup below still
                    // run.
                    audioRecord.stop();
                    Logit.d(TAG, "AudioRecord stop end!!!!!!!!");
                } catch (Exception e) {
                    Logit.e(TAG, "stop exception", e);
                }

                // Clears the flag only if no newer startRecord raised the session since this run
                // began.
                if (tSession == session) {
                    recording = false;
                }
                checkRecorder(BaseAudioRecorder.this);
                dispatchStatus(BaseAudioRecorder.this, reason);
                // When release was called during capture, resources are freed here, after the
                // final status has been dispatched.
                if (released) {
                    releaseResources();
                }

                Logit.i(TAG, "audioRecord release ");
            }
        }
    }
}
