package com.vivo.v5.interfaces;

import androidx.annotation.Keep;

/** The core's form, password and HTTP-auth database. */
@Keep
public interface IWebViewDatabase {
    void clearFormData();
    /**
     * HTTP-auth credentials are kept apart from site passwords.
     */
    void clearHttpAuthUsernamePassword();
    void clearUsernamePassword();
    boolean hasFormData();
    boolean hasHttpAuthUsernamePassword();
    boolean hasUsernamePassword();
}
