/*
 * Writes synthesized TTS audio to a file per session. The current session is read from the
 * TtsSessionManager singleton rather than passed in. Event 3 appends each AudioInfo frame to a
 * writer kept on that session and opened on the first frame, and events 10, 16 and 11 close and
 * drop it.
 */
package com.vivo.speechsdk.module.session.debug;

import com.vivo.speechsdk.common.utils.PathUtil;
import com.vivo.speechsdk.core.file.FileUtil;
import com.vivo.speechsdk.core.file.PcmFileWriter;
import com.vivo.speechsdk.module.api.tts.AudioInfo;
import com.vivo.speechsdk.module.session.TtsSessionManager;
import com.vivo.speechsdk.module.session.data.TtsSession;

import java.io.File;

public class TtsDebugWriter {

    private static final String TAG = "TTSDebugMode";

    private String saveDir;
    private boolean enabled;

    public TtsDebugWriter(String rootDir, boolean enabled) {
        saveDir = rootDir;
        this.enabled = enabled;
    }

    public void onEvent(int event, int arg1, int arg2, Object obj) {
        TtsSession session = TtsSessionManager.getInstance().getSession();
        if (session != null) {
            if (enabled && event == 3) {
                AudioInfo audioInfo = (AudioInfo) obj;
                // Frames with no total text length are skipped, as is a null payload.
                if (audioInfo == null || audioInfo.mTotalTextLength == 0) {
                    return;
                }
                if (session.audioWriter == null) {
                    // arg1 4 selects .opus output, anything else .pcm; pre-synthesized audio goes
                    // under a directory prefixed "pre_", for example "pre_pcm".
                    String subDir = arg1 == 4 ? "opus" : "pcm";
                    String preSynFlag = audioInfo.mIsPreSynthesized == 1 ? "pre_" : "";
                    String tempDirPath = PathUtil.getPath(saveDir, "tts", preSynFlag + subDir);
                    FileUtil.createDir(tempDirPath);
                    String filePath = new StringBuilder(tempDirPath)
                            .append(File.separator).append(session.fileName)
                            .append(arg1 == 4 ? ".opus" : ".pcm").toString();
                    session.audioWriter = new PcmFileWriter(filePath, false);
                }
                session.audioWriter.write(audioInfo.mFrame, 0, audioInfo.mFrameLength);
                int status = audioInfo.mStatus;
                // Status 2 or 3 closes the file at the final frame; the reference stays on the
                // session until event 10, 16 or 11 clears it.
                if (status == 2 || status == 3) {
                    session.audioWriter.close(false);
                }
            } else if (event == 10 || event == 16 || event == 11) {
                if (session.audioWriter != null) {
                    session.audioWriter.close(false);
                    session.audioWriter = null;
                }
            }
        }
    }

    /**
     * Closes only the current session's writer, if one is open.
     */
    public void release() {
        TtsSession session = TtsSessionManager.getInstance().getSession();

        if (session != null) {
            if (session.audioWriter != null) {
                session.audioWriter.close(true);
                session.audioWriter = null;
            }
        }
    }
}
