/*
 * Saves VAD input audio for debugging, one file at a time. Event 1 appends byte[] chunks to a
 * writer opened on the first chunk, and event 2 closes it so the next chunk starts a new file. The
 * writer lives in this object, not on a session, and both events are ignored unless enabled.
 */
package com.vivo.speechsdk.module.session.debug;

import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.speechsdk.common.utils.PathUtil;
import com.vivo.speechsdk.core.file.BaseFileWriter;
import com.vivo.speechsdk.core.file.FileUtil;
import com.vivo.speechsdk.core.file.PcmFileWriter;
import com.vivo.speechsdk.core.file.WavFileWriter;

import java.io.File;

public class VadDebugWriter {

    private static final String TAG = "VADDebugMode";

    private String saveDir;
    private boolean enabled;
    /**
     * Open file for the current stretch of audio, or null between event 2 and the next event 1
     * chunk.
     */
    private BaseFileWriter writer;

    public VadDebugWriter(String rootDir, boolean enabled) {
        saveDir = rootDir;
        this.enabled = enabled;
    }

    public void onEvent(int event, int arg1, int arg2, Object obj, Bundle params) {
        if (enabled && event == 1) {
            if (obj != null) {
                byte[] bytes = (byte[]) obj;
                if (writer == null) {
                    String fileName = FileUtil.createFileName("");
                    if (params != null) {
                        String fmt = params.getString("key_save_audio_format", "");
                        // Tests whether fmt is a substring of ".wav", so "wav" or ".wav" select
                        // WAV while "pcm" falls to raw PCM; the empty check is needed because ""
                        // is a substring of every string.
                        if (!TextUtils.isEmpty(fmt) && ".wav".contains(fmt)) {
                            String dirPath = PathUtil.getPath(saveDir, "vad", "wav");
                            FileUtil.createDir(dirPath);
                            // The header is 16-bit mono at key_sample_rate, or 16000 when that key
                            // is absent.
                            int sampleRate = params.getInt("key_sample_rate", 16000);
                            WavFileWriter.Format sAudioFormat = new WavFileWriter.Format.Builder()
                                    .setBitsPerSample(16)
                                    .setChannelCount(1) // 这里是固定值
                                    .setSampleRate(sampleRate)
                                    .build();
                            writer = new WavFileWriter(new StringBuilder(dirPath)
                                    .append(File.separator).append(fileName).append(".wav").toString(), false, sAudioFormat);
                        } else {
                            String dirPath = PathUtil.getPath(saveDir, "vad", "pcm");
                            FileUtil.createDir(dirPath);
                            writer = new PcmFileWriter(new StringBuilder(dirPath)
                                    .append(File.separator).append(fileName).append(".pcm").toString(), false);
                        }
                    } else {
                        String dirPath = PathUtil.getPath(saveDir, "vad", "pcm");
                        FileUtil.createDir(dirPath);
                        writer = new PcmFileWriter(new StringBuilder(dirPath)
                                .append(File.separator).append(fileName).append(".pcm").toString(), false);
                    }
                }
                writer.write(bytes, 0, bytes.length);
            }
        }

        if (enabled && event == 2) {
            closeWriter();
        }
    }

    /**
     * Can also be called directly; nulling the writer makes the next event 1 chunk open a new
     * file.
     */
    public void closeWriter() {
        if (writer != null) {
            writer.close(false);
            writer = null;
        }
    }
}
