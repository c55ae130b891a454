/*
 * Public speech-recognition entry that routes every caller request onto one Handler on the module
 * work looper. Init, start, stop, cancel, destroy, audio feeding and actions become messages that
 * mActionCallBack dispatches in queue order. Init hands recognizer construction to an
 * AsyncExecutor task, which builds a RemoteRecognizer or a SpeechRecognizer depending on the
 * 0x1000 bit of key_engine_mode. The task reports its outcome through mStatus and mStartLatch. A
 * start that arrives before init is usable waits on that latch on the work thread for up to
 * WAIT_PREPARE_TIMEOUT ms. Failures reach callers through InitListenerProxy and ErrorEndNotifier
 * rather than through return values.
 */
package com.vivo.speechsdk.asr.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.speechsdk.api.ISpeechEngine;
import com.vivo.speechsdk.api.InitListener;
import com.vivo.speechsdk.api.SpeechError;
import com.vivo.speechsdk.api.SpeechSdk;
import com.vivo.speechsdk.common.module.ModuleManager;
import com.vivo.speechsdk.common.thread.AsyncExecutor;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.common.utils.StringUtils;
import com.vivo.speechsdk.core.SpeechContext;
import com.vivo.speechsdk.core.track.EventTracker;
import com.vivo.speechsdk.engine.BaseSpeechEngine;
import com.vivo.speechsdk.engine.EngineRegistry;
import com.vivo.speechsdk.module.api.asr.SessionTracker;
import com.vivo.speechsdk.recognition.RemoteRecognizer;
import com.vivo.speechsdk.recognition.SpeechRecognizer;
import com.vivo.speechsdk.hotword.ErrorEndNotifier;
import com.vivo.speechsdk.hotword.InitListenerProxy;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The entrance of speech recognition, which is used to apply for resources for speech recognition in advance.
 */
public class ASREngine extends
        BaseSpeechEngine<InitListener> implements
        IRecognizer {
    /**
     * Lifecycle: UNINIT to INITING once the session is set up, then INITED or back to UNINIT after
     * engine init; DESTROYED after a destroy once init has finished, successfully or not.
     */
    private static final String TAG = "ASREngine";

    /**
     * isInit accepts both INITING and INITED, so commands reach the recognizer while a local
     * engine is still loading after its session was set up.
     */
    private static final int STATUS_UNINIT = 0;
    private static final int STATUS_INITING = 1;
    private static final int STATUS_INITED = 2;
    private static final int STATUS_DESTROYED = 3;

    /**
     * Milliseconds. doStart blocks the work thread for at most this long, and every message queued
     * behind the start waits with it.
     */
    private static final int WAIT_PREPARE_TIMEOUT = 3000;

    /**
     * Message codes on mAsrHandler. stop, cancel and destroy inspect and remove pending messages
     * by these codes, so each code must stay distinct.
     */
    private static final int EVENT_START = 100;
    private static final int EVENT_STOP = 101;
    private static final int EVENT_CANCEL = 102;
    private static final int EVENT_DESTROY = 103;
    private static final int EVENT_FEEDDATA = 104;
    private static final int EVENT_INIT = 105;
    private static final int EVENT_ACTION = 106;

    // 初始化监听对象
    private InitListenerProxy mInitListener;

    // 识别引擎对象
    private IRecognizer mRecognizer = null;

    // ASR内部工作线程的Handler
    private Handler mAsrHandler;

    /**
     * Volatile because init and destroy tasks write it on executor threads, while caller and work
     * threads read it.
     */
    private volatile int mStatus = STATUS_UNINIT;

    /**
     * A new count-1 latch is made per init request that reaches recognizer setup. The init task
     * counts it down once the recognizer can take commands or has failed, and doStart waits on it.
     */
    private CountDownLatch mStartLatch;

    /**
     * Read later on the work thread by doStart and by the error path. A newer start call therefore
     * redirects errors of a start still queued.
     */
    private IRecognizerProListener mRecognizerProListener;

    /**
     * Set only by the IRecognizerListener overload of start. mRecognizerProListenerWrap reads it
     * at callback time.
     */
    private IRecognizerListener mRecognizerListener;

    /**
     * Kept so that a repeat init on an INITED engine can swap in the new bundle without building a
     * second recognizer.
     */
    private Builder mRecognizerBuilder;

    /**
     * Runs on the work looper, so these handlers never overlap one another. Returning false lets
     * the Handler also call its own handleMessage, which this Handler does not override.
     */
    private final Handler.Callback mActionCallBack = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_INIT:
                    ASREngine.this.doInit((Bundle) msg.obj);
                    break;

                case EVENT_START:
                    ASREngine.this.doStart((Bundle) msg.obj);
                    break;

                case EVENT_STOP:
                    // Stop, cancel, feed and action messages are dropped silently when no
                    // recognizer was built or init has not reached INITING or INITED.
                    if (mRecognizer == null || !isInit()) {
                        return false;
                    }
                    mRecognizer.stop();
                    break;

                case EVENT_CANCEL:
                    if (mRecognizer == null || !isInit()) {
                        return false;
                    }
                    mRecognizer.cancel();
                    break;

                case EVENT_DESTROY:
                    ASREngine.this.doDestroy();
                    break;

                case EVENT_FEEDDATA:
                    if (mRecognizer == null || !isInit()) {
                        return false;
                    }
                    // arg1 carries the size given to feedAudioData, and obj carries the same
                    // array.
                    mRecognizer.feedAudioData((byte[]) msg.obj, msg.arg1);
                    break;

                case EVENT_ACTION:
                    if (mRecognizer == null || !isInit()) {
                        return false;
                    }
                    // arg1 carries the action code, and obj carries its Bundle.
                    mRecognizer.doAction(msg.arg1, (Bundle) msg.obj);
                    break;
            }
            return false;
        }
    };

    /**
     * Carries the engine, the configuration bundle and the work looper into the recognizer
     * constructors. build chooses which implementation to construct.
     */
    public static class Builder {
        private ISpeechEngine mEngine;
        private Bundle mBundle;
        private Looper mWorkLooper;

        public Builder setEngine(ISpeechEngine engine) {
            mEngine = engine;
            return this;
        }

        public Builder setBundle(Bundle bundle) {
            mBundle = bundle;
            return this;
        }

        public Builder setLooper(Looper looper) {
            mWorkLooper = looper;
            return this;
        }

        public ISpeechEngine getEngine() {
            return mEngine;
        }

        public Bundle getBundle() {
            return mBundle;
        }

        public Looper workLooper() {
            return mWorkLooper;
        }

        /**
         * setBundle must be called first. If the key is absent, getInt yields 0, which gives the
         * local recognizer. Example: a mode of 0x1001 has the bit set and gives RemoteRecognizer,
         * while 0x0001 gives SpeechRecognizer.
         */
        public IRecognizer build() {
            // 模式中含0x1000标志时使用远程识别器
            int mode = mBundle.getInt("key_engine_mode");
            if((mode & 0x1000) != 0){
                return new RemoteRecognizer(this);
            }
            return new SpeechRecognizer(this);
        }
    }

    /**
     * Instances come only from createEngine, and each call returns a new engine, unlike the shared
     * VADEngine.
     */
    private ASREngine() {
    }

    /**
     * 方案信息
     */
    @Override
    public String getVersion() {
        return "5.2.2.34";
    }

    /**
     * 创建ASR引擎
     * @return
     */
    public static ASREngine createEngine() {
        return new ASREngine();
    }

    /**
     * 初始化识别引擎，申请相关资源
     * <p>
     * 此方法{@link ASREngine#start(Bundle bundle, IRecognizerProListener listener)}方法不阻塞当前线程
     */
    @Override
    public void init(final Bundle bundle, InitListener listener) {
        LogUtil.i(TAG, StringUtils.concat("ASREngine init SpeechSdk VERSION ", "5.2.2.34",
                " BUILD ", "250108_343496c1"));
        // The proxy is created once, on the first init. It gets the application Context only if
        // SpeechSdk was already initialized at that moment, and null otherwise.
        if (mInitListener == null) {
            mInitListener = new InitListenerProxy(
                    SpeechSdk.isInit() ? ModuleManager.getInstance().getSpeechContext().getContext()
                            : null);
        }

        if (mAsrHandler == null) {
            // Created on the first init. Before that, isWorkThreadAlive is false, so start, stop,
            // cancel, feed and action do nothing beyond start's error report.
            mAsrHandler = new Handler(ModuleManager.getInstance().workLooper(), mActionCallBack);
        }

        // Only the listener is replaced on later calls, so a result from an init already running
        // is delivered to the newest listener.
        mInitListener.setListener(listener);

        // 添加
        EngineRegistry.getInstance().register(this);

        // 在Eventloop中添加初始化引擎的事件, 该事件不阻塞当前线程
        mAsrHandler.removeMessages(EVENT_INIT);
        // Removing a pending EVENT_INIT first means two quick init calls produce one
        // initialization, using the later bundle.
        mAsrHandler.obtainMessage(EVENT_INIT, bundle).sendToTarget();
    }

    /**
     * 初始化识别引擎，申请相关资源
     */
    private void doInit(final Bundle bundle) {

        // Runs on the work thread. These early failures report through the listener without
        // touching mStatus or creating a latch.
        if (bundle == null) {
            mInitListener.onError(new SpeechError(SpeechError.ERROR_ENGINE_INIT_BUNDLE_NULL));
            return;
        }

        if (!SpeechSdk.isInit()) {
            mInitListener.onError(new SpeechError(SpeechError.ERROR_VIVO_SPEECH_SDK_NOT_INIT));
            return;
        }

        // The caller's bundle is modified: this engine's id is written under key_engine_hash_code
        // before any recognizer sees it.
        EventTracker.getInstance().record(bundle, "asr_init");
        // id
        bundle.putInt("key_engine_hash_code", getId());

        // This is the same bit test as Builder.build, so each branch receives the recognizer type
        // it casts to.
        int callingMode = bundle.getInt("key_engine_mode");
        if((callingMode & 0x1000) != 0){
            initRemoteRecognizer(bundle);
        }else {
            initLocalRecognizer(bundle);
        }
    }

    /**
     * The remote path never sets INITING. mStatus changes only inside the init callback, so a
     * waiting doStart proceeds only after that callback or after the timeout.
     */
    private void initRemoteRecognizer(final Bundle bundle){
        mStartLatch = new CountDownLatch(1);
        AsyncExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("Init-Thread");

                // When already INITED, the existing recognizer is reused with the new bundle. Any
                // state other than UNINIT or DESTROYED returns without reporting or counting down
                // the new latch, leaving the result to the init already under way.
                if (mStatus == STATUS_INITED) {
                    mRecognizerBuilder.setBundle(bundle);
                    mInitListener.onSuccess();
                    mStartLatch.countDown();
                    return;
                } else if (mStatus != STATUS_DESTROYED && mStatus != STATUS_UNINIT) {
                    // 正在初始化中, 此时不需要再初始化一次
                    LogUtil.w(TAG, "status " + mStatus + " ，nothing to do waiting for callback2");
                    return;
                }

                mRecognizerBuilder = new Builder().setEngine(ASREngine.this).setBundle(bundle)
                        .setLooper(ModuleManager.getInstance().workLooper());
                // build repeats the 0x1000 test, so the cast below matches for bundles routed
                // here.
                mRecognizer = mRecognizerBuilder.build();

                RemoteRecognizer recognizer = (RemoteRecognizer) mRecognizer;

                int oldStatus = mStatus;
                // mStatus is written before the listener and the latch are notified. A listener or
                // a waiting start therefore already sees the final isInit value.
                recognizer.init(new InitListener() {
                    @Override
                    public void onError(SpeechError speechError) {
                        mStatus = STATUS_UNINIT;
                        mInitListener.onError(speechError);
                        mStartLatch.countDown();
                    }

                    @Override
                    public void onSuccess() {
                        mStatus = STATUS_INITED;
                        mInitListener.onSuccess();
                        mStartLatch.countDown();
                    }
                });

                LogUtil.i(TAG, "init end status " + mStatus + " oldStatus " + oldStatus);
            }

        });
    }

    /**
     * Two phases. A failing initSession reports an error and leaves mStatus as it was. Success
     * sets INITING and releases the latch at once, so a waiting start proceeds while initEngine
     * runs. After initEngine, the status becomes INITED or UNINIT.
     */
    private void initLocalRecognizer(final Bundle bundle){
        mStartLatch = new CountDownLatch(1);
        AsyncExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("Init-Thread");

                if (mStatus == STATUS_INITED) {
                    LogUtil.i(TAG, "already init success");
                    mRecognizerBuilder.setBundle(bundle);

                    mInitListener.onSuccess();
                    mStartLatch.countDown();
                    return;
                } else if (mStatus != STATUS_DESTROYED && mStatus != STATUS_UNINIT) {
                    // 正在初始化中, 此时不需要再初始化一次
                    LogUtil.w(TAG, "status " + mStatus + " ，nothing to do waiting for callback2");
                    return;
                }

                mRecognizerBuilder = new Builder().setEngine(ASREngine.this).setBundle(bundle)
                        .setLooper(ModuleManager.getInstance().workLooper());
                mRecognizer = mRecognizerBuilder.build();

                SpeechRecognizer recognizer = (SpeechRecognizer) mRecognizer;

                int ret = recognizer.initSession(bundle);
                // The latch is counted down here too, so a waiting doStart stops waiting at once,
                // finds isInit false and reports 30001.
                if(ret != 0){
                    mInitListener.onError(new SpeechError(ret));
                    mStartLatch.countDown();
                    return;
                }

                int oldStatus = mStatus;
                mStatus = STATUS_INITING;
                // Released before initEngine on purpose. Because isInit accepts INITING, a queued
                // start goes ahead without waiting for the engine to load.
                mStartLatch.countDown();

                ret = recognizer.initEngine();

                // The status is set before the callback so the listener sees the final state. On
                // failure mRecognizer stays assigned while the status returns to UNINIT.
                mStatus = ret == 0 ? STATUS_INITED : STATUS_UNINIT;


                if (ret != 0) {
                    mInitListener.onError(new SpeechError(ret));
                } else {
                    mInitListener.onSuccess();
                }

                LogUtil.i(TAG, "init result code " + ret + " status " + mStatus + " oldStatus " + oldStatus);
            }

        });
    }

    /**
     * 是否初始化成功
     * <p>
     *
     * @return 是否是初始化成功
     */
    @Override
    public boolean isInit() {
        // True during INITING as well, so feedAudioData, doAction and doStart accept calls while
        // initEngine is still running.
        return mStatus == STATUS_INITED || mStatus == STATUS_INITING;
    }

    @Override
    public boolean isDestroy() {
        return mStatus == STATUS_DESTROYED;
    }

    /**
     * 是否正在录音和识别中
     *
     * @return 是否正在录音和识别中
     */
    @Override
    public boolean isListening() {
        // 正在录音和识别中返回true,其余为false
        if (mRecognizer != null) {
            // Delegates to the last recognizer built, whatever mStatus currently is.
            return mRecognizer.isListening();
        } else {
            return false;
        }
    }

    /**
     * 开始识别，调用此方法进行语音识别录音等。
     * 该方法不阻塞当前线程。
     * <p>
     *
     * @param bundle          识别用的参数
     * @param listener 识别回调接口
     */
    @Override
    public int start(Bundle bundle, IRecognizerProListener listener) {
        // Runs on the caller's thread and returns 0 on every path. Failures arrive only through
        // the listener.
        LogUtil.i(TAG, "start state | " + mStatus + " " + getId());
        SessionTracker.getInstance().track(0);
        // 记录监听类
        mRecognizerProListener = listener;

        if (!isWorkThreadAlive()) {
            // With no live work thread, for example when start is called before init, the error
            // and end callbacks are delivered synchronously on the caller's thread.
            callOnErrorEnd(30001);
            return 0;
        }

        EventTracker.getInstance().record(bundle, "asr_start");

        // 在Eventloop中添加识别操作的事件, 该事件不阻塞当前线程
        mAsrHandler.removeMessages(EVENT_START);
        // Removing a pending start first means only the latest bundle starts.
        // mRecognizerProListener already points at the latest listener.
        mAsrHandler.obtainMessage(EVENT_START, bundle).sendToTarget();

        return 0;
    }

    // 回调错误并结束
    private void callOnErrorEnd(int errorCode){
        // Always delivers an error and then an end, both carrying this engine's id. A missing
        // speech context yields a null Context.
        SpeechContext speechContext = ModuleManager.getInstance().getSpeechContext();
        ErrorEndNotifier errorEndNotifier = new ErrorEndNotifier(
                speechContext == null ? null : speechContext.getContext(), mRecognizerProListener);
        errorEndNotifier.onError(new SpeechError(errorCode), getId());
        errorEndNotifier.onEnd(getId());
    }

    /**
     * True only once init has created the Handler and the looper's thread is still running. Every
     * public command checks this before posting.
     */
    private boolean isWorkThreadAlive() {
        return mAsrHandler != null && mAsrHandler.getLooper() != null
                && mAsrHandler.getLooper().getThread() != null
                && mAsrHandler.getLooper().getThread().isAlive();
    }

    /**
     * Runs on the work thread. Example: a remote init is in flight, so the status is not usable
     * and the start waits on the latch. If onSuccess arrives within 3000 ms the recognizer starts;
     * after a timeout or onError, ret becomes 30001.
     */
    private void doStart(Bundle bundle) {
        int ret = 0;

        if (isInit()) {
            ret = mRecognizer.start(bundle, mRecognizerProListener);
        } else {
            // 如果没有被初始化成功，等待一段时间尝试开启识别
            CountDownLatch latch = mStartLatch;
            boolean result = false;
            // The latch is null when no init has reached recognizer setup, for example when the
            // bundle was null or the SDK was not initialized. In that case the start fails at once
            // without waiting.
            if (latch != null) {
                try {
                    result = latch.await(WAIT_PREPARE_TIMEOUT, TimeUnit.MILLISECONDS);
                    LogUtil.w(TAG, "waiting prepare result | " + result);
                } catch (InterruptedException e) {
                }
            }

            if (isInit()) {
                ret = mRecognizer.start(bundle, mRecognizerProListener);
            } else {
                ret = 30001;
            }
        }

        // With no pro listener registered, a failure is only logged.
        if (ret != 0) {
            if (mRecognizerProListener != null) {
                // As in callOnErrorEnd, a missing speech context gives a null Context.
                SpeechContext speechContext = ModuleManager.getInstance().getSpeechContext();
                ErrorEndNotifier notifier = new ErrorEndNotifier(
                        speechContext == null ? null : speechContext.getContext(), mRecognizerProListener);
                notifier.onError(new SpeechError(ret), getId());
                // Code 30211 produces only onError. Every other nonzero code produces onError
                // followed by onEnd.
                if(ret != 30211) {
                    notifier.onEnd(getId());
                }
            }
            LogUtil.w(TAG, "start error " + ret);
        }
    }

    /**
     * Adapts the id-carrying callbacks by dropping the id. Each call is a no-op while
     * mRecognizerListener is null.
     */
    private final IRecognizerProListener
            mRecognizerProListenerWrap = new IRecognizerProListener() {
        @Override
        public void onError(SpeechError error, int id) {
            if (mRecognizerListener != null) {
                mRecognizerListener.onError(error);
            }
        }

        @Override
        public void onEvent(int type, Bundle params, int id) {
            if (mRecognizerListener != null) {
                mRecognizerListener.onEvent(type, params);
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] pcmData, int id) {
            if (mRecognizerListener != null) {
                mRecognizerListener.onVolumeChanged(volume, pcmData);
            }
        }

        @Override
        public void onResult(int n, String results, int id) {
            if (mRecognizerListener != null) {
                mRecognizerListener.onResult(n, results);
            }
        }

        @Override
        public void onSpeechStart(int id) {
            if (mRecognizerListener != null) {
                mRecognizerListener.onSpeechStart();
            }
        }

        @Override
        public void onSpeechEnd(int id) {
            if (mRecognizerListener != null) {
                mRecognizerListener.onSpeechEnd();
            }
        }

        @Override
        public void onRecordStart(int id) {
            if (mRecognizerListener != null) {
                mRecognizerListener.onRecordStart();
            }
        }

        @Override
        public void onRecordEnd(int id) {
            if (mRecognizerListener != null) {
                mRecognizerListener.onRecordEnd();
            }
        }

        @Override
        public void onEnd(int id) {
            if (mRecognizerListener != null) {
                mRecognizerListener.onEnd();
            }
        }
    };

    /**
     * Sets the simple listener before calling the pro path. Even the synchronous dead-worker error
     * therefore reaches the simple listener through the shared wrapper.
     */
    public int start(Bundle param, IRecognizerListener listener) {
        // 记录监听类
        mRecognizerListener = listener;

        return start(param, mRecognizerProListenerWrap);
    }

    /**
     * 停止识别
     * <p>
     * 该方法不阻塞当前线程
     */
    @Override
    public void stop() {
        // Runs on the caller's thread and never blocks.
        LogUtil.i(TAG, "stop state | " + mStatus + " " + getId());
        if (!isWorkThreadAlive()) {
            return;
        }

        // 如果已经开始了一个识别
        if (mAsrHandler.hasMessages(EVENT_START)) {
            // 在start事件之后发送stop事件
            mAsrHandler.sendEmptyMessage(EVENT_STOP);
        } else if (!mAsrHandler.hasMessages(EVENT_CANCEL) && !mAsrHandler.hasMessages(EVENT_DESTROY)) {
            Message msg = Message.obtain();
            msg.what = EVENT_STOP;
            // Otherwise an older pending stop is replaced, and the new stop is sent only when no
            // cancel or destroy is already pending.
            mAsrHandler.removeMessages(EVENT_STOP);
            mAsrHandler.sendMessage(msg);
        } else {
            LogUtil.w(TAG, "has other action drop this action");
        }
    }

    /**
     * 取消识别
     * <p>
     * 该方法不阻塞当前线程
     */
    @Override
    public void cancel() {
        LogUtil.i(TAG, "cancel state | " + mStatus + " " + getId());
        if (!isWorkThreadAlive()) {
            return;
        }

        // 如果已经开始了一个识别
        if (mAsrHandler.hasMessages(EVENT_START)) {
            // 在start事件之后发送cancel事件
            mAsrHandler.sendEmptyMessage(EVENT_CANCEL);
        } else if (!mAsrHandler.hasMessages(EVENT_DESTROY)) {
            Message msg = Message.obtain();
            msg.what = EVENT_CANCEL;
            mAsrHandler.removeMessages(EVENT_STOP);
            mAsrHandler.removeMessages(EVENT_FEEDDATA);
            mAsrHandler.removeMessages(EVENT_ACTION);
            // Otherwise pending stop, feed and action messages are discarded and the cancel jumps
            // ahead of everything else queued. Audio queued before the cancel is therefore never
            // fed.
            mAsrHandler.sendMessageAtFrontOfQueue(msg);
        } else {
            LogUtil.w(TAG, "has other action drop this action");
        }
    }

    /**
     * 释放识别资源
     * <p>
     * 该方法不阻塞当前线程
     */
    @Override
    public void destroy() {
        LogUtil.i(TAG, "destroy state | " + mStatus + " " + getId());
        // Clears the whole queue, including pending init, start and posted hotword runnables, and
        // puts the destroy first. Unregistering happens even when the worker is dead.
        if (isWorkThreadAlive()) {
            Message msg = Message.obtain();
            msg.what = EVENT_DESTROY;
            mAsrHandler.removeCallbacksAndMessages(null);
            mAsrHandler.sendMessageAtFrontOfQueue(msg);
        }

        EngineRegistry.getInstance().unregister(this);
    }

    /**
     * The status is checked on the executor thread that runs init, so any init queued before has
     * ended. In UNINIT it releases a recognizer left by a finished, failed init.
     */
    private void doDestroy() {

        AsyncExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 只有初始化完成后才销毁识别器
                if (mStatus == STATUS_INITED || (mStatus == STATUS_UNINIT && mRecognizer != null
                        && mStartLatch != null && mStartLatch.getCount() == 0)) {
                    // DESTROYED is written before the recognizer is destroyed, so isInit turns
                    // false at once. During INITING this block does nothing and the status is left
                    // unchanged.
                    mStatus = STATUS_DESTROYED;
                    if (mRecognizer != null) {
                        mRecognizer.destroy();
                    }

                }
            }
        });
    }

    @Override
    public void updateHotWord(final Bundle param, final IUpdateHotWordListener listener){
        // A status other than UNINIT or DESTROYED is reachable only after init has created
        // mAsrHandler. Posting at the front runs the update ahead of queued audio and actions.
        if(mStatus != STATUS_UNINIT && mStatus != STATUS_DESTROYED) {
            EventTracker.getInstance().record(param, "asr_start");
            mAsrHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    if (mRecognizer != null) {
                        mRecognizer.updateHotWord(param, listener);
                    }
                }
            });
        }
    }

    /**
     * 执行指定的操作
     * @param action 操作类型
     * @param bundle 不同的操作所携带的不同的参数
     */
    @Override
    public void doAction(final int action, final Bundle bundle) {
        // Dropped silently when the engine is not usable or the worker is dead. Actions are not
        // deduplicated and run in order with queued feed data.
        if(isInit() && isWorkThreadAlive()) {
            Message.obtain(mAsrHandler, EVENT_ACTION, action, 0, bundle).sendToTarget();;
        }
    }

    @Override
    public void feedAudioData(byte[] data, int size) {
        if (isInit() && isWorkThreadAlive()) {
            // The array itself is queued, not a copy. Changes the caller makes before the work
            // thread handles the message are seen by the recognizer.
            Message.obtain(mAsrHandler, EVENT_FEEDDATA, size, 0, data).sendToTarget();
        }
    }
}
