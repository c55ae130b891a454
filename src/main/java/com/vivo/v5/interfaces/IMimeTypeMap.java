/*
 * Maps between file extensions and MIME types, with lookups in both directions and checks for
 * whether each is known.
 */
package com.vivo.v5.interfaces;

import androidx.annotation.Keep;

import app.proxy.ApiVersion;

@Keep
public interface IMimeTypeMap {

    @ApiVersion(minVersion = 0)
    String getMimeTypeFromExtension(String extension) ;

    @ApiVersion(minVersion = 0)
    boolean hasMimeType(String mimeType) ;

    @ApiVersion(minVersion = 0)
    boolean hasExtension(String extension);

    @ApiVersion(minVersion = 0)
    String getExtensionFromMimeType(String mimeType) ;

    /**
     * Both remap methods take a MIME type, URL and content disposition; the Public variant has an
     * identical signature.
     */
    @ApiVersion(minVersion = 0)
    String remapGenericMimeType(String mimeType, String url, String contentDisposition);

    @ApiVersion(minVersion = 0)
    String remapGenericMimeTypePublic(String mimeType, String url, String contentDisposition) ;
}
