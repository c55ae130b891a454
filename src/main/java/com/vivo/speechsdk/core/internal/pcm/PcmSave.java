/*
 * Records raw audio buffers to a timestamp-named file while the device log switch is on, and trims
 * the folder afterwards. getPcmSaveListener hands out a callback: onStart opens the file, onBuffer
 * appends bytes and onEnd closes it, all through the shared outputStream field, so callers must
 * invoke them in that order. When recording ends, a pooled background task keeps the newest files
 * up to a size cap and deletes the rest.
 */
package com.vivo.speechsdk.core.internal.pcm;

import com.vivo.speechsdk.base.thread.DefaultThreadCachePool;
import com.vivo.speechsdk.base.utils.BbklogReceiver;
import com.vivo.speechsdk.base.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

public class PcmSave {
    private static final String TAG = "PcmSave";
    /**
     * Non-null only between a successful onStart and onEnd, and every listener returned by this
     * object shares it.
     */
    public FileOutputStream outputStream = null;
    public String saveDir;
    public String fileExtension;

    public PcmSave(String saveDir, String fileExtension) {
        this.saveDir = saveDir;
        this.fileExtension = fileExtension;
    }

    public IPcmSaveListener getPcmSaveListener() {
        return new IPcmSaveListener() {
            @Override
            public void onBuffer(byte[] buf, int length) {
                // Buffers that arrive while no file is open are dropped without notice, for
                // example when the log switch was off at start.
                if (outputStream != null) {
                    LogUtil.v(TAG, "onBuffer length =" + length);
                    try {
                        outputStream.write(buf, 0, length);
                    } catch (IOException e) {
                        LogUtil.e(TAG, "write exception", e);
                    }
                }
            }

            @Override
            public void onStart() {
                if (BbklogReceiver.getInstance().isBbklogOn()) {
                    try {
                        File fileDir = new File(saveDir);
                        if (!fileDir.exists()) {
                            fileDir.mkdirs();
                        }
                        // Names have one-second resolution, so two sessions started in the same
                        // second map to the same file and the second truncates the first.
                        SimpleDateFormat formatter = new SimpleDateFormat(
                                "yyyy_MM_dd_HH_mm_ss");
                        Date date = new Date();
                        String fileName = formatter.format(date);
                        File pcmFile = new File(
                                fileDir.getAbsolutePath() + File.separator + fileName
                                        + "." + fileExtension);
                        outputStream = new FileOutputStream(pcmFile);
                        LogUtil.i(TAG, "onStart fileDir =" + fileDir.getAbsolutePath() + " pcmFile=" + pcmFile.getAbsolutePath());
                    } catch (FileNotFoundException e) {
                        LogUtil.e(TAG, "onStart exception", e);
                    }
                }
            }

            @Override
            public void onEnd() {
                if (outputStream != null) {
                    LogUtil.i(TAG, "pcm save onEnd");
                    try {
                        outputStream.close();
                        outputStream = null;
                    } catch (IOException e) {
                        LogUtil.e(TAG, "close exception", e);
                    }
                }
                // Cleanup runs on every onEnd, even when no file was opened in this session.
                DefaultThreadCachePool.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        File dir = new File(saveDir);
                        if (!dir.isDirectory()) {
                            return;
                        }
                        String[] names = dir.list();
                        if (names == null || names.length == 0) {
                            return;
                        }

                        // Names start with a yyyy_MM_dd_HH_mm_ss stamp, so reverse lexical order
                        // puts the newest file first.
                        Arrays.sort(names, Collections.<String>reverseOrder());

                        boolean canDel = false;
                        long fileSize = 0;
                        for (String name : names) {
                            File file = new File(dir.getAbsolutePath() + File.separator + name);
                            if (!canDel) {
                                fileSize += file.length();
                                // The cap is 1 GiB with private logging and 30 MiB otherwise.
                                long maxFileSize = LogUtil.isPrivateLog() ? 1024 * 1024 * 1024 : 30 * 1024 * 1024;

                                // The file that crosses the cap is deleted along with all older
                                // ones. For example, newest-first sizes of 20, 15 and 5 MiB
                                // against 30 MiB reach 35 MiB at the second file, so the 15 and 5
                                // MiB files go.
                                if (fileSize > maxFileSize) {
                                    canDel = true;
                                }
                            }
                            if (canDel) {
                                file.delete();
                                LogUtil.e(TAG, "delete file: " + name);
                            }
                        }
                    }
                });
            }
        };
    }
}
