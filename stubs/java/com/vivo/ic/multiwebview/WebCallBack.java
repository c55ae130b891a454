// Stand-in for the web library's page callback (com.vivo.ic.multiwebview.WebCallBack).
package com.vivo.ic.multiwebview;

import com.vivo.ic.webkit.WebView;

public interface WebCallBack {
    void onGoBack();
    void onProgressChanged(int progress);
    void onBackToLastEmptyPage();
    boolean shouldOverrideUrlLoading(WebView webView, String url);
    boolean onVideoStart(String videoUrl);
    boolean shouldHandleUrl(String url);
    void onPageStarted(String url);
    void onReceivedTitle(String title);
    void onPageFinished(String url);
    void onReceiverdError(String url);
}
