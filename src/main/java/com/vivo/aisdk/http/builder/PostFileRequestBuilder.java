/*
 * Builds a POST request whose body is a single file, with a media type that falls back to
 * application/octet-stream.
 */
package com.vivo.aisdk.http.builder;

import com.vivo.aisdk.exception.IllegalUseException;

import java.io.File;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFileRequestBuilder extends BaseRequestBuilder<PostFileRequestBuilder> {
    protected File mFile;

    @Override
    public Request doBuildRequest() {
        Request.Builder builder = new Request.Builder();

        // file() must have been called before enqueue or execute.
        if (null == mFile) {
            throw new IllegalUseException("should invoke file() first");
        }

        if (mTag != null) {
            builder.tag(mTag);
        }

        if (mHeaders != null) {
            builder.headers(Headers.of(mHeaders));
        }

        // Reached only if mediaType(null) was called after file(), since file() always sets a
        // type.
        if (mMediaType == null) {
            mMediaType = MediaType.parse("application/octet-stream");
        }

        RequestBody requestBody = RequestBody.create(mMediaType, mFile);

        return builder.url(mUrl)
                .method("POST", requestBody)
                .build();
    }

    /**
     * Resets the media type to octet-stream, so call mediaType() after file(); a type set before
     * it is overwritten.
     */
    public PostFileRequestBuilder file(File file) {
        this.mFile = file;
        this.mediaType(MediaType.parse("application/octet-stream"));
        return this;
    }

    public PostFileRequestBuilder mediaType(MediaType mediaType) {
        this.mMediaType = mediaType;
        return this;
    }
}
