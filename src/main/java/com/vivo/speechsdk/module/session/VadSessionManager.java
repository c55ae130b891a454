/*
 * Feeds the voice detector's events to a debug writer that the whole process shares through the
 * singleton instance. init records the latest parameters, which go with every later event. It
 * creates the writer once, on the first init that finds debug or save-audio mode on. Without a
 * writer, events are dropped.
 */
package com.vivo.speechsdk.module.session;

import android.os.Bundle;
import android.os.Looper;

import com.vivo.speechsdk.common.module.ModuleManager;
import com.vivo.speechsdk.core.SpeechContext;
import com.vivo.speechsdk.module.api.session.ISessionCollect;
import com.vivo.speechsdk.module.api.session.SessionListener;
import com.vivo.speechsdk.module.session.debug.VadDebugWriter;

/**
 * Collects the voice detector's audio for the debug files; event 1 is audio, 2 ends a file.
 */
public class VadSessionManager implements ISessionCollect {
    private static final VadSessionManager INSTANCE = new VadSessionManager();
    private VadDebugWriter debugWriter;
    private Bundle params;
    private SessionListener listener;

    public static VadSessionManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(Bundle params, Looper looper) {
        this.params = params;
        SpeechContext context = ModuleManager.getInstance().getSpeechContext();
        // A writer made by an earlier init is kept, even if the mode has been turned off since.
        if (debugWriter == null && (context.isDebugMode() || context.isSaveAudio())) {
            debugWriter = new VadDebugWriter(context.getSaveAudioDir(), true);
        }
    }

    @Override
    public void event(int event, int arg1, int arg2, Object obj) {
        if (debugWriter != null) {
            debugWriter.onEvent(event, arg1, arg2, obj, params);
        }
    }

    @Override
    public void setSessionListener(SessionListener listener) {
        this.listener = listener;
    }

    @Override
    public void release() {
        // debugWriter stays set after its writer is closed, so later events still reach it.
        if (debugWriter != null) {
            debugWriter.closeWriter();
        }
    }
}
