/*
 * Mutable configuration holder filled by setters before the SDK starts: the Android Context,
 * device and app identity strings, VAD mode, a base file directory, a debug flag and three long
 * timing values. VivoAsrSpeechCore.init reads most of these once and copies them into its own
 * static fields. Changes made to this object after that first successful init are not seen there.
 * A null Context makes that init fail with 20101.
 */
package com.vivo.speechsdk.core.portinglayer.context;

import android.content.Context;

public class SpeechContext {

    /**
     * Must be non-null for VivoAsrSpeechCore.init to succeed; otherwise init returns 20101 and
     * copies none of the other fields.
     */
    public Context context;

    /*Vaid参数ASR一级厂商鉴权参数*/
    public String vaid;

    /*user-id时从asr获取到的唯一id*/
    public String userId;

    /*model设备型号*/
    public String model;

    /*sysVer模块系统版本号*/
    public String sysVer;

    /*模块应用版本号*/
    public String appVer;

    /*product设备名*/
    public String product;

    /*androidVer安卓版本号*/
    public String androidVer;

    /*包名*/
    public String pkg;

    /*bizName业务名*/
    public String bizName;

    /**
     * Copied as-is into VivoAsrSpeechCore.vadMode during init.
     */
    public String vadMode;

    /**
     * VivoAsrSpeechCore.init appends "asr" and a separator directly, so this should end with a
     * separator: "/data/files/" gives "/data/files/asr/", while "/data/files" gives
     * "/data/filesasr/".
     */
    public String baseFileDir;

    /*调试开关*/
    public boolean debugEnable = false;

    public long intervalTime;

    /**
     * Read by VivoAsrSpeechCore.init: 0 turns the HTTP connection pool off, and any other value
     * turns it on and is passed on as the keep time.
     */
    public long connPoolKeepTime;

    public long connTimeOut;

    public String getAndroidVer() {
        return androidVer;
    }

    public String getAppVer() {
        return appVer;
    }

    public String getBaseFileDir() {
        return baseFileDir;
    }

    public String getBizName() {
        return bizName;
    }

    public long getConnPoolKeepTime() {
        return connPoolKeepTime;
    }

    public long getConnTimeOut() {
        return connTimeOut;
    }

    public Context getContext() {
        return context;
    }

    public long getIntervalTime() {
        return intervalTime;
    }

    public String getModel() {
        return model;
    }

    public String getPkg() {
        return pkg;
    }

    public String getProduct() {
        return product;
    }

    public String getSysVer() {
        return sysVer;
    }

    public String getUserId() {
        return userId;
    }

    public String getVadMode() {
        return vadMode;
    }

    public String getVaid() {
        return vaid;
    }

    public boolean isDebugEnable() {
        return debugEnable;
    }

    /**
     * 设置安卓版本
     */
    public void setAndroidVer(String androidVer) {
        this.androidVer = androidVer;
    }

    /**
     * 设置模块应用版本号
     */
    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    /**
     * 设置SDK文件存储的根目录
     */
    public void setBaseFileDir(String baseFileDir) {
        this.baseFileDir = baseFileDir;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    /**
     * 设置http长连接时间
     */
    public void setConnPoolKeepTime(long connPoolKeepTime) {
        // Leaving this at 0 disables connection pooling when the SDK initializes.
        this.connPoolKeepTime = connPoolKeepTime;
    }

    /**
     * 设置http连接超时时间
     */
    public void setConnTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
    }

    /**
     * 设置全局 application Context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setDebugEnable(boolean debugEnable) {
        this.debugEnable = debugEnable;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    /**
     * 设置设备型号
     */
    public void setModel(String model) {
        this.model = model;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    /**
     * 设置设备名
     */
    public void setProduct(String product) {
        this.product = product;
    }

    /**
     * 设置系统版本号
     */
    public void setSysVer(String sysVer) {
        this.sysVer = sysVer;
    }

    /**
     * 设置userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 设置vad模式
     */
    public void setVadMode(String vadMode) {
        this.vadMode = vadMode;
    }

    /**
     * 设置厂商鉴权码
     */
    public void setVaid(String vaid) {
        this.vaid = vaid;
    }
}
