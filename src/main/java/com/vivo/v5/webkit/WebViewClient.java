/*
 * Gives the app's page callbacks no-op defaults: void hooks do nothing, shouldInterceptRequest
 * returns null and the boolean hooks return false. The authentication and SSL hooks cancel the
 * request instead. An app that wants such a load to go on must override them and call proceed.
 */
package com.vivo.v5.webkit;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.InputEvent;
import android.view.KeyEvent;

import androidx.annotation.Keep;

/**
 * The app's page callbacks; each does nothing until overridden, but an HTTP-auth request and an
 * SSL error are cancelled, as the platform's WebViewClient does.
 */
@Keep
public class WebViewClient {
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) { }
    public void onFormResubmission(WebView view, Message dontResend, Message tryResubmit) { }
    public void onLoadResource(WebView view, String url) { }
    public void onPageFinished(WebView view, String url) { }
    public void onPageStarted(WebView view, String url, Bitmap favicon) { }
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) { }
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) { }
    /**
     * Cancelling here fails the authentication for host and realm.
     */
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) { handler.cancel(); }
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) { }
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) { }
    /**
     * Any certificate error stops the load unless a subclass calls proceed instead.
     */
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) { handler.cancel(); }
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) { return false; }
    public void onScaleChanged(WebView view, float oldScale, float newScale) { }
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) { }
    public void onUnhandledInputEvent(WebView view, InputEvent event) { }
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) { }
    /**
     * null lets the core fetch the resource itself.
     */
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) { return null; }
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) { return false; }
    /**
     * false lets the core go on to load url itself.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) { return false; }
}
