/*
 * One history entry: current and original URL, title, favicon Bitmap and an int id, as handed out
 * by IWebBackForwardList.
 */
package com.vivo.v5.interfaces;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import app.proxy.ApiVersion;

@Keep
public interface IWebHistoryItem {

    @ApiVersion(minVersion = 0)
    String getUrl();

    @ApiVersion(minVersion = 0)
    String getOriginalUrl();

    @ApiVersion(minVersion = 0)
    String getTitle();

    @ApiVersion(minVersion = 0)
    Bitmap getFavicon();

    @ApiVersion(minVersion = 0)
    int getId();
}
