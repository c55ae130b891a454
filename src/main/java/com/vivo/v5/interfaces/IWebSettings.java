/*
 * Declares the settings contract for one web view as mostly paired getters and setters, together
 * with the enums and int constants their arguments take. Options with a closed set of values use
 * the nested enums. Cache mode and mixed-content mode instead pass plain ints matching the
 * constants declared below, so the type system does not reject other numbers. The interface, its
 * enums and its constants carry the androidx Keep annotation so shrinking does not strip them, and
 * getExtension returns a separate IWebSettingsExtension object.
 */
package com.vivo.v5.interfaces;

import androidx.annotation.Keep;

import com.vivo.v5.interfaces.extension.IWebSettingsExtension;

import app.proxy.ApiVersion;

/**
 * Manages settings state for a WebView.
 */
@Keep
public interface IWebSettings {

    /**
     * Taken only by setRenderPriority; no getter in this interface returns it.
     */
    @Keep
    enum RenderPriority {
        NORMAL,

        HIGH,

        LOW,

    }

    @Keep
    enum ZoomDensity {

        /**
         * Declaration order and stored numbers run opposite ways: FAR has ordinal 0 but value 150,
         * and CLOSE has ordinal 2 but value 75. Callers that need the number must use getValue
         * rather than ordinal().
         */
        FAR(150),

        MEDIUM(100),

        CLOSE(75);

        /**
         * The int passed here is fixed per constant and never changes, since value is final and
         * assigned only in this constructor.
         */
        private ZoomDensity(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        final int value;
    }

    @Keep
    enum TextSize {

        /**
         * Values rise with declaration order but unevenly: 50, 75, 100, then 150 and 200. The step
         * above NORMAL is 50 while the lower steps are 25, so no ordinal arithmetic reproduces
         * them.
         */
        SMALLEST(50),
        SMALLER(75),
        NORMAL(100),

        LARGER(150),

        LARGEST(200);

        TextSize(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        final int value;
    }

    /**
     * Returns the extension settings object; what it offers is defined by IWebSettingsExtension,
     * not here.
     */
    @ApiVersion(0)
    IWebSettingsExtension getExtension();

    @Keep
    enum PluginState {
        ON,

        ON_DEMAND,
        OFF,
    }

    @Keep
    enum LayoutAlgorithm {
        NORMAL,
        SINGLE_COLUMN,

        NARROW_COLUMNS,

        TEXT_AUTOSIZING,
    }

    /**
     * The three MIXED_CONTENT_ values 0, 1 and 2 are the arguments setMixedContentMode expects and
     * getMixedContentMode reports.
     */
    @Keep
    int MIXED_CONTENT_ALWAYS_ALLOW = 0;

    @Keep
    int MIXED_CONTENT_NEVER_ALLOW = 1;

    @Keep
    int MIXED_CONTENT_COMPATIBILITY_MODE = 2;

    /**
     * The LOAD_ values feed setCacheMode and come back from getCacheMode; they span -1 to 3, and
     * LOAD_DEFAULT at -1 is distinct from LOAD_NORMAL at 0.
     */
    @Keep
    int LOAD_NORMAL = 0;

    @Keep
    int LOAD_DEFAULT = -1;

    @Keep
    int LOAD_CACHE_ELSE_NETWORK = 1;

    @Keep
    int LOAD_NO_CACHE = 2;

    @Keep
    int LOAD_CACHE_ONLY = 3;

    @ApiVersion(0)
    void setNavDump(boolean enabled);

    @ApiVersion(0)
    boolean getNavDump();

    @ApiVersion(0)
    void setSupportZoom(boolean support);

    @ApiVersion(0)
    boolean supportZoom();

    @ApiVersion(0)
    void setMediaPlaybackRequiresUserGesture(boolean require);

    @ApiVersion(0)
    boolean getMediaPlaybackRequiresUserGesture();

    @ApiVersion(0)
    void setSupportMultipleWindows(boolean support);

    @ApiVersion(0)
    boolean supportMultipleWindows();

    @ApiVersion(0)
    void setLayoutAlgorithm(LayoutAlgorithm l);

    @ApiVersion(0)
    LayoutAlgorithm getLayoutAlgorithm();

    @ApiVersion(0)
    void setUseDoubleTree(boolean use);

    @ApiVersion(0)
    boolean getUseDoubleTree();

    @ApiVersion(0)
    void setStandardFontFamily(String font);

    @ApiVersion(0)
    String getStandardFontFamily();

    @ApiVersion(0)
    void setFixedFontFamily(String font);

    @ApiVersion(0)
    String getFixedFontFamily();

    @ApiVersion(0)
    void setSansSerifFontFamily(String font);

    @ApiVersion(0)
    String getSansSerifFontFamily();

    @ApiVersion(0)
    void setSerifFontFamily(String font);

    @ApiVersion(0)
    String getSerifFontFamily();

    @ApiVersion(0)
    void setCursiveFontFamily(String font);

    @ApiVersion(0)
    String getCursiveFontFamily();

    @ApiVersion(0)
    void setFantasyFontFamily(String font);

    @ApiVersion(0)
    String getFantasyFontFamily();

    /**
     * Font sizes are plain ints with no range stated by this interface; the minimum and default
     * sizes are held by separate setters.
     */
    @ApiVersion(0)
    void setMinimumFontSize(int size);

    @ApiVersion(0)
    int getMinimumFontSize();

    @ApiVersion(0)
    void setMinimumLogicalFontSize(int size);

    @ApiVersion(0)
    int getMinimumLogicalFontSize();

    @ApiVersion(0)
    void setDefaultFontSize(int size);

    @ApiVersion(0)
    int getDefaultFontSize();

    @ApiVersion(0)
    void setDefaultFixedFontSize(int size);

    @ApiVersion(0)
    int getDefaultFixedFontSize();

    @ApiVersion(0)
    void setLoadsImagesAutomatically(boolean flag);

    @ApiVersion(0)
    public boolean getLoadsImagesAutomatically();

    @ApiVersion(0)
    void setBlockNetworkImage(boolean flag);

    @ApiVersion(0)
    public boolean getBlockNetworkImage();

    @ApiVersion(0)
    void setBlockNetworkLoads(boolean flag);

    @ApiVersion(0)
    boolean getBlockNetworkLoads();

    @ApiVersion(0)
    void setJavaScriptEnabled(boolean flag);

    @ApiVersion(0)
    void setAllowUniversalAccessFromFileURLs(boolean flag);

    @ApiVersion(0)
    boolean getAllowUniversalAccessFromFileURLs();

    @ApiVersion(0)
    void setAllowFileAccessFromFileURLs(boolean flag);

    @ApiVersion(0)
    boolean getAllowFileAccessFromFileURLs();

    /**
     * App cache enabling, path and maximum size are write-only here: the interface declares no
     * getter for any of the three.
     */
    @ApiVersion(0)
    public void setAppCacheEnabled(boolean flag);

    @ApiVersion(0)
    public void setAppCachePath(String appCachePath);

    @ApiVersion(0)
    public void setAppCacheMaxSize(long appCacheMaxSize);

    @ApiVersion(0)
    void setPluginsEnabled(boolean flag);

    @ApiVersion(0)
    boolean getPluginsEnabled();

    @ApiVersion(0)
    public void setPluginsPath(String pluginsPath);

    @ApiVersion(0)
    public String getPluginsPath();

    @ApiVersion(0)
    void setPluginState(PluginState state);

    @ApiVersion(0)
    PluginState getPluginState();

    @ApiVersion(0)
    void setJavaScriptCanOpenWindowsAutomatically(boolean flag);

    @ApiVersion(0)
    boolean getJavaScriptCanOpenWindowsAutomatically();

    @ApiVersion(0)
    void setDefaultTextEncodingName(String encoding);

    @ApiVersion(0)
    String getDefaultTextEncodingName();

    /**
     * Sets the agent as a full string; setUserAgent further down takes an int instead, and both
     * getUserAgentString and getUserAgent return String.
     */
    @ApiVersion(0)
    void setUserAgentString(String ua);

    @ApiVersion(0)
    String getUserAgentString();

    /**
     * Text size can be read and written either as the int from getTextZoom or as a TextSize
     * constant from getTextSize.
     */
    @ApiVersion(0)
    int getTextZoom();

    @ApiVersion(0)
    void setTextZoom(int textZoom);

    @ApiVersion(0)
    TextSize getTextSize();

    @ApiVersion(0)
    void setTextSize(TextSize t);

    @ApiVersion(0)
    ZoomDensity getDefaultZoom();

    @ApiVersion(0)
    void setDefaultZoom(ZoomDensity zoom);

    @ApiVersion(0)
    void setLightTouchEnabled(boolean enabled);

    @ApiVersion(0)
    boolean getLightTouchEnabled();

    @ApiVersion(0)
    void setNeedInitialFocus(boolean flag);

    @ApiVersion(0)
    void setUseWebViewBackgroundForOverscrollBackground(boolean view);

    @ApiVersion(0)
    boolean getUseWebViewBackgroundForOverscrollBackground();

    @ApiVersion(0)
    void setVideoOverlayForEmbeddedEncryptedVideoEnabled(boolean value);

    @ApiVersion(0)
    boolean getVideoOverlayForEmbeddedEncryptedVideoEnabled();

    @ApiVersion(0)
    void setDatabaseEnabled(boolean flag);

    @ApiVersion(0)
    boolean getDatabaseEnabled();

    @ApiVersion(0)
    void setDomStorageEnabled(boolean flag);

    @ApiVersion(0)
    boolean getDomStorageEnabled();

    @ApiVersion(0)
    String getDatabasePath();

    @ApiVersion(0)
    void setDatabasePath(String databasePath);

    /**
     * Geolocation path and enable flag, like double-tap zoom and render priority below, have
     * setters only.
     */
    @ApiVersion(0)
    void setGeolocationDatabasePath(String databasePath);

    @ApiVersion(0)
    void setGeolocationEnabled(boolean flag);

    @ApiVersion(0)
    void setDoubleTapZoom(int doubleTapZoom);

    @ApiVersion(0)
    void setRenderPriority(RenderPriority p);

    /**
     * Accepts a LOAD_ constant declared above; the parameter is a plain int, so other numbers
     * still compile.
     */
    @ApiVersion(0)
    void setCacheMode(int mode);

    @ApiVersion(0)
    int getCacheMode();

    /**
     * Accepts one of the MIXED_CONTENT_ constants; as with cache mode, the int type does not
     * restrict it.
     */
    @ApiVersion(0)
    public void setMixedContentMode(int mode);

    @ApiVersion(0)
    public int getMixedContentMode();

    @ApiVersion(0)
    public void setEnableSmoothTransition(boolean enable);

    /**
     * Getter for the smooth-transition flag set just above, named without the get prefix.
     */
    @ApiVersion(0)
    public boolean enableSmoothTransition();

    /**
     * Takes an int selector while getUserAgent returns a String, so the value read back is not the
     * number passed in.
     */
    @ApiVersion(0)
    public void setUserAgent(int ua);

    @ApiVersion(0)
    public String getUserAgent();

    @ApiVersion(0)
    public void setAcceptThirdPartyCookies(boolean accept);

    @ApiVersion(0)
    public boolean getAcceptThirdPartyCookies();

    @ApiVersion(0)
    public void setSavePassword(boolean flag);

    @ApiVersion(0)
    public boolean getSavePassword();

    @ApiVersion(0)
    void setUseWideViewPort(boolean flag);

    @ApiVersion(0)
    public boolean getUseWideViewPort();

    @ApiVersion(0)
    public void setLoadWithOverviewMode(boolean overview);

    @ApiVersion(0)
    public boolean getLoadWithOverviewMode();

    @ApiVersion(0)
    public void setSaveFormData(boolean save);

    @ApiVersion(0)
    public boolean getSaveFormData();

    /**
     * Reads the flag written by setJavaScriptEnabled, declared much earlier in the interface.
     */
    @ApiVersion(0)
    public boolean getJavaScriptEnabled();

    @ApiVersion(0)
    public void setDisplayZoomControls(boolean enabled);

    @ApiVersion(0)
    public void setBuiltInZoomControls(boolean enabled);

    @ApiVersion(0)
    public boolean getDisplayZoomControls();

    @ApiVersion(0)
    public boolean getBuiltInZoomControls();

    @ApiVersion(0)
    public boolean getAllowFileAccess();

    @ApiVersion(0)
    public void setAllowFileAccess(boolean allow);

    @ApiVersion(0)
    boolean getAllowContentAccess();

    @ApiVersion(0)
    void setAllowContentAccess(boolean allow);
}
