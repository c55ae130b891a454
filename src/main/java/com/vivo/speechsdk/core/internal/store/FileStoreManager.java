/*
 * Builds timestamp file names for the media suffixes and trims a store's folder so only the newest
 * files up to a size cap remain. sortFile runs the trimming on the shared thread pool. It uses the
 * sortingInProgress flag so that a request made while a trim is running is skipped.
 */
package com.vivo.speechsdk.core.internal.store;

import android.text.TextUtils;

import com.vivo.speechsdk.base.thread.DefaultThreadCachePool;
import com.vivo.speechsdk.base.utils.LogUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

/**
 * Description :媒体文件管理类
 */
public class FileStoreManager {

    private static final String TAG = "FileStoreManager";

    public static final String WAV_SUFFIX = ".wav";
    public static final String PCM_SUFFIX = ".pcm";
    public static final String OPUS_SUFFIX = ".opus";

    /**
     * Selects the folder size cap in sortFile: 1 GiB while true, which is the default, and 50 MiB
     * after setDebug(false).
     */
    public static boolean debugMode = true;

    public static volatile boolean sortingInProgress;

    /**
     * 生成一个以当前时间命名的文件名
     *
     * @param suffix 文件名后缀
     * @return 文件名
     */
    public static String getRandomFileName(String suffix) {
        // Second-level resolution means two calls in the same second return the same name.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        Date date = new Date();
        String fileName = formatter.format(date);
        return fileName + suffix;
    }

    /**
     * 生成一个opus文件名
     *
     * @return opus文件名
     */
    public static String getRandomOpusFileName() {
        return getRandomFileName(OPUS_SUFFIX);
    }

    /**
     * 生成一个pcm文件名
     *
     * @return pcm文件名
     */
    public static String getRandomPcmFileName() {
        return getRandomFileName(PCM_SUFFIX);
    }

    /**
     * 生成一个wav文件名
     *
     * @return wav文件名
     */
    public static String getRandomWavFileName() {
        return getRandomFileName(WAV_SUFFIX);
    }

    /**
     * 设置模式
     */
    public static void setDebug(boolean debug) {
        debugMode = debug;
    }

    /**
     * 对文件进行排序，保证最新录制的文件保留，防止文件目录爆炸式增长
     */
    public static void sortFile(IFileStore store) {
        // Does nothing for a null store or one whose folder cannot be derived.
        if (store != null && !TextUtils.isEmpty(store.getStoreFolder())) {
            sortFile(store.getStoreFolder());
        }
    }

    /**
     * 对文件进行排序，保证最新录制的文件保留，防止文件目录爆炸式增长
     */
    public static void sortFile(final String path) {
        if (TextUtils.isEmpty(path) || sortingInProgress) {
            return;
        }

        // Set before the task starts and cleared on each exit path of the task, so later calls are
        // skipped until it finishes.
        sortingInProgress = true;

        DefaultThreadCachePool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                File dir = new File(path);
                if (!dir.isDirectory()) {
                    sortingInProgress = false;
                    return;
                }
                String[] names = dir.list();
                if (names == null || names.length == 0) {
                    sortingInProgress = false;
                    return;
                }

                // Timestamp names sort newest first in reverse order, so the newest files count
                // toward the cap first.
                Arrays.sort(names, Collections.<String>reverseOrder());

                boolean canDel = false;
                long fileSize = 0;
                for (String name : names) {
                    File file = new File(dir.getAbsolutePath() + File.separator + name);
                    if (!canDel) {
                        fileSize += file.length();
                        long maxFileSize = debugMode ? 1024 * 1024 * 1024 : 50 * 1024 * 1024;

                        // Once the running total passes the cap, this file and every older one are
                        // deleted. For example, with a 50 MiB cap and newest sizes of 30, 30 and
                        // 10 MiB, the second file reaches 60 MiB, so it and the 10 MiB file are
                        // removed.
                        if (fileSize > maxFileSize) {
                            canDel = true;
                        }
                    }
                    if (canDel) {
                        file.delete();
                        LogUtil.e(TAG, "delete file: " + name);
                    }
                }
                sortingInProgress = false;
            }
        });
    }
}
