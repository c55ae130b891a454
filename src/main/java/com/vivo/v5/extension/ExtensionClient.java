/*
 * Base IExtensionClient for apps to subclass: every callback has a default body, mostly empty, so
 * a subclass overrides only the events it needs. The one piece of logic is for custom views. The
 * interface's onShowCustomView is final here; it wraps the core callback in a
 * CustomViewCallbackWrapper and passes it to the overridable overload, so subclasses work with
 * ExtensionClient.CustomViewCallback rather than the interface type. @Keep stops code shrinkers
 * from removing or renaming the class and its nested interface.
 */
package com.vivo.v5.extension;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.annotation.Keep;

import com.vivo.v5.interfaces.IExtensionClient;

@Keep
public class ExtensionClient implements IExtensionClient {

    /**
     * Public callback type handed to onShowCustomView overrides; CustomViewCallbackWrapper
     * implements it over the core's callback.
     */
    @Keep
    public static interface CustomViewCallback {

        void onCustomViewHidden();
    }

    @Override
    public void onMainFrameHeadersReceived(String s, boolean b) {

    }

    @Override
    public void didFirstFrameOnResume() {

    }

    @Override
    public void didFirstMessageForFrame() {

    }

    /**
     * Override point for custom views, reached only through the final interface overload below.
     * The default returns false and ignores the callback, so onCustomViewHidden is never called
     * from here.
     */
    public boolean onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        return false;
    }

    @Override // com.vivo.v5.interfaces.IExtensionClient
    public final boolean onShowCustomView(View view, int requestedOrientation, IExtensionClient.CustomViewCallback callback) {
        return onShowCustomView(view, requestedOrientation, new CustomViewCallbackWrapper(callback));
    }

    @Override // com.vivo.v5.interfaces.IExtensionClient
    public boolean onHideCustomView() {
        return false;
    }

    @Override // com.vivo.v5.interfaces.IExtensionClient
    public void onTtsInitialized(boolean success) {
    }

    @Override
    public void requestSwitchTab(int index) {
    }

    @Override
    public void addPictureModeImage(String url) {
    }

    @Override
    public void gotoPictureMode(String url, String dstID) {
    }

    @Override
    public void callbackSetReaderModeBackgroundColor(int colorValue) {
    }

    /**
     * Takes five strings and an int, while the overload below takes six strings and an int; both
     * belong to IExtensionClient, so overriding one does not cover the other.
     */
    @Override
    public void readerModeInfo(String title, String author, String originSource, String time, String cover, int readerStatus) {
    }

    @Override // com.vivo.v5.interfaces.IExtensionClient
    public void readerModeInfo(String str, String str2, String str3, String str4, String str5, String str6, int i) {
    }

    @Override
    public void readerModeCurrentPage(int currentPage) {
    }

    @Override
    public void readerModeCurrentPageAndOffset(int page, int offsetY, int totalYOffset) {
    }

    @Override
    public void readerModeRetryLoad() {
    }

    @Override
    public void sendReaderModeNovelListInfo(String ttsSeq, int ttsInfo) {
    }

    @Override
    public void hasReaderMode() {
    }

    @Override
    public void gotoReaderMode() {
    }

    @Override
    public void displayReaderModeMenu(boolean canDisplay) {
    }

    @Override
    public void onTopControlsChanged(float top_controls_offset_y, float top_content_offset_y, float top_controls_min_height_offset_y) {
    }

    @Override
    public void onSetPageJointCurrentFrameUrl(String currentUrl) {
    }

    @Override
    public boolean onPromptUserToSavePassword() {
        return false;
    }

    /**
     * The default gives the caller no builder and leaves the toastNeeded array untouched.
     */
    @Override
    public AlertDialog.Builder createInnerDialogBuilder(boolean[] toastNeeded) {
        return null;
    }

    @Override
    public void registerAutofillText(int viewId) {
    }

    @Override
    public void onReceivedQRCodeResultFromLongPress(String resultFromQRCode) {
    }

    @Override // com.vivo.v5.interfaces.IExtensionClient
    public void onFillCodeSuccessed(boolean success) {
    }

    @Override // com.vivo.v5.interfaces.IExtensionClient
    public void documentAvailableInMainFrame() {
    }

    @Override // com.vivo.v5.interfaces.IExtensionClient
    public void onTouchEventAck(MotionEvent event, boolean consumed, boolean eventConsumed, boolean defaultPrevented) {
    }

    @Override // com.vivo.v5.interfaces.IExtensionClient
    public void onNewNavigationEntryAdded(int navigationEntryId) {
    }

    @Override // com.vivo.v5.interfaces.IExtensionClient
    public void onNavigationEntryIndexChangedByBackForward(int commitNavigationEntryIndex) {
    }

    @Override // com.vivo.v5.interfaces.IExtensionClient
    public void showFileChooser(ValueCallback<String[]> uploadFilePathsCallback, final String acceptType, final boolean multiSelection) {
        if (uploadFilePathsCallback != null) {
            uploadFilePathsCallback.onReceiveValue(null);
        }
    }

    @Override // com.vivo.v5.interfaces.IExtensionClient
    public boolean handleWebSearch(String query) {
        return false;
    }

    @Override // com.vivo.v5.interfaces.IExtensionClient
    public boolean handleGotoUrl(String searchUrl) {
        return false;
    }

    @Override // com.vivo.v5.interfaces.IExtensionClient
    public void onSaveImageFailed(String dataUrl, String contentDisposition, String mimetype, String url) {
    }

    @Override // com.vivo.v5.interfaces.IExtensionClient
    public void onSaveImageCompleted(String dataUrl, String contentDisposition, String mimetype, String url, long contentLength) {
    }

    /**
     * Unlike the other boolean defaults here, which all return false, this one returns true.
     */
    @Override // com.vivo.v5.interfaces.IExtensionClient
    public boolean onRenderProcessGone() {
        return true;
    }

    @Override // com.vivo.v5.interfaces.IExtensionClient
    public void onReceivedResponseStatus(int requestId, int statusCode) {
    }

    @Override // com.vivo.v5.interfaces.IExtensionClient
    public void didLoadInSameDocument(String navigationUrl, int index) {
    }

    @Override // com.vivo.v5.interfaces.IExtensionClient
    public void onLoadPreReadPage(String url) {
    }

    @Override // com.vivo.v5.interfaces.IExtensionClient
    public void openLinkInNewWebView(String url, String userAgent, String transition) {
    }

    /**
     * These overloads of the no-argument gotoReaderMode and hasReaderMode above add a push flag, a
     * URL and a data Bundle; they are separate interface methods, each with its own empty default.
     */
    @Override // com.vivo.v5.interfaces.IExtensionClient
    public void gotoReaderMode(boolean fromPush, String url, Bundle readermodedata) {
    }

    @Override // com.vivo.v5.interfaces.IExtensionClient
    public void hasReaderMode(boolean fromPush, String url, Bundle readermodedata) {
    }
}
