/*
 * Wraps a platform web view, built as a WelmeDorWebView, behind the IWebViewComplete interface so
 * that callers written against the com.vivo.v5 interfaces can drive it. Nearly every method
 * forwards to the wrapped view while the webView field is set, and returns a neutral value (false,
 * 0, -1, null or an empty string) once the field is null, as it is after destroy. Calls the
 * platform keeps hidden are reached through ChainReflector lookups that are built once and kept in
 * the static ReflectCache. The _inner methods let the view's inherited View behaviour be reached
 * from outside. Platform callbacks become interface callbacks through an anonymous WebChromeClient
 * and the nested adapter classes, and opening a new window goes through a handler message so the
 * platform's result message is released only after the client has filled in the transport.
 */
package app.welmedor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import app.shape.HttpAuthHandlerAdapter;
import com.vivo.v5.common.reflect.Reflector;
import com.vivo.v5.compat.IViewSupperCaller;
import com.vivo.v5.compat.IWebViewComplete;
import com.vivo.v5.compat.IWebViewProxy;
import com.vivo.v5.interfaces.IDownloadListener;
import com.vivo.v5.interfaces.IWebBackForwardList;
import com.vivo.v5.interfaces.IWebChromeClient;
import com.vivo.v5.interfaces.IWebSettings;
import com.vivo.v5.interfaces.IWebView;
import com.vivo.v5.interfaces.IWebViewClient;
import com.vivo.v5.interfaces.extension.IExtension;
import com.vivo.v5.interfaces.extension.IWebSettingsExtension;
import com.vivo.v5.system.BackForwardListSystem;
import com.vivo.v5.webkit.V5Loader;
import com.vivo.v5.interfaces.IGeolocationPermissions;
import com.vivo.v5.interfaces.IPermissionRequest;
import com.vivo.v5.interfaces.IWebStorage;

import java.io.File;
import java.util.Map;

import logging.LogUtils;
import app.proxy.ObjectCaster;
import vivo.util.VLog;
import webview.ScrollGuard;
import webview.scrollbar.WelmeDorHelper;
import webview.scrollbar.WebViewScrollbarDrawables;

/**
 * Each adapter owns the WelmeDorWebView made in its constructor and hands out itself, rather than
 * the platform view, wherever a callback names a view. The webView field doubles as the liveness
 * flag: every forwarding method checks it first, so calls made after destroy quietly do nothing.
 */
public final class WebViewAdapter implements IWebViewComplete {
  /**
   * Public and non-final, so it can be replaced or cleared from outside. getWebView and
   * getViewSuperCaller both return this same object, and destroy sets it to null.
   */
  public WelmeDorWebView webView = null;
  /**
   * Bound to the Looper of the thread that ran the constructor. destroy sets it to null, which
   * makes a second destroy return early and makes onCreateWindow refuse new windows.
   */
  public Handler handler;
  /**
   * Holds the platform's result message from the latest onCreateWindow until message 100 arrives.
   * Only one is held, so a second onCreateWindow before the first reply overwrites it.
   */
  public Message pendingMessage;
  /**
   * Created lazily by getExtension and then reused for the life of the adapter.
   */
  public IExtension extension;

  /**
   * Built on the first getSettings call and cached; destroy clears it.
   */
  public SystemWebSettings settings = null;

  public WebViewAdapter(Context context, AttributeSet attrs, int defStyleAttr) {
    // A null context is rejected before any view is built, so the fields are never left half set.
    if (context == null) throw new IllegalArgumentException("Invalid context argument");
    WelmeDorWebView webView = new WelmeDorWebView(context, attrs, defStyleAttr);
    // Logs V5Loader's error code next to the note that the system web view is in use.
    VLog.i("WebV5", "you are using android os webview, errorCode >> " + V5Loader.getErrorCode());
    // canScrollHorizontallySelf and canScrollVerticallySelf read their flags from this object, so
    // it must be set before either can run.
    webView.gestureState = new ScrollGuard();
    this.webView = webView;
    // The view is made focusable both for keys and from touch, so a tap can give it focus and it
    // can then take keyboard input.
    this.webView.setFocusable(true);
    this.webView.setFocusableInTouchMode(true);
    pendingMessage = null;
    // The no-argument Handler constructor uses the current thread's Looper and throws a
    // RuntimeException if there is none. The constructor therefore has to run on a Looper thread,
    // and message 100 is handled on that same thread.
    handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        // message 100 is posted by the client once it has filled in the new window's transport
        switch (msg.what) {
          case 100:
            // pendingMessage is null when no window request is waiting. A stray message 100 is
            // then dropped without error.
            if (pendingMessage != null) {
              try {
                // Sends the platform's result message back to its own target, which lets the
                // platform read the WebView the client placed in the transport. A failure is
                // logged and not rethrown, so the handler thread carries on.
                pendingMessage.sendToTarget();
              } catch (Exception e) {
                LogUtils.logError("WebViewAndroidAdapter", "sendToTarget ERROR " + e);
              }
            }
            break;
          default:
            // Only message 100 is ever posted to this handler. Any other what value throws on the
            // handler's thread.
            throw new IllegalStateException();
        }
      }
    };
  }

  @Override
  public void addJavascriptInterface(Object object, String name) {
    // After destroy the object is not registered; otherwise the platform exposes it to page
    // scripts under the given name.
    if (this.webView == null) return;
    this.webView.addJavascriptInterface(object, name);
  }

  @Override
  public boolean canGoBack() {
    // The navigation queries report false once the view is gone, which matches an empty history.
    if (this.webView != null) return this.webView.canGoBack();
    return false;
  }

  @Override
  public boolean canGoBackOrForward(int steps) {
    if (this.webView != null) return this.webView.canGoBackOrForward(steps);
    return false;
  }

  @Override
  public boolean canGoForward() {
    if (this.webView != null) return this.webView.canGoForward();
    return false;
  }

  @Override
  public boolean canScrollHorizontallySelf(int direction) {
    // A negative direction asks about scrolling left and reads horizontalNegEnabled; zero or a
    // positive direction reads horizontalPosEnabled. For example, -1 reads the Neg flag and 0
    // reads the Pos flag. The result is false after destroy.
    return this.webView != null ?
        direction < 0 ? this.webView.gestureState.horizontalNegEnabled : this.webView.gestureState.horizontalPosEnabled :
        false;
  }

  @Override
  public boolean canScrollVerticallySelf(int direction) {
    // Same rule as the horizontal check: for example, -5 reads verticalNegEnabled, while 0 or 3
    // read verticalPosEnabled.
    return this.webView != null ?
        direction < 0 ? this.webView.gestureState.verticalNegEnabled : this.webView.gestureState.verticalPosEnabled :
        false;
  }

  @Override
  public boolean canZoomIn() {
    // The zoom queries answer false with no view, so a zoom control built on them stays disabled
    // after destroy.
    if (this.webView != null) return this.webView.canZoomIn();
    return false;
  }

  @Override
  public boolean canZoomOut() {
    if (this.webView != null) return this.webView.canZoomOut();
    return false;
  }

  public Picture capturePicture() {
    // Returns null after destroy, so callers must check the result before drawing it.
    if (this.webView != null) return this.webView.capturePicture();
    return null;
  }

  @Override
  public void clearCache(boolean includeDiskFiles) {
    if (this.webView == null) return;
    this.webView.clearCache(includeDiskFiles);
  }

  @Override
  public void clearFormData() {
    if (this.webView == null) return;
    this.webView.clearFormData();
  }

  @Override
  public void clearHistory() {
    if (this.webView == null) return;
    this.webView.clearHistory();
  }

  public void clearMatches() {
    if (this.webView == null) return;
    this.webView.clearMatches();
  }

  public void clearSslPreferences() {
    if (this.webView == null) return;
    this.webView.clearSslPreferences();
  }

  public void clearView() {
    if (this.webView == null) return;
    this.webView.clearView();
  }

  @Override
  public int computeHorizontalScrollOffset_inner() {
    // The scroll metrics return -1 after destroy, unlike getContentHeight and getContentWidth,
    // which return 0.
    return this.webView != null ? this.webView.computeHorizontalScrollOffset() : -1;
  }

  @Override
  public int computeHorizontalScrollRange_inner() {
    return this.webView != null ? this.webView.computeHorizontalScrollRange() : -1;
  }

  @Override
  public void computeScroll_inner() {
    // Calls the view's public computeScroll directly instead of a super_ variant.
    if (this.webView != null) this.webView.computeScroll();
  }

  @Override
  public int computeVerticalScrollExtent_inner() {
    return this.webView != null ? this.webView.computeVerticalScrollExtent() : -1;
  }

  @Override
  public int computeVerticalScrollOffset_inner() {
    return this.webView != null ? this.webView.computeVerticalScrollOffset() : -1;
  }

  @Override
  public int computeVerticalScrollRange_inner() {
    return this.webView != null ? this.webView.computeVerticalScrollRange() : -1;
  }

  public IWebBackForwardList copyBackForwardList() {
    // The platform returns a copy of the history list; it is wrapped in a BackForwardListSystem,
    // and a null copy stays null.
    if (this.webView == null) return null;
    WebBackForwardList webBackForwardList = this.webView.copyBackForwardList();

    return webBackForwardList != null ? new BackForwardListSystem(webBackForwardList) : null;
  }

  public void debugDump() {
    if (this.webView != null) {
      // hidden WebView methods are looked up once by reflection and cached
      if (ReflectCache.debugDump == null) {
        // Built against the class kept in ReflectCache.webViewClass; prepareMethod resolves the
        // method by name with no parameter types.
        Reflector.ChainReflector debugDump = Reflector.ChainReflector.forClass(ReflectCache.webViewClass, null);
        debugDump.prepareMethod("debugDump");
        ReflectCache.debugDump = debugDump;
      }
      // Whatever the reflective call returns is discarded.
      ReflectCache.debugDump.invoke(this.webView);
    }
  }

  @Override
  public void destroy() {
    // A call from any thread other than the main one is logged and does nothing. The view, the
    // handler and the settings all stay alive until destroy is called again from the UI thread.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      LogUtils.logError("WebViewAndroidAdapter", "make sure webos-destroy is called from ui-thread!");
      return;
    }
    // A null handler means an earlier destroy already finished, so repeat calls return here.
    if (this.handler == null) {
      return;
    }
    // Dropping the settings wrapper here means getSettings returns null afterwards, because the
    // view is also cleared below.
    this.settings = null;
    // The null token removes every queued callback and message, so a message 100 that is still
    // waiting cannot send pendingMessage after teardown. This has to happen before the handler
    // reference is dropped.
    this.handler.removeCallbacksAndMessages(null);
    this.handler = null;
    this.pendingMessage = null;
    if (this.webView != null) {
      // The view is destroyed first and then forgotten; every forwarding method checks this field
      // and does nothing from now on.
      this.webView.destroy();
      this.webView = null;
    }
  }

  @Override
  public void dispatchDraw_inner(Canvas canvas) {
    // The _inner methods that call super_ variants reach the view's inherited View behaviour,
    // while the others call the view's public method.
    if (this.webView != null) this.webView.super_dispatchDraw(canvas);
  }

  @Override
  public boolean dispatchKeyEvent_inner(KeyEvent event) {
    return this.webView != null ? this.webView.super_dispatchKeyEvent(event) : false;
  }

  public void documentHasImages(Message response) {
    // The platform answers asynchronously by sending the given response message.
    if (webView != null) webView.documentHasImages(response);
  }

  public void emulateShiftHeld() {
    if (this.webView != null) {
      // Uses the same lazy reflection pattern as debugDump, with its own cache entry.
      if (ReflectCache.emulateShiftHeld == null) {
        Reflector.ChainReflector emulateShiftHeld = Reflector.ChainReflector.forClass(ReflectCache.webViewClass, null);
        emulateShiftHeld.prepareMethod("emulateShiftHeld");
        ReflectCache.emulateShiftHeld = emulateShiftHeld;
      }
      ReflectCache.emulateShiftHeld.invoke(this.webView);
    }
  }

  public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
    if (webView != null) webView.evaluateJavascript(script, resultCallback);
  }

  @Override
  public int findAll(String find) {
    // Reports 0 matches once the view is gone.
    return this.webView != null ? this.webView.findAll(find) : 0;
  }

  @Override
  public void findAllAsync(String find) {
    if (this.webView != null) this.webView.findAllAsync(find);
  }

  @Override
  public void findNext(boolean forward) {
    if (this.webView != null) this.webView.findNext(forward);
  }

  @Override
  public void flingScroll(int vx, int vy) {
    if (this.webView != null) this.webView.flingScroll(vx, vy);
  }

  public void freeMemory() {
    if (this.webView != null) this.webView.freeMemory();
  }

  @Override
  public AccessibilityNodeProvider getAccessibilityNodeProvider_inner() {
    return this.webView != null ? this.webView.getAccessibilityNodeProvider() : null;
  }

  @Override
  public SslCertificate getCertificate() {
    return this.webView != null ? this.webView.getCertificate() : null;
  }

  @Override
  public int getContentHeight() {
    return this.webView != null ? this.webView.getContentHeight() : 0;
  }

  @Override
  public int getContentWidth() {
    if (webView != null) {
      // The hidden getContentWidth method is resolved once and kept in ReflectCache.contentWidth
      // for all adapters.
      if (ReflectCache.contentWidth == null) {
        Reflector.ChainReflector contentWidth = Reflector.ChainReflector.forClass(ReflectCache.webViewClass, null);
        contentWidth.prepareMethod("getContentWidth");
        ReflectCache.contentWidth = contentWidth;
      }
      // The reflective call returns a boxed Integer, and a null result from invoke is reported as
      // a width of 0.
      Integer width = (Integer)ReflectCache.contentWidth.invoke(webView);
      return width != null ? width : 0;
    }
    else {
      return 0;
    }
  }

  @Override
  public IExtension getExtension() {
    // The first call asks ObjectCaster for a proxy of IExtension with a null target; later calls
    // return the same instance.
    if (extension == null) extension = (IExtension)ObjectCaster.createProxy(null, IExtension.class);
    return extension;
  }

  @Override
  public Bitmap getFavicon() {
    return this.webView != null ? this.webView.getFavicon() : null;
  }

  public IWebView.HitTestResult getHitTestResult() {
    if (this.webView != null) {
      // Returns null when the view is gone or the platform has no result.
      WebView.HitTestResult hitTestResult = this.webView.getHitTestResult();

      if (hitTestResult != null) {
        // The platform result is wrapped together with a fresh HitTestBlockResult whose fields
        // keep their default zero and false values.
        IWebView.HitTestResult result = new HitTestResultAdapter();
        ((HitTestResultAdapter)result).hitTestResult = hitTestResult;
        ((HitTestResultAdapter)result).hitTestResultForBlock = new HitTestBlockResult();
        return result;
      }
    }
    return null;
  }

  @Override
  public String[] getHttpAuthUsernamePassword(String host, String realm) {
    return this.webView != null ? this.webView.getHttpAuthUsernamePassword(host, realm) : null;
  }

  @Override
  public String getOriginalUrl() {
    return this.webView != null ? this.webView.getOriginalUrl() : null;
  }

  @Override
  public int getProgress() {
    return this.webView != null ? this.webView.getProgress() : 0;
  }

  public float getScale() {
    return this.webView != null ? this.webView.getScale() : 0.0F;
  }

  @Override
  public IWebSettings getSettings() {
    // The wrapper is built only while the view is alive. It holds the platform settings plus a
    // proxy of IWebSettingsExtension from ObjectCaster, and later calls return the cached wrapper.
    if (settings == null && this.webView != null) {
      SystemWebSettings settings = new SystemWebSettings();
      settings.systemSettings = this.webView.getSettings();
      settings.extension = (IWebSettingsExtension)ObjectCaster.createProxy(null, IWebSettingsExtension.class);
      this.settings = settings;
    }
    return this.settings;
  }

  @Override
  public String getTitle() {
    return this.webView != null ? this.webView.getTitle() : null;
  }

  @Override
  public String getTouchIconUrl() {
    if (webView != null) {
      if (ReflectCache.touchIconUrl == null) {
        Reflector.ChainReflector touchIconUrl = Reflector.ChainReflector.forClass(ReflectCache.webViewClass, null);
        touchIconUrl.prepareMethod("getTouchIconUrl");
        ReflectCache.touchIconUrl = touchIconUrl;
      }
      // The hidden getTouchIconUrl is called reflectively, and its Object result is cast to
      // String.
      String iconUrl = (String)ReflectCache.touchIconUrl.invoke(webView);
      // Returns an empty string rather than null, unlike getUrl and getTitle, both when invoke
      // yields null and after destroy.
      return iconUrl != null ? iconUrl : "";
    }
    else {
      return "";
    }
  }

  @Override
  public String getUrl() {
    return this.webView != null ? this.webView.getUrl() : null;
  }

  @Override
  public IViewSupperCaller getViewSuperCaller() {
    // The view itself serves as the IViewSupperCaller, so this is null after destroy.
    return this.webView;
  }

  @Override
  public int getVisibleTitleHeight() {
    if (this.webView != null) {
      if (ReflectCache.visibleTitleHeight == null) {
        Reflector.ChainReflector visibleTitleHeight = Reflector.ChainReflector.forClass(ReflectCache.webViewClass, null);

        visibleTitleHeight.prepareMethod("getVisibleTitleHeight");
        ReflectCache.visibleTitleHeight = visibleTitleHeight;
      }
      // A null reflective result is read as a title height of 0.
      Integer height = (Integer)ReflectCache.visibleTitleHeight.invoke(this.webView);
      return height != null ? height : 0;
    }
    else {
      return 0;
    }
  }

  @Override
  public ViewGroup getWebView() {
    return this.webView;
  }

  public View getZoomControls() {
    if (this.webView != null) {
      if (ReflectCache.zoomControls == null) {
        Reflector.ChainReflector zoomControls = Reflector.ChainReflector.forClass(ReflectCache.webViewClass, null);
        zoomControls.prepareMethod("getZoomControls");
        ReflectCache.zoomControls = zoomControls;
      }
      // The cast passes a null result from invoke through unchanged, so callers can receive null
      // even while the view is alive.
      return (View)ReflectCache.zoomControls.invoke(this.webView);
    }
    else {
      return null;
    }
  }

  @Override
  public void goBack() {
    if (this.webView != null) this.webView.goBack();
  }

  @Override
  public void goBackOrForward(int steps) {
    if (this.webView != null) this.webView.goBackOrForward(steps);
  }

  @Override
  public void goForward() {
    if (this.webView != null) this.webView.goForward();
  }

  public void invokeZoomPicker() {
    if (this.webView != null) this.webView.invokeZoomPicker();
  }

  public boolean isPaused() {
    if (this.webView != null) {
      if (ReflectCache.isPaused == null) {
        Reflector.ChainReflector isPaused = Reflector.ChainReflector.forClass(ReflectCache.webViewClass, null);
        isPaused.prepareMethod("isPaused");
        ReflectCache.isPaused = isPaused;
      }
      Boolean paused = (Boolean)ReflectCache.isPaused.invoke(this.webView);
      // A null reflective result counts as not paused.
      return paused != null ? paused : false;
    }
    else {
      return false;
    }
  }

  @Override
  public boolean isPrivateBrowsingEnabled() {
    // Private browsing is reported off once the view is gone.
    return this.webView != null ? webView.isPrivateBrowsingEnabled() : false;
  }

  @Override
  public void loadData(String str, String mimeType, String encoding) {
    if (this.webView != null) this.webView.loadData(str, mimeType, encoding);
  }

  @Override
  public void loadDataWithBaseURL(String str, String data, String mimeType, String encoding, String history) {
    // The arguments pass to the platform in the same order; the first is the base URL and the last
    // is the history URL.
    if (this.webView != null) this.webView.loadDataWithBaseURL(str, data, mimeType, encoding, history);
  }

  @Override
  public void loadUrl(String str) {
    if (this.webView != null) this.webView.loadUrl(str);
  }

  @Override
  public void loadUrl(String str, Map<String, String> extraHeaders) {
    // The extra headers map is handed to the platform as it is.
    if (this.webView != null) this.webView.loadUrl(str, extraHeaders);
  }

  @Override
  public void onAttachedToWindow_inner() {
    if (this.webView != null) this.webView.onAttachedToWindow();
  }

  @Override
  public void onConfigurationChanged_inner(Configuration newConfig) {
    if (this.webView != null) this.webView.onConfigurationChanged(newConfig);
  }

  @Override
  public InputConnection onCreateInputConnection_inner(EditorInfo outAttrs) {
    // Returns null after destroy, which leaves the caller with no input connection.
    return this.webView != null ? this.webView.super_onCreateInputConnection(outAttrs) : null;
  }

  @Override
  public void onDetachedFromWindow_inner() {
    if (this.webView != null) this.webView.onDetachedFromWindow();
  }

  @Override
  public void onDraw_inner(Canvas canvas) {
    if (this.webView != null) this.webView.super_onDraw(canvas);
  }

  @Override
  public void onFinishTemporaryDetach_inner() {
    if (this.webView != null) this.webView.onFinishTemporaryDetach();
  }

  @Override
  public void onFocusChanged_inner(boolean focused, int direction, Rect previouslyFocusedRect) {
    if (webView != null) this.webView.onFocusChanged(focused, direction, previouslyFocusedRect);
  }

  @Override
  public boolean onGenericMotionEvent_inner(MotionEvent event) {
    return this.webView != null ? this.webView.super_onGenericMotionEvent(event) : false;
  }

  @Override
  public boolean onHoverEvent_inner(MotionEvent event) {
    return this.webView != null ? this.webView.super_onHoverEvent(event) : false;
  }

  @Override
  public void onInitializeAccessibilityEvent_inner(AccessibilityEvent event) {
    if (this.webView != null) this.webView.onInitializeAccessibilityEvent(event);
  }

  @Override
  public void onInitializeAccessibilityNodeInfo_inner(AccessibilityNodeInfo info) {
    if (this.webView != null) this.webView.onInitializeAccessibilityNodeInfo(info);
  }

  public boolean onKeyDown_inner(int keyCode, KeyEvent event) {
    return this.webView != null ? this.webView.super_onKeyDown(keyCode, event) : false;
  }

  public boolean onKeyMultiple_inner(int keyCode, int count, KeyEvent event) {
    return this.webView != null ? this.webView.super_onKeyMultiple(keyCode, count, event) : false;
  }

  public boolean onKeyUp_inner(int keyCode, KeyEvent event) {
    return this.webView != null ? this.webView.super_onKeyUp(keyCode, event) : false;
  }

  @Override
  public void onMeasure_inner(int arg1, int arg2) {
    // Passes both measure specs to the view's public measure, which runs a full measure pass
    // rather than only onMeasure.
    if (this.webView != null) this.webView.measure(arg1, arg2);
  }

  @Override
  public void onOverScrolled_inner(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
    if (this.webView != null) this.webView.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
  }

  @Override
  public void onPause() {
    // Pauses only this view's processing; pauseTimers is separate.
    if (this.webView != null) this.webView.onPause();
  }

  @Override
  public void onResume() {
    if (this.webView != null) this.webView.onResume();
  }

  @Override
  public void onScrollChanged_inner(int l, int t, int oldl, int oldt) {
    if (this.webView != null) this.webView.super_onScrollChanged(l, t, oldl, oldt);
  }

  @Override
  public void onSizeChanged_inner(int w, int h, int ow, int oh) {
    if (this.webView != null) this.webView.onSizeChanged(w, h, ow, oh);
  }

  @Override
  public void onStartTemporaryDetach_inner() {
    if (this.webView != null) this.webView.onStartTemporaryDetach();
  }

  public boolean onTouchEvent_inner(MotionEvent event) {
    return this.webView != null ? this.webView.super_onTouchEvent(event) : false;
  }

  public boolean onTrackballEvent_inner(MotionEvent event) {
    return this.webView != null ? this.webView.super_onTrackballEvent(event) : false;
  }

  @Override
  public void onVisibilityChanged_inner(View changedView, int visibility) {
    if (this.webView != null) this.webView.onVisibilityChanged(changedView, visibility);
  }

  @Override
  public void onWindowFocusChanged_inner(boolean hasWindowFocus) {
    if (this.webView != null) this.webView.onWindowFocusChanged(hasWindowFocus);
  }

  @Override
  public void onWindowVisibilityChanged_inner(int visibility) {
    if (this.webView != null) this.webView.onWindowVisibilityChanged(visibility);
  }

  @Override
  public boolean overlayHorizontalScrollbar() {
    return this.webView != null ? webView.overlayHorizontalScrollbar() : false;
  }

  @Override
  public boolean overlayVerticalScrollbar() {
    return this.webView != null ? webView.overlayVerticalScrollbar() : false;
  }

  @Override
  public boolean pageDown(boolean bottom) {
    return this.webView != null ? webView.pageDown(bottom) : false;
  }

  @Override
  public boolean pageUp(boolean top) {
    return this.webView != null ? webView.pageUp(top) : false;
  }

  public void pauseTimers() {
    // The platform's pauseTimers is global and affects every WebView in the process, not just this
    // one.
    if (this.webView != null) this.webView.pauseTimers();
  }

  @Override
  public boolean performAccessibilityAction_inner(int action, Bundle arguments) {
    return this.webView != null ? this.webView.performAccessibilityAction(action, arguments) : false;
  }

  @Override
  public boolean performLongClick_inner() {
    return this.webView != null ? this.webView.performLongClick() : false;
  }

  @Override
  public void postUrl(String url, byte[] postData) {
    if (this.webView != null) this.webView.postUrl(url, postData);
  }

  @Override
  public void reload() {
    if (this.webView != null) this.webView.reload();
  }

  @Override
  public void removeJavascriptInterface(String name) {
    if (this.webView != null) this.webView.removeJavascriptInterface(name);
  }

  /**
   * The third argument is the platform's immediate flag, passed through as given.
   */
  @Override
  public boolean requestChildRectangleOnScreen_inner(View child, Rect rect, boolean arg2) {
    return this.webView != null ? this.webView.requestChildRectangleOnScreen(child, rect, arg2) : false;
  }

  public void requestFocusNodeHref(Message response) {
    // The platform fills the response message with the focused link's data and sends it.
    if (this.webView != null) this.webView.requestFocusNodeHref(response);
  }

  @Override
  public boolean requestFocus_inner(int arg1, Rect arg2) {
    // The first argument is the focus direction and the second the previously focused rectangle,
    // as View.requestFocus expects.
    return this.webView != null ? this.webView.requestFocus(arg1, arg2) : false;
  }

  @Override
  public void requestImageRef(Message msg) {
    // Forwarded to the view's own requestImageRef, which answers through the given message.
    if (this.webView != null) this.webView.requestImageRef(msg);
  }

  @Override
  public boolean restorePicture(Bundle dstData, File src) {
    if (this.webView != null) {
      if (ReflectCache.restorePicture == null) {
        Reflector.ChainReflector restorePicture = Reflector.ChainReflector.forClass(ReflectCache.webViewClass, null);
        // Resolved with the exact parameter types Bundle and File, so the lookup matches only that
        // overload.
        restorePicture.prepareMethod("restorePicture", Bundle.class, File.class);
        ReflectCache.restorePicture = restorePicture;
      }
      // The reflective result is boxed, and a null result counts as failure.
      Boolean restored = (Boolean)ReflectCache.restorePicture.invoke(this.webView, dstData, src);
      return restored != null ? restored : false;
    }
    else {
      return false;
    }
  }

  @Override
  public IWebBackForwardList restoreState(Bundle inState) {
    if (this.webView == null) return null;
    // A null list from the platform means nothing was restored, and null is returned.
    WebBackForwardList list = this.webView.restoreState(inState);
    return list != null ? new BackForwardListSystem(list) : null;
  }

  public void resumeTimers() {
    if (webView != null) webView.resumeTimers();
  }

  @Override
  public void savePassword(String host, String username, String password) {
    // The host, user name and password are handed to the platform unchanged.
    if (this.webView != null) this.webView.savePassword(host, username, password);
  }

  @Override
  public boolean savePicture(Bundle dstData, File dest) {
    if (this.webView != null) {
      if (ReflectCache.savePicture == null) {
        Reflector.ChainReflector savePicture = Reflector.ChainReflector.forClass(ReflectCache.webViewClass, null);
        // Same pattern as restorePicture, resolved with Bundle and File parameters.
        savePicture.prepareMethod("savePicture", Bundle.class, File.class);
        ReflectCache.savePicture = savePicture;
      }
      Boolean saved = (Boolean)ReflectCache.savePicture.invoke(this.webView, dstData, dest);
      return saved != null ? saved : false;
    }
    else {
      return false;
    }
  }

  @Override
  public IWebBackForwardList saveState(Bundle outState) {
    if (this.webView == null) return null;
    // The returned list is wrapped in the same way as in restoreState and copyBackForwardList.
    WebBackForwardList list = this.webView.saveState(outState);
    return list != null ? new BackForwardListSystem(list) : null;
  }

  @Override
  public void saveWebArchive(String filename) {
    if (this.webView != null) this.webView.saveWebArchive(filename);
  }

  @Override
  public void saveWebArchive(String basename, boolean autoname, ValueCallback<String> callback) {
    // The callback is handed to the platform unwrapped because it already uses the platform's
    // ValueCallback type.
    if (this.webView != null) this.webView.saveWebArchive(basename, autoname, callback);
  }

  @Override
  public void setBackgroundColor_inner(int color) {
    if (this.webView != null) this.webView.setBackgroundColor(color);
  }

  @Override
  public void setCertificate(SslCertificate certificate) {
    if (this.webView != null) this.webView.setCertificate(certificate);
  }

  @Override
  public void setDownloadListener(IDownloadListener listener) {
    if (this.webView != null) {
      // A new adapter is installed on every call, even for a null listener, and it replaces
      // whatever listener was set before.
      DownloadListenerAdapter downloadListenerAdapter = new DownloadListenerAdapter();
      downloadListenerAdapter.listener = listener;
      this.webView.setDownloadListener(downloadListenerAdapter);
    }
  }

  @Override
  public void setFindListener(IWebView.FindListener listener) {
    if (this.webView != null) {
      // Same as setDownloadListener: a fresh FindListenerAdapter replaces the previous one on each
      // call.
      FindListenerAdapter findListenerAdapter = new FindListenerAdapter();
      findListenerAdapter.listener = listener;
      this.webView.setFindListener(findListenerAdapter);
    }
  }

  public void setHorizontalScrollbarOverlay(boolean overlay) {
    if (this.webView != null) this.webView.setHorizontalScrollbarOverlay(overlay);
  }

  @Override
  public void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {
    if (this.webView != null) this.webView.setHttpAuthUsernamePassword(host, realm, username, password);
  }

  public void setInitialScale(int scaleInPercent) {
    // The scale is given in percent, as the parameter name says.
    if (this.webView != null) this.webView.setInitialScale(scaleInPercent);
  }

  @Override
  public void setLayerType_inner(int layerType, Paint paint) {
    if (this.webView != null) this.webView.setLayerType(layerType, paint);
  }

  @Override
  public void setLayoutParams_inner(ViewGroup.LayoutParams params) {
    if (this.webView != null) this.webView.setLayoutParams(params);
  }

  public void setMapTrackballToArrowKeys(boolean setMap) {
    if (this.webView != null) this.webView.setMapTrackballToArrowKeys(setMap);
  }

  public void setNetworkAvailable(boolean networkUp) {
    if (this.webView != null) this.webView.setNetworkAvailable(networkUp);
  }

  @Override
  public void setOverScrollMode_inner(int mode) {
    if (this.webView != null) this.webView.setOverScrollMode(mode);
  }

  public void setPictureListener(final IWebView.PictureListener pictureListener) {
    // The anonymous listener reports this adapter instead of the platform view. A null
    // pictureListener still installs a listener, which then ignores every picture.
    if (this.webView != null) this.webView.setPictureListener(new WebView.PictureListener() {
      @Override
      public void onNewPicture(WebView webView, Picture picture) {
        if (pictureListener != null) pictureListener.onNewPicture(WebViewAdapter.this, picture);
      }
    });
  }

  @Override
  public void setScrollBarStyle_inner(int style) {
    if (this.webView != null) this.webView.setScrollBarStyle(style);
  }

  public void setVerticalScrollbarOverlay(boolean overlay) {
    if (this.webView != null) this.webView.setVerticalScrollbarOverlay(overlay);
  }

  @Override
  public void setWebChromeClient(final IWebChromeClient chromeClient) {
    // Nothing is installed after destroy. Every callback below passes WebViewAdapter.this in place
    // of the platform view and falls back to a default result when chromeClient is null.
    if (this.webView == null) return;
    WebChromeClient webChromeClient = new WebChromeClient() {
      @Override
      public Bitmap getDefaultVideoPoster() {
        // With no client, null lets the platform use its own poster.
        return chromeClient != null ? chromeClient.getDefaultVideoPoster() : null;
      }

      @Override
      public View getVideoLoadingProgressView() {
        return chromeClient != null ? chromeClient.getVideoLoadingProgressView() : null;
      }

      @Override
      public void getVisitedHistory(ValueCallback<String[]> callback) {
        // The platform's String[] callback is wrapped so the client answers through
        // StringArrayCallback.
        if (chromeClient != null) chromeClient.getVisitedHistory(new StringArrayCallback(callback));
      }

      @Override
      public void onCloseWindow(WebView window) {
        // The client is told about this adapter, not the platform window.
        if (chromeClient != null) chromeClient.onCloseWindow(WebViewAdapter.this);
      }

      @Override
      public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // false with no client leaves the message to the platform's default handling.
        boolean result = false;
        if (chromeClient != null) {
          ConsoleMessageAdapter consoleMessageAdapter = new ConsoleMessageAdapter();
          consoleMessageAdapter.consoleMessage = consoleMessage;
          result = chromeClient.onConsoleMessage(consoleMessageAdapter);
        }
        return result;
      }

      @Override
      public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        // The older three-argument overload is passed through unchanged.
        if (chromeClient != null) chromeClient.onConsoleMessage(message, lineNumber, sourceID);
      }

      @Override
      public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // false tells the platform that no window was created, which is the result when there is
        // no client or after destroy has cleared the handler.
        boolean result = false;

        // the client's answer comes back through message 100 on our handler, which then releases resultMsg
        if (chromeClient != null && handler != null) {
          // resultMsg is parked until message 100 arrives; sending it now would reach the platform
          // before the client had placed a view in the transport.
          pendingMessage = resultMsg;
          WebViewTransportAdapter webTransport = new WebViewTransportAdapter();
          // The platform puts its WebView.WebViewTransport in resultMsg.obj; the adapter keeps it
          // so that setWebView can reach it.
          webTransport.webViewTransport = (WebView.WebViewTransport)resultMsg.obj;
          // The client receives message 100 carrying the transport adapter. For example, it calls
          // setWebView with a new adapter and then sendToTarget; handleMessage then sends the
          // parked resultMsg, and the platform finds the new WebView in its transport.
          result = chromeClient.onCreateWindow(WebViewAdapter.this, isDialog, isUserGesture, handler.obtainMessage(100, webTransport));
        }

        return result;
      }

      @Override
      public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize,
          long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        if (chromeClient != null) {
          // The platform quota updater is wrapped so the client can answer through the IWebStorage
          // interface.
          DatabaseQuotaUpdater databaseQuotaUpdater = new DatabaseQuotaUpdater(quotaUpdater);
          chromeClient.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota,
              databaseQuotaUpdater);
        }
      }

      @Override
      public void onGeolocationPermissionsHidePrompt() {
        if (chromeClient != null) chromeClient.onGeolocationPermissionsHidePrompt();
      }

      @Override
      public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (chromeClient != null) {
          // The client grants or denies the origin through the wrapped callback.
          GeolocationCallbackAdapter geolocationCallbackAdapter = new GeolocationCallbackAdapter(callback);
          chromeClient.onGeolocationPermissionsShowPrompt(origin, geolocationCallbackAdapter);
        }
      }

      @Override
      public void onHideCustomView() {
        if (chromeClient != null) chromeClient.onHideCustomView();
      }

      @Override
      public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        boolean result2 = false;
        if (chromeClient != null) {
          // The JsResult reaches the client inside an HttpAuthHandlerAdapter, with the same
          // constructor argument used for beforeunload and confirm. A false return with no client
          // leaves the dialog to the platform's default handling.
          HttpAuthHandlerAdapter httpAuthHandlerAdapter = new HttpAuthHandlerAdapter(5, result);
          result2 = chromeClient.onJsAlert(WebViewAdapter.this, url, message, httpAuthHandlerAdapter);
        }
        return result2;
      }

      @Override
      public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        boolean result2 = false;
        if (chromeClient != null) {
          // Same wrapping as onJsAlert.
          HttpAuthHandlerAdapter httpAuthHandlerAdapter = new HttpAuthHandlerAdapter(5, result);
          result2 = chromeClient.onJsBeforeUnload(WebViewAdapter.this, url, message, httpAuthHandlerAdapter);
        }
        return result2;
      }

      @Override
      public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        boolean result2 = false;
        if (chromeClient != null) {
          // Same wrapping as onJsAlert.
          HttpAuthHandlerAdapter httpAuthHandlerAdapter = new HttpAuthHandlerAdapter(5, result);
          result2 = chromeClient.onJsConfirm(WebViewAdapter.this, url, message, httpAuthHandlerAdapter);
        }
        return result2;
      }

      @Override
      public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        boolean result2 = false;
        if (chromeClient != null) {
          // Prompts use JsPromptResultAdapter, and the platform result is assigned after
          // construction, before the client sees it.
          JsPromptResultAdapter jsPromptResultAdapter = new JsPromptResultAdapter(5);
          jsPromptResultAdapter.promptResult = result;
          result2 = chromeClient.onJsPrompt(WebViewAdapter.this, url, message, defaultValue, jsPromptResultAdapter);
        }
        return result2;
      }

      @Override
      public boolean onJsTimeout() {
        // false with no client.
        return chromeClient != null ? chromeClient.onJsTimeout() : false;
      }

      @Override
      public void onPermissionRequest(final PermissionRequest request) {
        // The platform request is wrapped, and the client grants or denies through the adapter.
        if (chromeClient != null) chromeClient.onPermissionRequest(new PermissionRequestAdapter(request));
      }

      @Override
      public void onPermissionRequestCanceled(PermissionRequest request) {
        if (chromeClient != null) {
          // Cancellations use PermissionCanceledAdapter, which forwards the same four calls as
          // PermissionRequestAdapter.
          chromeClient.onPermissionRequestCanceled(new PermissionCanceledAdapter(request));
        }
      }

      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        if (chromeClient != null) chromeClient.onProgressChanged(WebViewAdapter.this, newProgress);
      }

      @Override
      public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        if (chromeClient != null) {
          // App-cache quota requests use their own adapter type, which has the same forwarding as
          // DatabaseQuotaUpdater.
          AppCacheQuotaUpdater appCacheQuotaUpdater = new AppCacheQuotaUpdater(quotaUpdater);
          chromeClient.onReachedMaxAppCacheSize(requiredStorage, quota, appCacheQuotaUpdater);
        }
      }

      @Override
      public void onReceivedIcon(WebView view, Bitmap icon) {
        if (chromeClient != null) chromeClient.onReceivedIcon(WebViewAdapter.this, icon);
      }

      @Override
      public void onReceivedTitle(WebView view, String title) {
        if (chromeClient != null) chromeClient.onReceivedTitle(WebViewAdapter.this, title);
      }

      @Override
      public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        if (chromeClient != null) chromeClient.onReceivedTouchIconUrl(WebViewAdapter.this, url, precomposed);
      }

      @Override
      public void onRequestFocus(WebView view) {
        if (chromeClient != null) chromeClient.onRequestFocus(WebViewAdapter.this);
      }

      @Override
      public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        if (chromeClient != null) {
          // The platform's custom view is passed on unchanged; only the callback is wrapped.
          CustomViewCallbackAdapter customViewCallbackAdapter = new CustomViewCallbackAdapter(customViewCallback);
          chromeClient.onShowCustomView(view, customViewCallbackAdapter);
        }
      }

      @Override
      public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
          WebChromeClient.FileChooserParams fileChooserParams) {
        boolean result = false;
        if (chromeClient != null) {
          // Both the result callback and the parameters are wrapped. A true return means the
          // client promises to call the callback, and false means it will not.
          UriArrayCallback uriArrayCallback = new UriArrayCallback(filePathCallback);
          FileChooserParamsAdapter paramsAdapter = new FileChooserParamsAdapter(fileChooserParams);
          result = chromeClient.onShowFileChooser(WebViewAdapter.this, uriArrayCallback, paramsAdapter);
        }
        return result;
      }
    };
    // The new client replaces any chrome client installed earlier.
    this.webView.setWebChromeClient(webChromeClient);
  }

  @Override
  public void setWebViewClient(IWebViewClient listener) {
    if (this.webView != null) {
      // The bridge holds both the listener and a reference back to this adapter, so it can report
      // this adapter as the view.
      WebViewClientBridge webViewClientAdapter = new WebViewClientBridge();
      webViewClientAdapter.clientListener = listener;
      webViewClientAdapter.webView = this;
      this.webView.setWebViewClient(webViewClientAdapter);
    }
  }

  @Override
  public void setWebViewProxy(IWebViewProxy proxy) {
    if (this.webView != null) {
      // The proxy is stored before the helper is created from the view and proxy; the scrollbar
      // drawables are then attached to that helper using the view's context. A later call replaces
      // all three.
      webView.proxy = proxy;
      webView.welmeDor = WelmeDorHelper.create(webView, proxy);
      webView.welmeDor.scrollbarDrawables = new WebViewScrollbarDrawables(proxy, webView.getContext());
    }
  }

  @Override
  public boolean shouldDelayChildPressedState_inner() {
    return this.webView != null ? this.webView.shouldDelayChildPressedState() : false;
  }

  @Override
  public boolean showFindDialog(String text, boolean showIme) {
    // Returns false when the view is gone, as if no dialog was shown.
    return this.webView != null ? this.webView.showFindDialog(text, showIme) : false;
  }

  @Override
  public void stopLoading() {
    if (this.webView != null) this.webView.stopLoading();
  }

  @Override
  public void zoomBy(float zoomScale) {
    // The zoom factor goes to the platform unchanged.
    if (this.webView != null) this.webView.zoomBy(zoomScale);
  }

  @Override
  public boolean zoomIn() {
    return this.webView != null ? this.webView.zoomIn() : false;
  }

  @Override
  public boolean zoomOut() {
    return this.webView != null ? this.webView.zoomOut() : false;
  }

  /**
   * The nested adapters each keep the platform object in a final field; a null delegate turns void
   * calls into no-ops and makes getters return null, 0 or false.
   */
  public static final class CustomViewCallbackAdapter implements IWebChromeClient.CustomViewCallback {
    public final WebChromeClient.CustomViewCallback delegate;

    public CustomViewCallbackAdapter(WebChromeClient.CustomViewCallback callback) {
      this.delegate = callback;
    }

    public void onCustomViewHidden() {
      if (this.delegate != null)
        this.delegate.onCustomViewHidden();
    }
  }

  /**
   * Used for database quota requests from onExceededDatabaseQuota.
   */
  public static final class DatabaseQuotaUpdater implements IWebStorage.QuotaUpdater {
    public final WebStorage.QuotaUpdater delegate;

    public DatabaseQuotaUpdater(WebStorage.QuotaUpdater quotaUpdater) {
      this.delegate = quotaUpdater;
    }

    public void updateQuota(long quota) {
      if (this.delegate != null)
        this.delegate.updateQuota(quota);
    }
  }

  /**
   * Wraps the file chooser parameters. With a null delegate, getMode returns 0, the platform's
   * MODE_OPEN value.
   */
  public static final class FileChooserParamsAdapter implements IWebChromeClient.FileChooserParams {
    public final WebChromeClient.FileChooserParams delegate;

    public FileChooserParamsAdapter(WebChromeClient.FileChooserParams fileChooserParams) {
      this.delegate = fileChooserParams;
    }

    public Intent createIntent() {
      return this.delegate != null ? this.delegate.createIntent() : null;
    }

    public String[] getAcceptTypes() {
      return this.delegate != null ? this.delegate.getAcceptTypes() : null;
    }

    public String getFilenameHint() {
      return this.delegate != null ? this.delegate.getFilenameHint() : null;
    }

    public int getMode() {
      return this.delegate != null ? this.delegate.getMode() : 0;
    }

    public CharSequence getTitle() {
      return this.delegate != null ? this.delegate.getTitle() : null;
    }

    public boolean isCaptureEnabled() {
      return this.delegate != null ? this.delegate.isCaptureEnabled() : false;
    }
  }

  /**
   * Passes origin, allow and retain straight to the platform callback.
   */
  public static final class GeolocationCallbackAdapter implements IGeolocationPermissions.Callback {
    public final GeolocationPermissions.Callback delegate;

    public GeolocationCallbackAdapter(GeolocationPermissions.Callback callback) {
      this.delegate = callback;
    }

    public void invoke(String origin, boolean allow, boolean retain) {
      if (this.delegate != null)
        this.delegate.invoke(origin, allow, retain);
    }
  }

  /**
   * Same members as PermissionRequestAdapter; a separate type used only for
   * onPermissionRequestCanceled.
   */
  public static final class PermissionCanceledAdapter implements IPermissionRequest {
    public final PermissionRequest delegate;

    public PermissionCanceledAdapter(PermissionRequest permissionRequest) {
      this.delegate = permissionRequest;
    }

    public void deny() {
      if (this.delegate != null)
        this.delegate.deny();
    }

    public Uri getOrigin() {
      return this.delegate != null ? this.delegate.getOrigin() : null;
    }

    public String[] getResources() {
      return this.delegate != null ? this.delegate.getResources() : null;
    }

    public void grant(String[] resources) {
      if (this.delegate != null)
        this.delegate.grant(resources);
    }
  }

  /**
   * Created for each onPermissionRequest; grant passes the resources array to the platform
   * unchanged.
   */
  public static final class PermissionRequestAdapter implements IPermissionRequest {
    public final PermissionRequest delegate;

    public PermissionRequestAdapter(PermissionRequest permissionRequest) {
      this.delegate = permissionRequest;
    }

    public void deny() {
      if (this.delegate != null)
        this.delegate.deny();
    }

    public Uri getOrigin() {
      return this.delegate != null ? this.delegate.getOrigin() : null;
    }

    public String[] getResources() {
      return this.delegate != null ? this.delegate.getResources() : null;
    }

    public void grant(String[] resources) {
      if (this.delegate != null)
        this.delegate.grant(resources);
    }
  }

  /**
   * Same forwarding as DatabaseQuotaUpdater; used from onReachedMaxAppCacheSize.
   */
  public static final class AppCacheQuotaUpdater implements IWebStorage.QuotaUpdater {
    public final WebStorage.QuotaUpdater delegate;

    public AppCacheQuotaUpdater(WebStorage.QuotaUpdater quotaUpdater) {
      this.delegate = quotaUpdater;
    }

    public void updateQuota(long quota) {
      if (this.delegate != null)
        this.delegate.updateQuota(quota);
    }
  }

  /**
   * A plain holder with getters and setters for view position, page scale and background flag;
   * getHitTestResult creates it with all fields at their defaults.
   */
  public static final class HitTestBlockResult implements IWebView.HitTestResultForBlock {
    public int viewX;
    public int viewY;
    public boolean backgroundImage;
    public float pageScale;

    @Override
    public float getPageScale() {
      return pageScale;
    }

    @Override
    public void setPageScale(float pageScale) {
      this.pageScale = pageScale;
    }

    @Override
    public int getViewX() {
      return viewX;
    }

    @Override
    public void setViewX(int viewX) {
      this.viewX = viewX;
    }

    @Override
    public int getViewY() {
      return viewY;
    }

    @Override
    public void setViewY(int viewY) {
      this.viewY = viewY;
    }

    @Override
    public boolean hasBackgroundImage() {
      return backgroundImage;
    }

    @Override
    public void setBackgroundImage(boolean backgroundImage) {
      this.backgroundImage = backgroundImage;
    }
  }

  /**
   * getType and getExtra read the wrapped platform result; the remaining getters return fixed
   * empty values.
   */
  public static final class HitTestResultAdapter implements IWebView.HitTestResult {
    public WebView.HitTestResult hitTestResult;
    public HitTestBlockResult hitTestResultForBlock;

    @Override
    public int getType() {
      // 0 matches the platform's UNKNOWN_TYPE, so a missing result looks like an unknown hit.
      return this.hitTestResult != null ? this.hitTestResult.getType() : 0;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public String getExtra() {
      // Returns an empty string when no platform result is held.
      return this.hitTestResult != null ? this.hitTestResult.getExtra() : "";
    }

    @Override
    public void setExtra(String s) {
    }

    @Override
    public String getImageAnchorUrlExtra() {
      return "";
    }

    @Override
    public void setImageAnchorUrlExtra(String extra) {
    }

    @Override
    public String getAllPictureModeUrls() {
      return "";
    }

    @Override
    public void setAllPictureModeUrls(String urls) {
    }

    @Override
    public boolean isPictureModeImage() {
      return false;
    }

    @Override
    public void setIsPictureModeImage(boolean pictureModeImage) {
    }

    @Override
    public String getLinkUrl() {
      return "";
    }

    @Override
    public void setLinkUrl(String linkUrl) {
    }

    @Override
    public IWebView.HitTestResultForBlock getHitTestResultForBlock() {
      // Returns the HitTestBlockResult attached in getHitTestResult.
      return this.hitTestResultForBlock;
    }
  }

  /**
   * Passes the client's String[] answer on to the raw delegate.
   */
  public static final class StringArrayCallback implements ValueCallback<String[]> {
    /**
     * The delegate is a raw ValueCallback, so any element type is accepted at compile time.
     */
    public final ValueCallback delegate;

    public StringArrayCallback(ValueCallback delegate) {
      this.delegate = delegate;
    }

    @Override
    public void onReceiveValue(String[] value) {
      // The value is already a String[], so the cast only restates the type before it is passed
      // on.
      String[] values = (String[])value;
      if (this.delegate != null)
        this.delegate.onReceiveValue(values);
    }
  }

  public static final class UriArrayCallback implements ValueCallback<Uri[]> {
    /**
     * Raw delegate as in StringArrayCallback; the platform's file chooser callback receives the
     * Uri array, or null, unchanged.
     */
    public final ValueCallback delegate;

    public UriArrayCallback(ValueCallback delegate) {
      this.delegate = delegate;
    }

    public void onReceiveValue(Uri[] value) {
      if (this.delegate != null)
        this.delegate.onReceiveValue(value);
    }
  }

  /**
   * Links the client's choice of a new window to the platform transport carried in
   * onCreateWindow's result message.
   */
  public static final class WebViewTransportAdapter implements IWebView.WebViewTransport {
    public WebView.WebViewTransport webViewTransport;
    public IWebView webView;

    public WebViewTransportAdapter() {
    }

    @Override
    public IWebView getWebView() {
      return this.webView;
    }

    @Override
    public void setWebView(IWebView webView) {
      // The interface view is kept for getWebView, then unwrapped through its getWebView and cast
      // to WebView for the platform transport. The cast throws ClassCastException unless that view
      // is a WebView, and a null argument clears the transport.
      this.webView = webView;
      if (this.webViewTransport != null) {
        if (webView == null)
          this.webViewTransport.setWebView(null);
        else
          this.webViewTransport.setWebView((WebView)webView.getWebView());
      }
    }
  }
}
