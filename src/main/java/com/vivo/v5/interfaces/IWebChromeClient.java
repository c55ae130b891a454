/*
 * Callbacks from a web view to the host UI: progress, title and icon updates, full-screen views,
 * window creation and closing, JavaScript dialogs, storage quotas, geolocation and media
 * permission prompts, console messages, video poster and file choosing. Dialog callbacks take an
 * IJsResult or IJsPromptResult to answer through, and permission and quota callbacks likewise take
 * a Callback, an IPermissionRequest or a QuotaUpdater.
 */
package com.vivo.v5.interfaces;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.annotation.Keep;

import app.proxy.ApiVersion;

@Keep
public interface IWebChromeClient {
    /**
     * Describes a file chooser by mode, accepted types, capture flag, title and filename hint, and
     * createIntent returns an Intent.
     */
    @Keep
    public interface FileChooserParams {

        @ApiVersion(minVersion = 0)
        int getMode();

        @ApiVersion(minVersion = 0)
        String[] getAcceptTypes();

        @ApiVersion(minVersion = 0)
        boolean isCaptureEnabled();

        @ApiVersion(minVersion = 0)
        CharSequence getTitle();

        @ApiVersion(minVersion = 0)
        String getFilenameHint();

        @ApiVersion(minVersion = 0)
        Intent createIntent();
    }

    @ApiVersion(minVersion = 0)
    void onProgressChanged(IWebView view, int newProgress);

    @ApiVersion(minVersion = 0)
    void onReceivedTitle(IWebView view, String title);

    @ApiVersion(minVersion = 0)
    void onReceivedIcon(IWebView view, Bitmap icon);

    @ApiVersion(minVersion = 0)
    void onReceivedTouchIconUrl(IWebView view, String url, boolean precomposed);

    /**
     * Takes the nested CustomViewCallback declared at the end of this interface, not the one in
     * IExtensionClient.
     */
    @ApiVersion(minVersion = 0)
    void onShowCustomView(View view, CustomViewCallback callback);

    @ApiVersion(minVersion = 0)
    void onHideCustomView();

    /**
     * resultMsg is an android.os.Message handed to the implementer, and the boolean return answers
     * the window request.
     */
    @ApiVersion(minVersion = 0)
    boolean onCreateWindow(IWebView view, boolean isDialog,
                           boolean isUserGesture, Message resultMsg);

    @ApiVersion(minVersion = 0)
    void onRequestFocus(IWebView view);

    @ApiVersion(minVersion = 0)
    void onCloseWindow(IWebView window);

    @ApiVersion(minVersion = 0)
    boolean onJsAlert(IWebView view, String url, String message, IJsResult result);

    @ApiVersion(minVersion = 0)
    boolean onJsConfirm(IWebView view, String url, String message, IJsResult result);

    /**
     * The prompt form adds defaultValue and takes IJsPromptResult, which confirms with a string,
     * instead of IJsResult.
     */
    @ApiVersion(minVersion = 0)
    boolean onJsPrompt(IWebView view, String url, String message,
                       String defaultValue, IJsPromptResult result);

    @ApiVersion(minVersion = 0)
    boolean onJsBeforeUnload(IWebView view, String url, String message,
                             IJsResult result);

    @ApiVersion(minVersion = 0)
    void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                 long quota, long estimatedDatabaseSize,
                                 long totalQuota,
                                 IWebStorage.QuotaUpdater quotaUpdater);

    @ApiVersion(minVersion = 0)
    void onReachedMaxAppCacheSize(long requiredStorage, long quota,
                                  IWebStorage.QuotaUpdater quotaUpdater);

    @ApiVersion(minVersion = 0)
    void onGeolocationPermissionsShowPrompt(String origin,
                                            IGeolocationPermissions.Callback callback);

    @ApiVersion(minVersion = 0)
    void onGeolocationPermissionsHidePrompt();

    @ApiVersion(minVersion = 0)
    void onPermissionRequest(IPermissionRequest request);

    @ApiVersion(minVersion = 0)
    void onPermissionRequestCanceled(IPermissionRequest request);

    @ApiVersion(minVersion = 0)
    boolean onJsTimeout();

    /**
     * This overload takes message, line and source separately and returns nothing; the other takes
     * IConsoleMessage, which also carries a level, and returns a boolean.
     */
    @ApiVersion(minVersion = 0)
    void onConsoleMessage(String message, int lineNumber, String sourceID);

    @ApiVersion(minVersion = 0)
    boolean onConsoleMessage(IConsoleMessage consoleMessage);

    @ApiVersion(minVersion = 0)
    Bitmap getDefaultVideoPoster();

    @ApiVersion(minVersion = 0)
    View getVideoLoadingProgressView();

    @ApiVersion(minVersion = 0)
    void getVisitedHistory(ValueCallback<String[]> callback);

    /**
     * Delivers a single Uri through its callback, while onShowFileChooser delivers Uri[], receives
     * FileChooserParams and returns a boolean.
     */
    @ApiVersion(minVersion = 0)
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture);

    @ApiVersion(minVersion = 0)
    boolean onShowFileChooser(IWebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams);

    @ApiVersion(minVersion = 0)
    public void setupAutoFill(Message message);

    /**
     * Declared after its first use in onShowCustomView; Java resolves nested types regardless of
     * declaration order.
     */
    @Keep
    public static interface CustomViewCallback {

        @ApiVersion(minVersion = 0)
        void onCustomViewHidden();
    }
}
