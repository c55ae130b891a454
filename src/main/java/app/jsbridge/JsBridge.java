/*
 * Exposes packPostString to page JavaScript and forwards it with the WebView's current URL, or
 * with null when no WebView is set.
 */
package app.jsbridge;

import android.webkit.JavascriptInterface;

import com.vivo.v5.webkit.WebView;

public final class JsBridge {
    public WebView webView;

    @JavascriptInterface
    public String packPostString(String str, String str2) {
        if (webView == null) {
            return JsPostPacker.packPostString(null, str, str2);
        }

        return JsPostPacker.packPostString(webView.getUrl(), str, str2);
    }
}
