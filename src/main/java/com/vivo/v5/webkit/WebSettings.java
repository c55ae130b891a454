/*
 * Wraps an IWebSettings delegate in a settings object that has its own constants and enums, and
 * forwards each setting getter and setter to that delegate when one was supplied. Each forwarding
 * method first checks the delegate for null. Without one, getters fall back to fixed defaults
 * (false, 0 or 1, an empty string, null for getUserAgent, or a fixed enum constant) and setters do
 * nothing, so a wrapper built with null stays usable. Enum-typed settings are translated constant
 * by constant, by name, between the nested enums and the matching IWebSettings enums in both
 * directions. The extension is resolved once in the constructor and handed out unchanged by
 * getExtension. Many methods are synchronized on this wrapper, so those calls run one at a time
 * against each other but not against the unsynchronized ones.
 */
package com.vivo.v5.webkit;

import androidx.annotation.Keep;

import com.vivo.v5.interfaces.IWebSettings;
import com.vivo.v5.interfaces.extension.IWebSettingsExtension;

import app.proxy.ObjectCaster;

@Keep
public class WebSettings {
    /**
     * Mixed-content modes are plain ints 0, 1 and 2. setMixedContentMode hands any int to the
     * delegate without checking it against these three.
     */
    @Keep
    public static final int MIXED_CONTENT_ALWAYS_ALLOW = 0;
    @Keep
    public static final int MIXED_CONTENT_NEVER_ALLOW = 1;
    @Keep
    public static final int MIXED_CONTENT_COMPATIBILITY_MODE = 2;
    /**
     * Cache-mode ints for setCacheMode and getCacheMode. They do not start at zero: LOAD_DEFAULT
     * is -1, while LOAD_NORMAL through LOAD_CACHE_ONLY run from 0 to 3. So the fallback of 0 for a
     * missing delegate reads as LOAD_NORMAL rather than LOAD_DEFAULT.
     */
    @Keep
    public static final int LOAD_CACHE_ELSE_NETWORK = 1;
    @Keep
    public static final int LOAD_CACHE_ONLY = 3;
    @Keep
    public static final int LOAD_DEFAULT = -1;
    @Keep
    public static final int LOAD_NO_CACHE = 2;
    @Keep
    public static final int LOAD_NORMAL = 0;

    /**
     * Delegate that every forwarding method tests for null before calling it. It is assigned only
     * in the constructor, and the value passed in may be null.
     */
    private IWebSettings mVivoWebSettings;
    /**
     * The null initializer never survives construction, because both constructor branches
     * overwrite it.
     */
    private IWebSettingsExtension mExtension = null;

    /**
     * Stores the delegate, then fetches its extension once. getExtension later returns the stored
     * result rather than asking the delegate again.
     */
    public WebSettings(IWebSettings vivoWebSettings) {
        mVivoWebSettings = vivoWebSettings;

        // Stays null when there is no delegate, so a null delegate falls through to the proxy
        // branch below.
        IWebSettingsExtension extension = null;
        if (mVivoWebSettings != null) {
            extension = mVivoWebSettings.getExtension();
        }

        // A non-null extension from the delegate is kept as is, and the proxy step is skipped.
        if (extension != null) {
            mExtension = extension;
            return;
        }
        // Reached only when extension is null, so createProxy receives null together with the
        // interface class, and its result is cast to IWebSettingsExtension. A delegate whose
        // getExtension returns null therefore takes the same path as a missing delegate.
        mExtension = (IWebSettingsExtension) ObjectCaster.createProxy(extension, IWebSettingsExtension.class);
    }

    /**
     * Boolean getters like this one use && so the delegate is called only when present; a missing
     * delegate yields false.
     */
    public boolean enableSmoothTransition() {
        return mVivoWebSettings != null && mVivoWebSettings.enableSmoothTransition();
    }

    public boolean getAcceptThirdPartyCookies() {
        return mVivoWebSettings != null && mVivoWebSettings.getAcceptThirdPartyCookies();
    }

    /**
     * As with each boolean getter here, a false result cannot distinguish a missing delegate from
     * a delegate that reports false.
     */
    public boolean getAllowContentAccess() {
        return mVivoWebSettings != null && mVivoWebSettings.getAllowContentAccess();
    }

    public boolean getAllowFileAccess() {
        return mVivoWebSettings != null && mVivoWebSettings.getAllowFileAccess();
    }

    /**
     * Synchronized on this wrapper, so this read waits for any other synchronized getter or setter
     * on the same instance. It does not wait for unsynchronized ones such as getAllowFileAccess.
     */
    public synchronized boolean getAllowFileAccessFromFileURLs() {
        return mVivoWebSettings != null && mVivoWebSettings.getAllowFileAccessFromFileURLs();
    }

    public synchronized boolean getAllowUniversalAccessFromFileURLs() {
        return mVivoWebSettings != null && mVivoWebSettings.getAllowUniversalAccessFromFileURLs();
    }

    public synchronized boolean getBlockNetworkImage() {
        return mVivoWebSettings != null && mVivoWebSettings.getBlockNetworkImage();
    }

    public synchronized boolean getBlockNetworkLoads() {
        return mVivoWebSettings != null && mVivoWebSettings.getBlockNetworkLoads();
    }

    public boolean getBuiltInZoomControls() {
        return mVivoWebSettings != null && mVivoWebSettings.getBuiltInZoomControls();
    }

    /**
     * Falls back to 0 with no delegate, which equals LOAD_NORMAL. Otherwise the delegate's int is
     * returned unchanged.
     */
    public int getCacheMode() {
        return mVivoWebSettings != null ? mVivoWebSettings.getCacheMode() : 0;
    }

    /**
     * String getters fall back to an empty string, not null, when there is no delegate. With a
     * delegate, whatever it returns is passed through.
     */
    public synchronized String getCursiveFontFamily() {
        return mVivoWebSettings != null ? mVivoWebSettings.getCursiveFontFamily() : "";
    }

    public synchronized boolean getDatabaseEnabled() {
        return mVivoWebSettings != null && mVivoWebSettings.getDatabaseEnabled();
    }

    public synchronized String getDatabasePath() {
        return mVivoWebSettings != null ? mVivoWebSettings.getDatabasePath() : "";
    }

    /**
     * Font size getters fall back to 1, not 0, when the delegate is missing.
     */
    public synchronized int getDefaultFixedFontSize() {
        return mVivoWebSettings != null ? mVivoWebSettings.getDefaultFixedFontSize() : 1;
    }

    public synchronized int getDefaultFontSize() {
        return mVivoWebSettings != null ? mVivoWebSettings.getDefaultFontSize() : 1;
    }

    public synchronized String getDefaultTextEncodingName() {
        return mVivoWebSettings != null ? mVivoWebSettings.getDefaultTextEncodingName() : "";
    }

    /**
     * Translates the delegate's IWebSettings.ZoomDensity into this class's ZoomDensity by constant
     * name; for example, IWebSettings FAR becomes ZoomDensity.FAR. MEDIUM is returned when there
     * is no delegate.
     */
    public ZoomDensity getDefaultZoom() {
        ZoomDensity zoom;
        if (mVivoWebSettings != null) {
            // A null result from the delegate would make this switch throw NullPointerException,
            // because a Java switch on an enum dereferences the value.
            switch (mVivoWebSettings.getDefaultZoom()) {
                case FAR:
                    zoom = ZoomDensity.FAR;
                    break;
                case MEDIUM:
                    zoom = ZoomDensity.MEDIUM;
                    break;
                case CLOSE:
                    zoom = ZoomDensity.CLOSE;
                    break;
                // Covers any delegate constant not named above and maps it to MEDIUM as well.
                default:
                    zoom = ZoomDensity.MEDIUM;
                    break;
            }
        } else {
            zoom = ZoomDensity.MEDIUM;
        }
        return zoom;
    }

    public boolean getDisplayZoomControls() {
        return mVivoWebSettings != null && mVivoWebSettings.getDisplayZoomControls();
    }

    public synchronized boolean getDomStorageEnabled() {
        return mVivoWebSettings != null && mVivoWebSettings.getDomStorageEnabled();
    }

    /**
     * Returns the object chosen in the constructor without re-querying the delegate, so each call
     * gives the same reference.
     */
    public IWebSettingsExtension getExtension() {
        return mExtension;
    }

    public synchronized String getFantasyFontFamily() {
        return mVivoWebSettings != null ? mVivoWebSettings.getFantasyFontFamily() : "";
    }

    public synchronized String getFixedFontFamily() {
        return mVivoWebSettings != null ? mVivoWebSettings.getFixedFontFamily() : "";
    }

    public synchronized boolean getJavaScriptCanOpenWindowsAutomatically() {
        return mVivoWebSettings != null && mVivoWebSettings.getJavaScriptCanOpenWindowsAutomatically();
    }

    public synchronized boolean getJavaScriptEnabled() {
        return mVivoWebSettings != null && mVivoWebSettings.getJavaScriptEnabled();
    }

    /**
     * Maps the delegate's layout algorithm by name onto the four local constants. NORMAL is used
     * both for a missing delegate and for any unlisted constant.
     */
    public synchronized LayoutAlgorithm getLayoutAlgorithm() {
        LayoutAlgorithm layoutAlgorithm;
        if (mVivoWebSettings != null) {
            switch (mVivoWebSettings.getLayoutAlgorithm()) {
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
                default:
                    layoutAlgorithm = LayoutAlgorithm.NORMAL;
                    break;
            }
        } else {
            layoutAlgorithm = LayoutAlgorithm.NORMAL;
        }
        return layoutAlgorithm;
    }

    public boolean getLightTouchEnabled() {
        return mVivoWebSettings != null && mVivoWebSettings.getLightTouchEnabled();
    }

    public boolean getLoadWithOverviewMode() {
        return mVivoWebSettings != null && mVivoWebSettings.getLoadWithOverviewMode();
    }

    public synchronized boolean getLoadsImagesAutomatically() {
        return mVivoWebSettings != null && mVivoWebSettings.getLoadsImagesAutomatically();
    }

    public boolean getMediaPlaybackRequiresUserGesture() {
        return mVivoWebSettings != null && mVivoWebSettings.getMediaPlaybackRequiresUserGesture();
    }

    /**
     * The minimum sizes share the fallback of 1 with the default font sizes.
     */
    public synchronized int getMinimumFontSize() {
        return mVivoWebSettings != null ? mVivoWebSettings.getMinimumFontSize() : 1;
    }

    public synchronized int getMinimumLogicalFontSize() {
        return mVivoWebSettings != null ? mVivoWebSettings.getMinimumLogicalFontSize() : 1;
    }

    /**
     * Returns 0, which is MIXED_CONTENT_ALWAYS_ALLOW, when there is no delegate; otherwise returns
     * the delegate's int unchanged.
     */
    public int getMixedContentMode() {
        return mVivoWebSettings != null ? mVivoWebSettings.getMixedContentMode() : 0;
    }

    public boolean getNavDump() {
        return mVivoWebSettings != null && mVivoWebSettings.getNavDump();
    }

    /**
     * Unlike the other enum getters, the fallback here is ON_DEMAND. It is used both when the
     * delegate is missing and for any unlisted constant.
     */
    public synchronized PluginState getPluginState() {
        PluginState thisPluginState;
        if (mVivoWebSettings != null) {
            switch (mVivoWebSettings.getPluginState()) {
                case ON:
                    thisPluginState = PluginState.ON;
                    break;
                case ON_DEMAND:
                    thisPluginState = PluginState.ON_DEMAND;
                    break;
                case OFF:
                    thisPluginState = PluginState.OFF;
                    break;
                default:
                    thisPluginState = PluginState.ON_DEMAND;
                    break;
            }
        } else {
            thisPluginState = PluginState.ON_DEMAND;
        }
        return thisPluginState;
    }

    public synchronized boolean getPluginsEnabled() {
        return mVivoWebSettings != null && mVivoWebSettings.getPluginsEnabled();
    }

    public synchronized String getPluginsPath() {
        return mVivoWebSettings != null ? mVivoWebSettings.getPluginsPath() : "";
    }

    public synchronized String getSansSerifFontFamily() {
        return mVivoWebSettings != null ? mVivoWebSettings.getSansSerifFontFamily() : "";
    }

    public boolean getSaveFormData() {
        return mVivoWebSettings != null && mVivoWebSettings.getSaveFormData();
    }

    public boolean getSavePassword() {
        return mVivoWebSettings != null && mVivoWebSettings.getSavePassword();
    }

    public synchronized String getSerifFontFamily() {
        return mVivoWebSettings != null ? mVivoWebSettings.getSerifFontFamily() : "";
    }

    public synchronized String getStandardFontFamily() {
        return mVivoWebSettings != null ? mVivoWebSettings.getStandardFontFamily() : "";
    }

    /**
     * Five-way name mapping from the delegate's text size, with NORMAL as the fallback for a
     * missing delegate or an unlisted constant. The int each TextSize carries plays no part in the
     * mapping.
     */
    public synchronized TextSize getTextSize() {
        TextSize size;
        if (mVivoWebSettings != null) {
            switch (mVivoWebSettings.getTextSize()) {
                case SMALLEST:
                    size = TextSize.SMALLEST;
                    break;
                case SMALLER:
                    size = TextSize.SMALLER;
                    break;
                case NORMAL:
                    size = TextSize.NORMAL;
                    break;
                case LARGER:
                    size = TextSize.LARGER;
                    break;
                case LARGEST:
                    size = TextSize.LARGEST;
                    break;
                default:
                    size = TextSize.NORMAL;
                    break;
            }
        } else {
            size = TextSize.NORMAL;
        }
        return size;
    }

    /**
     * Returns 1 without a delegate, the same fallback the font-size getters use.
     */
    public synchronized int getTextZoom() {
        return mVivoWebSettings != null ? mVivoWebSettings.getTextZoom() : 1;
    }

    public synchronized boolean getUseDoubleTree() {
        return mVivoWebSettings != null && mVivoWebSettings.getUseDoubleTree();
    }

    public boolean getUseWebViewBackgroundForOverscrollBackground() {
        return mVivoWebSettings != null && mVivoWebSettings.getUseWebViewBackgroundForOverscrollBackground();
    }

    public synchronized boolean getUseWideViewPort() {
        return mVivoWebSettings != null && mVivoWebSettings.getUseWideViewPort();
    }

    /**
     * The one string getter whose fallback is null rather than an empty string; getUserAgentString
     * below returns an empty string in the same situation.
     */
    public synchronized String getUserAgent() {
        return mVivoWebSettings == null ? null : mVivoWebSettings.getUserAgent();
    }

    public synchronized String getUserAgentString() {
        return mVivoWebSettings != null ? mVivoWebSettings.getUserAgentString() : "";
    }

    public boolean getVideoOverlayForEmbeddedEncryptedVideoEnabled() {
        return mVivoWebSettings != null && mVivoWebSettings.getVideoOverlayForEmbeddedEncryptedVideoEnabled();
    }

    /**
     * Setters forward the argument unchanged and do nothing when there is no delegate. A value set
     * on a wrapper without one is lost, and the matching getter returns its fallback.
     */
    public void setAcceptThirdPartyCookies(boolean flag) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setAcceptThirdPartyCookies(flag);
        }
    }

    public void setAllowContentAccess(boolean flag) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setAllowContentAccess(flag);
        }
    }

    public void setAllowFileAccess(boolean flag) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setAllowFileAccess(flag);
        }
    }

    public synchronized void setAllowFileAccessFromFileURLs(boolean flag) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setAllowFileAccessFromFileURLs(flag);
        }
    }

    public synchronized void setAllowUniversalAccessFromFileURLs(boolean flag) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setAllowUniversalAccessFromFileURLs(flag);
        }
    }

    /**
     * The app-cache settings have setters only; nothing in this class reads them back.
     */
    public synchronized void setAppCacheEnabled(boolean flag) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setAppCacheEnabled(flag);
        }
    }

    /**
     * The size is passed through as given, with no range check here.
     */
    public synchronized void setAppCacheMaxSize(long appCacheMaxSize) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setAppCacheMaxSize(appCacheMaxSize);
        }
    }

    public synchronized void setAppCachePath(String appCachePath) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setAppCachePath(appCachePath);
        }
    }

    public synchronized void setBlockNetworkImage(boolean flag) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setBlockNetworkImage(flag);
        }
    }

    public synchronized void setBlockNetworkLoads(boolean flag) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setBlockNetworkLoads(flag);
        }
    }

    public void setBuiltInZoomControls(boolean enabled) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setBuiltInZoomControls(enabled);
        }
    }

    /**
     * Accepts any int; nothing here limits it to the LOAD_ constants, so for example 7 is
     * forwarded as is.
     */
    public void setCacheMode(int cacheMode) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setCacheMode(cacheMode);
        }
    }

    public synchronized void setCursiveFontFamily(String font) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setCursiveFontFamily(font);
        }
    }

    public synchronized void setDatabaseEnabled(boolean flag) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setDatabaseEnabled(flag);
        }
    }

    public synchronized void setDatabasePath(String databasePath) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setDatabasePath(databasePath);
        }
    }

    public synchronized void setDefaultFixedFontSize(int size) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setDefaultFixedFontSize(size);
        }
    }

    public synchronized void setDefaultFontSize(int size) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setDefaultFontSize(size);
        }
    }

    public synchronized void setDefaultTextEncodingName(String encoding) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setDefaultTextEncodingName(encoding);
        }
    }

    /**
     * Translates the local ZoomDensity to IWebSettings.ZoomDensity by name before forwarding. A
     * null zoom throws NullPointerException at the switch when a delegate exists. When there is no
     * delegate, a null zoom is ignored, because the switch sits inside the null check.
     */
    public void setDefaultZoom(ZoomDensity zoom) {
        if (mVivoWebSettings != null) {
            IWebSettings.ZoomDensity vivioZoom;
            switch (zoom) {
                case FAR:
                    vivioZoom = IWebSettings.ZoomDensity.FAR;
                    break;
                case MEDIUM:
                    vivioZoom = IWebSettings.ZoomDensity.MEDIUM;
                    break;
                case CLOSE:
                    vivioZoom = IWebSettings.ZoomDensity.CLOSE;
                    break;
                // Reachable only for a constant not listed above; all three current ZoomDensity
                // constants have cases.
                default:
                    vivioZoom = IWebSettings.ZoomDensity.MEDIUM;
                    break;
            }
            mVivoWebSettings.setDefaultZoom(vivioZoom);
        }
    }

    public void setDisplayZoomControls(boolean enabled) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setDisplayZoomControls(enabled);
        }
    }

    public synchronized void setDomStorageEnabled(boolean flag) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setDomStorageEnabled(flag);
        }
    }

    /**
     * Forwards the double-tap zoom int unchanged; this class has no matching getter.
     */
    public void setDoubleTapZoom(int doubleTapZoom) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setDoubleTapZoom(doubleTapZoom);
        }
    }

    public void setEnableSmoothTransition(boolean enable) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setEnableSmoothTransition(enable);
        }
    }

    public synchronized void setFantasyFontFamily(String font) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setFantasyFontFamily(font);
        }
    }

    public synchronized void setFixedFontFamily(String font) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setFixedFontFamily(font);
        }
    }

    public synchronized void setGeolocationDatabasePath(String databasePath) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setGeolocationDatabasePath(databasePath);
        }
    }

    public synchronized void setGeolocationEnabled(boolean flag) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setGeolocationEnabled(flag);
        }
    }

    public synchronized void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
        }
    }

    public synchronized void setJavaScriptEnabled(boolean flag) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setJavaScriptEnabled(flag);
        }
    }

    /**
     * Same name-based translation as setDefaultZoom, here for the four layout constants, with
     * NORMAL as the default branch. A null l throws at the switch only when a delegate is present.
     */
    public synchronized void setLayoutAlgorithm(LayoutAlgorithm l) {
        if (mVivoWebSettings != null) {
            IWebSettings.LayoutAlgorithm layoutAlgorithm;
            switch (l) {
                case NORMAL:
                    layoutAlgorithm = IWebSettings.LayoutAlgorithm.NORMAL;
                    break;
                case SINGLE_COLUMN:
                    layoutAlgorithm = IWebSettings.LayoutAlgorithm.SINGLE_COLUMN;
                    break;
                case NARROW_COLUMNS:
                    layoutAlgorithm = IWebSettings.LayoutAlgorithm.NARROW_COLUMNS;
                    break;
                case TEXT_AUTOSIZING:
                    layoutAlgorithm = IWebSettings.LayoutAlgorithm.TEXT_AUTOSIZING;
                    break;
                default:
                    layoutAlgorithm = IWebSettings.LayoutAlgorithm.NORMAL;
                    break;
            }
            mVivoWebSettings.setLayoutAlgorithm(layoutAlgorithm);
        }
    }

    public void setLightTouchEnabled(boolean enabled) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setLightTouchEnabled(enabled);
        }
    }

    public void setLoadWithOverviewMode(boolean overview) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setLoadWithOverviewMode(overview);
        }
    }

    public synchronized void setLoadsImagesAutomatically(boolean flag) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setLoadsImagesAutomatically(flag);
        }
    }

    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setMediaPlaybackRequiresUserGesture(require);
        }
    }

    public synchronized void setMinimumFontSize(int size) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setMinimumFontSize(size);
        }
    }

    public synchronized void setMinimumLogicalFontSize(int size) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setMinimumLogicalFontSize(size);
        }
    }

    public void setMixedContentMode(int mode) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setMixedContentMode(mode);
        }
    }

    public void setNavDump(boolean enabled) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setNavDump(enabled);
        }
    }

    /**
     * Write-only here like the double-tap zoom, since this class has no getter for it.
     */
    public void setNeedInitialFocus(boolean flag) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setNeedInitialFocus(flag);
        }
    }

    /**
     * Maps ON, ON_DEMAND and OFF to the delegate's constants by name. The default branch picks
     * ON_DEMAND, which matches getPluginState's fallback.
     */
    public synchronized void setPluginState(PluginState state) {
        if (mVivoWebSettings != null) {
            IWebSettings.PluginState myState;
            switch (state) {
                case ON:
                    myState = IWebSettings.PluginState.ON;
                    break;
                case ON_DEMAND:
                    myState = IWebSettings.PluginState.ON_DEMAND;
                    break;
                case OFF:
                    myState = IWebSettings.PluginState.OFF;
                    break;
                default:
                    myState = IWebSettings.PluginState.ON_DEMAND;
                    break;
            }

            mVivoWebSettings.setPluginState(myState);
        }
    }

    public synchronized void setPluginsEnabled(boolean flag) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setPluginsEnabled(flag);
        }
    }

    public synchronized void setPluginsPath(String pluginsPath) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setPluginsPath(pluginsPath);
        }
    }

    /**
     * RenderPriority is translated and forwarded like the other enum settings, but this class
     * offers no getter for it.
     */
    public synchronized void setRenderPriority(RenderPriority priority) {
        if (mVivoWebSettings != null) {
            IWebSettings.RenderPriority myPriority;
            switch (priority) {
                case NORMAL:
                    myPriority = IWebSettings.RenderPriority.NORMAL;
                    break;
                case HIGH:
                    myPriority = IWebSettings.RenderPriority.HIGH;
                    break;
                case LOW:
                    myPriority = IWebSettings.RenderPriority.LOW;
                    break;
                default:
                    myPriority = IWebSettings.RenderPriority.NORMAL;
                    break;
            }

            mVivoWebSettings.setRenderPriority(myPriority);
        }
    }

    public synchronized void setSansSerifFontFamily(String font) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setSansSerifFontFamily(font);
        }
    }

    public void setSaveFormData(boolean save) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setSaveFormData(save);
        }
    }

    public void setSavePassword(boolean save) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setSavePassword(save);
        }
    }

    public synchronized void setSerifFontFamily(String font) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setSerifFontFamily(font);
        }
    }

    public synchronized void setStandardFontFamily(String font) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setStandardFontFamily(font);
        }
    }

    /**
     * Paired with supportMultipleWindows near the end of the class, which reads the same setting
     * back.
     */
    public synchronized void setSupportMultipleWindows(boolean support) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setSupportMultipleWindows(support);
        }
    }

    public void setSupportZoom(boolean support) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setSupportZoom(support);
        }
    }

    /**
     * Maps all five text sizes by name. Only the matching IWebSettings constant is sent, not the
     * int stored in TextSize.
     */
    public synchronized void setTextSize(TextSize size) {
        if (mVivoWebSettings != null) {
            IWebSettings.TextSize myTextSize;
            switch (size) {
                case SMALLEST:
                    myTextSize = IWebSettings.TextSize.SMALLEST;
                    break;
                case SMALLER:
                    myTextSize = IWebSettings.TextSize.SMALLER;
                    break;
                case NORMAL:
                    myTextSize = IWebSettings.TextSize.NORMAL;
                    break;
                case LARGER:
                    myTextSize = IWebSettings.TextSize.LARGER;
                    break;
                case LARGEST:
                    myTextSize = IWebSettings.TextSize.LARGEST;
                    break;
                default:
                    myTextSize = IWebSettings.TextSize.NORMAL;
                    break;
            }

            mVivoWebSettings.setTextSize(myTextSize);
        }
    }

    public synchronized void setTextZoom(int textZoom) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setTextZoom(textZoom);
        }
    }

    public synchronized void setUseDoubleTree(boolean use) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setUseDoubleTree(use);
        }
    }

    public void setUseWebViewBackgroundForOverscrollBackground(boolean view) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setUseWebViewBackgroundForOverscrollBackground(view);
        }
    }

    public synchronized void setUseWideViewPort(boolean use) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setUseWideViewPort(use);
        }
    }

    /**
     * Takes an int form of the user agent, separate from setUserAgentString; both forward their
     * argument unchanged.
     */
    public synchronized void setUserAgent(int ua) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setUserAgent(ua);
        }
    }

    public synchronized void setUserAgentString(String ua) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setUserAgentString(ua);
        }
    }

    public void setVideoOverlayForEmbeddedEncryptedVideoEnabled(boolean flag) {
        if (mVivoWebSettings != null) {
            mVivoWebSettings.setVideoOverlayForEmbeddedEncryptedVideoEnabled(flag);
        }
    }

    /**
     * Reads the flag written by setSupportMultipleWindows, or false when there is no delegate.
     */
    public synchronized boolean supportMultipleWindows() {
        return mVivoWebSettings != null && mVivoWebSettings.supportMultipleWindows();
    }

    public boolean supportZoom() {
        return mVivoWebSettings != null && mVivoWebSettings.supportZoom();
    }

    /**
     * Local mirror of the delegate's layout enum, matched by name in the switches above. A renamed
     * or added constant needs matching cases in both getLayoutAlgorithm and setLayoutAlgorithm, or
     * it falls to NORMAL.
     */
    @Keep
    public enum LayoutAlgorithm {
        NORMAL,
        SINGLE_COLUMN,
        NARROW_COLUMNS,
        TEXT_AUTOSIZING,
    }

    /**
     * Matched by name in getPluginState and setPluginState; a constant added here without a case
     * would map to ON_DEMAND.
     */
    @Keep
    public enum PluginState {
        ON,
        ON_DEMAND,
        OFF,
    }

    /**
     * Read only by setRenderPriority; a constant added here without a case would map to NORMAL.
     */
    @Keep
    public enum RenderPriority {
        NORMAL,
        HIGH,
        LOW,
    }

    /**
     * Each size carries an int in value, rising from 50 for SMALLEST to 200 for LARGEST.
     */
    @Keep
    public enum TextSize {
        SMALLEST(50),
        SMALLER(75),
        NORMAL(100),
        LARGER(150),
        LARGEST(200);

        /**
         * Package-private and without a getter, unlike the value in ZoomDensity.
         */
        final int value;

        TextSize(int s) {
            this.value = s;
        }
    }

    /**
     * Each density carries an int exposed by getValue, and the numbers fall from FAR at 150 to
     * CLOSE at 75.
     */
    @Keep
    public enum ZoomDensity {
        FAR(150),
        MEDIUM(100),
        CLOSE(75);

        final int value;

        private ZoomDensity(int size) {
            this.value = size;
        }

        /**
         * Returns the number fixed by the constant's declaration, for example 100 for MEDIUM.
         */
        public final int getValue() {
            return this.value;
        }
    }
}
