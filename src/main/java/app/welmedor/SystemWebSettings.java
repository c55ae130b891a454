/*
 * Adapts the IWebSettings interface onto an android.webkit.WebSettings instance held in the public
 * field systemSettings, which must be assigned from outside before any call has effect. Nearly
 * every getter and setter forwards to the WebSettings method of the same name after a null check.
 * With no settings assigned, setters do nothing and getters return a fixed fallback such as false,
 * 0, 1, an empty string or an enum default. Enum-typed settings are converted constant by constant
 * between the interface's nested enums and the platform's enums. The third-party-cookie and
 * double-tree options are reached through reflection, and a failure there is logged through
 * DeviceUtils.v instead of thrown.
 */
package app.welmedor;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;

import com.vivo.v5.interfaces.IWebSettings;
import com.vivo.v5.interfaces.extension.IWebSettingsExtension;

import java.lang.reflect.Method;

import util.DeviceUtils;

public final class SystemWebSettings implements IWebSettings {

    /**
     * Read fresh on every call rather than cached, so reassigning it redirects all later calls.
     * While it is null, every setter is a no-op and every getter returns its fallback.
     */
    public WebSettings systemSettings;
    /**
     * Returned unchanged by getExtension and not read anywhere else in this class; it stays null
     * unless assigned from outside.
     */
    public IWebSettingsExtension extension;

    // Looked up reflectively: not every system WebSettings exposes this API.
    @Override
    public boolean getAcceptThirdPartyCookies() {
        if (systemSettings != null) {
            try {
                // getMethod searches the runtime class's public methods, inherited ones included,
                // so a method defined only on the concrete WebSettings subclass is found too.
                Class WebViewClass = systemSettings.getClass();
                Method method = WebViewClass.getMethod("getAcceptThirdPartyCookies");
                method.setAccessible(true);
                // The cast unboxes the reflective result. A failure in lookup, access, invocation
                // or the cast is caught below, and the method then falls through to false.
                return (Boolean)method.invoke(systemSettings);
            }catch (Exception e){
                // Only logs; a caller cannot tell an unsupported API from a real false result.
                DeviceUtils.v("WebSettingsSystem", "Current system do not support this API!");
            }
        }
        // Reached both when systemSettings is null and when the reflective call failed.
        return false;
    }

    @Override
    public void setAcceptThirdPartyCookies(boolean b) {
        if (systemSettings != null) {
            try {
                Class WebViewClass = systemSettings.getClass();
                // Boolean.TYPE is the primitive boolean class, so this matches a method taking
                // boolean, not Boolean; invoke boxes b and reflection unboxes it again for the
                // call.
                Method method = WebViewClass.getMethod("setAcceptThirdPartyCookies", Boolean.TYPE);
                method.setAccessible(true);
                method.invoke(systemSettings, b);
            }catch (Exception e){
                // On an unsupported system the cookie setting stays as it was, and only this log
                // line records that the call had no effect.
                DeviceUtils.v("WebSettingsSystem", "Current system do not support this API!");
            }
        }
    }

    @Override
    public boolean getAllowContentAccess() {
        // Short-circuit && calls the platform getter only when settings are present; otherwise the
        // result is false, the fallback every forwarding boolean getter here uses.
        return systemSettings != null && systemSettings.getAllowContentAccess();
    }

    @Override
    public void setAllowContentAccess(boolean allow) {
        if (systemSettings != null) {
            systemSettings.setAllowContentAccess(allow);
        }
    }

    @Override
    public boolean getAllowFileAccess() {
        return systemSettings != null && systemSettings.getAllowFileAccess();
    }

    @Override
    public void setAllowFileAccess(boolean allow) {
        if (systemSettings != null) {
            systemSettings.setAllowFileAccess(allow);
        }
    }

    /**
     * synchronized locks this wrapper object, so the synchronized members run one at a time
     * against each other. Unsynchronized ones such as getAllowFileAccess take no lock and can
     * overlap with them.
     */
    @Override
    public synchronized boolean getAllowFileAccessFromFileURLs() {
        return systemSettings != null && systemSettings.getAllowFileAccessFromFileURLs();
    }

    @Override
    public synchronized void setAllowFileAccessFromFileURLs(boolean allow) {
        if (systemSettings != null) {
            systemSettings.setAllowFileAccessFromFileURLs(allow);
        }
    }

    @Override
    public synchronized boolean getAllowUniversalAccessFromFileURLs() {
        return systemSettings != null && systemSettings.getAllowUniversalAccessFromFileURLs();
    }

    @Override
    public synchronized void setAllowUniversalAccessFromFileURLs(boolean allow) {
        if (systemSettings != null) {
            systemSettings.setAllowUniversalAccessFromFileURLs(allow);
        }
    }

    @Override
    public synchronized boolean getBlockNetworkImage() {
        return systemSettings != null && systemSettings.getBlockNetworkImage();
    }

    @Override
    public synchronized void setBlockNetworkImage(boolean flag) {
        if (systemSettings != null) {
            systemSettings.setBlockNetworkImage(flag);
        }
    }

    @Override
    public synchronized boolean getBlockNetworkLoads() {
        return systemSettings != null && systemSettings.getBlockNetworkLoads();
    }

    @Override
    public synchronized void setBlockNetworkLoads(boolean flag) {
        if (systemSettings != null) {
            systemSettings.setBlockNetworkLoads(flag);
        }
    }


    @Override
    public boolean getBuiltInZoomControls() {
        return systemSettings != null && systemSettings.getBuiltInZoomControls();
    }

    @Override
    public void setBuiltInZoomControls(boolean enabled) {
        if (systemSettings != null) {
            systemSettings.setBuiltInZoomControls(enabled);
        }
    }

    /**
     * A getter despite its name: it reports the platform's smooth-transition flag, and
     * setEnableSmoothTransition below changes it.
     */
    @Override
    public boolean enableSmoothTransition() {
        return systemSettings != null && systemSettings.enableSmoothTransition();
    }

    @Override
    public void setEnableSmoothTransition(boolean enalbe) {
        if (systemSettings != null) {
            systemSettings.setEnableSmoothTransition(enalbe);
        }
    }

    @Override
    public int getCacheMode() {
        // Falls back to 0 with no settings; the value is a raw int and is not checked against the
        // platform's cache-mode constants.
        return systemSettings != null ? systemSettings.getCacheMode() : 0;
    }

    @Override
    public void setCacheMode(int mode) {
        // The mode is passed through unchanged, so it must already be a value the platform
        // accepts.
        if (systemSettings != null) {
            systemSettings.setCacheMode(mode);
        }
    }

    @Override
    public synchronized String getCursiveFontFamily() {
        // String getters fall back to an empty string, not null, when no settings are present, so
        // callers may use the result without a null check.
        return systemSettings != null ? systemSettings.getCursiveFontFamily() : "";
    }

    @Override
    public synchronized void setCursiveFontFamily(String font) {
        if (systemSettings != null) {
            systemSettings.setCursiveFontFamily(font);
        }
    }


    @Override
    public synchronized String getFantasyFontFamily() {
        return systemSettings != null ? systemSettings.getFantasyFontFamily() : "";
    }

    @Override
    public synchronized void setFantasyFontFamily(String font) {
        if (systemSettings != null) {
            systemSettings.setFantasyFontFamily(font);
        }
    }

    @Override
    public synchronized String getFixedFontFamily() {
        return systemSettings != null ? systemSettings.getFixedFontFamily() : "";
    }

    @Override
    public synchronized void setFixedFontFamily(String font) {
        if (systemSettings != null) {
            systemSettings.setFixedFontFamily(font);
        }
    }

    @Override
    public synchronized String getSansSerifFontFamily() {
        return systemSettings != null ? systemSettings.getSansSerifFontFamily() : "";
    }

    @Override
    public synchronized void setSansSerifFontFamily(String font) {
        if (systemSettings != null) {
            systemSettings.setSansSerifFontFamily(font);
        }
    }

    @Override
    public synchronized String getSerifFontFamily() {
        return systemSettings != null ? systemSettings.getSerifFontFamily() : "";
    }

    @Override
    public synchronized void setSerifFontFamily(String font) {
        if (systemSettings != null) {
            systemSettings.setSerifFontFamily(font);
        }
    }

    @Override
    public synchronized String getStandardFontFamily() {
        return systemSettings != null ? systemSettings.getStandardFontFamily() : "";
    }

    @Override
    public synchronized void setStandardFontFamily(String font) {
        if (systemSettings != null) {
            systemSettings.setStandardFontFamily(font);
        }
    }

    @Override
    public synchronized TextSize getTextSize() {
        // Starts from NORMAL, which is the result both with no settings and for any platform value
        // no case matches. For example, a platform LARGER becomes the interface's LARGER.
        TextSize systemSize = TextSize.NORMAL;
        if (systemSettings != null) {
            // The case labels are constants of WebSettings.TextSize, because a switch on an enum
            // names the switched type's constants unqualified.
            switch (systemSettings.getTextSize()) {
                case SMALLEST:
                    systemSize = TextSize.SMALLEST;
                    break;
                case SMALLER:
                    systemSize = TextSize.SMALLER;
                    break;
                case NORMAL:
                    systemSize = TextSize.NORMAL;
                    break;
                case LARGER:
                    systemSize = TextSize.LARGER;
                    break;
                case LARGEST:
                    systemSize = TextSize.LARGEST;
                    break;
            }
        }
        return systemSize;
    }

    @Override
    public synchronized void setTextSize(TextSize size) {
        // The settings null check comes first, so a null size with no settings returns quietly.
        // With settings present, a null size makes the switch throw NullPointerException before
        // anything is applied.
        if (systemSettings != null) {
            WebSettings.TextSize systemSize = WebSettings.TextSize.NORMAL;
            switch (size) {
                case SMALLEST:
                    systemSize = WebSettings.TextSize.SMALLEST;
                    break;
                case SMALLER:
                    systemSize = WebSettings.TextSize.SMALLER;
                    break;
                case NORMAL:
                    systemSize = WebSettings.TextSize.NORMAL;
                    break;
                case LARGER:
                    systemSize = WebSettings.TextSize.LARGER;
                    break;
                case LARGEST:
                    systemSize = WebSettings.TextSize.LARGEST;
                    break;
            }

            // Applied once, after the mapping, so the platform receives one of the five converted
            // constants or the NORMAL default.
            systemSettings.setTextSize(systemSize);
        }
    }

    @Override
    public synchronized int getTextZoom() {
        // Falls back to 1 rather than 0. The int getters here differ: the text zoom and font-size
        // getters use 1, while getCacheMode and getMixedContentMode use 0.
        return systemSettings != null ? systemSettings.getTextZoom() : 1;
    }

    @Override
    public synchronized void setTextZoom(int textZoom) {
        if (systemSettings != null) {
            systemSettings.setTextZoom(textZoom);
        }
    }

    @Override
    public synchronized boolean getDatabaseEnabled() {
        return systemSettings != null && systemSettings.getDatabaseEnabled();
    }

    @Override
    public synchronized void setDatabaseEnabled(boolean flag) {
        if (systemSettings != null) {
            systemSettings.setDatabaseEnabled(flag);
        }
    }

    @Override
    public synchronized String getDatabasePath() {
        // An empty path is returned when no settings are present, not null.
        return systemSettings != null ? systemSettings.getDatabasePath() : "";
    }

    @Override
    public synchronized void setDatabasePath(String databasePath) {
        if (systemSettings != null) {
            systemSettings.setDatabasePath(databasePath);
        }
    }

    @Override
    public synchronized int getDefaultFixedFontSize() {
        return systemSettings != null ? systemSettings.getDefaultFixedFontSize() : 1;
    }

    @Override
    public synchronized void setDefaultFixedFontSize(int size) {
        if (systemSettings != null) {
            systemSettings.setDefaultFixedFontSize(size);
        }
    }

    @Override
    public synchronized int getDefaultFontSize() {
        return systemSettings != null ? systemSettings.getDefaultFontSize() : 1;
    }

    @Override
    public synchronized void setDefaultFontSize(int size) {
        if (systemSettings != null) {
            systemSettings.setDefaultFontSize(size);
        }
    }

    @Override
    public synchronized void setDefaultTextEncodingName(String encoding) {
        if (systemSettings != null) {
            // The encoding name goes to the platform as given; this class does no validation of
            // it.
            systemSettings.setDefaultTextEncodingName(encoding);
        }
    }

    @Override
    public synchronized String getDefaultTextEncodingName() {
        return systemSettings != null ? systemSettings.getDefaultTextEncodingName() : "";
    }

    @Override
    public ZoomDensity getDefaultZoom() {
        // MEDIUM is the result with no settings and for any platform density other than FAR,
        // MEDIUM or CLOSE.
        ZoomDensity zoomDensity = ZoomDensity.MEDIUM;
        if (systemSettings != null) {
            switch (systemSettings.getDefaultZoom()) {
                case FAR:
                    zoomDensity = ZoomDensity.FAR;
                    break;
                case MEDIUM:
                    zoomDensity = ZoomDensity.MEDIUM;
                    break;
                case CLOSE:
                    zoomDensity = ZoomDensity.CLOSE;
                    break;
            }
        }

        return zoomDensity;
    }

    @Override
    public void setDefaultZoom(ZoomDensity zoom) {
        if (systemSettings != null) {
            WebSettings.ZoomDensity systemDensity = WebSettings.ZoomDensity.MEDIUM;
            // The same translation in the other direction. A null zoom throws at this switch only
            // when settings are present, because the method returns earlier otherwise.
            switch (zoom) {
                case FAR:
                    systemDensity = WebSettings.ZoomDensity.FAR;
                    break;
                case MEDIUM:
                    systemDensity = WebSettings.ZoomDensity.MEDIUM;
                    break;
                case CLOSE:
                    systemDensity = WebSettings.ZoomDensity.CLOSE;
                    break;
            }

            // Exactly one platform call per invocation, made after the density is chosen.
            systemSettings.setDefaultZoom(systemDensity);
        }
    }

    @Override
    public boolean getDisplayZoomControls() {
        return systemSettings != null && systemSettings.getDisplayZoomControls();
    }

    @Override
    public void setDisplayZoomControls(boolean enabled) {
        if (systemSettings != null) {
            systemSettings.setDisplayZoomControls(enabled);
        }
    }

    @Override
    public synchronized boolean getDomStorageEnabled() {
        return systemSettings != null && systemSettings.getDomStorageEnabled();
    }

    @Override
    public synchronized void setDomStorageEnabled(boolean flag) {
        if (systemSettings != null) {
            systemSettings.setDomStorageEnabled(flag);
        }
    }

    @Override
    public synchronized boolean getUseWideViewPort() {
        return systemSettings != null && systemSettings.getUseWideViewPort();
    }

    @Override
    public synchronized void setUseWideViewPort(boolean use) {
        if (systemSettings != null) {
            systemSettings.setUseWideViewPort(use);
        }
    }

    @Override
    public boolean getSavePassword() {
        return systemSettings != null && systemSettings.getSavePassword();
    }

    @Override
    public void setSavePassword(boolean save) {
        if (systemSettings != null) {
            systemSettings.setSavePassword(save);
        }
    }

    @Override
    public boolean getSaveFormData() {
        return systemSettings != null && systemSettings.getSaveFormData();
    }

    @Override
    public void setSaveFormData(boolean save) {
        if (systemSettings != null) {
            systemSettings.setSaveFormData(save);
        }
    }

    /**
     * Constant false. setNavDump below stores nothing, so setting this option never changes what
     * is read here.
     */
    @Override
    public boolean getNavDump()  {
        return false;
    }

    @Override
    public void setNavDump(boolean enabled) {

    }

    /**
     * The value is discarded: it is neither forwarded to the platform nor stored.
     */
    @Override
    public void setDoubleTapZoom(int doubleTapZoom) {

    }

    @Override
    public void setNeedInitialFocus(boolean flag) {
        // This class has no matching getter, so a value set here cannot be read back through it.
        if (systemSettings != null) {
            systemSettings.setNeedInitialFocus(flag);
        }
    }

    @Override
    public synchronized boolean getLoadsImagesAutomatically() {
        return systemSettings != null && systemSettings.getLoadsImagesAutomatically();
    }

    @Override
    public synchronized void setLoadsImagesAutomatically(boolean flag) {
        if (systemSettings != null) {
            systemSettings.setLoadsImagesAutomatically(flag);
        }
    }

    @Override
    public synchronized int getMinimumFontSize() {
        return systemSettings != null ? systemSettings.getMinimumFontSize() : 1;
    }

    @Override
    public synchronized void setMinimumFontSize(int size) {
        if (systemSettings != null) {
            systemSettings.setMinimumFontSize(size);
        }
    }

    @Override
    public synchronized int getMinimumLogicalFontSize() {
        return systemSettings != null ? systemSettings.getMinimumLogicalFontSize() : 1;
    }

    @Override
    public synchronized void setMinimumLogicalFontSize(int size) {
        if (systemSettings != null) {
            systemSettings.setMinimumLogicalFontSize(size);
        }
    }

    @Override
    public synchronized boolean getUseDoubleTree() {
        // Null settings skip the reflective lookup and return false.
        if (systemSettings != null) {
            try {
                // Unlike the cookie methods, this looks the method up on
                // android.webkit.WebSettings by name. getDeclaredMethod finds only methods
                // declared on that class itself, but of any visibility.
                Class WebViewClass = Class.forName("android.webkit.WebSettings");
                Method method = WebViewClass.getDeclaredMethod("getUseDoubleTree");
                // setAccessible(true) is what lets a non-public declared method be invoked.
                // Invoking it on systemSettings still dispatches to that object's own override, as
                // ordinary virtual dispatch does.
                method.setAccessible(true);
                return (Boolean)method.invoke(systemSettings);
            }catch (Exception e){
                DeviceUtils.v("WebSettingsSystem", "Current system do not support this API!");
            }
        }
        // Returned both for missing settings and after any lookup or invocation failure.
        return false;
    }

    @Override
    public synchronized void setUseDoubleTree(boolean use) {
        if (systemSettings != null) {
            try {
                Class WebViewClass = Class.forName("android.webkit.WebSettings");
                // The same lookup as getUseDoubleTree, matching a single primitive boolean
                // parameter.
                Method method = WebViewClass.getDeclaredMethod("setUseDoubleTree", Boolean.TYPE);
                method.setAccessible(true);
                method.invoke(systemSettings, use);
            }catch (Exception e){
                // The failure is logged and swallowed, so the caller sees no sign that the setting
                // was not applied.
                DeviceUtils.v("WebSettingsSystem", "Current system do not support this API!");
            }
        }
    }

    @Override
    public synchronized String getUserAgent() {
        // Always empty, whatever the settings hold. The real agent string is read through
        // getUserAgentString.
        return "";
    }

    /**
     * The int form of the user agent is accepted and dropped; only setUserAgentString reaches the
     * platform.
     */
    @Override
    public synchronized void setUserAgent(int ua) {

    }

    @Override
    public synchronized String getUserAgentString() {
        // Falls back to an empty string with no settings.
        return systemSettings != null ? systemSettings.getUserAgentString() : "";
    }

    @Override
    public synchronized void setUserAgentString(String ua) {
        if (systemSettings != null) {
            systemSettings.setUserAgentString(ua);
        }
    }

    @Override
    public synchronized boolean getJavaScriptEnabled() {
        return systemSettings != null && systemSettings.getJavaScriptEnabled();
    }

    @Override
    public synchronized void setJavaScriptEnabled(boolean flag) {
        if (systemSettings != null) {
            systemSettings.setJavaScriptEnabled(flag);
        }
    }

    @Override
    public synchronized boolean getPluginsEnabled() {
        // Plugin enablement is not forwarded: this returns a constant and the setter below has an
        // empty body. Plugin state, by contrast, is forwarded by getPluginState and
        // setPluginState.
        return false;
    }

    @Override
    public synchronized void setPluginsEnabled(boolean flag) {
    }

    @Override
    public synchronized String getPluginsPath() {
        // Constant empty path; the setter below ignores its argument.
        return "";
    }

    @Override
    public synchronized void setPluginsPath(String pluginsPath) {
    }

    @Override
    public synchronized void setAppCacheEnabled(boolean enabled) {
        // The app-cache and geolocation options in this stretch have setters only. Each forwards
        // directly, and nothing in this class reads them back.
        if (systemSettings != null) {
            systemSettings.setAppCacheEnabled(enabled);
        }
    }

    @Override
    public synchronized void setAppCachePath(String appCachePath) {
        if (systemSettings != null) {
            systemSettings.setAppCachePath(appCachePath);
        }
    }


    @Override
    public synchronized void setAppCacheMaxSize(long size) {
        if (systemSettings != null) {
            // The size is passed through as a long without range checks.
            systemSettings.setAppCacheMaxSize(size);
        }
    }

    @Override
    public synchronized void setGeolocationDatabasePath(String databasePath) {
        if (systemSettings != null) {
            systemSettings.setGeolocationDatabasePath(databasePath);
        }
    }

    @Override
    public synchronized void setGeolocationEnabled(boolean flag) {
        if (systemSettings != null) {
            systemSettings.setGeolocationEnabled(flag);
        }
    }

    @Override
    public synchronized boolean getJavaScriptCanOpenWindowsAutomatically() {
        // Forwarded like the other boolean getters, with false when no settings are present.
        return systemSettings != null && systemSettings.getJavaScriptCanOpenWindowsAutomatically();
    }

    @Override
    public synchronized void setJavaScriptCanOpenWindowsAutomatically(
            boolean flag) {
        if (systemSettings != null) {
            systemSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
        }
    }

    @Override
    public synchronized PluginState getPluginState() {
        // ON_DEMAND is the result with no settings and for any platform state no case matches.
        PluginState pluginState = PluginState.ON_DEMAND;
        if (systemSettings != null) {
            switch (systemSettings.getPluginState()) {
                case ON:
                    pluginState = PluginState.ON;
                    break;
                case ON_DEMAND:
                    pluginState = PluginState.ON_DEMAND;
                    break;
                case OFF:
                    pluginState = PluginState.OFF;
                    break;
            }
        }
        return pluginState;
    }

    @Override
    public synchronized void setPluginState(PluginState state) {
        if (systemSettings != null) {
            // Starts at ON_DEMAND and is replaced by the matching constant. A null state throws at
            // the switch only when settings exist.
            WebSettings.PluginState systemState = WebSettings.PluginState.ON_DEMAND;
            switch (state) {
                case ON:
                    systemState = WebSettings.PluginState.ON;
                    break;
                case ON_DEMAND:
                    systemState = WebSettings.PluginState.ON_DEMAND;
                    break;
                case OFF:
                    systemState = WebSettings.PluginState.OFF;
                    break;
            }
            systemSettings.setPluginState(systemState);
        }
    }

    @Override
    public synchronized LayoutAlgorithm getLayoutAlgorithm() {
        // NORMAL is the fallback. The four listed platform algorithms map by name to the
        // interface's constants, and any other value stays NORMAL.
        LayoutAlgorithm layoutAlgorithm = LayoutAlgorithm.NORMAL;
        if (systemSettings != null) {
            switch (systemSettings.getLayoutAlgorithm()) {
                case NORMAL:
                    layoutAlgorithm = LayoutAlgorithm.NORMAL;
                    break;
                case SINGLE_COLUMN:
                    layoutAlgorithm = LayoutAlgorithm.SINGLE_COLUMN;
                    break;
                case NARROW_COLUMNS:
                    layoutAlgorithm = LayoutAlgorithm.NARROW_COLUMNS;
                    break;
                case TEXT_AUTOSIZING:
                    layoutAlgorithm = LayoutAlgorithm.TEXT_AUTOSIZING;
                    break;
            }
        }

        return layoutAlgorithm;
    }

    @Override
    public synchronized void setRenderPriority(RenderPriority priority) {
        if (systemSettings != null) {
            // Render priority is set-only in this class. NORMAL is the starting value, replaced
            // when the priority is HIGH or LOW.
            WebSettings.RenderPriority systemPriority = WebSettings.RenderPriority.NORMAL;
            switch (priority) {
                case NORMAL:
                    systemPriority = WebSettings.RenderPriority.NORMAL;
                    break;
                case HIGH:
                    systemPriority = WebSettings.RenderPriority.HIGH;
                    break;
                case LOW:
                    systemPriority = WebSettings.RenderPriority.LOW;
                    break;
            }

            systemSettings.setRenderPriority(systemPriority);
        }
    }

    /**
     * The lint suppression only silences the build-time API-level check for this method; it adds
     * no run-time check.
     */
    @SuppressLint("NewApi")
    @Override
    public synchronized void setLayoutAlgorithm(LayoutAlgorithm l){
        if (systemSettings != null) {
            WebSettings.LayoutAlgorithm layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL;
            switch (l) {
                case NORMAL:
                    layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL;
                    break;
                case SINGLE_COLUMN:
                    layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN;
                    break;
                case NARROW_COLUMNS:
                    layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS;
                    break;
                case TEXT_AUTOSIZING:
                    layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING;
                    break;
            }
            // The mapped algorithm is applied once, after the switch, as in the other enum
            // setters.
            systemSettings.setLayoutAlgorithm(layoutAlgorithm);
        }
    }


    @Override
    public boolean supportZoom() {
        // Zoom support is forwarded; the built-in and displayed zoom controls are set separately
        // by their own methods above.
        return systemSettings != null && systemSettings.supportZoom();
    }

    @Override
    public void setSupportZoom(boolean support) {
        if (systemSettings != null) {
            systemSettings.setSupportZoom(support);
        }
    }

    @Override
    public void setLoadWithOverviewMode(boolean overview) {
        if (systemSettings != null) {
            systemSettings.setLoadWithOverviewMode(overview);
        }
    }


    @Override
    public synchronized boolean supportMultipleWindows() {
        // Synchronized like most setting accessors here, unlike supportZoom above.
        return systemSettings != null && systemSettings.supportMultipleWindows();
    }

    @Override
    public synchronized void setSupportMultipleWindows(boolean support) {
        if (systemSettings != null) {
            systemSettings.setSupportMultipleWindows(support);
        }
    }

    @Override
    public boolean getLoadWithOverviewMode() {
        // Reads back what setLoadWithOverviewMode forwarded, or false with no settings.
        return systemSettings != null && systemSettings.getLoadWithOverviewMode();
    }

    @Override
    @SuppressLint("NewApi")
    public boolean getMediaPlaybackRequiresUserGesture() {
        // Forwarded with the same null-to-false rule; the annotation only affects lint.
        return systemSettings != null && systemSettings.getMediaPlaybackRequiresUserGesture();
    }

    @Override
    @SuppressLint("NewApi")
    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        if (systemSettings != null) {
            systemSettings.setMediaPlaybackRequiresUserGesture(require);
        }
    }

    @Override
    public boolean getVideoOverlayForEmbeddedEncryptedVideoEnabled() {
        // Constant false, and the setter below has an empty body, so this option never reaches the
        // platform.
        return false;
    }

    @Override
    public void setVideoOverlayForEmbeddedEncryptedVideoEnabled(boolean enable) {

    }

    @Override
    public void setLightTouchEnabled(boolean enabled) {
        if (systemSettings != null) {
            // Forwarded directly, and getLightTouchEnabled below reads the platform value back.
            systemSettings.setLightTouchEnabled(enabled);
        }
    }

    @Override
    public boolean getLightTouchEnabled() {
        return systemSettings != null && systemSettings.getLightTouchEnabled();
    }

    @Override
    public boolean getUseWebViewBackgroundForOverscrollBackground() {
        // Constant false; the setter below drops its flag, so this option is not forwarded.
        return false;
    }

    @Override
    public void setUseWebViewBackgroundForOverscrollBackground(boolean flag) {

    }

    @Override
    @SuppressLint("NewApi")
    public void setMixedContentMode(int mode) {
        if (systemSettings != null) {
            // The mode goes to the platform as a raw int, without mapping or checks.
            systemSettings.setMixedContentMode(mode);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public int getMixedContentMode() {
        // Falls back to 0 with no settings, the same fallback as getCacheMode.
        return systemSettings != null ? systemSettings.getMixedContentMode() : 0;
    }

    @Override
    public IWebSettingsExtension getExtension() {
        // Returns whatever was assigned to extension, possibly null; it has no link to
        // systemSettings.
        return extension;
    }
}
