package com.vivo.v5.webkit;

import androidx.annotation.Keep;

/** Told when a page starts a download. */
@Keep
public interface DownloadListener {
    /**
     * contentLength is the response's length in bytes.
     */
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                         long contentLength);
}
