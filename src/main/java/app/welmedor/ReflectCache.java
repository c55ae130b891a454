/*
 * Holds the class used for reflective lookups and one chain reflector slot per hidden WebView
 * method. Each slot starts null until code in this package stores a lookup in it.
 */
package app.welmedor;

import com.vivo.v5.common.reflect.Reflector;

/** The hidden system WebView methods WebViewAdapter calls by reflection, each looked up once. */
final class ReflectCache {
    static final Class<?> webViewClass = android.webkit.WebView.class;
    static Reflector.ChainReflector contentWidth;
    static Reflector.ChainReflector debugDump;
    static Reflector.ChainReflector emulateShiftHeld;
    static Reflector.ChainReflector isPaused;
    static Reflector.ChainReflector restorePicture;
    static Reflector.ChainReflector savePicture;
    static Reflector.ChainReflector touchIconUrl;
    static Reflector.ChainReflector visibleTitleHeight;
    static Reflector.ChainReflector zoomControls;

    /**
     * Only static fields, so the class is never instantiated.
     */
    private ReflectCache() {
    }
}
