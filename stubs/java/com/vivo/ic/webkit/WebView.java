// Stand-in for the web library's web view (com.vivo.ic.webkit.WebView), over the project's
// WebViewAndroid (the system WebView).
package com.vivo.ic.webkit;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.ic.multiwebview.multi.sys.WebViewAndroid;

public class WebView extends WebViewAndroid {
    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
