/*
 * Builds a GET request whose query string is assembled by hand from mParams, copying the tag and
 * headers when set.
 */
package com.vivo.aisdk.http.builder;

import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.Request;

public class GetRequestBuilder extends BaseRequestBuilder<GetRequestBuilder> {

    @Override
    public Request doBuildRequest() {
        Request.Builder builder = new Request.Builder();

        if (mTag != null) {
            builder.tag(mTag);
        }

        if (mHeaders != null) {
            builder.headers(Headers.of(mHeaders));
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(mUrl);

        if (mParams != null && !mParams.isEmpty()) {
            stringBuilder.append("?");
            Set<String> keys = mParams.keySet();
            for (String key : keys) {
                stringBuilder.append(key).append("=").append(mParams.get(key)).append("&");
            }
            // drop the trailing "&"
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }

        return builder.url(stringBuilder.toString()).build();
    }
}
