/*
 * Mutable resource response in which MIME type, encoding, headers and the body InputStream each
 * have a getter and a setter.
 */
package com.vivo.v5.interfaces;

import androidx.annotation.Keep;

import java.io.InputStream;
import java.util.Map;

import app.proxy.ApiVersion;

@Keep
public interface IWebResourceResponse {

    @ApiVersion(minVersion = 0)
    String getMimeType();

    @ApiVersion(minVersion = 0)
    String getEncoding();

    @ApiVersion(minVersion = 0)
    int getStatusCode();

    @ApiVersion(minVersion = 0)
    String getReasonPhrase();

    @ApiVersion(minVersion = 0)
    Map<String, String> getResponseHeaders();

    @ApiVersion(minVersion = 0)
    InputStream getData();

    @ApiVersion(minVersion = 0)
    void setMimeType(String mimeType);

    @ApiVersion(minVersion = 0)
    void setEncoding(String encoding);

    /**
     * Status code and reason phrase have separate getters but only this combined setter, so
     * changing one means passing both.
     */
    @ApiVersion(minVersion = 0)
    void setStatusCodeAndReasonPhrase(int statusCode, String reasonPhrase);

    @ApiVersion(minVersion = 0)
    void setResponseHeaders(Map<String, String> responseHeaders);

    @ApiVersion(minVersion = 0)
    void setData(InputStream data);

}
