/*
 * Wraps an OkHttp client so callers can send a request either blocking, getting a built response
 * or null, or queued, with results delivered to a callback. Both paths build the OkHttp request
 * and convert the response through HttpHelper. Each live call is tracked in a map keyed by its
 * request so it can be cancelled individually, and the most recent call is also kept in a single
 * field for cancel().
 */
package com.vivo.speechsdk.module.net.http;

import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.module.api.net.Callback;
import com.vivo.speechsdk.module.api.net.IHttp;
import com.vivo.speechsdk.module.api.net.Req;
import com.vivo.speechsdk.module.api.net.Resp;
import com.vivo.speechsdk.module.net.utils.HttpHelper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClient implements IHttp {
   private static final String TAG = "HttpClient";
   
   private OkHttpClient client;
   /**
    * Overwritten by every request on either path, so it refers only to the most recently started
    * call.
    */
   private Call call = null;

   /**
    * Entries are removed when a call finishes, whether it ran synchronously or asynchronously.
    */
   private Map<Req, Call> calls = new ConcurrentHashMap<>();
   
   public HttpClient(OkHttpClient okHttpClient) {
      client = okHttpClient;
   }
   
   @Override
   public void cancel() {
      // Only the most recent call is cancelled; earlier calls still running stay registered in the
      // map and can be cancelled only through cancel(Req).
      cancelCall(call);
      call = null;
   }

   @Override
   public Resp request(Req req) {
      try {
         Request request = HttpHelper.buildRequest(req);
         call = client.newCall(request);
         calls.put(req, call);
         Response response = call.execute();
         return HttpHelper.buildResp(req, response);
      } catch (Exception e) {
         LogUtil.e(TAG, "request failed | " + e.getMessage());
      } finally {
         calls.remove(req);
      }
      // Reached only when building, executing or converting throws, so a null return means failure
      // rather than an empty response.
      return null;
   }

   private void cancelCall(Call call) {
      if (call != null && !call.isCanceled()) {
         LogUtil.d(TAG, "cancel");
         call.cancel();
      }
   }

   @Override
   public void cancel(Req req) {
      // When the request has already finished, its entry is gone and the lookup gives null, which
      // cancelCall ignores.
      cancelCall(calls.get(req));
   }

   @Override
   public void request(Req req, Callback listener) {
      // With no client the request is dropped silently and the listener is never called.
      if (client != null) {
         call = client.newCall(HttpHelper.buildRequest(req));
         calls.put(req, call);
         call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
               calls.remove(req);
               if (listener != null) {
                  // No HTTP status exists for a transport failure, so 0 is passed as the code.
                  listener.onFailure(req, 0, e.getMessage());
               }
            }

            @Override
            public void onResponse(Call call, Response response) {
               calls.remove(req);
               if (listener != null) {
                  listener.onResponse(req, HttpHelper.buildResp(req, response));
               }
            }
         });
      }
   }
}
