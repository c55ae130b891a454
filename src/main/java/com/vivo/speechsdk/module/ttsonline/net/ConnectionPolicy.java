package com.vivo.speechsdk.module.ttsonline.net;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.speechsdk.module.api.net.IConnectionPolicy;

/**
 * A pooled synthesis connection serves a new request to the same endpoint with the same engine id.
 */
public class ConnectionPolicy implements IConnectionPolicy {
    @Override
    public boolean isAvailable(Uri newUri, Uri cachedUri) {
        // Scheme, host and path must match. The query is ignored except engineid, which must also
        // match; two missing ids count as equal.
        String newUrl = newUri.getScheme() + newUri.getAuthority() + newUri.getPath();
        String cachedUrl = cachedUri.getScheme() + cachedUri.getAuthority() + cachedUri.getPath();
        return newUrl.equals(cachedUrl) && TextUtils.equals(newUri.getQueryParameter("engineid"),
                cachedUri.getQueryParameter("engineid"));
    }
}
