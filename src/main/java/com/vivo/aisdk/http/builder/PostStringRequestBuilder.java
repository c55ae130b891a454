/*
 * Builds a POST request whose body is a single string, sent as text/plain unless another media
 * type was chosen.
 */
package com.vivo.aisdk.http.builder;

import com.vivo.aisdk.exception.IllegalUseException;
import com.vivo.aisdk.support.LogUtils;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringRequestBuilder extends BaseRequestBuilder<PostStringRequestBuilder> {

    /**
     * Sets only the body and leaves the media type as it is, unlike jsonString().
     */
    public PostStringRequestBuilder content(String content) {
        this.mContent = content;
        return this;
    }

    @Override
    public Request doBuildRequest() {
        Request.Builder builder = new Request.Builder();

        // content() or jsonString() must have been called first; an empty string is accepted.
        if (mContent == null) {
            throw new IllegalUseException("PostStringRequestBuilder content should not be null");
        }

        if (mMediaType == null) {
            mMediaType = MEDIA_TYPE_PLAIN;
        }

        if (mTag != null) {
            builder.tag(mTag);
        }

        if (mHeaders != null) {
            builder.headers(Headers.of(mHeaders));
        }

        // Logs the full body text on every build.
        LogUtils.d("MediaType = " + mMediaType + ", mContent = " + mContent);
        RequestBody requestBody = RequestBody.create(mMediaType, mContent);
        return builder.url(mUrl)
                .method("POST", requestBody)
                .build();
    }

    /**
     * Sets the JSON media type and the body together; a later mediaType() call still overrides the
     * type.
     */
    public PostStringRequestBuilder jsonString(String jsonString) {
        this.mediaType(MEDIA_TYPE_JSON);
        this.mContent = jsonString;
        return this;
    }

    public PostStringRequestBuilder mediaType(MediaType mediaType) {
        this.mMediaType = mediaType;
        return this;
    }
}
