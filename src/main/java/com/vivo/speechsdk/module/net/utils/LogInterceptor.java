/*
 * OkHttp interceptor that logs each request, the time taken to get its response, and the response
 * headers and body. Because the body can be read only once, it is read fully into a string and
 * replaced by a new body built from that string, so later consumers still get the content.
 */
package com.vivo.speechsdk.module.net.utils;

import com.vivo.speechsdk.common.utils.LogUtil;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LogInterceptor implements Interceptor {
    public static String TAG = "LogInterceptor";

    @Override public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        LogUtil.d(TAG, "request:" + request.toString());
        long t1 = System.nanoTime();
        // The nanoTime readings around proceed measure the rest of the chain, including the
        // network exchange.
        Response response = chain.proceed(chain.request());

        long t2 = System.nanoTime();
        LogUtil.d(TAG, String.format(Locale.getDefault(), "Received response for %s in %.1fms%n%s",
                response.request().url(), (t2 - t1) / 1e6d, response.headers()));

        final ResponseBody responseBody = response.body();
        final MediaType contentType = responseBody.contentType();
        // Buffers the entire body in memory, so a streamed response is fully downloaded before the
        // interceptor returns.
        String bodyString = responseBody.string();
         LogUtil.d(TAG, "response body:" + bodyString);
        Response.Builder builder = response.newBuilder();
        // The rebuilt body reuses the original content type, so callers see the same media type.
        ResponseBody wrappedBody = ResponseBody.create(contentType, bodyString);
        builder.body(wrappedBody);
        return builder.build();
    }
}
