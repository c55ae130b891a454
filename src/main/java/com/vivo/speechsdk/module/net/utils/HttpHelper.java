/*
 * Converts between the SDK's Req/Resp types and OkHttp's Request/Response, and builds short tags
 * identifying URLs in logs. buildRequest picks a multipart file upload or a plain body from the
 * request body's type. buildResp copies the status code, message and headers, and delegates the
 * body to buildRespBody, which either reads it as a string or passes its stream on.
 */
package com.vivo.speechsdk.module.net.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.speechsdk.common.module.ModuleManager;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.module.api.net.Req;
import com.vivo.speechsdk.module.api.net.ReqBody;
import com.vivo.speechsdk.module.api.net.ReqMultiBody;
import com.vivo.speechsdk.module.api.net.Resp;
import com.vivo.speechsdk.module.api.net.RespBody;
import com.vivo.speechsdk.module.api.security.ISignTool;
import com.vivo.speechsdk.module.net.http.MultiRequestBody;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpHelper {
   private final static String TAG = "HttpHelper";

   public static Request buildRequest(Req req) {
      RequestBody requestBody = null;
      ReqBody body = req.body();
      if (body != null) {
         if (body instanceof ReqMultiBody) {
            ReqMultiBody mBody = (ReqMultiBody) body;
            // The boundary is a random UUID, and the file name is URL-encoded so it is safe inside
            // the Content-Disposition header.
            requestBody = new MultipartBody.Builder(UUID.randomUUID().toString()).addFormDataPart("file"
                    , urlEncode(mBody.getFileName())
                    , new MultiRequestBody(mBody, mBody.mContentType))
                    .build();
         } else {
            requestBody = RequestBody.create(MediaType.parse(body.mContentType), req.body().mContent);
         }
      }

      Request.Builder okBuilder = new Request.Builder();
      okBuilder.url(req.url());
      // Without a body no method is set, so the OkHttp builder default applies.
      if (requestBody != null) {
         okBuilder.method(req.method(), requestBody);
      }

      for (Map.Entry<String, String> header : req.headers().entrySet()) {
         // addHeader keeps repeated names rather than replacing them.
         okBuilder.addHeader(header.getKey(), header.getValue());
      }
      return okBuilder.build();
   }

   private static String shortHash(String url) {
      String hash;
      ISignTool service = (ISignTool) ModuleManager.getInstance()
              .getService("Security", null);
      if (service != null) {
         hash = service.hash(url);
      } else {
         // Used when no Security service is registered.
         hash = String.valueOf(Math.abs(url.hashCode()));
      }
      // Truncated to at most 8 characters, since the tag only needs to tell URLs apart in logs.
      return hash.length() > 8
              ? hash.substring(0, 8) : hash;
   }

   public static String buildUrlTag(String url) {
      // Returns an empty tag when logging is off, so no hashing is done.
      if (!ModuleManager.getInstance().getSpeechContext().isLogEnabled()) {
         return "";
      }
      if (TextUtils.isEmpty(url)) {
         return "null";
      }
      Uri uri = Uri.parse(url);
      String shortHash = shortHash(url);
      StringBuilder sb = new StringBuilder();
      String path = uri.getPath();
      if (TextUtils.isEmpty(path)) {
         return shortHash;
      }
      // Checked before "tts", so a path containing both is tagged as asr; for example
      // /asr/v1?asr=1&tts=1 gives asr@, the hash, then |asr|tts, with flags always in the order
      // asr, nlu, tts.
      if (path.contains("asr")) {
         sb.append("asr@").append(shortHash);
         String asr = uri.getQueryParameter("asr");
         String tts = uri.getQueryParameter("tts");
         String nlu = uri.getQueryParameter("nlu");
         if ("1".equals(asr)) {
            sb.append("|asr");
         }
         if ("1".equals(nlu)) {
            sb.append("|nlu");
         }
         if ("1".equals(tts)) {
            sb.append("|tts");
         }
      } else if (path.contains("tts")) {
         sb.append("tts@").append(shortHash);
      } else {
         // Paths that are neither asr nor tts are tagged by host alone, with no hash.
         return uri.getHost();
      }

      return sb.toString();
   }

   public static RespBody buildRespBody(ResponseBody okBody, int respType) {
      MediaType contentType = okBody.contentType();
      RespBody.Builder builder = new RespBody.Builder()
              .contentLength(okBody.contentLength())
              .contentType(contentType == null ? null : contentType.toString());
      // 1004: the body is read completely as a string
      if (respType == 1004) {
         try {
            String bodyStr = okBody.string();

            builder.string(bodyStr);
         } catch (IOException e) {
            LogUtil.w(TAG, "bodyStr" , e);
         } finally {
            okBody.close();
         }
      } else {
         // The stream stays open here; whoever consumes the RespBody has to close it.
         builder.byteStream(okBody.byteStream());
      }
      return builder.build();
   }

   private static String urlEncode(String name) {
      if (TextUtils.isEmpty(name)) {
         return "";
      }
      try {
         return URLEncoder.encode(name, "UTF-8");
      } catch (Exception e) {
         LogUtil.e(TAG, "UnsupportedEncoding  | " + (name == null ? "null" : name));
      }
      return name;
   }

   public static Resp buildResp(Req req, Response okResp) {
      Resp.Builder builder = new Resp.Builder();
      builder.body(HttpHelper.buildRespBody(okResp.body(), req.respType()));
      builder.code(okResp.code());
      builder.message(okResp.message());
      builder.request(req);
      // Copied by index so repeated header names keep every value and their order.
      for (int i = 0; i < okResp.headers().size(); i++) {
         builder.header(okResp.headers().name(i), okResp.headers().value(i));
      }
      return builder.build();
   }
}
