/*
 * Saves ASR session audio and results to files for debugging. Event 3 chunks are routed by arg1
 * into up to three writers stored on the AsrSession itself, each opened on its first chunk, so
 * each session gets its own files; the last session seen is remembered here. Event 6 appends a
 * result line for LASR sessions. Event 10 closes the audio writers, then either closes the LASR
 * text file or appends a summary line to asr.txt. Events 6 and 10 ignore enabled but act only on
 * the remembered session, which is only set while enabled.
 */
package com.vivo.speechsdk.module.session.debug;

import android.os.BaseBundle;
import android.text.TextUtils;

import com.vivo.speechsdk.common.utils.PathUtil;
import com.vivo.speechsdk.common.utils.StringUtils;
import com.vivo.speechsdk.core.file.DataWriter;
import com.vivo.speechsdk.core.file.FileUtil;
import com.vivo.speechsdk.core.file.PcmFileWriter;
import com.vivo.speechsdk.core.file.TextFileWriter;
import com.vivo.speechsdk.core.file.WavFileWriter;
import com.vivo.speechsdk.module.session.data.AsrSession;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AsrDebugWriter {
    private static final String TAG = "ASRDebugMode";

    private String saveDir;
    private boolean enabled;
    private AsrSession session;
    /**
     * Five fields: start time, end time, file name, sid and result text, the first four joined by
     * " ==> " and the last pair by ": ".
     */
    private static final String LINE_FORMAT = "%s ==> %s ==> %s ==> %s: %s";

    public AsrDebugWriter(String rootDir, boolean enabled) {
        saveDir = rootDir;
        this.enabled = enabled;
    }

    /**
     * For event 3, obj must be a byte[]; a null chunk or null session is skipped without
     * remembering the session.
     */
    public void onEvent(int event, int arg1, int arg2, Object obj, AsrSession session) {
        // asr
        if (enabled && event == 3) {
            if (obj != null && session != null) {
                this.session = session;
                byte[] bytes = (byte[]) obj;
                BaseBundle params = session.params;
                // Only this arg1 1 path applies key_save_audio_filename, so opus or vad files
                // opened before the first such chunk keep the session's earlier file name.
                if (arg1 == 1) {
                    if (session.audioWriter == null) {
                        if (params != null) {
                            String filename = params.getString("key_save_audio_filename");
                            if (!TextUtils.isEmpty(filename)) {
                                session.fileName = filename;
                            }
                            // Only the exact value "wav" selects WAV; any other or missing format,
                            // or absent params, falls back to a .pcm file.
                            String fmt = params.getString("key_save_audio_format", "");
                            if ("wav".equals(fmt)) {
                                String dirPath = PathUtil.getPath(saveDir, "asr", "wav");
                                FileUtil.createDir(dirPath);
                                int sampleRate = params.getInt("key_sample_rate", 16000);
                                // The header uses 16-bit samples, the sample rate from params
                                // (16000 if absent), and 2 channels only when arg2 is 12,
                                // otherwise 1.
                                int channelConfig = arg2 == 12 ? 2 : 1;
                                WavFileWriter.Format sAudioFormat = new WavFileWriter.Format.Builder()
                                        .setBitsPerSample(16)
                                        .setChannelCount(channelConfig)
                                        .setSampleRate(sampleRate)
                                        .build();
                                session.audioWriter = new WavFileWriter(new StringBuilder(dirPath)
                                        .append(File.separator).append(session.fileName).append(".wav").toString(), false, sAudioFormat);
                            } else {
                                String dirPath = PathUtil.getPath(saveDir, "asr", "pcm");
                                FileUtil.createDir(dirPath);
                                session.audioWriter = new PcmFileWriter(new StringBuilder(dirPath)
                                        .append(File.separator).append(session.fileName).append(".pcm").toString(), false);
                            }
                        } else {
                            String dirPath = PathUtil.getPath(saveDir, "asr", "pcm");
                            FileUtil.createDir(dirPath);
                            session.audioWriter = new PcmFileWriter(new StringBuilder(dirPath)
                                    .append(File.separator).append(session.fileName).append(".pcm").toString(), false);
                        }
                    }
                    session.audioWriter.write(bytes, 0, bytes.length);
                }
                // arg1 3 chunks go through a PcmFileWriter to an .opus-named file in a directory
                // of their own.
                if (arg1 == 3) {
                    if (session.opusWriter == null) {
                        String dirPath = PathUtil.getPath(saveDir, "asr", "opus");
                        FileUtil.createDir(dirPath);
                        session.opusWriter =
                                new PcmFileWriter(new StringBuilder(dirPath)
                                        .append(File.separator).append(session.fileName).append(".opus").toString(), false);
                    }
                    session.opusWriter.write(bytes, 0, bytes.length);
                }
                // arg1 2 chunks go to a separate vad directory; unlike the main audio file, their
                // WAV header is always mono whatever arg2 is.
                if (arg1 == 2) {
                    if (session.vadWriter == null) {
                        if (params != null) {
                            String fmt = params.getString("key_save_audio_format", "");
                            if ("wav".equals(fmt)) {
                                String dirPath = PathUtil.getPath(saveDir, "asr", "vad");
                                FileUtil.createDir(dirPath);
                                int sampleRate = params.getInt("key_sample_rate", 16000);
                                WavFileWriter.Format sAudioFormat = new WavFileWriter.Format.Builder()
                                        .setBitsPerSample(16)
                                        .setChannelCount(1) // 这里是固定值
                                        .setSampleRate(sampleRate)
                                        .build();
                                session.vadWriter = new WavFileWriter(new StringBuilder(dirPath)
                                        .append(File.separator).append(session.fileName).append(".wav").toString(), false, sAudioFormat);
                            } else {
                                String dirPath = PathUtil.getPath(saveDir, "asr", "vad");
                                FileUtil.createDir(dirPath);
                                session.vadWriter = new PcmFileWriter(new StringBuilder(dirPath)
                                        .append(File.separator).append(session.fileName).append(".pcm").toString(), false);
                            }
                        } else {
                            String dirPath = PathUtil.getPath(saveDir, "asr", "vad");
                            FileUtil.createDir(dirPath);
                            session.vadWriter = new PcmFileWriter(new StringBuilder(dirPath)
                                    .append(File.separator).append(session.fileName).append(".pcm").toString(), false);
                        }
                    }
                    session.vadWriter.write(bytes, 0, bytes.length);
                }
            }
        }

        if (event == 6) {
            // Uses the remembered session rather than a parameter, so the line describes whichever
            // session last delivered audio; empty result text writes nothing.
            if (this.session != null && this.session.isLasr && !TextUtils.isEmpty(this.session.resultText)) {
                if (this.session.textWriter == null) {
                    String dirPath = PathUtil.getPath(saveDir, "lasr");
                    this.session.textWriter = new TextFileWriter(new StringBuilder(dirPath)
                            .append(File.separator).append("lasr.txt").toString(), true);
                }
                String start = formatTime(this.session.startTime);
                String end = formatTime(this.session.endTime);
                // The listed file always ends in .pcm, even when the main audio was saved as WAV.
                String file = new StringBuilder().append(this.session.fileName).append(".pcm").toString();
                String id = this.session.sid;
                String text = StringUtils.formatStr(this.session.resultText);

                String content = String.format(LINE_FORMAT, start, end, file, id, text);
                this.session.textWriter.write(content + "\n");
            }
        }

        // Non-LASR sessions get their single summary line here; LASR sessions already wrote lines
        // on event 6 and only close the text file.
        if (event == 10) {
            closeAudioWriters();
            if (this.session != null) {
                if (this.session.isLasr) {
                    if (this.session.textWriter != null) {
                        this.session.textWriter.close(false);
                    }
                } else {
                    writeSummary();
                }
            }
        }
    }

    /**
     * Closes each writer the remembered session opened; null writers are skipped, so a session
     * with only main audio closes just that file.
     */
    public void closeAudioWriters() {
        if (session != null) {
            if (session.audioWriter != null) {
                session.audioWriter.close(true);
            }
            if (session.opusWriter != null) {
                session.opusWriter.close(true);
            }
            if (session.vadWriter != null) {
                session.vadWriter.close(true);
            }
        }
    }

    /**
     * Opens asr.txt for each summary and closes it after one line, so no handle stays open between
     * sessions.
     */
    private void writeSummary() {
        if (session != null) {
            String dirPath = PathUtil.getPath(saveDir, "asr");
            DataWriter sumWriter = new TextFileWriter(new StringBuilder(dirPath)
                    .append(File.separator).append("asr.txt").toString(), true);
            String start = formatTime(session.startTime);
            String end = formatTime(session.endTime);
            String file = new StringBuilder().append(session.fileName).append(".pcm").toString();
            String id = session.sid;
            String text = StringUtils.formatStr(session.resultText);

            String content = String.format(LINE_FORMAT, start, end, file, id, text);
            sumWriter.write(content + "\n");
            sumWriter.close(false);
        }
    }

    private String formatTime(long time) {
        // A new SimpleDateFormat per call, since instances are not thread-safe; output uses the
        // default time zone with millisecond precision.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date date = new Date(time);
        return format.format(date);
    }

}
