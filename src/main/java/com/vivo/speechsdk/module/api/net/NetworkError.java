/*
 * Picks a SpeechError code from the throwable's runtime type, testing the most specific classes
 * first.
 */
package com.vivo.speechsdk.module.api.net;

import com.vivo.speechsdk.api.SpeechError;

import java.io.IOException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

/**
 * Maps a websocket transport failure to the SpeechError network code (151xx).
 */
public class NetworkError {

    public static int getProfessionalNetworkCodeByThrowable(Throwable error) {
        if (error instanceof UnknownHostException) {
            return SpeechError.ERROR_NETWORK_WS_DNS_ERROR;
        }
        if (error instanceof SocketTimeoutException) {
            return SpeechError.ERROR_NETWORK_WS_DNS_TIME_OUT;
        }
        // The specific SSL subclasses are tested before SSLException, and all of these before the
        // IOException catch-all, because each extends IOException. Reordering them would map them
        // to a broader code.
        if (error instanceof SSLHandshakeException) {
            return SpeechError.ERROR_SSL_HANDSHAKE;
        }
        if (error instanceof SSLKeyException) {
            return SpeechError.ERROR_SSL_KEY;
        }
        if (error instanceof SSLPeerUnverifiedException) {
            return SpeechError.ERROR_SSL_PEER_UNVERIFIED;
        }
        if (error instanceof SSLProtocolException) {
            return SpeechError.ERROR_SSL_PROTOCOL;
        }
        if (error instanceof SSLException) {
            return SpeechError.ERROR_NETWORK_WS_SSL_ERROR;
        }
        if (error instanceof ProtocolException) {
            return SpeechError.ERROR_NETWORK_WS_PROTOCOL_ERROR;
        }
        // Any other IOException maps to the generic websocket I/O code.
        if (error instanceof IOException) {
            return SpeechError.ERROR_NETWORK_WS_IO_ERROR;
        }
        // Non-IO throwables, and a null error (instanceof is false for null), fall through to the
        // generic failure code.
        return SpeechError.ERROR_NETWORK_WS_ON_FAILED;
    }
}
