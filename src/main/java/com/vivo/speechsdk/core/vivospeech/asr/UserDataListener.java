/*
 * OkHttp callback that turns each HTTP exchange into one onSuccess or onFail call on the
 * UserDataSimpleListener, always posted to the main thread. An IOException reports 60008. A 2xx
 * reply whose JSON "code" is 0 reports success, and any other code reports that code with the JSON
 * "desc". A 2xx reply that is not a JSON object reports 60007. A non-2xx reply reports the HTTP
 * status and the raw body text. Each posted Runnable checks listener again, because the public
 * field may be cleared before the Runnable runs.
 */
package com.vivo.speechsdk.core.vivospeech.asr;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.vivo.speechsdk.base.utils.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class UserDataListener implements Callback {
    private static final String TAG = "UserDataListener";
    /**
     * Created when the class loads; Looper.getMainLooper works from any thread, and all instances
     * share this Handler.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public UserDataSimpleListener listener;

    /**
     * 回调接口
     */
    public interface UserDataSimpleListener {
        /**
         * 成功
         */
        void onSuccess();

        /**
         * 失败
         */
        void onFail(int code, String error);
    }

    public UserDataListener(UserDataSimpleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // With no listener, nothing is logged and nothing is posted.
        if (listener != null && mainHandler != null) {
            LogUtil.d(TAG, "uploadAudioFile onFailure " + e.getMessage());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFail(60008, "网络错误");
                    }
                }
            });
        }
    }

    @Override
    public void onResponse(@NonNull final Call call, @NonNull final Response response) throws IOException {
        if (listener == null || mainHandler == null) {
            return;
        }
        LogUtil.d(TAG, "UserDataListener onResponse code " + response.code());
        final ResponseBody responseBody = response.body();
        String body = null;
        if (response.isSuccessful() && responseBody != null) {
            // The body is read in full on the OkHttp callback thread; it can only be consumed
            // once, so only the resulting string is handed to the Runnable.
            body = responseBody.string();
            LogUtil.d(TAG, "UserDataListener onResponse bodyStr=" + body);
            try {
                JSONObject jsonObject = new JSONObject(body);
                // optInt defaults to -1, so a JSON object without "code" is treated as an error:
                // {"desc":"x"} leads to onFail(-1, "x"). A missing "desc" becomes "".
                final int code = jsonObject.optInt("code", -1);
                final String desc = jsonObject.optString("desc");
                if (code == 0) { //success
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }
                    });

                } else {
                    //error
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onFail(code, desc);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // Reached when the body cannot be parsed as a JSON object, for example an empty
                // string or a JSON array.
                LogUtil.e(TAG, "UserDataListener onResponse", e);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFail(60007, "Json解析异常，返回结果不是一个json");
                        }
                    }
                });
            }
        } else {
            if (responseBody != null) {
                body = responseBody.string();
                LogUtil.d(TAG, "UserDataListener onResponse bodyStr=" + body);
            }
            // A final copy is made so the anonymous Runnable can capture it; it is null when the
            // reply had no body.
            final String message = body;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFail(response.code(), message);
                    }
                }
            });
        }
    }
}
