/*
 * Shared voice-activity-detection facade. createEngine hands out one lazily created instance, and
 * init builds a VadHandler and marks it INITED. start, check, event and stop forward to the
 * handler only while INITED. All calls except the status queries are synchronized on the instance
 * and run on the caller's thread. After destroy, the DESTROYED status lets a later init build a
 * fresh handler.
 */
package com.vivo.speechsdk.asr.api;

import android.os.Bundle;

import com.vivo.speechsdk.api.IEngine;
import com.vivo.speechsdk.api.InitListener;
import com.vivo.speechsdk.api.SpeechError;
import com.vivo.speechsdk.api.SpeechSdk;
import com.vivo.speechsdk.common.module.ModuleManager;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.common.utils.StringUtils;
import com.vivo.speechsdk.recognition.VadHandler;
import com.vivo.speechsdk.hotword.InitListenerProxy;
import com.vivo.speechsdk.hotword.VadListenerProxy;

/**
 * 对外VAD引擎识别的类。
 * <p>
 * 在Engine引擎被初始化之后,可以通过start开启VAD检测, 然后使用check传递相关音频数据,
 * 然后在监听类中通过{@link IVadListener}获取相关信息, 使用完成后调用{@link IVad#destroy()} 销毁资源.
 */
public class VADEngine implements IEngine<InitListener>, IVad {
    private static final String TAG = "VADEngine";

    private static final int STATUS_UNINIT = 0;
    private static final int STATUS_INITED = 1;

    private static final int STATUS_DESTROYED = 2;

    /**
     * 实际的VAD操作的handle
     */
    private VadHandler mVadHandler;

    // 初始化监听对象
    private InitListenerProxy mInitListener;

    /**
     * Volatile because isInit and isDestroy read it without the lock that the other methods hold.
     */
    private volatile int mStatus = STATUS_UNINIT;

    /**
     * Created by createEngine on its first call and returned to every later caller.
     */
    private static VADEngine sEngine;

    public static VADEngine createEngine(){
        if(sEngine == null){
            synchronized (VADEngine.class){
                if(sEngine == null){
                    sEngine = new VADEngine();
                }
            }
        }
        return sEngine;
    }

    /**
     * 方案信息
     */
    @Override
    public String getVersion() {
        return null;
    }

    /**
     * 传入一段音频进行检测
     *
     * @param buffer 一段pcm音频
     */
    @Override
    public synchronized void check(byte[] buffer) {
        // Null buffers are ignored. Other buffers are dropped unless the engine is INITED.
        if(buffer == null){
            return;
        }
        if(mVadHandler != null && mStatus == STATUS_INITED){
            mVadHandler.check(buffer);
        }
    }

    /**
     * 释放对应的资源
     */
    @Override
    public synchronized void destroy() {
        // Acts only from INITED, so a second destroy, or a destroy before a successful init, does
        // nothing.
        if(mVadHandler != null && mStatus == STATUS_INITED) {
            mStatus = STATUS_DESTROYED;
            mVadHandler.destroy();
        }
    }

    @Override
    public synchronized void event(int type) {
        if(mVadHandler != null && mStatus == STATUS_INITED) {
           mVadHandler.event(type);
        }
    }

    /**
     * 开始识别，调用此方法继续后续的语音处理。
     * <p>
     *
     * @param param    识别用的参数
     * @param listener VAD回调接口
     */
    @Override
    public synchronized int start(Bundle param, IVadListener listener) {
        // Returns 30001 when the engine is not INITED; otherwise it returns the handler's own
        // start result.
        if(mVadHandler != null && mStatus == STATUS_INITED) {
            VadListenerProxy vadProxy = new VadListenerProxy(SpeechSdk.isInit() ?
                    ModuleManager.getInstance().getSpeechContext().getContext() : null);
            vadProxy.setListener(listener);
            return mVadHandler.start(param, listener);
        }
        return 30001;
    }

    /**
     * 停止VAD检测
     */
    @Override
    public synchronized void stop() {
        if(mVadHandler != null && mStatus == STATUS_INITED) {
            mVadHandler.stop();
        }
    }

    /**
     * 初始化vad引擎。
     */
    @Override
    public synchronized void init(Bundle bundle, InitListener initListener) {
        LogUtil.i(TAG, StringUtils.concat("VADEngine init SpeechSdk VERSION ", "5.2.2.34",
                " BUILD ", "250108_343496c1"));
        if (mInitListener == null) {
            mInitListener = new InitListenerProxy(
                    SpeechSdk.isInit() ? ModuleManager.getInstance().getSpeechContext().getContext()
                            : null);
        }

        // 设置监听类
        mInitListener.setListener(initListener);

        if(bundle == null){
            mInitListener.onError(new SpeechError(30003));
            return;
        }

        if(!SpeechSdk.isInit()){
            mInitListener.onError(new SpeechError(20002));
            return;
        }


        // A repeat init while INITED reports success without reading the new bundle. UNINIT or
        // DESTROYED builds a new handler.
        if(mStatus == STATUS_UNINIT || mStatus == STATUS_DESTROYED) {
            mVadHandler = new VadHandler();
            if(mVadHandler.init(bundle)){
                mStatus = STATUS_INITED;
                mInitListener.onSuccess();
            }else {
                // On a failed handler init the status is unchanged, so the other calls stay gated
                // off.
                mInitListener.onError(new SpeechError(11000));
                return;
            }
        }else {
            mInitListener.onSuccess();
        }
    }

    /**
     * 是否初始化成功
     * <p>
     *
     * @return 是否是初始化成功
     */
    @Override
    public boolean isInit() {
        return mStatus == STATUS_INITED;
    }

    /**
     * 是否被销毁
     * <p>
     *
     * @return 是否被销毁
     */
    @Override
    public boolean isDestroy() {
        return mStatus == STATUS_DESTROYED;
    }
}
