/*
 * Tracks one ASR session at a time on the looper given to init, turning raw events into an
 * AsrSession record, a debug trace and a finish notice. event runs the handler at once when called
 * on that looper and posts a message otherwise, so handleMessage always runs there. Event 0 starts
 * a new record, events 6 and 7 fill it, and event 10 stamps the end, reports the session, closes
 * the debug audio and tells the listener. init must come before event, because the handler is
 * created there.
 */
package com.vivo.speechsdk.module.session;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.speechsdk.common.module.ModuleManager;
import com.vivo.speechsdk.core.SpeechContext;
import com.vivo.speechsdk.core.file.FileUtil;
import com.vivo.speechsdk.module.api.session.ISessionCollect;
import com.vivo.speechsdk.module.api.session.SessionListener;
import com.vivo.speechsdk.module.session.data.AsrSession;
import com.vivo.speechsdk.module.session.debug.AsrDebugWriter;
import com.vivo.speechsdk.module.session.report.SessionReporter;

import org.json.JSONObject;

/**
 * Collects the events of one ASR engine's sessions on the work looper, in the same event numbers
 * as TtsSessionManager: 0 start, 1 audio, 6 result, 7 sid, 10 end. On 10 the listener is told
 * the session is finished.
 */
public class AsrSessionManager implements ISessionCollect, Handler.Callback {
    private final int engineType;
    private Handler handler;
    private SessionListener listener;
    private AsrSession session;
    /**
     * Created only in debug or save-audio mode and null otherwise; every use checks for null.
     */
    private AsrDebugWriter debugWriter;

    public AsrSessionManager(int engineType) {
        this.engineType = engineType;
    }

    @Override
    public void init(Bundle params, Looper looper) {
        handler = new Handler(looper, this);
        SpeechContext context = ModuleManager.getInstance().getSpeechContext();
        // The reporter is a shared singleton, so the last engine to run init sets its debug mode
        // for all engines.
        SessionReporter.getInstance().setDebugMode(context.isDebugMode());
        if (context.isDebugMode() || context.isSaveAudio()) {
            debugWriter = new AsrDebugWriter(context.getSaveAudioDir(), true);
        }
    }

    @Override
    public void event(int event, int arg1, int arg2, Object obj) {
        if (handler.getLooper() == Looper.myLooper()) {
            // Calls made on the looper are handled synchronously, which keeps their order with the
            // caller's own work.
            handleMessage(Message.obtain(handler, event, arg1, arg2, obj));
        } else {
            handler.obtainMessage(event, arg1, arg2, obj).sendToTarget();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Event 0 replaces any earlier session, and its obj must be the parameter Bundle.
        if (msg.what == 0) {
            session = new AsrSession();
            session.params = (Bundle) msg.obj;
            session.fileName = FileUtil.createFileName("");
            session.startTime = System.currentTimeMillis();
        }
        // Events that arrive before the first 0 find no session and are dropped.
        if (session != null) {
            switch (msg.what) {
                case 6:
                    // A final result (arg1 1) of an ASR engine (mode 1) holds the session's text.
                    if (msg.obj instanceof String && msg.arg1 == 1) {
                        try {
                            // optString gives an empty string when the JSON has no "text"; text
                            // that cannot be parsed leaves the previous value.
                            session.resultText = new JSONObject((String) msg.obj).optString("text");
                        } catch (Exception ignore) {
                        }
                    }
                    break;
                case 7:
                    // The cast throws ClassCastException if obj is not a String; null is stored as
                    // it is.
                    session.sid = (String) msg.obj;
                    break;
                case 10:
                    session.endTime = System.currentTimeMillis();
                    SessionReporter.getInstance().report(10, session);
                    if (debugWriter != null) {
                        debugWriter.onEvent(msg.what, msg.arg1, msg.arg2, msg.obj, session);
                        debugWriter.closeAudioWriters();
                    }
                    Bundle result = new Bundle();
                    result.putString("key_sid", session.sid);
                    result.putInt("key_engine_type", engineType);
                    if (listener != null) {
                        listener.onSessionFinished(result);
                    }
                    // Returns early so the debugWriter call below does not see event 10 a second
                    // time; the session stays in place for later events until the next 0.
                    return false;
                default:
                    break;
            }
            if (debugWriter != null) {
                debugWriter.onEvent(msg.what, msg.arg1, msg.arg2, msg.obj, session);
            }
        }
        // Returning false lets Handler dispatch continue, but the plain Handler built in init adds
        // nothing further.
        return false;
    }

    @Override
    public void setSessionListener(SessionListener listener) {
        this.listener = listener;
    }

    @Override
    public void release() {
        if (debugWriter != null) {
            debugWriter.closeAudioWriters();
        }
    }
}
