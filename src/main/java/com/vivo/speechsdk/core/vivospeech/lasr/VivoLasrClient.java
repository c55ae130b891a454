/*
 * Runs a long-audio transcription workflow against an HTTP service. It creates a remote audio
 * record for a local file, uploads the file slice by slice as multipart requests, starts a
 * transcription task, then polls the task's progress and fetches its timed text segments. One
 * shared instance holds the merged configuration Bundle, the OkHttp client, the listener and a
 * single LasrSqlEntity for the current file. That entity is updated from responses and saved to
 * shared preferences under "key_lasr_sql_entity", so uploadResume can reload it and continue an
 * interrupted upload. init must run first because it supplies the client, host and listener. Two
 * AtomicBoolean flags keep a second create or slice chain from starting while one is in flight,
 * and results arrive asynchronously through listener callbacks carrying numeric codes.
 */
package com.vivo.speechsdk.core.vivospeech.lasr;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.speechsdk.base.utils.LogUtil;
import com.vivo.speechsdk.base.utils.SharedPrefsUtil;
import com.vivo.speechsdk.core.vivospeech.asr.BaseNetWorkUtils;
import com.vivo.speechsdk.core.vivospeech.asr.VivoAsrSpeechCore;
import com.vivo.speechsdk.core.vivospeech.lasr.bean.LasrRequestBody;
import com.vivo.speechsdk.core.vivospeech.lasr.bean.LasrResultEntity;
import com.vivo.speechsdk.core.vivospeech.lasr.bean.LasrSqlEntity;
import com.vivo.speechsdk.core.vivospeech.lasr.listener.LasrListener;
import com.vivo.speechsdk.core.vivospeech.lasr.request.RequestBodyBuilder;
import com.vivo.speechsdk.core.vivospeech.net.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class VivoLasrClient {
    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    public volatile static VivoLasrClient instance = null;

    private final static String TAG = "VivoLasrClient";

    /**
     * Default service host. init replaces it when key_customer_host is non-empty, and
     * buildSignedUrl puts it in front of every action path.
     */
    public String baseUrl = "https://aispeech.vivo.com.cn";

    /**
     * Content type for the JSON bodies of the create, run, progress and result requests; slice
     * uploads use multipart instead.
     */
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    /**
     * Set once by init from the shared OkHttpUtils client and nulled by destroy. While it is null,
     * each request method builds its request but never sends it and reports nothing.
     */
    public OkHttpClient httpClient = null;

    /**
     * Only slice upload calls are kept here, so cancelUploadFile can stop a slice request but not
     * a create, run or query call.
     */
    public Call uploadCall = null;

    public LasrListener listener = null;

    /**
     * The one record for the current file. uploadAudioFile replaces it, createTaskWithAudioId may
     * replace it, and uploadResume may reload it. Callbacks on OkHttp threads read and change it
     * as well.
     */
    public LasrSqlEntity sqlEntity = null;

    /**
     * Options merged by init with putAll, so keys from an earlier init survive unless overwritten.
     * Keys read here are key_customer_host, audio_type, key_appid and key_appkey.
     */
    public Bundle params = new Bundle();

    /**
     * True from the moment a slice request is about to be built until the slice chain completes or
     * fails. It blocks uploadResume and the step after a successful create, and isUploadFile
     * exposes it.
     */
    public AtomicBoolean uploadingSlices = new AtomicBoolean(false);

    /**
     * True only while a create request is outstanding. Both create callbacks clear it before doing
     * anything else.
     */
    public AtomicBoolean creatingFile = new AtomicBoolean(false);


    /**
     * Double-checked locking: the unsynchronized null check keeps later calls cheap, and the
     * second check inside the lock stops two threads from both constructing an instance.
     */
    public static VivoLasrClient getInstance() {
        if (instance == null) {
            synchronized (VivoLasrClient.class) {
                if (instance == null) {
                    instance = new VivoLasrClient();
                }
            }
        }
        return instance;
    }


    public void init(Bundle params, LasrListener listener) {
        // A null Bundle leaves the earlier options in place instead of clearing them.
        if (params != null) {
            this.params.putAll(params);
        }
        this.listener = listener;
        // Read from the merged Bundle, so a host passed in an earlier init still applies when the
        // new Bundle lacks it.
        String httpHost = this.params.getString("key_customer_host");
        if (!TextUtils.isEmpty(httpHost)) {
            LogUtil.d(TAG, "httpHost=" + httpHost);
            this.baseUrl = httpHost;
        }
        // Only forgets the stored slice call; a call still running is not cancelled here and can
        // no longer be reached through cancelUploadFile.
        this.uploadCall = null;
        // The client is taken only on the first init, or on the first init after destroy.
        if (this.httpClient == null) {
            this.httpClient = OkHttpUtils.getInstance().getOkHttpClient();
        }
        // There is no failure path: any init with a listener reports success.
        if (this.listener != null) {
            this.listener.onInitSuccess();
        }
    }

    /**
     * 上传音频文件
     * @param audioFilePath  音频文件下载地址
     */
    public synchronized void uploadAudioFile(String audioFilePath) {
        // Checks run in a fixed order, and each one reports its own code and returns before any
        // state changes: 60001 empty path, 60004 no audio_type, 60002 missing, non-regular or
        // empty file, 60003 too large, 60005 a create already pending. These early reports pass
        // whatever entity is current, which may be null or belong to an earlier file.
        if (TextUtils.isEmpty(audioFilePath)) {
            if (listener != null) {
                listener.onUploadFileResult(sqlEntity, audioFilePath, null, null, 60001, "文件路径为空或文件下载地址为空");
            }
            return;
        }
        String audioType = params.getString("audio_type");
        if (TextUtils.isEmpty(audioType)) {
            if (listener != null) {
                listener.onUploadFileResult(sqlEntity, audioFilePath, null, null, 60004, "audio_type或其它音频参数不正确");
            }
            return;
        }
        File audioFile = new File(audioFilePath);
        if (!audioFile.exists() || !audioFile.isFile() || audioFile.length() == 0) {
            if (listener != null) {
                listener.onUploadFileResult(sqlEntity, audioFilePath, null, null, 60002, "文件不存在或文件大小为0");
            }
            return;
        }
        // The limit is 500 * 1024 * 1024 = 524,288,000 bytes, which still fits in an int. A file
        // of exactly that size passes, and one byte more is rejected with 60003.
        if (audioFile.length() > 500 * 1024 * 1024) {
            if (listener != null) {
                listener.onUploadFileResult(sqlEntity, audioFilePath, null, null, 60003, "音频大小超过限制，不能上传");
            }
            return;
        }
        // The method is synchronized, so the check and the set below cannot interleave between two
        // callers. The flag is cleared only inside the create callbacks.
        if (creatingFile.get()) {
            if (listener != null) {
                listener.onUploadFileResult(sqlEntity, audioFilePath, null, null, 60005, "正在上传文件，只能进行一个文件上传任务");
            }
            return;
        }
        creatingFile.set(true);
        // This random id becomes the entity's uuid. It is sent as x-sessionId with every slice and
        // handed back to the listener as the session id.
        String uuid = UUID.randomUUID().toString();

        // Block size and slice count both come from the file length through LasrSqlEntity and are
        // stored on the entity that drives slicing.
        int blockSize = LasrSqlEntity.calculateBlockSize(audioFile.length());
        int sliceNum = LasrSqlEntity.calculateSliceNum(audioFile.length(), blockSize);

        LogUtil.d(TAG, "uuid=" + uuid + " audioFile.length=" + audioFile.length()
                + " blockSize=" + blockSize + " sliceNum=" + sliceNum);
        // The new entity replaces any previous one and is saved before the request is sent. A
        // persisted record therefore exists even if create fails, but it holds no audio id until
        // the response supplies one.
        sqlEntity = new LasrSqlEntity(0,
                audioType, audioFilePath, audioFile.length(), null,
                uuid, blockSize, sliceNum);
        // The full path is stored as the audio name, and queryTaskResult later logs it with the
        // results.
        sqlEntity.setAudioName(audioFilePath);
        SharedPrefsUtil.getInstance().saveBean2Sp(sqlEntity, "key_lasr_sql_entity");

        String ParametersURL = buildSignedUrl("/lasr/create");

        String RequestBodyStr = RequestBodyBuilder.buildCreateAudioBody(sqlEntity);
        LogUtil.d(TAG, "audioFilePath=" + audioFilePath);
        LogUtil.d(TAG, "uploadAudioFile ParametersURL=" + ParametersURL);
        LogUtil.d(TAG, "uploadAudioFile RequestBodyStr=" + RequestBodyStr);
        RequestBody requestBody = RequestBody.create(jsonMediaType, RequestBodyStr);
        // Each request in this class carries the same "imei" header, taken from
        // VivoAsrSpeechCore.getVaid().
        Request request = new Request.Builder().url(ParametersURL).addHeader("imei", VivoAsrSpeechCore.getVaid()).post(requestBody).build();
        if (httpClient != null) {
            // enqueue returns at once; both callbacks run later on OkHttp's dispatcher thread,
            // outside this method's lock.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    creatingFile.set(false);
                    LogUtil.d(TAG, "uploadAudioFile onFailure " + e.getMessage());
                    if (listener != null) {
                        listener.onUploadFileResult(sqlEntity, audioFilePath, null, null, 60008, "网络错误");
                    }
                    logState(VivoLasrClient.this, "uploadAudioFile onFailure");
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // Cleared first so that every branch below, including the exception path,
                    // leaves a new create possible.
                    creatingFile.set(false);
                    ResponseBody responseBody = response.body();
                    if (response.isSuccessful() && responseBody != null) {
                        try {
                            String bodyStr = responseBody.string();
                            LogUtil.d(TAG, "CreateAudioResp=" + bodyStr);
                            JSONObject jsonObject = new JSONObject(bodyStr);
                            // A body without a numeric code gets -1, which falls into the error
                            // branch and reaches the listener as code -1 with the server's desc.
                            int code = jsonObject.optInt("code", -1);
                            String desc = jsonObject.optString("desc");
                            String sid = jsonObject.optString("sid");
                            // The sid is recorded before the code is checked, so failed responses
                            // are logged in the entity too.
                            appendSid(VivoLasrClient.this, sid);
                            if (code == 0) {
                                // getJSONObject and getString throw when data or audio_id is
                                // absent, and the catch below turns that into code 60007.
                                JSONObject data = jsonObject.getJSONObject("data");
                                String audioId = data.getString("audio_id");
                                sqlEntity.setAudioId(audioId);
                                // Saving the audio id is what lets uploadResume continue this file
                                // after a restart, because uploadNextSlice requires a non-empty
                                // audio id.
                                SharedPrefsUtil.getInstance().saveBean2Sp(sqlEntity, "key_lasr_sql_entity");
                                // If a slice chain is already running, the listener gets 60005
                                // along with the new audio id and uuid, and no slice is sent. The
                                // new entity stays saved, so a later uploadResume can start its
                                // slices.
                                if (uploadingSlices.get()) {
                                    if (listener != null) {
                                        listener.onUploadFileResult(sqlEntity, sqlEntity.getUri(), audioId, uuid, 60005, "正在上传文件，只能进行一个文件上传任务");
                                    }
                                    return;
                                }
                                // Starts the slice chain. Each successful slice response calls
                                // uploadNextSlice again until the entity reports the upload
                                // complete.
                                uploadNextSlice();
                            } else {
                                if (listener != null) {
                                    listener.onUploadFileResult(sqlEntity, audioFilePath, null, uuid, code, desc);
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "CreateAudio", e);
                            if (listener != null) {
                                listener.onUploadFileResult(sqlEntity, audioFilePath, null, uuid, 60007, "Json解析异常，返回结果不是一个json");
                            }
                        }
                    } else {
                        // For a non-2xx status or a missing body, the raw body text, possibly
                        // null, is passed as the message with code 60009.
                        String bodyStr = null;
                        if (responseBody != null) {
                            bodyStr = responseBody.string();
                            LogUtil.d(TAG, "CreateAudio isSuccessful()=false=" + bodyStr);
                        }
                        if (listener != null) {
                            listener.onUploadFileResult(sqlEntity, audioFilePath, null, uuid, 60009, bodyStr);
                        }
                    }
                    logState(VivoLasrClient.this, "uploadAudioFile onResponse");
                }
            });
        }
    }

    /**
     * 上传下一个分片，全部分片上传完成后回调上传结果
     */
    public final synchronized void uploadNextSlice() {
        // Without an entity nothing happens, not even a callback.
        if (this.sqlEntity != null) {
            // All three conditions must hold: a local file, a known audio id and an incomplete
            // upload. If any fails, the else branch reports 60013; an entity with no audio id yet
            // also lands there.
            if (this.sqlEntity.isLocalFile()
                    && !TextUtils.isEmpty(this.sqlEntity.getAudioId())
                    && !this.sqlEntity.isUploadSucess()) {
                File file = new File(this.sqlEntity.getUri());
                // The length check runs only when both sizes are positive. For example, a saved
                // length of 1000 and a current length of 1200 give 60006, while a current length
                // of 0 skips the check.
                if (this.sqlEntity.getFileLength() > 0 && file.length() > 0
                        && this.sqlEntity.getFileLength() != file.length()) {
                    if (this.listener != null) {
                        this.listener.onUploadFileResult(this.sqlEntity, this.sqlEntity.getUri(), null, null, 60006, "上传的文件大小与预期的不符，文件可能被改动！");
                    }
                    return;
                }
                // Set before the request is built, so uploadResume and the create callback see a
                // chain in progress from this point on.
                uploadingSlices.set(true);
                // The body is produced from the entity, which carries the path, block size and
                // current slice index; these decide what the request sends.
                LasrRequestBody lasrRequestBody = new LasrRequestBody(this.sqlEntity, MediaType.parse("application/octet-stream"));
                MultipartBody multipartBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("file", file.getName(), lasrRequestBody)
                        .build();
                //拼接参数
                String parametersURL = buildSignedUrl("/lasr/upload");
                StringBuilder parametersBuilder = new StringBuilder();
                try {
                    // The server index is one-based: an entity slice index of 0 sends
                    // slice_index=1, and an index of 3 sends slice_index=4. Audio id and uuid are
                    // URL-encoded, and the index is a plain integer.
                    parametersBuilder.append(parametersURL)
                            .append("&").append("audio_id=").append(BaseNetWorkUtils.URLEncode(this.sqlEntity.getAudioId()))
                            .append("&").append("slice_index=").append(this.sqlEntity.getSliceIndex() + 1)
                            .append("&").append("x-sessionId=").append(BaseNetWorkUtils.URLEncode(this.sqlEntity.getUuid()));
                } catch (UnsupportedEncodingException e) {
                    LogUtil.e(TAG, "encode url", e);
                }
                parametersURL = parametersBuilder.toString();
                Request request = new Request.Builder().url(parametersURL)
                        .addHeader("imei", VivoAsrSpeechCore.getVaid())
                        .post(multipartBody).build();

                LogUtil.d(TAG, "upLoadData slice_index=" + (this.sqlEntity.getSliceIndex() + 1) + " ParametersURL=" + parametersURL);

                if (this.httpClient != null) {
                    // Each new slice overwrites the stored call, so cancelUploadFile always
                    // targets the most recent slice request.
                    this.uploadCall = this.httpClient.newCall(request);
                    this.uploadCall.enqueue(new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            // A transport failure ends the chain and the slice index is not
                            // advanced, so uploadResume later resends the same slice.
                            uploadingSlices.set(false);
                            LogUtil.d(TAG, "upLoadData onFailure " + e.getMessage());
                            if (listener != null) {
                                String uri = sqlEntity != null ? sqlEntity.getUri(): "";
                                String audioId = sqlEntity != null ? sqlEntity.getAudioId() : "";
                                String uuid = sqlEntity != null ? sqlEntity.getUuid() : "";
                                // A cancelled OkHttp call fails with an IOException whose message
                                // is "Canceled", which maps to 60010. Any other I/O failure maps
                                // to 60008, and in both cases the raw exception message is passed
                                // on.
                                listener.onUploadFileResult(sqlEntity, uri, audioId, uuid,
                                        "Canceled".equals(e.getMessage()) ? 60010 : 60008, e.getMessage());
                            }
                            logState(VivoLasrClient.this, "upLoadData onFailure");
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            LogUtil.d(TAG, "upLoadData code " + response.code());
                            // The entity can be gone by the time the response arrives, for example
                            // after destroy. Then the flag is cleared and nothing is reported.
                            if (sqlEntity != null) {
                                ResponseBody responseBody = response.body();
                                String bodyStr = null;
                                if (response.isSuccessful() && responseBody != null) {
                                    try {
                                        bodyStr = responseBody.string();
                                        LogUtil.d(TAG, "upLoadData_bodyStr=" + bodyStr);
                                        JSONObject jsonObject = new JSONObject(bodyStr);
                                        int code = jsonObject.optInt("code", -1);
                                        String desc = jsonObject.optString("desc");
                                        String sid = jsonObject.optString("sid");
                                        appendSid(VivoLasrClient.this, sid);
                                        if (code == 0) {
                                            JSONObject data = jsonObject.getJSONObject("data");
                                            int slices = data.getInt("slices");
                                            // The local index moves forward only after the server
                                            // accepts the slice, and the entity is saved at once.
                                            // An interruption after slice index 2 becomes 3
                                            // therefore resumes by sending slice_index=4.
                                            sqlEntity.setSliceIndex(sqlEntity.getSliceIndex() + 1);
                                            // The server's reported count is stored next to the
                                            // local index, and the entity uses both when it
                                            // computes progress and completion.
                                            sqlEntity.setSlices(slices);
                                            SharedPrefsUtil.getInstance().saveBean2Sp(sqlEntity, "key_lasr_sql_entity");
                                            LogUtil.d(TAG, "current sliceIndex " + sqlEntity.getSliceIndex() + " server slices= " + slices);
                                            if (listener != null) {
                                                // Progress is computed by the entity from its stored
                                                // counters and reported after every accepted slice,
                                                // before the next one is sent.
                                                listener.onUploadFileProcess(sqlEntity.getUri(), sqlEntity.getUploadProgress());
                                            }
                                            if (!sqlEntity.isUploadSucess()) {
                                                // Each response triggers the next request, so the
                                                // chain moves forward one slice per callback. The
                                                // call waits for this instance's lock if another
                                                // synchronized method is running.
                                                uploadNextSlice();
                                            } else {
                                                uploadingSlices.set(false);
                                                if (listener != null) {
                                                    listener.onUploadFileResult(sqlEntity, sqlEntity.getUri(), sqlEntity.getAudioId(), sqlEntity.getUuid(), 0, "文件上传成功");
                                                }
                                            }
                                        } else {
                                            // Code 20005 is handled by advancing past the current
                                            // slice without saving the entity or reporting
                                            // progress, then requesting the next one. The
                                            // uploadingSlices flag stays set. If the entity
                                            // then counts as fully uploaded, the flag is cleared
                                            // and the listener gets the completion result.
                                            if (code == 20005) {
                                                // The guard keeps the index from moving once the
                                                // entity already counts as complete.
                                                if (!sqlEntity.isUploadSucess()) {
                                                    sqlEntity.setSliceIndex(sqlEntity.getSliceIndex() + 1);
                                                }
                                                if (!sqlEntity.isUploadSucess()) {
                                                    uploadNextSlice();
                                                } else {
                                                    uploadingSlices.set(false);
                                                    if (listener != null) {
                                                        listener.onUploadFileResult(sqlEntity, sqlEntity.getUri(), sqlEntity.getAudioId(), sqlEntity.getUuid(), 0, "文件上传成功");
                                                    }
                                                }
                                            } else {
                                                // Any other nonzero code ends the chain and passes
                                                // the server's code and desc unchanged; the slice
                                                // will be retried on resume.
                                                uploadingSlices.set(false);
                                                if (listener != null) {
                                                    listener.onUploadFileResult(sqlEntity, sqlEntity.getUri(), sqlEntity.getAudioId(), sqlEntity.getUuid(), code, desc);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        // A body that fails to parse, or that lacks data or
                                        // slices, ends the chain with 60007, and the index is left
                                        // for a retry.
                                        uploadingSlices.set(false);
                                        LogUtil.e(TAG, "upLoadData", e);
                                        if (listener != null) {
                                            listener.onUploadFileResult(sqlEntity, sqlEntity.getUri(), sqlEntity.getAudioId(), sqlEntity.getUuid(), 60007, "Json解析异常，返回结果不是一个json");
                                        }
                                    }
                                } else {
                                    // For a non-2xx status, the HTTP status itself becomes the
                                    // result code and the raw body, possibly null, becomes the
                                    // message.
                                    uploadingSlices.set(false);
                                    if (responseBody != null) {
                                        bodyStr = responseBody.string();
                                        LogUtil.d(TAG, "upLoadData isSuccessful()=false=" + bodyStr);
                                    }
                                    if (listener != null) {
                                        listener.onUploadFileResult(sqlEntity, sqlEntity.getUri(), sqlEntity.getAudioId(), sqlEntity.getUuid(), response.code(), bodyStr);
                                    }
                                }
                            } else {
                                uploadingSlices.set(false);
                            }
                            logState(VivoLasrClient.this, "upLoadData onResponse");
                        }
                    });
                }
            } else {
                if (this.listener != null) {
                    // Reached whenever the entity is not local, has no audio id, or is already
                    // fully uploaded.
                    this.listener.onUploadFileResult(this.sqlEntity, this.sqlEntity.getUri(), null, null, 60013, "当前文件已经上传成功过了，无需续传");
                }
            }
        }
    }

    /**
     * 创建任务
     */
    public void createTaskWithAudioId(String audioId, final String xSessionId) {
        // Both ids are required, and a missing one is reported as 60011 without contacting the
        // server.
        if (TextUtils.isEmpty(audioId) || TextUtils.isEmpty(xSessionId)) {
            if (listener != null) {
                listener.onTaskCreate(null, null, xSessionId, 60011, "请求参数为空或不正确");
            }
            return;
        }
        // After a normal upload the ids match, and the entity with its file details is reused. A
        // different audio id replaces it with a bare entity holding only the audio id and session
        // id, and saving it overwrites the persisted upload record.
        if (this.sqlEntity == null || !audioId.equals(this.sqlEntity.getAudioId())) {
            this.sqlEntity = new LasrSqlEntity(0,
                    null, null, 0L, audioId,
                    xSessionId, 0, 0);
            SharedPrefsUtil.getInstance().saveBean2Sp(this.sqlEntity, "key_lasr_sql_entity");
        }
        LogUtil.d(TAG, "createTaskWithAudioId audioId= " + audioId + " xSessionId=" + xSessionId);
        String ParametersURL = buildSignedUrl("/lasr/run");
        // The run body is built from the entity, so the audio id used is the one it now holds,
        // which equals the argument.
        String RequestBodyStr = RequestBodyBuilder.buildRunTaskBody(this.sqlEntity);

        LogUtil.d(TAG, "createTaskWithAudioId ParametersURL=" + ParametersURL);
        LogUtil.d(TAG, "createTaskWithAudioId RequestBodyStr=" + RequestBodyStr);
        RequestBody requestBody = RequestBody.create(jsonMediaType, RequestBodyStr);
        Request request = new Request.Builder().url(ParametersURL)
                .addHeader("imei", VivoAsrSpeechCore.getVaid())
                .post(requestBody)
                .build();
        if (this.httpClient != null) {
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    LogUtil.d(TAG, "createTaskWithAudioId onFailure " + e.getMessage());
                    if (listener != null) {
                        // The session id comes from the argument, not the entity, so callers
                        // always get back the value they passed.
                        listener.onTaskCreate(sqlEntity, null, xSessionId, 60008, "网络错误");
                    }
                    logState(VivoLasrClient.this, "createTaskWithAudioId onFailure");
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    ResponseBody responseBody = response.body();
                    if (response.isSuccessful() && responseBody != null) {
                        try {
                            String bodyStr = responseBody.string();
                            LogUtil.d(TAG, "createTaskWithAudioId bodyStr=" + bodyStr);
                            JSONObject jsonObject = new JSONObject(bodyStr);
                            int code = jsonObject.optInt("code", -1);
                            String desc = jsonObject.optString("desc");
                            String sid = jsonObject.optString("sid");
                            appendSid(VivoLasrClient.this, sid);
                            if (code == 0) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                String taskId = data.getString("task_id");
                                // The task id is stored and saved only when an entity exists. The
                                // listener receives it either way.
                                if (sqlEntity != null) {
                                    sqlEntity.setTaskId(taskId);
                                    SharedPrefsUtil.getInstance().saveBean2Sp(sqlEntity, "key_lasr_sql_entity");
                                }
                                if (listener != null) {
                                    listener.onTaskCreate(sqlEntity, taskId, xSessionId, 0, "任务创建成功");
                                }
                            } else {
                                if (listener != null) {
                                    listener.onTaskCreate(sqlEntity, null, xSessionId, code, desc);
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "createTaskWithAudioId", e);
                            if (listener != null) {
                                listener.onTaskCreate(sqlEntity, null, xSessionId, 60007, "Json解析异常，返回结果不是一个json");
                            }
                        }
                    } else {
                        String bodyStr = null;
                        if (responseBody != null) {
                            bodyStr = responseBody.string();
                            LogUtil.d(TAG, "createTaskWithAudioId bodyStr=" + bodyStr);
                        }
                        if (listener != null) {
                            // The HTTP status becomes the code and the raw body becomes the
                            // message.
                            listener.onTaskCreate(sqlEntity, null, xSessionId, response.code(), bodyStr);
                        }
                    }
                    logState(VivoLasrClient.this, "createTaskWithAudioId onResponse");
                }
            });
        }
    }

    /**
     * 查询任务进度
     * @param audioId 音频Id
     * @param taskId  任务Id
     */
    public void queryTaskProcess(final String audioId, final String taskId) {
        // Missing ids are reported as 60011 with progress 0. Every error path below also reports
        // progress 0, so progress is meaningful only with code 0.
        if (TextUtils.isEmpty(audioId) || TextUtils.isEmpty(taskId)) {
            if (listener != null) {
                listener.onTaskProcess(sqlEntity, audioId, taskId, 0, 60011, "请求参数为空或不正确");
            }
            return;
        }
        String ParametersURL = buildSignedUrl("/lasr/progress");

        // The query uses the given ids directly and never checks them against the current entity.
        String RequestBodyStr = RequestBodyBuilder.buildQueryBody(audioId, taskId);

        LogUtil.d(TAG, "queryTaskProcess ParametersURL=" + ParametersURL);
        LogUtil.d(TAG, "queryTaskProcess RequestBodyStr=" + RequestBodyStr);
        RequestBody requestBody = RequestBody.create(jsonMediaType, RequestBodyStr);
        Request request = new Request.Builder().url(ParametersURL).addHeader("imei", VivoAsrSpeechCore.getVaid()).post(requestBody).build();
        if (this.httpClient != null) {
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    LogUtil.d(TAG, "queryTaskProcess onFailure " + e.getMessage());
                    if (listener != null) {
                        listener.onTaskProcess(sqlEntity, audioId, taskId, 0, 60008, "网络错误");
                    }
                    logState(VivoLasrClient.this, "queryTaskProcess onFailure");
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    ResponseBody responseBody = response.body();
                    if (response.isSuccessful() && responseBody != null) {
                        try {
                            String bodyStr = responseBody.string();
                            LogUtil.d(TAG, "queryTaskProcess bodyStr=" + bodyStr);
                            JSONObject jsonObject = new JSONObject(bodyStr);
                            int code = jsonObject.optInt("code", -1);
                            String desc = jsonObject.optString("desc");
                            String sid = jsonObject.optString("sid");
                            appendSid(VivoLasrClient.this, sid);
                            if (code == 0) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                int progress = data.getInt("progress");
                                // The progress is written to whatever entity is current, even when
                                // its audio id differs from the one queried.
                                if (sqlEntity != null) {
                                    sqlEntity.setProgress(progress);
                                    SharedPrefsUtil.getInstance().saveBean2Sp(sqlEntity, "key_lasr_sql_entity");
                                } else {
                                    LogUtil.d(TAG, "queryTaskProcess mLasrSqlEntity is null");
                                }
                                if (listener != null) {
                                    // Success is signalled by code 0 with an empty message.
                                    listener.onTaskProcess(sqlEntity, audioId, taskId, progress, 0, "");
                                }
                            } else {
                                if (listener != null) {
                                    listener.onTaskProcess(sqlEntity, audioId, taskId, 0, code, desc);
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "queryTaskProcess", e);
                            if (listener != null) {
                                listener.onTaskProcess(sqlEntity, audioId, taskId, 0, 60007, "Json解析异常，返回结果不是一个json");
                            }
                        }
                    } else {
                        String bodyStr = null;
                        if (responseBody != null) {
                            bodyStr = responseBody.string();
                            LogUtil.d(TAG, "queryTaskProcess bodyStr=" + bodyStr);
                        }
                        if (listener != null) {
                            listener.onTaskProcess(sqlEntity, audioId, taskId, 0, response.code(), bodyStr);
                        }
                    }
                    logState(VivoLasrClient.this, "queryTaskProcess onResponse");
                }
            });
        }
    }

    /**
     * 查询任务转写结果
     * @param audioId   音频Id
     * @param taskId   任务Id
     */
    public void queryTaskResult(final String audioId, final String taskId) {
        // Missing ids are reported as 60011 with a null result list.
        if (TextUtils.isEmpty(audioId) || TextUtils.isEmpty(taskId)) {
            if (listener != null) {
                listener.onTaskResult(sqlEntity, null, 60011, "请求参数为空或不正确");
            }
            return;
        }
        String ParametersURL = buildSignedUrl("/lasr/result");

        String RequestBodyStr = RequestBodyBuilder.buildQueryBody(audioId, taskId);
        LogUtil.d(TAG, "queryTaskResult ParametersURL=" + ParametersURL);
        LogUtil.d(TAG, "queryTaskResult RequestBodyStr=" + RequestBodyStr);
        RequestBody requestBody = RequestBody.create(jsonMediaType, RequestBodyStr);
        Request request = new Request.Builder().url(ParametersURL).addHeader("imei", VivoAsrSpeechCore.getVaid()).post(requestBody).build();
        if (this.httpClient != null) {
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    LogUtil.d(TAG, "queryTaskResult onFailure " + e.getMessage());
                    if (listener != null) {
                        listener.onTaskResult(sqlEntity, null, 60008, "网络错误");
                    }
                    logState(VivoLasrClient.this, "queryTaskResult onFailure");
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    LogUtil.d(TAG, "queryTaskResult code " + response.code());
                    ResponseBody responseBody = response.body();
                    if (response.isSuccessful() && responseBody != null) {
                        try {
                            String bodyStr = responseBody.string();
                            LogUtil.d(TAG, "queryTaskResult bodyStr=" + bodyStr);
                            JSONObject jsonObject = new JSONObject(bodyStr);
                            int code = jsonObject.optInt("code", -1);
                            String desc = jsonObject.optString("desc");
                            String sid = jsonObject.optString("sid");
                            appendSid(VivoLasrClient.this, sid);
                            if (code == 0) {
                                ArrayList<LasrResultEntity> results = new ArrayList<>();

                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray result = data.getJSONArray("result");
                                // Every element must have onebest, bg and ed; if any is missing,
                                // the whole response becomes 60007. speaker is optional and
                                // defaults to 0, so {"onebest":"hi","bg":0,"ed":1200} gives one
                                // entry with speaker 0.
                                for (int i = 0; i < result.length(); i++) {
                                    String onebest = result.getJSONObject(i).getString("onebest");
                                    long bg = result.getJSONObject(i).getLong("bg");
                                    long ed = result.getJSONObject(i).getLong("ed");
                                    int speaker = result.getJSONObject(i).optInt("speaker");

                                    LasrResultEntity resultEntity = new LasrResultEntity(onebest, bg, ed, speaker);
                                    results.add(resultEntity);
                                }
                                if (listener != null) {
                                    if (sqlEntity != null) {
                                        LogUtil.d(TAG, "queryTaskResult 文件名=" + sqlEntity.getAudioName() + " 转写结果=" + results);
                                    }
                                    // An empty result array still reports code 0 with an empty
                                    // list, not null.
                                    listener.onTaskResult(sqlEntity, results, 0, "");
                                }
                            } else {
                                if (listener != null) {
                                    listener.onTaskResult(sqlEntity, null, code, desc);
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "queryTaskResult", e);
                            if (listener != null) {
                                listener.onTaskResult(sqlEntity, null, 60007, "Json解析异常，返回结果不是一个json");
                            }
                        }
                    } else {
                        String bodyStr = null;
                        if (responseBody != null) {
                            bodyStr = responseBody.string();
                            LogUtil.d(TAG, "queryTaskResult bodyStr=" + bodyStr);
                        }
                        if (listener != null) {
                            listener.onTaskResult(sqlEntity, null, response.code(), bodyStr);
                        }
                    }
                    logState(VivoLasrClient.this, "queryTaskResult onResponse");
                }
            });
        }
    }

    /**
     * 查看是否有上次上传至一半的文件，有则断点续传
     * */
    public synchronized LasrSqlEntity uploadResume() {
        // Returns the entity it acted on, or null when none exists in memory or in preferences.
        LogUtil.d(TAG, "uploadResume");
        // The saved record is loaded only when nothing is in memory, so an entity already held
        // always wins over the persisted copy.
        if (this.sqlEntity == null) {
            this.sqlEntity = (LasrSqlEntity) SharedPrefsUtil.getInstance().getBeanFromSp("key_lasr_sql_entity");
            if (this.sqlEntity != null) {
                LogUtil.d(TAG, "uploadResume LasrSqlEntity=" + this.sqlEntity.toString());
            } else {
                if (this.listener != null) {
                    // With nothing saved, the listener gets 60012 and the method returns null.
                    this.listener.onUploadFileResult(null, null, null, null, 60012, "还没有上传过文件");
                }
            }
        }
        if (this.sqlEntity != null) {
            // A running chain is left alone and reported as 60005, so resuming cannot start a
            // second parallel chain.
            if (uploadingSlices.get()) {
                if (this.listener != null) {
                    this.listener.onUploadFileResult(this.sqlEntity, this.sqlEntity.getUri(), null, null, 60005, "正在上传文件，只能进行一个文件上传任务");
                }
                return this.sqlEntity;
            }
            // Further checks happen inside uploadNextSlice, which reports 60013 for a complete
            // entity or one without an audio id, and 60006 for a changed file size.
            uploadNextSlice();
        }
        return this.sqlEntity;
    }

    /**
     * 取消正在进行的分片上传请求
     * */
    public synchronized void cancelUploadFile() {
        // Cancelling makes the call fail with "Canceled", so its onFailure clears uploadingSlices
        // and reports 60010 later on another thread. isUploadFile may still return true for a
        // short time after this returns.
        if (uploadCall != null && !uploadCall.isCanceled()) {
            LogUtil.d(TAG, "cancelUploadFile");
            uploadCall.cancel();
            uploadCall = null;
        }
    }

    /**
     * Not synchronized; it only reads the atomic flag.
     */
    public boolean isUploadFile() {
        return uploadingSlices.get();
    }

    public synchronized void destroy() {
        if (listener != null) {
            // The listener's callback field is cleared before the listener is dropped, so that
            // object keeps no reference to the callback.
            listener.callback = null;
            listener = null;
        }
        // The slice call is cancelled while its reference still exists; clearing the fields first
        // would leave it running.
        cancelUploadFile();
        // With the client gone, every later request is skipped until init supplies a client again.
        httpClient = null;
        // Only the in-memory entity is dropped. The saved copy stays in preferences, so
        // uploadResume can reload it after another init.
        sqlEntity = null;
        uploadingSlices.set(false);
        creatingFile.set(false);
    }

    /**
     * 拼接带握手参数的请求地址
     */
    public final String buildSignedUrl(String action) {
        // App id and key are read from the Bundle on each call, so values changed by a later init
        // apply to the next request.
        String s = BaseNetWorkUtils.getBaseHandShakeParams(
                this.params.getString("key_appid"),
                this.params.getString("key_appkey"));
        // The result is host, then the action path such as "/lasr/run", then the handshake string.
        return baseUrl + action + s;
    }

    public static void logState(VivoLasrClient client, String methodName) {
        // Logs the entity only when one exists; the methodName argument is not part of the
        // message.
        if (client.sqlEntity != null) {
            LogUtil.d(TAG, "methodName " + client.sqlEntity.toString());
        }
    }

    /**
     * 记录服务端返回的sid
     */
    public static void appendSid(VivoLasrClient client, String sid) {
        if (client.sqlEntity != null) {
            // The buffer is created on first use, so entities loaded or built without one still
            // collect ids.
            if (client.sqlEntity.getSids() == null) {
                client.sqlEntity.setSids(new StringBuffer());
            }
            // Each sid is followed by a comma, so ids s1, s2 and s3 give "s1,s2,s3,". An absent
            // sid arrives as an empty string and adds just ",".
            client.sqlEntity.getSids().append(sid).append(",");
        }
    }

}
