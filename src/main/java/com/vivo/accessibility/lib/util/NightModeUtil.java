/*
 * Applies the system night mode to the app's UI. It reads the night_mode resource flag, injects a
 * night style script into WebViews and tells the page to switch its night mode on or off. It also
 * adjusts the status and navigation bar icon flags, and turns off the per-view night mode on
 * matching devices. The script is read from a raw resource once and kept in nightModeCss for all
 * later WebViews.
 */
package com.vivo.accessibility.lib.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebView;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 夜间模式Util
 */
public class NightModeUtil {
    /**
     * Cached script text; it stays null until the first applyNightCss call loads it.
     */
    public static String nightModeCss;

    /**
     * 是否为夜间模式
     */
    public static boolean isNightMode() {
        return BaseApplication.getAppContext().getResources().getBoolean(R.bool.night_mode);
    }

    /**
     * 加载夜间模式css
     *
     * @param webView
     * @param openNightMode
     */
    public static void applyNightCss(WebView webView, boolean openNightMode) {
        if (nightModeCss == null) {
            // Loaded only on the first call, even when webView is null. Each line is re-joined
            // with a newline so that the text keeps its line structure.
            InputStream is = BaseApplication.getAppContext().getResources().openRawResource(R.raw.lib_night);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
            StringBuilder stringBuilder = new StringBuilder();
            try {
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line + "\n");
                }
            } catch (IOException e) {
                Logit.e("NightModeUtil", "error is ", e);
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    Logit.e("NightModeUtil", "error is ", e);
                }
            }
            nightModeCss = stringBuilder.toString();
            Logit.d("NightModeUtil", "loadNightCss mCssString :" + nightModeCss);
        }

        Logit.d("NightModeUtil", "loadNightCss openNightMode:" + openNightMode);
        if (webView != null) {
            // The cached script is injected first. Then one of two page functions is called,
            // chosen by openNightMode.
            webView.loadUrl("javascript:" + nightModeCss);
            if (openNightMode) {
                webView.evaluateJavascript("javascript:openVivoNightMode()", null);
            } else {
                webView.evaluateJavascript("javascript:closeVivoNightMode()", null);
            }
        }
    }

    /**
     * 加载夜间模式css
     *
     * @param webView
     */
    public static void loadNightCss(final WebView webView) {
        loadNightCss(webView, false);
    }

    /**
     * 加载夜间模式css
     *
     * @param webView
     */
    public static void loadNightCss(final WebView webView, boolean ignoreNightMode) {
        // Returns before reading the night flag or touching the WebView, so nothing is injected.
        if (ignoreNightMode) {
            Logit.d("NightModeUtil", "ignoreNightMode:" + ignoreNightMode);
            return;
        }
        // Exceptions from reading the resources or loading the script are logged by message only
        // and otherwise ignored.
        try {
            boolean openNightMode = isNightMode();
            applyNightCss(webView, openNightMode);
        } catch (Exception e) {
            Logit.e("NightModeUtil", "loadNightCss e:" + e.getMessage());
        }
    }

    /**
     * 自适应状态栏图标
     *
     * @param activity
     */
    public static void adaptStatusBar(Activity activity) {
        if (BuildVersionUtils.isRorLater()) {
            int uiFlags = activity.getWindow().getDecorView().getSystemUiVisibility();
            //夜间模式下，状态栏图标的白色
            int currentNightMode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            Logit.i("NightModeUtil", "currentNightMode = " + currentNightMode + "config = "
                    + activity.getResources().getConfiguration());
            // In night mode only the light status bar flag is cleared, which gives light status
            // icons. Otherwise both the light status bar and light navigation bar flags are set,
            // which gives dark icons. All other existing flags are kept.
            uiFlags = currentNightMode == Configuration.UI_MODE_NIGHT_YES
                    ? uiFlags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : uiFlags
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;

            activity.getWindow().getDecorView().setSystemUiVisibility(uiFlags);
        }
    }

    /**
     * 禁止夜间模式
     *
     * @param view
     */
    public static void setForbidNightMode(View view) {
        if(view == null) {
            return;
        }
        // Calls View.setNightMode(int) with 0 by reflection, only when VivoUtil.isVivoPhone() and
        // BuildVersionUtils.isPorLater() both hold; failures are only logged.
        if (VivoUtil.isVivoPhone() && BuildVersionUtils.isPorLater()) {
            try {
                View.class.getMethod("setNightMode", int.class).invoke(view, 0);
            } catch (Exception e) {
                Logit.e("NightModeUtil", "error is ", e);
            }
        }
    }
}
