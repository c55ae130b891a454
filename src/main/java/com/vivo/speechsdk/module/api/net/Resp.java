/*
 * An HTTP reply assembled with Builder. Its setters fill the builder's fields, and build copies
 * them into the final fields of a new Resp. Outside this package Builder is the only way to create
 * one, since the constructor is package-private.
 */
package com.vivo.speechsdk.module.api.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A response of the Net module's HTTP client.
 */
public class Resp {
    private final int code;
    private final String message;
    private final RespBody body;
    private final Req request;
    private final Map<String, String> headers;

    Resp(Builder builder) {
        code = builder.code;
        message = builder.message;
        body = builder.body;
        request = builder.request;
        // The header map is the builder's own instance, not a copy, so headers added to the same
        // builder after build also appear here.
        headers = builder.headers;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public RespBody body() {
        return body;
    }

    public Req request() {
        return request;
    }

    public String header(String name) {
        // Looks the name up as the exact stored key; a missing header gives null.
        return headers.get(name);
    }

    public boolean isSuccessful() {
        // Only 2xx codes count: 204 is successful, while 304 and 404 are not.
        return code >= 200 && code < 300;
    }

    public void close() {
        // A response without a body closes without error; otherwise closing releases the body's
        // stream.
        if (body != null) {
            body.close();
        }
    }

    public static class Builder {
        int code;
        String message;
        RespBody body;
        Req request;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder body(RespBody body) {
            this.body = body;
            return this;
        }

        public Builder request(Req request) {
            this.request = request;
            return this;
        }

        /**
         * A repeated name replaces the earlier value and keeps its first position in the
         * LinkedHashMap.
         */
        public Builder header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Resp build() {
            return new Resp(this);
        }
    }
}
