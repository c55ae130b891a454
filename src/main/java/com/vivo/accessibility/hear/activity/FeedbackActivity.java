/*
 * Shows a help and feedback web page in an embedded web view, with an error layout whose buttons
 * retry the load or open wireless settings. onCreate first prepares the web engine: it loads the
 * V5 engine if the loader has not tried yet, creates the platform WebView provider by reflection,
 * and deletes a lock file. It then inflates the layout, installs a web view client, a chrome
 * client and a callback, and loads the night or day URL. The chrome client is kept in a field so
 * onActivityResult can forward results to it. onDestroy tears the web view down and cuts the
 * client's context.
 */
package com.vivo.accessibility.hear.activity;

import app.util.LogUtil2;
import app.util.NightModeUtil;

import device.DeviceUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.torviria.widget.button.VBaseButton;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.R;
import com.vivo.accessibility.lib.activity.BaseVigourCompactActivity;
import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.ic.multiwebview.HtmlWebChromeClient;
import com.vivo.ic.multiwebview.multi.WebChecker;
import com.vivo.v5.webkit.V5Loader;
import com.vivo.v5.webkit.WebView;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.hear.listener.FeedbackCloseListener;
import app.hear.listener.FeedbackWebCallBack;

public class FeedbackActivity extends BaseVigourCompactActivity implements View.OnClickListener {

    private static final String TAG = "FeedbackActivity";
    /**
     * Cleared to FALSE when the retry button reloads the page.
     */
    public Boolean retryFlag = Boolean.FALSE;
    public CommonWebView webView;
    public ConstraintLayout errorLayout;
    public AppCompatImageView errorImageView;
    public VBaseButton retryButton;
    public VBaseButton setNetworkButton;
    public VToolbar toolbar2;
    /**
     * The appCode query value is picked once per instance: one code when
     * DeviceUtils.isAccessibilityApp() is true, the other otherwise.
     */
    public final String faqUrl = "https://faq.example/faqstatic/index.html?appCode=" + (DeviceUtils.isAccessibilityApp() ? "vivo_accessibility_phone" : "vivo_hear_phone");
    /**
     * Only loaded when night mode is on and the app is the accessibility variant, so the other
     * variant gets the day page even in night mode.
     */
    public final String faqNightUrl = faqUrl + "&skin=night";
    /**
     * Assigned in onCreate and set back to null in onDestroy; in between, onActivityResult
     * forwards every result to it.
     */
    public FeedbackChromeClient mWebChromeClient = null;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the chrome client whatever its request code, so the client decides
        // which ones it handles.
        this.mWebChromeClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SuppressLint("SecDev_Intent_01")
    public void onClick(View view) {
        int id = view.getId();
        // Dispatches on the clicked view's id; both buttons share this listener. A missing
        // settings screen only gets logged, so the tap does nothing visible.
        if (id == R.id.appCompatTextViewRetry) {
            this.retryFlag = Boolean.FALSE;
            this.webView.reload();
        } else if (id == R.id.appCompatTextViewSetNetWork) {
            try {
                Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtil2.logInfo(TAG, e.getMessage());
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        LogUtil2.logDebug(TAG, "onCreate");
        // Assigned before super.onCreate, so the value is already in place while the base class's
        // onCreate runs.
        this.lightStatusBar = false;
        super.onCreate(bundle);
        WebChecker.setSingularityEnable(getApplicationContext(), true);

        // loadV5 is called only when the loader reports -1. If the code is 0 after that, a
        // throwaway WebView loads about:blank and is destroyed at once, so the engine runs once
        // before the real view is inflated.
        if (V5Loader.getErrorCode() == -1) {
            V5Loader.loadV5(this);
            if (V5Loader.getErrorCode() == 0) {
                WebView test = new WebView(this);
                test.loadUrl("about:blank");
                test.destroy();
            }
        }
        LogUtil2.logDebug("V5LoaderUtils", "V5Loader.getErrorCode() = " + V5Loader.getErrorCode());
        String str = TAG;
        StringBuilder sb = new StringBuilder();
        sb.append("sdkInt = ");
        sb.append(Build.VERSION.SDK_INT);
        LogUtil2.logDebug(str, sb.toString());

        // Create the WebView provider instance through reflection if none exists yet
        try {
            // Reads the static WebViewFactory.sProviderInstance. If it is null, it gets the
            // provider class, calls its static create with a new WebViewDelegate and stores the
            // result. Any Throwable, such as a member missing on this platform release or access
            // being refused, is swallowed, and setup continues.
            Class factoryClass = Class.forName("android.webkit.WebViewFactory");
            Field declaredField = factoryClass.getDeclaredField("sProviderInstance");
            declaredField.setAccessible(true);
            Object obj = declaredField.get(null);
            if (obj == null) {
                Method declaredMethod = factoryClass.getDeclaredMethod("getProviderClass");
                declaredMethod.setAccessible(true);
                Class providerClass = (Class) declaredMethod.invoke(factoryClass);
                Class delegateClass = Class.forName("android.webkit.WebViewDelegate");
                Method method = providerClass.getMethod("create", delegateClass);
                method.setAccessible(true);
                Constructor declaredConstructor = delegateClass.getDeclaredConstructor(new Class[0]);
                declaredConstructor.setAccessible(true);
                declaredField.set("sProviderInstance", method.invoke(null, new Object[]{declaredConstructor.newInstance(new Object[0])}));
            }
        } catch (Throwable ignored) {
        }

        // Remove a stale WebView data lock file
        File file = new File(getApplicationContext().getFilesDir().getParent(), "app_webview/webview_data.lock");
        // The lock file sits under the app's data directory. It is deleted before the layout
        // holding the web view is inflated.
        if (file.exists()) {
            file.delete();
        }
        View contentView = View.inflate(BaseApplication.appContext, R.layout.hear_activity_feedback, null);
        // Inflated against the application context, then added to the base class's
        // fragmentContainer rather than set as the content view.
        this.fragmentContainer.addView(contentView);
        // Built before the web view is wired, so the same instance is both installed on the view
        // and kept for onActivityResult and onDestroy.
        this.mWebChromeClient = new FeedbackChromeClient(this);

        // The base toolbar is hidden; the layout's own VToolbar takes its place and closes the
        // screen through FeedbackCloseListener.
        this.toolbar.setVisibility(View.GONE);
        this.webView = findViewById(R.id.webview);
        // Starts GONE, and nothing in this class makes it visible again.
        this.webView.setVisibility(View.GONE);
        this.errorLayout = findViewById(R.id.error_layout);
        this.errorImageView = findViewById(R.id.error_view);
        this.retryButton = findViewById(R.id.appCompatTextViewRetry);
        this.setNetworkButton = findViewById(R.id.appCompatTextViewSetNetWork);
        this.retryButton.setOnClickListener(this);
        this.setNetworkButton.setOnClickListener(this);

        this.toolbar2 = findViewById(R.id.toolbar);
        this.toolbar2.setNavigationIcon(3859);
        VToolbar navToolbar = this.toolbar2;
        View.OnClickListener closeListener = new FeedbackCloseListener(this);
        navToolbar.setNavigationOnClickListener(closeListener);

        LogUtil2.logDebug(TAG, "initView");
        LogUtil2.logDebug(TAG, "initWebView");
        // onDestroy calls pauseTimers, so the timers are resumed here before any page loads.
        this.webView.resumeTimers();

        // The activity is passed both as the owner and as the Context, and the same web view fills
        // both view arguments.
        FeedbackWebViewClient webViewClient = new FeedbackWebViewClient(this, this, this.webView, this.webView);
        this.webView.setWebViewClient(webViewClient);

        FeedbackChromeClient chromeClient = this.mWebChromeClient;
        this.webView.setWebChromeClient(chromeClient);

        FeedbackWebCallBack webViewCallback = new FeedbackWebCallBack(this);
        this.webView.setWebCallBack(webViewCallback);

        this.webView.getSettings().setCacheMode(2);

        CommonWebView feedbackWebView = this.webView;
        if (NightModeUtil.isNightModeEnabled() && DeviceUtils.isAccessibilityApp()) {
            feedbackWebView.loadUrl(faqNightUrl);
        } else {
            feedbackWebView.loadUrl(faqUrl);
        }
    }

    @Override
    public final void onDestroy() {
        // Detaching and teardown sit in separate try blocks, so a failure in detaching still lets
        // the web view be destroyed. The clients are nulled before about:blank loads so no late
        // callback reaches this activity, and destroy comes last.
        CommonWebView view = this.webView;
        try {
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
            }
        } catch (Exception e) {
            LogUtil2.logErrorWithThrowable("WebViewUtil", "error is ", e);
        }
        try {
            view.removeJavascriptInterface("");
            view.setWebChromeClient(null);
            view.setWebViewClient(null);
            view.clearCache(true);
            view.loadUrl("about:blank");
            view.onPause();
            view.pauseTimers();
            view.stopLoading();
            view.getSettings().setJavaScriptEnabled(false);
            view.clearHistory();
            view.clearView();
            view.removeAllViews();
            view.destroy();
        } catch (Exception e) {
            LogUtil2.logErrorWithThrowable("WebViewUtil", "error is ", e);
        }
        // With context null, checkCameraPermission returns false and generateFileUri returns null
        // for any late call from the web view.
        FeedbackChromeClient chromeClient = this.mWebChromeClient;
        if (chromeClient != null) {
            chromeClient.context = null;
            this.mWebChromeClient = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        getWindow().setStatusBarContrastEnforced(false);
        // Content starts below the status bar, as on the other screens that draw behind it.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (v, insets) -> {
            // Uses the status bar height even while the bar is hidden, so the top padding stays
            // stable. With a 72 px bar the padding becomes (0, 72, 0, 0).
            v.setPadding(0, insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top, 0, 0);
            return insets;
        });
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the Back key: it is consumed only while the web view has history to go
        // back to, otherwise the default handling runs.
        if (keyCode == 4 && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Supplies the Activity context that HtmlWebChromeClient needs for camera permission and file
     * URIs. The field is public so onDestroy can null it, after which both methods bail out early.
     */
    public static final class FeedbackChromeClient extends HtmlWebChromeClient {
        public Context context;

        public FeedbackChromeClient(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public final boolean checkCameraPermission() {
            if (this.context == null) {
                return false;
            }
            // Returns false when the camera permission is already granted (0) or the context is
            // gone, and true only when it had to issue a request, with request code 1. The cast
            // needs an Activity, which FeedbackActivity provides.
            if (ContextCompat.checkSelfPermission(this.context, "android.permission.CAMERA") == 0) {
                return false;
            }
            Context activityContext = this.context;
            ActivityCompat.requestPermissions((Activity) activityContext, new String[]{"android.permission.CAMERA"}, 1);
            return true;
        }

        @Override
        public final Uri generateFileUri(File file) {
            if (this.context == null) {
                return null;
            }
            Context activityContext = this.context;
            String str = "com.example.webviewdemo.fileprovider";
            // getUriForFile throws IllegalArgumentException unless this authority matches a
            // FileProvider declared in the manifest that covers the file's directory.
            return FileProvider.getUriForFile(activityContext, str, file);
        }
    }
}
