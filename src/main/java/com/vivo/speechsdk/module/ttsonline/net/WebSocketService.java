/*
 * Runs one online text-to-speech session over a web socket. init builds the request URL and
 * headers, creates the socket from the network factory and connects. start hands over the start
 * payload, and stop or destroy closes the socket. Socket and network-quality callbacks are posted
 * as messages to a Handler on the given Looper, where mCallback updates mStatus and forwards
 * results, errors and events to the SocketListener. mStatus is shared by the synchronized public
 * methods and the handler callbacks, and it decides whether the start payload goes out at once, on
 * open, or not at all.
 */
package com.vivo.speechsdk.module.ttsonline.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.speechsdk.api.SpeechError;
import com.vivo.speechsdk.common.module.ModuleManager;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.common.utils.StringUtils;
import com.vivo.speechsdk.module.api.net.INetFactory;
import com.vivo.speechsdk.module.api.net.INetMonitor;
import com.vivo.speechsdk.module.asronline.protocol.TimeoutPolicy;
import com.vivo.speechsdk.module.api.net.IWebSocket;
import com.vivo.speechsdk.module.api.net.NetQualityListener;
import com.vivo.speechsdk.module.api.net.NetworkError;
import com.vivo.speechsdk.module.api.net.Req;
import com.vivo.speechsdk.module.api.net.WebSocketListener;
import com.vivo.speechsdk.module.ttsonline.SocketListener;

import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketService {
    private static final String TAG = "TtsWsService";
    /**
     * Close hints for stop. TRUE_CLOSE always ends with close code 1002. Other hints end with 1001
     * when connection reuse is enabled. FALSE_CLOSE2 also suppresses the stop payload while
     * transmitting.
     */
    public static final int TRUE_CLOSE = 100;
    public static final int FALSE_CLOSE = 101;
    public static final int FALSE_CLOSE2 = 102;
    /**
     * Session states in their normal order. stop jumps to STATUS_STOP from any state except
     * NOT_YET_CONNECTED and STOP, and destroy jumps to STATUS_DESTORY.
     */
    public static final int STATUS_NOT_YET_CONNECTED = 0;
    public static final int STATUS_HAND_SHAKE = 1;
    public static final int STATUS_OPEN = 2;
    public static final int STATUS_TRANSMIT = 3;
    public static final int STATUS_STOP = 4;
    public static final int STATUS_DESTORY = 5;

    /**
     * Volatile because isInit reads it without taking the lock.
     */
    private volatile int mStatus = STATUS_NOT_YET_CONNECTED;

    public static final int DEF_CONNECT_TIMEOUT = 5 * 1000;
    public static final int MONITOR_DEF_CONN_TIMEOUT = 2000;
    public static final int MONITOR_DEF_TTS_TIMEOUT = 5000;

    private static final int EVENT_OPEN = 100;
    private static final int EVENT_MSG = 101;
    private static final int EVENT_CLOSING = 102;
    private static final int EVENT_CLOSED = 103;
    private static final int EVENT_ERROR = 104;
    private static final int EVENT_LOW_QUALITY = 105;
    private static final int EVENT = 106;

    /**
     * Public because this value is passed as the event id to SocketListener.onEvent.
     */
    public static final int EVENT_NET_INFO = 107;

    private static final String HEAD_IMEI = "imei";
    private static final String HEAD_VAID = "vaid";
    private static final String HEAD_APPID = "appid";

    private Bundle mInitBundle;
    private Bundle mStartBundle;
    private final Handler mHandler;
    private SocketListener mListener;
    private IWebSocket mSocket;
    private final INetFactory mNetFactory;
    /**
     * Read from key_connection_resue_enable in init. When true, stop closes with 1001 instead of
     * 1002 unless the hint is TRUE_CLOSE.
     */
    private boolean mCacheEnable = false;

    private INetMonitor mNetMonitor;

    public synchronized void init(Bundle initBundle, SocketListener listener) {
        // Without a factory, init returns before changing mStatus. It then stays
        // NOT_YET_CONNECTED, so start, stop and destroy all return early.
        if (mNetFactory == null) {
            return;
        }
        mInitBundle = initBundle;
        mListener = listener;
        // Set before connect, so that when the open event arrives, onOpen sees HAND_SHAKE and
        // sends any start bundle stored in the meantime.
        mStatus = STATUS_HAND_SHAKE;
        boolean newAuthentication = mInitBundle.getBoolean("key_new_authentication_enable", true);
        boolean netMonitorEnable = mInitBundle.getBoolean("key_net_monitor_enable", false);
        ConnectionPolicy connectionPolicy = new ConnectionPolicy();
        mSocket = mNetFactory.createWebSocket(connectionPolicy, newAuthentication ? new NewAuthHostSelector() : new OldAuthHostSelector(), mHandler.getLooper(), netMonitorEnable ? 2 : 1, 0);
        mCacheEnable = mInitBundle.getBoolean("key_connection_resue_enable", false);
        String did = mInitBundle.getString("key_did");
        String vaid = initBundle.getString("key_vaid");
        String appId = initBundle.getString("key_appid");
        // New authentication uses seconds and the old scheme milliseconds. For example, 12345 ms
        // gives "12" or "12345". The URL and the auth headers must share this one value.
        String timeStamp = newAuthentication ? String.valueOf(System.currentTimeMillis() / 1000) : String.valueOf(System.currentTimeMillis());
        String url = Protocol.url(mInitBundle, timeStamp, newAuthentication);
        Req.Builder reqBuilder = new Req.Builder()
                .url(url)
                .retryEnable(true)
                .preload(mInitBundle.getBoolean("key_preload_enable", false))
                .pingInterval(mInitBundle.getInt("key_ping_interval", 0))
                .cacheEnable(mCacheEnable);
        if (newAuthentication) {
            // The auth headers are computed over the path "/tts", the query part of the URL just
            // built and the same timestamp.
            LinkedHashMap<String, String> headerMap = Protocol.generateAuthHeaders(mInitBundle, "/tts", StringUtils.getUrlQuery(url), timeStamp);
            Set<String> set = headerMap.keySet();
            for (String key : set) {
                reqBuilder.header(key, headerMap.get(key));
            }
        }
        // Device and app headers are added only for non-empty values.
        if (!TextUtils.isEmpty(did)) {
            reqBuilder.header(HEAD_IMEI, did);
        }
        if (!TextUtils.isEmpty(vaid)) {
            reqBuilder.header(HEAD_VAID, vaid);
        }
        if (!TextUtils.isEmpty(appId)) {
            reqBuilder.header(HEAD_APPID, appId);
        }
        if (netMonitorEnable) {
            LogUtil.d(TAG, "engine mode Monitor register NetQualityListener");
            mNetMonitor = mNetFactory.getNetMonitor();
            if (mNetMonitor != null) {
                mNetMonitor.register(mSocket);
                mNetMonitor.setListener(mQualityListener);
                // Until start runs, the policy uses the default 5000 ms response timeout. start
                // replaces it with the session's key_tts_time_out.
                int connectTimeout = mInitBundle.getInt("key_connect_time_out", MONITOR_DEF_CONN_TIMEOUT);
                int ttsTimeOut = MONITOR_DEF_TTS_TIMEOUT;
                mNetMonitor.setPolicy(new TimeoutPolicy(ttsTimeOut, connectTimeout));
            }
        }
        Req req = reqBuilder.build();
        // The connection outcome arrives through mSocketListener, which posts every event to
        // mHandler.
        mSocket.connect(req, mSocketListener);
    }

    public synchronized void start(Bundle startBundle) {
        if (mStatus == STATUS_NOT_YET_CONNECTED) {
            return;
        }
        mSocket.start();
        if (mNetMonitor != null) {
            // Bundle.getInt without a default yields 0 when key_tts_time_out is absent.
            int rspTimeOut = startBundle.getInt("key_tts_time_out");
            int connectTimeout = mInitBundle.getInt("key_connect_time_out", MONITOR_DEF_CONN_TIMEOUT);
            mNetMonitor.setPolicy(new TimeoutPolicy(rspTimeOut, connectTimeout));
            mNetMonitor.monitorStart();
        }
        // The bundle is also kept during HAND_SHAKE, so onOpen can send it once the socket opens.
        // In TRANSMIT or STOP the earlier bundle is left unchanged.
        if (mStatus == STATUS_OPEN || mStatus == STATUS_HAND_SHAKE) {
            mStartBundle = startBundle;
        }
        // If the start payload cannot be sent, the state stays OPEN.
        if (mStatus == STATUS_OPEN) {
            if (sendStartProtocol()) {
                setStatus(STATUS_TRANSMIT);
            }
        }
    }

    public synchronized void stop(int closeHint) {
        if (mStatus == STATUS_NOT_YET_CONNECTED || mStatus == STATUS_STOP) {
            return;
        }

        // A socket still handshaking or open is closed here first. The close below runs again
        // after the state becomes STOP.
        if (mStatus == STATUS_HAND_SHAKE) {
            trueClose();
        }
        if (mStatus == STATUS_OPEN) {
            falseClose();
        }
        if (mStatus == STATUS_TRANSMIT) {
            // The stop payload is sent only from TRANSMIT, and only when the hint is not
            // FALSE_CLOSE2.
            if (closeHint == FALSE_CLOSE2) {//不发停止协议
            } else {
                sendEndProtocol();
            }
        }
        setStatus(STATUS_STOP);

        // Example: with reuse on, FALSE_CLOSE closes with 1001 "session end", while TRUE_CLOSE
        // closes with 1002 "close". With reuse off, every hint closes with 1002.
        if ((mCacheEnable && closeHint != TRUE_CLOSE)) {
            falseClose();
        } else {
            trueClose();
        }
        // With the bundle cleared, sendStartProtocol and sendEndProtocol send nothing until start
        // supplies a new bundle.
        mStartBundle = null;
    }

    private void falseClose() {
        if (mSocket != null) {
            LogUtil.d(TAG, "falseClose ");
            mSocket.close(1001, "session end");
        }

    }

    private void trueClose() {
        if (mSocket != null) {
            LogUtil.d(TAG, "trueClose ");
            mSocket.close(1002, "close");
        }
    }

    public synchronized void destroy() {
        if (mStatus == STATUS_NOT_YET_CONNECTED) {
            return;
        }
        trueClose();
        mStartBundle = null;
        // Drops socket events still queued, so no result or error reaches the listener after
        // destroy.
        mHandler.removeCallbacksAndMessages(null);
        setStatus(STATUS_DESTORY);
    }

    public synchronized int getStatus() {
        return mStatus;
    }

    public synchronized boolean isDestory() {
        return mStatus == STATUS_DESTORY;
    }

    public boolean isInit() {
        return mStatus == STATUS_OPEN || mStatus == STATUS_HAND_SHAKE || mStatus == STATUS_TRANSMIT;
    }

    /**
     * Runs on the handler's looper. After open it moves HAND_SHAKE to OPEN, then to TRANSMIT if a
     * start bundle was already stored.
     */
    private synchronized void onOpen() {
        if (mStatus == STATUS_HAND_SHAKE) {
            setStatus(STATUS_OPEN);
            if (sendStartProtocol()) {
                setStatus(STATUS_TRANSMIT);
            }
        }
        // After stop, the start and stop payloads go out only while a start bundle is still held.
        if (mStatus == STATUS_STOP) {
            if (sendStartProtocol()) {
                sendEndProtocol();
            }
        }
    }

    /**
     * Returns true once the payload is handed to the socket. It returns false while there is no
     * socket or no start bundle, which leaves the state for the caller to keep.
     */
    private boolean sendStartProtocol() {
        if (mSocket == null || mStartBundle == null) {
            return false;
        }
        LogUtil.d(TAG, "sendStartProtocol");
        String text = mStartBundle.getString("key_text");
        sendData(Protocol.getStartTtsParams(mStartBundle, text));
        return true;
    }

    private void sendEndProtocol() {
        if (mSocket == null || mStartBundle == null) {
            return;
        }
        LogUtil.d(TAG, "sendEndProtocol ");
        sendData("{\"ctl\":{\"stop\":1}}");
    }

    private void sendData(String msg) {
        if (mSocket != null) {
            mSocket.send(msg);
        }
    }

    private void onMessage(String msg) {
        // Results arriving after stop are dropped and never reach the listener.
        if (mStatus == STATUS_STOP) {
            return;
        }
        mListener.onResult(msg);
    }

    private void onError(int code, String msg) {
        // The listener hears the error first. destroy then closes the socket and drops any queued
        // events.
        mListener.onError(code, msg);
        destroy();
    }

    /**
     * Prefers the message parsed from the server's JSON body. It falls back to the throwable's
     * message, or "" when there is no throwable.
     */
    private String getErrorString(String errorMsg, Throwable throwable) {
        String msg = getDetailMessage(errorMsg);
        String res = getThrowableString(throwable);
        if (TextUtils.isEmpty(msg)) {
            return res;
        }
        return msg;
    }

    private String getThrowableString(Throwable throwable) {
        String res = "";
        if (throwable == null) {
            return res;
        }
        return throwable.getMessage();
    }

    /**
     * For example, {"error_msg":"x"} gives "x", while text that is not JSON gives null. optString
     * returns "" when neither key exists, and getErrorString treats that the same as null.
     */
    private String getDetailMessage(String errorMsg) {
        if (TextUtils.isEmpty(errorMsg)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(errorMsg);
            String key = "message";
            String msg = obj.optString(key);
            if (TextUtils.isEmpty(msg)) {
                key = "error_msg";
                msg = obj.optString(key);
            }
            return msg;
        } catch (JSONException e) {
        }
        return null;
    }

    /**
     * Only real changes are logged and applied.
     */
    private void setStatus(int status) {
        synchronized (this) {
            if (mStatus != status) {
                LogUtil.d(TAG, "setStatus from " + mStatus + " to " + status);
                mStatus = status;
            }
        }
    }

    private String toLog(Object o) {
        return o == null ? "null" : o.toString();
    }

    /**
     * Runs on mHandler's looper, so the handlers for one session never run at the same time.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_OPEN: {
                    LogUtil.i(TAG, "onOpen | " + msg.arg1);
                    onOpen();
                    // Local state is updated and the start payload sent before the listener hears
                    // of the open.
                    mListener.onOpen(msg.arg1);
                    break;
                }
                case EVENT_MSG: {
                    onMessage((String) msg.obj);
                    break;
                }
                case EVENT_CLOSING: {
                    // A server-initiated close before stop counts as an error. The lock keeps stop
                    // from changing mStatus between the check and onError.
                    synchronized (WebSocketService.this) {
                        if (mStatus != STATUS_STOP) {
                            String message = "server closing code " + msg.arg1 + " reason " + toLog(msg.obj);
                            LogUtil.w(TAG, message);
                            onError(SpeechError.ERROR_NETWORK_WS_ON_CLOSING, message);
                        }
                    }
                    break;
                }
                case EVENT_CLOSED: {
                    LogUtil.w(TAG, "closed code " + msg.arg1 + " reason " + toLog(msg.obj));
                    // Forwarded in every state, including after stop.
                    mListener.onClosed(msg.arg1);
                    break;
                }
                case EVENT_ERROR: {
                    onError(msg.arg1, (String) msg.obj);
                    break;
                }
                case EVENT_LOW_QUALITY: {
                    mListener.onLowQuality(msg.arg1);
                    break;
                }
                case EVENT_NET_INFO: {
                    mListener.onEvent(msg.what, (Bundle) msg.obj);
                    break;
                }
            }
            return false;
        }
    };

    private NetQualityListener mQualityListener = new NetQualityListener() {
        @Override
        public void low(int i) {
            // The quality level travels in arg1, and net info travels as the message's object.
            mHandler.obtainMessage(EVENT_LOW_QUALITY, i, 0).sendToTarget();
        }

        @Override
        public void netInfo(Bundle bundle) {
            mHandler.obtainMessage(EVENT_NET_INFO, bundle).sendToTarget();
        }
    };

    /**
     * Converts socket callbacks into handler messages. Binary frames are ignored, since only text
     * results are used.
     */
    private WebSocketListener mSocketListener = new WebSocketListener() {
        @Override
        public void onOpen(int i) {
            mHandler.obtainMessage(EVENT_OPEN, i, 0).sendToTarget();
        }

        @Override
        public void onMessage(String text) {
            mHandler.obtainMessage(EVENT_MSG, text).sendToTarget();
        }

        @Override
        public void onMessage(byte[] bytes) {
        }

        @Override
        public void onClosing(int code, String reason) {
            mHandler.obtainMessage(EVENT_CLOSING, code, 0, reason).sendToTarget();
        }

        @Override
        public void onClosed(int code, String reason) {
            mHandler.obtainMessage(EVENT_CLOSED, code, 0, reason).sendToTarget();
        }

        @Override
        public void onFailure(Throwable t, int httpMsg, String errorMessage) {
            // The error code reported to the listener comes from the throwable's type. The HTTP
            // code is only logged.
            int errorCode = NetworkError.getProfessionalNetworkCodeByThrowable(t);
            LogUtil.e(TAG, "[" + errorCode + "] onFailure code " + httpMsg + " msg " + toLog(errorMessage), t);
            String msg = getErrorString(errorMessage, t);
            mHandler.obtainMessage(EVENT_ERROR, errorCode, 0, msg).sendToTarget();
        }
    };

    public WebSocketService(Bundle bundle, Looper looper) {
        super();
        // mCallback is already assigned here, because field initializers run before the
        // constructor body.
        mHandler = new Handler(looper, mCallback);
        // Uses the same authentication flag and default as init, so the DNS lookup here targets
        // the host that session will connect to.
        boolean newAuthentication = bundle.getBoolean("key_new_authentication_enable", true);
        String url = newAuthentication ? "tts-v2.speech.example" : "tts.speech.example";
        mNetFactory = (INetFactory) ModuleManager.getInstance().getFactory("Net");
        if (mNetFactory != null) {
            mNetFactory.getDnsFinder().find(url);
        }
    }
}
