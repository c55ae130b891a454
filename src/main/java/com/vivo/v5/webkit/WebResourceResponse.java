package com.vivo.v5.webkit;

import androidx.annotation.Keep;

import com.vivo.v5.interfaces.IWebResourceResponse;

import java.io.InputStream;
import java.util.Map;

/**
 * Wraps the IWebResourceResponse built by WebResourceResponseConverter. If that object is null,
 * the getters return an empty string or null data and the setters do nothing.
 */
@Keep
public class WebResourceResponse {

    private IWebResourceResponse mVivoWebResourceResponse=null;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        // The backend is chosen once, when the object is constructed. If V5Loader.useV5() is true
        // it is the loaded adapter; otherwise it is the local WebResourceResponseAdapter.
        mVivoWebResourceResponse = WebResourceResponseConverter.createWebResourceResponse(mimeType,encoding,data);
    }

    public WebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase,
            Map<String, String> responseHeaders, InputStream data) {
        this(mimeType, encoding, data);
        if(mVivoWebResourceResponse!=null) {
            mVivoWebResourceResponse.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase);
            mVivoWebResourceResponse.setResponseHeaders(responseHeaders);
        }
    }

    public int getStatusCode() {
        return mVivoWebResourceResponse!=null?mVivoWebResourceResponse.getStatusCode():0;
    }

    public String getReasonPhrase() {
        return mVivoWebResourceResponse!=null?mVivoWebResourceResponse.getReasonPhrase():"";
    }

    public Map<String, String> getResponseHeaders() {
        return mVivoWebResourceResponse!=null?mVivoWebResourceResponse.getResponseHeaders():null;
    }

    /**
     * Getter for the MIME Type of this response.
     *
     * @return the MIME type
     */
    public String getMimeType() {
        return mVivoWebResourceResponse!=null?mVivoWebResourceResponse.getMimeType():"";
    }
    /**
     * Getter for the encoding of this response.
     *
     * @return the encoding
     */
    public String getEncoding() {
        return mVivoWebResourceResponse!=null?mVivoWebResourceResponse.getEncoding():"";
    }
    /**
     * Setter for the MIME Type of this response.
     *
     * @param mimeType The new MIME Type for this response
     */
    public void setMimeType(String mimeType) {
        if(mVivoWebResourceResponse!=null) {
            mVivoWebResourceResponse.setMimeType(mimeType);
        }
    }
    /**
     * Setter for the response encoding.
     *
     * @param encoding The new encoding for this response
     */
    public void setEncoding(String encoding) {
        if(mVivoWebResourceResponse!=null) {
            mVivoWebResourceResponse.setEncoding(encoding);
        }
    }
    /**
     * Getter for the data of this response. This is an InputStream of the response body.
     *
     * @return The input stream that represents this responses data
     */
    public InputStream getData() {
        return mVivoWebResourceResponse!=null?mVivoWebResourceResponse.getData():null;
    }
    /**
     * Setter for the InputStream that represents this response.
     * @param data The new InputStream for this response
     */
    public void setData(InputStream data) {
        if(mVivoWebResourceResponse!=null) {
            mVivoWebResourceResponse.setData(data);
        }
    }
}
