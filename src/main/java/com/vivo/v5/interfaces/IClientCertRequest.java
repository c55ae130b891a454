/*
 * Describes a pending client-certificate request: getters expose the requested key types,
 * acceptable principals, host and port, and the caller answers with proceed, passing a private key
 * and certificate chain, or with ignore or cancel.
 */
package com.vivo.v5.interfaces;

import androidx.annotation.Keep;

import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import app.proxy.ApiVersion;

@Keep
public interface IClientCertRequest {

    @ApiVersion(minVersion = 0)
    String[] getKeyTypes();

    @ApiVersion(minVersion = 0)
    Principal[] getPrincipals();

    @ApiVersion(minVersion = 0)
    String getHost();

    @ApiVersion(minVersion = 0)
    int getPort();

    @ApiVersion(minVersion = 0)
    void proceed(PrivateKey privateKey, X509Certificate[] chain);

    @ApiVersion(minVersion = 0)
    void ignore();

    @ApiVersion(minVersion = 0)
    void cancel();
}
