/*
 * Encodes each PCM frame with an Opus encoder created at session start, forwards only non-empty
 * output, and also hands that output to the session collector. Stop or cancel posts a single end
 * event flagged as the encoder step and blocks further frames. The encoder itself lives until type
 * 5 or 8 releases it.
 */
package com.vivo.speechsdk.recognition.interceptor;

import com.vivo.speechsdk.common.module.ModuleManager;
import com.vivo.speechsdk.core.chain.InterceptorChain;
import com.vivo.speechsdk.module.api.coder.ICoderFactory;
import com.vivo.speechsdk.module.api.coder.IEncoder;
import com.vivo.speechsdk.module.api.session.ISessionCollect;
import com.vivo.speechsdk.recognition.SpeechRecognizer;

/**
 * Encodes the PCM with the Opus module's encoder of the given opus type before it goes to the
 * recognition service. It ends with the session's stop or cancel.
 */
public class EncoderInterceptor extends InterceptorChain.Interceptor<byte[]> {
    private final int opusType;
    private final ISessionCollect sessionCollect;
    private IEncoder encoder;
    private boolean ended;

    public EncoderInterceptor(int opusType, ISessionCollect sessionCollect) {
        this.opusType = opusType;
        this.sessionCollect = sessionCollect;
    }

    @Override
    public void process(int type) {
        switch (type) {
            case 1:
                ended = false;
                ICoderFactory factory = ModuleManager.getInstance().getFactory("Opus");
                encoder = factory == null ? null : factory.createEncoder();
                // A missing Opus module or a failed init both leave the encoder null and post
                // error 30119; every real frame is then dropped here, while nulls still pass.
                if (encoder == null || encoder.init(chain.getParams()) != 0) {
                    encoder = null;
                    chain.post(SpeechRecognizer.EVENT_ERROR, 30119, 0, "encoder init failed");
                }
                break;
            case 2:
            case 3:
                if (!ended) {
                    ended = true;
                    chain.post(SpeechRecognizer.EVENT_END, SpeechRecognizer.STATE_FLAG_ENCODER, 0, null);
                }
                break;
            case 5:
            case 8:
                if (encoder != null) {
                    encoder.release();
                    encoder = null;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void data(int state, byte[] data, int arg1, int arg2) {
        // A null frame is forwarded even after the end, so it can reach the later steps.
        if (data == null) {
            next(state, data, arg1, arg2);
            return;
        }
        if (encoder == null || ended) {
            return;
        }
        byte[] encoded = encoder.encode(data, 0);
        // Frames that encode to nothing are not forwarded, so later steps only see non-empty
        // packets.
        if (encoded != null && encoded.length > 0) {
            if (sessionCollect != null) {
                sessionCollect.event(3, 3, 0, encoded);
            }
            next(state, encoded, arg1, arg2);
        }
    }
}
