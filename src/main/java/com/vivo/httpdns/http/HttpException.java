/*
 * Represents one failed HTTP call as a checked exception with a numeric failure code, the request
 * URL, an optional cause and a message. Static factories build each kind and format the message
 * with String.format and the default locale. Only the zip, encryption, throwable, HTTP status and
 * I/O factories attach a cause. The message and cause also go to Exception, so getMessage and
 * getCause match the stored values.
 */
package com.vivo.httpdns.http;

import java.util.Locale;

public class HttpException  extends Exception {
    /**
     * Read back through getCode; each factory below sets exactly one of these codes.
     */
    public static final int NETWORK_UNAVAILABLE = 1;
    public static final int NOT_WIFI = 2;
    public static final int ZIP_COMPRESS_FAILED = 3;
    public static final int ENCRYPT_FAILED = 4;
    public static final int LENGTH_MISMATCH = 5;
    public static final int HTTP_CODE_ERROR = 6;
    public static final int IO_ERROR = 7;
    public static final int THROWABLE_ERROR = 8;
    public static final int NO_PARAMS = 9;
    public static final int HOST_UNAVAILABLE = 10;
    public static final int RESERVED_CODE = 11;
    public static final int SDK_UNAVAILABLE = 12;
    public static final int INVALID_CONFIG = 13;
    public static final int MISSING_KEY_PARAMS = 14;

    private final int code;
    private final String url;
    private final Throwable throwable;
    private final String message;


    /**
     * Used by the failures that have no underlying exception; the cause is null.
     */
    private HttpException(int code, String url, String message) {
        this(code, url, message, null);
    }

    private HttpException(int code, String url, String message, Throwable throwable) {
        super(message, throwable);
        this.code = code;
        this.url = url;
        this.throwable = throwable;
        this.message = message;
    }

    public static HttpException zipCompressFailed(String url, Throwable e) {
        return new HttpException(ZIP_COMPRESS_FAILED,
                url,
                String.format(Locale.getDefault(),
                        "http request failed, zip compress exception!! url: %s",
                        url),
                e);
    }

    public static HttpException invalidConfig(String url) {
        return new HttpException(INVALID_CONFIG,
                url,
                String.format(Locale.getDefault(),
                        "http request failed, config request invalid!!! url: %s",
                        url));
    }

    public static HttpException missingKeyParams(String url) {
        return new HttpException(MISSING_KEY_PARAMS,
                url,
                String.format(Locale.getDefault(),
                        "http request failed, lack key params!!! url: %s",
                        url));
    }

    public static HttpException encryptFailed(String url, Throwable e) {
        return new HttpException(ENCRYPT_FAILED,
                url,
                String.format(Locale.getDefault(),
                        "http request failed, encrypt exception!! url: %s",
                        url),
                e);
    }

    public static HttpException notWifi(String url) {
        return new HttpException(NOT_WIFI,
                url,
                String.format(Locale.getDefault(),
                        "http request failed, network is available, but not is wifi!! url: %s",
                        url));
    }
    /**
     * execute returns this inside a failed HttpResponse, rather than throwing it, when the URL is
     * empty.
     */
    public static HttpException hostUnavailable(String url) {
        return new HttpException(HOST_UNAVAILABLE,
                url,
                String.format(Locale.getDefault(),
                        "http request failed, host is unavailable!!! url: %s",
                        url));
    }
    public static HttpException networkUnavailable(String url) {
        return new HttpException(NETWORK_UNAVAILABLE,
                url,
                String.format(Locale.getDefault(),
                        "http request failed, network is unavailable!!! url: %s",
                        url));
    }

    /**
     * Also returned inside an HttpResponse, for a GET whose encoded parameters are empty.
     */
    public static HttpException noParams(String url) {
        return new HttpException(NO_PARAMS,
                url,
                String.format(Locale.getDefault(),
                        "http request failed, no params!!! url: %s",
                        url));
    }

    public static HttpException sdkUnavailable(String url) {
        return new HttpException(SDK_UNAVAILABLE,
                url,
                String.format(Locale.getDefault(),
                        "http request failed, sdk is unavailable!!! url: %s",
                        url));
    }

    /**
     * beforeLen and afterLen appear only in the message; the exception keeps neither.
     */
    public static HttpException lengthMismatch(String url, int beforeLen, int afterLen) {
        return new HttpException(LENGTH_MISMATCH,
                url,
                String.format(Locale.getDefault(),
                        "http request failed, before length: %d, after length: %d, url: %s. ",
                        beforeLen,
                        afterLen,
                        url));
    }

    /**
     * useTime is the number of milliseconds elapsed before the failure. Numbers are formatted with
     * the default locale, so their digits follow the device's language settings.
     */
    public static HttpException throwableError(String url, long useTime, Throwable error) {
        return new HttpException(THROWABLE_ERROR,
                url,
                String.format(Locale.getDefault(),
                        "http request failed, has a Error, useTime: %d ms, url: %s",
                        useTime,
                        url),
                error);
    }

    /**
     * httpCode is the status the server returned, such as 404 or 500; error may be null, which is
     * what execute passes.
     */
    public static HttpException httpCodeError(String url, int httpCode, long useTime, Throwable error) {
        return new HttpException(HTTP_CODE_ERROR,
                url,
                String.format(Locale.getDefault(),
                        "http request failed, httpCode: %d, useTime: %d ms, url: %s",
                        httpCode, useTime,
                        url),
                error);
    }

    public static HttpException ioError(String url, long useTime, Throwable error) {
        return new HttpException(IO_ERROR,
                url,
                String.format(Locale.getDefault(),
                        "http request failed, has a IOException, useTime: %d ms, url: %s",
                        useTime,
                        url),
                error);
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the same object as getCause, because the constructor also hands it to the
     * superclass.
     */
    public Throwable getThrowable() {
        return throwable;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Puts the code, URL, cause and message on one line for logs, in place of Throwable's default
     * class-and-message form.
     */
    @Override
    public String toString() {
        return "HttpException{" +
                "code=" + code +
                ", url='" + url + '\'' +
                ", throwable=" + throwable +
                ", msg='" + message + '\'' +
                '}';
    }
}
