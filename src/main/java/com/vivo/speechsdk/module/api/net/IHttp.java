package com.vivo.speechsdk.module.api.net;

/**
 * HTTP client of the Net module.
 */
public interface IHttp {
    /**
     * Blocking form; the overload with a Callback delivers the result asynchronously instead.
     */
    Resp request(Req req);

    void request(Req req, Callback callback);

    void cancel();

    void cancel(Req req);
}
