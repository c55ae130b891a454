/*
 * Builds a multipart/form-data POST in which each map value's type decides its part: strings,
 * files, byte arrays or string arrays. A new random boundary is made on each build, and with cloud
 * verification on, the headers go through CloudVerityUtils before being copied into the request.
 */
package com.vivo.aisdk.http.builder;

import com.vivo.aisdk.http.util.CloudVerityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.ByteString;

public class PostMultiPartRequestBuilder extends BaseRequestBuilder<PostMultiPartRequestBuilder> {
    protected Map<String, Object> mMultiParams;

    @Override
    public Request doBuildRequest() {
        // A fresh UUID per build, so two builds from the same builder give different bodies.
        String boundary = UUID.randomUUID().toString();

        List<MultipartBody.Part> parts = new ArrayList<>();
        RequestBody fileBody = null;

        MediaType type = MultipartBody.FORM;
        if (type == null) {
            throw new NullPointerException("type == null");
        }
        if (!type.type().equals("multipart")) {
            throw new IllegalArgumentException("multipart != " + type);
        }

        if (mMultiParams != null) {
            // Values of any other type, null included, add no part and are skipped silently.
            for (Map.Entry<String, Object> mutiEntry : mMultiParams.entrySet()) {
                Object objParam = mutiEntry.getValue();
                // Strings become JSON-typed parts with no filename.
                if (objParam instanceof String) {
                    parts.add(
                            MultipartBody.Part.createFormData(mutiEntry.getKey(), null, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (String) objParam))
                    );
                } else if (objParam instanceof File) {
                    File file = (File) objParam;
                    // Files and byte arrays are labelled image/jpeg whatever they hold; byte
                    // arrays get the fixed filename image.jpg.
                    fileBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                    parts.add(
                            MultipartBody.Part.createFormData(mutiEntry.getKey(), file.getName(), fileBody)
                    );
                } else if (objParam instanceof byte[]) {
                    fileBody = RequestBody.create(MediaType.parse("image/jpeg"), (byte[]) objParam);
                    parts.add(
                            MultipartBody.Part.createFormData(mutiEntry.getKey(), "image.jpg", fileBody)
                    );
                } else if (objParam instanceof String[]) {
                    String[] multiValues = (String[]) objParam;
                    int counter = 0;
                    // Each element becomes its own part under the same key, with no content type;
                    // an empty array adds nothing.
                    while (counter < multiValues.length) {
                        parts.add(
                                MultipartBody.Part.createFormData(mutiEntry.getKey(), null, RequestBody.create((MediaType) null, multiValues[counter]))
                        );
                        counter++;
                    }
                }
            }
        }

        // A null map, or one holding only Integer values, has no parts and throws here.
        if (parts.isEmpty()) {
            throw new IllegalStateException("Multipart body must have at least one part.");
        }

        MultipartBody multiPart = new MultipartBody(ByteString.encodeUtf8(boundary), type, parts);
        Request.Builder builder = new Request.Builder();
        if (mTag != null) {
            builder.tag(mTag);
        }

        // A null header map is replaced with a new one so the call has a map to fill. A caller's
        // map is the same object passed to headers(), so anything added here appears there too.
        // Only method and url are passed, not the body.
        if (isCloudVerity) {
            if (null == mHeaders) {
                mHeaders = new HashMap<>();
            }
            CloudVerityUtils.applyCloudVerity("POST", mUrl, null, mHeaders);
        }

        if (mHeaders != null) {
            builder.headers(Headers.of(mHeaders));
        }

        return builder.url(mUrl)
                .method("POST", multiPart)
                .build();
    }

    public PostMultiPartRequestBuilder multiParams(Map<String, Object> multiParams) {
        this.mMultiParams = multiParams;
        return this;
    }
}
