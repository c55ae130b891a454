/*
 * Builds TLS sockets for an HTTPS connection by replacing the plain socket it is given with a new
 * SSLSocket to the same address and port. The name sent as SNI and checked by the hostname
 * verifier is the Host request property of the stored HttpsURLConnection when that is set;
 * otherwise it is the host passed in. Only the layered createSocket overload builds a socket.
 */
package com.vivo.httpdns.http;

import com.vivo.httpdns.ConfigMarker;
import com.vivo.httpdns.log.HttpDnsLog;

import android.net.SSLCertificateSocketFactory;
import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

@ConfigMarker
public class TlsSniSocketFactory extends SSLSocketFactory {
    private static final String TAG = "TlsSniSocketFactory";
    /**
     * Read when the socket is created, so setURLConnection must point at the connection being
     * opened before it connects; may be null.
     */
    protected HttpsURLConnection conn;
    HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    public TlsSniSocketFactory(HttpsURLConnection conn) {
        this.conn = conn;
    }
    public void setURLConnection(HttpsURLConnection conn){
        this.conn = conn;
    }
    @Override
    public String[] getDefaultCipherSuites() {
        return new String[0];
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return new String[0];
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        String    realHost = "";
        if (this.conn == null) {
        } else {
            realHost = conn.getRequestProperty("Host");
        }
        if (!TextUtils.isEmpty(realHost)) {
            host = realHost;
        }

        if(HttpDnsLog.debugEnabled){
            HttpDnsLog.d(TAG, "customized createSocket. host: " + host);
        }

        InetAddress address = s.getInetAddress();
        if (autoClose) {
            s.close();
        }

        SSLCertificateSocketFactory factory = (SSLCertificateSocketFactory)SSLCertificateSocketFactory.getDefault(0);
        SSLSocket ssl = (SSLSocket)factory.createSocket(address, port);
        // Enables every protocol version the socket supports, not just the default set.
        ssl.setEnabledProtocols(ssl.getSupportedProtocols());
        if(HttpDnsLog.debugEnabled){
            HttpDnsLog.d(TAG, "Setting SNI hostname");
        }

        factory.setHostname(ssl, host);
        SSLSession session = ssl.getSession();
        if (!this.hostnameVerifier.verify(host, session)) {
            throw new SSLPeerUnverifiedException("Cannot verify hostname: " + host);
        } else {
            if(HttpDnsLog.debugEnabled){
                HttpDnsLog.d(TAG, "Established " + session.getProtocol() + " connection with " + session.getPeerHost() + " using " + session.getCipherSuite());
            }
            return ssl;
        }
    }

    @Override
    public Socket createSocket(String host, int port) {
        return null;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress off, int localPort) {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress2, int localPort2) {
        return null;
    }

    @Override
    public Socket createSocket() {
        return null;
    }
}
