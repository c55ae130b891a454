package com.vivo.speechsdk.module.api.net;

/**
 * Result of an asynchronous IHttp request.
 */
public interface Callback {
    void onFailure(Req req, int code, String message);

    /**
     * Call resp.close() when done, so that a streamed body's InputStream gets closed.
     */
    void onResponse(Req req, Resp resp);
}
