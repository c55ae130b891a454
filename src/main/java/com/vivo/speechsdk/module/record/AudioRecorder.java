/*
 * Captures live audio through an Android AudioRecord on its own thread and passes each read buffer
 * to a RecordListener. init checks the record permission and builds the recorder. It uses the
 * plain constructor, or, when a session id is given, a reflective path with a HOTWORD capture
 * preset. start spawns a thread that starts capture and reads while state is RECORDING. stop and
 * beginStop move state to STOPPING so the loop exits, and the thread's finally block stops the
 * device and calls onRecordStop. If the first reads are all zero bytes, the thread reports the
 * device as busy.
 */
package com.vivo.speechsdk.module.record;

import android.Manifest;
import android.annotation.SuppressLint;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioRecordingConfiguration;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;

import com.vivo.speechsdk.api.SpeechError;
import com.vivo.speechsdk.common.module.ModuleManager;
import com.vivo.speechsdk.common.thread.ExecutorFactory;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.common.utils.PermissionUtils;
import com.vivo.speechsdk.common.utils.StringUtils;
import com.vivo.speechsdk.module.api.record.IRecord;
import com.vivo.speechsdk.module.api.record.RecordListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;

public class AudioRecorder implements IRecord {
    private static final String TAG = "AudioRecord";

    private static final int STATE_UNINIT = 1;
    private static final int STATE_INITED = 2;
    private static final int STATE_RECORDING = 3;
    private static final int STATE_STOPPING = 4;
    private static final int STATE_STOPPED = 5;
    private static final int STATE_RELEASED = 6;
    private static final byte SILENCE_BYTE = 0;
    // ms
    private static final int STOP_TIMEOUT_MS = 2000;

    /**
     * Number of leading reads that are checked for all-zero data before the recording thread
     * decides whether audio is really arriving.
     */
    private static final int BLOCKS_PER_SECOND = 25;
    /**
     * Sentinel stored in the read counter once a non-silent buffer is seen; it is above
     * BLOCKS_PER_SECOND, so later reads skip the silence check and go straight to the listener.
     */
    private static final int MODE_STREAMING = 999;

    private final int audioSource;
    private final int sampleRate;
    private final int channelConfig;
    private final int audioFormat;
    private final int sessionId;

    private int bufferSize;
    private AudioRecord audioRecord;

    /**
     * Volatile because the record thread's loop reads it without holding lock, while stop,
     * beginStop and release change it from other threads.
     */
    private volatile int state = STATE_UNINIT;
    private RecordListener listener;
    private Thread thread;
    private boolean autoRelease = false;
    private boolean bluetoothScoOn = false;
    private boolean useRecordingCallback = false;

    private final Object lock = new Object();

    @SuppressLint("NewApi")
    private final AudioManager.AudioRecordingCallback recordingCallback = new AudioManager.AudioRecordingCallback(){
        @Override
        public void onRecordingConfigChanged(List<AudioRecordingConfiguration> recordConfigs) {
            for (AudioRecordingConfiguration config : recordConfigs) {
                // The system reports every active recording, so configs from other sessions are
                // skipped and only this recorder's session produces events.
                if (null == audioRecord || config.getClientAudioSessionId() != audioRecord.getAudioSessionId()) {
                    continue;
                }
                LogUtil.w(TAG, "isClientSilenced="+config.isClientSilenced()+" " +
                        ""+config.getClientAudioSessionId()+" "+audioRecord.getAudioSessionId()+" "+recordConfigs.size());
                if (listener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("key_record_silence", config.isClientSilenced());
                    bundle.putInt("key_record_session", audioRecord.getAudioSessionId());
                    listener.onEvent(1, bundle);
                }
            }
        }
    };

    private final Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.d(TAG, "recorder thread start " + state);
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
            int count = 0;
            try {
                // State is rechecked here because stop may have run between start() and this
                // thread getting the monitor; in that case capture is never started and the loop
                // below does not run.
                synchronized (AudioRecorder.this) {
                    if (state == STATE_RECORDING) {
                        audioRecord.startRecording();
                        if (null != listener) {
                            listener.onRecordStart();
                        }
                    }
                }
                // One buffer is reused for every read, so the listener gets the same array each
                // time and its contents are overwritten by the next read.
                byte[] readBuffer = new byte[bufferSize];
                while (state == STATE_RECORDING) {
                    int recSize = audioRecord.read(readBuffer, 0, bufferSize);
                    // read returns a negative error code on failure; such reads are dropped and
                    // the loop simply reads again while still RECORDING.
                    if (recSize >= 0 && recSize <= bufferSize) {
                        if (listener != null) {
                            // With 25 all-zero reads in a row, count reaches 25, so the 26th read
                            // falls to the busy branch. Without Bluetooth SCO that branch raises
                            // ERROR_IN_COMMUNICATION and stops. With SCO, count stays at 25, so
                            // every later buffer is delivered with a warning. Any non-silent read
                            // before then sets count to 999 and the check ends.
                            if (count < BLOCKS_PER_SECOND){
                                ++count;
                                if (!isSilent(readBuffer)){
                                    count = MODE_STREAMING;
                                }
                                listener.onRecord(readBuffer, recSize);
                            } else if (count == MODE_STREAMING) {
                                listener.onRecord(readBuffer, recSize);
                            } else if (!bluetoothScoOn) {
                                listener.onError(SpeechError.ERROR_IN_COMMUNICATION, "record is busy");
                                // beginStop moves state to STOPPING so the finally block turns it
                                // into STOPPED; break leaves at once, without waiting for the loop
                                // condition.
                                beginStop();
                                break;
                            } else {
                                listener.onRecord(readBuffer, recSize);
                                LogUtil.w(TAG, "warning !!! all byte is zero");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.w(TAG, "exception with recording", e);
                if (null != listener) {
                    listener.onError(SpeechError.ERROR_RECORD_RECORDING_OCCUR_ERROR, "recording error | " + e.getMessage());
                }
                beginStop();
            } finally {
                // Only STOPPING becomes STOPPED, so a recorder released during recording stays
                // RELEASED and cannot be started again.
                synchronized (lock) {
                    if (state == STATE_STOPPING) {
                        state = STATE_STOPPED;
                    }
                }
                try {
                    // The device is stopped only if it is still capturing. A failure here is
                    // logged, so onRecordStop is still delivered below.
                    if (null != audioRecord && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        audioRecord.stop();
                    }
                } catch (Exception e) {
                    LogUtil.w(TAG, "stop audioRecord", e);
                }
                // With autoRelease the native recorder is freed at the end of every session and
                // state becomes RELEASED, so this instance cannot start again.
                if (autoRelease) {
                    release();
                    LogUtil.d(TAG, "autoRelease");
                }
                if (null != listener) {
                    listener.onRecordStop();
                }
                LogUtil.d(TAG, " recorder thread end !!! ");
            }
        }
    };

    /**
     * All three flags default to false: no auto release, no SCO tolerance of silence, no recording
     * callback.
     */
    public AudioRecorder(int audioSource, int sampleRate, int channelConfig, int audioFormat, int sessionId) {
        this(audioSource, sampleRate, channelConfig, audioFormat, sessionId, false, false, false);
    }

    public AudioRecorder(int audioSource, int sampleRate, int channelConfig, int audioFormat, int sessionId, boolean autoRelease, boolean bluetoothScoOn, boolean useRecordingCallback) {
        this.audioSource = audioSource;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
        this.sessionId = sessionId;
        this.autoRelease = autoRelease;
        this.bluetoothScoOn = bluetoothScoOn;
        this.useRecordingCallback = useRecordingCallback;
    }

    @Override
    public int init() {
        synchronized (lock) {
            if (!PermissionUtils.hasPermission(ModuleManager.getInstance().getSpeechContext().getContext(), Manifest.permission.RECORD_AUDIO)) {
                LogUtil.w(TAG , "no permission record audio");
                return 11002;
            }
            if (state != STATE_UNINIT) {
                LogUtil.w(TAG , "can't init status | " + state);
                return 12101;
            }
            int result = createAudioRecord();
            if (result == 0) {
                state = STATE_INITED;
            }
            return result;
        }
    }

    @Override
    public boolean isInit() {
        synchronized (lock) {
            // True for INITED, RECORDING, STOPPING and STOPPED.
            return state != STATE_RELEASED && state != STATE_UNINIT;
        }
    }

    @Override
    public void release() {
        synchronized (lock) {
            if (state != STATE_RELEASED) {
                state = STATE_RELEASED;
                try {
                    if (audioRecord != null) {
                        audioRecord.release();
                    }
                } catch (Exception e) {
                    LogUtil.w(TAG, "release audioRecord", e);
                }
                if (useRecordingCallback && audioRecord != null) {
                    audioRecord.unregisterAudioRecordingCallback(recordingCallback);
                }
            }
        }
    }

    /**
     * Live capture is paced by the device, so an interval has no effect here.
     */
    @Override
    public void setRecordInterval(int interval) {

    }

    @Override
    public void setRecordBufferSize(int size) {

        // createAudioRecord overwrites this with the minimum buffer size during init, so only a
        // value set after init changes the read chunk size used by the next start.
        bufferSize = size;
    }

    @Override
    public int start(RecordListener recordListener) {
        synchronized (lock) {
            this.listener = recordListener;
            if (state == STATE_INITED || state == STATE_STOPPED) {
                state = STATE_RECORDING;
                thread = new Thread(recordRunnable, "AudioRecord_T");
                thread.start();
            }
        }
        return 0;
    }

    @Override
    public void stop() {
        // Only the caller that moved RECORDING to STOPPING joins the thread. The join waits at
        // most 2000 ms and returns on timeout even if the thread is still running.
        if (!beginStop()) {
            return;
        }
        if (thread != null) {
            try {
                long start = SystemClock.elapsedRealtime();
                thread.join(STOP_TIMEOUT_MS);
                LogUtil.i(TAG, " stop record cost = " + (SystemClock.elapsedRealtime() - start));
            } catch (InterruptedException e) {
                LogUtil.w(TAG, "join failed !!!", e);
            }
        }
    }

    /**
     * Returns true only for the call that performs the RECORDING to STOPPING change, so the
     * recording thread and stop never both act on one transition.
     */
    private boolean beginStop() {
        synchronized (lock) {
            if (state != STATE_RECORDING) {
                return false;
            }
            state = STATE_STOPPING;
            return true;
        }
    }

    @SuppressLint("MissingPermission")
    private int createAudioRecord() {
        // The platform minimum buffer size is used both as the AudioRecord's internal buffer and
        // as the read chunk in the record thread.
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        LogUtil.i(TAG, StringUtils.concat("sid: ", sessionId, " source: ", audioSource, " sampleRate:", sampleRate, " channelConfig: ", channelConfig,
                " audioFormat: ", audioFormat, " bufferSize: ", bufferSize, " BluetoothScoOn: ", bluetoothScoOn));
        if (bufferSize == AudioRecord.ERROR_BAD_VALUE || bufferSize == AudioRecord.ERROR) {
            LogUtil.e(TAG, "AudioRecord buffer size bad value or error");
            return 12103;
        }
        // A non-zero session id builds the recorder by reflection, with a HOTWORD capture preset
        // set through setInternalCapturePreset. Any lookup or construction failure returns 12102.
        if (sessionId != 0) {
            try {
                Constructor constructor = AudioRecord.class.getConstructor(AudioAttributes.class,
                        AudioFormat.class, int.class, int.class);
                Method setInternalCapturePreset = AudioAttributes.Builder.class.getMethod("setInternalCapturePreset", int.class);
                int value = MediaRecorder.AudioSource.class.getField("HOTWORD").getInt(null);
                audioRecord = (AudioRecord) constructor.newInstance(
                    ((AudioAttributes.Builder) setInternalCapturePreset.invoke(new AudioAttributes.Builder(), value)).build(),
                    new AudioFormat.Builder().setChannelMask(channelConfig).setEncoding(audioFormat).setSampleRate(sampleRate).build(),
                    bufferSize, sessionId);
            } catch (Exception e) {
                LogUtil.e(TAG, "SessionId AudioRecord create error", e);
                return 12102;
            }
        } else {
            try {
                audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
            } catch (Exception e) {
                LogUtil.e(TAG, "AudioRecord create error", e);
                return 12102;
            }
        }
        // A recorder that was built but not initialized gives 12101. The object stays in
        // audioRecord, so release still frees it later.
        int status = audioRecord.getState();
        if (status != AudioRecord.STATE_INITIALIZED) {
            LogUtil.e(TAG, "AudioRecord init failed ");
            return 12101;
        } else {
            if (useRecordingCallback) {
                audioRecord.registerAudioRecordingCallback(ExecutorFactory.getExecutor(), recordingCallback);
            }
        }
        return 0;
    }

    //判断数据是否全部为0
    public boolean isSilent(byte[] bArray){
        if (bArray == null) {
            return false;
        }
        for (int i = bArray.length-1; i >= 0; --i){
            if (bArray[i] != SILENCE_BYTE) return false;
        }
        return true;
    }
}
