/*
 * Runs one HTTP GET or POST through HttpURLConnection and returns an HttpResponse, or throws a
 * typed HttpException. execute first checks the network, SDK availability, config and key
 * parameters. It then builds the URL, opens and configures the connection, copies the request
 * headers, sets the method and writes any POST body, and reads the status and headers. When a body
 * is expected, it is read through ConnectionInputStream into pooled buffers and decoded with the
 * charset named in Content-Type. The connection is disconnected either by execute's finally block
 * or, once the body read starts, by closing the stream wrapper.
 */
package com.vivo.httpdns.http;

import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.PooledByteArrayOutputStream.BufferPool;
import com.vivo.httpdns.log.HttpDnsLog;
import com.vivo.httpdns.util.NetworkUtils;
import com.vivo.httpdns.util.RequestValidator;

import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class HttpCallImpl {
    private static final int MIN_SUCCESS_STATUS_UNUSED = 100;
    private final SSLSocketFactory sslSocketFactory;
    private final HostnameVerifier hostnameVerifier;
    private static final String DEFAULT_CHARSET = "ISO-8859-1";
    private static final String TAG = "HttpCallImpl";
    private final Config config;
    /**
     * Shared by every instance; it keeps returned arrays up to 8192 bytes in total, so later reads
     * can reuse them instead of allocating.
     */
    private static final BufferPool bufferPool = new BufferPool(8192);
    private HttpClient2 request;

    /**
     * HttpURLConnection.getInputStream throws for statuses of 400 and above, so the error stream
     * is used instead and an error body is read like any other.
     */
    private static InputStream openInputStream(HttpURLConnection connection) {
        try {
            return connection.getInputStream();
        } catch (IOException e) {
            return connection.getErrorStream();
        }
    }

    public static InputStream getInputStream(HttpURLConnection connection) {
        return openInputStream(connection);
    }

    private static boolean hasResponseBody(int method, int responseCode) {
        return 100 > responseCode || responseCode >= 200 && responseCode != 204 && responseCode != 304;
    }

    private static boolean isSuccessCode(int code) {
        return code >= 200 && code < 300;
    }

    public HttpCallImpl(HttpClient2 request, Config config, SSLSocketFactory sslSocketFactory, HostnameVerifier hostnameVerifier) {
        this.request = request;
        this.config = config;
        this.sslSocketFactory = sslSocketFactory;
        this.hostnameVerifier = hostnameVerifier;
    }

    /**
     * contentLength is -1 when the length is unknown, and the stream then starts at its 256-byte
     * minimum. The stream is closed in finally, which for ConnectionInputStream also disconnects.
     * Both pooled arrays go back to the pool afterwards; the result is the separate copy made by
     * toByteArray.
     */
    private byte[] readFully(InputStream is, int contentLength) throws IOException {
        PooledByteArrayOutputStream bytes = new PooledByteArrayOutputStream(bufferPool, contentLength);
        byte[] buffer = null;

        byte[] result;
        try {
            buffer = bufferPool.getBuffer(1024);

            int count;
            while ((count = is.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }

            result = bytes.toByteArray();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    HttpDnsLog.e("HttpCallImpl", "Error occurred when closing InputStream");
                }
            }

            bufferPool.returnBuffer(buffer);
            bytes.close();
        }

        return result;
    }

    /**
     * Caching is off, so responses never come from the HTTP cache. The custom socket factory and
     * hostname verifier apply only to https URLs and only when they are set; otherwise the
     * platform defaults stay.
     */
    private HttpURLConnection openConfiguredConnection(URL url, HttpClient2 request) throws IOException {
        HttpURLConnection connection = this.openConnection(url);
        connection.setConnectTimeout((int)request.getConnectTimeout());
        connection.setReadTimeout((int)request.getReadTimeout());
        connection.setUseCaches(false);
        connection.setDoInput(true);
        if ("https".equals(url.getProtocol())) {
            if (this.sslSocketFactory != null) {
                ((HttpsURLConnection)connection).setSSLSocketFactory(this.sslSocketFactory);
            }

            if (this.hostnameVerifier != null) {
                ((HttpsURLConnection)connection).setHostnameVerifier(this.hostnameVerifier);
            }
        }
        return connection;
    }

    public HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection)url.openConnection();
        // Copies the process-wide follow-redirects default onto this connection.
        connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        return connection;
    }

    /**
     * setDoOutput must come before getOutputStream, which opens the connection. A Content-Type
     * already set from the request headers is kept; otherwise the request's content type is used.
     */
    private void writeBody(HttpURLConnection connection, HttpClient2 request, byte[] body) throws IOException {
        connection.setDoOutput(true);
        if (!connection.getRequestProperties().containsKey("Content-Type")) {
            connection.setRequestProperty("Content-Type", request.getContentType());
        }
        DataOutputStream out = new DataOutputStream(connection.getOutputStream());
        out.write(body);
        out.close();
    }

    private void writeRequestBody(HttpURLConnection connection, HttpClient2 request, byte[] body) throws IOException  {
        if (body != null) {
            this.writeBody(connection, request, body);
        }
    }

    /**
     * 0 maps to GET and 1 to POST. Any other value throws IllegalStateException, which execute
     * wraps as a throwable error. A POST with a null body sends nothing.
     */
    public void configureMethod(HttpURLConnection connection, HttpClient2 request, byte[] body) throws IOException {
        int method = request.getMethod();
        switch(method) {
            case 0:
                connection.setRequestMethod("GET");
                break;
            case 1:
                connection.setRequestMethod("POST");
                this.writeRequestBody(connection, request, body);
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }

    }

    /**
     * Skips the null key that HttpURLConnection uses for the status line. When a header has
     * several values, each overwrites the previous one, so the last value is kept.
     */
    public static Map<String, String> flattenHeaders(Map<String, List<String>> headers) {
        Map<String, String> result = new HashMap<>(headers.size());
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            for (String value : entry.getValue()) {
                result.put(entry.getKey(), value);
            }
        }
        return result;
    }

    public static String getCharset(Map<String, String> headers) {
        return extractCharset(headers, "ISO-8859-1");
    }

    /**
     * Reads only the exact key "Content-Type" and the parameters after the first ';'. For example,
     * "text/html; charset=utf-8" yields " charset=utf-8", which trims and splits into "charset"
     * and "utf-8". The name match is case-sensitive, so "Charset=utf-8" falls back to the default.
     */
    public static String extractCharset(Map<String, String> headers, String defaultCharset) {
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            String[] parts = contentType.split(";", 0);
            int partCount = parts.length;

            for(int i = 1; i < partCount; ++i) {
                String entry = parts[i];
                String[] pair = entry.trim().split("=", 0);
                if (pair.length == 2 && pair[0].equals("charset")) {
                    return pair[1];
                }
            }
        }
        return defaultCharset;
    }

    /**
     * Fails before any connection is made when the network is down, when the SDK is required but
     * unavailable, when the config is invalid or when key parameters are missing. An empty URL, or
     * a GET with no encoded parameters, returns a failed HttpResponse instead of throwing.
     */
    public HttpResponse execute() throws HttpException  {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw HttpException.networkUnavailable(this.request.getUrl());
        }
        if (request.options.requireSdkAvailable() && !this.config.isAvailable()) {
            throw HttpException.sdkUnavailable(this.request.getUrl());
        }
        if (!RequestValidator.isConfigValid(request, this.config)) {
            throw HttpException.invalidConfig(request.getUrl());
        }
        if (!RequestValidator.hasKeyParams(this.request, this.request.keyParams, this.config)) {
            throw HttpException.missingKeyParams(this.request.getUrl());
        }
        int requestNetType = NetworkUtils.getNetworkType();

        int method;
        // Stays -1 until the server answers; the IOException handler uses this to tell a bad
        // status from a failure with no response.
        int responseCode = -1;

        long startTime = SystemClock.elapsedRealtime();
        // While this is false, finally disconnects the connection. It becomes true just before the
        // body read, when closing ConnectionInputStream takes over that job.
        boolean success = false;
        HttpURLConnection connection = null;
        HttpResponse result;
        try {
            String url = this.request.getUrl();
            if (TextUtils.isEmpty(url)) {
                return HttpResponse.fromException(HttpException.hostUnavailable(this.request.getUrl()));
            }
            byte[] body = null;

            method = this.request.getMethod();
            String encodedParams;

            if (method == 1) {
                body = this.request.getBody();
            } else {
                encodedParams = this.request.getEncodedParams();
                if (TextUtils.isEmpty(encodedParams)) {
                    return HttpResponse.fromException(HttpException.noParams(this.request.getUrl()));
                }

                url = url + ((url.contains("?") ? "&" : "?") + encodedParams);
            }
            if(HttpDnsLog.debugEnabled){
                HttpDnsLog.d(TAG, "url:" + url);
            }
            connection = this.openConfiguredConnection(new URL(url), this.request);
            Map<String, String> headers = this.request.getHeaders();
            // Headers must be set before configureMethod, because writing a POST body connects and
            // later property changes are rejected.
            for (Map.Entry<String, String> e : headers.entrySet()) {
                String name = e.getKey();
                String value = e.getValue();
                connection.setRequestProperty(name, value);
                if(HttpDnsLog.debugEnabled){
                    HttpDnsLog.detail(TAG, "request header: " + name + "->" + value);
                }
            }
            this.configureMethod(connection, this.request, body);
            responseCode = connection.getResponseCode();
            if (responseCode == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }

            Map<String, String> responseHeaders = flattenHeaders(connection.getHeaderFields());

            // For 1xx, 204 and 304 the body is not read; the response carries an empty string and
            // a response size of 0.
            if (!hasResponseBody(this.request.getMethod(), responseCode)) {
                // the connection is disconnected in finally
                return HttpResponse.create(responseCode, "", responseHeaders, requestNetType, body != null ? body.length : 0, 0);
            }

            success = true; // from here the stream wrapper disconnects when closed
            byte[] bytes = this.readFully(new ConnectionInputStream(connection), connection.getContentLength());
            String c ;
            if (bytes != null ) {
                try {
                    // An unknown charset name from the header falls back to the platform default
                    // charset instead of failing the request.
                    c = new String(bytes, getCharset(responseHeaders));
                }catch (UnsupportedEncodingException e){
                    c = new String(bytes, Charset.defaultCharset());
                }
            }else{
                c = "";
            }
            if (HttpDnsLog.debugEnabled) {
                HttpDnsLog.detail(TAG, "http response: " + c);
            }
            result = HttpResponse.create(responseCode, c, responseHeaders, requestNetType, body != null ? body.length : 0, bytes.length);
        } catch (IOException e) {
            long useTime = SystemClock.elapsedRealtime() - startTime;
            if (!isSuccessCode(responseCode) && responseCode != -1) {
                throw HttpException.httpCodeError(this.request.getUrl(), responseCode, useTime, null);
            }

            throw HttpException.ioError(this.request.getUrl(), useTime, e);
        } catch (AssertionError | InternalError e) {
            long useTime = SystemClock.elapsedRealtime() - startTime;
            throw HttpException.throwableError(this.request.getUrl(), useTime, e);
        } catch (Throwable e) {
            long useTime = SystemClock.elapsedRealtime() - startTime;
            throw HttpException.throwableError(this.request.getUrl(), useTime, e);
        } finally {
            if (!success && connection != null) {
                connection.disconnect();
            }

        }

        return result;
    }

    /**
     * Disconnects its connection on close even if closing the underlying stream throws, so the
     * connection lives exactly as long as the body read.
     */
    public static class ConnectionInputStream extends FilterInputStream {
        private final HttpURLConnection connection;

        public ConnectionInputStream(HttpURLConnection connection) {
            super(HttpCallImpl.getInputStream(connection));
            this.connection = connection;
        }

        @Override
        public void close() throws IOException {
            try {
                super.close();
            } finally {
                this.connection.disconnect();
            }

        }
    }
}
