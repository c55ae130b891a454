/*
 * Page icon store that is opened at a path and closed, serves icons for one URL or for a
 * ContentResolver query with a where clause, can retain or release a URL's icon, and can remove
 * all icons.
 */
package com.vivo.v5.interfaces;

import android.content.ContentResolver;
import android.graphics.Bitmap;

import androidx.annotation.Keep;

import app.proxy.ApiVersion;

@Keep
public interface IWebIconDatabase {

    /**
     * Receives a page URL together with its icon Bitmap.
     */
    @Keep
    public interface IconListener {

        @ApiVersion(minVersion = 0)
        void onReceivedIcon(String url, Bitmap icon);
    }

    @ApiVersion(minVersion = 0)
    void open(String path);

    @ApiVersion(minVersion = 0)
    void close();

    @ApiVersion(minVersion = 0)
    void requestIconForPageUrl(String url, IconListener listener);

    @ApiVersion(minVersion = 0)
    void bulkRequestIconForPageUrl(ContentResolver cr, String where,
                                   IconListener listener);

    @ApiVersion(minVersion = 0)
    void retainIconForPageUrl(String url);

    @ApiVersion(minVersion = 0)
    void releaseIconForPageUrl(String url);

    @ApiVersion(minVersion = 0)
    void removeAllIcons();

}
