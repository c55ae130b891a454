/*
 * Same bridge as JsBridge but for the platform android.webkit.WebView: page JavaScript calls
 * packPostString, which forwards the current URL, or null without a WebView, to JsPostPacker.
 */
package app.jsbridge;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public final class LegacyJsBridge {
    public WebView webView;

    @JavascriptInterface
    public String packPostString(String str, String str2) {
        if (webView != null) {
            return JsPostPacker.packPostString(webView.getUrl(), str, str2);
        } else {
            return JsPostPacker.packPostString(null, str, str2);
        }
    }
}
