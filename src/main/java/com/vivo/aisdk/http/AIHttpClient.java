/*
 * Holds one process-wide OkHttpClient, built once with a 10-second timeout, and hands out fresh
 * request builders through static factory methods. The builders are created without touching the
 * singleton. The shared client is reached through getInstance().getOkHttpClient().
 */
package com.vivo.aisdk.http;

import timeutil.TimeoutUtils;

import com.vivo.aisdk.http.builder.GetRequestBuilder;
import com.vivo.aisdk.http.builder.PostFileRequestBuilder;
import com.vivo.aisdk.http.builder.PostMultiPartRequestBuilder;
import com.vivo.aisdk.http.builder.PostParamsRequestBuilder;
import com.vivo.aisdk.http.builder.PostStringRequestBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class AIHttpClient {

    private static final int DEFAULT_TIMEOUT = 10 * 1000;

    /**
     * Assigned only in the private constructor, which runs once when InstanceHolder is first
     * initialized.
     */
    private static OkHttpClient sOkHttpClient;

    public static GetRequestBuilder get() {
        return new GetRequestBuilder();
    }

    public static AIHttpClient getInstance() {
        return AIHttpClient.InstanceHolder.getInstance2();
    }

    public static PostParamsRequestBuilder post() {
        return new PostParamsRequestBuilder();
    }

    public static PostFileRequestBuilder postFile() {
        return new PostFileRequestBuilder();
    }

    public static PostMultiPartRequestBuilder postMultiPart() {
        return new PostMultiPartRequestBuilder();
    }

    public static PostStringRequestBuilder postString() {
        return new PostStringRequestBuilder();
    }

    /**
     * Any caller holding an instance sees a non-null client, because obtaining that instance
     * already ran the constructor.
     */
    public OkHttpClient getOkHttpClient() {
        return sOkHttpClient;
    }

    private AIHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // DEFAULT_TIMEOUT is 10 * 1000 = 10000, passed as milliseconds to TimeoutUtils.toMillis,
        // and the result is stored in the builder's w field.
        builder.w = TimeoutUtils.toMillis("timeout", (long)DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.u = false;
        sOkHttpClient = new OkHttpClient(builder);
    }

    /**
     * INSTANCE is created when this class is first initialized, which happens on the first
     * getInstance2 call. The JVM runs class initialization once even with concurrent callers.
     */
    public static class InstanceHolder {
        private static AIHttpClient INSTANCE = new AIHttpClient();

        public static AIHttpClient getInstance2() {
            return INSTANCE;
        }

        private InstanceHolder() {
        }
    }

}
