/*
 * Shows the bundled privacy policy HTML in a WebView inside a ScrollView, placed in the base
 * activity's container. onCreate builds and configures the views and loads a local asset page,
 * with a second page for the vivo flavor. Resume, pause and destroy drive the WebView's own
 * lifecycle. Links in the page go out through ACTION_VIEW intents. On the vivo flavor, night-mode
 * CSS is reapplied after each page load, history update and configuration change. Scrolling
 * reports a shadow state to the base activity.
 */
package com.vivo.accessibility.hear.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.util.FlavorUtil;
import com.vivo.accessibility.lib.activity.BaseVigourCompactActivity;
import com.vivo.accessibility.lib.util.FontSizeLimitUtils;
import com.vivo.accessibility.lib.util.NightModeUtil;
import com.vivo.accessibility.lib.util.RomVersionUtil;
import com.vivo.accessibility.lib.util.ScrollAniUtil;
import com.torviria.widget.toolbar.VToolbar;

import java.io.File;

/**
 * 隐私政策
 */
public class PrivacyActivity extends BaseVigourCompactActivity implements View.OnScrollChangeListener {
    public ScrollView scrollView = null;
    public WebView webView = null;
    /**
     * The default page for other flavors. onCreate swaps it for the vivo page before loading.
     */
    public String pageUrl = "file:///android_asset/privacy_policy_zh_cn.html";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyCompactWindowStyle();

        // Clears the WebView data lock file before any WebView is created here; onDestroy clears
        // it again.
        deleteWebViewLock();

        // Rom13 shows no toolbar title text.
        if (RomVersionUtil.isRom13()) {
            setToolbarTitle("");
        } else {
            setToolbarTitle(getString(R.string.hear_privacy_title));
        }

        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollView = new ScrollView(this);
        scrollView.setPadding(0, 0, 0, 0);
        scrollView.setLayoutParams(frameLayoutParams);
        // fragmentContainer comes from the base activity. The ScrollView fills it and reports
        // scrolling to onScrollChange.
        fragmentContainer.addView(scrollView);
        scrollView.setOnScrollChangeListener(this);

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        // Built with the application context, not the activity.
        webView = new WebView(getApplicationContext());
        if (FlavorUtil.isFlavorVivo()) {
            webView.setBackgroundColor(getColor(R.color.common_web_bg_color));
        } else {
            webView.setBackgroundColor(getColor(R.color.white));
        }
        scrollView.addView(webView, layoutParams);
        if (RomVersionUtil.isRom12()) {
            // On Rom12, tapping the toolbar title scrolls the page back to the top.
            View.OnClickListener clickListener = v -> ScrollAniUtil.scrollTopBack(scrollView);
            VToolbar titleView = toolbar;

            if (titleView != null) {
                View centerTextView = titleView.getTitleTextView();
                if (centerTextView != null) {
                    centerTextView.setOnClickListener(clickListener);
                }
            }
        }
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setMapTrackballToArrowKeys(false);
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setUseWideViewPort(false);
        webView.setInitialScale(100);

        PackageManager pm = getPackageManager();
        boolean distinct = pm.hasSystemFeature(PackageManager.FEATURE_FAKETOUCH_MULTITOUCH_DISTINCT);
        boolean shouldSupportMulitouch = pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
        // Zoom buttons appear only when the device reports neither multitouch feature, such as on
        // a single-touch screen.
        webView.getSettings().setDisplayZoomControls(!(shouldSupportMulitouch || distinct));
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccess(false);

        // getDimension returns a float pixel size, which is truncated here to an int.
        int defaultFontSize = (int) getResources().getDimension(R.dimen.hear_privacy_policy_text_size);
        webView.getSettings().setDefaultFontSize(defaultFontSize);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyHtmlWebViewClient());
        // onResume replaces this 100 with the system font scale.
        webView.getSettings().setTextZoom(100);
        if (FlavorUtil.isFlavorVivo()) {
            pageUrl = "file:///android_asset/privacy_policy_zh_cn_with_call_hear.html";
        }
        webView.loadUrl(pageUrl);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (FlavorUtil.isFlavorVivo()) {
            NightModeUtil.loadNightCss(webView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (FlavorUtil.isFlavorVivo()) {
            NightModeUtil.adaptStatusBar(this);
        }

        if (webView != null) {
            // The font scale becomes a percentage and is truncated. For example, 1.15 gives 115,
            // and 1.1 gives 110 because 1.1 * 100 is just over 110.
            webView.getSettings().setTextZoom((int) (FontSizeLimitUtils.getCurSysScale(this) * 100));
            webView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Child views are removed before destroy. The ScrollView is emptied afterwards, and
            // the lock file is deleted last.
            webView.removeAllViews();
            webView.destroy();
        }

        if (scrollView != null) {
            scrollView.removeAllViews();
        }
        deleteWebViewLock();
    }

    /**
     * Removes app_webview/webview_data.lock under the app's data directory, which is the parent of
     * its files directory. A failed delete is ignored.
     */
    public final void deleteWebViewLock() {
        File file = new File(getApplicationContext().getFilesDir().getParent(),
                "app_webview/webview_data.lock");
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Any scroll beyond 10 px reports the shadow on; coming back to 10 or less reports it off.
        boolean hasShadow = scrollY > 10;
        notifyStateChanged(hasShadow);
    }

    /**
     * Does nothing outside the vivo flavor. The client calls it after history updates and page
     * loads.
     */
    public static void refreshNightCss(PrivacyActivity activity) {
        if (FlavorUtil.isFlavorVivo()) {
            NightModeUtil.loadNightCss(activity.webView);
        }
    }

    public class MyHtmlWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Every link opens in an outside app and never inside this WebView; if no app can
            // handle the Uri, the link is ignored.
            if (request != null) {
                Uri uri = request.getUrl();
                if (uri != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app handles this Uri.
                    }
                }
            }
            return true;
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // Reapplied here and in onPageFinished so the night styling covers both fresh loads
            // and history navigation.
            PrivacyActivity.refreshNightCss(PrivacyActivity.this);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            PrivacyActivity.refreshNightCss(PrivacyActivity.this);
        }

        /**
         * Android webview崩溃
         * @param view       WebView
         * @param detail     RenderProcessGoneDetail
         * @return 返回false App侧会崩溃
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // The WebView can no longer be used once its renderer is gone, so the screen closes.
            PrivacyActivity.this.finish();
            return true;
        }
    }
}
