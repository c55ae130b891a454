/*
 * Streams recognition audio to a server over a WebSocket and relays the server's text results,
 * closes and errors to an AsrListener. Callers run connect, then start with session parameters,
 * then writeAudio, and end with closeWithReason, endSession, abort or destroy; every public method
 * except keepAlive is synchronized, and all of them key off the status field. Socket and
 * network-quality callbacks never call the listener directly: they post Messages to a Handler on
 * the constructor's looper, so listener calls run on that looper. Audio written before the start
 * protocol has gone out is queued in audioCache and flushed in order once it is sent, either from
 * start/writeAudio or from doOpen when the open message arrives.
 */
package com.vivo.speechsdk.module.asronline.protocol;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.speechsdk.common.module.ModuleManager;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.common.utils.StringUtils;
import com.vivo.speechsdk.module.api.asr.SessionTracker;
import com.vivo.speechsdk.module.api.net.INetFactory;
import com.vivo.speechsdk.module.api.net.INetMonitor;
import com.vivo.speechsdk.module.api.net.IWebSocket;
import com.vivo.speechsdk.module.api.net.NetQualityListener;
import com.vivo.speechsdk.module.api.net.NetworkError;
import com.vivo.speechsdk.module.api.net.Req;
import com.vivo.speechsdk.module.api.net.WebSocketListener;
import com.vivo.speechsdk.module.asronline.AsrListener;

import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;

import org.json.JSONException;
import org.json.JSONObject;

public class AsrWsService {

    private static final String TAG = "AsrWsService";

    /**
     * Lifecycle: connect sets STARTING, doOpen moves it to OPENED and then RUNNING once the start
     * protocol is sent, abort and closeWithReason give CLOSED, endSession gives CANCELED and
     * destroy gives FINISHED; IDLE and FINISHED turn most public methods into no-ops.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_STARTING = 1;
    public static final int STATUS_OPENED = 2;
    public static final int STATUS_RUNNING = 3;
    public static final int STATUS_CLOSED = 4;
    public static final int STATUS_CANCELED = 5;
    public static final int STATUS_FINISHED = 6;

    /**
     * The policy timeout is only the first TimeoutPolicy argument used at connect time; start
     * replaces it with key_asr_time_out, and the connect timeout is the fallback when
     * key_connect_time_out is absent.
     */
    public static final int DEFAULT_POLICY_TIMEOUT = 5000;
    public static final int DEFAULT_CONNECT_TIMEOUT = 2000;

    private static final int MSG_OPEN = 100;
    private static final int MSG_MESSAGE = 101;
    private static final int MSG_CLOSING = 102;
    private static final int MSG_CLOSED = 103;
    private static final int MSG_ERROR = 104;
    private static final int MSG_LOW_QUALITY = 105;
    private static final int MSG_FIRST_FRAME = 106;
    public static final int MSG_NET_INFO = 107;

    public static final int EVENT_CONNECTED = 100;
    public static final int EVENT_DISCONNECTED = 101;
    public static final int EVENT_FIRST_FRAME = 100;

    private static final String HEADER_IMEI = "imei";
    private static final String HEADER_VAID = "vaid";
    private static final String HEADER_APPID = "appid";

    /**
     * Volatile so reads made outside the lock, such as in handleError and notifyResult on the
     * handler thread, see writes made by the synchronized methods.
     */
    private volatile int status = STATUS_IDLE;
    private final Handler handler;
    private final INetFactory netFactory;
    private Bundle startParams;
    private AsrListener listener;

    private Bundle config;
    private boolean connectionReuse = false;

    /**
     * Zero means no frame has been sent since the last open; MSG_OPEN resets it so each open
     * reports its own first frame.
     */
    private volatile long firstFrameTime = 0;
    private int frameCount = 0;

    private IWebSocket webSocket;
    private INetMonitor netMonitor;

    /**
     * Created anew by each connect; a concurrent deque because it is filled under the lock but may
     * also be drained from doOpen on the handler thread.
     */
    private ConcurrentLinkedDeque<byte[]> audioCache;

    /**
     * Runs on the handler's looper; returning false lets the Handler's own handleMessage run as
     * well.
     */
    private Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_OPEN:
                    firstFrameTime = 0;
                    listener.onOpen(msg.arg1);
                    doOpen();
                    break;
                case MSG_MESSAGE:
                    notifyResult((String) msg.obj);
                    break;
                // A server-initiated close goes through handleError with code 15103, so an active
                // session reports onError and is destroyed, while an already closed or canceled
                // one only reports onClosed.
                case MSG_CLOSING:
                    String closingMsg = "server closing code " + msg.arg1 + " reason " + toDisplayString(msg.obj);
                    LogUtil.w(TAG, closingMsg);
                    handleError(15103, closingMsg);
                    break;
                case MSG_CLOSED:
                    LogUtil.w(TAG, "closed code " + msg.arg1 + " reason " + toDisplayString(msg.obj));
                    listener.onClosed(msg.arg1);
                    break;
                case MSG_ERROR:
                    handleError(msg.arg1, (String) msg.obj);
                    break;
                case MSG_LOW_QUALITY:
                    listener.onLowQuality(msg.arg1);
                    break;
                case MSG_FIRST_FRAME:
                    listener.onEvent(msg.arg1, null);
                    break;
                case MSG_NET_INFO:
                    Bundle bundle = (Bundle) msg.obj;
                    listener.onEvent(msg.what, bundle);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    private NetQualityListener netQualityListener = new NetQualityListener() {
        @Override
        public void low(int quality) {
            handler.obtainMessage(MSG_LOW_QUALITY, quality, 0).sendToTarget();
        }

        @Override
        public void netInfo(Bundle info) {
            handler.obtainMessage(MSG_NET_INFO, info).sendToTarget();
        }
    };

    private WebSocketListener webSocketListener = new WebSocketListener() {
        @Override
        public void onClosed(int code, String reason) {
            handler.obtainMessage(MSG_CLOSED, code, 0, reason).sendToTarget();
        }

        @Override
        public void onClosing(int code, String reason) {
            handler.obtainMessage(MSG_CLOSING, code, 0, reason).sendToTarget();
        }

        @Override
        public void onFailure(Throwable error, int code, String fallback) {
            // The reported code comes from the throwable, not from the code argument, which is
            // only logged.
            int netcode = NetworkError.getProfessionalNetworkCodeByThrowable(error);
            // Status is read under the service lock so it is not seen mid-transition; once the
            // session is CLOSED a failure is delivered as a close, not as an error.
            synchronized (AsrWsService.this) {
                if (status != STATUS_CLOSED) {
                    LogUtil.e(TAG, "[" + netcode + "] onFailure code " + code + " msg " +
                            toDisplayString(TextUtils.isEmpty(fallback) ? error : fallback));
                    handler.obtainMessage(MSG_ERROR, netcode, 0,
                            describeFailure(fallback, error)).sendToTarget();
                } else {
                    LogUtil.w(TAG, "[" + netcode + "] onFailure code " + code + " msg " +
                            toDisplayString(TextUtils.isEmpty(fallback) ? error : fallback));
                    handler.obtainMessage(MSG_CLOSED, netcode, 0,
                            describeFailure(fallback, error)).sendToTarget();
                }
            }
        }

        @Override
        public void onMessage(String text) {
            handler.obtainMessage(MSG_MESSAGE, text).sendToTarget();
        }

        @Override
        public void onMessage(byte[] bytes) {
            // 不处理二进制消息
        }

        @Override
        public void onOpen(int taskId) {
            LogUtil.d(TAG, "onOpen(" + taskId + ")");
            handler.obtainMessage(MSG_OPEN, taskId, 0).sendToTarget();
        }
    };

    /**
     * If no "Net" factory is registered, netFactory stays null and connect later returns without
     * doing anything; otherwise a DNS lookup for the host picked by key_new_authentication_enable
     * (default true) starts before any connect.
     */
    public AsrWsService(Bundle param, Looper looper) {
        handler = new Handler(looper, messageCallback);
        boolean newAuthentication = param.getBoolean("key_new_authentication_enable", true);
        netFactory = (INetFactory) ModuleManager.getInstance().getFactory("Net");
        if (netFactory != null) {
            netFactory.getDnsFinder().find(
                    newAuthentication ? "asr-v2.host.example" : "aispeech.host.example");
        }
    }

    private boolean isActive() {
        return status == STATUS_OPENED || status == STATUS_STARTING || status == STATUS_RUNNING;
    }

    /**
     * Runs on the handler thread after the socket opens. Example: connect gives STARTING,
     * start(param) stores startParams, writeAudio caches frames, then MSG_OPEN arrives here:
     * OPENED, the start protocol goes out, RUNNING, and the cache is flushed. Without start()
     * having been called, the status stays OPENED until start or writeAudio sends the protocol.
     */
    private synchronized void doOpen() {
        LogUtil.i(TAG, "ASR WS doOpen | " + status);
        if (status == STATUS_STARTING) {
            setStatus(STATUS_OPENED);
            if (sendStartProtocol()) {
                setStatus(STATUS_RUNNING);
                flushAudioCache();
            }
        }
        // The CLOSED and CANCELED branches act only if startParams is still set, since
        // sendStartProtocol returns false otherwise.
        if (status == STATUS_CLOSED && sendStartProtocol()) {
            flushAudioCache();
            sendEndProtocol();
        }
        if (status == STATUS_CANCELED && sendStartProtocol()) {
            sendEndProtocol();
        }
    }

    /**
     * Drains in FIFO order through sendFrame, so cached frames count toward frameCount and can
     * trigger the first-frame event.
     */
    private void flushAudioCache() {
        if (audioCache.isEmpty()) {
            return;
        }
        LogUtil.i(TAG, "缓存音频队列大小 size=" + audioCache.size());
        byte[] data;
        while ((data = audioCache.poll()) != null) {
            LogUtil.i(TAG, "送缓存队列数据 data=" + data);
            sendFrame(data);
        }
    }

    /**
     * Requires startParams, so every caller must send the end marker before clearing startParams.
     */
    private void sendEndProtocol() {
        if (webSocket != null && startParams != null) {
            LogUtil.i(TAG, "sendEndProtocol send to cloud frame count=" + frameCount);
            webSocket.send("--end--".getBytes());
        }
    }

    /**
     * A false result means no socket yet or start() not yet called; callers keep caching audio in
     * that case.
     */
    private boolean sendStartProtocol() {
        if (webSocket != null && startParams != null) {
            LogUtil.i(TAG, "sendStartProtocol ");
            webSocket.send(AsrProtocol.buildStartParams(startParams));
            return true;
        }
        return false;
    }

    private void unregisterNetMonitor() {
        if (netMonitor != null) {
            netMonitor.unregister(webSocket);
            netMonitor.monitorStop();
        }
    }

    /**
     * The full close uses code 1002; closeSessionEnd below uses 1001 with "session end" and is
     * chosen when connection reuse is on.
     */
    private void closeSocket() {
        if (webSocket != null) {
            LogUtil.i(TAG, "trueClose ");
            webSocket.close(1002, "close");
        }
    }

    public synchronized int getStatus() {
        return status;
    }

    public synchronized boolean isFinished() {
        return status == STATUS_FINISHED;
    }

    /**
     * Not synchronized; does nothing before connect has created a socket.
     */
    public void keepAlive() {
        if (webSocket != null) {
            webSocket.ping("keepalive");
        }
    }

    private void closeSessionEnd() {
        if (webSocket != null) {
            LogUtil.i(TAG, "falseClose ");
            webSocket.close(1001, "session end");
        }
    }

    /**
     * After FINISHED, start, writeAudio and every close method return at once; only connect, which
     * never checks status, starts a new session.
     */
    public synchronized void destroy() {
        if (status == STATUS_IDLE || status == STATUS_FINISHED) {
            setStatus(STATUS_FINISHED);
            return;
        }
        unregisterNetMonitor();
        if (status == STATUS_RUNNING) {
            sendEndProtocol();
        }
        closeSocket();
        audioCache.clear();
        startParams = null;
        setStatus(STATUS_FINISHED);
    }

    /**
     * The action depends on how far the session got: STARTING closes the socket, OPENED ends the
     * session, and RUNNING only sends the end marker and leaves the socket open. The result is
     * CLOSED, so later socket errors are reported as closes.
     */
    public synchronized void abort() {
        if (status == STATUS_IDLE || status == STATUS_FINISHED) {
            return;
        }
        unregisterNetMonitor();
        if (status == STATUS_STARTING) {
            closeSocket();
        }
        if (status == STATUS_OPENED) {
            closeSessionEnd();
        }
        if (status == STATUS_RUNNING) {
            sendEndProtocol();
        }
        setStatus(STATUS_CLOSED);
        startParams = null;
    }

    /**
     * Replaces the listener, cache and status without checking the previous status.
     */
    public synchronized void connect(Bundle bundle, AsrListener listener) {
        if (netFactory == null) {
            return;
        }
        this.config = bundle;
        this.listener = listener;
        audioCache = new ConcurrentLinkedDeque<>();
        status = STATUS_STARTING;
        connectionReuse = config.getBoolean("key_connection_resue_enable", false);

        String imei = bundle.getString("key_did");
        String vaid = bundle.getString("key_vaid");
        String appid = bundle.getString("key_appid");

        boolean newAuthen = config.getBoolean("key_new_authentication_enable", true);

        // For the same instant the new-authentication timestamp, in seconds, is 1000 times smaller
        // than the millisecond one.
        String timestamp;
        if (newAuthen) {
            long tsSeconds = System.currentTimeMillis() / 1000;
            timestamp = String.valueOf(tsSeconds);
        } else {
            long tsMillis = System.currentTimeMillis();
            timestamp = String.valueOf(tsMillis);
        }

        String url = AsrProtocol.buildWsUrl(config, timestamp, newAuthen);

        Req.Builder builder = new Req.Builder().url(url)
                .retryEnable(true)
                .pingInterval(config.getInt("key_ping_interval", 0))
                .cacheEnable(connectionReuse);

        // The headers are computed over the query of the URL actually sent, so the URL must be
        // built first.
        if (newAuthen) {
            String query = StringUtils.getUrlQuery(url);
            LinkedHashMap<String, String> headers = AsrProtocol.buildAuthHeaders(config, query, timestamp);
            for (String key : headers.keySet()) {
                String value = headers.get(key);
                builder.header(key, value);
            }
        }

        if (!TextUtils.isEmpty(imei)) builder.header(HEADER_IMEI, imei);
        if (!TextUtils.isEmpty(vaid)) builder.header(HEADER_VAID, vaid);
        if (!TextUtils.isEmpty(appid)) builder.header(HEADER_APPID, appid);

        // Engine mode 3 or 5, or key_net_monitor_enable, passes 2 instead of 1 to createWebSocket
        // and turns on the network monitor.
        int engineMode = config.getInt("key_engine_mode");
        boolean isMixer = engineMode == 3 || engineMode == 5;
        boolean netMonitorEnable = config.getBoolean("key_net_monitor_enable", false);
        int engineHashCode = bundle.getInt("key_engine_hash_code");

        webSocket = netFactory.createWebSocket(new AsrConnectionPolicy(),
                newAuthen ? new AsrV2HostSelector() : new AispeechHostSelector(),
                handler.getLooper(), (isMixer || netMonitorEnable) ? 2 : 1, engineHashCode);
        if (isMixer || netMonitorEnable) {
            LogUtil.d(TAG, "engine mode MIXER register NetQualityListener");
            netMonitor = netFactory.getNetMonitor();
            if (netMonitor != null) {
                netMonitor.register(webSocket);
                netMonitor.setListener(netQualityListener);
                int connect = config.getInt("key_connect_time_out", DEFAULT_CONNECT_TIMEOUT);
                // A provisional policy; start swaps in the session's ASR timeout.
                netMonitor.setPolicy(new TimeoutPolicy(DEFAULT_POLICY_TIMEOUT, connect));
            }
        }
        Req req = builder.build();
        SessionTracker.getInstance().track(1000);
        webSocket.connect(req, webSocketListener);
    }

    /**
     * Logs only real transitions; the volatile write keeps unsynchronized readers current.
     */
    private synchronized void setStatus(int status) {
        if (this.status != status) {
            LogUtil.d(TAG, "setStatus from " + this.status + " to " + status);
            this.status = status;
        }
    }

    /**
     * frameCount is reset by start, so the end-marker log reports frames sent in the current
     * session.
     */
    private void sendFrame(byte[] data) {
        if (firstFrameTime == 0) {
            firstFrameTime = System.currentTimeMillis();
            handler.obtainMessage(MSG_FIRST_FRAME, EVENT_FIRST_FRAME, 0).sendToTarget();
        }
        if (webSocket != null) {
            frameCount++;
            webSocket.send(data);
        }
    }

    /**
     * Results arriving after endSession (CANCELED) are dropped; after closeWithReason or abort
     * (CLOSED) they are still delivered.
     */
    private void notifyResult(String result) {
        // 取消后不再向外通知识别结果
        if (status != STATUS_CANCELED) {
            listener.onResult(result);
        }
    }

    /**
     * The monitor's timeout comes from key_asr_time_out, which Bundle.getInt reads as 0 when
     * missing. Params are kept only in STARTING or OPENED; in STARTING doOpen sends them later,
     * and a second start while RUNNING sends no new start protocol.
     */
    public synchronized void start(Bundle param) {
        if (status == STATUS_IDLE || status == STATUS_FINISHED) {
            return;
        }
        frameCount = 0;
        webSocket.start();
        if (netMonitor != null) {
            int asrTimeout = param.getInt("key_asr_time_out");
            int connect = config.getInt("key_connect_time_out", DEFAULT_CONNECT_TIMEOUT);
            netMonitor.setPolicy(new TimeoutPolicy(asrTimeout, connect));
            netMonitor.monitorStart();
        }
        if (status == STATUS_OPENED || status == STATUS_STARTING) {
            this.startParams = param;
        }
        if (status == STATUS_OPENED) {
            if (sendStartProtocol()) {
                setStatus(STATUS_RUNNING);
                flushAudioCache();
            }
        }
    }

    /**
     * STARTING always caches; OPENED sends the start protocol if start() supplied params, flushing
     * the cache before this frame so order is kept, otherwise it caches; RUNNING sends at once;
     * CLOSED and CANCELED drop the data.
     */
    public synchronized void writeAudio(byte[] data) {
        if (status == STATUS_IDLE || status == STATUS_FINISHED) {
            return;
        }
        if (status == STATUS_OPENED) {
            if (sendStartProtocol()) {
                setStatus(STATUS_RUNNING);
                flushAudioCache();
                sendFrame(data);
            } else {
                // 开始协议未发送，先缓存音频
                audioCache.add(data);
                LogUtil.i(TAG, "cacheing0 size | " + audioCache.size());
            }
        } else if (status == STATUS_STARTING) {
            audioCache.add(data);
            LogUtil.i(TAG, "cacheing1 size | " + audioCache.size());
        } else if (status == STATUS_RUNNING) {
            sendFrame(data);
        } else {
            LogUtil.w(TAG, "stoped drop data !!!");
        }
    }

    /**
     * 停止发送音频数据并关闭连接。
     * 连接复用且错误码不为100时只结束会话，否则关闭WebSocket连接。
     *
     * @param reasonCode 关闭原因码
     */
    public synchronized void closeWithReason(int reasonCode) {
        if (status == STATUS_IDLE || status == STATUS_FINISHED) {
            return;
        }
        unregisterNetMonitor();
        LogUtil.i(TAG, "close | " + reasonCode);
        // The end marker must precede clearing startParams, or sendEndProtocol would skip it.
        if (status == STATUS_RUNNING) {
            sendEndProtocol();
        }
        startParams = null;
        if (connectionReuse && reasonCode != 100) {
            closeSessionEnd();
        } else {
            closeSocket();
        }
        setStatus(STATUS_CLOSED);
    }

    /**
     * 结束当前会话并清空缓存音频，之后不再向外通知识别结果。
     * 连接复用时只结束会话，否则关闭WebSocket连接。
     */
    public synchronized void endSession() {
        if (status == STATUS_IDLE || status == STATUS_FINISHED) {
            return;
        }
        unregisterNetMonitor();
        if (status == STATUS_RUNNING) {
            sendEndProtocol();
        }
        if (connectionReuse) {
            closeSessionEnd();
        } else {
            closeSocket();
        }
        audioCache.clear();
        startParams = null;
        setStatus(STATUS_CANCELED);
    }

    /**
     * Runs on the handler thread. An error in an active session stops the monitor, reports onError
     * and destroys the service, leaving FINISHED; once closed or canceled the same code is
     * reported through onClosed.
     */
    private void handleError(int code, String msg) {
        if (status == STATUS_CLOSED || status == STATUS_CANCELED) {
            listener.onClosed(code);
        } else {
            unregisterNetMonitor();
            listener.onError(code, msg);
            destroy();
        }
    }

    private String toDisplayString(Object data) {
        return data == null ? "null" : data.toString();
    }

    /**
     * Prefers the "message" field of a JSON fallback, then the throwable's message. Example:
     * fallback {"message":"x"} gives "x"; a fallback of "oops", which is not JSON, gives the
     * error's message, and a null error gives "".
     */
    private String describeFailure(String fallback, Throwable error) {
        String message = parseMessage(fallback);
        String finalMsg = messageOf(error);
        if (TextUtils.isEmpty(message)) {
            return finalMsg;
        }
        return message;
    }

    private String parseMessage(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return new JSONObject(str).getString("message");
        } catch (JSONException ignore) {
        }
        return null;
    }

    private String messageOf(Throwable error) {
        return error == null ? "" : error.getMessage();
    }

}
