/*
 * Describes a server's request for a client certificate (accepted key types, issuers, host and
 * port), which is answered through proceed, ignore or cancel.
 */
package com.vivo.v5.webkit;

import androidx.annotation.Keep;

import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/** A server's request for a client certificate. */
@Keep
public abstract class ClientCertRequest {
    public abstract String[] getKeyTypes();

    public abstract Principal[] getPrincipals();

    public abstract String getHost();

    public abstract int getPort();

    public abstract void proceed(PrivateKey privateKey, X509Certificate[] chain);

    public abstract void ignore();

    public abstract void cancel();
}
