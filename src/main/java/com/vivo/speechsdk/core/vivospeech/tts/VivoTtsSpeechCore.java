/*
 * Keeps process-wide device and app details, copied from a SpeechContext, in static fields, and
 * configures the shared websocket connection pool. init does its work only once: it rejects a
 * missing context with 20101, copies the fields, configures the pool, derives the cache root and
 * finally sets the flag that VivoTtsEngine.init checks. The getters return the stored values, and
 * the cache-directory getters build paths under that root.
 */
package com.vivo.speechsdk.core.vivospeech.tts;

import android.content.Context;

import com.vivo.speechsdk.base.utils.LogUtil;
import com.vivo.speechsdk.core.portinglayer.context.SpeechContext;
import com.vivo.speechsdk.core.vivospeech.net.OkHttpWsUtils;

import java.io.File;

public final class VivoTtsSpeechCore {

    public static Context context;
    public static String vaid = "";
    public static String userId = "";
    public static String model = "";
    public static String sysVer = "";
    public static String appVer = "";
    public static String product = "";
    /**
     * Unlike the neighbouring fields, anVer and SDK_LOG_DIR start as null rather than "".
     */
    public static String anVer;
    public static String pkg = "";
    public static String SDK_LOG_DIR;

    /**
     * volatile, so isInit on another thread sees the value written at the end of init.
     */
    public static volatile boolean initialized;

    public static int init(SpeechContext sc) {
        if (initialized) {
            return 0;
        }
        if (sc == null || sc.getContext() == null) {
            return 20101;
        }
        context = sc.getContext();
        vaid = sc.getVaid();
        model = sc.getModel();
        sysVer = sc.getSysVer();
        appVer = sc.getAppVer();
        product = sc.getProduct();
        anVer = sc.getAndroidVer();
        pkg = sc.getPkg();
        userId = sc.getUserId();

        // 连接池保活时间，0为不开启连接池
        long keepTime = sc.getConnPoolKeepTime();
        // Only 0 disables the pool; any other value, negative included, enables it with that keep
        // time.
        if (keepTime != 0) {
            OkHttpWsUtils.getInstance().setConnPoolEnable(true);
            OkHttpWsUtils.getInstance().setConnPoolConnKeepTime(keepTime);
        } else {
            OkHttpWsUtils.getInstance().setConnPoolEnable(false);
            OkHttpWsUtils.getInstance().setConnPoolConnKeepTime(keepTime);
        }

        // Example: base dir "/data/files/" gives "/data/files/tts/". No separator is inserted
        // before "tts", so the base dir must end with one.
        SDK_LOG_DIR = new StringBuilder(sc.getBaseFileDir()).append("tts").append(File.separator).toString();
        // Set last, so isInit becomes true only after every field above is filled.
        initialized = true;
        LogUtil.d("VivoTtsSpeechCore", "VivoTtsSpeechCore 初始化成功");
        return 0;
    }

    public static Context getContext() {
        return context;
    }


    public static int getVersionCode() {
        return 1121;
    }

    public static String getVersionName() {
        return "1.1.2.1";
    }

    public static String getVaid() {
        return vaid;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getModel() {
        return model;
    }

    public static String getSysVer() {
        return sysVer;
    }

    public static String getAppVer() {
        return appVer;
    }

    public static String getProduct() {
        return product;
    }

    public static String getAnVer() {
        return anVer;
    }

    public static String getPkg() {
        return pkg;
    }

    /**
     * 音频文件缓存目录
     */
    public static String getAudioFileCacheDir() {
        // Call after init: before it, SDK_LOG_DIR is null and this returns "nullaudio". With root
        // "/data/files/tts/" it returns "/data/files/tts/audio", with no trailing separator.
        return SDK_LOG_DIR + "audio";
    }


    /**
     * 获取SDK的PCM文件缓存路径
     */
    public static String getPcmFileCacheDir() {
        return SDK_LOG_DIR + "pcm";
    }

    /**
     * 获取SDK的预下游PCM文件缓存路径
     */
    public static String getPrePcmFileCacheDir() {
        return SDK_LOG_DIR + "pre_pcm";
    }

    public static boolean isInit() {
        return initialized;
    }
}
