package com.vivo.v5.webkit;

import androidx.annotation.Keep;

import com.vivo.v5.interfaces.IHttpAuthHandler;

/** An HTTP authentication request as the app answers it; forwards to the core's handler. */
@Keep
public class HttpAuthHandler {
    private final IHttpAuthHandler handler;

    /**
     * Not null-checked. Every call below forwards to it.
     */
    public HttpAuthHandler(IHttpAuthHandler handler) {
        this.handler = handler;
    }

    public void cancel() {
        handler.cancel();
    }

    public void proceed(String username, String password) {
        handler.proceed(username, password);
    }

    /**
     * True when saved credentials may be used without asking the user.
     */
    public boolean useHttpAuthUsernamePassword() {
        return handler.useHttpAuthUsernamePassword();
    }
}
