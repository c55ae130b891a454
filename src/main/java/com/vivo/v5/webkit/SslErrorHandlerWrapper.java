/*
 * Lets the client's answer to onReceivedSslError reach the engine. proceed and cancel are
 * forwarded to the wrapped ISslErrorHandler. Both do nothing when no handler is wrapped.
 */
package com.vivo.v5.webkit;

import com.vivo.v5.interfaces.ISslErrorHandler;

public final class SslErrorHandlerWrapper extends SslErrorHandler {
    public final ISslErrorHandler handler;

    public SslErrorHandlerWrapper(ISslErrorHandler sslErrorHandler) {
        this.handler = sslErrorHandler;
    }

    @Override
    public final void cancel() {
        if (handler != null) {
            handler.cancel();
        }
    }

    @Override
    public final void proceed() {
        if (handler != null) {
            handler.proceed();
        }
    }
}
