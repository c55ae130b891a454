/*
 * Builds a URL-encoded form POST from mParams, encoding each name and value itself and handing the
 * encoded lists to FormBody.
 */
package com.vivo.aisdk.http.builder;

import com.vivo.aisdk.http.util.CloudVerityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class PostParamsRequestBuilder extends BaseRequestBuilder<PostParamsRequestBuilder> {

    @Override
    public Request doBuildRequest() {
        Request.Builder builder = new Request.Builder();
        if (mTag != null) {
            builder.tag(mTag);
        }

        // Runs before headers are copied, so anything applyCloudVerity puts in mHeaders is sent; a
        // null map is first replaced by an empty one.
        if (isCloudVerity) {
            if (null == mHeaders) {
                mHeaders = new HashMap<>();
            }
            CloudVerityUtils.applyCloudVerity("POST", mUrl, null, mHeaders);
        }

        if (mHeaders != null) {
            builder.headers(Headers.of(mHeaders));
        }

        List encodedNames = new ArrayList();
        List encodedValues = new ArrayList();
        if (mParams != null && !mParams.isEmpty()) {
            Set<String> keys = mParams.keySet();
            for (String key : keys) {
                // Entries with a null key or value are dropped rather than failing; null or empty
                // mParams gives an empty form body.
                if (key == null || mParams.get(key) == null) {
                    continue;
                }

                String value = mParams.get(key);
                if (value == null) {
                    throw new NullPointerException("value == null");
                }
                // Percent-encodes the listed characters, '%', '+', control and non-ASCII
                // characters, so a value of a b+c is sent as a%20b%2Bc.
                encodedNames.add(
                        HttpUrl.canonicalize(key, 0, key.length(), " \"\':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true, null));
                encodedValues.add(HttpUrl.canonicalize(value, 0, value.length(), " \"\':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true, null));
            }
        }

        FormBody formBody = new FormBody(encodedNames, encodedValues);
        return builder.url(mUrl)
                .method("POST", formBody)
                .build();
    }
}
