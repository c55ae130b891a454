/*
 * Declares the page events the core reports to the app: navigation and loading progress, errors,
 * authentication and certificate requests, scale changes, unhandled input and loss of the render
 * process. Each call names the reporting IWebView, so one client can serve several cores.
 */
package com.vivo.v5.interfaces;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.InputEvent;
import android.view.KeyEvent;

import androidx.annotation.Keep;

import com.vivo.v5.webkit.RenderProcessGoneDetail;

/** The core's page callbacks (the SDK's WebViewClient as the core calls it). */
@Keep
public interface IWebViewClient {
    void doUpdateVisitedHistory(IWebView view, String url, boolean isReload);
    void onFormResubmission(IWebView view, Message dontResend, Message tryResubmit);
    void onLoadResource(IWebView view, String url);
    void onPageFinished(IWebView view, String url);
    void onPageStarted(IWebView view, String url, Bitmap favicon);
    void onReceivedClientCertRequest(IWebView view, IClientCertRequest request);
    void onReceivedError(IWebView view, int errorCode, String description, String failingUrl);
    void onReceivedHttpAuthRequest(IWebView view, IHttpAuthHandler handler, String host, String realm);
    void onReceivedHttpError(IWebView view, IWebResourceRequest request, IWebResourceResponse errorResponse);
    void onReceivedLoginRequest(IWebView view, String realm, String account, String args);
    void onReceivedSslError(IWebView view, ISslErrorHandler handler, SslError error);
    /**
     * The boolean tells the core whether the app dealt with the lost render process.
     */
    boolean onRenderProcessGone(IWebView view, RenderProcessGoneDetail detail);
    void onScaleChanged(IWebView view, float oldScale, float newScale);
    void onTooManyRedirects(IWebView view, Message cancelMsg, Message continueMsg);
    void onUnhandledInputEvent(IWebView view, InputEvent event);
    void onUnhandledKeyEvent(IWebView view, KeyEvent event);
    /**
     * A non-null response is served to the page in place of the core's own load of the request.
     */
    IWebResourceResponse shouldInterceptRequest(IWebView view, IWebResourceRequest request);
    boolean shouldOverrideKeyEvent(IWebView view, KeyEvent event);
    /**
     * Returning true keeps the core from loading url itself.
     */
    boolean shouldOverrideUrlLoading(IWebView view, String url);
}
