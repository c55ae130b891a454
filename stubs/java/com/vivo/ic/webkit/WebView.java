// Stand-in for the web library's web view (com.vivo.ic.webkit.WebView), over the project's own
// engine view com.vivo.v5.webkit.WebView (which falls back to the system WebView when the engine's
// core app is absent, as here).
package com.vivo.ic.webkit;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends com.vivo.v5.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
