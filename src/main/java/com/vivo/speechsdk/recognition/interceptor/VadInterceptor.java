/*
 * Runs each PCM frame through the VAD service while the session is live and posts speech start and
 * end events. Every frame, including those after the end, is still passed on.
 */
package com.vivo.speechsdk.recognition.interceptor;

import com.vivo.speechsdk.core.chain.InterceptorChain;
import com.vivo.speechsdk.module.api.session.ISessionCollect;
import com.vivo.speechsdk.module.api.vad.IVadService;
import com.vivo.speechsdk.recognition.SpeechRecognizer;

/**
 * Checks the PCM for speech: the start and end of speech are reported, and the end of speech
 * ends this step with reason 1 (the recognizer then stops the session).
 */
public class VadInterceptor extends InterceptorChain.Interceptor<byte[]> {
    private final IVadService vadService;
    private final int engineMode;
    private final ISessionCollect sessionCollect;
    private boolean ended;

    public VadInterceptor(IVadService vadService, int engineMode, ISessionCollect sessionCollect) {
        this.vadService = vadService;
        this.engineMode = engineMode;
        this.sessionCollect = sessionCollect;
    }

    /**
     * Only the first end stops the VAD and posts the end event: reason 0 is a session stop or
     * cancel, reason 1 a detected end of speech.
     */
    private void end(int reason) {
        if (!ended) {
            ended = true;
            vadService.stop();
            chain.post(SpeechRecognizer.EVENT_END, SpeechRecognizer.STATE_FLAG_VAD, reason, null);
        }
    }

    @Override
    public void process(int type) {
        if (type == 1) {
            ended = false;
            // The VAD is started with the chain's params at each session start, and ended is
            // cleared so a new session can end again.
            vadService.start(chain.getParams());
        } else if (type == 2 || type == 3) {
            end(0);
        } else if (type == 5) {
            vadService.release();
        }
    }

    @Override
    public void data(int state, byte[] data, int arg1, int arg2) {
        if (data != null && !ended) {
            if (sessionCollect != null) {
                sessionCollect.event(3, 2, 0, data);
            }
            int result = vadService.check(data, data.length);
            if (result == IVadService.SPEECH_START) {
                chain.post(SpeechRecognizer.EVENT_SPEECH_START, 0, 0, null);
            } else if (result == IVadService.SPEECH_END) {
                chain.post(SpeechRecognizer.EVENT_SPEECH_END, 0, 0, null);
                // The frame holding the end of speech is forwarded before the end event, so later
                // steps still get it; the return keeps it from being sent twice.
                next(state, data, arg1, arg2);
                end(1);
                return;
            }
        }
        next(state, data, arg1, arg2);
    }
}
