// Stand-in for the web library's page view (com.vivo.ic.multiwebview.CommonWebView): the
// project's web view plus the page callback its clients report to.
package com.vivo.ic.multiwebview;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.ic.webkit.WebView;

public class CommonWebView extends WebView {
    private WebCallBack webCallBack;

    public CommonWebView(Context context) {
        super(context);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebCallBack(WebCallBack webCallBack) {
        this.webCallBack = webCallBack;
    }

    public WebCallBack getWebCallBack() {
        return webCallBack;
    }
}
