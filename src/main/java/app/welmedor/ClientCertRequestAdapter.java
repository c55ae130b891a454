/*
 * Adapts a platform ClientCertRequest to IClientCertRequest by plain delegation. A null wrapped
 * request is tolerated: the getters return null, or 0 for the port, and cancel, ignore and proceed
 * do nothing.
 */
package app.welmedor;

import android.webkit.ClientCertRequest;

import com.vivo.v5.interfaces.IClientCertRequest;

import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public final class ClientCertRequestAdapter implements IClientCertRequest {
    private final ClientCertRequest wrapped;

    public ClientCertRequestAdapter(ClientCertRequest clientCertRequest) {
        this.wrapped = clientCertRequest;
    }

    @Override
    public final void cancel(){
        if(this.wrapped != null){
            this.wrapped.cancel();
        }
    }
    @Override
    public final String getHost(){
        return this.wrapped != null?this.wrapped.getHost():null;
    }
    @Override
    public final String[] getKeyTypes(){
        return this.wrapped != null?this.wrapped.getKeyTypes():null;
    }
    @Override
    public final int getPort(){
        // 0 is the fallback port when there is no wrapped request.
        return this.wrapped != null?this.wrapped.getPort():0;
    }
    @Override
    public final Principal[] getPrincipals(){
        return this.wrapped != null?this.wrapped.getPrincipals():null;
    }
    @Override
    public final void ignore(){
        if(this.wrapped != null){
            this.wrapped.ignore();
        }
    }
    @Override
    public final void proceed(PrivateKey privateKey, X509Certificate[] x509Certificates){
        // With no wrapped request the key and certificates are dropped and the request receives no
        // answer.
        if(this.wrapped != null){
            this.wrapped.proceed(privateKey,x509Certificates);
        }
    }
}
