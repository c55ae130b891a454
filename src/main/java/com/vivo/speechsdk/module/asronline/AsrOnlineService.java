/*
 * All public entry points synchronize on the service. The AsrWsService callbacks check
 * sessionEnded under the lock and call the listener outside it. sessionEnded is the single gate:
 * start clears it, endSession sets it and emits the end event once, and results or errors arriving
 * after it are dropped. Each start replaces the previous AsrWsService, so one instance serves one
 * session at a time.
 */
package com.vivo.speechsdk.module.asronline;

import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.speechsdk.api.SpeechError;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.module.api.asr.ASRServiceListener;
import com.vivo.speechsdk.module.api.asr.IASRService;
import com.vivo.speechsdk.module.api.asr.ResultInfo;
import com.vivo.speechsdk.module.api.asr.UpdateHotwordListener;
import com.vivo.speechsdk.module.asronline.protocol.AsrProtocol;
import com.vivo.speechsdk.module.asronline.protocol.AsrWsService;

import java.util.UUID;

import org.json.JSONObject;

/**
 * The cloud recognition service of one engine. start connects and sends the start message, the
 * audio is streamed, stop sends the end marker and waits for the last result, cancel drops the
 * session. Server messages become ResultInfo; the session's end is reported as event 10004.
 */
public class AsrOnlineService implements IASRService, AsrListener {
    private static final String TAG = "AsrOnlineService";
    private static final int EVENT_SESSION_ID = 10002;
    private static final int EVENT_CLOSE_CODE = 10003;
    private static final int EVENT_ASR_END = 10004;
    private static final int EVENT_NET_REUSE = 10010;

    private final Looper looper;
    private ASRServiceListener listener;
    private Bundle initParams;
    private AsrWsService wsService;
    /**
     * Starts true, so a cancel or destroy before any start reports no end event.
     */
    private boolean sessionEnded = true;
    /**
     * The last sid reported. start clears it, so the first sid of a new session is always
     * announced.
     */
    private String sid;
    /**
     * Read from key_request_mode with a default of 1. A value of 0 turns ASR results into
     * long-speech LASR results in onResult.
     */
    private int requestMode;

    public AsrOnlineService(Looper looper) {
        this.looper = looper;
    }

    @Override
    public synchronized int init(Bundle params, ASRServiceListener listener) {
        this.initParams = params;
        this.listener = listener;
        return 0;
    }

    @Override
    public synchronized boolean isInit() {
        return listener != null;
    }

    @Override
    public synchronized int start(Bundle params) {
        if (listener == null) {
            // init has not supplied a listener, so nothing could be reported.
            return 30001;
        }
        if (wsService != null) {
            // A second start tears down the previous connection before opening a new one.
            wsService.destroy();
        }
        if (TextUtils.isEmpty(params.getString("key_request_id"))) {
            // The generated id is written into the caller's bundle, so AsrWsService sees it.
            params.putString("key_request_id", UUID.randomUUID().toString());
        }
        sid = null;
        sessionEnded = false;
        requestMode = params.getInt("key_request_mode", 1);
        wsService = new AsrWsService(params, looper);
        wsService.connect(params, this);
        // Still idle after connect means no connection was set up. sessionEnded is set back so no
        // end event follows a session that never began.
        if (wsService.getStatus() == AsrWsService.STATUS_IDLE) {
            // No Net module: nothing can be sent.
            sessionEnded = true;
            return 11000;
        }
        wsService.start(params);
        return 0;
    }

    @Override
    public synchronized void feedAudioData(byte[] data, int length) {
        if (wsService != null) {
            byte[] frame = data;
            // Trims the frame to the valid bytes: a 640-byte buffer with length 320 sends a new
            // 320-byte frame. length must not exceed data.length, or arraycopy throws.
            if (length != data.length) {
                frame = new byte[length];
                System.arraycopy(data, 0, frame, 0, length);
            }
            wsService.writeAudio(frame);
        }
    }

    @Override
    public synchronized void stop() {
        if (wsService != null) {
            // The session stays open here; it ends when onResult sees the finish, or through
            // onClosed or onError.
            wsService.abort();
        }
    }

    @Override
    public synchronized void cancel() {
        if (wsService != null) {
            wsService.endSession();
        }
        // Reports the end at once, and sessionEnded then drops any result or error still in
        // flight.
        endSession();
    }

    @Override
    public synchronized void destroy() {
        if (wsService != null) {
            wsService.destroy();
            // Nulling wsService turns later feed, stop and cancel calls into no-ops until the next
            // start.
            wsService = null;
        }
        endSession();
    }

    @Override
    public void action(int action, Bundle params) {
    }

    @Override
    public void updateHotWord(Bundle params, UpdateHotwordListener listener) {
        if (listener != null) {
            // Hot words are refused at once; with a null listener the call does nothing.
            listener.onError(SpeechError.ERROR_NOT_SUPPORT, "not supported by cloud recognition");
        }
    }

    private void endSession() {
        // Every caller holds the lock, and the flag makes repeated calls emit 10004 only once per
        // session.
        if (!sessionEnded) {
            sessionEnded = true;
            if (listener != null) {
                listener.onEvent(EVENT_ASR_END, new Bundle());
            }
        }
    }

    @Override
    public void onOpen(int code) {
        Bundle bundle = new Bundle();
        // The open code is passed on unchanged as event 10010.
        bundle.putInt("key_net_reuse", code);
        listener.onEvent(EVENT_NET_REUSE, bundle);
    }

    /**
     * {"code", "sid", "type": "asr" | "nlu", "vad_code", "is_finish", "data": {"text", "is_last"}};
     * a non-zero code is the server's error. In a request-mode-0 (long speech) session data is
     * {"code", "data": {"onebest" | "var"}}, handed on as type 0: code 8 partial text, 0 a
     * sentence's final, the session going on, 9 the session's last result.
     */
    @Override
    public void onResult(String result) {
        synchronized (this) {
            // Messages that arrive after a cancel, a destroy or a finished session are dropped.
            if (sessionEnded) {
                return;
            }
        }
        try {
            JSONObject json = new JSONObject(result);
            int code = json.optInt(AsrProtocol.CODE_FIELD);
            String newSid = json.optString(AsrProtocol.SID_FIELD);
            // A repeated sid gives no event; only a new non-empty sid is announced as 10002.
            if (!TextUtils.isEmpty(newSid) && !newSid.equals(sid)) {
                sid = newSid;
                Bundle bundle = new Bundle();
                bundle.putString("key_sid", sid);
                listener.onEvent(EVENT_SESSION_ID, bundle);
            }
            if (code != 0) {
                // A non-zero top-level code is reported as an error, which ends the session
                // through onError; its data is not delivered.
                onError(code, json.optString(AsrProtocol.DESC_FIELD));
                return;
            }
            JSONObject data = json.optJSONObject(AsrProtocol.DATA_FIELD);
            // A message without a type counts as recognition.
            String type = json.optString(AsrProtocol.RESPONSE_TYPE, AsrProtocol.ASR_FIELD);
            boolean isFinish = json.optBoolean(AsrProtocol.IS_FINISH_FIELD, false);
            if (data != null) {
                ResultInfo info = ResultInfo.obtain();
                info.mFrom = ResultInfo.FROM_ONLINE;
                info.mResType = AsrProtocol.NLU_FIELD.equals(type)
                        ? ResultInfo.RESULT_TYPE_NLU : ResultInfo.RESULT_TYPE_ASR;
                info.mResultJson = data.toString();
                info.mIsLast = data.optBoolean(AsrProtocol.IS_LAST_FIELD, false);
                info.mCode = code;
                info.mVadCode = json.optInt(AsrProtocol.VAD_CODE_FIELD);
                // In long-speech mode the inner data code replaces the outer one, and isLast is
                // set only when that code equals CLOUD_LASR_CODE_FINISHED.
                if (requestMode == 0 && info.mResType == ResultInfo.RESULT_TYPE_ASR) {
                    info.mResType = ResultInfo.RESULT_TYPE_LASR;
                    info.mCode = data.optInt(AsrProtocol.CODE_FIELD);
                    info.mIsLast = info.mCode == ResultInfo.CLOUD_LASR_CODE_FINISHED;
                }
                listener.onResult(info);
                // A last ASR result ends the session by itself only when the message has no
                // is_finish field and init gave no key_nlu_info. With NLU info set, the session
                // waits for an explicit is_finish.
                if (info.mResType == ResultInfo.RESULT_TYPE_ASR && info.mIsLast
                        && !json.has(AsrProtocol.IS_FINISH_FIELD)
                        && TextUtils.isEmpty(initParams.getString("key_nlu_info"))) {
                    isFinish = true;
                }
            }
            if (isFinish) {
                finishSession();
            }
        } catch (Exception e) {
            // A message that fails to parse is logged and skipped, and the session is not ended.
            LogUtil.w(TAG, "bad result | " + e.getMessage());
        }
    }

    private synchronized void finishSession() {
        if (wsService != null) {
            // Closes the socket with reason 0 before emitting the end event.
            wsService.closeWithReason(0);
        }
        endSession();
    }

    @Override
    public void onClosed(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_close_code", code);
        // The close code is reported even after the session has ended; otherwise 10003 comes
        // before 10004.
        listener.onEvent(EVENT_CLOSE_CODE, bundle);
        synchronized (this) {
            endSession();
        }
    }

    @Override
    public void onError(int code, String message) {
        synchronized (this) {
            // Errors that arrive after the session's end are dropped.
            if (sessionEnded) {
                return;
            }
        }
        // Reported outside the lock, after which the session is ended.
        listener.onError(code, message);
        synchronized (this) {
            endSession();
        }
    }

    @Override
    public void onLowQuality(int quality) {
        // Low quality is only logged, and the session goes on.
        LogUtil.w(TAG, "low network quality " + quality);
    }

    @Override
    public void onEvent(int event, Bundle params) {
    }
}
