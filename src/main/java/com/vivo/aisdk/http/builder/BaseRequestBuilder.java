/*
 * Turns fluent builder settings into an OkHttp call and runs it either blocking or asynchronously.
 * Setters store the url, headers, params, timeouts, tag, log tag and cookie jar in fields and
 * return the subclass type. enqueue or execute then calls buildRequest, which checks that a url is
 * set and delegates to the subclass's doBuildRequest, and passes the request to newCall. newCall
 * derives a per-call client from the shared AIHttpClient instance with this builder's overrides.
 * Asynchronous failures go through handleIOException, which maps the exception type to a numeric
 * error code.
 */
package com.vivo.aisdk.http.builder;

import android.text.TextUtils;

import com.vivo.aisdk.base.AISdkCallback;
import com.vivo.aisdk.exception.IllegalUseException;
import com.vivo.aisdk.exception.ServerErrorException;
import com.vivo.aisdk.http.AIHttpClient;
import com.vivo.aisdk.http.event.NetworkEventListener;
import com.vivo.aisdk.http.util.CloudVerityUtils;
import com.vivo.aisdk.http.util.LogInterceptor;
import com.vivo.aisdk.http.convert.ConvertCallback;
import com.vivo.aisdk.http.convert.IConverter;
import com.vivo.aisdk.support.LogUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CookieJar;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RealCall;
import okhttp3.Request;
import okhttp3.Response;

/**
 * T is the concrete subclass, so each setter's unchecked cast lets a chain keep calling subclass
 * methods such as content() or file().
 */
public abstract class BaseRequestBuilder<T extends BaseRequestBuilder> {
    protected static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain; charset=utf-8");
    protected static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Left null here; each subclass picks its own default when doBuildRequest finds it unset.
     */
    protected MediaType mMediaType;
    protected Object mTag;
    protected String mUrl;
    protected Map<String, String> mHeaders;
    protected Map<String, String> mParams;
    protected String mContent;
    /**
     * Milliseconds; zero, the default, keeps the shared client's value (see newCall).
     */
    protected long mConnectTimeout;
    protected long mReadTimeout;
    protected long mWriteTimeout;
    /**
     * Read only by the multipart and form subclasses, which then pass the headers to
     * CloudVerityUtils.
     */
    protected boolean isCloudVerity;

    private LogInterceptor mLogInterceptor;
    private CookieJar mCookieJar;

    /**
     * Reached only through buildRequest, so implementations may assume mUrl is non-null.
     */
    public abstract Request doBuildRequest();

    private Request buildRequest() {
        if (mUrl == null) {
            throw new IllegalUseException("should invoke url(@NotNull) before buildRequest()");
        }

        return doBuildRequest();
    }

    /**
     * The message is taken from the cause when it has a non-empty one, else from e.
     * ConnectException must be tested before SocketException because it is a subclass of it;
     * swapping them would report 12007 instead of 12006 for a refused connection. Example: an
     * UnknownHostException whose cause is a TimeoutException yields 12002 with "dns timeout, "
     * plus the message. A null e, or any other IOException, yields 12001.
     */
    private ServerErrorException handleIOException(IOException e) {
        ServerErrorException serverErrorException;
        if (e != null) {
            String errorMessage = null;
            Throwable cause = e.getCause();
            if (null != cause && !TextUtils.isEmpty(cause.getMessage())) {
                errorMessage = cause.getMessage();
            } else {
                errorMessage = e.getMessage();
            }
            LogUtils.e("http error onfailed, message:  " + errorMessage);
            if (e instanceof UnknownHostException) {
                if (cause instanceof TimeoutException) {
                    // 未获取DNS超时
                    serverErrorException = new ServerErrorException(12002, "dns timeout, " + errorMessage);
                } else {
                    // 未知主机异常
                    serverErrorException = new ServerErrorException(12003, "dns error, " + errorMessage);
                }
            } else if (e instanceof ProtocolException) {
                serverErrorException = new ServerErrorException(12004, "ProtocolException, " + errorMessage);
            } else if (e instanceof SSLException) {
                serverErrorException = new ServerErrorException(12005, "SSLException," + errorMessage);
            } else if (e instanceof ConnectException) {
                serverErrorException = new ServerErrorException(12006, "ConnectException, " + errorMessage);
            } else if (e instanceof SocketTimeoutException) {
                serverErrorException = new ServerErrorException(12008, "SocketTimeoutException, " + errorMessage);
            } else if (e instanceof SocketException) {
                serverErrorException = new ServerErrorException(12007, "SocketException, " + errorMessage);
            } else {
                serverErrorException = new ServerErrorException(12001, "http error onFailed, " + errorMessage);
            }
        } else {
            serverErrorException = new ServerErrorException(12001, "http error onFailed");
        }

        return serverErrorException;
    }

    /**
     * Each call replaces the previous interceptor; newCall adds it to the client.
     */
    public T addLogTAG(String tag) {
        mLogInterceptor = new LogInterceptor(tag);
        return (T) this;
    }

    public T url(String url) {
        mUrl = url;
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        this.mHeaders = headers;
        return (T) this;
    }

    public T params(Map<String, String> params) {
        this.mParams = params;
        return (T) this;
    }

    public T cloudVerity(boolean isCloud) {
        this.isCloudVerity = isCloud;
        return (T) this;
    }

    public T connectTimeout(long timeout) {
        this.mConnectTimeout = timeout;
        return (T) this;
    }

    public T readTimeout(long timeout) {
        this.mReadTimeout = timeout;
        return (T) this;
    }

    public T writeTimeout(long timeout) {
        this.mWriteTimeout = timeout;
        return (T) this;
    }

    public T cookieJar(CookieJar cookieJar) {
        this.mCookieJar = cookieJar;
        return (T) this;
    }

    public T tag(Object tag) {
        this.mTag = tag;
        return (T) this;
    }

    /**
     * The request is built on the calling thread, so a missing url throws here rather than in the
     * callback. A null callback is allowed and drops the outcome.
     */
    public void enqueue(AISdkCallback<Response> callback) {
        Request request = buildRequest();
        newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("Http error：" + e);
                ServerErrorException exception = handleIOException(e);
                if (callback != null) {
                    if (exception == null) {
                        callback.onError(12001, "http error onFailed, " + e.getMessage());
                    } else {
                        callback.onError(exception.getCode(), exception.getMessage());
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (callback != null) {
                    // The response arrives here whatever its HTTP status, so non-2xx codes do not
                    // go to onError.
                    callback.onSuccess(response);
                }
            }
        });
    }

    /**
     * Blocks the calling thread. An IOException is only logged and null is returned, so callers
     * must check for null rather than catch.
     */
    public Response execute() {
        Request request = buildRequest();
        Call call = newCall(request);
        Response response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            LogUtils.e("http call execute error:  " + e);
        }

        return response;
    }

    /**
     * convertCallback must be non-null; failures go to its wrapped callback, successful responses
     * to parseNetworkResponse.
     */
    public <P> void enqueue(ConvertCallback<P> convertCallback) {
        Request request = buildRequest();
        newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("Http error: " + e);
                ServerErrorException exception = handleIOException(e);

                if (exception == null) {
                    convertCallback.getCallback().onError(12001, "http error onFailed");
                } else {
                    convertCallback.getCallback().onError(exception.getCode(), exception.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                convertCallback.parseNetworkResponse(response);
            }
        });
    }

    /**
     * Unlike execute(), an IOException propagates to the caller, and the converter receives the
     * raw response.
     */
    public <P> P execute(IConverter<P> converter) throws IOException {
        Request request = buildRequest();
        Call call = newCall(request);
        return converter.convert(call.execute());
    }

    /**
     * newBuilder shares the base client's connection pool and dispatcher, so the settings below
     * apply only to this call.
     */
    public Call newCall(Request request) {
        OkHttpClient okHttpClient = AIHttpClient.getInstance().getOkHttpClient();
        OkHttpClient.Builder builder = okHttpClient.newBuilder();

        if (mConnectTimeout > 0) {
            // Positive timeouts under ten seconds are raised to 10000 ms: 3000 becomes 10000,
            // while 15000 is kept.
            long connect = mConnectTimeout < 10000L ? 10000L : mConnectTimeout;
            builder.connectTimeout(connect, TimeUnit.MILLISECONDS);
        }

        if (mReadTimeout > 0) {
            long read = mReadTimeout < 10000L ? 10000L : mReadTimeout;
            builder.readTimeout(read, TimeUnit.MILLISECONDS);
        }

        if (mWriteTimeout > 0) {
            long write = mWriteTimeout < 10000L ? 10000L : mWriteTimeout;
            builder.writeTimeout(write, TimeUnit.MILLISECONDS);
        }

        if (null != mLogInterceptor) {
            builder.addInterceptor(mLogInterceptor);
        }

        if (null != mCookieJar) {
            builder.cookieJar(mCookieJar);
        }

        // Set on every call, replacing whatever hostname verifier the shared client had.
        builder.hostnameVerifier(CloudVerityUtils.getHostnameVerifier());

        // Network event reporting is turned on only for tagged requests.
        if (mTag != null) {
            builder.eventListenerFactory(NetworkEventListener.getFactory());
        }
        // Turns off OkHttp's automatic retry, so a connection failure surfaces once through
        // onFailure or execute.
        builder.retryOnConnectionFailure(false);
        okHttpClient = builder.build();
        return RealCall.newRealCall(okHttpClient, request, false);
    }
}
