/*
 * Callbacks for browser features beyond the standard chrome client: touch acknowledgements,
 * main-frame headers, full-screen custom views, reader and picture modes, autofill, image saving,
 * navigation entries, tab switching and file choosing. Several methods return a boolean, which
 * gives the implementer a yes-or-no answer back to the caller. Reader mode spans a family of calls
 * reporting menu state, pages, offsets, background color and novel details.
 */
package com.vivo.v5.interfaces;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.annotation.Keep;

import app.proxy.ApiVersion;

@Keep
public interface IExtensionClient {

    /**
     * A type distinct from IWebChromeClient.CustomViewCallback despite having the same single
     * method, so an instance of one cannot be passed where the other is expected.
     */
    @Keep
    public interface CustomViewCallback {

        @ApiVersion(minVersion = 0)
        void onCustomViewHidden();
    }

    /**
     * Carries the MotionEvent with two flags on how it was handled plus a flag for a touch start
     * or first move.
     */
    @ApiVersion(minVersion = 0)
    void onTouchEventAck(MotionEvent event, boolean consumed, boolean disallowIntercept,
                           boolean touchStartOrFirstMove);

    @ApiVersion(minVersion = 0)
    void onMainFrameHeadersReceived(String statusLine, boolean isServerPush);

    /**
     * 音视频播放全屏。
     * @param view 视频h5
     */
    @ApiVersion(minVersion = 0)
    boolean onShowCustomView(View view, int orientation, CustomViewCallback callback);

    @ApiVersion(minVersion = 0)
    boolean onHideCustomView();

    @ApiVersion(minVersion = 0)
    boolean handleWebSearch(String url);

    @ApiVersion(minVersion = 0)
    void openLinkInNewWebView(String url,String hashTag, String postId);

    @ApiVersion(minVersion = 0)
    void gotoReaderMode();

    @ApiVersion(minVersion = 0)
    public void didFirstMessageForFrame();

    @ApiVersion(minVersion = 0)
    public void didFirstFrameOnResume();

    @ApiVersion(minVersion = 0)
    public void  onNavigationEntryIndexChangedByBackForward(int backForwardIndex);

    @ApiVersion(minVersion = 0)
    public void  onNewNavigationEntryAdded(int currentIndex);

    @ApiVersion(minVersion = 0)
    public void documentAvailableInMainFrame();

    @ApiVersion(minVersion = 0)
    public void gotoPictureMode(String url,String title);

    @ApiVersion(minVersion = 0)
    void addPictureModeImage(String url);


    @ApiVersion(minVersion = 0)
    void displayReaderModeMenu(boolean hasPushed);

    @ApiVersion(minVersion = 0)
    void readerModeCurrentPage(int page);

    /**
     * Reports page, offset and total page count together, whereas readerModeCurrentPage carries
     * only the page.
     */
    @ApiVersion(minVersion = 0)
    void readerModeCurrentPageAndOffset(int page, int offset, int totalPageCount);

    @ApiVersion(minVersion = 0)
    void callbackSetReaderModeBackgroundColor(int color);

    @ApiVersion(minVersion = 0)
    void sendReaderModeNovelListInfo(String tugType, int newStatus);

    @ApiVersion(minVersion = 0)
    void readerModeRetryLoad();

    @ApiVersion(minVersion = 0)
    void registerAutofillText(int nodeid);

    @ApiVersion(minVersion = 0)
    void onFillCodeSuccessed(boolean isSucc);

    @ApiVersion(minVersion = 0)
    boolean handleGotoUrl(String url);

    @ApiVersion(minVersion = 0)
    void requestSwitchTab(int tabId);

    @ApiVersion(minVersion = 0)
    void onSaveImageCompleted(String url,String refer,String cookie,String filePath,long length);

    @ApiVersion(minVersion = 0)
    void onSaveImageFailed(String url,String refer,String cookie,String errorMsg);

    @ApiVersion(minVersion = 0)
    void onReceivedQRCodeResultFromLongPress(String result);

    @ApiVersion(minVersion = 0)
    void didLoadInSameDocument(String url,int statusCode);

    @ApiVersion(minVersion = 0)
    void onSetPageJointCurrentFrameUrl(String jointCurrentFrameUrl);

    @ApiVersion(minVersion = 0)
    void onTopControlsChanged(float contentOffsetY,float topControlsOffsetY,float topControlsMinHeightOffsetY);

    @ApiVersion(minVersion = 0)
    public void readerModeInfo(String content, String category, String novelName, String bookCoverUrl, String chapterName, int chapterId);

    /**
     * Same as the overload above with detailpageUrl inserted before chapterName; all of these are
     * Strings, so swapped arguments still compile.
     */
    @ApiVersion(minVersion = 0)
    public void readerModeInfo(String content, String category, String novelName, String bookCoverUrl, String detailpageUrl, String chapterName, int chapterId);
    /**
     * Unlike the IWebChromeClient file choosers, this delivers String[] through its callback and
     * takes one accept type string and a multiple-selection flag.
     */
    @ApiVersion(minVersion = 0)
    void showFileChooser(ValueCallback<String[]> callback, String acceptType, boolean multiple);

    @ApiVersion(minVersion = 0)
    boolean onPromptUserToSavePassword();

    @ApiVersion(minVersion = 0)
    public void onReceivedResponseStatus(int state, int httpcode);

    @ApiVersion(minVersion = 0)
    boolean onRenderProcessGone();

    @ApiVersion(minVersion = 0)
    void onLoadPreReadPage(String refer);

    @ApiVersion(minVersion = 0)
    void onTtsInitialized(boolean success);

    /**
     * hasReaderMode and gotoReaderMode each have a no-argument form and a form carrying a turnable
     * flag, a title and a Bundle.
     */
    @ApiVersion(minVersion = 0)
    void hasReaderMode(boolean isReaderModeTurnable, String title, Bundle logBundle);

    @ApiVersion(minVersion = 0)
    void hasReaderMode();

    @ApiVersion(minVersion = 0)
    void gotoReaderMode(boolean isReaderModeTurnable, String title, Bundle logBundle);

    /**
     * The boolean array parameter can carry a flag back to the caller, since the implementer may
     * write into its elements while returning the builder.
     */
    @ApiVersion(minVersion = 0)
    AlertDialog.Builder createInnerDialogBuilder(boolean[] needCustomDialog);
}
