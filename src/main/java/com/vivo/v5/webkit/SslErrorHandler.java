package com.vivo.v5.webkit;

import androidx.annotation.Keep;

/** The app's answer to an SSL error: go on or cancel the load. */
@Keep
public abstract class SslErrorHandler {
    /**
     * Exactly one of proceed or cancel answers the error.
     */
    public abstract void proceed();

    public abstract void cancel();
}
