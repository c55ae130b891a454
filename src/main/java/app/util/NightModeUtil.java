/*
 * Night-mode helpers for WebViews and Views. A script from a raw resource is read once, cached in
 * a static string, and injected into a WebView before its open or close function is called. The
 * other members read the night_mode resource flag and reset a view's night mode through
 * reflection.
 */
package app.util;

import android.view.View;
import android.webkit.WebView;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class NightModeUtil {
    public static String mCssString;

    public static void applyNightModeCss(WebView webView, boolean z) {
        // Loaded only once; if reading throws partway through, the partial text is cached and
        // never read again.
        if (mCssString == null) {
            InputStream openRawResource = BaseApplication.appContext.getResources().openRawResource(R.raw.lib_night);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openRawResource));
            StringBuilder sb = new StringBuilder();
            try {
                try {
                    String readLine = bufferedReader.readLine();
                    while (readLine != null) {
                        // Each line is rejoined with a newline, since readLine strips line
                        // terminators.
                        sb.append(readLine + "\n");
                        readLine = bufferedReader.readLine();
                    }
                } catch (IOException e2) {
                    LogUtil2.logErrorWithThrowable("NightModeUtil", "error is ", e2);
                }
            } finally {
                try {
                    openRawResource.close();
                } catch (IOException e3) {
                    LogUtil2.logErrorWithThrowable("NightModeUtil", "error is ", e3);
                }
            }
            mCssString = sb.toString();
            LogUtil2.logDebug("NightModeUtil", "loadNightCss mCssString :" + mCssString);
        }
        LogUtil2.logDebug("NightModeUtil", "loadNightCss openNightMode:" + z);
        if (webView != null) {
            // The script is injected on every call, then the open or close function below is
            // evaluated; a null WebView only fills the cache.
            webView.loadUrl("javascript:" + mCssString);
            if (z) {
                webView.evaluateJavascript("javascript:openVivoNightMode()", null);
            } else {
                webView.evaluateJavascript("javascript:closeVivoNightMode()", null);
            }
        }
    }

    public static boolean isNightModeEnabled() {
        // Resolved from resources, so the value follows the active configuration qualifiers.
        return BaseApplication.appContext.getResources().getBoolean(R.bool.night_mode);
    }

    public static void resetNightMode(View view) {
        if (view == null) {
            return;
        }
        // Calls the public setNightMode(int) through reflection with 0, only when isVivoOs()
        // holds; a missing method is logged.
        if (sysinfo.DeviceUtils.isVivoOs()) {
            try {
                View.class.getMethod("setNightMode", int.class).invoke(view, 0);
            } catch (Exception e2) {
                LogUtil2.logErrorWithThrowable("NightModeUtil", "error is ", e2);
            }
        }
    }
}
