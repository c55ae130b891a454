/*
 * Declares one callback that receives a download's URL, user agent, content disposition, MIME
 * type, length, source URL, cookie, file name and header map when a download should start.
 */
package com.vivo.v5.interfaces;

import androidx.annotation.Keep;

import java.util.Map;

import app.proxy.ApiVersion;

@Keep
public interface IDownloadListener {

    /**
     * Notify the host application that a download should start.
     */
    @ApiVersion(minVersion = 0)
    void onDownloadStart(String url, String userAgent,
                         String contentDisposition, String mimetype,
                         long contentLenth,String sourceUrl,
                         String cookie,String fileName,Map<String,String> headers);
}
