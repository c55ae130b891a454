/*
 * Replays a WAV or raw PCM file as if it were a live recorder, handing fixed-size chunks to a
 * listener at a paced rate. prepare(String, ...) checks the file and sizes the chunks. Then start
 * or startAsync pass through checkAndEnterStart and run fileFeedTask, either on the caller's
 * thread or on the AsyncTask thread pool. The volatile state field is shared by the feed loop and
 * the control calls; the loop blocks on lock while paused, and pause, resume, stop and release
 * steer it, the last three waking it through wakeWaiters. Since state starts as released, a start
 * before a successful prepare returns 1000.
 */
package com.vivo.speechsdk.core.vivospeech.tts.audio;

import android.os.AsyncTask;

import com.vivo.speechsdk.base.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.Executor;

public class FileAudioRecoder implements IAudioRecoder {

    private static final String TAG = "FileAudioRecoder";

    public static final int WAV = 0;
    public static final int PCM = 1;

    @Target({ElementType.PARAMETER, ElementType.FIELD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FileType {
    }

    public static class FileInfo {
        public String mFilePath;
        public int mFileType;
        public int mBufferSize;

        public FileInfo(String filePath, int fileType, int bufferSize) {
            mFilePath = filePath;
            mFileType = fileType;
            mBufferSize = bufferSize;
        }
    }

    public FileInfo fileInfo;
    public IRecoderListener listener;
    public int chunkSize = 4096;

    @Deprecated
    @Override
    public boolean prepare(int sampleRateInHz, int channelConfig, int audioFormat) {
        return false;
    }

    /**
     * Only a released or stopped recorder can be prepared, and one still stopping first gets about
     * 120 ms to finish. The path must name an existing regular file.
     */
    public synchronized boolean prepare(String filePath, @FileType int fileType, int sampleRateInHz,
        int channelConfig,
        int audioFormat) {
        if (waitWhileStopping()) {
            return false;
        }

        boolean mayFeed = (state == STATE_RELEASED || state == STATE_STOPPED);

        if (!mayFeed) {
            return false;
        }

        File file = new File(filePath);
        boolean success = file.isFile() && file.exists();
        if (!success) {
            return false;
        }

        // One chunk holds 40 ms of audio: bytes per second divided by 25, with channelConfig used
        // as a channel count and audioFormat as bits per sample. For example, 16000 Hz, 1 channel
        // and 16 bits give 16000 * 1 * 16 / 8 / 25 = 1280 bytes.
        int bufferSize = (sampleRateInHz * channelConfig * audioFormat / 8) / 25;
        chunkSize = bufferSize;
        fileInfo = new FileInfo(filePath, fileType, bufferSize);
        state = STATE_INIT;
        return true;
    }

    public Runnable fileFeedTask = new Runnable() {
        @Override
        public void run() {
            RandomAccessFile accessFile = null;
            try {
                FileInfo info = fileInfo;
                byte[] buffer = new byte[info.mBufferSize];

                accessFile = new RandomAccessFile(new File(info.mFilePath), "r");
                accessFile.seek(0);
                if (info.mFileType == WAV) {
                    // A WAV file is assumed to carry the 44-byte canonical header, which is
                    // skipped so only samples reach the listener.
                    accessFile.skipBytes(44);
                }

                String wavFile = info.mFilePath;
                LogUtil.d(TAG, "onStart EVENT_ON_START:" + wavFile);
                if (listener != null) {
                    listener.onStart();
                }

                int read;
                // The loop ends when read returns -1 at end of file, or when state leaves running
                // or paused. The final chunk may be short, which is why onRecoder gets read rather
                // than the buffer length.
                while ((read = accessFile.read(buffer, 0, chunkSize)) > 0 && isActive()) {

                    // pause
                    if (state == STATE_PAUSED) {
                        // wait releases lock so resume, stop or release can notify. After waking,
                        // a stop or release breaks out of the feed loop instead of delivering the
                        // chunk already read.
                        synchronized (lock) {
                            try {
                                while (state == STATE_PAUSED) {
                                    lock.wait();
                                }
                                if (!isActive()) {
                                    break;
                                }
                            } catch (InterruptedException e) {
                                LogUtil.e(TAG, e.getMessage());
                            }
                        }
                    }

                    LogUtil.d(TAG, "EVENT_ON_AUDIO");
                    if (listener != null) {
                        listener.onRecoder(buffer, read);
                    }

                    // Each 40 ms chunk is followed by at least 20 ms of sleep, so delivery can run
                    // up to about twice real time.
                    Thread.sleep(20);
                }

                LogUtil.d(TAG, "onStop EVENT_ON_STOP");

            } catch (FileNotFoundException e) {
                LogUtil.e(TAG, e.getMessage());
            } catch (IOException e) {
                LogUtil.e(TAG, e.getMessage());
            } catch (InterruptedException e) {
                LogUtil.e(TAG, e.getMessage());
            } finally {
                // onStop is sent on every exit, even when opening the file failed before onStart.
                // A released state is left as it is, so a release during playback still requires a
                // new prepare.
                if (listener != null) {
                    listener.onStop();
                }
                if (state == STATE_RUNNING || state == STATE_PAUSED || state == STATE_STOPPING) {
                    state = STATE_STOPPED;
                }
                if (accessFile != null) {
                    try {
                        accessFile.close();
                    } catch (IOException e) {
                        LogUtil.e(TAG, e.getMessage());
                    }
                }
            }
        }
    };

    @Override
    public synchronized int start(final IRecoderListener listener) {
        // Runs the whole feed on the calling thread and returns only after end of file or a stop.
        // pause, resume and stop are not synchronized, so another thread can still steer it
        // meanwhile.
        if (checkAndEnterStart(listener) == 0) {
            fileFeedTask.run();
        }
        return 0;
    }

    public synchronized int startAsync(final IRecoderListener listener) {
        if (checkAndEnterStart(listener) == 0) {
            Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
            executor.execute(fileFeedTask);
        }
        return 0;
    }

    /**
     * Returns 1000 when released and 1001 when already running or resumed from pause. Returns 1002
     * when a pending stop has not finished within the wait. Returns 0 after switching to running
     * and storing the listener, the only case in which callers launch the feed task.
     */
    public final int checkAndEnterStart(final IRecoderListener listener) {
        if (state == STATE_RELEASED) {
            return 1000;
        } else if (state == STATE_RUNNING) {
            return 1001;
        } else if (state == STATE_PAUSED) {
            state = STATE_RUNNING;
            // Resuming from PAUSED wakes the existing feed task and keeps the old listener. The
            // caller sees 1001 in this case, so start or startAsync does not launch a second feed
            // task.
            wakeWaiters();
            return 1001;
        }

        if (waitWhileStopping()) {
            return 1002;
        }

        if (state == STATE_INIT || state == STATE_STOPPED) {
            state = STATE_RUNNING;
        }

        this.listener = listener;
        return 0;
    }

    /**
     * Sets STOPPING, and the feed loop's finally block completes the move to STOPPED. The wake
     * frees a loop parked in pause. Returns -1 when nothing is running or paused.
     */
    @Override
    public int stop() {
        if (isActive()) {
            state = STATE_STOPPING;
            wakeWaiters();
            return 0;
        }
        return -1;
    }

    @Override
    public int pause() {
        if (state == STATE_RUNNING) {
            state = STATE_PAUSED;
            return 0;
        }
        return -1;
    }

    @Override
    public int resume() {
        if (state == STATE_PAUSED) {
            state = STATE_RUNNING;
            wakeWaiters();
            return 0;
        }
        return -1;
    }

    @Override
    public int release() {
        // Unconditional, so it also ends a running or paused feed on the loop's next check.
        state = STATE_RELEASED;
        wakeWaiters();
        return 0;
    }

    public final boolean waitWhileStopping() {
        if (state == STATE_STOPPING) {
            for (int i = 0; i < 3; i++) {
                try {
                    Thread.sleep(40L);
                } catch (final InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return state == STATE_STOPPING;
        }
        return false;
    }

    public final void wakeWaiters() {
        synchronized (lock) {
            lock.notify();
        }
    }

    public final boolean isActive() {
        return state == STATE_RUNNING || state == STATE_PAUSED;
    }

    public volatile int state = STATE_RELEASED;
    public Object lock = new Object();
    private static final int STATE_PAUSED = 103;
    private static final int STATE_RUNNING = 102;
    private static final int STATE_STOPPING = 104;
    private static final int STATE_STOPPED = 105;
    private static final int STATE_RELEASED = 100;
    private static final int STATE_INIT = 101;
}
