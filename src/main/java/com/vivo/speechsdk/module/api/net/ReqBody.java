package com.vivo.speechsdk.module.api.net;

/**
 * A request body: its content type and text.
 */
public class ReqBody {
    public String mContentType;
    public String mContent;

    public ReqBody(String contentType) {
        // With only a content type given, the content is empty text, not null.
        this(contentType, "");
    }

    public ReqBody(String contentType, String content) {
        mContentType = contentType;
        mContent = content;
    }
}
