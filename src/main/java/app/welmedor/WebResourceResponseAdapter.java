/*
 * A mutable holder for a response's MIME type, encoding, status, reason, headers and body stream.
 * Getters return whatever the constructor or setters last stored, with no checks or conversion.
 */
package app.welmedor;

import com.vivo.v5.interfaces.IWebResourceResponse;

import java.io.InputStream;
import java.util.Map;

/** A resource response on the system WebView path, as the web engine's interface. */
public final class WebResourceResponseAdapter implements IWebResourceResponse {
    private String mimeType;
    private String encoding;
    /**
     * These defaults describe a successful response, so a caller that gives only type, encoding
     * and data gets status 200 with reason OK.
     */
    private int statusCode = 200;
    private String reasonPhrase = "OK";
    /**
     * Headers stay null, not empty, until setResponseHeaders is called.
     */
    private Map<String, String> responseHeaders;
    private InputStream data;

    public WebResourceResponseAdapter(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    @Override public String getMimeType() { return mimeType; }
    @Override public String getEncoding() { return encoding; }
    @Override public int getStatusCode() { return statusCode; }
    @Override public String getReasonPhrase() { return reasonPhrase; }
    @Override public Map<String, String> getResponseHeaders() { return responseHeaders; }
    @Override public InputStream getData() { return data; }
    @Override public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    @Override public void setEncoding(String encoding) { this.encoding = encoding; }

    @Override
    public void setStatusCodeAndReasonPhrase(int statusCode, String reasonPhrase) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }

    @Override public void setResponseHeaders(Map<String, String> headers) { this.responseHeaders = headers; }
    @Override public void setData(InputStream data) { this.data = data; }
}
