/*
 * Implements the engine's IWebChromeClient by forwarding each callback to the app's
 * WebChromeClient held in chromeClient. Before forwarding, engine-side arguments are swapped for
 * public ones. The IWebView parameter is replaced by the webView field, and engine callbacks,
 * results and requests are wrapped in this package's adapter classes so the client's answers flow
 * back to the engine. The three fields are public and set from outside. While chromeClient is
 * null, each callback does nothing and returns null or false. onCreateWindow also needs handler to
 * be set.
 */
package com.vivo.v5.webkit;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;

import com.vivo.v5.interfaces.IConsoleMessage;
import com.vivo.v5.interfaces.IGeolocationPermissions;
import com.vivo.v5.interfaces.IJsPromptResult;
import com.vivo.v5.interfaces.IJsResult;
import com.vivo.v5.interfaces.IPermissionRequest;
import com.vivo.v5.interfaces.IWebChromeClient;
import com.vivo.v5.interfaces.IWebStorage;
import com.vivo.v5.interfaces.IWebView;

public final class WebChromeClientWrapper implements IWebChromeClient {
    /**
     * App-supplied client. While it is null, every callback is skipped and returns its default of
     * null or false.
     */
    public WebChromeClient chromeClient;
    /**
     * Public view given to the client in place of the engine's IWebView argument, in every
     * callback that takes one.
     */
    public WebView webView;
    /**
     * Builds the message given to the client in onCreateWindow. It must be set before a window can
     * be created, or obtainMessage throws a NullPointerException.
     */
    public Handler handler;

    @Override
    public final Bitmap getDefaultVideoPoster() {
        if (chromeClient != null) {
            return chromeClient.getDefaultVideoPoster();
        } else {
            return null;
        }

    }

    @Override
    public final View getVideoLoadingProgressView() {
        if (chromeClient != null) {
            return chromeClient.getVideoLoadingProgressView();
        } else {
            return null;
        }

    }

    @Override
    public final void getVisitedHistory(ValueCallback<String[]> callback) {
        if (chromeClient != null) {
            // The engine's callback is wrapped so that the array the client supplies is forwarded
            // back to it.
            chromeClient.getVisitedHistory(new VisitedHistoryCallbackWrapper(callback));
        }

    }

    @Override
    public final void onCloseWindow(IWebView window) {
        if (chromeClient != null) {
            // The client receives the webView field, not the window argument.
            chromeClient.onCloseWindow(webView);
        }

    }

    @Override
    public final void onConsoleMessage(String message, int lineNumber, String sourceID) {
        if (chromeClient != null) {
            // This three-argument overload forwards as is and reports nothing back.
            chromeClient.onConsoleMessage(message, lineNumber, sourceID);
        }
    }

    @Override
    public final boolean onConsoleMessage(IConsoleMessage consoleMessage) {
        if (chromeClient != null) {
            // The engine message is wrapped in a public ConsoleMessage. The client's boolean is
            // returned to the engine unchanged.
            ConsoleMessage console = new ConsoleMessage(consoleMessage);
            return chromeClient.onConsoleMessage(console);
        } else {
            return false;
        }
    }

    @Override
    public final boolean onCreateWindow(IWebView view, boolean isDialog, boolean isUserGesture,
            Message resultMsg) {
        if (chromeClient != null) {
            // resultMsg.obj must hold the engine's IWebView.WebViewTransport; a cast failure or a
            // null resultMsg throws here. The public transport wraps it and, through
            // setWebViewV5Message, also keeps the engine's original message.
            WebView.WebViewTransport transport = new WebView.WebViewTransport(
                    (IWebView.WebViewTransport) resultMsg.obj);
            transport.setWebViewV5Message(resultMsg);
            // The client's result is routed back through the handler with what 100
            Message m = handler.obtainMessage(100, transport);
            // The client gets a fresh message that carries the transport, not the engine's
            // resultMsg. Its boolean is returned to the engine unchanged.
            return chromeClient.onCreateWindow(webView, isDialog, isUserGesture, m);
        } else {
            return false;
        }

    }

    @Override
    public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota,
            long estimatedDatabaseSize, long totalQuota, IWebStorage.QuotaUpdater quotaUpdater) {
        if (chromeClient != null) {
            // The engine updater is wrapped so the client can grant a new database quota through
            // updateQuota. The wrapper needs a non-null updater.
            chromeClient
                    .onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize,
                            totalQuota, new DatabaseQuotaUpdaterWrapper(quotaUpdater));
        }

    }

    @Override
    public final void onGeolocationPermissionsHidePrompt() {
        if (chromeClient != null) {
            chromeClient.onGeolocationPermissionsHidePrompt();
        }
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin,
            IGeolocationPermissions.Callback callback) {
        if (chromeClient != null) {
            // The wrapper calls the engine callback without a null check, so the engine must pass
            // a non-null callback.
            chromeClient
                    .onGeolocationPermissionsShowPrompt(origin, new GeolocationCallbackWrapper(callback));
        }
    }

    @Override
    public final void onHideCustomView() {
        if (chromeClient != null) {
            chromeClient.onHideCustomView();
        }
    }

    @Override
    public final boolean onJsAlert(IWebView view, String url, String message,
            IJsResult result) {
        if (chromeClient != null) {
            // The engine result is wrapped in JsResult so the client's reply reaches the engine.
            // The client's boolean is returned to the engine, and false is also returned when no
            // client is set.
            return chromeClient.onJsAlert(webView, url, message, new JsResult(result));
        } else {
            return false;
        }
    }

    @Override
    public final boolean onJsBeforeUnload(IWebView view, String url, String message,
            IJsResult result) {
        if (chromeClient != null) {
            // Same wrapping as onJsAlert, for the before-unload dialog.
            return chromeClient.onJsBeforeUnload(webView, url, message, new JsResult(result));
        } else {
            return false;
        }
    }

    @Override
    public final boolean onJsConfirm(IWebView view, String url, String message,
            IJsResult result) {
        if (chromeClient != null) {
            // Same wrapping as onJsAlert, for the confirm dialog.
            return chromeClient.onJsConfirm(webView, url, message, new JsResult(result));
        } else {
            return false;
        }
    }

    @Override
    public final boolean onJsPrompt(IWebView view, String url, String message,
            String defaultValue, IJsPromptResult result) {
        if (chromeClient != null) {
            // JsPromptResult wraps the prompt result so the text the client enters reaches the
            // engine. defaultValue is passed through unchanged.
            return chromeClient
                    .onJsPrompt(webView, url, message, defaultValue, new JsPromptResult(result));
        } else {
            return false;
        }
    }

    @Override
    public final boolean onJsTimeout() {
        if (chromeClient != null) {
            return chromeClient.onJsTimeout();
        }
        return false;
    }

    @Override
    public final void onPermissionRequestCanceled(IPermissionRequest request) {
        if (chromeClient != null) {
            // Captured in a final local so that the anonymous PermissionRequest below can reach
            // it.
            final IPermissionRequest permissionRequest = request;
            // The anonymous adapter forwards to the engine request. getOrigin and getResources
            // return null when the request is null.
            chromeClient.onPermissionRequestCanceled(new PermissionRequest() {

                @Override
                public void deny() {
                    if (chromeClient != null) {
                        permissionRequest.deny();
                    }
                }

                @Override
                public Uri getOrigin() {
                    return permissionRequest != null ? permissionRequest.getOrigin() : null;
                }

                @Override
                public String[] getResources() {
                    return permissionRequest != null ? permissionRequest.getResources() : null;
                }

                @Override
                public void grant(String[] resources) {
                    if (chromeClient != null) {
                        permissionRequest.grant(resources);
                    }
                }
            });
        }
    }

    @Override
    public final void onPermissionRequest(IPermissionRequest request) {
        if (chromeClient != null) {
            final IPermissionRequest permissionRequest = request;
            // Same adapter as in onPermissionRequestCanceled. The client answers the engine
            // request through grant or deny on this object.
            chromeClient.onPermissionRequest(new PermissionRequest() {
                @Override
                public void grant(String[] resources) {
                    if (chromeClient != null) {
                        permissionRequest.grant(resources);
                    }
                }

                @Override
                public void deny() {
                    if (chromeClient != null) {
                        permissionRequest.deny();
                    }
                }

                @Override
                public Uri getOrigin() {
                    return permissionRequest != null ? permissionRequest.getOrigin() : null;
                }

                @Override
                public String[] getResources() {
                    return permissionRequest != null ? permissionRequest.getResources() : null;
                }
            });
        }
    }

    @Override
    public final void onProgressChanged(IWebView view, int newProgress) {
        if (chromeClient != null) {
            // newProgress is forwarded unchanged, with the view swapped for webView.
            chromeClient.onProgressChanged(webView, newProgress);
        }
    }

    @Override
    public final void onReachedMaxAppCacheSize(long requiredStorage, long quota,
            IWebStorage.QuotaUpdater quotaUpdater) {
        if (chromeClient != null) {
            // The engine updater is wrapped so the client can raise the app-cache quota. The
            // wrapper needs a non-null updater.
            chromeClient
                    .onReachedMaxAppCacheSize(requiredStorage, quota,
                            new AppCacheQuotaUpdaterWrapper(quotaUpdater));
        }
    }

    @Override
    public final void onReceivedIcon(IWebView view, Bitmap bmp) {
        if (chromeClient != null) {
            // The icon, title, touch-icon and focus callbacks below are plain forwards, with the
            // view swapped for webView.
            chromeClient.onReceivedIcon(webView, bmp);
        }
    }

    @Override
    public final void onReceivedTitle(IWebView view, String title) {
        if (chromeClient != null) {
            chromeClient.onReceivedTitle(webView, title);
        }
    }

    @Override
    public final void onReceivedTouchIconUrl(IWebView view, String url,
            boolean precomposed) {
        if (chromeClient != null) {
            chromeClient.onReceivedTouchIconUrl(webView, url, precomposed);
        }
    }

    @Override
    public final void onRequestFocus(IWebView view) {
        if (chromeClient != null) {
            chromeClient.onRequestFocus(webView);
        }
    }

    @Override
    public final void onShowCustomView(View view, IWebChromeClient.CustomViewCallback callback) {
        if (chromeClient != null) {
            // The engine's View is passed as is. Only the callback is wrapped, so the client can
            // report that the view was hidden.
            chromeClient.onShowCustomView(view, new CustomViewCallbackWrapper(callback));
        }
    }

    @Override
    public final boolean onShowFileChooser(IWebView view, ValueCallback<Uri[]> filePathCallback,
            IWebChromeClient.FileChooserParams fileChooserParams) {
        if (chromeClient != null) {
            // The URI callback and the params are both wrapped. If the client returns true, it
            // delivers its result later through the wrapped callback, which forwards it to the
            // engine's callback.
            return chromeClient.onShowFileChooser(webView, new FileChooserUriCallbackWrapper(filePathCallback), new FileChooserParamsWrapper(fileChooserParams));
        } else {
            return false;
        }
    }

    @Override
    public final void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType,
            String capture) {
    }

    @Override
    public final void setupAutoFill(Message msg) {
        if (chromeClient != null) {
            // The Message is passed through unchanged.
            chromeClient.setupAutoFill(msg);
        }
    }
}
