/*
 * Describes one network request, built through Req.Builder. The builder collects URL, HTTP method,
 * headers, body and flags for caching, retry, ping interval, preload and response type. build
 * hands the builder to the Req constructor, which copies each field, and Req exposes them through
 * getters. Builder(Req) starts a new builder from an existing request.
 */
package com.vivo.speechsdk.module.api.net;

import java.util.HashMap;
import java.util.Map;

///////////////////////////////////////////////////////////////////////////
//                             请求包装类
///////////////////////////////////////////////////////////////////////////
public class Req {

    String url;
    String method;
    Map<String, String> headers;
    ReqBody body;
    boolean cacheEnable;
    boolean retryEnable;
    int respType;
    int pingInterval;
    boolean preload;

    /**
     * Copies each builder field, but the headers map is taken by reference, so header changes made
     * later through the same builder also change this request. A respType of 0, the default when
     * respType is never called, becomes 1004.
     */
    public Req(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headers;
        this.body = builder.body;
        this.cacheEnable = builder.cacheEnable;
        this.retryEnable = builder.retryEnable;
        this.respType = builder.respType;
        this.pingInterval = builder.pingInterval;
        this.preload = builder.preload;
        if (this.respType == 0) {
            this.respType = 1004;
        }
    }

    public ReqBody body() {
        return this.body;
    }

    /**
     * Looks up one header by exact name and returns null when the name is absent.
     */
    public String header(String name) {
        return headers.get(name);
    }

    public Map<String, String> headers() {
        return headers;
    }

    public boolean isCacheEnable() {
        return cacheEnable;
    }

    public boolean isRetryEnable() {
        return retryEnable;
    }

    public String method() {
        return method;
    }

    public int pingInterval() {
        return this.pingInterval;
    }

    public boolean preload() {
        return this.preload;
    }

    public int respType() {
        return respType;
    }

    /**
     * Only url, method, headers and body are printed; the cache and retry flags, respType, ping
     * interval and preload are left out.
     */
    @Override
    public String toString() {
        return "Req{" +
                "url='" + url + '\'' +
                ", method='" + method + '\'' +
                ", headers=" + headers +
                ", body=" + body +
                '}';
    }

    public String url() {
        return url;
    }

    /**
     * Fluent builder: every setter returns this so calls chain, and when several method-setting
     * calls are made the last one wins.
     */
    public static class Builder {

        String url;
        String method;
        Map<String, String> headers;
        ReqBody body;
        boolean cacheEnable;
        boolean retryEnable;
        int respType;
        int pingInterval;
        boolean preload;

        /**
         * Starts as GET with an empty header map; url stays null until url is called.
         */
        public Builder() {
            method = "GET";
            headers = new HashMap<>();
        }

        /**
         * Copies url, method, body, headers, respType and preload from req, while cacheEnable and
         * retryEnable start false and pingInterval 0. The headers map is the same object as req's,
         * so addHeader or removeHeader here also alter req.
         */
        public Builder(Req req) {
            this.url = req.url;
            this.method = req.method;
            this.body = req.body;
            this.headers = req.headers;
            this.respType = req.respType;
            this.preload = req.preload;
        }

        /**
         * Same effect as header: puts the pair, replacing any earlier value under that name.
         */
        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Req build() {
            return new Req(this);
        }

        public Builder cacheEnable(boolean cacheEnable) {
            this.cacheEnable = cacheEnable;
            return this;
        }

        public Builder delete(ReqBody body) {
            return method("DELETE", body);
        }

        public Builder get() {
            return method("GET", null);
        }

        public Builder head() {
            return method("HEAD", null);
        }

        public Builder header(String name, String value) {
            this.headers.put(name, value);
            return this;
        }

        /**
         * Sets verb and body together, so calling get() after post(body) drops the body.
         */
        public Builder method(String method, ReqBody body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public Builder patch(ReqBody body) {
            return method("PATCH", body);
        }

        public Builder pingInterval(int pingInterval) {
            this.pingInterval = pingInterval;
            return this;
        }

        public Builder post(ReqBody body) {
            return method("POST", body);
        }

        public Builder preload(boolean preload) {
            this.preload = preload;
            return this;
        }

        public Builder put(ReqBody body) {
            return method("PUT", body);
        }

        public Builder removeHeader(String name) {
            headers.remove(name);
            return this;
        }

        /**
         * Leaving this at 0 lets Req's constructor apply its default response type.
         */
        public Builder respType(int respType) {
            this.respType = respType;
            return this;
        }

        public Builder retryEnable(boolean retryEnable) {
            this.retryEnable = retryEnable;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

    }


}
