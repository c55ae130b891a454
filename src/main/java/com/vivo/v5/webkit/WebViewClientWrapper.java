/*
 * Implements the engine's IWebViewClient by forwarding each callback to the app's WebViewClient in
 * webViewClient, with the engine's IWebView argument replaced by the public webView field. Engine
 * objects are converted on the way in. Auth, SSL and client-certificate handlers and resource
 * requests are wrapped, and an engine error response is copied into a public WebResourceResponse.
 * A response returned by shouldInterceptRequest is converted back to the engine type. While
 * webViewClient is null, each callback does nothing, and those with a result return false or null.
 */
package com.vivo.v5.webkit;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.InputEvent;
import android.view.KeyEvent;

import com.vivo.v5.interfaces.IClientCertRequest;
import com.vivo.v5.interfaces.IHttpAuthHandler;
import com.vivo.v5.interfaces.ISslErrorHandler;
import com.vivo.v5.interfaces.IWebResourceRequest;
import com.vivo.v5.interfaces.IWebResourceResponse;
import com.vivo.v5.interfaces.IWebView;
import com.vivo.v5.interfaces.IWebViewClient;

public final class WebViewClientWrapper implements IWebViewClient {
    /**
     * Public view handed to the client in place of the engine's IWebView, in every callback.
     */
    public WebView webView;
    /**
     * May be null; each callback then skips the client and returns its default.
     */
    public WebViewClient webViewClient;

    @Override
    public final void doUpdateVisitedHistory(IWebView view, String url, boolean isReload) {
        if (webViewClient != null) {
            webViewClient.doUpdateVisitedHistory(webView, url, isReload);
        }
    }

    @Override
    public final void onFormResubmission(IWebView view, Message dontResend, Message tryResubmit) {
        if (webViewClient != null) {
            // Both Messages are passed unchanged, so the client chooses by sending one of them.
            webViewClient.onFormResubmission(webView, dontResend, tryResubmit);
        }

    }

    @Override
    public final void onLoadResource(IWebView view, String url) {
        if (webViewClient != null) {
            webViewClient.onLoadResource(webView, url);
        }
    }

    @Override
    public final void onPageFinished(IWebView view, String url) {
        if (webViewClient != null) {
            webViewClient.onPageFinished(webView, url);
        }

    }

    @Override
    public final void onPageStarted(IWebView view, String url, Bitmap favicon) {
        if (webViewClient != null) {
            webViewClient.onPageStarted(webView, url, favicon);
        }

    }

    @Override
    public final void onReceivedClientCertRequest(final IWebView view,
            IClientCertRequest request) {
        if (webViewClient != null) {
            // The engine request is wrapped so the client's proceed, ignore or cancel reaches it.
            // A null request makes those calls no-ops.
            final ClientCertRequestWrapper clientCertRequest =
                    new ClientCertRequestWrapper(request);
            webViewClient.onReceivedClientCertRequest(webView, clientCertRequest);
        }
    }

    @Override
    public final void onReceivedError(IWebView view, int errorCode,
            String description, String failingUrl) {
        if (webViewClient != null) {
            webViewClient.onReceivedError(webView, errorCode, description, failingUrl);
        }

    }

    @Override
    public final void onReceivedHttpAuthRequest(IWebView view, IHttpAuthHandler handler,
            String host, String realm) {
        if (webViewClient != null) {
            // The engine handler is wrapped in the public HttpAuthHandler so the client can answer
            // the auth challenge. host and realm pass through unchanged.
            final HttpAuthHandler httpAuthHandler = new HttpAuthHandler(handler);
            webViewClient.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
        }
    }

    @Override
    public final void onReceivedHttpError(final IWebView view, IWebResourceRequest request,
            IWebResourceResponse errorResponse) {
        if (webViewClient != null) {
            // This uses the defaults wrapper, so the client sees an empty method and header map
            // rather than null when the request is missing.
            final WebResourceRequestDefaultsWrapper webResourceRequest =
                    new WebResourceRequestDefaultsWrapper(request);
            WebResourceResponse webResponse;
            // The engine response is copied field by field into a public WebResourceResponse: MIME
            // type, encoding, status code, reason phrase, headers and data.
            if (errorResponse != null) {
                webResponse = new WebResourceResponse(
                        errorResponse.getMimeType(),
                        errorResponse.getEncoding(),
                        errorResponse.getStatusCode(),
                        errorResponse.getReasonPhrase(),
                        errorResponse.getResponseHeaders(),
                        errorResponse.getData());
            } else {
                // Without an engine response, the client still receives a non-null response, built
                // with empty MIME type and encoding and no data.
                webResponse = new WebResourceResponse("", "", null);
            }
            webViewClient.onReceivedHttpError(webView, webResourceRequest, webResponse);
        }
    }

    @Override
    public final void onReceivedLoginRequest(IWebView view, String realm,
            String account, String args) {
        if (webViewClient != null) {
            webViewClient.onReceivedLoginRequest(webView, realm, account, args);
        }
    }

    @SuppressLint({"HandlerLeak"})
    @Override
    public final void onReceivedSslError(final IWebView view, ISslErrorHandler handler,
            SslError error) {
        if (webViewClient != null) {
            // The wrapper makes proceed and cancel no-ops when handler is null.
            final SslErrorHandlerWrapper sslErrorHandler = new SslErrorHandlerWrapper(handler);
            webViewClient.onReceivedSslError(webView, sslErrorHandler, error);
        }
    }

    @Override
    public final boolean onRenderProcessGone(final IWebView view,
            RenderProcessGoneDetail detail) {
        if (webViewClient != null) {
            // detail is passed as is. The client's boolean is returned to the engine, and false is
            // returned when no client is set.
            return webViewClient.onRenderProcessGone(webView, detail);
        }
        return false;
    }

    @Override
    public final void onScaleChanged(IWebView view, float oldScale,
            float newScale) {
        if (webViewClient != null) {
            webViewClient.onScaleChanged(webView, oldScale, newScale);
        }
    }

    @Override
    public final void onTooManyRedirects(IWebView view, Message cancelMsg,
            Message continueMsg) {
        if (webViewClient != null) {
            // Both Messages are passed through unchanged, as in onFormResubmission.
            webViewClient.onTooManyRedirects(webView, cancelMsg, continueMsg);
        }

    }

    @Override
    public final void onUnhandledInputEvent(IWebView view, InputEvent event) {
        if (webViewClient != null) {
            webViewClient.onUnhandledInputEvent(webView, event);
        }
    }

    @Override
    public final void onUnhandledKeyEvent(IWebView view, KeyEvent event) {
        if (webViewClient != null) {
            webViewClient.onUnhandledKeyEvent(webView, event);
        }

    }

    @Override
    public final IWebResourceResponse shouldInterceptRequest(IWebView view, IWebResourceRequest request) {
        if (webViewClient != null){
            // Unlike onReceivedHttpError, this uses the wrapper whose getters return null for a
            // missing request.
            final WebResourceRequestWrapper webResourceRequest = new WebResourceRequestWrapper(request);
            WebResourceResponse webResourceResponse = webViewClient.shouldInterceptRequest(webView, webResourceRequest);
            // A null response from the client is passed back to the engine as null.
            if (webResourceResponse != null ) {
                // Only the MIME type, encoding and data stream go to the converter. The status
                // code, reason phrase and headers of the client's response are not carried into
                // the engine response.
                return WebResourceResponseConverter.createWebResourceResponse(webResourceResponse.getMimeType(),
                        webResourceResponse.getEncoding(),
                        webResourceResponse.getData());
            } else {
                return null;
            }
        }
        return null;
    }

    @Override
    public final boolean shouldOverrideKeyEvent(IWebView view, KeyEvent event) {
        if (webViewClient != null){
            // The client's boolean is returned to the engine unchanged; without a client the
            // result is false.
            return webViewClient.shouldOverrideKeyEvent(webView, event);
        }
        return false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(IWebView view, String url) {
        if (webViewClient != null){
            // The client's decision for url is returned to the engine unchanged; without a client
            // the result is false.
            return webViewClient.shouldOverrideUrlLoading(webView, url);
        }

        return false;
    }
}
