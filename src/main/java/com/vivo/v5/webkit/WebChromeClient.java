/*
 * Gives the app's browser-chrome hooks no-op defaults. Void callbacks do nothing, the two getters
 * return null and each boolean hook returns false, so a subclass overrides only the events it
 * needs. The nested types carry the file-chooser request and the callback that ends a custom view.
 */
package com.vivo.v5.webkit;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.annotation.Keep;

/** The app's browser-chrome callbacks; each does nothing until overridden. */
@Keep
public class WebChromeClient {
    public Bitmap getDefaultVideoPoster() { return null; }
    public View getVideoLoadingProgressView() { return null; }
    public void getVisitedHistory(ValueCallback<String[]> callback) { }
    public void onCloseWindow(WebView window) { }
    public void onConsoleMessage(String message, int lineNumber, String sourceID) { }
    /**
     * Returning false leaves the message unhandled by the app; the three-argument overload above
     * carries the same data unpacked.
     */
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) { return false; }
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) { return false; }
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) { }
    public void onGeolocationPermissionsHidePrompt() { }
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) { }
    public void onHideCustomView() { }
    /**
     * The onJs dialog hooks return false so the app does not take over the dialog; an override
     * that returns true must answer the page through result.
     */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) { return false; }
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) { return false; }
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) { return false; }
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) { return false; }
    public boolean onJsTimeout() { return false; }
    public void onPermissionRequestCanceled(PermissionRequest request) { }
    public void onPermissionRequest(PermissionRequest request) { }
    public void onProgressChanged(WebView view, int newProgress) { }
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) { }
    public void onReceivedIcon(WebView view, Bitmap bmp) { }
    public void onReceivedTitle(WebView view, String title) { }
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) { }
    public void onRequestFocus(WebView view) { }
    public void onShowCustomView(View view, CustomViewCallback callback) { }
    /**
     * A true return commits the app to handing the chosen files, or null when cancelled, to
     * filePathCallback.
     */
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) { return false; }
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) { }
    public void setupAutoFill(Message msg) { }

    /**
     * The app calls this once the view given to onShowCustomView has been hidden.
     */
    public interface CustomViewCallback {
        void onCustomViewHidden();
    }

    /**
     * Describes a file-chooser request; createIntent builds an Intent that matches it.
     */
    public abstract static class FileChooserParams {
        public abstract int getMode();
        public abstract String[] getAcceptTypes();
        public abstract boolean isCaptureEnabled();
        public abstract CharSequence getTitle();
        public abstract String getFilenameHint();
        public abstract android.content.Intent createIntent();
    }
}
