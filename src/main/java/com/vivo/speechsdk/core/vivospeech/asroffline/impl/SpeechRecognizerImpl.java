/*
 * Drives one offline recognition session over a NativeSession, an AudioSession and an optional
 * VadProcess. start records the timeouts, builds an audio provider and runs the AudioSession on a
 * thread pool. Audio reaches audioListener, which passes each buffer to the VAD and then to the
 * native engine. Native text comes back through ResultHandler as AsrInfo. Timers and recorder
 * events are queued on a private HandlerThread, and each timeout ends in stopWithReason.
 * initEngine may still be loading native resources when start runs; in that case native start is
 * postponed until init completes, and mInitRunning with mIsDestroyed make sure a concurrent
 * destroy releases the native session only once.
 */
package com.vivo.speechsdk.core.vivospeech.asroffline.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.vivo.speechsdk.base.thread.DefaultThreadCachePool;
import com.vivo.speechsdk.base.utils.LogUtil;
import com.vivo.speechsdk.core.internal.audio.data.AudioRecorderDataProvider;
import com.vivo.speechsdk.core.internal.audio.data.DefaultAudioProvider;
import com.vivo.speechsdk.core.internal.audio.exception.AudioException;
import com.vivo.speechsdk.core.portinglayer.bean.AsrInfo;
import com.vivo.speechsdk.core.portinglayer.service.IRecognizeListener;
import com.vivo.speechsdk.core.portinglayer.service.IUpdateHotWordListener;
import com.vivo.speechsdk.core.vivospeech.asr.audio.vad.VadProcess;
import com.vivo.speechsdk.core.vivospeech.asroffline.AsrEngine;
import com.vivo.speechsdk.core.vivospeech.asroffline.annotation.ThreadPolicy;
import com.vivo.speechsdk.core.vivospeech.asroffline.audio.vad.VadListener;
import com.vivo.speechsdk.core.vivospeech.asroffline.engine.EventTimer;
import com.vivo.speechsdk.core.vivospeech.asroffline.engine.NativeSession;
import com.vivo.speechsdk.core.vivospeech.asroffline.engine.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizerImpl implements AsrEngine {

    /**
     * Returned by initEngine when destroy happened while native init was running.
     */
    public static final int CANCEL_RESULT = 999;
    public static final String KEY_STOP_REASON = "key_stop_reason";

    public static final String KEY_VAD_DURATION = "key_vad_duration";
    public static final String KEY_FIRST_TEXT_DURATION = "key_first_text_duration";
    public static final String KEY_END_TEXT_DURATION = "key_end_text_duration";
    public static final String KEY_ERROR_CODE = "key_error_code";

    /**
     * Event code sent with resultBundle at record stop; the bundle then holds the stop reason,
     * timings and any error code.
     */
    public static final int EVENT_END_CODE = 60000;


    /**
     * Stays IDLE until initEngine finishes; ERROR makes start return 30002, and INITIALIZED lets
     * start call native start directly.
     */
    private static class EngineState {
        public static final int IDLE = 0;
        public static final int ERROR = 1;
        public static final int INITIALIZED = 2;
    }

    /**
     * A vad_code of 0 in the final result only stops processing; any other code goes through
     * stopWithReason.
     */
    private static final class VadEndState {
        public static final int END = 0;
    }

    private static final class MessageType {
        public static final int VAD_BEGIN_CHECK = 100;
        public static final int VAD_END_CHECK = 101;
        public static final int FAKE_VAD = 102;
        public static final int ON_RECORD_START = 103;
        public static final int ON_RECORD_STOP = 104;
        public static final int ON_EVENT = 107;
        public static final int ON_ERROR = 108;
        public static final int ON_AUDIO = 109;
        public static final int ON_SERVER_CHECK = 110;
        public static final int ON_ENGINE_VAD_END = 111;
    }

    public final class ResultHandler implements ResultListener {

        /**
         * Previous partial text, used to suppress repeats; set to null after the last result so
         * the next session's first text counts as new.
         */
        public String lastResult;
        @Override
        public final void onResult(String asrResult, boolean isLast) {
            // hide the recognized text in the log
            String logResult;
            // Replaces the recognized text with a placeholder before logging, keeping the other
            // JSON fields visible.
            if (TextUtils.isEmpty(asrResult)) {
                logResult = "null";
            } else {
                try {
                    JSONObject logJson = new JSONObject(asrResult);
                    if (logJson.has("result")) {
                        logJson.put("result", "XXXXXXXX");
                    }
                    logResult = logJson.toString();
                } catch (JSONException e) {
                    logResult = asrResult;
                }
            }
            LogUtil.d("SpeechRecognizerImpl", "onResult | " + logResult + " isLast " + isLast);

            String result = "";
            String lastPunct = "";
            int vadCode = 0;
            if (!TextUtils.isEmpty(asrResult)) {
                    // Any non-empty result counts as speech, so the "user didn't speak" timeout is
                    // cancelled.
                    if (handler.hasMessages(MessageType.VAD_BEGIN_CHECK)) {
                        LogUtil.d("SpeechRecognizerImpl", "remove vad begin check");
                        handler.removeMessages(MessageType.VAD_BEGIN_CHECK);
                    }

                try {
                    JSONObject json = new JSONObject(asrResult);
                    result = json.optString("result", "");
                    lastPunct = json.optString("lastpunct", "");
                    vadCode = json.optInt("vad_code", 0);
                } catch (JSONException e) {
                    LogUtil.e("SpeechRecognizerImpl", "asrResult not json | " + asrResult);
                }
            }
            // If lastResult is "hello", a repeated "hello" is not delivered unless isLast, while
            // "hello world" is delivered.
            boolean newResult = !TextUtils.isEmpty(result) && !result.equals(lastResult);
            if (newResult || isLast) {
                EventTimer.end(1000003);
                EventTimer.end(1000004);

                // resultBundle is cleared in start, so only the first delivered text of a session
                // sets this timing.
                if (!resultBundle.containsKey(KEY_FIRST_TEXT_DURATION)) {
                    long diff = EventTimer.elapsed(1000006);
                    resultBundle.putLong(KEY_FIRST_TEXT_DURATION, diff);
                }

                AsrInfo asrInfo = new AsrInfo(result, isLast);
                asrInfo.setLastPunct(lastPunct);

                listener.onAsrResult(asrInfo);
            }

            lastResult = isLast ? null : result;

            // 喂假vad
            if (newResult) {
                resetFakeVad(SpeechRecognizerImpl.this);
            }

            if (isLast) {
                long diff = EventTimer.elapsed(1000007);
                resultBundle.putLong(KEY_END_TEXT_DURATION, diff);

                // Hands the engine's vad_code to the handler thread, which decides how to end the
                // session.
                handler.obtainMessage(MessageType.ON_ENGINE_VAD_END, vadCode, 0).sendToTarget();
            }
        }
    }

    public final class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageType.VAD_BEGIN_CHECK:
                    // Fires when no result and no vadStop removed it within mVadFrontTime of
                    // recording start.
                    listener.onError(30206, "The user didn't speak");
                    stopWithReason("vad begin timeout");
                    break;
                case MessageType.VAD_END_CHECK:
                    stopWithReason("vad end timeout");
                    break;

                case MessageType.FAKE_VAD:
                    stopWithReason("asr timeout");
                    break;

                case MessageType.ON_RECORD_START:
                    listener.onRecordStart();
                    break;

                case MessageType.ON_RECORD_STOP:
                    // The end sequence is fixed: record end, then event 60000 with the bundle,
                    // then onEnd.
                    mIsListening = false;

                    listener.onRecordEnd();
                    listener.onEvent(EVENT_END_CODE, resultBundle);
                    listener.onEnd();
                    break;

                case MessageType.ON_EVENT:
                    listener.onEvent(msg.arg1, (Bundle) msg.obj);
                    break;

                case MessageType.ON_ERROR:
                    String errorDesc = ((String) msg.obj);
                    listener.onError(msg.arg1, errorDesc);
                    // Stored before stopping, so the end event bundle carries the error code.
                    resultBundle.putInt(KEY_ERROR_CODE, msg.arg1);
                    stopWithReason("error");
                    break;

                case MessageType.ON_AUDIO:
                    listener.onAudioProcess((byte[]) msg.obj, msg.arg1);
                    listener.onVolumeChanged(msg.arg2);
                    break;

                case MessageType.ON_SERVER_CHECK:
                    stopWithReason("server timeout");
                    // Sent after the stop, once the 60-second cap posted by start has run out.
                    listener.onEvent(5008, null);
                    break;

                case MessageType.ON_ENGINE_VAD_END:
                    if (msg.arg1 == VadEndState.END) {
                        stopProcessing();
                        return;
                    } else {
                        stopWithReason("engine vad end timeout");
                    }
                    break;
            }
        }
    }

    /**
     * Removes any pending FAKE_VAD before posting a new one, so only one asr timeout is ever
     * pending.
     */
    public static void resetFakeVad(SpeechRecognizerImpl recognizer) {
        LogUtil.d("SpeechRecognizerImpl", "reset fake vad | " + recognizer.mAsrTimeout);
        recognizer.handler.removeMessages(MessageType.FAKE_VAD);
        recognizer.handler.sendEmptyMessageDelayed(MessageType.FAKE_VAD, recognizer.mAsrTimeout);
    }

    public VadProcess mVadProcess;
    public int mVadFrontTime;
    public int mVadEndTime;
    public int mAsrTimeout;

    public Bundle params;

    public volatile boolean mIsListening = false;
    public volatile boolean mIsDestroyed = false;
    public volatile boolean mIsStopped = false;

    public ResultListener resultListener;
    public AudioSession mSession;
    public IRecognizeListener listener;

    public HandlerThread handlerThread;
    public EventHandler handler;

    /**
     * Written by initEngine under the lock and read by start to decide whether native start can
     * run now.
     */
    public int mEngineState = EngineState.IDLE;
    public NativeSession nativeSession;
    public boolean vadEnabled = true;
    /**
     * True while native init runs outside the lock; releaseResources then skips releasing, and
     * initEngine releases itself when it sees mIsDestroyed.
     */
    private boolean mInitRunning = false;

    public Bundle resultBundle;

    /**
     * Bridges recorder and provider callbacks into the session: audio goes straight to the VAD and
     * native engine, while status goes through the handler.
     */
    public AudioSession.AudioSessionListener audioListener = new AudioSession.AudioSessionListener() {
        @Override
        public void onStart() {
            if (vadEnabled) {
                LogUtil.i("SpeechRecognizerImpl", "vad begin ");
                handler.obtainMessage(MessageType.ON_EVENT, 5005, 0).sendToTarget();
                // Arms the front timeout; a result or vadStop cancels it, otherwise the session
                // ends as "vad begin timeout".
                handler.sendEmptyMessageDelayed(MessageType.VAD_BEGIN_CHECK, mVadFrontTime);
            }
            resetFakeVad(SpeechRecognizerImpl.this);
            handler.obtainMessage(MessageType.ON_RECORD_START).sendToTarget();
        }

        @Override
        public void onStop() {
            handler.obtainMessage(MessageType.ON_RECORD_STOP).sendToTarget();
        }

        @Override
        public void onAudioData(byte[] buffer, int byteSize) {
            // The VAD sees each buffer before the native engine, so speech detection and
            // recognition use the same audio.
            if (mVadProcess != null) {
                mVadProcess.onCheckAudioData(buffer);
            }
            EventTimer.begin(1000003);
            nativeSession.writeData(buffer, byteSize);
        }

        @Override
        public void onAudioDataProcess(byte[] buffer, int byteSize, int volume) {
            EventTimer.end(1000002);
            // Only posts, so listener audio and volume callbacks run on the handler thread rather
            // than the recording thread.
            handler.obtainMessage(MessageType.ON_AUDIO, byteSize, volume, buffer).sendToTarget();
        }

        @Override
        public void onError(AudioException e) {
            handler.obtainMessage(MessageType.ON_ERROR, e.getCode(), 0, e.getMessage()).sendToTarget();
        }
    };

    public VadListener vadListener = new VadListener() {

        @Override
        public void onVadSpeech() {
            // Kept only for the first speech callback of a session.
            if (!resultBundle.containsKey(KEY_VAD_DURATION)) {
                long diff = EventTimer.elapsed(1000005);
                resultBundle.putLong(KEY_VAD_DURATION, diff);
            }

            // The end timer is re-armed only after the begin check is gone; for example, with
            // mVadEndTime 1000, silence ends the session about 900 ms after the last speech
            // callback.
            boolean isVadBeginChecking = handler.hasMessages(MessageType.VAD_BEGIN_CHECK);
            if (!isVadBeginChecking) {
                EventTimer.mark(1000007);

                handler.removeMessages(MessageType.VAD_END_CHECK);
                handler.sendEmptyMessageDelayed(MessageType.VAD_END_CHECK, mVadEndTime - 100);
                LogUtil.d("SpeechRecognizerImpl", "reset end vad ");
            }
        }

        @Override
        public void onVadStop() {
            // Clears both VAD timers so a stopped VAD cannot end the session later.
            handler.removeMessages(MessageType.VAD_BEGIN_CHECK);
            handler.removeMessages(MessageType.VAD_END_CHECK);
            LogUtil.i("SpeechRecognizerImpl", "vad closed");
        }
    };

    public SpeechRecognizerImpl() {
        // The thread must be started before its looper is taken for the handler.
        handlerThread = new HandlerThread("SpeechRecognizerImpl_handlerThread");
        handlerThread.start();

        nativeSession = new NativeSession();
        resultListener = new ResultHandler();
        handler = new EventHandler(handlerThread.getLooper());

        resultBundle = new Bundle();
    }

    @Override
    @ThreadPolicy(inMainThread = false, checkInit = false)
    @Keep
    public long initEngine(Context context, Bundle params) {
        String resPath = params.getString("key_asr_res_path");
        synchronized (this) {
            mInitRunning = true;
        }
        int ret = nativeSession.init(resPath);

        synchronized (this) {
            mInitRunning = false;
            // Destroy arrived during init; release here because releaseResources skipped it.
            if (mIsDestroyed) {
                LogUtil.d("SpeechRecognizerImpl", "engine init end but user destoryed !!! ");
                nativeSession.release();
                return CANCEL_RESULT;
            }

            mEngineState = (ret == 0) ? EngineState.INITIALIZED : EngineState.ERROR;
            // start ran while the state was IDLE; native start happens now, and the audio session
            // is told the engine is ready.
            if (mIsListening) {
                if (ret != 0) {
                    handler.obtainMessage(MessageType.ON_ERROR, 30002, 0, "Engine Init Failed " ).sendToTarget();
                    LogUtil.d("SpeechRecognizerImpl", "stop reason | engine init failed ");
                } else {
                    int startResult = nativeSession.start(this.params, resultListener);
                    if (startResult != 0) {
                        handler.obtainMessage(MessageType.ON_ERROR, 30121, 0, "Engine Start Failed " ).sendToTarget();
                        LogUtil.d("SpeechRecognizerImpl", "stop reason | engine start failed ");
                    } else if (mSession != null) {
                        mSession.notifyEngineStart();
                        LogUtil.d("SpeechRecognizerImpl", "notifyEngineStart");
                    }
                }
            } else {
                LogUtil.d("SpeechRecognizerImpl", "mIsListening | " + mIsListening);
            }
        }

        // Packs the init status into the high 32 bits and the session result code into the low
        // bits; for example, ret 1 with resultCode 5 gives 0x100000005.
        return ((long) ret << 32) | nativeSession.resultCode;
    }

    @Override
    @Keep
    public int cancel() {
        synchronized (this) {
            // Native cancel runs before the shared stop path, which then also calls native stop
            // and stops the audio.
            nativeSession.cancel();
            stopWithReason("user cancel");
            return 0;
        }
    }

    @Override
    @Keep
    public void destroy() {
        synchronized (this) {
            LogUtil.d("SpeechRecognizerImpl", "stop reason | user destroy");
            // Holding the lock keeps destroy from interleaving with start or initEngine's final
            // block.
            releaseResources();
        }
    }


    @Override
    @ThreadPolicy(checkRunning = false)
    @Keep
    public void feedAudioData(byte[] buffer, int byteSize) {
        // The lock keeps mSession from being replaced mid-feed; with no session the audio is
        // dropped.
        synchronized (this) {
            AudioSession session = this.mSession;
            if (session != null) {
                session.feed(buffer, byteSize);
            }
        }
    }

    @Override
    @Keep
    public boolean isListening() {
        return mIsListening;
    }

    @Override
    @Keep
    public int start(Bundle params, IRecognizeListener listener) {
        synchronized (this) {
            // Refusals come first: destroyed 30001, failed init 30002, already listening 30211.
            if (mIsDestroyed) return 30001;
            if (mEngineState == EngineState.ERROR) return 30002;

            if (mIsListening) return 30211;

            this.params = params;

            resultBundle.clear();
            EventTimer.begin(1000006);
            int startResult = 0;
            // While still IDLE, startResult stays 0 so the session begins and initEngine starts
            // native later.
            if (mEngineState == EngineState.INITIALIZED) {
                startResult = nativeSession.start(params, resultListener);
            }

            if (startResult == 0) {
                this.listener = listener;

                vadEnabled = params.getBoolean("key_vad_enable", true);
                // Missing keys read as 0 from the Bundle, which sets a zero delay for the matching
                // timeout.
                mVadFrontTime = params.getInt("key_vad_front_time");
                mVadEndTime = params.getInt("key_vad_end_time");
                mAsrTimeout = params.getInt("key_asr_time_out");


                EventTimer.mark(1000002);
                EventTimer.mark(1000004);

                // Tells the session whether the engine is ready; otherwise initEngine later calls
                // notifyEngineStart.
                mSession = new AudioSession(params, mEngineState == EngineState.INITIALIZED);
                // Set by VivoAsrClient from whether the request had its own audio provider.
                boolean useInnerRecoder = params.getBoolean("key_inner_recorder", true);
                DefaultAudioProvider dataProvider;
                if (useInnerRecoder) {
                    int audioSource = params.getInt("key_audio_source");
                    int sessionId = params.getInt("key_session_id");
                    int sampleRateInHz = params.getInt("key_sample_rate_hz");
                    int channelConfig = params.getInt("key_channel_config");
                    int audioFormat = params.getInt("key_audio_format");
                    dataProvider = new AudioRecorderDataProvider(audioSource, sampleRateInHz, channelConfig, audioFormat, sessionId);
                } else {
                    dataProvider = new DefaultAudioProvider();
                }
                dataProvider.setProviderListener(audioListener);
                mSession.setProvider(dataProvider);
                mSession.listener = audioListener;

                // The session runs on a pooled thread and reports back through audioListener.
                DefaultThreadCachePool.getInstance().execute(mSession);

                if (vadEnabled) {
                    EventTimer.begin(1000005);
                    mVadProcess = new VadProcess(vadListener, "pcm", "");
                    mVadProcess.start();
                }

                // Absolute 60-second cap on a session regardless of speech or results.
                handler.sendEmptyMessageDelayed(MessageType.ON_SERVER_CHECK, 60000);
                // Flags change only on success, so a failed native start leaves the recognizer
                // idle.
                mIsListening = true;
                mIsStopped = false;
            }

            return startResult;
        }
    }

    @Override
    @Keep
    public int stop() {
        synchronized (this) {
            stopWithReason("user stop");
            return 0;
        }
    }

    @Override
    public synchronized void updateHotWords(String[] words, IUpdateHotWordListener wordListener) {
        // unsupported
    }

    public final synchronized void releaseResources() {
        // Set first so an initEngine still running sees it and releases native resources itself.
        mIsDestroyed = true;

        stopWithReason("user destory");

        if (!mInitRunning) {
            nativeSession.release();
        }

        // Dropping all pending messages before quitting the looper keeps queued timeouts from
        // firing after destroy.
        handler.removeCallbacksAndMessages(null);

        handlerThread.quit();
    }

    public final synchronized void stopWithReason(String reason) {
        // mIsStopped makes the stop run once per session; start resets it.
        if (!mIsStopped) {
            mIsStopped = true;
            LogUtil.d("SpeechRecognizerImpl", "stop reason | " + reason);
            nativeSession.stop();
            resultBundle.putString(KEY_STOP_REASON, reason);
            stopProcessing();
        }
    }

    /**
     * Also called directly for an engine VAD end, which leaves mIsStopped false so a later stop
     * still sends native stop and records a reason.
     */
    public final synchronized void stopProcessing() {
        if (mVadProcess != null) {
            mVadProcess.stop();
            mVadProcess = null;
        }


        handler.removeMessages(MessageType.VAD_BEGIN_CHECK);
        handler.removeMessages(MessageType.VAD_END_CHECK);
        handler.removeMessages(MessageType.FAKE_VAD);
        handler.removeMessages(MessageType.ON_SERVER_CHECK);

        if (mSession != null) {
            mSession.stop();
        }
    }

}
