// Stand-in for the web library's page client (com.vivo.ic.multiwebview.HtmlWebViewClient): a
// client of the project's engine view that hands page start, finish and main-page errors to the
// view's WebCallBack and exposes the subclass's bridge to the page.
package com.vivo.ic.multiwebview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.vivo.ic.webkit.WebResourceError;
import com.vivo.ic.webkit.WebResourceRequest;
import com.vivo.ic.webkit.WebView;
import com.vivo.v5.webkit.WebViewClient;

import java.util.HashMap;

public abstract class HtmlWebViewClient extends WebViewClient {
    protected final Context context;
    protected final CommonWebView webView;

    public HtmlWebViewClient(Context context, CommonWebView webView, CommonWebView jsWebView) {
        this.context = context;
        this.webView = webView;
        jsWebView.addJavascriptInterface(buildJsInterface(), "AppWebClient");
    }

    public abstract CommonJsBridge buildJsInterface();
    public abstract String getElapsedtime();
    public abstract String getOpenId();
    public abstract String getToken();
    public abstract String getUfsid();
    public abstract String getUserName();
    public abstract boolean isLogin();
    public abstract String getImei();
    public abstract String getAaid();
    public abstract String getVaid();
    public abstract String getOaid();
    public abstract String getValueForCookies(HashMap<String, String> hashMap);

    @Override
    public void onPageStarted(com.vivo.v5.webkit.WebView view, String url, Bitmap favicon) {
        WebCallBack callBack = webView.getWebCallBack();
        if (callBack != null) {
            callBack.onPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(com.vivo.v5.webkit.WebView view, String url) {
        WebCallBack callBack = webView.getWebCallBack();
        if (callBack != null) {
            callBack.onPageFinished(url);
        }
    }

    /** The engine reports only main-page load errors in this form. */
    @Override
    public final void onReceivedError(com.vivo.v5.webkit.WebView view, int errorCode, String description,
                                      String failingUrl) {
        onReceivedError(webView, new WebResourceRequest(Uri.parse(failingUrl), true),
                new WebResourceError(errorCode, description));
    }

    /**
     * Only a failed main page counts as a load error; failed sub-resources are ignored.
     */
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        WebCallBack callBack = webView.getWebCallBack();
        if (callBack != null && request.isForMainFrame()) {
            callBack.onReceiverdError(String.valueOf(request.getUrl()));
        }
    }
}
