package com.vivo.speechsdk.module.api.net;

import android.net.Uri;

/**
 * Whether a pooled connection opened for cachedUri can serve a request for newUri.
 */
public interface IConnectionPolicy {
    /**
     * true lets the pooled connection serve newUri instead of a new one being opened.
     */
    boolean isAvailable(Uri newUri, Uri cachedUri);
}
