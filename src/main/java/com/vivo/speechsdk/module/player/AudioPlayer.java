/*
 * Plays PCM audio from an IBuffer through a streaming AudioTrack on its own worker thread, while a
 * handler thread (or a caller-supplied Looper) delivers listener callbacks. Public calls such as
 * pause, resume, stop and release mostly change the volatile state field under the object's lock,
 * and some also pause or stop the track at once; the worker loop reads that state on each pass and
 * acts on it. The loop moves between BUFFERING and PLAYING by comparing unplayed bytes with
 * bufferThreshold, pads the track with silence once the producer is done, and ends in STOPPED or
 * RELEASED. Audio focus is requested when the loop starts and abandoned on stop or on a user
 * pause, and focus changes feed back into pauseInternal and resume.
 */
package com.vivo.speechsdk.module.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.vivo.speechsdk.base.utils.LogUtil;
import com.vivo.speechsdk.module.api.player.IAudioPlayer;
import com.vivo.speechsdk.module.api.player.IAudioPlayerListener;
import com.vivo.speechsdk.module.api.player.IBuffer;

import java.io.IOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class AudioPlayer implements IAudioPlayer {
    private static final String TAG = "PcmPlayer";
    /**
     * STOPPING, STOPPED, RELEASING and RELEASED count as stop states (isStopState); PLAYING and
     * BUFFERING count as active (isActive). A new player starts in BUFFERING.
     */
    public static final int STATE_STOPPED = 2;
    public static final int STATE_STOPPING = 1;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PAUSING = 3;
    public static final int STATE_PLAYING = 5;
    public static final int STATE_RELEASED = 8;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_RELEASING = 7;

    /**
     * Zero-filled by Java default; written to the track after the last real chunk so the playback
     * head can reach the end of the audio data.
     */
    public static final byte[] silenceBuffer = new byte[1024];
    /**
     * Passed as arg1 of MSG_ERROR; the play task maps IllegalArgumentException, IOException and
     * other exceptions to these three codes.
     */
    public static final int ERROR_PARAM = 100;
    public static final int ERROR_CREATE_BUFFER_FAILED = 101;
    public static final int ERROR_UNKNOW = 102;

    public static final int PCM_8BIT = 8;
    public static final int PCM_16BIT = 16;
    public static final int CHANNEL_STEREO = 2;
    public static final int CHANNEL_MOMO = 1;
    public AudioTrack audioTrack;
    public AudioAttributes audioAttributes;

    /**
     * Message codes posted by the play thread and turned into listener calls on the handler's
     * looper by messageCallback.
     */
    private static final int MSG_ERROR = 10;
    private static final int MSG_PAUSE = 11;
    private static final int MSG_RESUME = 12;
    private static final int MSG_STOP = 13;
    private static final int MSG_PROGRESS = 14;
    private static final int MSG_START = 9;
    /**
     * Built in the constructor and registered through buildFocusRequest, so focus changes arrive
     * on handler.
     */
    public AudioManager.OnAudioFocusChangeListener mFocusListener;

    public boolean audioFocusEnabled;

    public int channelCount;
    public int bitDepth;
    public int sampleRate;
    public Context context;
    public byte[] audioBuffer;

    /**
     * When true, the play thread frees every resource as it exits, and isReleasing then treats
     * STOPPING and STOPPED like releasing, so rePlay is refused.
     */
    public boolean autoRelease = true;
    public int minBufferSize;
    /**
     * Cleared after the first chunk is read, so MSG_START is posted once; rePlay does not set it
     * back to true.
     */
    public boolean startPending = true;
    public Handler handler;
    public IAudioPlayerListener listener;
    public HandlerThread handlerThread;
    /**
     * Written by caller threads and by the play thread; multi-step changes happen under the
     * AudioPlayer monitor, and the volatile read lets the loop see them without locking.
     */
    public volatile int state = STATE_BUFFERING;
    public Runnable playTask;
    public Thread playThread;
    public IBuffer buffer;

    public float volume = 0.7f;
    /**
     * AUDIOFOCUS_LOSS (also used by a user pause) makes handlePause abandon focus and request it
     * again on resume; a transient loss keeps focus so a later gain can resume playback.
     */
    public volatile int pauseReason = AudioManager.AUDIOFOCUS_NONE;


    /**
     * Runs on the handler's looper, not the play thread; messages arriving while listener is null
     * are dropped.
     */
    public Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (listener != null) {
                switch (msg.what) {
                    case MSG_START:
                        listener.onStart();
                        break;
                    case MSG_ERROR:
                        listener.onError(msg.arg1, (String) msg.obj);
                        break;
                    case MSG_PAUSE:
                        listener.onPause();
                        break;
                    case MSG_RESUME:
                        listener.onResume();
                        break;
                    case MSG_STOP:
                        listener.onStoped();
                        break;
                    // The progress object comes from buffer.getPlayBufferInfo() on each write and
                    // is skipped when null.
                    case MSG_PROGRESS:
                        if (msg.obj != null) {
                            PcmBuffer.AudioInfo info = (PcmBuffer.AudioInfo) msg.obj;
                            listener.playProgress(info.mPercent,
                                    info.mStartTextIndex,
                                    info.mEndTextIndex);
                        }
                        break;
                }
            }
            return false;
        }
    };

    /**
     * 播放最小缓冲大小（字节）
     */
    public volatile int bufferThreshold;
    public AudioFocusRequest audioFocusRequest;

    /**
     * Defaults to 16 kHz, mono, 16-bit, focus enabled and a 500 ms buffer threshold.
     */
    public AudioPlayer(Context context) {
        this(context, true, null);
    }

    public AudioPlayer(Context context, Looper looper) {
        this(context, true, looper);
    }

    public AudioPlayer(Context context, boolean audioFocusEnabled) {
        this(context, audioFocusEnabled, null);
    }

    public AudioPlayer(Context context, boolean audioFocusEnabled, Looper looper) {
        this(context, 16000, 1,
                16, audioFocusEnabled, 500, null, looper);
    }

    /**
     * Any channelCount other than 2 plays as mono, and any bitDepth other than 8 plays as 16-bit,
     * both in initAudioTrack.
     */
    public AudioPlayer(Context context,
                     int sampleRate,
                     int channelCount,
                     int bitDepth,
                     boolean audioFocusEnabled,
                     int minBufferTime,
                     AudioAttributes audioAttributes, Looper looper) {
        this.context = context;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.audioAttributes = audioAttributes;
        this.bitDepth = bitDepth;
        this.audioFocusEnabled = audioFocusEnabled;
        // Needs sampleRate, bitDepth and channelCount assigned first, since msToBytes reads them;
        // with the defaults, 500 ms gives 16000 bytes.
        this.bufferThreshold = msToBytes(minBufferTime);
        // One run of this task is one playback session: it builds the track, loops on state until
        // a stop or release completes, then sets the final state and may free resources.
        this.playTask = new Runnable() {

            @Override
            public void run() {
                // Trace logged at exit: "1" for each chunk written and "0" each time the loop
                // enters buffering.
                final StringBuilder playInfo = new StringBuilder(256);
                boolean finished = false;
                try {
                    LogUtil.d(TAG, Thread.currentThread().getName() + " start ");
                    Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
                    //init audio track
                    initAudioTrack();
                    // Runs after initAudioTrack so the focus request is built with the audio
                    // attributes that method fills in when none were given.
                    requestFocus();

                    boolean needPadding;

                    for (; ; ) {
                        if (isActive()) {
                            // Inside the active branch the loop never blocks except for the 10 ms
                            // buffering sleep, so each pass re-checks state set by other threads.
                            if (canKeepPlaying()) {
                                // Fails when another thread has just paused or stopped the player;
                                // the chunk is then skipped and the next pass handles the new
                                // state.
                                if (tryTransitionTo(STATE_PLAYING)) {
                                    startTrack();
                                    // enough data to play or all data read
                                    int readedSize = buffer.read(audioBuffer);

                                    // Posted only after the first read, so onStart fires once data
                                    // actually reaches the track.
                                    if (startPending) {
                                        startPending = false;
                                        handler.obtainMessage(MSG_START).sendToTarget();
                                    }

                                    int writeSize = audioTrack.write(audioBuffer, 0, readedSize);
                                    playInfo.append("1");
                                    // AudioTrack.write can accept fewer bytes than were read, so
                                    // the buffer position is wound back to replay the remainder
                                    // next time.
                                    fixPosition(readedSize, writeSize);
                                    PcmBuffer.AudioInfo info = buffer.getPlayBufferInfo();
                                    handler.obtainMessage(MSG_PROGRESS, info).sendToTarget();
                                }
                                continue;
                            } else if (isDataExhausted()) {
                                // Producer still filling the buffer: drop to BUFFERING and poll
                                // every 10 ms until canKeepPlaying succeeds again.
                                if (buffer.isBuffering()) {
                                    // Appends "0" once per entry into buffering, plus once if the
                                    // trace is still empty.
                                    if (state != STATE_BUFFERING || playInfo.length() == 0) {
                                        playInfo.append("0");
                                    }
                                    if (tryTransitionTo(STATE_BUFFERING)) {
                                        Thread.sleep(10);
                                    }
                                } else {
                                    // Producer finished and every byte handed to the track;
                                    // end-of-stream handling starts only now.
                                    if (buffer.getSize() == buffer.getPosition()) {
                                        // Playback head counts frames, so this divides buffered
                                        // bytes by bytes per frame; e.g. 32000 bytes of 16-bit
                                        // mono audio gives 16000.
                                        needPadding = audioTrack.getPlaybackHeadPosition() < (buffer.getSize() / ((bitDepth / 8) * channelCount));
                                        if (needPadding) {
                                            // feed silence until the track has played out all written data
                                            try {
                                                audioTrack.write(silenceBuffer, 0, silenceBuffer.length);
                                            } catch (Exception e) {
                                                // A failing silence write ends playback instead of
                                                // retrying forever.
                                                setState(STATE_STOPPING);
                                            }
                                        } else {
                                            // The head has passed all written frames, so the audio
                                            // is audible to the end; the stop branch finishes on
                                            // the next pass.
                                            setState(STATE_STOPPING);
                                            LogUtil.d(TAG, "PcmPlayer play end ");
                                        }
                                    }
                                }
                            }
                        } else {
                            // Non-active states: PAUSING parks the thread in handlePause, while
                            // STOPPING and RELEASING end the loop.
                            if (state == STATE_PAUSING) {
                                // handle pause
                                handlePause();
                            } else if (state == STATE_STOPPING || state == STATE_RELEASING) {
                                // Locked so finishStop's check-and-set cannot interleave with
                                // rePlay, which may set STOPPING back to PLAYING.
                                synchronized (AudioPlayer.this) {
                                    if (finishStop()) {
                                        finished = true;
                                        // 停止播放 放弃焦点
                                        abandonFocus();
                                        handler.obtainMessage(MSG_STOP).sendToTarget();
                                        LogUtil.d(TAG, "PcmPlayer stoped");
                                        // 结束播放，退出线程
                                        break;
                                    }
                                }
                            }
                        }

                    }

                } catch (IllegalArgumentException e) {
                    // initAudioTrack throws this when AudioTrack.getMinBufferSize rejects the
                    // format.
                    handler.obtainMessage(MSG_ERROR, ERROR_PARAM, 0, "Illegal Argument ").sendToTarget();
                } catch (IOException e) {
                    handler.obtainMessage(MSG_ERROR, ERROR_CREATE_BUFFER_FAILED, 0, "buffer could not be created").sendToTarget();
                } catch (InterruptedException e) {
                    // An interrupt only logs; the finally block still sets the final state and may
                    // release.
                    Log.e(TAG, e.getMessage());
                } catch (Exception e) {
                    handler.obtainMessage(MSG_ERROR, ERROR_UNKNOW, 0, "unknow exception : " + e.getMessage()).sendToTarget();
                } finally {
                    // An exception exit skips finishStop, so the state is forced here: RELEASING
                    // or RELEASED become RELEASED, anything else STOPPED.
                    if (!finished) {
                        synchronized (AudioPlayer.this) {
                            state = (state == STATE_RELEASING || state == STATE_RELEASED)
                                    ? STATE_RELEASED : STATE_STOPPED;
                        }
                    }
                    // Without autoRelease a plain stop keeps the track and buffer, which lets
                    // rePlay start a new thread on them.
                    if (autoRelease || state == STATE_RELEASED) {
                        LogUtil.d(TAG, "internal release");
                        releaseResources(false);
                    }
                    LogUtil.d(TAG, Thread.currentThread().getName() + " exit !!! ");
                    LogUtil.d(TAG, "PlayInfo | " + playInfo.toString());
                }
            }

        };

        this.mFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // Other focus changes, such as a duckable transient loss, are ignored.
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_LOSS:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        LogUtil.d(TAG, "loss audio focus | " + focusChange);
                        pauseInternal(focusChange);
                        break;
                    case AudioManager.AUDIOFOCUS_GAIN:
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                        LogUtil.d(TAG, "gain audio focus | " + focusChange);
                        resume();
                        break;
                }
            }
        };

        // An own handler thread is created only when no Looper is passed; releaseResources quits
        // only that thread.
        if (looper == null) {
            handlerThread = new HandlerThread("PcmPlayer_EventHandler");
            handlerThread.start();

            handler = new Handler(handlerThread.getLooper(), messageCallback);
        } else {
            handler = new Handler(looper, messageCallback);
        }

    }

    /**
     * Example: read 1280 bytes, track took 1000, position 5000 becomes 4720. Negative writeSize
     * values are AudioTrack error codes and leave the position unchanged.
     */
    public final void fixPosition(int readSize, int writeSize) {
        if (writeSize >= 0 && writeSize < readSize) {
            int oldPos = buffer.getPosition();
            int newPos = oldPos - (readSize - writeSize);
            buffer.setPosition(newPos);

            LogUtil.d(TAG, "fixPosition from " + oldPos + " to " + newPos);
        }
    }


    /**
     * Both focus calls reuse the single cached request from buildFocusRequest, so the abandon
     * matches the earlier request; both do nothing once context has been cleared by
     * releaseResources.
     */
    public final void requestFocus() {
        if (audioFocusEnabled && context != null) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            am.requestAudioFocus(buildFocusRequest());

        }
    }

    public final void abandonFocus() {
        if (audioFocusEnabled && context != null) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocusRequest(buildFocusRequest());
        }
    }

    /**
     * Called only under the lock by the play loop; a true result means the loop may exit.
     */
    public final boolean finishStop() {
        if (state == STATE_RELEASING) {
            state = STATE_RELEASED;
            return true;
        } else if (state == STATE_STOPPING) {
            state = STATE_STOPPED;
            return true;
        }
        return false;
    }

    /**
     * Checks the play state first, so calling it before every chunk restarts the track only after
     * a pause or before the first chunk.
     */
    public final void startTrack() {
        if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            audioTrack.play();
        }
    }


    /**
     * While BUFFERING it needs at least bufferThreshold unplayed bytes, or a finished producer.
     * Example: threshold 16000, size 20000, position 8000 leaves 12000, so it waits while the
     * producer is still buffering. While PLAYING any unplayed byte is enough.
     */
    public final boolean canKeepPlaying() {
        int bufferedSize = buffer.getSize();
        int playedSize = buffer.getPosition();

        if (state == STATE_BUFFERING) {
            return bufferedSize - playedSize >= bufferThreshold || !buffer.isBuffering();
        } else if (state == STATE_PLAYING){
            return playedSize < bufferedSize;
        }
        return false;

    }

    /**
     * A buffer whose total size is below the threshold counts as exhausted even with unplayed
     * bytes, so a short clip waits for the producer to finish before playing.
     */
    public final boolean isDataExhausted() {
        int totalSize = buffer.getSize();
        int playedSize = buffer.getPosition();
        return playedSize >= totalSize || totalSize < bufferThreshold;
    }

    public final int msToBytes(int ms) {

        // Example: 500 ms at 16000 Hz, 16-bit mono is 0.5 × 16000 × 2 × 1 = 16000 bytes. bitDepth
        // / 8 uses integer division.
        return (int) ((ms / 1000.0 * sampleRate) * (bitDepth / 8) * channelCount);
    }

    /**
     * Runs on the play thread; it parks there until resume, stop or release calls notifyWaiters.
     */
    public final void handlePause() {
        try {
            // If resume ran before this point the state is PLAYING again and nothing happens here.
            synchronized (this){
                if (state == STATE_PAUSING) {
                    state = STATE_PAUSED;
                    LogUtil.d(TAG, "PcmPlayer paused");
                    audioTrack.pause();
                    if (pauseReason == AudioManager.AUDIOFOCUS_LOSS) {
                        abandonFocus();
                    }
                    handler.obtainMessage(MSG_PAUSE).sendToTarget();
                    // wait() gives up the monitor, so the caller methods, which all lock this
                    // object, can run while the thread is parked.
                    wait();
                    // A stop or release during the pause skips resuming; the loop then ends
                    // through finishStop.
                    if (!isStopState()) {
                        if (pauseReason == AudioManager.AUDIOFOCUS_LOSS) {
                            requestFocus();
                        }
                        if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                            audioTrack.play();
                        }
                        LogUtil.d(TAG, "PcmPlayer resume");
                        handler.obtainMessage(MSG_RESUME).sendToTarget();
                    }
                }
            }
        } catch (InterruptedException e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * Needed only when the play thread is parked in handlePause; the callers check for PAUSED
     * before calling it.
     */
    public final void notifyWaiters() {
        synchronized (this) {
            notifyAll();
        }
    }

    @Override
    public boolean isPlaying() {
        return isActive();
    }

    /**
     * Restarts from the beginning of the existing buffer; refused when the buffer is empty or
     * resources are being or will be freed.
     */
    @Override
    public synchronized boolean rePlay() {
        if (buffer == null || buffer.getSize() == 0) {
            return false;
        }
        if (isReleasing()) {
            return false;
        }

        if (isActive()) {
            buffer.reset();
            return true;
        } else if (state == STATE_PAUSED) {
            buffer.reset();
            resume();
            return true;
        } else if (state == STATE_PAUSING) {
            // The loop has not yet parked, so switching back to PLAYING lets it carry on without
            // pausing.
            setState(STATE_PLAYING);
            buffer.reset();
            return true;
        } else if (state == STATE_STOPPED) {
            // Set directly because setState refuses to leave a stop state; the old thread has
            // exited, so a new one runs the same task on the kept track and buffer.
            state = STATE_PLAYING;
            buffer.reset();
            playThread = new Thread(playTask);
            playThread.setPriority(Thread.MAX_PRIORITY);
            playThread.setName("PcmPlayer_Replay_Thread_" + playThread.hashCode());
            playThread.start();
            return true;
        } else if (state == STATE_STOPPING) {
            // The loop has not reached finishStop yet, so restoring PLAYING keeps the current
            // thread going.
            state = STATE_PLAYING;
            buffer.reset();
            return true;
        }

        return false;
    }

    @Override
    public synchronized boolean play(IBuffer iBuffer, IAudioPlayerListener listener) {
        return play(iBuffer, listener, true);
    }

    /**
     * Succeeds only once per instance: playThread stays set until releaseResources, and by then
     * the state is a stop state.
     */
    public synchronized boolean play(IBuffer iBuffer, IAudioPlayerListener listener, boolean autoRelease) {
        if (iBuffer == null) {
            return false;
        }

        if (isStopState()) {
            return false;
        }
        if (playThread != null) {
            //play failed
            return false;
        }
        this.listener = listener;
        this.autoRelease = autoRelease;
        this.buffer = iBuffer;
        playThread = new Thread(playTask);
        playThread.setPriority(Thread.MAX_PRIORITY);
        playThread.setName("PcmPlayer_Thread_" + playThread.hashCode());
        playThread.start();
        return true;
    }

    /**
     * 通过缓冲时间重设缓冲阈值
     * i.e. bufferThreshold = ms / 1000 * sampleRate * bytesPerSample * channelCount
     *
     * @param ms 缓冲时间（毫秒）
     */
    public synchronized void resetMinBuffer(int ms) {
        bufferThreshold = msToBytes(ms);
    }

    /**
     * Passes AUDIOFOCUS_LOSS so a user pause also gives up focus until resume.
     */
    @Override
    public synchronized void pause() {
        pauseInternal(AudioManager.AUDIOFOCUS_LOSS);
    }

    /**
     * The track is paused right away so sound stops before the loop reaches handlePause.
     */
    public final synchronized void pauseInternal(int reason) {
        if (isActive()) {
            pauseReason = reason;
            setState(STATE_PAUSING);
            if (audioTrack != null) {
                audioTrack.pause();
            }
        }
    }

    /**
     * From PAUSING the loop is not parked yet and simply sees PLAYING; from PAUSED it is parked
     * and must be woken.
     */
    @Override
    public synchronized void resume() {
        if (state == STATE_PAUSED || state == STATE_PAUSING) {
            int oldState = state;
            setState(STATE_PLAYING);
            if (oldState == STATE_PAUSED) {
                notifyWaiters();
            }
        }
    }

    /**
     * Stored so initAudioTrack applies it to a track built later.
     */
    @Override
    public synchronized void setVolume(float level) {
        volume = level;
        if (audioTrack != null) {
            audioTrack.setVolume(level);
        }
    }

    /**
     * Wakes a parked loop so it can see STOPPING, and stops the track at once; the loop posts
     * MSG_STOP and abandons focus.
     */
    @Override
    public synchronized void stop() {
        if (!isStopState()) {
            int oldState = state;
            setState(STATE_STOPPING);
            if (oldState == STATE_PAUSED) {
                notifyWaiters();
            }
            if (audioTrack != null) {
                audioTrack.stop();
            }
        }
    }

    /**
     * Allows only PLAYING and BUFFERING to swap, so the loop never overwrites a pause, stop or
     * release set by another thread. The unlocked fast path returns when the state already
     * matches.
     */
    public final boolean tryTransitionTo(int targetState) {
        if (state == targetState) { //vip ,  the return do not need  lock
            return true;
        }
        synchronized (this) {
            if (targetState == STATE_PLAYING && state == STATE_BUFFERING
                    || targetState == STATE_BUFFERING && state == STATE_PLAYING) {
                state = targetState;
                return true;
            }
        }
        return false;
    }

    // change state unless the player is already stopping, stopped or releasing
    public final void setState(int targetState) {
        if (state != targetState) {
            synchronized (AudioPlayer.this) {
                if (state != targetState) {

                    // Once stopping, stopped or releasing, only finishStop, rePlay and the play
                    // task's exit code change the state.
                    if (isStopState()) {
                        return;
                    }
                    int origin = state;
                    state = targetState;
                    LogUtil.d(TAG, "State  ：" + origin + " changed to " + state);
                }
            }
        }
    }

    /**
     * While playing or paused the release is left to the play thread, which frees resources when
     * it ends in RELEASED; an already stopped player is freed here.
     */
    @Override
    public synchronized void release() {
        if (isReleasing()) {
            return;
        }
        if (!isStopState()) {
            int oldState = state;
            setState(STATE_RELEASING);
            if (oldState == STATE_PAUSED) {
                notifyWaiters();
            }
            if (audioTrack != null) {
                audioTrack.stop();
            }
        } else if (isStopState()) {
            releaseResources(true);
        }
    }

    /**
     * Called under the lock from both release and the play thread's exit; clearing fields makes a
     * second call do almost nothing.
     */
    public final synchronized void releaseResources(boolean userCall) {

        if (audioTrack != null) {
            // An uninitialized track is neither released nor cleared.
            if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                audioTrack.release();
                audioTrack = null;
            }
        }

        if (buffer != null) {
            buffer.release();
            buffer = null;
        }
        // quitSafely still delivers messages already due, such as MSG_STOP, before the thread
        // ends.
        if (handlerThread != null) {
            handlerThread.quitSafely();
            handlerThread = null;
        }

        playThread = null;
        // With context null the focus calls become no-ops.
        context = null;
        audioBuffer = null;
        if (userCall) {
            LogUtil.d(TAG, "user call release");
        } else {
            LogUtil.d(TAG, "play thread call release");
        }
    }

    public final boolean isStopState() {
        return state == STATE_RELEASED || state == STATE_STOPPED || state == STATE_STOPPING || state == STATE_RELEASING;
    }

    public final boolean isActive() {
        return state == STATE_PLAYING || state == STATE_BUFFERING;
    }

    /**
     * With autoRelease, a stopped or stopping player is counted as releasing, because the play
     * thread frees its resources on exit.
     */
    public final boolean isReleasing() {
        return (state == STATE_RELEASED || state == STATE_RELEASING)
                || (state == STATE_STOPPED && autoRelease)
                || (state == STATE_STOPPING && autoRelease);
    }

    /**
     * 获取播放状态
     */
    public int getState() {
        return state;
    }

    /**
     * Built once and cached; focus callbacks are delivered on handler.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public final AudioFocusRequest buildFocusRequest() {
        if (audioFocusRequest == null) {
            audioFocusRequest = new AudioFocusRequest
                    .Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(audioAttributes)
                    .setOnAudioFocusChangeListener(mFocusListener, handler)
                    .build();
        }
        return audioFocusRequest;
    }

    public final synchronized void initAudioTrack() throws IllegalArgumentException, IOException {

        // Channel counts other than 1 or 2 fall back to mono.
        int channelConfig = channelCount == 1 ? AudioFormat.CHANNEL_OUT_MONO : channelCount == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        int minBufSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, bitDepth == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT);
        // An invalid rate, channel or encoding surfaces as ERROR_PARAM through the play task's
        // catch.
        if (minBufSize == AudioTrack.ERROR_BAD_VALUE || minBufSize == AudioTrack.ERROR) {
            throw new IllegalArgumentException();
        }

        minBufferSize = minBufSize;
        // Each read from the IBuffer fills at most this many bytes, so chunk size follows the
        // platform minimum for the format.
        audioBuffer = new byte[minBufferSize];

        // An existing track is kept, which is the case when rePlay restarts without autoRelease.
        if (audioTrack == null) {
            // Default attributes are stored in the field so the focus request later uses the same
            // ones.
            if (audioAttributes == null) {
                audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();
            }
            AudioFormat format = new AudioFormat.Builder()
                    .setEncoding(bitDepth == 8 ?
                            AudioFormat.ENCODING_PCM_8BIT :
                            AudioFormat.ENCODING_PCM_16BIT)
                    .setSampleRate(sampleRate)
                    .setChannelMask(channelCount == 1 ?
                            AudioFormat.CHANNEL_OUT_MONO :
                            channelCount == 2 ?
                                    AudioFormat.CHANNEL_OUT_STEREO
                                    : AudioFormat.CHANNEL_OUT_MONO).build();

            AudioTrack.Builder trackBuilder = new AudioTrack.Builder()
                    .setAudioFormat(format)
                    .setAudioAttributes(audioAttributes)
                    .setTransferMode(AudioTrack.MODE_STREAM);

            trackBuilder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY);


            audioTrack = trackBuilder.build();
            // Applies any volume set before the track existed.
            audioTrack.setVolume(volume);
        }
    }

    /**
     * Source-only marker annotations with no members; they carry no checks of their own.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    public @interface ChannelType {

    }

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    public @interface FormatType {

    }

}
