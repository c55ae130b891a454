/*
 * Process-wide static holder for ASR settings, copied once from a SpeechContext by init, together
 * with file paths derived from the base directory and a shared thread pool. The volatile
 * initialized flag guards init: after the first successful call, later calls return 0 without
 * reading their SpeechContext. The path getters append onto SDK_LOG_DIR, which is null before
 * init, so calling them early gives strings such as "nullopus". init also switches the
 * OkHttpWsUtils connection pool on or off.
 */
package com.vivo.speechsdk.core.vivospeech.asr;

import android.content.Context;

import com.vivo.speechsdk.base.thread.DefaultThreadCachePool;
import com.vivo.speechsdk.base.utils.LogUtil;
import com.vivo.speechsdk.core.portinglayer.context.SpeechContext;
import com.vivo.speechsdk.core.vivospeech.net.OkHttpWsUtils;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Asr实现SpeechEngine所需信息
 */
public final class VivoAsrSpeechCore {

    public static volatile ThreadPoolExecutor threadPoolExecutor = DefaultThreadCachePool.getInstance();

    /*****************业务上下文******************/
    public static Context appContext;

    // SDK 日志 ASR目录
    public static String SDK_LOG_DIR;

    /**
     * Set only at the end of a successful init; nothing here clears it.
     */
    public static volatile boolean initialized = false;

    public static boolean debugEnable;

    public static String vaid = "";

    public static String userId = "";

    public static String model = "";

    public static String sysVer = "";

    public static String appVer = "";

    public static String product = "";

    /**
     * Unlike the neighbouring strings, this starts as null rather than "" until init copies the
     * Android version.
     */
    public static String anVer;

    public static String pkg = "";

    public static String businessName = "";

    public static String vadMode = "";

    public static String getAnVer() {
        return anVer;
    }

    public static String getAppVer() {
        return appVer;
    }

    public static String getBusinessName() {
        return businessName;
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * 手机型号
     */
    public static String getModel() {
        return model;
    }

    /**
     * opus压缩文件存储路径
     */
    public static String getOpusFileCacheDir() {
        // With a base directory of "/data/files/" this gives "/data/files/asr/opus"; no trailing
        // separator is added.
        return SDK_LOG_DIR + "opus";
    }

    /**
     * pcm存储路径
     */
    public static String getPcmFileCacheDir() {
        return SDK_LOG_DIR + "pcm";
    }

    /**
     * 包名app
     */
    public static String getPkg() {
        return pkg;
    }

    /**
     * 获取手机名
     */
    public static String getProduct() {
        return product;
    }

    /**
     * sdk日志路径
     */
    public static String getSdkLogDir() {
        return SDK_LOG_DIR + "log";
    }

    public static String getSysVer() {
        return sysVer;
    }

    public static ThreadPoolExecutor getThreadPoolExecutor() {
        return threadPoolExecutor;
    }

    /**
     * 用户id，自己的系统userId
     */
    public static String getUserId() {
        return userId;
    }

    public static String getVadAudioInputDir() {
        return SDK_LOG_DIR + "vadInput";
    }

    public static String getVadAudioOutputDir() {
        return SDK_LOG_DIR + "vad";
    }

    public static String getVadMode() {
        return vadMode;
    }

    /******************** 标签系统信息 *****************/

    /**
     * vaid App鉴权码
     */
    public static String getVaid() {
        return vaid;
    }

    public static int getVersionCode() {
        // Hard-coded; its digits match those of getVersionName.
        return 4131;
    }

    public static String getVersionName() {
        return "4.1.3.1";
    }

    /**
     * 识别日志文件
     */
    public static String getVivoAsrLogFile() {
        return SDK_LOG_DIR + "vivo.txt";
    }

    /**
     * SDK初始化，获取config
     */
    public static int init(SpeechContext context) {
        // Repeat calls succeed without change, so settings from a second SpeechContext are
        // ignored.
        if (initialized) {
            return 0;
        }
        // A null SpeechContext or Android Context returns 20101 and leaves every static and the
        // flag untouched, so a later call can still succeed.
        if (context != null && context.getContext() != null) {
            appContext = context.getContext();

            /*获取asr一级厂商的vaid码*/
            vaid = context.getVaid();

            model = context.getModel();

            sysVer = context.getSysVer();

            appVer = context.getAppVer();

            product = context.getProduct();

            anVer = context.getAndroidVer();

            pkg = context.getPkg();

            businessName = context.getBizName();

            userId = context.getUserId();

            //设置vad类型
            vadMode = context.getVadMode();

            //调试开关
            debugEnable = context.isDebugEnable();

            long keepTime = context.getConnPoolKeepTime();

            // Both branches pass keepTime on; only the enable flag differs, and 0 is the sole
            // value that disables pooling.
            if (keepTime != 0) {
                OkHttpWsUtils.getInstance().setConnPoolEnable(true);
                OkHttpWsUtils.getInstance().setConnPoolConnKeepTime(keepTime);
            } else {
                OkHttpWsUtils.getInstance().setConnPoolEnable(false);
                OkHttpWsUtils.getInstance().setConnPoolConnKeepTime(keepTime);
            }

            //SDK 日志路径
            SDK_LOG_DIR = context.getBaseFileDir() + "asr" + File.separator;

            //设置全局初始化成功标记
            initialized = true;

            // initialized is written after every field is copied, so a thread that reads it as
            // true through the volatile also sees those values.
            LogUtil.d("VivoAsrSpeechCore", "VivoSpeechCore 初始化成功");
            return 0;
        } else {
            return 20101;
        }
    }

    public static boolean isDebugEnable() {
        return debugEnable;
    }

    /**
     * 判断是否已经初始化
     */
    public static boolean isInit() {
        return initialized;
    }
}
