/*
 * Icon database facade that picks its backend from the loader state each time it is constructed.
 * With V5 active it asks the core's WebIconDatabaseAdapter for its instance, using it directly
 * when it already implements IWebIconDatabase and wrapping it through ObjectCaster otherwise.
 * Without V5 it uses a lazily built WebIconDatabaseSystem over the platform database. The chosen
 * backend sits in a static field shared by every instance, and each operation does nothing while
 * it is null. Listeners are adapted to the backend's IconListener type.
 */
package com.vivo.v5.webkit;

import android.content.ContentResolver;
import android.graphics.Bitmap;

import androidx.annotation.Keep;

import app.proxy.ObjectCaster;
import com.vivo.v5.common.reflect.Reflector;
import com.vivo.v5.interfaces.IWebIconDatabase;
import com.vivo.v5.system.WebIconDatabaseSystem;

@Keep
public class WebIconDatabase {
    /**
     * Static, so constructing another WebIconDatabase replaces the backend used by all existing
     * instances.
     */
    private static IWebIconDatabase sVivoWebIconDatabase;
    private static WebIconDatabase sWebIconDatabase;

    public WebIconDatabase() {
        IWebIconDatabase iconDatabase;
        if (V5Loader.useV5()) {
            // The adapter is loaded once and cached on WebResourceResponseConverter for later
            // constructions.
            if (WebResourceResponseConverter.webIconDatabaseAdapter == null) {
                WebResourceResponseConverter.webIconDatabaseAdapter = WebResourceResponseConverter.loadAdapter("WebIconDatabaseAdapter");
            }
            Reflector.ChainReflector adapter = WebResourceResponseConverter.webIconDatabaseAdapter;
            adapter.prepareMethod("getInstance", new Class[0]);
            Object proxy = adapter.invokeBound(new Object[0]);
            iconDatabase = (proxy == null || !(proxy instanceof IWebIconDatabase)) ? (IWebIconDatabase) ObjectCaster.createProxy(proxy, IWebIconDatabase.class)
                                                                                   : (IWebIconDatabase) proxy;
        } else {
            if (WebIconDatabaseSystem.instance == null) {
                WebIconDatabaseSystem instance = new WebIconDatabaseSystem();
                // The platform database is stored before the instance is published, so a non-null
                // instance always has its backing database set.
                WebIconDatabaseSystem.webIconDatabase = android.webkit.WebIconDatabase.getInstance();
                WebIconDatabaseSystem.instance = instance;
            }
            iconDatabase = WebIconDatabaseSystem.instance;
        }
        sVivoWebIconDatabase = iconDatabase;
    }

    public static WebIconDatabase getInstance() {
        // Lazy singleton: the first call constructs and stores the facade, and later calls return
        // it.
        WebIconDatabase iconDatabase = WebIconDatabase.sWebIconDatabase;
        if (iconDatabase == null) {
            iconDatabase = new WebIconDatabase();
            WebIconDatabase.sWebIconDatabase = iconDatabase;
        }
        return iconDatabase;
    }

    public void bulkRequestIconForPageUrl(ContentResolver cr, String where, final IconListener listener) {
        if (sVivoWebIconDatabase != null) {
            // The caller's listener is captured and only dereferenced when the backend delivers an
            // icon.
            sVivoWebIconDatabase.bulkRequestIconForPageUrl(cr, where, new IWebIconDatabase.IconListener() {
                    @Override
                    public void onReceivedIcon(String url, Bitmap icon) {
                        listener.onReceivedIcon(url, icon);
                    }
                });
        }
    }

    public void close() {
        if (sVivoWebIconDatabase != null) {
            sVivoWebIconDatabase.close();
        }
    }

    public void open(String path) {
        if (sVivoWebIconDatabase != null) {
            sVivoWebIconDatabase.open(path);
        }
    }

    public void releaseIconForPageUrl(String url) {
        if (sVivoWebIconDatabase != null) {
            sVivoWebIconDatabase.releaseIconForPageUrl(url);
        }
    }

    public void removeAllIcons() {
        if (sVivoWebIconDatabase != null) {
            sVivoWebIconDatabase.removeAllIcons();
        }
    }

    public void requestIconForPageUrl(String url, final IconListener listener) {
        if (sVivoWebIconDatabase != null) {
            sVivoWebIconDatabase.requestIconForPageUrl(url, new IWebIconDatabase.IconListener() {
                    @Override
                    public void onReceivedIcon(String url, Bitmap icon) {
                        listener.onReceivedIcon(url, icon);
                    }
                });
        }
    }

    public void retainIconForPageUrl(String url) {
        if (sVivoWebIconDatabase != null) {
            sVivoWebIconDatabase.retainIconForPageUrl(url);
        }
    }

    @Keep
    public static interface IconListener {
        void onReceivedIcon(String url, Bitmap icon);
    }

}
