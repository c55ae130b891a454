/*
 * Turns one text at a time into PCM chunks for a TTSServiceListener. start builds the request
 * bundle, an optional Opus decoder and a fresh WebSocketService, and the socket's callbacks,
 * arriving on the given looper, feed onResult and onError. The fields are shared between caller
 * threads and that looper under this object's lock. Once finished is set, later replies and errors
 * for the text are dropped. init must come before start, because start refuses to run without the
 * init bundle.
 */
package com.vivo.speechsdk.module.ttsonline;

import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.speechsdk.common.module.ModuleManager;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.module.api.coder.ICoderFactory;
import com.vivo.speechsdk.module.api.coder.IDecoder;
import com.vivo.speechsdk.module.api.tts.AudioInfo;
import com.vivo.speechsdk.module.api.tts.ITTSService;
import com.vivo.speechsdk.module.api.tts.TTSServiceListener;
import com.vivo.speechsdk.module.ttsonline.net.Protocol;
import com.vivo.speechsdk.module.ttsonline.net.TtsExtraServer;
import com.vivo.speechsdk.module.ttsonline.net.WebSocketService;

import java.util.UUID;

import org.json.JSONObject;

/**
 * The cloud synthesis service of one engine. start opens a WebSocketService for the text, which
 * sends the start message once the socket is open; each reply
 * {error_code, error_msg, sid, data{audio(base64), status, progress}} becomes an AudioInfo of PCM
 * (opus audio is decoded by the Opus module); status 2 is the last chunk, after which the socket
 * is closed. stop sends the stop message.
 */
public class TtsOnlineService implements ITTSService, SocketListener {
    private static final String TAG = "TtsOnlineService";
    /**
     * Event number under which the server's session id is passed to the listener, once per start.
     */
    private static final int EVENT_SID = 10008;

    private final Looper looper;
    private Bundle initParams;
    private WebSocketService wsService;
    private TTSServiceListener listener;
    private IDecoder decoder;
    /**
     * Length of the current text, used to turn the server's 0-100 progress into a character
     * position.
     */
    private int textLength;
    /**
     * Set once the session id event has gone out, so later replies carrying a sid do not repeat
     * it.
     */
    private boolean sidSent;
    /**
     * Set by the last chunk, a server error, stop or destroy; after that, onResult and onError
     * drop everything.
     */
    private boolean finished;

    public TtsOnlineService(Looper looper) {
        this.looper = looper;
    }

    @Override
    public void connect() {
    }

    @Override
    public synchronized int init(Bundle params) {
        initParams = params;
        return 0;
    }

    @Override
    public synchronized int start(Bundle params, TTSServiceListener listener) {
        if (initParams == null) {
            // Returned when init was never called, since the request bundle is built on top of the
            // init bundle.
            return 40001;
        }
        String text = params.getString("key_text");
        if (TextUtils.isEmpty(text)) {
            return 40035;
        }
        // Copies the init settings, then overlays the start params, so a key given to start wins
        // over the same key from init.
        Bundle bundle = new Bundle(initParams);
        bundle.putAll(params);
        // Every request carries an id, and one is generated when the caller gave none.
        if (TextUtils.isEmpty(bundle.getString("key_request_id"))) {
            bundle.putString("key_request_id", UUID.randomUUID().toString());
        }
        // Only one socket lives per service: a new text tears down the previous socket and decoder
        // first.
        if (wsService != null) {
            wsService.destroy();
        }
        releaseDecoder();
        // Opus is the default when no encoding is given, so the Opus module must be present unless
        // another encoding is asked for; without it start fails with 11000 before any socket is
        // made.
        if (bundle.getInt("key_audio_encode", Protocol.AUE_OPUS) == Protocol.AUE_OPUS) {
            ICoderFactory coder = ModuleManager.getInstance().getFactory("Opus");
            if (coder == null) {
                return 11000;
            }
            decoder = coder.createDecoder();
            decoder.init(bundle);
        }
        this.listener = listener;
        textLength = text.length();
        // Reset before the socket exists, so the first reply to the new text starts from a clean
        // state.
        sidSent = false;
        finished = false;
        wsService = new WebSocketService(bundle, looper);
        wsService.init(bundle, this);
        if (wsService.getStatus() == WebSocketService.STATUS_NOT_YET_CONNECTED) {
            // No Net module: nothing can be sent.
            return 11000;
        }
        wsService.start(bundle);
        return 0;
    }

    @Override
    public synchronized void stop() {
        if (wsService != null) {
            // Only the socket is asked to stop; the socket object and the decoder stay until the
            // next start or destroy.
            wsService.stop(WebSocketService.FALSE_CLOSE);
        }
        finished = true;
    }

    @Override
    public synchronized void destroy() {
        if (wsService != null) {
            wsService.destroy();
            wsService = null;
        }
        releaseDecoder();
        finished = true;
    }

    private void releaseDecoder() {
        if (decoder != null) {
            decoder.release();
            decoder = null;
        }
    }

    @Override
    public String getSupportSpeakers() {
        return new TtsExtraServer().getSupportSpeakers(initParams);
    }

    @Override
    public void uploadText(String text, long delayMs) {
    }

    @Override
    public void onOpen(int code) {
    }

    @Override
    public void onResult(String msg) {
        TTSServiceListener l;
        AudioInfo info;
        // The lock covers parsing and the state changes, so stop or destroy on another thread
        // cannot interleave. Audio is delivered after the lock is released, while errors are
        // reported inside it.
        synchronized (this) {
            if (finished || listener == null) {
                return;
            }
            l = listener;
            try {
                JSONObject obj = new JSONObject(msg);
                int code = obj.optInt(Protocol.PRO_RESP_CODE);
                // A nonzero code ends the text: the socket is closed and the server's code and
                // message go to the listener unchanged.
                if (code != 0) {
                    finished = true;
                    wsService.stop(WebSocketService.FALSE_CLOSE2);
                    l.onError(code, obj.optString(Protocol.PRO_RESP_MSG));
                    return;
                }
                String sid = obj.optString(Protocol.PRO_RESP_SID);
                // Only the first non-empty sid is reported; replies without one do not block a
                // later one.
                if (!sidSent && !TextUtils.isEmpty(sid)) {
                    sidSent = true;
                    Bundle bundle = new Bundle();
                    bundle.putString("key_tts_sid", sid);
                    l.onEvent(EVENT_SID, bundle);
                }
                // A reply without a data object carries no audio, and nothing is delivered for it.
                JSONObject data = obj.optJSONObject(Protocol.PRO_RESP_DATA);
                if (data == null) {
                    return;
                }
                byte[] audio = Base64.decode(data.optString(Protocol.PRO_RESP_AUDIO), Base64.DEFAULT);
                // Decoding runs only when an Opus decoder was made at start and the chunk is
                // non-empty, so an empty audio string yields an empty frame without a decoder
                // call.
                if (decoder != null && audio.length > 0) {
                    audio = decoder.decode(audio, 0);
                }
                info = AudioInfo.obtion();
                info.mFrame = audio;
                info.mFrameLength = audio.length;
                info.mEncodeType = Protocol.AUE_PCM;
                info.mStatus = data.optInt(Protocol.PRO_RESP_STATUS);
                info.mProgress = data.optInt(Protocol.PRO_RESP_PROGRESS);
                info.mTotalTextLength = textLength;
                // Integer share of the text: a 50-character text at progress 40 gives end position
                // 20, and at 100 the full length.
                info.mEndPos = textLength * info.mProgress / 100;
                // The last chunk closes the socket here; finished then keeps any further reply
                // from reaching the listener.
                if (info.mStatus == AudioInfo.STATUS_LAST) {
                    finished = true;
                    wsService.stop(WebSocketService.FALSE_CLOSE2);
                }
            } catch (Exception e) {
                // A malformed reply is only logged: it neither ends the text nor reaches the
                // listener.
                LogUtil.e(TAG, "bad result " + e.getMessage());
                return;
            }
        }
        l.onAudioInfo(info);
    }

    @Override
    public void onError(int code, String msg) {
        TTSServiceListener l;
        synchronized (this) {
            if (finished || listener == null) {
                return;
            }
            // Marks the text finished before reporting, so only the first error reaches the
            // listener.
            finished = true;
            l = listener;
        }
        l.onError(code, msg);
    }

    @Override
    public void onClosed(int code) {
    }

    @Override
    public void onLowQuality(int level) {
    }

    @Override
    public void onEvent(int event, Bundle bundle) {
        // Events are forwarded without the finished check and outside the lock.
        TTSServiceListener l = listener;
        if (l != null) {
            l.onEvent(event, bundle);
        }
    }
}
