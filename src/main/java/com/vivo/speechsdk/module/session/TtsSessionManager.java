/*
 * Collects timing and size figures for text-to-speech sessions from numbered events and reports
 * them, moving all state changes onto one handler looper. Events 12 and 13 time engine
 * initialization in engineInfo. Event 0 starts a new TtsSession that later events fill in, and
 * event 10 logs it, notifies the listener and reports it. All other events are also forwarded to
 * the optional TtsDebugWriter, which reads the session back through getInstance. init must run
 * before event, since the handler is only created there.
 */
package com.vivo.speechsdk.module.session;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.speechsdk.common.module.ModuleManager;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.core.SpeechContext;
import com.vivo.speechsdk.core.file.FileUtil;
import com.vivo.speechsdk.module.api.session.EngineInfo;
import com.vivo.speechsdk.module.api.session.ISessionCollect;
import com.vivo.speechsdk.module.api.session.SessionInfo;
import com.vivo.speechsdk.module.api.session.SessionListener;
import com.vivo.speechsdk.module.api.tts.AudioInfo;
import com.vivo.speechsdk.module.session.data.TtsSession;
import com.vivo.speechsdk.module.session.debug.TtsDebugWriter;
import com.vivo.speechsdk.module.session.report.SessionReporter;

/**
 * tts会话数据收集、统计
 */
public class TtsSessionManager implements ISessionCollect, Handler.Callback {

    private static final String TAG = "TTSSessionManager";
    /**
     * Minimum gap in milliseconds between two consecutive audio packets for the later one to be
     * recorded as resumeTime.
     */
    private static final int GAP_THRESHOLD_MS = 1000;

    private EngineInfo engineInfo;
    private SessionListener listener;
    private Handler handler;
    private TtsDebugWriter ttsDebugWriter;

    public static class InstanceHolder {
        public static TtsSessionManager INSTANCE = new TtsSessionManager();
    }

    public static TtsSessionManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Current session, replaced on each event 0 and null before the first one, so earlier events
     * reach only the debug writer.
     */
    private TtsSession session;

    /**
     * Ratio of the time from start until audio ended to the playing length of the audio produced,
     * assuming 2 bytes per sample; returns 0 when either input is 0. Example: 32000 bytes at 16000
     * Hz give 32000 / 32000 * 1000 = 1000 ms of audio, and audio ending 500 ms after start gives a
     * rate of 0.5.
     */
    private double calcRealtimeRate(int totalByte, long startSynthesizingTime, int sampleRate) {
        if (startSynthesizingTime == 0 || totalByte == 0) {
            return 0;
        }
        double totalTime = totalByte / (sampleRate * 2 * 1.0) * 1000;
        double realTimeRate = startSynthesizingTime / totalTime;
        return realTimeRate;
    }

    /**
     * 关键数据统计，打印
     */
    private void logSessionStats() {
        TtsSession ttsSession = getSession();
        if (ttsSession == null) {
            return;
        }
        // The first and third durations fall back to 0 when their end mark was never set, so a
        // session without audio logs 0 instead of a large negative value.
        long firstRespCostTime = ttsSession.firstAudioTime == 0 ? 0 : ttsSession.firstAudioTime - ttsSession.startTime;
        long totalCostTime = ttsSession.finishTime - ttsSession.startTime;
        long startSynthesizingTime = ttsSession.audioEndTime == 0 ? 0 : ttsSession.audioEndTime - ttsSession.startTime;

        double realTimeRate = calcRealtimeRate(ttsSession.audioLength, startSynthesizingTime, ttsSession.sampleRate);

        LogUtil.i(TAG,
                "\n" + "首字响应时间 ：" + firstRespCostTime
                        + "\n" + "SID ："
                        + ttsSession.sid
                        + "\n" + "总耗时 ："
                        + totalCostTime
                        + "ms" + "\n" + "音频长度 ："
                        + ttsSession.audioLength
                        + "\n" + "实时率 ："
                        + String.format("%.2f", realTimeRate) + "\n"
        );
    }

    @Override
    public void event(int event, int arg1, int arg2, Object obj) {
        // On the handler's own thread the event is handled at once; from any other thread it is
        // queued, so handleMessage always runs on that looper.
        if (handler.getLooper() == Looper.myLooper()) {
            handleMessage(Message.obtain(handler, event, arg1, arg2, obj));
        } else {
            handler.obtainMessage(event, arg1, arg2, obj).sendToTarget();
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // Engine-init events return early, so they never touch the session or reach the debug
        // writer; event 13 needs an earlier event 12, because engineInfo is only assigned there.
        if (message.what == 12) {
            engineInfo = (EngineInfo) message.obj;

            engineInfo.initStartTime = System.currentTimeMillis();
            return false;
        } else if (message.what == 13) {
            engineInfo.errorCode = message.arg1;
            engineInfo.initEndTime = System.currentTimeMillis();
            //收集数据
            SessionReporter.getInstance().report(13, engineInfo);
            return false;
        }

        // Event 0 discards any previous session and starts a fresh one with the current engineInfo
        // and the sample rate from arg1, which calcRealtimeRate later uses.
        if (message.what == 0) {
            session = new TtsSession();
            session.sessionInfo = (SessionInfo) message.obj;
            session.fileName = FileUtil.createFileName("");
            session.startTime = System.currentTimeMillis();
            session.engineInfo = engineInfo;
            session.sampleRate = message.arg1;

        }

        if (session != null) {
            switch (message.what) {
                case 0:
                    session.startTime = System.currentTimeMillis();
                    break;
                case 7:
                    session.sid = (String) message.obj;
                    SessionReporter.getInstance().report(7, session);
                    break;
                case 2:
                    session.synthesizeTime = System.currentTimeMillis();
                    break;
                case 4:
                    session.speakTime = System.currentTimeMillis();
                    break;
                case 20:
                    session.statusCode = message.arg1;
                    break;
                case 3:
                    AudioInfo info = (AudioInfo) message.obj;
                    session.audioInfo = info;
                    // Sum of frame lengths across packets, which calcRealtimeRate treats as the
                    // byte count.
                    session.audioLength += info.mFrameLength;
                    if (session.firstAudioTime == 0) {
                        session.firstAudioTime = System.currentTimeMillis();
                    }
                    if (session.lastAudioTime == 0) { // 首包
                        session.lastAudioTime = System.currentTimeMillis();
                    } else {
                        long now = System.currentTimeMillis();
                        // Example: packets at 100 ms and 1300 ms are 1200 ms apart, so resumeTime
                        // becomes 1300; packets 400 ms apart leave it unchanged.
                        if (now - session.lastAudioTime >= GAP_THRESHOLD_MS) { // 间隔大于1s
                            session.resumeTime = now;
                        }
                        session.lastAudioTime = now;
                    }
                    // If several packets carry status 2 or 3, the latest one sets audioEndTime.
                    if (info.mStatus == 2 || info.mStatus == 3) {
                        session.audioEndTime = System.currentTimeMillis();
                    }
                    break;
                case 10:
                    session.finishTime = System.currentTimeMillis();
                    logSessionStats();
                    if (listener != null) {
                        // The listener receives null, not session data; only the reporter below
                        // gets the TtsSession.
                        listener.onSessionFinished(null);
                    }
                    SessionReporter.getInstance().report(10, session);
                    break;
                case 11:
                    session.cancelTime = System.currentTimeMillis();
                    break;
                case 17:
                    session.interruptTime = System.currentTimeMillis();
                    session.interruptCode = message.arg1;
                    break;
                case 16:
                    session.errorCode = message.arg1;
                    break;
                case 12:
                case 13:
                default:
                    break;
            }
        }

        // Runs after the session is updated, so the debug writer, which reads getSession, already
        // sees a session created by this same event 0.
        if (ttsDebugWriter != null) {
            ttsDebugWriter.onEvent(message.what, message.arg1, message.arg2, message.obj);
        }
        return false;
    }

    @Override
    public void init(Bundle bundle, Looper looper) {
        SpeechContext context = ModuleManager.getInstance()
                .getSpeechContext();
        handler = new Handler(looper, this);

        SessionReporter.getInstance()
                .setDebugMode(context.isDebugMode());
        // 开启tts音频保存功能
        if (context.isDebugMode() || context.isSaveAudio()) {
            ttsDebugWriter = new TtsDebugWriter(context.getSaveAudioDir(), true);
        }
    }

    @Override
    public void release() {
        LogUtil.d(TAG, "release");
        // Only the debug writer is released; handler, session and engineInfo stay, so events after
        // release are still processed.
        if (ttsDebugWriter != null) {
            ttsDebugWriter.release();
        }
    }

    @Override
    public void setSessionListener(SessionListener listener) {
        this.listener = listener;
    }

    public TtsSession getSession() {
        return session;
    }
}
