/*
 * A response body whose content comes either as a string already read or as an InputStream that
 * the holder must close. Builder sets any of the four values, and build copies them into the final
 * fields. Nothing ties string, stream and contentLength together, so each is exactly what the
 * builder was given.
 */
package com.vivo.speechsdk.module.api.net;

import java.io.IOException;
import java.io.InputStream;

/**
 * A response body, read as a whole string or handed out as an open stream.
 */
public class RespBody {
    private final long contentLength;
    private final String contentType;
    private final String string;
    private final InputStream byteStream;

    RespBody(Builder builder) {
        contentLength = builder.contentLength;
        contentType = builder.contentType;
        string = builder.string;
        byteStream = builder.byteStream;
    }

    public long contentLength() {
        return contentLength;
    }

    public String contentType() {
        return contentType;
    }

    public String string() {
        // Null when the body was built with a stream only, because string and stream are set
        // independently.
        return string;
    }

    public InputStream byteStream() {
        return byteStream;
    }

    public void close() {
        // Only the stream needs releasing. An IOException from close is swallowed, so close never
        // throws, and for a string-only body it does nothing.
        if (byteStream != null) {
            try {
                byteStream.close();
            } catch (IOException ignore) {
            }
        }
    }

    public static class Builder {
        /**
         * Builder fields that are never set stay 0 or null, so contentLength then reads 0.
         */
        long contentLength;
        String contentType;
        String string;
        InputStream byteStream;

        public Builder contentLength(long contentLength) {
            this.contentLength = contentLength;
            return this;
        }

        public Builder contentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder string(String string) {
            this.string = string;
            return this;
        }

        public Builder byteStream(InputStream byteStream) {
            this.byteStream = byteStream;
            return this;
        }

        public RespBody build() {
            return new RespBody(this);
        }
    }
}
