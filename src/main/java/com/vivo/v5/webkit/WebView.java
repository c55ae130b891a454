package com.vivo.v5.webkit;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.ValueCallback;
import android.widget.AbsoluteLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.v5.common.reflect.Reflector.ChainReflector;
import com.vivo.v5.compat.IViewSupperCaller;
import com.vivo.v5.compat.IWebViewComplete;
import com.vivo.v5.compat.IWebViewProxy;
import com.vivo.v5.compat.IWebViewUser;
import com.vivo.v5.compat.Interceptor;
import com.vivo.v5.extension.immersive.ImmersivePanel;
import com.vivo.v5.interfaces.IWebBackForwardList;
import com.vivo.v5.interfaces.IWebSettings;
import com.vivo.v5.interfaces.IWebView;
import com.vivo.v5.interfaces.extension.IExtension;

import java.io.File;
import java.util.Map;

import vivo.util.VLog;

import app.shape.HttpAuthHandlerAdapter;
import core.WebViewProxyImpl;
import drag.ViewDragHelper;
import app.welmedor.WebViewAdapter;
import webview.ScrollGuard;
import webview.WebViewProperties;
import app.proxy.ObjectCaster;
import app.v5core.UrlBuilder;
import utils.DeviceUtils2;

@Keep
public class WebView extends AbsoluteLayout {
    public static final int PAUSED_BY_OTHER_REASONS = 0;

    /**
     * Pausing due to navigation to other position in history of this WebView
     */
    public static final int PAUSED_BY_NAVIGATION = 1;

    /**
     * Pausing due to the current web page navigating to a different one
     */
    public static final int PAUSED_BY_PAGE_CHANGE = 2;

    /**
     * Pausing in SettingActivity to avoid rendering all frames
     */
    public static final int PAUSED_BY_SETTING = 3;

    /**
     * Pausing due to locking screen
     */
    public static final int PAUSED_BY_LOCKING_SCREEN = 4;

    /**
     * Pausing due to this application switches to background
     */
    public static final int PAUSED_BY_SWITCHING_BACKGROUND = 5;

    /**
     * Pausing due to taking screenshot
     */
    public static final int PAUSED_BY_SCREENSHOT = 6;

    /**
     * Prefixes for building intent URIs from hit test extras. The geo prefix already contains the
     * query key, so the address is appended directly after it.
     */
    public static final String SCHEME_TEL = "tel:";
    public static final String SCHEME_MAILTO = "mailto:";
    public static final String SCHEME_GEO = "geo:0,0?q=";

    /**
     * Starts true, so outside callers' addView and removeView calls go to the core content view.
     */
    private boolean mViewMethodRedirect = true;
    private static final String TAG = "WebView";

    private static final int NEW_WEBVIEW_CREATED = 100;
    private IWebViewComplete mWebView;
    public IWebViewProxy mWebViewProxy;

    private WebViewClient mWebViewClient;
    private WebChromeClient mWebChromeClient;

    private CompatInterceptor adapter;

    /**
     * Bound to the main looper, so transport messages are handled on the UI thread no matter which
     * thread posts them.
     */
    private Handler mNewWebViewThreadHandler = new NewWebViewHandler(Looper.getMainLooper());

    public ViewDragHelper mViewDragHelper = null;
    public ImmersivePanel.WebViewDragOperator mImmersiveDragOperator;
    public ImmersivePanel mImmersivePanel;
    private static ChainReflector sComputeVerticalScrollOffset;

    private static ChainReflector sComputeVerticalScrollRange;
    private static ChainReflector sComputeVerticalScrollExtent;
    private static ChainReflector sComputeHorizontalScrollOffset;
    private static ChainReflector sComputeHorizontalScrollRange;
    private static ChainReflector sComputeHorizontalScrollExtent;

    /**
     * Application interface for picture listener
     */
    @Keep
    public interface PictureListener {
        public void onNewPicture(WebView view, Picture picture);
    }

    /**
     * Application must implement this interface to receive find result callback
     */
    @Keep
    public interface FindListener {

        public void onFindResultReceived(int activeMatchOrdinal,
            int numberOfMatches, boolean isDoneCounting);
    }

    @Keep
    public static class HitTestResult {
        /**
         * No type available.
         */
        public static final int UNKNOWN_TYPE = 0;

        /**
         * Desired type has not yet been determined. See
         * {@link android.webkit.WebView#requestFocusNodeHref(android.os.Message)}.
         */
        public static final int ANCHOR_TYPE = 1;

        /**
         * Phone number.
         */
        public static final int PHONE_TYPE = 2;

        /**
         * Map address.
         */
        public static final int GEO_TYPE = 3;

        /**
         * Email address.
         */
        public static final int EMAIL_TYPE = 4;

        /**
         * An image.
         */
        public static final int IMAGE_TYPE = 5;

        /**
         * Image Anchor Type.
         */
        public static final int IMAGE_ANCHOR_TYPE = 6;

        /**
         * A resource is in HitTestResult.
         */
        public static final int SRC_ANCHOR_TYPE = 7;

        /**
         * A resource image is in HitTestResult.
         */
        public static final int SRC_IMAGE_ANCHOR_TYPE = 8;

        /**
         * resource is edit
         * */
        public static final int EDIT_TEXT_TYPE = 9;

        /**
         * resource is JS_SCHEME_TYPE
         * */
        public static final int IMAGE_JS_SCHEME_TYPE = 10;

        private HitTestResultForBlock mHitTestResultForBlock = null;

        private IWebView.HitTestResult mVivoHitTestResult;

        /**
         * The argument must not be null: it is dereferenced here, even though the getters below
         * tolerate a null result.
         */
        public HitTestResult(IWebView.HitTestResult vivoHitTestResult) {
            mVivoHitTestResult = vivoHitTestResult;

            // Block data is copied at construction, so later changes in the core result are not
            // reflected.
            IWebView.HitTestResultForBlock hitTestResultForBlock =
                    mVivoHitTestResult.getHitTestResultForBlock();
            if (hitTestResultForBlock != null) {
                mHitTestResultForBlock = new HitTestResultForBlock();
                mHitTestResultForBlock.setViewX(hitTestResultForBlock.getViewX());
                mHitTestResultForBlock.setViewY(hitTestResultForBlock.getViewY());
                mHitTestResultForBlock.setBackgroundImage(hitTestResultForBlock.hasBackgroundImage());
                mHitTestResultForBlock.setPageScale(hitTestResultForBlock.getPageScale());
            }
        }

        public String getAllPictureModeUrls() {
            // Without a core result the string getters return "" instead of null.
            return mVivoHitTestResult != null ? mVivoHitTestResult.getAllPictureModeUrls() : "";
        }

        public String getExtra() {
            return mVivoHitTestResult != null ? mVivoHitTestResult.getExtra() : "";
        }

        public HitTestResultForBlock getHitTestResultForBlock() {
            return mHitTestResultForBlock;
        }

        public String getImageAnchorUrlExtra() {
            return mVivoHitTestResult != null ? mVivoHitTestResult.getImageAnchorUrlExtra() : "";
        }

        public String getLinkUrl() {
            return mVivoHitTestResult != null ? mVivoHitTestResult.getLinkUrl() : "";
        }

        public int getType() {
            return mVivoHitTestResult != null ? mVivoHitTestResult.getType() : UNKNOWN_TYPE;
        }

        public boolean isPictureModeImage() {
            return mVivoHitTestResult != null ? mVivoHitTestResult.isPictureModeImage() : false;
        }

        public void setExtra(String extra) {
            if (mVivoHitTestResult != null)
                mVivoHitTestResult.setExtra(extra);
        }

        public void setImageAnchorUrlExtra(String imageAnchorUrlExtra) {
            if (mVivoHitTestResult != null)
                mVivoHitTestResult.setImageAnchorUrlExtra(imageAnchorUrlExtra);
        }

        public void setLinkUrl(String linkUrl) {
            if (mVivoHitTestResult != null)
                mVivoHitTestResult.setLinkUrl(linkUrl);
        }

        public void setType(int type) {
            if (mVivoHitTestResult != null)
                mVivoHitTestResult.setType(type);
        }
    }

    /**
     * Start new webview thread message ,receive a message here from kernel.
     */
    private class NewWebViewHandler extends Handler {
        public NewWebViewHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after destroy() are ignored.
            if (null == adapter) {
                return;
            }

            // The core sends its transport with two nested messages in the data bundle. The app
            // message gets a wrapping transport as obj and is forwarded to its own target.
            if (msg.what == NEW_WEBVIEW_CREATED) {
                WebView.WebViewTransport transport = new WebView.WebViewTransport(
                        (IWebView.WebViewTransport) msg.obj);
                Message webViewV5Message = (Message) msg.getData().get("webviewv5message");
                transport.setWebViewV5Message(webViewV5Message);

                Message message = (Message) msg.getData().get("msg");
                // The receiver expects a WebView.WebViewTransport, not the core's transport type.
                message.obj = transport;
                message.sendToTarget();

            }
        }
    }

    public final class CompatInterceptor implements Interceptor {
        public IViewSupperCaller superCaller;

        public CompatInterceptor() {
            super();
        }

        public final WebView getWebView() {
            return WebView.this;
        }

        @Override
        public final void computeScroll() {
            WebView.this.computeScrollCompat();
        }

        @Override
        public final void dispatchDraw(Canvas canvas) {
            WebView.this.dispatchDrawCompat(canvas);
        }

        @Override
        public final boolean dispatchKeyEvent(KeyEvent event) {
            return WebView.this.dispatchKeyEventCompat(event);
        }

        @Override
        public final void onAttachedToWindow() {
            WebView.this.onAttachedToWindowCompat();
        }

        @Override
        public final void onConfigurationChanged(Configuration newConfig) {
            WebView.this.onConfigurationChangedCompat(newConfig);
        }

        @Override
        public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
            return WebView.this.onCreateInputConnectionCompat(outAttrs);
        }

        @Override
        public final void onDetachedFromWindow() {
            WebView.this.onDetachedFromWindowCompat();
        }

        @Override
        public final void onDraw(Canvas canvas) {
            WebView.this.onDrawCompat(canvas);
        }

        @Override
        public final void onFinishTemporaryDetach() {
            WebView.this.onFinishTemporaryDetachCompat();
        }

        @Override
        public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
            WebView.this.onFocusChangedCompat(focused, direction, previouslyFocusedRect);
        }

        @Override
        public final boolean onGenericMotionEvent(MotionEvent event) {
            return WebView.this.onGenericMotionEventCompat(event);
        }

        @Override
        public final boolean onHoverEvent(MotionEvent event) {
            return WebView.this.onHoverEventCompat(event);
        }

        @Override
        public final boolean onKeyDown(int keyCode, KeyEvent event) {
            return WebView.this.onKeyDownCompat(keyCode, event);
        }

        @Override
        public final boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
            return WebView.this.onKeyMultipleCompat(keyCode, repeatCount, event);
        }

        @Override
        public final boolean onKeyUp(int keyCode, KeyEvent event) {
            return WebView.this.onKeyUpCompat(keyCode, event);
        }

        @Override
        public final void onScrollChanged(int l, int t, int oldl, int oldt) {
            WebView.this.onScrollChangedCompat(l, t, oldl, oldt);
        }

        @Override
        public final void onSizeChanged(int w, int h, int ow, int oh) {
            WebView.this.onSizeChangedCompat(w, h, ow, oh);
        }

        @Override
        public final void onStartTemporaryDetach() {
            WebView.this.onStartTemporaryDetachCompat();
        }

        @Override
        public final boolean onTouchEvent(MotionEvent event) {
            return WebView.this.onTouchEventCompat(event);
        }

        @Override
        public final boolean onTrackballEvent(MotionEvent event) {
            return WebView.this.onTrackballEventCompat(event);
        }

        @Override
        public final void onVisibilityChanged(View changedView, int visibility) {
            WebView.this.onVisibilityChangedCompat(changedView, visibility);
        }

        @Override
        public final void onWindowFocusChanged(boolean hasWindowFocus) {
            WebView.this.onWindowFocusChangedCompat(hasWindowFocus);
        }

        @Override
        public final void onWindowVisibilityChanged(int visibility) {
            WebView.this.onWindowVisibilityChangedCompat(visibility);
        }

        @Override
        public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                          int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                          int maxOverScrollY, boolean isTouchEvent) {
            return WebView.this.overScrollByCompat(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                    scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
    }

    /**
     * called from a constructor
     */
    public IWebViewComplete generateWebView(Context context, AttributeSet attrs, int defStyleAttr,
        Map<String, Object> javascriptInterfaces, boolean privateBrowsing, int webXWalk) {
        // Creates the V5 core through the reflected factory. If the factory returns null it falls
        // back to WebViewAdapter, so the caller never gets null from here.
        if (V5Loader.useV5()) {
            WebViewV5 glue = new WebViewV5(context, attrs, defStyleAttr);

            WebViewV5.PrivateAccess thiz = glue.new PrivateAccess();
            PrivateAccessHandler accessHandler = new PrivateAccessHandler(thiz);

            // The factory reflector is built once and shared by all instances.
            if (WebResourceResponseConverter.webViewFactoryV5ProviderAdapter == null) {
                WebResourceResponseConverter.webViewFactoryV5ProviderAdapter =
                        WebResourceResponseConverter.loadAdapter("extension.WebViewFactoryV5Provider");
            }
            ChainReflector factoryProvider = WebResourceResponseConverter.webViewFactoryV5ProviderAdapter;
            factoryProvider.prepareMethod("createWebViewV5", Context.class, AttributeSet.class, int.class,
                    Map.class, boolean.class, int.class, IWebView.PrivateAccess.class, ViewGroup.class);
            Object created = factoryProvider.invokeBound(context, attrs, defStyleAttr, javascriptInterfaces,
                    privateBrowsing, webXWalk, accessHandler, glue);
            // A reflection failure is only printed, and a null result then leads to the adapter
            // fallback below.
            Throwable error = WebResourceResponseConverter.webViewFactoryV5ProviderAdapter.error;
            if (error != null) {
                error.printStackTrace();
            }

            IWebView v5plus = null;
            if (created != null) {
                // Results that do not implement IWebView directly are wrapped in a proxy for that
                // interface.
                v5plus = created instanceof IWebView
                        ? (IWebView) created
                        : (IWebView) ObjectCaster.createProxy(created, IWebView.class);
            }
            glue.webView = v5plus;
            glue.setFocusable(true);
            glue.setFocusableInTouchMode(true);
            glue.handler = new MainThreadHandler(Looper.getMainLooper());

            if (v5plus != null) {
                VLog.i("WebV5", "you are using v5 webview, errorCode >> " + V5Loader.getErrorCode());
            }

            glue.scrollState = new ScrollGuard();

            if (null != v5plus) {
                return glue;
            } else {
                // Records the SDK state before falling back to the adapter.
                UrlBuilder.sdkState = 10;
                return new WebViewAdapter(context, attrs, defStyleAttr);
            }
        } else {
            return new WebViewAdapter(context, attrs, defStyleAttr);
        }
    }

    @Keep
    public static class HitTestResultForBlock {
        private int mViewX;
        private int mViewY;
        private boolean mHasBackgroundImage;
        private float mPageScale;

        public int getViewX() {
            return mViewX;
        }

        public void setViewX(int mViewX) {
            this.mViewX = mViewX;
        }

        public int getViewY() {
            return mViewY;
        }

        public void setViewY(int mViewY) {
            this.mViewY = mViewY;
        }

        public boolean hasBackgroundImage() {
            return mHasBackgroundImage;
        }

        public void setBackgroundImage(boolean mHasBackgroundImage) {
            this.mHasBackgroundImage = mHasBackgroundImage;
        }

        public float getPageScale() {
            return mPageScale;
        }

        public void setPageScale(float mPageScale) {
            this.mPageScale = mPageScale;
        }
    }

    /**
     * Disable Platform Notifications.
     */
    public static void disablePlatformNotifications() {
        // Does nothing when V5 is not in use.
        if (V5Loader.useV5()) {
            ChainReflector reflector = WebResourceResponseConverter.getFactoryReflector();
            reflector.prepareMethod("disablePlatformNotifications");
            reflector.invokeBound();
        }
    }

    /**
     * Enable Platform Notifications.
     */
    public static void enablePlatformNotifications() {
        if (V5Loader.useV5()) {
            ChainReflector reflector = WebResourceResponseConverter.getFactoryReflector();
            reflector.prepareMethod("enablePlatformNotifications");
            reflector.invokeBound();
        }
    }

    /**
     * Clears the client certificate preferences.
     *
     * @param onCleared called when the preferences have been cleared
     */
    public static void clearClientCertPreferences(Runnable onCleared) {
        if (V5Loader.useV5()) {
            // Uses the core factory when V5 is active, otherwise the platform WebView.
            ChainReflector reflector = WebResourceResponseConverter.getFactoryReflector();
            reflector.prepareMethod("clearClientCertPreferences", Runnable.class);
            reflector.invokeBound(onCleared);
        } else {
            android.webkit.WebView.clearClientCertPreferences(onCleared);
        }
    }

    /**
     * Gets the first substring consisting of the address of a physical location.
     *
     * @param addr the string to search for addresses
     * @return the address, or null if none was found
     */
    public static String findAddress(String addr) {
        if (V5Loader.useV5()) {
            ChainReflector reflector = WebResourceResponseConverter.getFactoryReflector();
            reflector.prepareMethod("findAddress", String.class);
            // A non-null result is turned into a String with String.valueOf.
            Object address = reflector.invokeBound(addr);
            if (address == null) {
                return null;
            }
            return String.valueOf(address);
        } else {
            return android.webkit.WebView.findAddress(addr);
        }
    }

    /**
     * <p>
     * Construct a new WebView with a Context object.
     * </p>
     *
     * @param context A Context object used to access application assets.
     */
    public WebView(Context context) {
        this(context, null);
    }

    /**
     * <p>
     * Construct a new WebView with layout parameters.
     * </p>
     *
     * @param context A Context object used to access application assets.
     * @param attrs An AttributeSet passed to our parent.
     */
    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    /**
     * <p>
     * Construct a new WebView with layout parameters and a default style.
     * </p>
     *
     * @param context A Context object used to access application assets.
     * @param attrs An AttributeSet passed to our parent.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style
     *            resource that supplies default values for the view. Can be 0 to not look for
     *            defaults.
     */
    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, false, 0);
    }

    /**
     * <p>
     * Construct a new WebView with layout parameters, a default style and private browsing mode.
     * </p>
     *
     * @param privateBrowsing whether this WebView will be initialized in private mode
     */
    public WebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing,
        int webXWalk) {
        this(context, attrs, defStyleAttr, null, privateBrowsing, webXWalk);
    }

    /**
     * <p>
     * Construct a new WebView with layout parameters, a default style and a set of custom
     * Javascript interfaces to be added to this WebView at initialization time. This guarantees
     * that these interfaces will be available when the JS context is initialized.
     * </p>
     *
     * @param context A Context object used to access application assets.
     * @param attrs An AttributeSet passed to our parent.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style
     *            resource that supplies default values for the view. Can be 0 to not look for
     *            defaults.
     * @param javaScriptInterfaces a Map of interface names, as keys, and object implementing those
     *            interfaces, as values
     * @param privateBrowsing whether this WebView will be initialized in private mode
     */

    public WebView(Context context, AttributeSet attrs, int defStyleAttr,
        Map<String, Object> javaScriptInterfaces, boolean privateBrowsing, int webXWalk) {
        super(context, attrs, defStyleAttr);
        adapter = new CompatInterceptor();
        mWebView = generateWebView(
                context,
                attrs,
                defStyleAttr,
                javaScriptInterfaces,
                privateBrowsing, webXWalk);

        //装配代理
        WebViewProxyImpl coreProxy = new WebViewProxyImpl();
        coreProxy.webView = this;
        coreProxy.coreWebView = mWebView;
        {
            WebViewProperties properties = new WebViewProperties();
            {
                // Default properties. A panel height of -1 means half the view height, as resolved
                // in getDragRange.
                properties.brandsPanelEnabled = true;
                properties.brandsPanelHeight = -1;
                properties.brandsPanelAutoVisible = false;
                properties.contextMenuDisabled = false;
                properties.welmeDorBarAutoSizing = false;
            }
            coreProxy.properties = properties;
        }

        mWebViewProxy = coreProxy;

        // The core must get the proxy before getViewSuperCaller is read. The interceptor then
        // routes the core's View callbacks into the *Compat methods.
        mWebView.setWebViewProxy(coreProxy);

        adapter.superCaller = mWebView.getViewSuperCaller();
        mWebViewProxy.setInterceptorCore(adapter);

        if (mWebViewProxy != null && mWebViewProxy.getContentView() != null) {
            setViewMethodRedirect(false);
            addView(mWebViewProxy.getContentView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setViewMethodRedirect(true);
        }

        if (V5Loader.useV5()) {
            // With the V5 core the layer type is forced to none. setLayerType below also maps
            // software layers to none.
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    /**
     * @param enabled True, the hidden debugging features are enabled
     */
    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        if (V5Loader.useV5()) {
            ChainReflector reflector = WebResourceResponseConverter.getFactoryReflector();
            reflector.prepareMethod("setWebContentsDebuggingEnabled", boolean.class);
            reflector.invokeBound(enabled);
        } else {
            android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
        }
    }

    /**
     * Gets the WebViewProxy for API
     *
     * @return WebView
     */
    public IWebViewUser getWebViewApi() {
        return mWebViewProxy;
    }

    /**
     * Gets the content view of the underlying core WebView.
     */
    public ViewGroup getWebView() {
        if (mWebViewProxy != null) {
            return mWebViewProxy.getContentView();
        }
        return null;
    }

    /**
     * Gets the extension interface of the core WebView.
     */
    public IExtension getExtension() {
        if (mWebView != null) {
            return mWebView.getExtension();
        }
        // Without a core this returns a proxy over null in place of null.
        return (IExtension) ObjectCaster.createProxy(null, IExtension.class);
    }

    /**
     * Gets the settings of this WebView.
     */
    public WebSettings getSettings() {
        if (mWebView != null) {
            IWebSettings settings = mWebView.getSettings();
            // A core settings object of another type is wrapped anew on each call.
            if (settings != null && settings instanceof WebSettings) {
                return (WebSettings) settings;
            }
            return new WebSettings(settings);
        }
        return new WebSettings(null);
    }

    /**
     * Registers the interface to be used when content in the WebView wants to call the application.
     * The object can be bound to a JavaScript variable in the WebView. Because the object really
     * runs in the same process as the application, care should be taken to only add objects which
     * sandbox themselves against the untrusted JavaScript executing in the WebView.
     *
     * @param object The Java object to inject into the WebView's JavaScript context.
     * @param name The name used to expose the instance in JavaScript.
     */
    public void addJavascriptInterface(Object object, String name) {
        if (mWebView != null) {
            mWebView.addJavascriptInterface(object, name);
        }
    }

    /**
     * Removes a previously injected Java object from this WebView.
     *
     * @param name the name used to expose the object in JavaScript
     */
    public void removeJavascriptInterface(String name) {
        if (mWebView != null) {
            mWebView.removeJavascriptInterface(name);
        }
    }

    /**
     * Asynchronously evaluates JavaScript in the context of the currently displayed page. If
     * non-null, |resultCallback| will be invoked with any result returned from that execution.
     *
     * @param script the JavaScript to execute.
     * @param resultCallback A callback to be invoked when the script execution completes with the
     *            result of the execution (if any). May be null if no notification of the result is
     *            required.
     */
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        if (mWebView != null) {
            mWebView.evaluateJavascript(script, resultCallback);
        }
    }

    /**
     * Returns {@code true} if there is a previous page in the history.
     */
    public boolean canGoBack() {
        if (mWebView != null) {
            return mWebView.canGoBack();
        }
        return false;
    }

    /**
     * Returns {@code true} if this WebView has a next page in its history that it has navigated
     * away from.
     */
    public boolean canGoForward() {
        if (mWebView != null) {
            return mWebView.canGoForward();
        }
        return false;
    }

    /**
     * Returns {@code true} if this WebView can be navigated by the given number of steps.
     *
     * @param steps the negative or positive number of steps to move the history
     */
    public boolean canGoBackOrForward(int steps) {
        if (mWebView != null) {
            return mWebView.canGoBackOrForward(steps);
        }
        return false;
    }

    public boolean canZoomIn() {
        return mWebView != null ? mWebView.canZoomIn() : false;
    }

    public boolean canZoomOut() {
        return mWebView != null ? mWebView.canZoomOut() : false;
    }

    public Picture capturePicture() {
        return mWebView != null ? mWebView.capturePicture() : null;
    }

    /**
     * Gets the SSL certificate for the main top-level page or null if there is no certificate (the
     * site is not secure).
     *
     * @return the SSL certificate for the main top-level page
     */
    public SslCertificate getCertificate() {
        return mWebView != null ? mWebView.getCertificate() : null;
    }

    /**
     * Saves the current view as a web archive.
     *
     * @param basename the filename where the archive should be placed
     * @param autoname if false, takes basename to be a file. If true, basename is assumed to be a
     *            directory in which a filename will be chosen according to the url of the current
     *            page.
     * @param callback called after the web archive has been saved or not, return filename
     */
    public void saveWebArchive(String basename, boolean autoname, ValueCallback<String> callback) {
        if (mWebView != null) {
            mWebView.saveWebArchive(basename, autoname, callback);
        }
    }

    /**
     * Saves the current view as a web archive.
     *
     * @param filename the filename where the archive should be placed
     */
    public void saveWebArchive(String filename) {
        if (mWebView != null) {
            mWebView.saveWebArchive(filename);
        }
    }

    /**
     * Stops the current load.
     */
    public void stopLoading() {
        if (mWebView != null) {
            mWebView.stopLoading();
        }
    }

    /**
     * Reloads the current URL.
     */
    public void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /**
     * Goes back in the history of this WebView.
     */
    public void goBack() {
        if (mWebView != null) {
            mWebView.goBack();
        }
    }

    /**
     * Goes forward in the history of this WebView.
     */
    public void goForward() {
        if (mWebView != null) {
            mWebView.goForward();
        }
    }

    /**
     * Goes to the history item that is the number of steps away from the current item.
     *
     * @param steps the number of steps to take back or forward in the back forward list
     */
    public void goBackOrForward(int steps) {
        if (mWebView != null) {
            mWebView.goBackOrForward(steps);
        }
    }

    /**
     * @return Whether private browsing is enabled for this WebView.
     */
    public boolean isPrivateBrowsingEnabled() {
        return mWebView != null ? mWebView.isPrivateBrowsingEnabled() : false;
    }

    /**
     * Scrolls the contents of this WebView down by half the view size.
     *
     * @param bottom true to jump to bottom of page
     * @return true if the page was scrolled
     */
    public boolean pageDown(boolean bottom) {
        return mWebView != null ? mWebView.pageDown(bottom) : false;
    }

    /**
     * Scrolls the contents of this WebView up by half the view size.
     *
     * @param top true to jump to the top of the page
     * @return true if the page was scrolled
     */
    public boolean pageUp(boolean top) {
        return mWebView != null ? mWebView.pageUp(top) : false;
    }

    /**
     * Loads the URL with postData using "POST" method into this WebView.
     *
     * @param url the URL of the resource to load
     * @param postData the data will be passed to "POST" request
     */
    public void postUrl(String url, byte[] postData) {
        if (mWebView != null) {
            mWebView.postUrl(url, postData);
        }
    }

    /**
     * Loads the given URL.
     *
     * @param url the URL of the resource to load
     */
    public void loadUrl(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Loads the given URL with the specified additional HTTP headers.
     *
     * @param url the URL of the resource to load
     * @param additionalHttpHeaders the additional headers to be used in the HTTP request for this
     *            URL, specified as a map from name to value. Note that if this map contains any of
     *            the headers that are set by default by this WebView, such as those controlling
     *            caching, accept types or the User-Agent, their values may be overridden by this
     *            WebView's defaults.
     */
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (mWebView != null) {
            mWebView.loadUrl(url, additionalHttpHeaders);
        }
    }

    /**
     * Loads the given data into this WebView using a 'data' scheme URL.
     *
     * @param data a String of data in the given encoding
     * @param mimeType the MIME type, e.g. "text/html".
     * @param encoding the encoding of the data
     */
    public void loadData(String data, String mimeType, String encoding) {
        if (mWebView != null) {
            mWebView.loadData(data, mimeType, encoding);
        }
    }

    /**
     * Asynchronously requests the anchor or image element URL at the last tapped point. If
     * hrefMsg is null, this method returns immediately and does not dispatch hrefMsg to its target.
     *
     * @param hrefMsg the message to be dispatched with the result of the request.
     */
    public void requestFocusNodeHref(Message hrefMsg) {
        if (mWebView != null) {
            mWebView.requestFocusNodeHref(hrefMsg);
        }
    }

    /**
     * Asynchronously requests the URL of the image last touched by the user. msg will be sent to
     * its target with a String representing the URL as its object.
     *
     * @param msg This message will be called back with the URL of the image as its object.
     */
    public void requestImageRef(Message msg) {
        if (mWebView != null) {
            mWebView.requestImageRef(msg);
        }
    }

    /**
     * Queries the document to see if it contains any image references.
     *
     * @param response the message that will be dispatched with the result
     */
    public void documentHasImages(Message response) {
        if (mWebView != null) {
            mWebView.documentHasImages(response);
        }
    }

    /**
     * Gets the URL for the current page. This is not always the same as the URL passed to
     * WebViewClient.onPageStarted because although the load for that URL has begun, the current
     * page may not have changed.
     *
     * @return the URL for the current page
     */
    public String getUrl() {
        return mWebView != null ? mWebView.getUrl() : "";
    }

    /**
     * Gets the original URL for the current page. There may have been redirects resulting in a
     * different URL to that originally requested.
     *
     * @return the URL that was originally requested for the current page
     */
    public String getOriginalUrl() {
        return mWebView != null ? mWebView.getOriginalUrl() : "";
    }

    /**
     * Gets the title for the current page.
     *
     * @return the title for the current page
     */
    public String getTitle() {
        return mWebView != null ? mWebView.getTitle() : "";
    }

    /**
     * Gets the favicon for the current page.
     *
     * @return the favicon for the current page
     */
    public Bitmap getFavicon() {
        return mWebView != null ? mWebView.getFavicon() : null;
    }

    /**
     * Gets the touch icon URL for the apple-touch-icon <link> element, or a URL on this site's
     * server pointing to the standard location of a touch icon.
     */
    public String getTouchIconUrl() {
        return mWebView != null ? mWebView.getTouchIconUrl() : "";
    }

    /**
     * Gets the progress for the current page.
     *
     * @return the progress for the current page between 0 and 100
     */
    public int getProgress() {
        return mWebView != null ? mWebView.getProgress() : 0;
    }

    /**
     * @return the height of the HTML content.
     */
    public int getContentHeight() {
        return mWebView != null ? mWebView.getContentHeight() : 0;
    }

    /**
     * @return the width of the HTML content.
     */
    public int getContentWidth() {
        return mWebView != null ? mWebView.getContentWidth() : 0;
    }

    /**
     * Pauses all layout, parsing, and JavaScript timers for all WebViews. This is a global
     * requests, not restricted to just this WebView.
     */
    public void pauseTimers() {
        if (mWebView != null) {
            mWebView.pauseTimers();
        }
    }

    /**
     * Resumes the state of JavaScript timers for all WebViews. This is a global requests,
     * not restricted to just this WebView.
     */
    public void resumeTimers() {
        if (mWebView != null) {
            mWebView.resumeTimers();
        }
    }

    /**
     * Does a best-effort to pause any processing that can be paused safely, such as animations and
     * geolocation.
     *
     * @see #onResume
     * @see #pauseTimers
     */
    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    /**
     * Resumes a WebView after a previous call to {@link #onPause}.
     *
     * @see #onPause
     * @see #pauseTimers
     */
    public void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    /**
     * Gets whether this WebView is paused, meaning onPause() was called. Calling onResume() sets
     * the paused state back to false.
     */
    public boolean isPaused() {
        return mWebView != null ? mWebView.isPaused() : false;
    }

    /**
     * Informs WebView of the network state.
     *
     * @param networkUp a boolean indicating if network is available
     */
    public void setNetworkAvailable(boolean networkUp) {
        if (mWebView != null) {
            mWebView.setNetworkAvailable(networkUp);
        }
    }

    /**
     * Saves the state of this WebView.
     *
     * @param outState the Bundle to store this WebView's state
     * @return the same copy of the back/forward list used to save the state, null if the method
     *         fails.
     */
    public WebBackForwardList saveState(Bundle outState) {
        if (mWebView != null) {
            // A non-null list of another type is wrapped. null is returned on failure or when no
            // core exists.
            IWebBackForwardList vivoWebBackForwardList = mWebView.saveState(outState);
            if (vivoWebBackForwardList != null) {
                if (vivoWebBackForwardList instanceof WebBackForwardList) {
                    return (WebBackForwardList) vivoWebBackForwardList;
                } else {
                    return new WebBackForwardList(vivoWebBackForwardList);
                }
            }
        }
        return null;
    }

    /**
     * Gets the back/forward list of this WebView.
     */
    public WebBackForwardList copyBackForwardList() {
        if (mWebView != null) {
            IWebBackForwardList vivoWebBackForwardList = mWebView.copyBackForwardList();
            if (vivoWebBackForwardList != null) {
                if (vivoWebBackForwardList instanceof WebBackForwardList) {
                    return (WebBackForwardList) vivoWebBackForwardList;
                } else {
                    return new WebBackForwardList(vivoWebBackForwardList);
                }
            }
        }
        return null;
    }

    /**
     * Saves the current display data to the Bundle given. Used in conjunction with
     * {@link #saveState}.
     *
     * @param b A Bundle to store the display data
     * @param dest The file to store the serialized picture data.
     * @return True if the picture was successfully saved
     */
    public boolean savePicture(Bundle b, File dest) {
        return mWebView != null ? mWebView.savePicture(b, dest) : false;
    }

    /**
     * Restores the display data that was saved in {@link #savePicture}. Used in conjunction with
     * {@link #restoreState}.
     *
     * @param b A Bundle containing the saved display data
     * @param src The file where the picture data was stored
     * @return True if the picture was successfully restored
     */
    public boolean restorePicture(Bundle b, File src) {
        return mWebView != null ? mWebView.restorePicture(b, src) : false;
    }

    /**
     * Restores the state of this WebView from the given Bundle.
     *
     * @param inState the incoming Bundle of state
     * @return the restored back/forward list or null if restoreState failed
     */
    public WebBackForwardList restoreState(Bundle inState) {
        if (mWebView != null) {
            IWebBackForwardList vivoWebBackForwardList = mWebView.restoreState(inState);
            if (vivoWebBackForwardList != null) {
                if (vivoWebBackForwardList instanceof WebBackForwardList) {
                    return (WebBackForwardList) vivoWebBackForwardList;
                } else {
                    return new WebBackForwardList(vivoWebBackForwardList);
                }
            }
        }
        return null;
    }

    /**
     * Loads the given data into this WebView, using baseUrl as the base URL for the content. The
     * base URL is used both to resolve relative URLs and when applying JavaScript's same origin
     * policy. The historyUrl is used for the history entry.
     *
     * @param baseUrl the URL to use as the page's base URL.
     * @param data a String of data in the given encoding
     * @param mimeType the MIMEType of the data, e.g. 'text/html'.
     * @param encoding the encoding of the data
     * @param historyUrl the URL to use as the history entry.
     */
    public void loadDataWithBaseURL(String baseUrl, String data,
        String mimeType, String encoding, String historyUrl) {
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding,
                    historyUrl);
        }
    }

    /**
     * Stores the HTTP authentication credentials for a given host and realm.
     */
    public void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {
        if (mWebView != null) {
            mWebView.setHttpAuthUsernamePassword(host, realm, username, password);
        }
    }

    /**
     * Retrieves the HTTP authentication credentials for a given host and realm.
     */
    public String[] getHttpAuthUsernamePassword(String host, String realm) {
        return mWebView != null ? mWebView.getHttpAuthUsernamePassword(host, realm) : null;
    }

    public void savePassword(String host, String username, String password) {
        if (mWebView != null) {
            mWebView.savePassword(host, username, password);
        }
    }

    /**
     * @deprecated Use {@link WebSettings#setInitialScale} instead.
     */
    @Deprecated
    public void setInitialScale(int scaleInPercent) {
        if (mWebView != null) {
            mWebView.setInitialScale(scaleInPercent);
        }
    }

    /**
     * Invokes the graphical zoom picker widget for this WebView. This will result in the zoom
     * widget appearing on the screen to control the zoom level of this WebView.
     *
     * @deprecated This method is no longer used due to trackball removal.
     */
    @Deprecated
    public void invokeZoomPicker() {
        if (mWebView != null) {
            mWebView.invokeZoomPicker();
        }
    }

    public View getZoomControls() {
        return mWebView != null ? mWebView.getZoomControls() : null;
    }

    /**
     * Return a HitTestResult based on the current cursor node.
     */
    public HitTestResult getHitTestResult() {
        if (mWebView != null) {
            IWebView.HitTestResult vivoHitTestResult = mWebView.getHitTestResult();
            if (vivoHitTestResult != null) {
                // A core result that is already the public type is returned as is. Otherwise it is
                // wrapped. A null core result gives null.
                if (vivoHitTestResult instanceof HitTestResult) {
                    return (HitTestResult) vivoHitTestResult;
                } else {
                    return new HitTestResult(vivoHitTestResult);
                }
            }
        }
        return null;
    }

    /**
     * Performs a Zoom action in this WebView with the given scale factor.
     *
     * @param scaleFactor The scale factor to apply to the current zoom. Values are clamped between
     *            the acceptable zoom scales associated with this WebView.
     */
    public void zoomBy(float scaleFactor) {
        if (mWebView != null) {
            mWebView.zoomBy(scaleFactor);
        }
    }

    /**
     * Performs zoom in in this WebView.
     *
     * @return true if zoom in succeeds, false if no zoom changes
     */
    public boolean zoomIn() {
        return mWebView != null ? mWebView.zoomIn() : false;
    }

    /**
     * Performs zoom out in this WebView.
     *
     * @return true if zoom out succeeds, false if no zoom changes
     */
    public boolean zoomOut() {
        return mWebView != null ? mWebView.zoomOut() : false;
    }

    /**
     * Clear the resource cache. Note that the cache is per-application, so this will clear the
     * cache for all WebViews used.
     *
     * @param includeDiskFiles If false, only the RAM cache is cleared.
     */
    public void clearCache(boolean includeDiskFiles) {
        if (mWebView != null) {
            mWebView.clearCache(includeDiskFiles);
        }
    }

    /**
     * Removes the autocomplete popup from the currently focused form field, if present.
     */
    public void clearFormData() {
        if (mWebView != null) {
            mWebView.clearFormData();
        }
    }

    /**
     * Tells this WebView to clear its internal back/forward list.
     */
    public void clearHistory() {
        if (mWebView != null) {
            mWebView.clearHistory();
        }
    }

    /**
     * Clears the highlighting surrounding text matches created by {@link #findAllAsync}.
     */
    public void clearMatches() {
        if (mWebView != null) {
            mWebView.clearMatches();
        }
    }

    /**
     * Clears the SSL preferences table stored in response to proceeding with SSL certificate
     * errors.
     */
    public void clearSslPreferences() {
        if (mWebView != null) {
            mWebView.clearSslPreferences();
        }
    }

    public void clearView() {
        if (mWebView != null) {
            mWebView.clearView();
        }
    }

    public void debugDump() {
        if (mWebView != null) {
            mWebView.debugDump();
        }
    }

    public void emulateShiftHeld() {
        if (mWebView != null) {
            mWebView.emulateShiftHeld();
        }
    }

    public void flingScroll(int vx, int vy) {
        if (mWebView != null) {
            mWebView.flingScroll(vx, vy);
        }
    }

    public void setMapTrackballToArrowKeys(boolean setMap) {
        if (mWebView != null) {
            mWebView.setMapTrackballToArrowKeys(setMap);
        }
    }

    /**
     * Registers the listener to be notified as find-on-page operations progress.This will replace
     * the current listener.
     *
     * @param listener An implementation of {@link FindListener}.
     */
    public void setFindListener(final FindListener listener) {
        if (mWebView != null) {
            mWebView.setFindListener(new FindListenerAdapter(listener));
        }
    }

    /**
     * Highlights and scrolls to the next match found by {@link #findAllAsync}, wrapping around page
     * boundaries as necessary. Notifies any registered {@link FindListener}. If
     * {@link #findAllAsync} has not been called, does nothing.
     *
     * @param forward If true, searches forwards through the page, or if false searches backwards
     *            through the page.
     */
    public void findNext(boolean forward) {
        if (mWebView != null) {
            mWebView.findNext(forward);
        }
    }

    /**
     * Finds all instances of find on the page and highlights them. Notifies any registered
     * {@link FindListener}.
     *
     * @param find The string to find.
     * @return The number of occurrences of the String "find" that were found.
     * @deprecated {@link #findAllAsync} and {@link #setFindListener} are preferred for new
     *             applications.
     */
    @Deprecated
    public int findAll(String find) {
        return mWebView != null ? mWebView.findAll(find) : 0;
    }

    /**
     * Finds all instances of find on the page and highlights them, asynchronously. Notifies any
     * registered
     * {@link FindListener}. Successive calls to this will cancel any pending searches.
     */
    public void findAllAsync(String find) {
        if (mWebView != null) {
            mWebView.findAllAsync(find);
        }
    }

    /**
     * Shows a panel containing choices to find just the page text or use the current query.
     */
    public boolean showFindDialog(String text, boolean showIme) {
        return mWebView != null ? mWebView.showFindDialog(text, showIme) : false;
    }

    /**
     * Checks if this WebView overlays the horizontal scrollbar.
     */
    public boolean overlayHorizontalScrollbar() {
        return mWebView != null ? mWebView.overlayHorizontalScrollbar() : false;
    }

    /**
     * Checks if this WebView overlays the vertical scrollbar.
     */
    public boolean overlayVerticalScrollbar() {
        return mWebView != null ? mWebView.overlayVerticalScrollbar() : false;
    }

    /**
     * Gets the visible height (in pixels) of the embedded title bar (if any). Does not indicate if
     * the embedded title bar is currently displayed.
     */
    public int getVisibleTitleHeight() {
        return mWebView != null ? mWebView.getVisibleTitleHeight() : 0;
    }

    /**
     * Gets the scale factor of the page.
     */
    public float getScale() {
        return mWebView != null ? mWebView.getScale() : 0;
    }

    /**
     * Sets the SSL certificate for the main top-level page.
     */
    public void setCertificate(SslCertificate cert) {
        if (mWebView != null) {
            mWebView.setCertificate(cert);
        }
    }

    /**
     * Registers the interface to be used when content can not be handled by the rendering engine,
     * and should be downloaded instead. This will replace the current handler.
     *
     * @param listener An implementation of DownloadListener
     */
    public void setDownloadListener(DownloadListener listener) {
        if (mWebView != null) {
            if (listener != null) {
                // A null listener clears the core listener. A non-null one is wrapped before it is
                // passed on.
                mWebView.setDownloadListener(new HttpAuthHandlerAdapter(6, listener));
            } else {
                mWebView.setDownloadListener(null);
            }
        }
    }

    /**
     * Sets the chrome handler. This is an implementation of WebChromeClient for handling
     * JavaScript dialogs, favicons, titles, and the progress. This will replace the current handler.
     *
     * @param client an implementation of WebChromeClient
     */
    public void setWebChromeClient(WebChromeClient client) {
        if (mWebView != null) {
            if (client != null) {
                // The wrapper carries the main-thread handler, which receives the core's
                // new-window transport messages.
                WebChromeClientWrapper wrapper = new WebChromeClientWrapper();
                wrapper.chromeClient = client;
                wrapper.webView = this;
                wrapper.handler = mNewWebViewThreadHandler;
                mWebView.setWebChromeClient(wrapper);
            } else {
                mWebView.setWebChromeClient(null);
            }
        }
        // The client is kept even when the core is missing, so the getter returns what was last
        // set.
        mWebChromeClient = client;
    }

    /**
     * Gets the chrome handler.
     *
     * @return the WebChromeClient used to handle JavaScript dialogs, favicons, titles, and
     *         progress.
     */
    public WebChromeClient getWebChromeClient() {
        return mWebChromeClient;
    }

    /**
     * Sets the Picture listener. This is an interface used to receive notifications of a new
     * Picture.
     *
     * @deprecated This method is now obsolete.
     */
    @Deprecated
    public void setPictureListener(final PictureListener listener) {
        if (mWebView != null) {
            if (listener != null) {
                // The core callback is mapped back to this WebView before the app listener is
                // called.
                mWebView.setPictureListener(new IWebView.PictureListener() {
                    @Override
                    public void onNewPicture(IWebView webView, Picture picture) {
                        if (listener != null) {
                            listener.onNewPicture(WebView.this, picture);
                        }
                    }
                });

            } else {
                mWebView.setPictureListener(null);
            }
        }
    }

    /**
     * Transport object for handing a newly created WebView to the core.
     */
    @Keep
    public static class WebViewTransport {
        private IWebView.WebViewTransport mVivoWebViewTransport;
        private WebView mWebview;
        private Message mWebViewV5Msg = null;

        public WebViewTransport() {
        }

        public WebViewTransport(IWebView.WebViewTransport vivoWebViewTransport) {
            mVivoWebViewTransport = vivoWebViewTransport;
        }

        public WebView getWebView() {
            return mWebview;
        }

        public Message getWebViewV5Message() {
            return mWebViewV5Msg;
        }

        /**
         * The core transport receives the core view of the given WebView, or null when webview is
         * null.
         */
        public void setWebView(WebView webview) {
            mWebview = webview;
            if (mVivoWebViewTransport != null) {
                if (webview != null) {
                    mVivoWebViewTransport.setWebView(webview.mWebView);
                } else {
                    mVivoWebViewTransport.setWebView(null);
                }
            }
        }

        public void setWebViewV5Message(Message msg) {
            mWebViewV5Msg = msg;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Drag tracking runs only when the brands panel is enabled and setImmersivePanel has
        // created the helper. The event always reaches super afterwards.
        if (mWebViewProxy != null && mWebViewProxy.isBrandsPanelEnabled()) {
            ViewDragHelper helper = mViewDragHelper;
            if (helper != null) {
                int actionMasked = ev.getActionMasked();
                int actionIndex = ev.getActionIndex();
                if (actionMasked == MotionEvent.ACTION_DOWN) {
                    // A new gesture resets any earlier drag state before the event is recorded.
                    helper.cancel();
                }
                // The velocity tracker is obtained lazily and fed every event, so release velocity
                // covers the whole gesture.
                if (helper.velocityTracker == null) {
                    helper.velocityTracker = VelocityTracker.obtain();
                }
                helper.velocityTracker.addMovement(ev);
                switch (actionMasked) {
                    case MotionEvent.ACTION_DOWN: {
                        float x = ev.getX();
                        float y = ev.getY();
                        int pointerId = ev.getPointerId(0);
                        View view = helper.findTopChildUnder((int) x, (int) y);
                        helper.saveInitialMotion(x, y, pointerId);
                        // Tries to capture immediately on down. The view under the finger may be
                        // null.
                        helper.tryCaptureViewForDrag(pointerId, view);
                        int edgesTouched = helper.initialEdgesTouched[pointerId];
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // 1 = dragging
                        if (helper.dragState == 1) {
                            // Only an active drag is released, so the helper can settle the view.
                            // cancel() then clears the per-gesture state.
                            helper.releaseViewForPointerUp();
                        }
                        helper.cancel();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        ViewDragHelper.ViewDragCallback callback = helper.callback;
                        // When not yet dragging, each valid pointer is checked. Capture happens
                        // only if it is over a child, there is a positive drag range, and its
                        // vertical movement since down exceeds the touch slop.
                        if (helper.dragState != 1) {
                            int pointerCount = ev.getPointerCount();
                            for (int i = 0; i < pointerCount; i++) {
                                int pointerId = ev.getPointerId(i);
                                if (!helper.isValidPointerForActionMove(pointerId)) {
                                    continue;
                                }
                                float x = ev.getX(i);
                                float y = ev.getY(i);
                                float dx = x - helper.initialMotionX[pointerId];
                                float dy = y - helper.initialMotionY[pointerId];
                                Math.abs(dx);
                                Math.abs(dy);
                                int edgesLeft = helper.initialEdgesTouched[pointerId];
                                Math.abs(dy);
                                Math.abs(dx);
                                int edgesTop = helper.initialEdgesTouched[pointerId];
                                Math.abs(dx);
                                Math.abs(dy);
                                int edgesRight = helper.initialEdgesTouched[pointerId];
                                Math.abs(dy);
                                Math.abs(dx);
                                int edgesBottom = helper.initialEdgesTouched[pointerId];
                                if (helper.dragState == 1) {
                                    break;
                                }
                                View view = helper.findTopChildUnder((int) x, (int) y);
                                if (view != null && callback.getDragRange() > 0 && Math.abs(dy) > helper.touchSlop
                                        && helper.tryCaptureViewForDrag(pointerId, view)) {
                                    break;
                                }
                            }
                            helper.saveLastMotion(ev);
                        } else if (helper.isValidPointerForActionMove(helper.activePointerId)) {
                            int pointerIndex = ev.findPointerIndex(helper.activePointerId);
                            float x = ev.getX(pointerIndex);
                            float y = ev.getY(pointerIndex);
                            int activePointerId = helper.activePointerId;
                            // Deltas are measured from the last recorded move, not from the
                            // initial down, and truncated to whole pixels.
                            int dx = (int) (x - helper.lastMotionX[activePointerId]);
                            int dy = (int) (y - helper.lastMotionY[activePointerId]);
                            int left = helper.capturedView.getLeft() + dx;
                            int top = helper.capturedView.getTop() + dy;
                            int oldLeft = helper.capturedView.getLeft();
                            int oldTop = helper.capturedView.getTop();
                            if (dx != 0) {
                                // horizontal dragging keeps the view at x = 0
                                helper.capturedView.offsetLeftAndRight(0 - oldLeft);
                                left = 0;
                            }
                            if (dy != 0) {
                                // Vertical movement is clamped to the range 0 to getDragRange(),
                                // with a third of the delta held back as resistance.
                                top = ((WebViewDragCallbackImpl) callback)
                                        .clampViewPositionVertical(helper.capturedView, top, dy);
                                helper.capturedView.offsetTopAndBottom(top - oldTop);
                            }
                            if (dx != 0 || dy != 0) {
                                // The callback receives deltas relative to the position before
                                // this move, and only when something moved.
                                callback.onPositionChanged(left, top, left - oldLeft, top - oldTop);
                            }
                            helper.saveLastMotion(ev);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        if (helper.dragState == 1) {
                            // A cancelled drag is released through dispatchViewReleased, not the
                            // pointer-up path.
                            helper.dispatchViewReleased();
                        }
                        helper.cancel();
                        break;
                    }
                    case MotionEvent.ACTION_POINTER_DOWN: {
                        int pointerId = ev.getPointerId(actionIndex);
                        float x = ev.getX(actionIndex);
                        float y = ev.getY(actionIndex);
                        helper.saveInitialMotion(x, y, pointerId);
                        // 0 = idle
                        if (helper.dragState == 0) {
                            helper.tryCaptureViewForDrag(pointerId, helper.findTopChildUnder((int) x, (int) y));
                        } else {
                            int pointerX = (int) x;
                            int pointerY = (int) y;
                            View captured = helper.capturedView;
                            // A second pointer can take over a drag only if it lands inside the
                            // captured view, with the right and bottom edges excluded.
                            if (captured != null && pointerX >= captured.getLeft() && pointerX < captured.getRight()
                                    && pointerY >= captured.getTop() && pointerY < captured.getBottom()) {
                                helper.tryCaptureViewForDrag(pointerId, helper.capturedView);
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_POINTER_UP: {
                        int pointerId = ev.getPointerId(actionIndex);
                        if (helper.dragState == 1 && pointerId == helper.activePointerId) {
                            // look for another pointer that can continue the drag
                            boolean newActivePointer = false;
                            int pointerCount = ev.getPointerCount();
                            for (int i = 0; i < pointerCount; i++) {
                                int otherPointerId = ev.getPointerId(i);
                                if (otherPointerId == helper.activePointerId) {
                                    continue;
                                }
                                View view = helper.findTopChildUnder((int) ev.getX(i), (int) ev.getY(i));
                                View captured = helper.capturedView;
                                if (view == captured && helper.tryCaptureViewForDrag(otherPointerId, captured)) {
                                    // The new pointer counts only if capturing actually left an
                                    // active pointer. Otherwise the view is released below.
                                    newActivePointer = helper.activePointerId != -1;
                                    break;
                                }
                            }
                            if (!newActivePointer) {
                                helper.releaseViewForPointerUp();
                            }
                        }
                        // Per-pointer history is cleared for every lifted pointer, whether or not
                        // it was dragging.
                        helper.clearMotionHistory(pointerId);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    public boolean onTouchEventCompat(MotionEvent ev) {
        if (adapter != null && adapter.superCaller != null) {
            return adapter.superCaller.super_onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mWebViewProxy != null && mWebViewProxy.isBrandsPanelEnabled() && mViewDragHelper != null) {
            // Returns true right away when the base layout intercepts. Otherwise it intercepts
            // only once the helper reports dragging.
            if (!super.onInterceptTouchEvent(ev)) {
                ViewDragHelper helper = mViewDragHelper;
                int actionMasked = ev.getActionMasked();
                int actionIndex = ev.getActionIndex();
                if (actionMasked == MotionEvent.ACTION_DOWN) {
                    helper.cancel();
                }
                if (helper.velocityTracker == null) {
                    helper.velocityTracker = VelocityTracker.obtain();
                }
                helper.velocityTracker.addMovement(ev);
                switch (actionMasked) {
                    case MotionEvent.ACTION_DOWN: {
                        float x = ev.getX();
                        float y = ev.getY();
                        int pointerId = ev.getPointerId(0);
                        helper.saveInitialMotion(x, y, pointerId);
                        View view = helper.findTopChildUnder((int) x, (int) y);
                        // 2 = settling
                        if (view == helper.capturedView && helper.dragState == 2) {
                            helper.tryCaptureViewForDrag(pointerId, view);
                        }
                        int edgesTouched = helper.initialEdgesTouched[pointerId];
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        helper.cancel();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // The initial motion arrays may not exist before the first down, and the
                        // move is skipped then.
                        if (helper.initialMotionX != null && helper.initialMotionY != null) {
                            int pointerCount = ev.getPointerCount();
                            for (int i = 0; i < pointerCount; i++) {
                                int pointerId = ev.getPointerId(i);
                                if (!helper.isValidPointerForActionMove(pointerId)) {
                                    continue;
                                }
                                float x = ev.getX(i);
                                float y = ev.getY(i);
                                float dx = x - helper.initialMotionX[pointerId];
                                float dy = y - helper.initialMotionY[pointerId];
                                View view = helper.findTopChildUnder((int) x, (int) y);
                                ViewDragHelper.ViewDragCallback callback = helper.callback;
                                boolean pastSlop = view != null && callback.getDragRange() > 0
                                        && Math.abs(dy) > helper.touchSlop;
                                if (pastSlop) {
                                    view.getLeft();
                                    int top = view.getTop();
                                    int intDy = (int) dy;
                                    int clampedTop = ((WebViewDragCallbackImpl) callback)
                                            .clampViewPositionVertical(view, top + intDy, intDy);
                                    int dragRange = callback.getDragRange();
                                    // nothing to drag, or the view can not move further
                                    if (dragRange == 0 || dragRange > 0 && clampedTop == top) {
                                        break;
                                    }
                                }
                                Math.abs(dx);
                                Math.abs(dy);
                                int edgesLeft = helper.initialEdgesTouched[pointerId];
                                Math.abs(dy);
                                Math.abs(dx);
                                int edgesTop = helper.initialEdgesTouched[pointerId];
                                Math.abs(dx);
                                Math.abs(dy);
                                int edgesRight = helper.initialEdgesTouched[pointerId];
                                Math.abs(dy);
                                Math.abs(dx);
                                int edgesBottom = helper.initialEdgesTouched[pointerId];
                                // Stops at the first pointer that is already dragging or that
                                // captures after passing the slop.
                                if (helper.dragState == 1 || pastSlop && helper.tryCaptureViewForDrag(pointerId, view)) {
                                    break;
                                }
                            }
                            helper.saveLastMotion(ev);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_POINTER_DOWN: {
                        int pointerId = ev.getPointerId(actionIndex);
                        float x = ev.getX(actionIndex);
                        float y = ev.getY(actionIndex);
                        helper.saveInitialMotion(x, y, pointerId);
                        if (helper.dragState == 2) {
                            View view = helper.findTopChildUnder((int) x, (int) y);
                            if (view == helper.capturedView) {
                                helper.tryCaptureViewForDrag(pointerId, view);
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_POINTER_UP: {
                        helper.clearMotionHistory(ev.getPointerId(actionIndex));
                        break;
                    }
                    default:
                        break;
                }
                // Returning false leaves the event with the children, that is the core content
                // view, until a drag starts.
                if (helper.dragState != 1) {
                    return false;
                }
            }
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }


    public ImmersivePanel getImmersivePanel() {
        return mImmersivePanel;
    }


    /**
     * Sets the WebView client. To disable the current handler, set the client to null.
     *
     * @param client an implementation of WebViewClient
     */
    public void setWebViewClient(WebViewClient client) {
        if (mWebView != null) {
            if (client != null) {
                // The adapter links the client to this WebView. Passing null clears the core
                // client.
                WebViewClientWrapper adapter = new WebViewClientWrapper();
                adapter.webViewClient = client;
                adapter.webView = this;
                mWebView.setWebViewClient(adapter);
            } else {
                mWebView.setWebViewClient(null);
            }
        }
        mWebViewClient = client;
    }

    /**
     * Gets the WebViewClient.
     *
     * @return the WebViewClient, or null if none has been set
     */
    public WebViewClient getWebViewClient() {
        return mWebViewClient;
    }

    /**
     * 图形化拖动回调的实现类
     */
    private class WebViewDragCallbackImpl extends ViewDragHelper.ViewDragCallback {
        @Override
        public int getDragRange() {
            // Once destroyed the range is 0, so no drag can be captured and clamping pins the top
            // to 0.
            if (isDestroyed()) {
                return 0;
            }

            if (mWebViewProxy.getBrandsPanelHeight() < 0) {
                // A negative panel height means half the view height, for example 600 for a 1200
                // pixel tall view.
                return getHeight() / 2;
            } else {
                return mWebViewProxy.getBrandsPanelHeight();
            }
        }

        @Override
        public void onPositionChanged(int left, int top, int dx, int dy) {
            if (isDestroyed()) {
                return;
            }

            if (null != mImmersivePanel) {
                // 自动显示与隐藏
                if (mWebViewProxy.isBrandsPanelAutoVisible()) {
                    // With auto visibility on, the panel is hidden whenever the content is at or
                    // above its resting top of 0, and shown as soon as it is pulled down.
                    if (top <= 0) {
                        if (mImmersivePanel.getVisibility() != View.GONE)
                        {
                            mImmersivePanel.setVisibility(View.GONE);
                        }
                    } else {
                        if (mImmersivePanel.getVisibility() != View.VISIBLE)
                        {
                            mImmersivePanel.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // 滑动的偏移量距离回调
                ImmersivePanel.WebViewDragListener dragListener = mImmersivePanel.getWebViewDragListener();
                if (null != dragListener) {
                    dragListener.onWebViewPositionChanged(mImmersiveDragOperator, left, top, dx, dy);
                }
            }
        }

        public int clampViewPositionVertical(final View child, final int top, final int dy) {
            // Resists the drag by backing a third of dy off a top that already includes the full
            // dy, then clamps to the range 0 to getDragRange(). Example: getTop() 0, dy 30, so top
            // 30, minus 10 gives 20. getTop() 100, dy -30, so top 70, plus -10 gives 60. Integer
            // division truncates, so a dy of 2 adds no resistance.
            return Math.min(getDragRange(), Math.max(dy < 0 ? top + dy / 3 : top - dy / 3, 0));
        }
    }

    /**
     * 准备图形化交互相关的对象
     */
    private void prepareImmersiveIfNeeded() {
        if (isDestroyed()) {
            return;
        }

        if (mWebViewProxy.isBrandsPanelEnabled()) {
            // The helper and the operator are created once and reused when the panel is replaced
            // later.
            if (null == mViewDragHelper) {
                mViewDragHelper = new ViewDragHelper(getContext(), this, new WebViewDragCallbackImpl());
                mViewDragHelper.touchSlop *= 1.0f;
            }

            if (null == mImmersiveDragOperator) {
                mImmersiveDragOperator = new ImmersivePanel.WebViewDragOperator(){
                    @Override
                    public void setDraggedViewAt(int left, int top, boolean forSettleViewAt) {
                        if (isDestroyed()) {
                            return;
                        }

                        final View draggedView = getDraggedView();

                        // Settling animates toward the target through the helper, and
                        // computeScroll keeps it going. Otherwise the content view jumps straight
                        // to the given position.
                        if (forSettleViewAt) {
                            mViewDragHelper.settleViewAt(left, top);
                        } else {
                            draggedView.setLeft(left);
                            draggedView.setTop(top);
                        }

                        // invalidate() may only run on the main thread, so other threads must use
                        // postInvalidate().
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            invalidate();
                        } else {
                            postInvalidate();
                        }
                    }

                    @Override
                    public View getDraggedView() {
                        if (isDestroyed()) {
                            return null;
                        }

                        return mWebViewProxy.getContentView();
                    }

                    @Override
                    public WebView getWebView() {
                        if (isDestroyed()) {
                            return null;
                        }

                        return WebView.this;
                    }
                };
            }
        }
    }

    /*set Immersive panel*/
    public void setImmersivePanel(ImmersivePanel panel) {
        // Does nothing after destroy(), or when the brands panel is disabled in the properties.
        if (isDestroyed() || !mWebViewProxy.isBrandsPanelEnabled()) {
            DeviceUtils2.logWarning(TAG, "webview is destroyed or brands-panel is disabled");
            return;
        }

        // The previous panel is detached first, so at most one panel is ever a direct child.
        if (mImmersivePanel != null) {
            // Redirect is switched off so the panel is added to and removed from this layout
            // itself, not the core content view.
            setViewMethodRedirect(false);
            removeView(mImmersivePanel);
            setViewMethodRedirect(true);
        }

        mImmersivePanel = panel;

        prepareImmersiveIfNeeded();

        if (mImmersivePanel != null) {
            setViewMethodRedirect(false);
            if (mImmersivePanel.getLayoutParams() == null) {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Index 0 puts the panel behind the content view, so it only shows where the
                // content has been dragged down.
                addView(mImmersivePanel, 0, lp);
            } else {
                addView(mImmersivePanel, 0);
            }

            setViewMethodRedirect(true);
        }

        // Matches the initial panel visibility to the content position, the same rule
        // onPositionChanged applies during a drag.
        if (mWebViewProxy.isBrandsPanelAutoVisible()) {
            if (null != mWebViewProxy.getContentView()
                    && mWebViewProxy.getContentView().getTop() <= 0
                    && mImmersivePanel != null) {
                mImmersivePanel.setVisibility(View.GONE);
            }
        }
    }

    public boolean isDestroyed() {
        // True after destroy(), which nulls both fields. Most proxy-based methods check this
        // before touching mWebViewProxy.
        return mWebView == null || mWebViewProxy == null;
    }

    public final boolean isViewMethodRedirect() {
        return mViewMethodRedirect;
    }

    public final void setViewMethodRedirect(boolean viewMethodRedirect) {
        mViewMethodRedirect = viewMethodRedirect;
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void onScrollChangedCompat(int l, int t, int oldl, int oldt) {
        if (adapter != null && adapter.superCaller != null) {
            adapter.superCaller.super_onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setHorizontalScrollbarOverlay(boolean overlay) {
        if (mWebView != null) {
            mWebView.setHorizontalScrollbarOverlay(overlay);
        }
    }

    public void setVerticalScrollbarOverlay(boolean overlay) {
        if (mWebView != null) {
            mWebView.setVerticalScrollbarOverlay(overlay);
        }
    }

    public void destroy() {
        // destroy() runs only once: adapter is cleared first, and the null check returns on any
        // later call.
        if (adapter == null) {
            return;
        }
        adapter = null;

        if (mNewWebViewThreadHandler != null) {
            // Pending transport messages are dropped before the core goes away. handleMessage also
            // ignores messages once adapter is null.
            mNewWebViewThreadHandler.removeCallbacksAndMessages(null);
            mNewWebViewThreadHandler = null;
        }

        if (mWebViewProxy != null && mWebViewProxy.getContentView() != null) {
            setViewMethodRedirect(false);
            // The content view is detached while the proxy still exists, because removeView needs
            // the redirect switched off to reach this layout.
            removeView(mWebViewProxy.getContentView());
            setViewMethodRedirect(true);
        }

        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }

        if (mImmersivePanel != null) {
            setViewMethodRedirect(false);
            removeView(mImmersivePanel);
            setViewMethodRedirect(true);
            mImmersivePanel = null;
        }

        // The proxy is cleared last. isDestroyed() is true as soon as either mWebView or
        // mWebViewProxy is null.
        if (mWebViewProxy != null) {
            mWebViewProxy.destroy();
            mWebViewProxy = null;
        }
    }

    public void freeMemory() {
        if (mWebView != null) {
            mWebView.freeMemory();
        }
    }

    // Slow whole document draw goes through the core factory
    public static void enableSlowWholeDocumentDraw() {
        if (V5Loader.useV5()) {
            ChainReflector reflector = WebResourceResponseConverter.getFactoryReflector();
            reflector.prepareMethod("enableSlowWholeDocumentDraw");
            reflector.invokeBound();
        }
    }

    // ----- View methods forwarded to the content view of the core WebView -----

    @Override
    public void addView(View child) {
        // With redirect on, children go into the core content view. With no proxy, or no content
        // view, the child is silently dropped and nothing is added to this layout.
        if (isViewMethodRedirect()) {
            if (mWebViewProxy != null) {
                ViewGroup contentView = mWebViewProxy.getContentView();
                if (contentView != null) {
                    contentView.addView(child);
                }
                return;
            }
        } else {
            // With redirect off, children are added to this layout itself. This path is used only
            // for the content view and the immersive panel.
            super.addView(child);
        }
    }

    @Override
    public void addView(View child, int index) {
        if (isViewMethodRedirect()) {
            if (mWebViewProxy != null) {
                ViewGroup contentView = mWebViewProxy.getContentView();
                if (contentView != null) {
                    contentView.addView(child, index);
                }
                return;
            }
        } else {
            super.addView(child, index);
        }
    }

    @Override
    public void addView(View child, int width, int height) {
        if (isViewMethodRedirect()) {
            if (mWebViewProxy != null) {
                ViewGroup contentView = mWebViewProxy.getContentView();
                if (contentView != null) {
                    contentView.addView(child, width, height);
                }
                return;
            }
        } else {
            super.addView(child, width, height);
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (isViewMethodRedirect()) {
            if (mWebViewProxy != null) {
                ViewGroup contentView = mWebViewProxy.getContentView();
                if (contentView != null) {
                    contentView.addView(child, params);
                }
                return;
            }
        } else {
            super.addView(child, params);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (isViewMethodRedirect()) {
            if (mWebViewProxy != null) {
                ViewGroup contentView = mWebViewProxy.getContentView();
                if (contentView != null) {
                    contentView.addView(child, index, params);
                }
                return;
            }
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public void removeAllViews() {
        if (isViewMethodRedirect()) {
            // Clears the core content view's children, not the content view or panel held by this
            // layout.
            if (mWebViewProxy != null) {
                ViewGroup contentView = mWebViewProxy.getContentView();
                if (contentView != null) {
                    contentView.removeAllViews();
                }
                return;
            }
        } else {
            super.removeAllViews();
        }
    }

    @Override
    public void removeView(View view) {
        if (isViewMethodRedirect()) {
            if (mWebViewProxy != null) {
                ViewGroup contentView = mWebViewProxy.getContentView();
                if (contentView != null) {
                    contentView.removeView(view);
                }
                return;
            }
        } else {
            super.removeView(view);
        }
    }

    @Override
    public void removeViewAt(int index) {
        if (isViewMethodRedirect()) {
            if (mWebViewProxy != null) {
                ViewGroup contentView = mWebViewProxy.getContentView();
                if (contentView != null) {
                    contentView.removeViewAt(index);
                }
                return;
            }
        } else {
            super.removeViewAt(index);
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (mWebView != null) {
            View contentView = mWebViewProxy.getContentView();
            if (contentView != null) {
                return contentView.canScrollHorizontally(direction);
            }
        }
        return super.canScrollHorizontally(direction);
    }

    public boolean canScrollHorizontallySelf(int direction) {
        if (mWebView != null) {
            return mWebView.canScrollHorizontallySelf(direction);
        }
        return canScrollHorizontally(direction);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (mWebViewProxy != null) {
            View contentView = mWebViewProxy.getContentView();
            if (contentView != null) {
                return contentView.canScrollVertically(direction);
            }
        }
        return super.canScrollVertically(direction);
    }

    public boolean canScrollVerticallySelf(int direction) {
        if (mWebView != null) {
            return mWebView.canScrollVerticallySelf(direction);
        }
        return canScrollVertically(direction);
    }

    @Override
    public final int computeHorizontalScrollExtent() {
        if (mWebViewProxy != null) {
            ViewGroup contentView = mWebViewProxy.getContentView();
            if (contentView != null) {
                // Each reflector is built once per process and shared. If the protected View
                // method cannot be called through it, the layout's own computation is used
                // instead.
                if (sComputeHorizontalScrollExtent == null) {
                    ChainReflector reflector = ChainReflector.forClass(View.class, null);
                    reflector.prepareMethod("computeHorizontalScrollExtent");
                    sComputeHorizontalScrollExtent = reflector;
                }
                if (!sComputeHorizontalScrollExtent.isInvalid()) {
                    // Scroll metrics come from the content view, so scrollbars reflect the page
                    // and not this wrapper.
                    return (Integer) sComputeHorizontalScrollExtent.invoke(contentView);
                }
            }
        }
        return super.computeHorizontalScrollExtent();
    }

    @Override
    public final int computeHorizontalScrollOffset() {
        if (mWebViewProxy != null) {
            ViewGroup contentView = mWebViewProxy.getContentView();
            if (contentView != null) {
                if (sComputeHorizontalScrollOffset == null) {
                    ChainReflector reflector = ChainReflector.forClass(View.class, null);
                    reflector.prepareMethod("computeHorizontalScrollOffset");
                    sComputeHorizontalScrollOffset = reflector;
                }
                if (!sComputeHorizontalScrollOffset.isInvalid()) {
                    return (Integer) sComputeHorizontalScrollOffset.invoke(contentView);
                }
            }
        }
        return super.computeHorizontalScrollOffset();
    }

    @Override
    public final int computeHorizontalScrollRange() {
        if (mWebViewProxy != null) {
            ViewGroup contentView = mWebViewProxy.getContentView();
            if (contentView != null) {
                if (sComputeHorizontalScrollRange == null) {
                    ChainReflector reflector = ChainReflector.forClass(View.class, null);
                    reflector.prepareMethod("computeHorizontalScrollRange");
                    sComputeHorizontalScrollRange = reflector;
                }
                if (!sComputeHorizontalScrollRange.isInvalid()) {
                    return (Integer) sComputeHorizontalScrollRange.invoke(contentView);
                }
            }
        }
        return super.computeHorizontalScrollRange();
    }

    @Override
    public final int computeVerticalScrollExtent() {
        if (mWebViewProxy != null) {
            ViewGroup contentView = mWebViewProxy.getContentView();
            if (contentView != null) {
                if (sComputeVerticalScrollExtent == null) {
                    ChainReflector reflector = ChainReflector.forClass(View.class, null);
                    reflector.prepareMethod("computeVerticalScrollExtent");
                    sComputeVerticalScrollExtent = reflector;
                }
                if (!sComputeVerticalScrollExtent.isInvalid()) {
                    return (Integer) sComputeVerticalScrollExtent.invoke(contentView);
                }
            }
        }
        return super.computeVerticalScrollExtent();
    }

    @Override
    public final int computeVerticalScrollOffset() {
        if (mWebViewProxy != null) {
            ViewGroup contentView = mWebViewProxy.getContentView();
            if (contentView != null) {
                if (sComputeVerticalScrollOffset == null) {
                    ChainReflector reflector = ChainReflector.forClass(View.class, null);
                    reflector.prepareMethod("computeVerticalScrollOffset");
                    sComputeVerticalScrollOffset = reflector;
                }
                if (!sComputeVerticalScrollOffset.isInvalid()) {
                    return (Integer) sComputeVerticalScrollOffset.invoke(contentView);
                }
            }
        }
        return super.computeVerticalScrollOffset();
    }

    @Override
    public final int computeVerticalScrollRange() {
        if (mWebViewProxy != null) {
            ViewGroup contentView = mWebViewProxy.getContentView();
            if (contentView != null) {
                if (sComputeVerticalScrollRange == null) {
                    ChainReflector reflector = ChainReflector.forClass(View.class, null);
                    reflector.prepareMethod("computeVerticalScrollRange");
                    sComputeVerticalScrollRange = reflector;
                }
                if (!sComputeVerticalScrollRange.isInvalid()) {
                    return (Integer) sComputeVerticalScrollRange.invoke(contentView);
                }
            }
        }
        return super.computeVerticalScrollRange();
    }

    @Override
    public final void computeScroll() {
        super.computeScroll();
        // While the helper is settling, each frame only re-invalidates, and computeScrollCompat is
        // skipped for that frame.
        if (mViewDragHelper != null && mViewDragHelper.continueSettling()) {
            invalidate();
            return;
        }
        computeScrollCompat();
    }

    /**
     * Hook called by the core through the interceptor. It does nothing by default.
     */
    public void computeScrollCompat() {
    }

    @Override
    public int getScrollBarStyle() {
        if (mWebViewProxy != null) {
            View contentView = mWebViewProxy.getContentView();
            if (contentView != null) {
                return contentView.getScrollBarStyle();
            }
        }
        return super.getScrollBarStyle();
    }

    @Override
    public void setScrollBarStyle(int style) {
        if (mWebViewProxy != null) {
            View contentView = mWebViewProxy.getContentView();
            if (contentView != null) {
                contentView.setScrollBarStyle(style);
            }
        }
        // The style is applied to both the content view and this layout.
        super.setScrollBarStyle(style);
    }

    public int getScrollXCompat() {
        if (mWebViewProxy != null) {
            View contentView = mWebViewProxy.getContentView();
            if (contentView != null) {
                return contentView.getScrollX();
            }
        }
        // Gives 0 when no content view exists. This layout's own scroll position is not used.
        return 0;
    }

    public int getScrollYCompat() {
        if (mWebViewProxy != null) {
            View contentView = mWebViewProxy.getContentView();
            if (contentView != null) {
                return contentView.getScrollY();
            }
        }
        return 0;
    }

    /**
     * Scrolling moves the page inside the content view. This layout itself never scrolls.
     */
    @Override
    public final void scrollBy(int x, int y) {
        if (mWebViewProxy != null) {
            View contentView = mWebViewProxy.getContentView();
            if (contentView != null) {
                contentView.scrollBy(x, y);
            }
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        if (mWebViewProxy != null) {
            View contentView = mWebViewProxy.getContentView();
            if (contentView != null) {
                contentView.scrollTo(x, y);
            }
        }
    }

    /**
     * Only the content view gets the color. This layout's background is left unchanged.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (mWebViewProxy != null) {
            View contentView = mWebViewProxy.getContentView();
            if (contentView != null) {
                contentView.setBackgroundColor(color);
            }
        }
    }

    @Override
    public void setFocusable(boolean focusable) {
        // Focus settings are mirrored so that focus requests reach the content view.
        super.setFocusable(focusable);
        if (mWebViewProxy != null) {
            View contentView = mWebViewProxy.getContentView();
            if (contentView != null) {
                contentView.setFocusable(focusable);
            }
        }
    }

    @Override
    public void setFocusable(int focusable) {
        super.setFocusable(focusable);
        if (mWebViewProxy != null) {
            View contentView = mWebViewProxy.getContentView();
            if (contentView != null) {
                contentView.setFocusable(focusable);
            }
        }
    }

    @Override
    public void setFocusableInTouchMode(boolean focusableInTouchMode) {
        super.setFocusableInTouchMode(focusableInTouchMode);
        if (mWebViewProxy != null) {
            View contentView = mWebViewProxy.getContentView();
            if (contentView != null) {
                contentView.setFocusableInTouchMode(focusableInTouchMode);
            }
        }
    }

    @Override
    public void setLayerType(int layerType, Paint paint) {
        // the core WebView does not support software layers
        if (V5Loader.useV5() && layerType == View.LAYER_TYPE_SOFTWARE) {
            layerType = View.LAYER_TYPE_NONE;
        }
        super.setLayerType(layerType, paint);
        if (mWebViewProxy != null) {
            View contentView = mWebViewProxy.getContentView();
            if (contentView != null) {
                contentView.setLayerType(layerType, paint);
            }
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    @Override
    public void setVisibility(int visibility) {
        // Visibility is mirrored onto the content view, so hiding this layout also hides the page
        // view itself.
        super.setVisibility(visibility);
        if (mWebViewProxy != null) {
            View contentView = mWebViewProxy.getContentView();
            if (contentView != null) {
                contentView.setVisibility(visibility);
            }
        }
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {
        if (mWebViewProxy != null) {
            ViewGroup contentView = mWebViewProxy.getContentView();
            if (contentView != null) {
                // Without a content view the request is refused by returning false.
                return contentView.requestChildRectangleOnScreen(child, rectangle, immediate);
            }
        }
        return false;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        if (mWebViewProxy != null) {
            ViewGroup contentView = mWebViewProxy.getContentView();
            if (contentView != null) {
                // Reflection is used to reach the content view's own implementation of
                // requestDisallowInterceptTouchEvent.
                ChainReflector reflector = ChainReflector.forObject(contentView);
                reflector.prepareMethod("requestDisallowInterceptTouchEvent", boolean.class);
                reflector.invokeBound(disallowIntercept);
            }
        }
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (mWebViewProxy != null) {
            ViewGroup contentView = mWebViewProxy.getContentView();
            if (contentView != null) {
                // Focus is always handed to the content view. Without one the request fails.
                return contentView.requestFocus(direction, previouslyFocusedRect);
            }
        }
        return false;
    }

    @Override
    public final void invalidate() {
        super.invalidate();
    }

    @Override
    public final void postInvalidate() {
        super.postInvalidate();
    }

    // ----- View callbacks; the *Compat variants are called by the core through CompatInterceptor -----

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public void dispatchDrawCompat(Canvas canvas) {
        // Compat variants call the core's super implementation through superCaller. After
        // destroy() adapter is null, so they do nothing and return false or null.
        if (adapter != null && adapter.superCaller != null) {
            adapter.superCaller.super_dispatchDraw(canvas);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    public boolean dispatchKeyEventCompat(KeyEvent event) {
        if (adapter != null && adapter.superCaller != null) {
            return adapter.superCaller.super_dispatchKeyEvent(event);
        }
        return false;
    }

    @Override
    public final void onAttachedToWindow() {
        // The proxy is told about window attachment after the base class has handled it.
        super.onAttachedToWindow();
        if (mWebViewProxy != null) {
            mWebViewProxy.onAttachedToWindow();
        }
    }

    public void onAttachedToWindowCompat() {
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void onConfigurationChangedCompat(Configuration newConfig) {
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return super.onCreateInputConnection(outAttrs);
    }

    public InputConnection onCreateInputConnectionCompat(EditorInfo outAttrs) {
        if (adapter != null && adapter.superCaller != null) {
            return adapter.superCaller.super_onCreateInputConnection(outAttrs);
        }
        return null;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void onDetachedFromWindowCompat() {
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void onDrawCompat(Canvas canvas) {
        if (adapter != null && adapter.superCaller != null) {
            adapter.superCaller.super_onDraw(canvas);
        }
    }

    @Override
    public final void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
    }

    public void onFinishTemporaryDetachCompat() {
    }

    @Override
    public final void onFocusChanged(boolean focused, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    public void onFocusChangedCompat(boolean focused, int direction, @Nullable Rect previouslyFocusedRect) {
    }

    @Override
    public final boolean onGenericMotionEvent(MotionEvent event) {
        return super.onGenericMotionEvent(event);
    }

    public boolean onGenericMotionEventCompat(MotionEvent event) {
        if (adapter != null && adapter.superCaller != null) {
            adapter.superCaller.super_onGenericMotionEvent(event);
        }
        return false;
    }

    @Override
    public final boolean onHoverEvent(MotionEvent event) {
        return super.onHoverEvent(event);
    }

    public boolean onHoverEventCompat(MotionEvent event) {
        if (adapter != null && adapter.superCaller != null) {
            return adapter.superCaller.super_onHoverEvent(event);
        }
        return false;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public boolean onKeyDownCompat(int keyCode, KeyEvent event) {
        if (adapter != null && adapter.superCaller != null) {
            return adapter.superCaller.super_onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public final boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return super.onKeyMultiple(keyCode, repeatCount, event);
    }

    public boolean onKeyMultipleCompat(int keyCode, int repeatCount, KeyEvent event) {
        if (adapter != null && adapter.superCaller != null) {
            return adapter.superCaller.super_onKeyMultiple(keyCode, repeatCount, event);
        }
        // Without a super caller this falls back to this layout's own key handling.
        return super.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    public boolean onKeyUpCompat(int keyCode, KeyEvent event) {
        if (adapter != null && adapter.superCaller != null) {
            return adapter.superCaller.super_onKeyUp(keyCode, event);
        }
        return false;
    }

    @Override
    public final void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
    }

    public void onSizeChangedCompat(int w, int h, int ow, int oh) {
    }

    @Override
    public final void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
    }

    public void onStartTemporaryDetachCompat() {
    }

    @Override
    public final boolean onTrackballEvent(MotionEvent event) {
        return super.onTrackballEvent(event);
    }

    public boolean onTrackballEventCompat(MotionEvent event) {
        if (adapter != null && adapter.superCaller != null) {
            return adapter.superCaller.super_onTrackballEvent(event);
        }
        // Without a super caller this falls back to this layout's own trackball handling.
        return super.onTrackballEvent(event);
    }

    @Override
    public final void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public void onVisibilityChangedCompat(@NonNull View changedView, int visibility) {
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public void onWindowFocusChangedCompat(boolean hasWindowFocus) {
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    public void onWindowVisibilityChangedCompat(int visibility) {
    }

    public boolean overScrollByCompat(int deltaX, int deltaY, int scrollX, int scrollY,
        int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (adapter != null && adapter.superCaller != null) {
            return adapter.superCaller.super_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                    scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
        return false;
    }

}
