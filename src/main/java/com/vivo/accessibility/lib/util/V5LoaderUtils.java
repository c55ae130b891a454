/*
 * Start-up helpers for web content. hookWebView builds the platform WebView provider through
 * private android.webkit reflection and stores it in WebViewFactory's cached provider field, but
 * only when that field is still empty. loadV5 loads the V5 web engine and warms it up by creating
 * a WebView on about:blank and destroying it. useV5 reports the loader's decision.
 */
package com.vivo.accessibility.lib.util;

import android.content.Context;
import android.os.Build;

import com.vivo.v5.webkit.V5Loader;
import com.vivo.v5.webkit.WebView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class V5LoaderUtils {

    /**
     * Returns early when a provider is already cached, so an existing one is never replaced. Any
     * failure along the way is swallowed and leaves the field as it was.
     */
    public static void hookWebView() {
        int sdkInt = Build.VERSION.SDK_INT;
        Logit.d("FeedbackActivity", "sdkInt = " + sdkInt);
        try {
            Class<?> factoryClass = Class.forName("android.webkit.WebViewFactory");
            Field field = factoryClass.getDeclaredField("sProviderInstance");
            field.setAccessible(true);
            // The field is static, so get receives null as its target.
            Object sProviderInstance = field.get(null);
            if (sProviderInstance != null) {
                return;
            }
            Method getProviderClassMethod = factoryClass.getDeclaredMethod("getProviderClass");
            getProviderClassMethod.setAccessible(true);
            Class<?> providerClass = (Class<?>) getProviderClassMethod.invoke(factoryClass);
            Class<?> delegateClass = Class.forName("android.webkit.WebViewDelegate");
            Method staticFactory = providerClass.getMethod("create", delegateClass);
            staticFactory.setAccessible(true);
            Constructor<?> delegate = delegateClass.getDeclaredConstructor();
            delegate.setAccessible(true);
            Object delegateInstance = delegate.newInstance();
            Object provider = staticFactory.invoke(null, delegateInstance);
            // For a static field, Field.set ignores its first argument, so the string passed there
            // has no effect.
            field.set("sProviderInstance", provider);
        } catch (Throwable e) {
        }
    }

    public static void loadV5(Context context) {
        // Loading happens only while getErrorCode returns -1, and the warm-up only when it returns
        // 0 afterwards. Any other code skips both, and the final code is logged in every case.
        if (V5Loader.getErrorCode() == -1) {
            V5Loader.loadV5(context);
            if (V5Loader.getErrorCode() == 0) {
                WebView webView = new WebView(context);
                webView.loadUrl("about:blank");
                webView.destroy();
            }
        }
        Logit.d("V5LoaderUtils", "V5Loader.getErrorCode() = " + V5Loader.getErrorCode());
    }

    public static boolean useV5() {
        return com.vivo.v5.webkit.V5Loader.useV5();
    }
}
