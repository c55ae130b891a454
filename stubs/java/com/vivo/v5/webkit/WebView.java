// Stand-in for the V5 web engine's view (com.vivo.v5.webkit.WebView) while the engine's sources
// stay out of the build: the system WebView, the path the engine takes when its core is absent.
package com.vivo.v5.webkit;

import android.content.Context;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }
}
