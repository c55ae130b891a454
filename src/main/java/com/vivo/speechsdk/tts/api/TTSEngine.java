/*
 * Drives one text at a time through the synthesis service and, optionally, a player, while keeping
 * the caller's callbacks consistent when texts overlap. Public calls check state and post their
 * work to the work looper, where the per-text fields change. mStatus and mSpeaking are volatile
 * because callers read them from their own threads. Each text takes a new number from mSession,
 * and every service or player listener keeps the number it was made with, so callbacks from a text
 * since stopped or replaced are dropped.
 */
package com.vivo.speechsdk.tts.api;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.speechsdk.api.InitListener;
import com.vivo.speechsdk.api.SpeechError;
import com.vivo.speechsdk.api.SpeechSdk;
import com.vivo.speechsdk.common.module.ModuleManager;
import com.vivo.speechsdk.common.utils.BundleUtils;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.core.SpeechContext;
import com.vivo.speechsdk.engine.BaseSpeechEngine;
import com.vivo.speechsdk.engine.EngineRegistry;
import com.vivo.speechsdk.hotword.InitListenerProxy;
import com.vivo.speechsdk.module.api.player.IAudioPlayer;
import com.vivo.speechsdk.module.api.player.IAudioPlayerListener;
import com.vivo.speechsdk.module.api.player.IBuffer;
import com.vivo.speechsdk.module.api.player.IPlayerFactory;
import com.vivo.speechsdk.module.api.tts.AudioInfo;
import com.vivo.speechsdk.module.api.tts.ITTSFactory;
import com.vivo.speechsdk.module.api.tts.ITTSService;
import com.vivo.speechsdk.module.api.tts.TTSServiceListener;

/**
 * The entrance of speech synthesis. init creates the TTSOnline module's service; speak sends the
 * text to it and, with key_is_play_sound, writes the PCM it returns into a Player module buffer
 * that an AudioPlayer plays while it fills. The work runs on the SDK's work looper; the listeners
 * are called on the main thread.
 */
public class TTSEngine extends BaseSpeechEngine<InitListener> {
    private static final String TAG = "TTSEngine";
    private static final int STATUS_UNINIT = 0;
    private static final int STATUS_INITED = 2;
    private static final int STATUS_DESTROYED = 3;

    /**
     * Written by doInit on the work looper and by destroy on the caller's thread, and read by
     * isInit from any thread.
     */
    private volatile int mStatus = STATUS_UNINIT;
    /**
     * Set by speak before its work runs, so isSpeaking is true on return; cleared when the text
     * ends, fails or is stopped.
     */
    private volatile boolean mSpeaking;
    private Handler mHandler;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final InitListenerProxy mInitListener = new InitListenerProxy(null);
    private ITTSService mService;
    private Bundle mInitBundle;
    private ISynthesizeListener mListener;
    private IAudioPlayer mPlayer;
    private IBuffer mBuffer;
    private int mIndex;
    private int mSynthProgress;
    private int mTextLength;
    /**
     * Text counter: advanced by every stopCurrent and again by doSpeak.
     */
    private int mSession;
    /**
     * True while the current text still owes its caller an end report; stopCurrent reads it to
     * decide whether to post one.
     */
    private boolean mActive;

    private TTSEngine() {
    }

    public static TTSEngine createEngine() {
        return new TTSEngine();
    }

    @Override
    public String getVersion() {
        return SpeechSdk.VERSION_NAME;
    }

    @Override
    public void init(final Bundle bundle, InitListener listener) {
        mInitListener.setListener(listener);
        // These two checks answer on the caller's thread; the other init results come from the
        // work looper.
        if (!SpeechSdk.isInit()) {
            mInitListener.onError(new SpeechError(SpeechError.ERROR_VIVO_SPEECH_SDK_NOT_INIT));
            return;
        }
        if (bundle == null) {
            mInitListener.onError(new SpeechError(SpeechError.ERROR_ENGINE_INIT_BUNDLE_NULL));
            return;
        }
        if (mHandler == null) {
            mHandler = new Handler(ModuleManager.getInstance().workLooper());
        }
        EngineRegistry.getInstance().register(this);
        mHandler.post(() -> doInit(bundle));
    }

    private void doInit(Bundle bundle) {
        // A repeated init after success only reports success again; the service and its bundle are
        // kept.
        if (mStatus == STATUS_INITED) {
            mInitListener.onSuccess();
            return;
        }
        ITTSFactory factory = ModuleManager.getInstance().getFactory("TTSOnline");
        if (factory == null) {
            mInitListener.onError(new SpeechError(SpeechError.ERROR_MODULE_NOT_FOUND));
            return;
        }
        mInitBundle = new Bundle(bundle);
        SpeechContext context = ModuleManager.getInstance().getSpeechContext();
        BundleUtils.merge(mInitBundle, context == null ? null : context.getParams());
        mService = factory.createTTSService(mInitBundle);
        int ret = mService.init(mInitBundle);
        // On failure mStatus is unchanged, so speak keeps refusing until a later init succeeds.
        if (ret != 0) {
            mInitListener.onError(new SpeechError(ret));
            return;
        }
        mStatus = STATUS_INITED;
        mInitListener.onSuccess();
    }

    @Override
    public boolean isInit() {
        return mStatus == STATUS_INITED;
    }

    @Override
    public boolean isDestroy() {
        return mStatus == STATUS_DESTROYED;
    }

    public boolean isSpeaking() {
        return mSpeaking;
    }

    /**
     * Returns 0 when the text is taken, else the error: 40001 not initialised, 40035 no text.
     */
    public int speak(final Bundle params, final ISynthesizeListener listener) {
        if (!isInit()) {
            return SpeechError.ERROR_SYNTHESIZE_ENGINE_NOT_INIT;
        }
        if (params == null || TextUtils.isEmpty(params.getString("key_text"))) {
            return SpeechError.ERROR_SYNTHESISE_NO_TEXT;
        }
        // Set before posting, so a text counts as speaking even while doSpeak is still queued.
        mSpeaking = true;
        mHandler.post(() -> doSpeak(params, listener));
        return 0;
    }

    private void doSpeak(Bundle params, ISynthesizeListener listener) {
        // Ends the previous text first, even if destroy ran meanwhile, so its caller still hears
        // that it ended.
        stopCurrent();
        if (!isInit()) {
            mSpeaking = false;
            return;
        }
        Bundle bundle = BundleUtils.merge(new Bundle(params), mInitBundle);
        // The player reads key_play_stream, filled from key_audio_stream_type with the music
        // stream as default.
        bundle.putInt("key_play_stream", bundle.getInt("key_audio_stream_type", AudioManager.STREAM_MUSIC));
        mListener = listener;
        // stopCurrent has already advanced mSession; this increment gives the new text its own
        // number for both listeners.
        final int session = ++mSession;
        mIndex = 0;
        mSynthProgress = 0;
        mTextLength = bundle.getString("key_text").length();
        mSpeaking = true;
        mActive = true;
        if (bundle.getBoolean("key_is_play_sound", true)) {
            IPlayerFactory factory = ModuleManager.getInstance().getFactory("Player");
            if (factory == null) {
                fail(session, SpeechError.ERROR_MODULE_NOT_FOUND, null);
                return;
            }
            mBuffer = factory.createBuffer(bundle);
            mPlayer = factory.createPlayer(bundle, mHandler.getLooper());
            // A missing buffer or a refused play fails the text before any synthesis request is
            // made.
            if (mBuffer == null || !mPlayer.play(mBuffer, new PlayerListener(session, listener))) {
                fail(session, SpeechError.ERROR_TTS_PLAYER_FAILED, null);
                return;
            }
        }
        // A nonzero result from start goes through fail like a later service error, which also
        // stops a player started above.
        int ret = mService.start(bundle, new ServiceListener(session, listener));
        if (ret != 0) {
            fail(session, ret, null);
        }
    }

    /**
     * Ends the current text. One still synthesising or playing is reported as ended: playback
     * completed (when it was being played), then onEnd.
     */
    private void stopCurrent() {
        // Invalidates the running text's listeners first, so callbacks set off by the stops below
        // are dropped.
        mSession++;
        final ISynthesizeListener listener = mListener;
        // Captured before the player is cleared: a text that was being played reports
        // onPlayCompleted, then onEnd.
        final boolean played = mPlayer != null;
        if (mActive) {
            post(listener, () -> {
                if (played) {
                    listener.onPlayCompleted();
                }
                listener.onEnd();
            });
        }
        mActive = false;
        // The service is stopped, not destroyed, so the next text reuses it.
        if (mService != null) {
            mService.stop();
        }
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
        mBuffer = null;
        mListener = null;
    }

    private void fail(int session, int code, String msg) {
        if (session != mSession) {
            return;
        }
        // Taken before stopCurrent clears mListener.
        final ISynthesizeListener listener = mListener;
        // Cleared before stopCurrent so it posts no end; this method then posts onError followed
        // by onEnd, once. For example, a refused play in doSpeak gives ERROR_TTS_PLAYER_FAILED,
        // then onEnd.
        mActive = false;
        stopCurrent();
        mSpeaking = false;
        final SpeechError error = TextUtils.isEmpty(msg) ? new SpeechError(code) : new SpeechError(code, msg);
        post(listener, () -> {
            listener.onError(error);
            listener.onEnd();
        });
    }

    /**
     * Callbacks run on the main thread and are skipped when the text has no listener.
     */
    private void post(ISynthesizeListener listener, Runnable task) {
        if (listener != null) {
            mMainHandler.post(task);
        }
    }

    public void stop() {
        // Before the first init there is no handler, so stop does nothing.
        if (mHandler != null) {
            mHandler.post(() -> {
                stopCurrent();
                mSpeaking = false;
            });
        }
    }

    @Override
    public void destroy() {
        if (mStatus == STATUS_DESTROYED) {
            return;
        }
        // Set at once on the caller's thread, so new speak calls are refused and an already queued
        // doSpeak bails out; the service is torn down later on the work looper.
        mStatus = STATUS_DESTROYED;
        mSpeaking = false;
        EngineRegistry.getInstance().unregister(this);
        if (mHandler != null) {
            mHandler.post(() -> {
                stopCurrent();
                if (mService != null) {
                    mService.destroy();
                    mService = null;
                }
            });
        }
    }

    /**
     * Audio of one text: into the player's buffer, the last chunk ends the synthesis.
     */
    private final class ServiceListener implements TTSServiceListener {
        private final int session;
        private final ISynthesizeListener listener;

        ServiceListener(int session, ISynthesizeListener listener) {
            this.session = session;
            this.listener = listener;
        }

        @Override
        public void onAudioInfo(AudioInfo info) {
            // Chunks of a stopped or replaced text are dropped.
            if (session != mSession) {
                return;
            }
            final boolean last = info.mStatus == AudioInfo.STATUS_LAST;
            final byte[] data = info.mFrame;
            final int index = mIndex++;
            final int progress = info.mProgress;
            // The last chunk counts as fully synthesised, whatever progress the server gave.
            mSynthProgress = last ? 100 : progress;
            if (mBuffer != null) {
                // Each chunk is described to the buffer before it is written: its size, the
                // character position reached (the whole text on the last chunk) and the synthesis
                // progress. The last flag on write marks the end of the audio.
                mBuffer.writeAudioInfo(data.length, last ? mTextLength : info.mEndPos, 0, mSynthProgress);
                mBuffer.write(data, data.length, last);
            }
            // The caller gets the server's own progress, not the 100 forced for the last chunk.
            post(listener, () -> listener.onBufferProgress(index, data.length, progress, data));
            if (last) {
                // Without a player the text ends with its last chunk; with one, it stays active
                // until onStoped.
                if (mPlayer == null) {
                    mSpeaking = false;
                    mActive = false;
                }
                // onEnd marks the end of synthesis and is posted even while playback goes on.
                post(listener, listener::onEnd);
            }
        }

        @Override
        public void onEvent(final int event, final Bundle bundle) {
            if (session == mSession) {
                post(listener, () -> listener.onEvent(event, bundle));
            }
        }

        @Override
        public void onError(int code, String msg) {
            LogUtil.w(TAG, "synthesis error " + code + " " + msg);
            fail(session, code, msg);
        }
    }

    /**
     * Playback of one text, on the work looper.
     */
    private final class PlayerListener implements IAudioPlayerListener {
        private final int session;
        private final ISynthesizeListener listener;

        PlayerListener(int session, ISynthesizeListener listener) {
            this.session = session;
            this.listener = listener;
        }

        private boolean current() {
            return session == mSession;
        }

        @Override
        public void onStart() {
            if (current()) {
                post(listener, listener::onSpeakBegin);
            }
        }

        @Override
        public void onError(int code, String msg) {
            // Player errors use one SDK code but keep the player's message; fail ignores an older
            // text.
            fail(session, SpeechError.ERROR_TTS_PLAYER_FAILED, msg);
        }

        @Override
        public void onPause() {
            if (current()) {
                post(listener, listener::onSpeakPaused);
            }
        }

        @Override
        public void onResume() {
            if (current()) {
                post(listener, listener::onSpeakResumed);
            }
        }

        @Override
        public void onStoped() {
            // Playback finished for the current text: it ends here, and the player and buffer are
            // dropped without calling stop.
            if (current()) {
                mSpeaking = false;
                mActive = false;
                mPlayer = null;
                mBuffer = null;
                post(listener, listener::onPlayCompleted);
            }
        }

        @Override
        public void playProgress(int percent, int startTextIndex, int endTextIndex) {
            if (current()) {
                post(listener, () -> listener.onPlayProgress(percent, startTextIndex, endTextIndex));
            }
        }
    }
}
