/*
 * Supplies the host-side values that HtmlWebViewClient asks the page's bridge for. Every account
 * and ID getter returns null, and isLogin returns false, except elapsed time and the VAID, which
 * also serves as the cookie value. The JavaScript bridge ignores login and share calls.
 * webViewFull takes the activity out of full screen once its argument parses as JSON. Load errors
 * go straight to the base class.
 */
package com.vivo.accessibility.hear.activity;

import app.util.DeviceIdentifier;
import app.util.LogUtil2;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.ic.multiwebview.CommonJsBridge;
import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.ic.multiwebview.HtmlWebChromeClient;
import com.vivo.ic.multiwebview.HtmlWebViewClient;
import com.vivo.ic.webkit.WebResourceError;
import com.vivo.ic.webkit.WebResourceRequest;
import com.vivo.ic.webkit.WebView;

import java.util.HashMap;

import org.json.JSONObject;

public final class FeedbackWebViewClient extends HtmlWebViewClient {
    /**
     * Kept only so the bridge's webViewFull can pass the activity to
     * HtmlWebChromeClient.fullScreen.
     */
    public final FeedbackActivity activity;

    @Override
    public final String getElapsedtime() {
        // Milliseconds since boot as a decimal string, for example "5234871".
        return SystemClock.elapsedRealtime() + "";
    }

    @Override
    public final String getOpenId() {
        // The page sees no account: the token, ufsid, user name and other IDs come back null, and
        // isLogin reports false.
        return null;
    }

    @Override
    public final String getToken() {
        return null;
    }

    @Override
    public final String getUfsid() {
        return null;
    }

    public FeedbackWebViewClient(FeedbackActivity activity, Context context, CommonWebView commonWebView, CommonWebView commonWebView2) {
        super(context, commonWebView, commonWebView2);
        this.activity = activity;
    }

    @Override
    public final CommonJsBridge buildJsInterface() {
        return new CommonJsBridge() {
            @Override
            public final void login(String str, String str2) {
            }

            @Override
            public final void share(String str, String str2) {
            }

            @Override
            public final void webViewFull(String str, String str2) {
                // Null or empty input is ignored. The parse only checks the input: invalid JSON
                // throws, is logged, and skips fullScreen. Valid JSON always calls fullScreen with
                // false, whatever its content.
                if (!TextUtils.isEmpty(str)) {
                    try {
                        new JSONObject(str);
                        HtmlWebChromeClient.fullScreen(FeedbackWebViewClient.this.activity, false, null);
                    } catch (Exception e) {
                        LogUtil2.logErrorWithThrowable("FeedbackActivity", "error is ", e);
                    }
                }
            }
        };
    }

    @Override
    public final String getUserName() {
        return null;
    }

    @Override
    public final boolean isLogin() {
        return false;
    }

    @Override
    public final String getImei() {
        return null;
    }

    @Override
    public final String getAaid() {
        return null;
    }

    @Override
    public final String getVaid() {
        return DeviceIdentifier.getVaid();
    }

    @Override
    public final String getOaid() {
        return null;
    }

    @Override
    public final String getValueForCookies(HashMap<String, String> hashMap) {
        // The map's contents are not used; the cookie value is the same VAID that getVaid returns.
        return DeviceIdentifier.getVaid();
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }
}
