/*
 * Records microphone audio with AudioRecord on a pool thread and feeds every buffer into the
 * inherited onFeedData, which queues the buffer and reports its volume to the listener. start
 * submits a task that calls onStart, builds the recorder with initRecord and reads until the flag
 * drops, reporting any failure through onError. The task's finally block stops and releases the
 * recorder, calls onStop, then calls reset, which wakes a waiting stop. Because reset clears the
 * listener, the listener must be set again before each start.
 */
package com.vivo.speechsdk.core.internal.audio.data;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Process;

import com.vivo.speechsdk.base.thread.DefaultThreadCachePool;
import com.vivo.speechsdk.base.utils.LogUtil;
import com.vivo.speechsdk.core.internal.audio.exception.AudioException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 通过谷歌标准的 AudioRecord 录音
 */
public class AudioRecorderDataProvider extends DefaultAudioProvider {
    private static final String TAG = "AudioRecorderDataProvider";
    /**
     * Holds the task submitted to the pool; it is non-null from start until reset, and stop waits
     * on this monitor while it is set.
     */
    public Thread recordThread;
    /**
     * Written by start, stop and the worker's cleanup; the read loop polls it through the
     * synchronized isRecording.
     */
    public volatile boolean recording;
    public int source;
    public int audioEncoding;
    public int channelConfig;
    public int sampleRate;
    public int sessionId;
    public int bufferSize;
    public AudioRecord audioRecord;

    public AudioRecorderDataProvider(int audioSource, int sampleRateInHz, int channelConfig, int audioEncoding,
                                     int sessionId) {
        this.source = audioSource;
        this.sampleRate = sampleRateInHz;
        this.channelConfig = channelConfig;
        this.audioEncoding = audioEncoding;
        this.sessionId = sessionId;
    }

    @Override
    public int getAudioFormat() {
        return this.audioEncoding;
    }

    /**
     * Fills bufferSize and audioRecord on the given provider or throws AudioException: 12103 when
     * the buffer size query reports an error, 12102 when construction throws, 12101 when the
     * recorder is built but not initialized. It runs inside start's task, so these exceptions
     * reach the listener as onError.
     */
    public static void initRecord(AudioRecorderDataProvider dataProvider) throws AudioException {
        dataProvider.bufferSize = AudioRecord.getMinBufferSize(dataProvider.sampleRate, dataProvider.channelConfig
                , dataProvider.audioEncoding);
        LogUtil.i(TAG, "sessionId: " + dataProvider.sessionId + " source: " + dataProvider.source + " mSampleRateInHz:"
                + dataProvider.sampleRate + " mChannelConfig: " + dataProvider.channelConfig + " mAudioFormat: " +
                dataProvider.audioEncoding + " mBufferSize: " + dataProvider.bufferSize);
        if (dataProvider.bufferSize == AudioRecord.ERROR_BAD_VALUE || dataProvider.bufferSize == AudioRecord.ERROR) {
            // 获取AudioRecord Buffer Size 失败
            throw new AudioException(12103, "AudioRecord buffer size bad " +
                    "value or error");
        }
        if (dataProvider.sessionId != 0) {
            try {
                // The session path looks up the four-argument AudioRecord constructor,
                // setInternalCapturePreset and the HOTWORD field by reflection; any of them
                // missing or refused throws and becomes 12102. In this path the source field is
                // only logged, and the capture preset comes from HOTWORD.
                Constructor constructor =
                        AudioRecord.class.getConstructor(AudioAttributes.class, AudioFormat.class, Integer
                                .TYPE, Integer.TYPE);
                Method method =
                        AudioAttributes.Builder.class.getMethod("setInternalCapturePreset", Integer.TYPE);
                int hotword = MediaRecorder.AudioSource.class.getField("HOTWORD").getInt(null);
                dataProvider.audioRecord =
                        (AudioRecord) constructor.newInstance(((AudioAttributes.Builder)
                                        method.invoke(new AudioAttributes.Builder(), hotword)).build(),
                                new AudioFormat.Builder().setChannelMask(dataProvider.channelConfig)
                                .setEncoding(dataProvider.audioEncoding).setSampleRate(dataProvider.sampleRate).build(),
                                dataProvider.bufferSize,
                                dataProvider.sessionId);
            } catch (Exception e) {
                LogUtil.e(TAG, "SessionId AudioRecord ref create error", e);
                // 当为sessionId模式时，创建录音失败
                throw new AudioException(12102,
                        "SessionId AudioRecord " + "对象创建失败");
            }
        } else {
            try {
                dataProvider.audioRecord = new AudioRecord(dataProvider.source,
                        dataProvider.sampleRate,
                        dataProvider.channelConfig,
                        dataProvider.audioEncoding, dataProvider.bufferSize);
            } catch (Exception e) {
                LogUtil.e(TAG, "AudioRecord 对象创建失败", e);
                // 创建录音失败
                throw new AudioException(12102, "AudioRecord 对象创建失败");
            }
        }
        // Construction can succeed while the recorder stays unusable, so the state is checked
        // before startRecording is ever called.
        if (dataProvider.audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            LogUtil.e(TAG, "AudioRecord 初始化失败");
            // 录音未初始化成功
            throw new AudioException(12101, "AudioRecord 初始化失败");
        }
        LogUtil.i(TAG, "initRecord success");
    }


    public synchronized boolean isRecording() {
        return this.recording;
    }

    @Override
    public synchronized void start() {
        if (this.isRecording()) {
            LogUtil.e(TAG, "already recording");
        } else {
            this.recording = true;
            this.recordThread = new Thread() {
                @Override
                public void run() {
                    LogUtil.d(TAG, "audio recorder start");
                    Process.setThreadPriority(-16);

                    try {
                        // onStart fires before initRecord, so the listener hears of a start even
                        // when initialization then fails and onError and onStop follow.
                        if (AudioRecorderDataProvider.this.listener != null) {
                            AudioRecorderDataProvider.this.listener.onStart();
                        }
                        // 初始化AudioRecord
                        AudioRecorderDataProvider.initRecord(AudioRecorderDataProvider.this);
                        AudioRecorderDataProvider.this.audioRecord.startRecording();
                        // 开始读循环
                        while (AudioRecorderDataProvider.this.isRecording()) {
                            // A new array is needed for each read because the queue keeps
                            // references to queued frames; reusing one buffer would overwrite
                            // frames not yet consumed.
                            byte[] recordData = new byte[AudioRecorderDataProvider.this.bufferSize];
                            int ret = AudioRecorderDataProvider.this.audioRecord.read(recordData,
                                    0, AudioRecorderDataProvider.this.bufferSize);
                            // Negative results are AudioRecord error codes and are skipped; the
                            // loop keeps reading until the flag drops.
                            if (ret >= 0 && ret <= AudioRecorderDataProvider.this.bufferSize) {
                                AudioRecorderDataProvider.this.onFeedData(recordData, recordData.length);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.w(TAG, "exception with recording", e);
                        if (AudioRecorderDataProvider.this.listener != null) {
                            // An AudioException from initRecord passes through with its own code;
                            // any other exception is wrapped with code 12104 and its message.
                            if (e instanceof AudioException) {
                                AudioRecorderDataProvider.this.listener.onError((AudioException) e);
                            } else {
                                AudioRecorderDataProvider.this.listener.onError(new AudioException(12104,
                                        "AudioRecord " +
                                                "录音过程发生错误 e==" + e.getMessage()));
                            }
                        }
                    } finally {
                        // Clearing the flag here also covers a loop that ended by exception, so
                        // isRecording reports false and a later stop returns without waiting.
                        AudioRecorderDataProvider.this.recording = false;

                        // Stop and release sit in separate try blocks, so a failing stop still
                        // lets release run.
                        try {
                            if (AudioRecorderDataProvider.this.audioRecord != null) {
                                AudioRecorderDataProvider.this.audioRecord.stop();
                            }
                        } catch (Exception e) {
                            LogUtil.w(TAG, "failed stop audioRecord", e);
                        }

                        try {
                            LogUtil.i(TAG, "release audioRecord");
                            if (AudioRecorderDataProvider.this.audioRecord != null) {
                                AudioRecorderDataProvider.this.audioRecord.release();
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "failed release audioRecord", e);
                        }
                        // onStop must come before reset, since reset sets the listener to null.
                        if (AudioRecorderDataProvider.this.listener != null) {
                            AudioRecorderDataProvider.this.listener.onStop();
                        }
                        AudioRecorderDataProvider.this.reset();
                    }

                }
            };
            DefaultThreadCachePool.getInstance().execute(this.recordThread);
        }
    }

    @Override
    public synchronized void stop() {
        // When the recording has already ended by itself, the flag is false and stop returns at
        // once.
        if (this.recording) {
            this.recording = false;
            try {
                // recordThread is a Runnable run by the pool and is never started itself, so a join
                // would return at once; the recording's cleanup clears it in reset() and wakes this
                // wait, so a following start cannot be hit by the old recording's cleanup.
                while (this.recordThread != null) {
                    // wait releases this monitor, which lets the worker's synchronized reset run,
                    // clear recordThread and notify.
                    this.wait();
                }
            } catch (InterruptedException e) {
                LogUtil.w(TAG, "other interrupted while joining recorder thread", e);
                // On interruption the interrupt status is restored and stop returns, possibly
                // before cleanup has finished.
                Thread.currentThread().interrupt();
            }
        }
    }


    /**
     * Runs at the end of each recording: dropping the listener means the next start needs a new
     * one, leftover frames are discarded, and notifyAll wakes a waiting stop.
     */
    public final synchronized void reset() {
        this.listener = null;
        this.audioQueue.clear();
        this.recordThread = null;
        this.notifyAll();
    }
}
