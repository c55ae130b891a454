/*
 * Replays a raw PCM or WAV file as if it were a live recording. A thread reads fixed-size chunks
 * from a start offset, skipping the 44-byte header for WAV, and hands a copy of each chunk to the
 * RecordListener. Between chunks it sleeps for the interval in ms. A negative interval pauses the
 * thread on the thread object until setRecordInterval, stop or release notifies it. stop and
 * release wait on this object's monitor, which the thread's finally block notifies after moving
 * state to STOPPED.
 */
package com.vivo.speechsdk.module.record;

import com.vivo.speechsdk.api.SpeechError;
import com.vivo.speechsdk.common.utils.IoUtil;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.module.api.record.IRecord;
import com.vivo.speechsdk.module.api.record.RecordListener;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class FileRecorder implements IRecord {
    private static final String TAG = "FileRecord";

    /**
     * Source-retention marker on the file path; it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    public @interface RecordAnnotation {

    }

    public static final int TYPE_RAW = 0;
    public static final int TYPE_WAV = 1;

    private static final int STATE_IDLE = 100;
    private static final int STATE_INITED = 101;
    private static final int STATE_RECORDING = 102;
    private static final int STATE_STOPPING = 103;
    private static final int STATE_STOPPED = 104;
    private static final int STATE_RELEASED = 105;

    /**
     * Fixed offset of the audio data in a WAV file; the code does not parse the header.
     */
    private static final int WAV_HEADER_SIZE = 44;

    public static final int DEFAULT_INTERVAL_MS = 40;
    private static final int JOIN_TIMEOUT_MS = 2000;

    private String filePath;

    /**
     * Volatile because setRecordInterval changes it while the record thread reads it between
     * chunks.
     */
    private volatile int interval = DEFAULT_INTERVAL_MS;
    private long position = 0;
    private int bufferSize = 1280;
    private int fileType = TYPE_RAW;
    private int state = STATE_IDLE;

    private RecordListener listener;

    private Thread thread;

    public FileRecorder(@RecordAnnotation String filePath, int fileType, int sampleRate, int channelCount, int bitsPerSample, int interval, long position) {
        this.fileType = fileType;
        this.filePath = filePath;
        this.interval = interval;
        this.position = position;
        // The chunk holds 40 ms of audio whatever the interval is: 16000 Hz, 1 channel and 16 bits
        // give 16000*1*16/8/(1000/40) = 1280 bytes. An interval of 20 therefore sends 40 ms chunks
        // every 20 ms.
        bufferSize = sampleRate * channelCount * bitsPerSample / 8 / (1000 / DEFAULT_INTERVAL_MS);
    }

    public FileRecorder(@RecordAnnotation String filePath, int fileType, int sampleRate, int channelCount, int bitsPerSample) {
        this(filePath, fileType, sampleRate, channelCount, bitsPerSample, DEFAULT_INTERVAL_MS, 0);
    }

    @Override
    public int init() {
        synchronized (this) {
            if (state == STATE_IDLE) {
                state = STATE_INITED;
            }
        }
        return 0;
    }

    @Override
    public synchronized boolean isInit() {
        return state != STATE_IDLE && state != STATE_RELEASED;
    }

    /**
     * Sets RELEASED, wakes a paused thread and, while one is recording, waits up to 2000 ms on the
     * monitor, which the record thread's finally block takes and notifies.
     */
    @Override
    public synchronized void release() {
        if (state != STATE_IDLE) {
            boolean running = state == STATE_RECORDING || state == STATE_STOPPING;
            state = STATE_RELEASED;
            if (running) {
                try {
                    synchronized(thread) {
                        thread.notifyAll();
                    }
                    // Uses wait rather than sleep because the record thread's finally block needs
                    // this monitor before it can notify. From IDLE, release does nothing at all.
                    wait(JOIN_TIMEOUT_MS);
                } catch (InterruptedException e) {
                    LogUtil.w(TAG, "join failed !!!", e);
                }
            }
        }
    }

    @Override
    public void setRecordBufferSize(int size) {
        bufferSize = size;
    }

    @Override
    public void setRecordInterval(int interval) {
        this.interval = interval;
        // A negative value is only stored, and the loop pauses after its next chunk. A
        // non-negative value wakes a paused loop so it resumes reading.
        if (thread != null && this.interval >= 0) {
            synchronized (thread) {
                thread.notifyAll();
            }
        }
    }

    @Override
    public int start(RecordListener recordListener) {
        synchronized (this) {
            listener = recordListener;
            if (state == STATE_INITED || state == STATE_STOPPED) {
                state = STATE_RECORDING;
                thread = new Thread(recordRunnable);
                thread.setName("FileRecord");
                thread.start();
            }
        }
       return 0;
    }

    /**
     * A non-recording state other than RELEASED goes straight to STOPPED. With a thread, stop
     * waits on the monitor, up to the timeout, until the thread's finally block notifies it.
     */
    @Override
    public synchronized void stop() {
        if (state != STATE_RELEASED && state != STATE_STOPPED) {
            if (state == STATE_RECORDING) {
                state = STATE_STOPPING;
            } else {
                state = STATE_STOPPED;
            }
            if (null != thread) {
                try {
                    synchronized(thread) {
                        thread.notifyAll();
                    }
                    wait(JOIN_TIMEOUT_MS);
                } catch (InterruptedException e) {
                    LogUtil.w(TAG, "join failed !!!", e);
                }
            }
        }
    }

    private final Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.d(TAG, "file record thread start");
            // onRecordStart fires only if the state is still RECORDING when this thread gets the
            // monitor; a stop that came first suppresses it.
            synchronized(FileRecorder.this) {
                if (state == STATE_RECORDING) {
                    LogUtil.i(TAG, "file recorder start");
                    if (null != listener) {
                        listener.onRecordStart();
                    }
                }
            }
            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(new File(filePath), "r");

                // For example, position 3200 seeks to byte 3200 for TYPE_RAW, and to byte 3244 for
                // any other type.
                if (fileType == TYPE_RAW) {
                    raf.seek(position);
                } else {
                    raf.seek(WAV_HEADER_SIZE + position);
                }
                while (state == STATE_RECORDING) {
                    // A fresh buffer is allocated and copied to exactly recSize bytes, so each
                    // array the listener receives is its own and the last chunk of the file has no
                    // padding.
                    byte[] readBuffer = new byte[bufferSize];
                    int recSize = raf.read(readBuffer, 0, bufferSize);
                    // End of file makes read return -1, which ends the loop. The finally block
                    // then sets STOPPED and reports onRecordStop as for a normal stop.
                    if (recSize > 0) {
                        if (listener != null) {
                            byte[] data = new byte[recSize];
                            System.arraycopy(readBuffer, 0, data, 0, recSize);
                            listener.onRecord(data, recSize);
                        }
                        if (interval >= 0) {
                            Thread.sleep(interval);
                        } else {
                            // The wait is rechecked in a loop, so spurious wakeups keep it paused.
                            // A notify from setRecordInterval, stop or release lets it continue
                            // once the interval is non-negative or the state has left RECORDING.
                            synchronized(thread) {
                                LogUtil.w(TAG, "file record pause");
                                while (interval < 0 && state == STATE_RECORDING) {
                                    thread.wait();
                                }
                            }
                        }
                    } else {
                        break;
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "error ", e);
                if (null != listener) {
                    listener.onError(SpeechError.ERROR_RECORD_RECORDING_OCCUR_ERROR, null);
                }
            } finally {
                synchronized(FileRecorder.this) {
                    // RECORDING is handled here because end of file and read errors leave the loop
                    // without stop having run; RELEASED is kept.
                    if (state == STATE_STOPPING || state == STATE_RECORDING) {
                        state = STATE_STOPPED;
                    }
                    // Wakes stop or release if they are waiting on this monitor, so they return
                    // before their 2000 ms timeout.
                    FileRecorder.this.notifyAll();
                }
                IoUtil.closeQuietly(raf);
                // onRecordStop is delivered after errors too, following onError.
                if (null != listener) {
                    listener.onRecordStop();
                }
                LogUtil.d(TAG, "file record thread stoped !!!");
            }
        }
    };
}
