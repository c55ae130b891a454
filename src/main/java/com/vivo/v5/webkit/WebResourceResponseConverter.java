/*
 * Finds the adapter classes of a separately loaded Chromium core through one class loader and
 * hands them out as reflectors or as interface-typed objects. initialize must run first with the
 * core's class loader: it stores the loader, eagerly loads ten adapters, fails on the first one
 * missing, and then reports SDK version data to the core. The static reflector fields are shared
 * caches, and each getter loads its adapter on first use while the field is still null. Most
 * singleton getters call a static method on the core and use the result directly if it already
 * implements the wanted interface, or wrap it with ObjectCaster.createProxy otherwise.
 */
package com.vivo.v5.webkit;

import android.content.SharedPreferences;

import app.welmedor.WebResourceResponseAdapter;
import app.proxy.ObjectCaster;
import app.v5core.ConfigHolder;
import app.v5core.UrlBuilder;
import app.v5core.V5Sdk;

import com.vivo.v5.BuildInfo;
import com.vivo.v5.common.reflect.Reflector;
import com.vivo.v5.interfaces.IAdBlockManager;
import com.vivo.v5.interfaces.ICommonExtension;
import com.vivo.v5.interfaces.IGlobalSettings;
import com.vivo.v5.interfaces.IParamSetting;
import com.vivo.v5.interfaces.IReportSetting;
import com.vivo.v5.interfaces.IWebResourceResponse;
import com.vivo.v5.interfaces.IWebVideoService;
import com.vivo.v5.interfaces.extension.ICoreResources;

import java.io.InputStream;

import report.ReportBridge;

public final class WebResourceResponseConverter {
    /**
     * Core class loader, set only by the first initialize call; while it is null, loadAdapter
     * resolves nothing and returns a reflector built from a ClassNotFoundException.
     */
    public static ClassLoader chromiumClassLoader;
    /**
     * Cached reflectors for the core adapters, filled eagerly by initialize or lazily by the
     * getters; a null field means not yet loaded, while a failed load is still stored and shows up
     * through isInvalid(), so it is not retried.
     */
    public static Reflector.ChainReflector cookieManagerAdapter;
    public static Reflector.ChainReflector cookieSyncManagerAdapter;
    public static Reflector.ChainReflector geolocationPermissionsAdapter;
    public static Reflector.ChainReflector mimeTypeMapAdapter;
    public static Reflector.ChainReflector urlUtilAdapter;
    public static Reflector.ChainReflector webStorageAdapter;
    public static Reflector.ChainReflector webViewAdapter;
    public static Reflector.ChainReflector webViewFactoryV5ProviderAdapter;
    public static Reflector.ChainReflector webViewDatabaseAdapter;
    public static Reflector.ChainReflector webIconDatabaseAdapter;
    public static Reflector.ChainReflector webCoreResourceAdapter;
    public static Reflector.ChainReflector webResourceResponseAdapter;
    public static Reflector.ChainReflector globalSettingsAdapter;
    public static Reflector.ChainReflector commonExtensionAdapter;
    public static Reflector.ChainReflector reportSettingAdapter;
    public static Reflector.ChainReflector adBlockManagerAdapter;
    public static Reflector.ChainReflector paramSettingAdapter;
    public static Reflector.ChainReflector webVideoServiceAdapter;

    public WebResourceResponseConverter() {
    }

    /**
     * Returns copy() of the cached reflector, whereas the singleton getters below prepare and
     * invoke on the shared field itself.
     */
    public static Reflector.ChainReflector getWebViewAdapter() {
        if (webViewAdapter == null) {
            webViewAdapter = loadAdapter("WebViewAdapter");
        }

        return webViewAdapter.copy();
    }

    /** The core's WebView factory, for the WebView's static calls. */
    public static Reflector.ChainReflector getFactoryReflector() {
        if (webViewFactoryV5ProviderAdapter == null) {
            webViewFactoryV5ProviderAdapter = loadAdapter("extension.WebViewFactoryV5Provider");
        }
        return webViewFactoryV5ProviderAdapter.copy();
    }

    public static Reflector.ChainReflector getUrlUtilAdapter() {
        if (urlUtilAdapter == null) {
            urlUtilAdapter = loadAdapter("URLUtil");
        }

        return urlUtilAdapter.copy();
    }

    /**
     * Calls the core's static getInstance; a result that already implements IGlobalSettings is
     * returned as is, and any other result goes through ObjectCaster.createProxy.
     * getCommonExtension, getAdBlockManager, getParamSetting and getWebVideoService follow the
     * same steps.
     */
    public static IGlobalSettings getGlobalSettings() {
        if (globalSettingsAdapter == null) {
            globalSettingsAdapter = loadAdapter("GlobalSettingsAdapter");
        }
        Reflector.ChainReflector adapter = globalSettingsAdapter;
        adapter.prepareMethod("getInstance");
        Object o = adapter.invokeBound();
        return o != null && (o instanceof IGlobalSettings) ? (IGlobalSettings) o : (IGlobalSettings) ObjectCaster.createProxy(o, IGlobalSettings.class);
    }

    public static IReportSetting getReportSetting() {
        if (reportSettingAdapter == null) {
            reportSettingAdapter = loadAdapter("report.ReportSettingAdapter");
        }
        Reflector.ChainReflector adapter = reportSettingAdapter;
        adapter.prepareMethod("getInstance");
        // Unlike the other singleton getters, the result always goes through
        // ObjectCaster.createProxy, even when it already implements IReportSetting.
        return (IReportSetting) ObjectCaster.createProxy(adapter.invokeBound(), IReportSetting.class);
    }

    public static ICommonExtension getCommonExtension() {
        if (commonExtensionAdapter == null) {
            commonExtensionAdapter = loadAdapter("extension.CommonExtensionAdapter");
        }
        Reflector.ChainReflector adapter = commonExtensionAdapter;
        adapter.prepareMethod("getInstance");
        Object o = adapter.invokeBound();
        return o != null && (o instanceof ICommonExtension) ? (ICommonExtension) o : (ICommonExtension) ObjectCaster.createProxy(o, ICommonExtension.class);
    }


    public static IAdBlockManager getAdBlockManager() {
        if (adBlockManagerAdapter == null) {
            adBlockManagerAdapter = loadAdapter("adblock.AdBlockManagerAdapter");
        }
        Reflector.ChainReflector adapter = adBlockManagerAdapter;
        adapter.prepareMethod("getInstance");
        Object o = adapter.invokeBound();
        return o != null && (o instanceof IAdBlockManager) ? (IAdBlockManager) o : (IAdBlockManager) ObjectCaster.createProxy(o, IAdBlockManager.class);
    }

    public static IParamSetting getParamSetting() {
        if (paramSettingAdapter == null) {
            paramSettingAdapter = loadAdapter("extension.ParamSettingAdapter");
        }
        Reflector.ChainReflector adapter = paramSettingAdapter;
        adapter.prepareMethod("getInstance");
        Object o = adapter.invokeBound();
        return o != null && (o instanceof IParamSetting) ? (IParamSetting) o : (IParamSetting) ObjectCaster.createProxy(o, IParamSetting.class);
    }

    public static IWebVideoService getWebVideoService() {
        if (webVideoServiceAdapter == null) {
            webVideoServiceAdapter = loadAdapter("WebVideoServiceAdapter");
        }
        Reflector.ChainReflector adapter = webVideoServiceAdapter;
        adapter.prepareMethod("getInstance");
        Object o = adapter.invokeBound();
        return o != null && (o instanceof IWebVideoService) ? (IWebVideoService) o : (IWebVideoService) ObjectCaster.createProxy(o, IWebVideoService.class);
    }

    /**
     * Chooses the backend on each call through V5Loader.useV5(): the core's
     * WebResourceResponseAdapter through reflection, or the local app.welmedor
     * WebResourceResponseAdapter otherwise.
     */
    public static IWebResourceResponse createWebResourceResponse(String mimeType, String encoding, InputStream data) {
        if (V5Loader.useV5()) {
            if (webResourceResponseAdapter == null) {
                webResourceResponseAdapter = loadAdapter("WebResourceResponseAdapter");
            }
            Reflector.ChainReflector adapter = webResourceResponseAdapter.copy();
            Class[] paramTypes = {String.class, String.class, InputStream.class};
            Object o;
            // The error is cleared before the lookup so that it holds only a ReflectException from
            // this call; the constructor lookup is skipped when the reflector is invalid.
            adapter.error = null;
            if (!adapter.isInvalid()) {
                try {
                    adapter.lookupConstructor(paramTypes);
                } catch (Reflector.ReflectException e) {
                    // A failed lookup is stored in error instead of being thrown, and newInstance
                    // below still runs; the stack trace is printed only when DebugFlags.isDebug()
                    // is true.
                    adapter.error = e;
                    if (DebugFlags.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            // The arguments follow paramTypes in order: mimeType, encoding, then data.
            o = adapter.newInstance(mimeType, encoding, data);
            return (IWebResourceResponse) ObjectCaster.createProxy(o, IWebResourceResponse.class);
        } else {
            return new WebResourceResponseAdapter(mimeType, encoding, data);
        }
    }

    /**
     * Same steps as the other singleton getters, except that the core's static getCoreResources is
     * called instead of getInstance.
     */
    public static ICoreResources getCoreResources() {
        if (webCoreResourceAdapter == null) {
            webCoreResourceAdapter = loadAdapter("extension.WebCoreResourceAdapter");
        }
        Reflector.ChainReflector adapter = webCoreResourceAdapter;
        adapter.prepareMethod("getCoreResources");
        Object object = adapter.invokeBound();
        return object != null && (object instanceof ICoreResources) ? (ICoreResources) object : (ICoreResources) ObjectCaster.createProxy(object, ICoreResources.class);
    }

    /**
     * Maps a short adapter name onto the core package and loads that class, with static
     * initialization, through chromiumClassLoader; for example "adblock.AdBlockManagerAdapter"
     * becomes "com.vivo.chromium.adblock.AdBlockManagerAdapter".
     */
    public static Reflector.ChainReflector loadAdapter(String adapterName) {
        String chromiumAdapterName = "com.vivo.chromium.".concat(adapterName);
        Class clz = null;
        ClassNotFoundException ex = null;
        try {
            if (chromiumClassLoader == null || chromiumAdapterName == null) {
                throw new ClassNotFoundException(chromiumAdapterName + " classloader is null");
            }
            clz = Class.forName(chromiumAdapterName, true, chromiumClassLoader);
        } catch (ClassNotFoundException e) {
            // The ClassNotFoundException goes to forClass instead of being thrown, so callers
            // learn of the failure from the returned reflector, as initialize does with
            // isInvalid().
            ex = e;
        }
        return Reflector.ChainReflector.forClass(clz, ex);
    }

    /**
     * Synchronized so that two callers cannot both store a class loader: only the first call takes
     * effect, and later calls only log a warning.
     */
    public static synchronized void initialize(ClassLoader classLoader) {
        if (chromiumClassLoader != null) {
            sysinfo.DeviceUtils.logWarning("VivoChromiumDelegate", "repeate initalize!");
        } else {
            // Stored before any adapter is loaded because loadAdapter reads this field; if a later
            // step throws, the loader stays set and a later call only logs the warning.
            chromiumClassLoader = classLoader;

            try {
                // Loads the ten adapters in a fixed order and stops at the first one whose
                // reflector is invalid, throwing an Exception that names it; the fields after it
                // in the chain keep their earlier values.
                cookieManagerAdapter = loadAdapter("CookieManagerAdapter");
                if (cookieManagerAdapter.isInvalid()) {
                    throw new Exception("V5 CookieManagerAdapter Not Found");
                } else {
                    cookieSyncManagerAdapter = loadAdapter("CookieSyncManagerAdapter");
                    if (cookieSyncManagerAdapter.isInvalid()) {
                        throw new Exception("V5 CookieSyncManagerAdapter Not Found");
                    } else {
                        geolocationPermissionsAdapter = loadAdapter("GeolocationPermissionsAdapter");
                        if (geolocationPermissionsAdapter.isInvalid()) {
                            throw new Exception("V5 GeolocationPermissionsAdapter Not Found");
                        } else {
                            mimeTypeMapAdapter = loadAdapter("MimeTypeMapAdapter");
                            if (mimeTypeMapAdapter.isInvalid()) {
                                throw new Exception("V5 MimeTypeMapAdapter Not Found");
                            } else {
                                urlUtilAdapter = loadAdapter("URLUtil");
                                if (urlUtilAdapter.isInvalid()) {
                                    throw new Exception("V5 URLUtil Not Found");
                                } else {
                                    webStorageAdapter = loadAdapter("WebStorageAdapter");
                                    if (webStorageAdapter.isInvalid()) {
                                        throw new Exception("V5 WebStorageAdapter Not Found");
                                    } else {
                                        webViewFactoryV5ProviderAdapter = loadAdapter("extension.WebViewFactoryV5Provider");
                                        if (webViewFactoryV5ProviderAdapter.isInvalid()) {
                                            throw new Exception("V5 WebViewV5Factory Not Found");
                                        } else {
                                            webViewAdapter = loadAdapter("WebViewAdapter");
                                            if (webViewAdapter.isInvalid()) {
                                                throw new Exception("V5 WebViewAdapter Not Found");
                                            } else {
                                                webViewDatabaseAdapter = loadAdapter("WebViewDatabaseAdapter");
                                                if (webViewDatabaseAdapter.isInvalid()) {
                                                    throw new Exception("V5 WebViewDatabaseAdapter Not Found");
                                                } else {
                                                    webIconDatabaseAdapter = loadAdapter("WebIconDatabaseAdapter");
                                                    if (webIconDatabaseAdapter.isInvalid()) {
                                                        throw new Exception("V5 WebIconDatabaseAdapter Not Found");
                                                    } else {
                                                        // Runs only after every adapter was found; it
                                                        // reports the SDK version code and number together
                                                        // with the host app id to the core.
                                                        long sdkVerCode = BuildInfo.getSdkVerCode();
                                                        String sdkVerNumber = BuildInfo.getSdkVerNumber();
                                                        // The host app id defaults to -1 and is read from
                                                        // the "v5_host_app_id" preference only when
                                                        // V5Sdk.config and its prefs are non-null and
                                                        // UrlBuilder.sdkState is 0.
                                                        int i = -1;
                                                        ConfigHolder config = V5Sdk.config;
                                                        if (config != null && UrlBuilder.sdkState == 0) {
                                                            SharedPreferences prefs = config.prefs;
                                                            if (prefs != null) {
                                                                i = prefs.getInt("v5_host_app_id", -1);
                                                            }
                                                        }
                                                        // The report reflector is prepared for
                                                        // setSDKReportInfo(long, String, int) only when
                                                        // ReportBridge holds none yet, and is reused
                                                        // otherwise; the invoke below must pass its
                                                        // arguments in that order.
                                                        if (ReportBridge.sdkReportInfoSetter == null) {
                                                            Reflector.ChainReflector reportManager = loadAdapter("extension.ReportManagerAdapter");
                                                            reportManager.prepareMethod("setSDKReportInfo", long.class, String.class, int.class);
                                                            ReportBridge.sdkReportInfoSetter = reportManager;
                                                        }
                                                        ReportBridge.sdkReportInfoSetter.invokeBound(sdkVerCode, sdkVerNumber, i);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Every failure, including the Exception thrown for a missing adapter, leaves
                // through rethrowUnchecked, so it propagates unchanged without initialize
                // declaring a checked exception.
                throw rethrowUnchecked(e);
            }
        }

    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; with T
        // inferred as RuntimeException at the call site, callers need no throws clause, and the
        // method never returns normally.
        throw (T) thrown;
    }
}
