/*
 * Offline text-to-speech front end that keeps up to two SynthesisTask objects: the current one,
 * which is played or synthesized, and a prefetched one built from the bundle's "key_next_text".
 * speak and synthesize both go through dispatchTask. dispatchTask promotes the prefetched task
 * when its text equals the requested text and its status is 1 or 3; otherwise it releases the old
 * tasks and builds new ones in startTask. Every task shares the one engine and is built with the
 * looper of the single HandlerThread started in the constructor. initEngine loads the engine's
 * resources, and destory releases the tasks and the engine and quits that thread.
 */
package com.vivo.speechsdk.core.vivospeech.ttsoffline.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.vivo.speechsdk.base.utils.FileUtils;
import com.vivo.speechsdk.base.utils.LogUtil;
import com.vivo.speechsdk.core.internal.store.ByteInfo;
import com.vivo.speechsdk.core.portinglayer.service.ISynthesizeListener;
import com.vivo.speechsdk.core.vivospeech.ttsoffline.OfflineSynthesiser;
import com.vivo.speechsdk.core.vivospeech.ttsoffline.annotation.CallCheck;
import com.vivo.speechsdk.core.vivospeech.ttsoffline.internal.SpeechEngine;
import com.vivo.speechsdk.core.vivospeech.ttsoffline.internal.SpeechEngineImpl;

import java.io.File;
import java.io.IOException;

public class SpeechSynthesiserImpl implements OfflineSynthesiser,
        SynthesisTask.Callback {

    /**
     * Task that pause, resume and isSpeaking act on; dispatchTask releases the previous one before
     * replacing it.
     */
    public SynthesisTask currentTask;
    /**
     * Prefetched task, built with next set and no listener; it may refer to the same object as
     * currentTask after a promotion with no new next text.
     */
    public SynthesisTask nextTask;
    public SpeechEngine engine = new SpeechEngineImpl();
    public Context context;
    /**
     * Its looper is handed to every task the builders create, and only destory quits it.
     */
    public HandlerThread workThread;

    public SpeechSynthesiserImpl() {
        workThread = new HandlerThread("WorkThread");
        workThread.start();
    }

    @Override
    @CallCheck(requireInit = false, requireIdle = false)
    @Keep
    public int initEngine(Context context, Bundle bundle) {
        this.context = context;
        String type = bundle.getString("key_res_path_type");
        String ttsResPath = bundle
                .getString("key_tts_res_path");

        if ("path".equals(type)) {
            return engine.loadResource(ttsResPath);
        }

        byte[] fontData;
        byte[] backData;
        fontData = FileUtils.readAssets(context,
                ttsResPath + File.separator + "front.data");
        backData = FileUtils.readAssets(context,
                ttsResPath + File.separator + "back.data");

        if (fontData == null || backData == null) {
            LogUtil.w("SpeechSynthesiserImpl", "read assets failed | " +
                            (fontData == null ? "fontData" : "backData"));
            return 40002;
        }

        return engine.loadResource(fontData, backData);
    }

    @Keep
    @Override
    public synchronized int speak(Bundle bundle, ISynthesizeListener listener) {

        try {

            if (engine.isBusy() && (currentTask != null && currentTask.status != 4)) {
                return 40111;
            }

            int startTask = dispatchTask(bundle, listener, true);
            if (startTask != 0) {
                LogUtil.d("SpeechSynthesiserImpl",
                        "speak error | " + startTask);
                // A dispatch result of -1002 maps to the same 40111 as the busy case; any other
                // nonzero result maps to 40040.
                if (startTask == -1002) {
                    return 40111;
                }
                return 40040;
            }
            return startTask;
        } catch (IOException e) {
            LogUtil.e("SpeechSynthesiserImpl",
                    "speak create pcmbuffer failed | " + e.getMessage());
            // An IOException thrown while a task is built or started is reported as 40039.
            return 40039;
        }
    }

    @Keep
    @Override
    public synchronized int synthesize(Bundle bundle, ISynthesizeListener listener) {
        try {

            // Stricter than speak: any busy engine rejects, whatever the current task's status.
            if (engine.isBusy()) {
                return 40111;
            }

            int startTask = dispatchTask(bundle, listener, false);
            if (startTask != 0) {
                LogUtil.d("SpeechSynthesiserImpl",
                        "synthesize error | " + startTask);
                if (startTask == -1002) {
                    return 40111;
                }
                return 40040;
            }

            return startTask;

        } catch (IOException e) {
            LogUtil.e("SpeechSynthesiserImpl",
                    "speak create pcmbuffer failed | " + e.getMessage());
            return 40039;
        }
    }

    @Keep
    @Override
    public synchronized int stop() {
        if (currentTask != null) {
            currentTask.stop();
        }

        if (nextTask != null) {
            nextTask.stop();
        }

        return 0;
    }

    @Keep
    @Override
    public synchronized int resume() {

        // Does nothing without a player on the current task and returns 0 either way.
        if (currentTask != null && currentTask.player != null) {
            currentTask.player.resume();
            LogUtil.d("SynthesisTask", "resume");
        }

        return 0;
    }

    @Keep
    @Override
    public synchronized boolean isSpeaking() {

        if (currentTask != null && currentTask.player != null) {
            return currentTask.player.isPlaying();
        }

        return false;
    }

    @Keep
    @Override
    public synchronized boolean destory() {

        if (currentTask != null) {
            currentTask.release(true);
        }

        if (nextTask != null) {
            nextTask.release(true);
        }

        engine.release();
        workThread.quit();

        ByteInfo.clear();

        return true;
    }

    @Override
    public final void synthesizeNext() {
        // Only a prefetched task at status 0 starts synthesis. On a nonzero engine result it is
        // released and dropped, so the following dispatchTask takes the no-prefetch path.
        if (nextTask != null && nextTask.status == 0) {
            int startSynthesis = engine.synthesize(nextTask.text, nextTask.bundle, this.nextTask);
            // The text is read before nextTask may be set to null, so the log can still print it.
            String text = this.nextTask.text;
            if (startSynthesis != 0) {
                this.nextTask.release(true);
                this.nextTask = null;
            }
            LogUtil.d("SpeechSynthesiserImpl",
                    "per tts startSynthesis result " + startSynthesis + " | " + text);
        }
    }

    @Keep
    @Override
    public synchronized int pause() {
        if (currentTask != null && currentTask.player != null) {
            currentTask.player.pause();
            LogUtil.d("SynthesisTask", "pause");
        }

        return 0;
    }

    /**
     * There are three cases: the prefetched text matches and its status is 1 or 3, so that task is
     * promoted and started; the prefetched task exists but doesn't fit, so both tasks are released
     * and startTask runs; there is no prefetch, so the current task is released and startTask
     * runs.
     */
    public final int dispatchTask(Bundle bundle, ISynthesizeListener listener, boolean speak) throws IOException {
        String text = bundle.getString("key_text");
        String nextText = bundle.getString("key_next_text");
        boolean mAudioFocus = bundle.getBoolean("key_audio_focus");

        if (nextTask != null) {
            // A null "key_text" never equals the prefetched text and so takes the mismatch branch.
            if (nextTask.text.equals(text)) {
                if (nextTask.status == 3
                        || nextTask.status == 1) {
                    // The identity check keeps the release from hitting the task that is about to
                    // be promoted when both fields hold the same object.
                    if (currentTask != null && currentTask != nextTask) {
                        currentTask.release(true);
                    }
                    currentTask = nextTask;
                    // With no new next text, nextTask is left pointing at the promoted task, so
                    // both fields hold one object.
                    if (!TextUtils.isEmpty(nextText)) {
                        SynthesisTask.Builder builder = new SynthesisTask.Builder();
                        builder.text = nextText;
                        builder.speak = speak;
                        builder.audioFocus = mAudioFocus;
                        builder.context = context;
                        builder.engine = engine;
                        builder.looper = workThread.getLooper();
                        builder.callback = this;
                        builder.bundle = bundle;
                        builder.next = true;
                        nextTask = builder.build();
                    }

                    // The prefetched task was built without a listener; the caller's bundle and
                    // listener are attached only now.
                    currentTask.bundle = bundle;
                    currentTask.listener = listener;

                    LogUtil.d("SpeechSynthesiserImpl",
                            " start play per tts | " + currentTask.text);
                    // start's return value is ignored, and this path always reports 0.
                    currentTask.start();
                    return 0;
                } else {
                    LogUtil.d("SpeechSynthesiserImpl", "NextTask status is Init | "
                            + nextTask.text);
                    // 异常释放之前的nextTask状态
                    if (currentTask != null && currentTask != nextTask) {
                        currentTask.release(true);
                    }
                    nextTask.release(true);
                    nextTask = null;
                    return startTask(bundle, listener, speak);
                }
            } else {
                LogUtil.d("SpeechSynthesiserImpl", "NextTask Text Not Match | "
                        + nextTask.text);
                // 不相等，标记之前的nextTask
                if (currentTask != null && currentTask != nextTask) {
                    currentTask.release(true);
                }
                nextTask.release(true);
                nextTask = null;
                return startTask(bundle, listener, speak);
            }
        } else {
            LogUtil.d("SpeechSynthesiserImpl",
                    "NextTask is NULL ");
            if (currentTask != null) {
                LogUtil.d("SpeechSynthesiserImpl",
                        "stop last task ");
                currentTask.release(true);
            }

            return startTask(bundle, listener, speak);
        }
    }

    /**
     * Builds and starts the current task with the listener, then builds a prefetched task for any
     * non-empty next text. The prefetched task is built even when start fails, and it is not
     * started here. Its result is the current task's start code.
     */
    public final int startTask(Bundle bundle, ISynthesizeListener listener, boolean speak) throws IOException {
        String text = bundle.getString("key_text");
        String nextText = bundle.getString("key_next_text");
        boolean mAudioFocus = bundle.getBoolean("key_audio_focus");

        SynthesisTask.Builder builder = new SynthesisTask.Builder();
        builder.text = text;
        builder.speak = speak;
        builder.audioFocus = mAudioFocus;
        builder.context = context;
        builder.looper = workThread.getLooper();
        builder.listener = listener;
        builder.engine = engine;
        builder.callback = this;
        builder.bundle = bundle;
        currentTask = builder.build();
        int code = currentTask.start();

        if (!TextUtils.isEmpty(nextText)) {
            SynthesisTask.Builder next = new SynthesisTask.Builder();
            next.text = nextText;
            next.speak = speak;
            next.audioFocus = mAudioFocus;
            next.context = context;
            next.looper = workThread.getLooper();
            next.callback = this;
            next.bundle = bundle;
            next.next = true;
            next.engine = engine;
            nextTask = next.build();
        }

        return code;
    }
}
