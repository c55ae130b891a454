/*
 * Receives platform WebViewClient callbacks and forwards each one to clientListener. The platform
 * WebView argument is replaced by the stored webView field, and platform objects are wrapped in
 * the adapter classes. Both fields are public and must be set by the owner before callbacks
 * arrive. With no listener, void callbacks do nothing, the boolean hooks return false,
 * shouldInterceptRequest returns null, and onRenderProcessGone falls back to the superclass.
 */
package app.welmedor;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.v5.interfaces.IWebResourceResponse;
import com.vivo.v5.interfaces.IWebView;
import com.vivo.v5.interfaces.IWebViewClient;

import app.shape.HttpAuthHandlerAdapter;

public final class WebViewClientBridge extends WebViewClient {
    public IWebViewClient clientListener;
    /**
     * Passed to the listener in place of the platform WebView; if it is unset, the listener
     * receives null.
     */
    public IWebView webView;

    @Override
    public final void doUpdateVisitedHistory(WebView iWebView, String s, boolean isReload){
        if(clientListener !=null){
            clientListener.doUpdateVisitedHistory(webView,s,isReload);
        }
    }
    @Override
    public final void onFormResubmission(WebView iWebView, Message message, Message message1){
        if(clientListener !=null){
            clientListener.onFormResubmission(webView,message,message1);
        }
    }
    @Override
    public final void onLoadResource(WebView iWebView, String s){
        if(clientListener !=null){
            clientListener.onLoadResource(webView,s);
        }
    }
    @Override
    public final void onPageFinished(WebView iWebView, String s){
        if(clientListener !=null){
            clientListener.onPageFinished(webView,s);
        }
    }
    @Override
    public final void onPageStarted(WebView iWebView, String s, Bitmap bitmap){
        if(clientListener !=null){
            clientListener.onPageStarted(webView,s,bitmap);
        }
    }
    @Override
    public final void onReceivedClientCertRequest(WebView iWebView, ClientCertRequest clientCertRequest){
        if(clientListener !=null){
            clientListener.onReceivedClientCertRequest(webView,new ClientCertRequestAdapter(clientCertRequest));
        }
    }
    @Override
    public final void onReceivedError(WebView iWebView, int i, String s, String s1){
        if(clientListener !=null){
            clientListener.onReceivedError(webView,i,s,s1);
        }
    }
    @Override
    public final void onReceivedHttpAuthRequest(WebView iWebView, HttpAuthHandler httpAuthHandler, String s, String s1){
        if(clientListener !=null){
            // The auth handler is wrapped in HttpAuthHandlerAdapter, with the constant 4 as the
            // first argument.
            clientListener.onReceivedHttpAuthRequest(webView,new HttpAuthHandlerAdapter(4, httpAuthHandler),s,s1);
        }
    }
    @Override
    public final void onReceivedHttpError(WebView iWebView, WebResourceRequest request, WebResourceResponse response){
        if(clientListener !=null){
            // A null response becomes an adapter with empty mime type and encoding, null data and
            // no status or headers. Otherwise mime type, encoding and data are copied, and then
            // the status code, reason phrase and headers.
            IWebResourceResponse webResourceResponse = response == null? new WebResourceResponseAdapter("","",null)
                    : new WebResourceResponseAdapter(response.getMimeType(), response.getEncoding(), response.getData());
            if (response != null) {
                webResourceResponse.setStatusCodeAndReasonPhrase(response.getStatusCode(), response.getReasonPhrase());
                webResourceResponse.setResponseHeaders(response.getResponseHeaders());
            }
            // The request is wrapped null-safely, so the listener gets defaults even when the
            // platform passes null.
            clientListener.onReceivedHttpError(webView,new NullSafeResourceRequest(request),webResourceResponse);
        }
    }
    @Override
    public final void onReceivedLoginRequest(WebView iWebView, String s, String s1, String s2){
        if(clientListener !=null){
            clientListener.onReceivedLoginRequest(webView,s,s1,s2);
        }
    }
    @Override
    @SuppressLint("HandlerLeak")
    public final void onReceivedSslError(WebView iWebView, SslErrorHandler sslErrorHandler, SslError sslError){
        if(clientListener !=null){
            clientListener.onReceivedSslError(webView,new SslErrorHandlerAdapter(sslErrorHandler),sslError);
        }
    }
    @Override
    public final boolean onRenderProcessGone(WebView iWebView, RenderProcessGoneDetail renderProcessGoneDetail){
        if (clientListener != null) {
            // The platform detail is handed over through a field rather than a constructor. The
            // listener's boolean result goes straight back to the platform.
            RenderProcessGoneDetailAdapter detailAdapter = new RenderProcessGoneDetailAdapter();
            detailAdapter.renderProcessGoneDetail = renderProcessGoneDetail;
            return clientListener.onRenderProcessGone(webView,detailAdapter);
        }
        return super.onRenderProcessGone(iWebView, renderProcessGoneDetail);
    }
    @Override
    public final void onScaleChanged(WebView iWebView, float oldScale, float newScale){
        if(clientListener !=null){
            clientListener.onScaleChanged(webView,oldScale,newScale);
        }
    }
    @Override
    public final void onTooManyRedirects(WebView iWebView, Message cancelMessage, Message continueMessage){
        if(clientListener !=null){
            clientListener.onTooManyRedirects(webView,cancelMessage,continueMessage);
        }
    }
    @Override
    public final void onUnhandledKeyEvent(WebView iWebView, KeyEvent keyEvent){
        if(clientListener !=null){
            clientListener.onUnhandledKeyEvent(webView,keyEvent);
        }
    }
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView iWebView, String s){
        if(clientListener !=null){
            // Only mime type, encoding and data are copied back into the platform response; any
            // status code or headers the listener set are dropped. A null listener result means
            // null is returned, so the WebView loads the resource itself.
            final IWebResourceResponse iWebResourceResponse = clientListener.shouldInterceptRequest(webView,new UrlOnlyResourceRequest(s));
            if(iWebResourceResponse != null) {
                return new WebResourceResponse(iWebResourceResponse.getMimeType(), iWebResourceResponse.getEncoding(), iWebResourceResponse.getData());
            }
        }
        return null;
    }
    @Override
    public final boolean shouldOverrideKeyEvent(WebView iWebView, KeyEvent keyEvent){
        if(clientListener !=null){
            return clientListener.shouldOverrideKeyEvent(webView,keyEvent);
        }
        // False leaves key handling to the WebView.
        return false;
    }
    @Override
    public final boolean shouldOverrideUrlLoading(WebView iWebView, String s){
        if(clientListener !=null){
            return clientListener.shouldOverrideUrlLoading(webView,s);
        }
        // False lets the WebView load the URL itself.
        return false;
    }
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView iWebView, WebResourceRequest request){
        if(clientListener !=null){
            // Same conversion as the String overload. Here the request keeps its method and
            // headers, but they may be null.
            final IWebResourceResponse iWebResourceResponse = clientListener.shouldInterceptRequest(webView,new WebResourceRequestWrapper(request));
            if(iWebResourceResponse != null) {
                return new WebResourceResponse(iWebResourceResponse.getMimeType(), iWebResourceResponse.getEncoding(), iWebResourceResponse.getData());
            }
        }
        return null;
    }
}
