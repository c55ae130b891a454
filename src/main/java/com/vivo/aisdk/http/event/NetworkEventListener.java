/*
 * Times each phase of an OkHttp call and writes the durations into a CloudApiStat attached to the
 * ApiStat carried by the request. Each *Start callback saves the current wall-clock time in a
 * field, and the matching *End callback (or connectFailed) stores the elapsed milliseconds, cast
 * to int, in the stat. callStart opens the total, and callEnd or callFailed closes it. When no
 * ApiStat is found, the callbacks only log.
 */
package com.vivo.aisdk.http.event;

import com.vivo.aisdk.model.ApiStat;
import com.vivo.aisdk.model.CloudApiStat;
import com.vivo.aisdk.support.LogUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkEventListener extends EventListener {
    private static final String TAG = "NetworkEventListener";
    private long callStartTime;
    private long dnsStartTime;
    private long connectStartTime;
    private long secureConnectStartTime;
    private long requestHeadersStartTime;
    private long requestBodyStartTime;
    private long responseHeadersStartTime;
    private long responseBodyStartTime;
    /**
     * Null when the request carries no ApiStat; every write below is guarded by this check, so
     * timing then only feeds the log lines.
     */
    private CloudApiStat cloudApiStat;
    public NetworkEventListener(Object artTag, HttpUrl request) {
        if (artTag instanceof ApiStat) {
            // A new CloudApiStat is handed to setCloudStat and read back, so the object filled by
            // this listener is the one the ApiStat exposes.
            ApiStat apiStat = (ApiStat) artTag;
            if (apiStat != null) {
                apiStat.setCloudStat(new CloudApiStat());
                cloudApiStat = apiStat.getCloudStat();
            }
        }
        if (request != null) {
            String[] servers = request.i.split("\\?");
            if (cloudApiStat != null) {
                // keep only the path: drop the query, scheme and host
                cloudApiStat.setApiName(servers == null ? "unknown" :
                        servers[0].replaceFirst("(http|https)://([^/])*",""));
            }
        }
    }

    /**
     * Each Call gets its own listener instance, so the start-time fields are never shared between
     * concurrent calls. The ApiStat is read from the entry keyed by Object.class in field e of
     * call.l().
     */
    public static EventListener.Factory factory() {
        return new EventListener.Factory() {
            @Override
            public EventListener create(Call call) {
                return new NetworkEventListener(Object.class.cast(call.l().e.get(Object.class)), call.l().a);
            }
        };
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        LogUtils.d(TAG, "callStart");
        // The absolute start time is kept here for the totals and is also copied into the stat.
        callStartTime = System.currentTimeMillis();
        if (cloudApiStat != null) {
            cloudApiStat.setCallStart(callStartTime);
        }
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        LogUtils.d(TAG, "dnsStart");
        dnsStartTime = System.currentTimeMillis();
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        LogUtils.d(TAG, "dnsEnd");
        if (cloudApiStat != null) {
            // Elapsed time since the paired dnsStart: a start at 5000 ms and an end at 5042 ms
            // store 42.
            cloudApiStat.setDns((int) (System.currentTimeMillis()-dnsStartTime));
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        LogUtils.d(TAG, "connectStart");
        // Overwritten on every connection attempt, so after a retry the stored connect time covers
        // only the last attempt. For example, start 1000 and fail 1300 set 300, then restart 1400
        // and end 1500 set 100.
        connectStartTime = System.currentTimeMillis();
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        LogUtils.d(TAG, "secureConnectStart");
        secureConnectStartTime = System.currentTimeMillis();
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        LogUtils.d(TAG, "secureConnectEnd");
        if (cloudApiStat != null) {
            // The TLS handshake happens inside connectStart..connectEnd, so this time is also
            // counted in the connect duration.
            cloudApiStat.setSecureConnect((int) (System.currentTimeMillis()-secureConnectStartTime));
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        LogUtils.d(TAG, "connectEnd");
        if (cloudApiStat != null) {
            cloudApiStat.setConnect((int) (System.currentTimeMillis()-connectStartTime));
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        LogUtils.d(TAG, "connectFailed");
        if (cloudApiStat != null) {
            // A failed attempt still records how long it ran before the route failed.
            cloudApiStat.setConnect((int) (System.currentTimeMillis()-connectStartTime));
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        LogUtils.d(TAG,"requestHeadersStart");
        requestHeadersStartTime = System.currentTimeMillis();
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        LogUtils.d(TAG,"requestHeadersEnd");
        if (cloudApiStat != null) {
            cloudApiStat.setRequestHeaders((int) (System.currentTimeMillis()-requestHeadersStartTime));
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        LogUtils.d(TAG,"requestBodyStart");
        requestBodyStartTime = System.currentTimeMillis();
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        LogUtils.d(TAG,"requestBodyEnd");
        if (cloudApiStat != null) {
            cloudApiStat.setRequestBody((int) (System.currentTimeMillis()-requestBodyStartTime));
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        LogUtils.d(TAG,"responseHeadersStart");
        responseHeadersStartTime = System.currentTimeMillis();
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        LogUtils.d(TAG,"responseHeadersEnd");
        if (cloudApiStat != null) {
            cloudApiStat.setResponseHeaders((int) (System.currentTimeMillis()-responseHeadersStartTime));
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        LogUtils.d(TAG,"responseBodyStart");
        responseBodyStartTime = System.currentTimeMillis();
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        LogUtils.d(TAG,"responseBodyEnd");
        if (cloudApiStat != null) {
            cloudApiStat.setResponseBody((int) (System.currentTimeMillis()-responseBodyStartTime));
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        if (cloudApiStat != null) {
            // The total is recorded on failure too, so a failed call's stat still carries its full
            // duration.
            cloudApiStat.setTotal((int) (System.currentTimeMillis()-callStartTime));
        }
        // Without a stat, the log shows the raw elapsed milliseconds; with one, it prints the
        // stat's toString instead.
        LogUtils.w(TAG, "callFailed,cost = " + (cloudApiStat == null ? System.currentTimeMillis() - callStartTime : cloudApiStat.toString()));
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        if (cloudApiStat != null) {
            // callEnd and callFailed are alternative endings of one call, so only one of them sets
            // the total.
            cloudApiStat.setTotal((int) (System.currentTimeMillis()-callStartTime));
        }
        LogUtils.d(TAG, "callEnd,cost = " + (cloudApiStat == null ? System.currentTimeMillis() - callStartTime : cloudApiStat.toString()));
    }
}
