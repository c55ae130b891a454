/*
 * Declares what a web engine core must offer the SDK's view. Page-level calls (loading, history,
 * find, zoom, state saving and client wiring) are answered by the core directly. Each method
 * ending in _inner carries one View callback or override that the hosting view hands down, so the
 * core can run its own drawing, input, focus, scrolling, measuring and accessibility handling. The
 * nested interfaces describe what flows back: find and picture listeners, hit-test results, a
 * holder for handing a view along, and PrivateAccess, through which the core calls back into
 * protected members of its host.
 */
package com.vivo.v5.interfaces;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.ValueCallback;
import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;

import com.vivo.v5.interfaces.extension.IExtension;

import java.io.File;
import java.util.Map;

/**
 * The web engine's core view as the SDK's WebView and WebViewV5 drive it: the system-WebView
 * adapter (app.welmedor.WebViewAdapter) and the V5 core implement it. The *_inner methods reach
 * the core's own View handling.
 */
@Keep
public interface IWebView {
    /**
     * Exposes object to the page's scripts under name; removeJavascriptInterface takes the same
     * name to withdraw it.
     */
    void addJavascriptInterface(Object object, String name);
    boolean canGoBack();
    /**
     * steps counts history entries from the current one, negative going back and positive going
     * forward, the same way goBackOrForward takes it.
     */
    boolean canGoBackOrForward(int steps);
    boolean canGoForward();
    boolean canZoomIn();
    boolean canZoomOut();
    Picture capturePicture();
    void clearCache(boolean includeDiskFiles);
    void clearFormData();
    void clearHistory();
    void clearMatches();
    void clearSslPreferences();
    void clearView();
    /**
     * The _inner methods are the core's own handling of a View callback; the host's override
     * forwards to them and should return whatever int, boolean or object they return.
     */
    int computeHorizontalScrollOffset_inner();
    int computeHorizontalScrollRange_inner();
    void computeScroll_inner();
    int computeVerticalScrollExtent_inner();
    int computeVerticalScrollOffset_inner();
    int computeVerticalScrollRange_inner();
    IWebBackForwardList copyBackForwardList();
    void debugDump();
    void destroy();
    void dispatchDraw_inner(Canvas canvas);
    boolean dispatchKeyEvent_inner(KeyEvent event);
    void documentHasImages(Message response);
    void emulateShiftHeld();
    /**
     * The script's result arrives later, as a string through resultCallback, rather than as a
     * return value.
     */
    void evaluateJavascript(String script, ValueCallback<String> resultCallback);
    /**
     * findAll answers with the match count at once, while findAllAsync reports through the
     * FindListener given to setFindListener; findNext and clearMatches then step through or drop
     * those matches.
     */
    int findAll(String find);
    void findAllAsync(String find);
    void findNext(boolean forward);
    void flingScroll(int vx, int vy);
    void freeMemory();
    AccessibilityNodeProvider getAccessibilityNodeProvider_inner();
    SslCertificate getCertificate();
    int getContentHeight();
    int getContentWidth();
    /**
     * Core-specific features that fall outside this interface are reached through the returned
     * extension.
     */
    IExtension getExtension();
    Bitmap getFavicon();
    HitTestResult getHitTestResult();
    String[] getHttpAuthUsernamePassword(String host, String realm);
    String getOriginalUrl();
    int getProgress();
    float getScale();
    IWebSettings getSettings();
    String getTitle();
    String getTouchIconUrl();
    String getUrl();
    int getVisibleTitleHeight();
    /**
     * The ViewGroup the core renders into; WebViewProxyImpl hands it out as its content view.
     */
    ViewGroup getWebView();
    View getZoomControls();
    void goBack();
    void goBackOrForward(int steps);
    void goForward();
    void invokeZoomPicker();
    boolean isPaused();
    boolean isPrivateBrowsingEnabled();
    void loadData(String str, String mimeType, String encoding);
    void loadDataWithBaseURL(String str, String data, String mimeType, String encoding, String history);
    void loadUrl(String str);
    void loadUrl(String str, Map<String, String> extraHeaders);
    void onAttachedToWindow_inner();
    void onConfigurationChanged_inner(Configuration newConfig);
    /**
     * Soft-keyboard input for editable page content goes through the InputConnection returned
     * here.
     */
    InputConnection onCreateInputConnection_inner(EditorInfo outAttrs);
    void onDetachedFromWindow_inner();
    void onDraw_inner(Canvas canvas);
    void onFinishTemporaryDetach_inner();
    void onFocusChanged_inner(boolean focused, int direction, Rect previouslyFocusedRect);
    boolean onGenericMotionEvent_inner(MotionEvent event);
    boolean onHoverEvent_inner(MotionEvent event);
    void onInitializeAccessibilityEvent_inner(AccessibilityEvent event);
    void onInitializeAccessibilityNodeInfo_inner(AccessibilityNodeInfo info);
    boolean onKeyDown_inner(int keyCode, KeyEvent event);
    boolean onKeyMultiple_inner(int keyCode, int count, KeyEvent event);
    boolean onKeyUp_inner(int keyCode, KeyEvent event);
    /**
     * Android requires a measuring pass to end in setMeasuredDimension, which the core reaches
     * through PrivateAccess.
     */
    void onMeasure_inner(int arg1, int arg2);
    void onOverScrolled_inner(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
    void onPause();
    void onResume();
    void onScrollChanged_inner(int l, int t, int oldl, int oldt);
    void onSizeChanged_inner(int w, int h, int ow, int oh);
    void onStartTemporaryDetach_inner();
    boolean onTouchEvent_inner(MotionEvent event);
    boolean onTrackballEvent_inner(MotionEvent event);
    void onVisibilityChanged_inner(View changedView, int visibility);
    void onWindowFocusChanged_inner(boolean hasWindowFocus);
    void onWindowVisibilityChanged_inner(int visibility);
    boolean overlayHorizontalScrollbar();
    boolean overlayVerticalScrollbar();
    boolean pageDown(boolean bottom);
    boolean pageUp(boolean top);
    void pauseTimers();
    boolean performAccessibilityAction_inner(int action, Bundle arguments);
    boolean performLongClick_inner();
    void postUrl(String url, byte[] postData);
    void reload();
    void removeJavascriptInterface(String name);
    boolean requestChildRectangleOnScreen_inner(View child, Rect rect, boolean arg2);
    void requestFocusNodeHref(Message response);
    boolean requestFocus_inner(int arg1, Rect arg2);
    void requestImageRef(Message msg);
    boolean restorePicture(Bundle dstData, File src);
    /**
     * restoreState reads back what saveState wrote into the Bundle; both return a back-forward
     * list.
     */
    IWebBackForwardList restoreState(Bundle inState);
    void resumeTimers();
    void savePassword(String host, String username, String password);
    boolean savePicture(Bundle dstData, File dest);
    IWebBackForwardList saveState(Bundle outState);
    void saveWebArchive(String filename);
    /**
     * The outcome of the save is reported through the callback as a string.
     */
    void saveWebArchive(String basename, boolean autoname, ValueCallback<String> callback);
    void setBackgroundColor_inner(int color);
    void setCertificate(SslCertificate certificate);
    void setDownloadListener(IDownloadListener listener);
    void setFindListener(FindListener listener);
    void setHorizontalScrollbarOverlay(boolean overlay);
    void setHttpAuthUsernamePassword(String host, String realm, String username, String password);
    /**
     * scaleInPercent is a percentage, so 100 stands for a scale of 1.0.
     */
    void setInitialScale(int scaleInPercent);
    void setLayerType_inner(int layerType, Paint paint);
    void setLayoutParams_inner(ViewGroup.LayoutParams params);
    void setMapTrackballToArrowKeys(boolean setMap);
    void setNetworkAvailable(boolean networkUp);
    void setOverScrollMode_inner(int mode);
    void setPictureListener(PictureListener pictureListener);
    void setScrollBarStyle_inner(int style);
    void setVerticalScrollbarOverlay(boolean overlay);
    /**
     * The core reports browser-chrome and page events through the two clients set here.
     */
    void setWebChromeClient(IWebChromeClient chromeClient);
    void setWebViewClient(IWebViewClient listener);
    boolean shouldDelayChildPressedState_inner();
    boolean showFindDialog(String text, boolean showIme);
    void stopLoading();
    void zoomBy(float zoomScale);
    boolean zoomIn();
    boolean zoomOut();

    /**
     * numberOfMatches counts hits so far and currentMatchIdx points at the highlighted one.
     * isDoneCounting turns true once the count is final, so one search may call this several
     * times.
     */
    interface FindListener {
        void onFindResultReceived(int numberOfMatches, int currentMatchIdx, boolean isDoneCounting);
    }

    /**
     * Receives the reporting core together with a new Picture of its content.
     */
    interface PictureListener {
        void onNewPicture(IWebView webView, Picture picture);
    }

    /**
     * Extra data for a hit: the page scale, the view coordinates at the hit, and whether a
     * background image lay under it.
     */
    interface HitTestResultForBlock {
        float getPageScale();
        void setPageScale(float pageScale);
        int getViewX();
        void setViewX(int viewX);
        int getViewY();
        void setViewY(int viewY);
        boolean hasBackgroundImage();
        void setBackgroundImage(boolean backgroundImage);
    }

    /**
     * getType tells how to read getExtra. The other pairs add image-anchor, picture-mode and link
     * URLs, and getHitTestResultForBlock attaches the block data above.
     */
    interface HitTestResult {
        int getType();
        void setType(int type);
        String getExtra();
        void setExtra(String s);
        String getImageAnchorUrlExtra();
        void setImageAnchorUrlExtra(String extra);
        String getAllPictureModeUrls();
        void setAllPictureModeUrls(String urls);
        boolean isPictureModeImage();
        void setIsPictureModeImage(boolean pictureModeImage);
        String getLinkUrl();
        void setLinkUrl(String linkUrl);
        HitTestResultForBlock getHitTestResultForBlock();
    }

    /**
     * Holds an IWebView so one side can set it and another read it.
     */
    interface WebViewTransport {
        IWebView getWebView();
        void setWebView(IWebView webView);
    }

    /** Reach of the core to the protected View members of the view that hosts it. */
    interface PrivateAccess {
        /**
         * Same meaning as View.awakenScrollBars: the scroll bars are shown and start fading after
         * delay milliseconds; the second form also says whether to invalidate.
         */
        void awakenScrollBars(int delay);
        void awakenScrollBars(int delay, boolean invalidate);
        /**
         * Members named super_ stand for the host's inherited View implementations of those calls.
         */
        void super_scrollTo(int scrollX, int scrollY);
        void super_computeScroll();
        void setScrollXRaw(int scrollX);
        void setScrollYRaw(int scrollY);
        float getHorizontalScrollFactor();
        float getVerticalScrollFactor();
        int super_getScrollBarStyle();
        void onScrollChanged(int l, int t, int oldl, int oldt);
        void setMeasuredDimension(int measuredWidth, int measuredHeight);
        boolean super_performAccessibilityAction(int action, Bundle arguments);
        boolean super_performLongClick();
        boolean super_setFrame(int left, int top, int right, int bottom);
        void super_onDrawVerticalScrollBar(Canvas canvas, Drawable scrollBar, int l, int t, int r, int b);
        void super_setLayoutParams(ViewGroup.LayoutParams params);
        int getHorizontalScrollbarHeight();
        /**
         * Same contract as View.overScrollBy: the deltas are applied to the current scroll within
         * range plus the allowed overscroll, and the result reaches the core through
         * onOverScrolled_inner.
         */
        void overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent);
        boolean super_requestFocus(int direction, Rect previouslyFocusedRect);
        boolean super_dispatchKeyEvent(KeyEvent event);
        boolean super_onGenericMotionEvent(MotionEvent event);
        boolean super_onHoverEvent(MotionEvent event);
    }
}
