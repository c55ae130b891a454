/*
 * Mirrors the static helpers of android.webkit.URLUtil, but sends each call to the V5 core when
 * V5Loader.useV5() is true. On that path a method fetches the url-util adapter from
 * WebResourceResponseConverter, names the target with prepareMethod and its exact parameter types,
 * then runs it with invokeBound and casts the result. Otherwise it calls the platform URLUtil
 * directly, so the backend depends on the loader state at call time. Boolean queries turn a null
 * reflective result into false, and two methods add their own argument or error checks.
 */
package com.vivo.v5.webkit;

import androidx.annotation.Keep;

import com.vivo.v5.common.reflect.Reflector;

@Keep
public final class URLUtil {

    /**
     * The three types passed to prepareMethod must match the core's signature exactly, and the
     * cast expects a String or null back.
     */
    public static String composeSearchUrl(String str, String str2, String str3) {
        // useV5() is read again on every call, so a later change in loader state switches backends
        // without any cached decision here.
        if (V5Loader.useV5()) {
            // The adapter is looked up on each call, and prepareMethod has to run before
            // invokeBound because it selects which core method the bound call invokes.
            Reflector.ChainReflector urlUtilAdapter = WebResourceResponseConverter.getUrlUtilAdapter();
            urlUtilAdapter.prepareMethod("composeSearchUrl", String.class, String.class, String.class);
            return (String) urlUtilAdapter.invokeBound(str, str2, str3);
        } else {
            return android.webkit.URLUtil.composeSearchUrl(str, str2, str3);
        }
    }

    /**
     * Unlike the other wrappers, decode checks the adapter's error after the call and rethrows it
     * as IllegalArgumentException, so a failed reflective decode surfaces as an exception, not a
     * null array.
     */
    public static byte[] decode(byte[] bArr) {
        if (V5Loader.useV5()) {
            Reflector.ChainReflector urlUtilAdapter = WebResourceResponseConverter.getUrlUtilAdapter();
            urlUtilAdapter.prepareMethod("decode", byte[].class);
            byte[] bArr2 = (byte[]) urlUtilAdapter.invokeBound(bArr);
            if (urlUtilAdapter.error == null) {
                return bArr2;
            }
            // The adapter's error goes to the exception constructor, and the array from the failed
            // call is thrown away.
            throw new IllegalArgumentException(urlUtilAdapter.error);
        }
        return android.webkit.URLUtil.decode(bArr);
    }

    /**
     * Passes the three strings in the platform order (url, content disposition, mime type) to
     * whichever backend is active.
     */
    public static String guessFileName(String str, String str2, String str3) {
        if (V5Loader.useV5()) {
            Reflector.ChainReflector urlUtilAdapter = WebResourceResponseConverter.getUrlUtilAdapter();
            urlUtilAdapter.prepareMethod("guessFileName", String.class, String.class, String.class);
            return (String) urlUtilAdapter.invokeBound(str, str2, str3);
        }
        return android.webkit.URLUtil.guessFileName(str, str2, str3);
    }

    /**
     * On the V5 path a null url is rejected up front with NullPointerException and never reaches
     * the reflective call, while the platform path hands null to android.webkit.URLUtil.guessUrl.
     */
    public static String guessUrl(String str) {
        if (V5Loader.useV5()) {
            Reflector.ChainReflector urlUtilAdapter = WebResourceResponseConverter.getUrlUtilAdapter();
            if (str != null) {
                urlUtilAdapter.prepareMethod("guessUrl", String.class);
                return (String) urlUtilAdapter.invokeBound(str);
            }
            throw new NullPointerException("inUrl is null!");
        }
        return android.webkit.URLUtil.guessUrl(str);
    }

    /**
     * Pattern shared by the boolean checks below: a null from invokeBound yields false instead of
     * failing when it is unboxed.
     */
    public static boolean isAboutUrl(String str) {
        if (V5Loader.useV5()) {
            Reflector.ChainReflector urlUtilAdapter = WebResourceResponseConverter.getUrlUtilAdapter();
            urlUtilAdapter.prepareMethod("isAboutUrl", String.class);
            Object obj = urlUtilAdapter.invokeBound(str);
            return obj == null ? false : ((Boolean) obj).booleanValue();
        }
        return android.webkit.URLUtil.isAboutUrl(str);
    }

    public static boolean isAssetUrl(String str) {
        if (V5Loader.useV5()) {
            Reflector.ChainReflector urlUtilAdapter = WebResourceResponseConverter.getUrlUtilAdapter();
            urlUtilAdapter.prepareMethod("isAssetUrl", String.class);
            Object obj = urlUtilAdapter.invokeBound(str);
            return obj == null ? false : ((Boolean) obj).booleanValue();
        }
        return android.webkit.URLUtil.isAssetUrl(str);
    }

    public static boolean isContentUrl(String str) {
        if (V5Loader.useV5()) {
            Reflector.ChainReflector urlUtilAdapter = WebResourceResponseConverter.getUrlUtilAdapter();
            urlUtilAdapter.prepareMethod("isContentUrl", String.class);
            Object obj = urlUtilAdapter.invokeBound(str);
            return obj == null ? false : ((Boolean) obj).booleanValue();
        }
        return android.webkit.URLUtil.isContentUrl(str);
    }

    public static boolean isCookielessProxyUrl(String str) {
        if (V5Loader.useV5()) {
            Reflector.ChainReflector urlUtilAdapter = WebResourceResponseConverter.getUrlUtilAdapter();
            urlUtilAdapter.prepareMethod("isCookielessProxyUrl", String.class);
            Object obj = urlUtilAdapter.invokeBound(str);
            return obj == null ? false : ((Boolean) obj).booleanValue();
        }
        return android.webkit.URLUtil.isCookielessProxyUrl(str);
    }

    public static boolean isDataUrl(String str) {
        if (V5Loader.useV5()) {
            Reflector.ChainReflector urlUtilAdapter = WebResourceResponseConverter.getUrlUtilAdapter();
            urlUtilAdapter.prepareMethod("isDataUrl", String.class);
            Object obj = urlUtilAdapter.invokeBound(str);
            return obj == null ? false : ((Boolean) obj).booleanValue();
        }
        return android.webkit.URLUtil.isDataUrl(str);
    }

    public static boolean isFileUrl(String str) {
        if (V5Loader.useV5()) {
            Reflector.ChainReflector urlUtilAdapter = WebResourceResponseConverter.getUrlUtilAdapter();
            urlUtilAdapter.prepareMethod("isFileUrl", String.class);
            Object obj = urlUtilAdapter.invokeBound(str);
            return obj == null ? false : ((Boolean) obj).booleanValue();
        }
        return android.webkit.URLUtil.isFileUrl(str);
    }

    public static boolean isHttpUrl(String str) {
        if (V5Loader.useV5()) {
            Reflector.ChainReflector urlUtilAdapter = WebResourceResponseConverter.getUrlUtilAdapter();
            urlUtilAdapter.prepareMethod("isHttpUrl", String.class);
            Object obj = urlUtilAdapter.invokeBound(str);
            return obj == null ? false : ((Boolean) obj).booleanValue();
        }
        return android.webkit.URLUtil.isHttpUrl(str);
    }

    public static boolean isHttpsUrl(String str) {
        if (V5Loader.useV5()) {
            Reflector.ChainReflector urlUtilAdapter = WebResourceResponseConverter.getUrlUtilAdapter();
            urlUtilAdapter.prepareMethod("isHttpsUrl", String.class);
            Object obj = urlUtilAdapter.invokeBound(str);
            return obj == null ? false : ((Boolean) obj).booleanValue();
        }
        return android.webkit.URLUtil.isHttpsUrl(str);
    }

    public static boolean isJavaScriptUrl(String str) {
        if (V5Loader.useV5()) {
            Reflector.ChainReflector urlUtilAdapter = WebResourceResponseConverter.getUrlUtilAdapter();
            urlUtilAdapter.prepareMethod("isJavaScriptUrl", String.class);
            Object obj = urlUtilAdapter.invokeBound(str);
            return obj == null ? false : ((Boolean) obj).booleanValue();
        }
        return android.webkit.URLUtil.isJavaScriptUrl(str);
    }

    /**
     * Follows the same null-to-false rule, so on the V5 path a missing result reads as not a
     * network URL.
     */
    public static boolean isNetworkUrl(String str) {
        if (V5Loader.useV5()) {
            Reflector.ChainReflector urlUtilAdapter = WebResourceResponseConverter.getUrlUtilAdapter();
            urlUtilAdapter.prepareMethod("isNetworkUrl", String.class);
            Object obj = urlUtilAdapter.invokeBound(str);
            return obj == null ? false : ((Boolean) obj).booleanValue();
        }
        return android.webkit.URLUtil.isNetworkUrl(str);
    }

    /**
     * Only the V5 path consults a backend here, and with the system core this returns false for
     * every input.
     */
    public static boolean isResourceUrl(String str) {
        if (V5Loader.useV5()) {
            Reflector.ChainReflector urlUtilAdapter = WebResourceResponseConverter.getUrlUtilAdapter();
            urlUtilAdapter.prepareMethod("isResourceUrl", String.class);
            Object obj = urlUtilAdapter.invokeBound(str);
            return obj == null ? false : ((Boolean) obj).booleanValue();
        }
        return false;
    }

    public static boolean isValidUrl(String str) {
        if (V5Loader.useV5()) {
            Reflector.ChainReflector urlUtilAdapter = WebResourceResponseConverter.getUrlUtilAdapter();
            urlUtilAdapter.prepareMethod("isValidUrl", String.class);
            Object obj = urlUtilAdapter.invokeBound(str);
            return obj == null ? false : ((Boolean) obj).booleanValue();
        }
        return android.webkit.URLUtil.isValidUrl(str);
    }

    /**
     * String results are cast without a null check, so a null from the core reaches the caller as
     * null.
     */
    public static String stripAnchor(String str) {
        if (V5Loader.useV5()) {
            Reflector.ChainReflector urlUtilAdapter = WebResourceResponseConverter.getUrlUtilAdapter();
            urlUtilAdapter.prepareMethod("stripAnchor", String.class);
            return (String) urlUtilAdapter.invokeBound(str);
        }
        return android.webkit.URLUtil.stripAnchor(str);
    }
}
