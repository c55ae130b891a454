/*
 * Wraps the vendor SpeechSdk in a lazily created process-wide singleton that tracks init state and
 * passes init results on to registered listeners. initSpeechSdk marks the state INITIALIZING,
 * builds SdkParams from SpeechSdkParams and hands over a callback that sets INITIALIZED or
 * UNINITIALIZED before notifying each non-null listener in the HashSet. hasInit can also raise the
 * state to INITIALIZED when the SDK says it is already set up. destorySDK clears the singleton, so
 * the next getInstance builds a new object starting at UNINITIALIZED with an empty listener set. A
 * listener registered after the callback has run does not get the result replayed.
 */
package com.vivo.accessibility.asr;

import android.app.Application;
import android.os.Build;

import com.vivo.accessibility.asr.utils.LogUtil;
import com.vivo.accessibility.asr.utils.SpeechSdkParams;
import com.vivo.speechsdk.application.SpeechSdk;
import com.vivo.speechsdk.core.portinglayer.service.IInitializeListener;

import java.util.HashSet;
import java.util.Set;

public class VoiceSpeechSdk {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    public static volatile VoiceSpeechSdk instance;

    public SdkStatus.SpeechSDKStatus sdkStatus = null;

    public Set<ISpeechSdkInitListener> listeners = null;

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both passed the outer check from each creating one.
     */
    public static VoiceSpeechSdk getInstance(){
        if (instance == null){
            synchronized (VoiceSpeechSdk.class){
                if (instance == null){
                    instance = new VoiceSpeechSdk();
                }
            }
        }

        return instance;
    }

    public VoiceSpeechSdk(){
        sdkStatus = new SdkStatus.SpeechSDKStatus();
        listeners = new HashSet<>();
    }

    /**
     * 设置sdk初始化状态
     * */
    public final void setSdkInitStatus(int inputStatus){
        // After destorySDK, sdkStatus is null, so the call does nothing.
        if (sdkStatus != null){
            sdkStatus.setSpeechSdkInitStatus(inputStatus);
        }
    }

    /**
     *
     * 销毁sdk
     * */
    public void destorySDK(){
        // After this, listeners and sdkStatus are null on the old instance; registListener becomes
        // a no-op and getSpeechStatus reports UNINITIALIZED. An init callback still pending would
        // find a null listeners set and skip notifying.
        SpeechSdk.destroy();
        listeners.clear();
        listeners = null;
        sdkStatus = null;
        instance = null;
    }

    /**
     *
     * 获取SDK初始化状态
     * */
    public int getSpeechStatus(){
        if (sdkStatus != null){
            return sdkStatus.getSpeechSdkInitStatus();
        }
        return SdkStatus.UNINITIALIZED;
    }

    /**
     * 是否初始化SDK
     * */
    public boolean hasInit(){
        // Asks the SDK itself rather than the cached state, and only ever raises the state: a
        // false result leaves it as it was.
        boolean hasInit = SpeechSdk.hasInit();
        if (hasInit){
            setSdkInitStatus(SdkStatus.INITIALIZED);
        }
        return hasInit;
    }

    /**
     *
     *初始化sdk
     * @param application 初始化上下文
     * @param params sdk所需要参数集合
     * */
    public void initSpeechSdk(Application application, final SpeechSdkParams params){
        // Set before SpeechSdk.init, so getSpeechStatus reads INITIALIZING until one of the two
        // callbacks runs.
        setSdkInitStatus(SdkStatus.INITIALIZING);
        //初始化speechSdk
        SpeechSdk.init(application, new SpeechSdk.SdkParams.Builder().withVaid(params.vaid).withImei(params.identity)
                        .withModel(params.property).withSysVer(params.productVersion).withAppVer(params.versionCode).withProduct(params.productName).withAnVer(Build.VERSION.RELEASE)
                        .withNetEnable(params.isNetEnable).withLogValue(LogUtil.DEBUG ? android.util.Log.DEBUG : android.util.Log.ASSERT).withEngineMode(1).withDebugEnable(LogUtil.DEBUG && LogUtil.ISROOT).withPkg(params.pkgName).withConnPoolKeepTime(params.connPoolKeepTime).withIntervalTime(params.intervalTime)
                        .build(),
                new IInitializeListener() {
                    @Override
                    public void onInitSuccess() {
                        // The state is updated before listeners are called, so a listener that
                        // queries getSpeechStatus already sees INITIALIZED.
                        setSdkInitStatus(SdkStatus.INITIALIZED);

                        if (listeners == null){
                            return;
                        }
                        for (ISpeechSdkInitListener listener: listeners ){
                            if (listener != null){
                                listener.onInitSuccess();
                            }
                        }
                    }

                    @Override
                    public void onInitFailed(int code, String desc) {
                        // A failed init puts the state back to UNINITIALIZED (0), the same value
                        // as before any init.
                        setSdkInitStatus(SdkStatus.UNINITIALIZED);
                        if (listeners == null){
                            return;
                        }

                        for (ISpeechSdkInitListener listener: listeners ){

                            if (listener != null){
                                listener.onInitFailed(code, desc);
                            }
                        }
                    }
                });
    }

    /**
     *
     * 注册SpeechSdk初始化监听
     * */
    public void registListener(ISpeechSdkInitListener listener){

        // Because listeners is a HashSet, adding the same listener twice keeps one entry and
        // notifies it once.
        if (listener != null){
            if (listeners != null){
                listeners.add(listener);
            }
        }
    }

    /**
     * 移除SpeechSdk初始化监听
     * */
    public void removeListener(ISpeechSdkInitListener listener){

        if (listener != null){
            // A listener that was never added is ignored.
            if (listeners != null && listeners.contains(listener)){
                listeners.remove(listener);
            }
        }
    }

    /**
     *
     * 设置sdk网络使用
     * */
    public void setSpeechSdkNet(boolean enable){
        // Passed straight to the SDK; the cached init state is not touched.
        SpeechSdk.setNetEnable(enable);
    }
}
