/*
 * Presents an IClientCertRequest as the public ClientCertRequest, so a client-certificate prompt
 * can be answered through the public API. Every method forwards to the wrapped request when it is
 * non-null. With a null request, the getters return null (getPort returns 0), and cancel, ignore
 * and proceed do nothing.
 */
package com.vivo.v5.webkit;

import com.vivo.v5.interfaces.IClientCertRequest;

import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public final class ClientCertRequestWrapper extends ClientCertRequest {

    public final IClientCertRequest request;

    public ClientCertRequestWrapper(IClientCertRequest request) {
        this.request = request;
    }

    @Override
    public void cancel() {
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public String getHost() {
        return request != null ? request.getHost() : null;
    }

    @Override
    public String[] getKeyTypes() {
        return request != null ? request.getKeyTypes() : null;
    }

    @Override
    public int getPort() {
        return request != null ? request.getPort() : 0;
    }

    @Override
    public Principal[] getPrincipals() {
        return request != null ? request.getPrincipals() : null;
    }

    @Override
    public void ignore() {
        if (request != null) {
            request.ignore();
        }
    }

    @Override
    public void proceed(PrivateKey privateKey, X509Certificate[] chain) {
        if (request != null) {
            // The key and the chain are passed on as given; nothing here copies or checks them.
            request.proceed(privateKey, chain);
        }
    }
}
