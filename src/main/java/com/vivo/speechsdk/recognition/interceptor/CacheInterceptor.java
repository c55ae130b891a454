/*
 * Sits in the recognition interceptor chain: type 1 resets it, the first stop or cancel posts one
 * end event flagged as the cache step, and until then each frame is collected and, if enabled,
 * measured. After the end, real frames are dropped, but a null frame still goes on, so an
 * end-of-stream marker can reach later steps.
 */
package com.vivo.speechsdk.recognition.interceptor;

import com.vivo.speechsdk.core.chain.InterceptorChain;
import com.vivo.speechsdk.module.api.session.ISessionCollect;
import com.vivo.speechsdk.module.volume.VolumeCalculater;
import com.vivo.speechsdk.recognition.SpeechRecognizer;

/**
 * Hands the PCM to the session collector (for the debug files) and, when enabled, reports its
 * volume; the audio then goes on unchanged. It ends with the session's stop or cancel.
 */
public class CacheInterceptor extends InterceptorChain.Interceptor<byte[]> {
    private final boolean volumeEnable;
    private final boolean cacheEnable;
    private final ISessionCollect sessionCollect;
    /**
     * Set by the first stop or cancel, so repeats post no second end event; cleared again at the
     * next start.
     */
    private boolean ended;

    public CacheInterceptor(boolean volumeEnable, boolean cacheEnable, ISessionCollect sessionCollect) {
        this.volumeEnable = volumeEnable;
        this.cacheEnable = cacheEnable;
        this.sessionCollect = sessionCollect;
    }

    @Override
    public void process(int type) {
        if (type == 1) {
            ended = false;
            if (volumeEnable) {
                // The volume calculator is reset at each session start so a new session does not
                // carry over the last one's state.
                VolumeCalculater.getInstance().initialize();
            }
        } else if ((type == 2 || type == 3) && !ended) {
            ended = true;
            chain.post(SpeechRecognizer.EVENT_END, SpeechRecognizer.STATE_FLAG_CACHE, 0, null);
        }
    }

    @Override
    public void data(int state, byte[] data, int arg1, int arg2) {
        if (data != null && !ended) {
            if (sessionCollect != null) {
                sessionCollect.event(3, 1, 0, data);
            }
            if (volumeEnable) {
                int volume = VolumeCalculater.getInstance().calculateVolume(data);
                chain.post(SpeechRecognizer.EVENT_VOLUME, volume, 0, data);
            }
        }
        if (!ended || data == null) {
            next(state, data, arg1, arg2);
        }
    }
}
