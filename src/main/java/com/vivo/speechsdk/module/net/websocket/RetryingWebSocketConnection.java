/*
 * Base class for a WebSocket connection that picks a target host, retries failed handshakes and
 * sends one connection-outcome report to the tracker service. connect may swap the request host
 * for one cached in HostManager and then calls the subclass's doConnect. onConnectSuccess and
 * onConnectFailed are the outcome hooks, and the failure hook may sleep and call doConnect again
 * on the calling thread, on the same host or after flipping between the selector's default and
 * backup hosts. Retry counters, the current and previous requests and the reported flag persist
 * across attempts.
 */
package com.vivo.speechsdk.module.net.websocket;

import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.speechsdk.core.report.ErrorReporter;
import com.vivo.speechsdk.common.module.ModuleManager;
import com.vivo.speechsdk.module.api.net.IHostSelector;
import com.vivo.speechsdk.module.api.net.NetworkError;
import com.vivo.speechsdk.module.api.net.WebSocketListener;
import com.vivo.speechsdk.module.api.tracker.IDataTracker;
import com.vivo.speechsdk.module.net.utils.HostManager;
import com.vivo.speechsdk.module.net.utils.NetworkUtils2;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class RetryingWebSocketConnection {

    /**
     * The states are distinct bit values (0, 1, 2, 4 up to 64), so a mask such as STATE_OPEN |
     * STATE_IDLE can be tested with checkState.
     */
    public static final int STATE_NOT_YET_CONNECTED = 0;
    public static final int STATE_HAND_SHAKE = 1;
    public static final int STATE_OPEN = 1 << 1;
    public static final int STATE_IDLE = 1 << 2;
    public static final int STATE_ACTIVE = 1 << 3;
    public static final int STATE_ERROR = 1 << 4;
    public static final int STATE_CLOSING = 1 << 5;
    public static final int STATE_CLOSED = 1 << 6;

    /**
     * Milliseconds slept before a retry on the same host or on an unknown host. No sleep happens
     * before a host switch.
     */
    private static final int RETRY_INTERVAL = 500;
    /**
     * Total reconnect attempts allowed per instance, counting both same-host retries and host
     * switches. Nothing in this class resets retryCount.
     */
    private static final int MAX_RETRY_COUNT = 4;
    private static final int MAX_HOST_SWITCHES = 2;// 切换主备前在当前主机上的最大重试次数
    /**
     * Return values of onConnectFailed. DEFAULT means no further attempt was started, and
     * RECONNECT means doConnect has already been called again.
     */
    public static final int CONNECT_FAILED_DEFAULT = 0;
    public static final int CONNECT_FAILED_RECONNECT = 1;

    protected volatile int state = STATE_NOT_YET_CONNECTED;
    // 出错之后的重连次数
    private int retryCount = 0;
    // 切换主备前在当前主机上的重试次数
    private int hostSwitchCount = 0;
    private boolean retryEnabled;

    protected boolean reportDisabled = false;
    private IDataTracker dataTracker;
    /**
     * Makes uploadReport send at most one report per instance, whether it reports success or a
     * final failure.
     */
    private boolean reported = false;
    /**
     * previousRequest holds the request in use before the first host switch since the last connect
     * call, so a final failure report can name that host.
     */
    private Request currentRequest, previousRequest;
    private WebSocketListener listener;
    /**
     * Set only on the first connect, so every duration includes all earlier attempts and
     * reconnects.
     */
    private long connectStartTime;
    private Throwable lastError;

    public RetryingWebSocketConnection(boolean retryEnabled, IHostSelector hostSelector) {
        // When the tracker service lookup yields null, uploadReport sends nothing.
        dataTracker = (IDataTracker) ModuleManager.getInstance().getService("Tracker", null);
        reportDisabled = ModuleManager.getInstance().getSpeechContext().isReportDisabled();
        this.retryEnabled = retryEnabled;
        this.hostSelector = hostSelector;
    }

    /**
     * Resets the state and repeats the attempt with currentRequest and the listener saved by
     * connect, so connect must have run first.
     */
    private void reconnect() {
        setState(STATE_NOT_YET_CONNECTED);

        ErrorReporter.getInstance().record(10000,
                currentRequest.url().toString());
        doConnect(currentRequest, listener);
    }

    public synchronized int getState() {
        return state;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean checkState(int state) {
        // True when the current state shares any bit with the mask. With STATE_NOT_YET_CONNECTED
        // (0) as the mask, it is always false.
        return (this.state & state) != 0;
    }

    public void connect(Request req, WebSocketListener listener) {
        Request requestToUse = req;

        if (connectStartTime == 0) {
            connectStartTime = SystemClock.elapsedRealtime();
        }

        previousRequest = null;
        String host = requestToUse.url().host();
        // The request's own host is kept when host caching is off or the host is neither the
        // selector's default nor its backup. Otherwise a non-empty host from HostManager replaces
        // it, and scheme, path and headers are kept.
        if (!NetworkUtils2.isHostCacheEnabled() || isUnknownHost(host)) {
            currentRequest = requestToUse;
        } else {
            String hostFromPool = HostManager.getInstance().getHost(hostSelector);
            if (!TextUtils.isEmpty(hostFromPool)) {
                currentRequest = rebuildRequest(requestToUse, hostFromPool);
            } else {
                currentRequest = requestToUse;
            }
        }

        this.listener = listener;
        ErrorReporter.getInstance().record(10000,
                currentRequest.url().toString());
        doConnect(currentRequest, listener);
    }

    public boolean isHealthy() {
        // Only error, closing and closed count as unhealthy, so the handshake and
        // not-yet-connected states count as healthy.
        return state != STATE_ERROR && state != STATE_CLOSED && state != STATE_CLOSING;
    }

    public int onConnectFailed(Throwable cause) {
        long duration = SystemClock.elapsedRealtime() - connectStartTime;
        String host = request().url().host();
        lastError = cause;
        // Retries only while enabled, within connectTimeout() milliseconds of the first connect,
        // and while the state has the handshake bit.
        if (retryEnabled && duration < connectTimeout() && checkState(STATE_HAND_SHAKE)) {
            if (retryCount < MAX_RETRY_COUNT) {
                // Without a selector this returns DEFAULT at once, with neither a retry nor a
                // report.
                if (hostSelector == null) { // no host selector, do not reconnect
                    return CONNECT_FAILED_DEFAULT;
                }

                retryCount++;
                // Known hosts go through retryOrSwitchHost, and unknown hosts retry the same
                // request after 500 ms. Example: with quick failures, failures 1 to 4 each return
                // RECONNECT, and the fifth falls through because retryCount has reached 4.
                if (!isUnknownHost(host)) {
                    String errorCause = cause.getMessage();
                    retryOrSwitchHost(errorCause);
                } else {
                    sleep(RETRY_INTERVAL);
                    reconnect();
                }

                return CONNECT_FAILED_RECONNECT;
            }

        }

        // A failure that gets no further retry is reported once as final, with an error code
        // derived from the last cause.
        if (retryEnabled && checkState(STATE_HAND_SHAKE) && !reported) {
            uploadReport(NetworkError.getProfessionalNetworkCodeByThrowable(lastError), 1, 0);
        }

        return CONNECT_FAILED_DEFAULT;
    }

    public void onConnectSuccess() {
        // A successful known host is recorded in HostManager, so later connects with host caching
        // on can start on it.
        if (!isUnknownHost(currentRequest.url().host())) {
            HostManager.getInstance().addHost(currentRequest.url().host());
        }

        // Reports success with the time since the first connect. lastError still holds the cause
        // of any earlier failed attempt, or null.
        if (retryEnabled) {
            uploadReport(NetworkError.getProfessionalNetworkCodeByThrowable(lastError), 0,
                    SystemClock.elapsedRealtime() - connectStartTime);
        }
    }

    public abstract void doConnect(Request req, WebSocketListener listener);

    public abstract long connectTimeout();

    public Request request() {
        return currentRequest;
    }

    private void retryOrSwitchHost(String error) {
        String host = request().url().host();
        // Stays on the same host, after 500 ms, until two same-host retries have been made, unless
        // the error mentions a connection reset on the default host, which switches at once.
        // Example: three ordinary failures on the default host give two same-host retries, and the
        // third switches to the backup host and resets the count to 0.
        if (hostSwitchCount < MAX_HOST_SWITCHES
                && (error == null || !error.contains("Connection reset")
                || !host.contains(hostSelector.defaultHost())
        )) {
            hostSwitchCount++;

            sleep(RETRY_INTERVAL);
        } else {
            hostSwitchCount = 0;
            // Only the first switch since connect records the prior request, so previousRequest
            // keeps the original host across later switches.
            if (previousRequest == null) {
                previousRequest = currentRequest;
            }

            currentRequest = getAlternateRequest(hostSelector);
        }

        reconnect();
    }

    public synchronized void setState(int state) {
        if (this.state != state) {
            this.state = state;
        }
    }

    private Request rebuildRequest(Request oldRequest, String newHost) {
        Request.Builder builder = oldRequest.newBuilder();
        HttpUrl.Builder urlBuilder = oldRequest.url().newBuilder();

        urlBuilder.host(newHost);
        builder.url(urlBuilder.build());

        return builder.build();
    }

    /**
     * A host is unknown when it is empty, when there is no selector, or when it exactly equals
     * neither the default nor the backup host.
     */
    private boolean isUnknownHost(String host) {
        return TextUtils.isEmpty(host)
                || hostSelector == null
                || (!host.equals(hostSelector.defaultHost())
                && !host.equals(hostSelector.backupHost()));
    }

    private void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // ignored
        }
    }

    private IHostSelector hostSelector;

    private Request getAlternateRequest(IHostSelector selector) {
        Request curRequest = request();
        Request preRequest = curRequest;
        String address = curRequest.url().host();
        HttpUrl httpUrl = curRequest.url();
        // Matching here uses contains rather than equality. A host that matches neither is
        // returned unchanged, so the reconnect reuses the same request.
        if (address.contains(selector.defaultHost())) {
            Request.Builder builder = curRequest.newBuilder();
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            urlBuilder.host(selector.backupHost());
            builder.url(urlBuilder.build());
            preRequest = builder.build();
        } else if (address.contains(selector.backupHost())) {
            Request.Builder builder = request().newBuilder();
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            urlBuilder.host(selector.defaultHost());
            builder.url(urlBuilder.build());
            preRequest = builder.build();
        }
        return preRequest;
    }

    /**
     * Being synchronized together with the reported check keeps two outcome reports on different
     * threads from both uploading.
     */
    private synchronized void uploadReport(int errcode, int isFinal, long duration) {
        if (dataTracker != null && !reportDisabled && !reported) {
            HashMap<String, String> reportMap = new HashMap<>();
            reportMap.put("retry", String.valueOf(retryCount));
            // A final failure after a switch reports the host that was in use before switching,
            // and any other report uses the current host.
            if (isFinal != 0 && previousRequest != null) {
                reportMap.put("host", String.valueOf(classifyHost(previousRequest.url().host())));
            } else {
                reportMap.put("host", String.valueOf(classifyHost(currentRequest.url().host())));
            }
            reportMap.put("net", String.valueOf(NetworkUtils2.getNetworkType(
                    ModuleManager.getInstance().getSpeechContext().getContext())));
            reportMap.put("dur", String.valueOf(duration));
            reportMap.put("errcode", String.valueOf(errcode));
            reportMap.put("final", String.valueOf(isFinal));

            dataTracker.upload(9, reportMap);
            reported = true;
        }
    }

    /**
     * Maps the host prefix to a report code: the ali names give 1, other aispeech or asr-v2 names
     * give 0, tts gives 2, and anything else, empty included, gives 3. The ali test must run first
     * because aispeech-ali also starts with aispeech.
     */
    private int classifyHost(String host) {
        if (!TextUtils.isEmpty(host)) {
            if (host.startsWith("aispeech-ali") || host.startsWith("asr-ali-v2")) {
                return 1;
            } else if (host.startsWith("aispeech") || host.startsWith("asr-v2")) {
                return 0;
            } else if (host.startsWith("tts")) {
                return 2;
            }
        }

        return 3;
    }

    /**
     * Returns an empty string for a null response, but null for a missing body or an I/O error
     * while reading. body.string() consumes the body, so it can be read only once.
     */
    public String readBody(Response response) {
        if (response == null) {
            return "";
        }

        try {
            ResponseBody body = response.body();
            return body != null ? body.string()
                    : null;
        } catch (IOException ignore) {
            return null;
        }
    }
}
