package com.vivo.v5.system;

import sysinfo.DeviceUtils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.webkit.WebIconDatabase;

import androidx.annotation.Keep;

import com.vivo.v5.interfaces.IWebIconDatabase;

import java.lang.reflect.Method;

/**
 * Implements IWebIconDatabase over one static platform WebIconDatabase shared by all instances.
 * Each operation passes its arguments through when that static reference is set and does nothing
 * when it is null, so calls made before it is assigned are dropped without error. Listeners are
 * wrapped into platform listeners per request, and the bulk request is reached by reflection.
 */
public final class WebIconDatabaseSystem implements IWebIconDatabase {
    /**
     * Static, so every instance reads the same database reference.
     */
    public static WebIconDatabase webIconDatabase;
    public static WebIconDatabaseSystem instance;

    @Override
    public final void open(String path) {
        if(webIconDatabase != null) {
            webIconDatabase.open(path);
        }

    }

    @Override
    public final void close() {
        if(webIconDatabase != null) {
            webIconDatabase.close();
        }

    }

    @Override
    public final void removeAllIcons() {
        if(webIconDatabase != null) {
            webIconDatabase.removeAllIcons();
        }

    }

    @Override
    public final void requestIconForPageUrl(String url, IWebIconDatabase.IconListener listener) {
        if(webIconDatabase != null) {
            // A new wrapper is made per request, so the platform holds a separate listener object
            // each time.
            webIconDatabase.requestIconForPageUrl(url, new IconListenerWrapper(listener));
        }

    }

    @Override
    public final void bulkRequestIconForPageUrl(ContentResolver cr, String where, IWebIconDatabase.IconListener listener) {
        if(webIconDatabase != null) {
            // Packed in the declared parameter order that invoke expects.
            Object[] params = new Object[]{cr, where, new ReflectiveIconListener(listener)};

            try {
                // Called through reflection with declared parameter types ContentResolver, String and
                // WebIconDatabase.IconListener. If the platform has no method with exactly that signature, the lookup
                // throws and the request is dropped.
                Class databaseClass = Class.forName("android.webkit.WebIconDatabase");
                Method reflectMethod = databaseClass.getDeclaredMethod("bulkRequestIconForPageUrl", new Class[]{ContentResolver.class, String.class, WebIconDatabase.IconListener.class});
                reflectMethod.setAccessible(true);
                reflectMethod.invoke(webIconDatabase, params);
            } catch (Exception e) {
                // Any failure, from the lookup or from inside the invoked method, is caught and
                // reported through DeviceUtils.v, so the caller never sees it.
                DeviceUtils.v("WebIconDatabaseSystem", "Current system do not support this API!");
            }
        }

    }

    @Override
    public final void retainIconForPageUrl(String url) {
        if(webIconDatabase != null) {
            webIconDatabase.retainIconForPageUrl(url);
        }

    }

    @Override
    public final void releaseIconForPageUrl(String url) {
        if(webIconDatabase != null) {
            webIconDatabase.releaseIconForPageUrl(url);
        }

    }

    /**
     * The methods above take IWebIconDatabase.IconListener, not this nested type.
     */
    @Keep
    public interface IconListener {
        void onReceivedIcon(String url, Bitmap icon);
    }
}
