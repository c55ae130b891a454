/*
 * Runs a long-audio transcription session against an HTTP service. uploadAudioFile registers the
 * file at /lasr/create, and continueUpload then sends it one block per request to /lasr/upload.
 * createTaskWithAudioId starts transcription, queryTaskProcess polls progress, and queryTaskResult
 * fetches the text segments. All of these share one LasrSqlEntity in sqlEntity, which is saved to
 * shared preferences under key_lasr_sql_entity after each change so that uploadResume can reload
 * it and carry on. init must run first, because it creates the http client and requests are
 * skipped while that client is null; every outcome reaches the caller only through
 * LASRServiceListener callbacks that carry a numeric code.
 */
package com.vivo.speechsdk.module.lasr;

import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.speechsdk.common.module.ModuleManager;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.common.utils.SessionUtils;
import com.vivo.speechsdk.base.utils.SharedPrefsUtil;
import com.vivo.speechsdk.common.utils.StringUtils;
import com.vivo.speechsdk.module.api.lasr.ILASRService;
import com.vivo.speechsdk.module.api.lasr.bean.LasrResultEntity;
import com.vivo.speechsdk.module.api.lasr.bean.LasrSqlEntity;
import com.vivo.speechsdk.module.api.lasr.listener.LASRServiceListener;
import com.vivo.speechsdk.module.api.net.Callback;
import com.vivo.speechsdk.module.api.net.IHttp;
import com.vivo.speechsdk.module.api.net.INetFactory;
import com.vivo.speechsdk.module.api.net.Req;
import com.vivo.speechsdk.module.api.net.ReqBody;
import com.vivo.speechsdk.module.api.net.ReqMultiBody;
import com.vivo.speechsdk.module.api.net.Resp;
import com.vivo.speechsdk.module.api.net.RespBody;
import com.vivo.speechsdk.module.api.security.ISignTool;
import com.vivo.speechsdk.module.lasr.protocol.LasrProtocol;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 语音长转写交互实现类
 */

public class LasrServiceImpl implements ILASRService {

    private static final String TAG = "LASRServiceImpl";

    /**
     * Created once by init from the Net module factory and set to null by destroy. While it is
     * null, every request method builds nothing and sends nothing.
     */
    private IHttp http = null;

    /**
     * Set by init and cleared by destroy. Each result, progress value and error code is delivered
     * through it, and while it is null those reports are dropped.
     */
    private LASRServiceListener listener = null;

    /**
     * The single session record shared by the upload, task and query paths. uploadAudioFile
     * replaces it, createTaskWithAudioId replaces it when the audio id differs, and uploadResume
     * restores it from shared preferences. Each change is saved back under the same key.
     */
    private LasrSqlEntity sqlEntity = null;

    /**
     * Collects every init bundle through putAll, so keys from an earlier init stay unless a later
     * bundle overwrites them. destroy does not clear it. It supplies the stream type, auth mode,
     * server URL, keys and header values.
     */
    private Bundle params = new Bundle();

    //true 正在上传 false 已结束上传
    private AtomicBoolean uploading = new AtomicBoolean(false);
    //创建音频请求进行中
    private AtomicBoolean creating = new AtomicBoolean(false);

    private void logStatus(String tag) {
    }

    @Override
    public void action(int cmd, Bundle args) {

        LogUtil.i(TAG, "action::" + cmd);

        // Only command 108 is acted on, by routing to requestDialect. Any other command is only
        // logged.
        if (108 == cmd) {
            requestDialect(args);
        }
    }

    @Override
    public void cancelUploadFile() {
        // Locks on this, the same monitor that the synchronized destroy and continueUpload hold,
        // so a cancel can't interleave with a block request being issued or with http being
        // cleared.
        synchronized (this) {
            if (http != null) {
                http.cancel();
            }
        }
    }

    @Override
    public void createTaskWithAudioId(String creaetAudioId, final String xSessionId) {
        // Both ids are required. If either is missing, the listener gets 60011 and no request is
        // sent.
        if (TextUtils.isEmpty(creaetAudioId) || TextUtils.isEmpty(xSessionId)) {
            if (listener != null) {
                listener.onTaskCreate(null, null, xSessionId, 60011, null);
            }
        } else {
            // The existing record is reused when it already belongs to this audio id, which keeps
            // its upload state. Otherwise a fresh record holding only the audio id and session id
            // replaces it and is persisted.
            if (sqlEntity == null || !creaetAudioId.equals(sqlEntity.getAudioId())) {
                sqlEntity = new LasrSqlEntity(0,null, null, 0, creaetAudioId, xSessionId, 0, 0);
                SharedPrefsUtil.getInstance().saveBean2Sp(sqlEntity, "key_lasr_sql_entity");
            }
            LogUtil.d(TAG, "createTaskWithAudioId audioId= " + creaetAudioId + " xSessionId=" + xSessionId);
            // The body is built from the record, whose audio id at this point always equals
            // creaetAudioId.
            String createTaskReqBody = LasrProtocol.toSliceJson(sqlEntity);
            if (http != null) {
                http.request(buildRequest("/lasr/run", new ReqBody("application/json; charset=utf-8", createTaskReqBody), null), new Callback() {
                    @Override
                    public void onFailure(Req req, int code, String msg) {
                        LogUtil.d(TAG, "createTaskWithAudioId onFailure " + msg);
                        if (listener != null) {
                            // A transport failure reports 60008 together with whatever record is
                            // current.
                            listener.onTaskCreate(sqlEntity, null, xSessionId,60008, null);
                        }
                        logStatus("createTaskWithAudioId onFailure");
                    }

                    @Override
                    public void onResponse(Req req, Resp resp) {
                        RespBody body = resp.body();
                        if (resp.isSuccessful() && body != null) {
                            try {
                                String bodyStr = body.string();
                                LogUtil.d(TAG, "createTaskWithAudioId bodyStr=" + bodyStr);

                                JSONObject jo = new JSONObject(bodyStr);
                                // A reply with no code defaults to -1, which falls to the default
                                // branch and is passed on with desc as an error.
                                int respCode = jo.optInt("code", -1);
                                String respDesc = jo.optString("desc");
                                String sid = jo.optString("sid");
                                // Every reply's sid is appended to the record's sid list before
                                // the code is examined, including an empty string when sid is
                                // absent.
                                appendSid(sid);
                                switch (respCode) {
                                    case 0:
                                        // getJSONObject and getString throw when data or task_id
                                        // is missing, which ends in the catch and reports 60007.
                                        JSONObject jo2 = jo.getJSONObject("data");
                                        String taskId = jo2.getString("task_id");
                                        // The task id is stored and persisted so the saved record
                                        // carries it. The listener still gets the id even when
                                        // there is no record.
                                        if (sqlEntity != null) {
                                            sqlEntity.setTaskId(taskId);
                                            SharedPrefsUtil.getInstance().saveBean2Sp(sqlEntity, "key_lasr_sql_entity");
                                        }
                                        if (listener != null) {
                                            listener.onTaskCreate(sqlEntity, taskId, xSessionId,0, "任务创建成功");
                                        }
                                        break;
                                    default:
                                        if (listener != null) {
                                            listener.onTaskCreate(sqlEntity, null, xSessionId,respCode, respDesc);
                                        }
                                        break;
                                }
                            } catch (Exception e) {
                                LogUtil.e(TAG, "createTaskWithAudioId", e);
                                if (listener != null) {
                                    listener.onTaskCreate(sqlEntity, null, xSessionId,60007, null);
                                }
                            }
                        } else {
                            // For a non-2xx reply, the HTTP status itself becomes the listener
                            // code, and the raw body, or null, becomes the message.
                            String bodyStr = null;
                            if (body != null) {
                                bodyStr = body.string();
                                LogUtil.d(TAG, "createTaskWithAudioId bodyStr=" + bodyStr);
                            }
                            if (listener != null) {
                                listener.onTaskCreate(sqlEntity, null, xSessionId,resp.code(), bodyStr);
                            }
                        }
                        logStatus("createTaskWithAudioId onResponse");
                    }
                });
            }
        }
    }

    @Override
    public synchronized void destroy() {
        if (listener != null) {
            listener = null;
        }
        // The cancel has to run before http is set to null, since cancelUploadFile reaches the
        // client through that field.
        cancelUploadFile();
        http = null;
        sqlEntity = null;
        uploading.set(false);
        creating.set(false);
    }

    @Override
    public ILASRService init(Bundle bundle, final LASRServiceListener listener) {
        // A bundle adds to params rather than replacing it. A null bundle leaves the earlier
        // settings as they were.
        if (bundle != null) {
            params.putAll(bundle);
        }
        this.listener = listener;
        // The client is created only on the first init. A later init reuses it and only swaps the
        // listener and merges params.
        if (http == null) {
            INetFactory factory = (INetFactory) ModuleManager.getInstance().getFactory("Net");
            http = factory.createHttpClient();
        }
        // onInitSuccess fires at once, before any network use, so it confirms only that the setup
        // ran.
        if (listener != null) {
            listener.onInitSuccess();
        }
        return this;
    }

    @Override
    public boolean isUploadFile() {
        // True from the moment continueUpload passes its checks and sends a block until the upload
        // completes or a request fails. Creating the audio record is tracked separately by
        // creating.
        return uploading.get();
    }

    @Override
    public void queryTaskProcess(final String taskId, final String xSessionId) {
        // Missing ids are reported with progress 0 and code 60011, and no request is sent.
        if (TextUtils.isEmpty(taskId) || TextUtils.isEmpty(xSessionId)) {
            if (listener != null) {
                listener.onTaskProcess(sqlEntity, taskId, xSessionId, 0, 60011, null);
            }
        } else {
            // The progress and result queries send the same task JSON body; only the path differs.
            String processReqBody = LasrProtocol.makeTaskJson(taskId, xSessionId);
            if (http != null) {
                // A transport failure gives 60008, a parse error gives 60007, and a non-2xx status
                // is passed on with the raw body. Any other server code is passed on with its
                // desc.
                http.request(buildRequest("/lasr/progress", new ReqBody("application/json; charset=utf-8", processReqBody), null), new Callback() {
                    @Override
                    public void onFailure(Req req, int code, String msg) {
                        LogUtil.d(TAG, "queryTaskProcess onFailure " + msg);
                        if (listener != null) {
                            listener.onTaskProcess(sqlEntity, taskId, xSessionId, 0, 60008, null);
                        }
                        logStatus("queryTaskProcess onFailure");
                    }

                    @Override
                    public void onResponse(Req req, Resp resp) {
                        RespBody body = resp.body();
                        if (resp.isSuccessful() && body != null) {
                            try {
                                String bodyStr = body.string();
                                LogUtil.d(TAG, "queryTaskProcess bodyStr=" + bodyStr);
                                JSONObject jo = new JSONObject(bodyStr);
                                int respCode = jo.optInt("code", -1);
                                String respDesc = jo.optString("desc");
                                String sid = jo.optString("sid");
                                appendSid(sid);
                                switch (respCode) {
                                    case 0:
                                        JSONObject jo2 = jo.getJSONObject("data");
                                        // getInt throws if data or progress is missing, which
                                        // reports 60007 with progress 0.
                                        int progress = jo2.getInt("progress");
                                        // Progress is persisted into the record when there is one.
                                        // Without a record, the value still reaches the listener
                                        // and only a log line marks the gap.
                                        if (sqlEntity != null) {
                                            sqlEntity.setProgress(progress);
                                            SharedPrefsUtil.getInstance().saveBean2Sp(sqlEntity, "key_lasr_sql_entity");
                                        }else {
                                            LogUtil.d(TAG,"queryTaskProcess mLasrSqlEntity is null");
                                        }

                                        if (listener != null) {
                                            // Success reports code 0 with an empty message, not
                                            // null.
                                            listener.onTaskProcess(sqlEntity, taskId, xSessionId, progress, 0, "");
                                        }
                                        break;
                                    default:
                                        if (listener != null) {
                                            listener.onTaskProcess(sqlEntity, taskId, xSessionId, 0, respCode, respDesc);
                                        }
                                        break;
                                }
                            } catch (Exception e) {
                                LogUtil.e(TAG, "queryTaskProcess", e);
                                if (listener != null) {
                                    listener.onTaskProcess(sqlEntity, taskId, xSessionId, 0, 60007, null);
                                }
                            }
                        } else {
                            String bodyStr = null;
                            if (body != null) {
                                bodyStr = body.string();
                                LogUtil.d(TAG, "queryTaskProcess bodyStr=" + bodyStr);
                            }

                            if (listener != null) {
                                listener.onTaskProcess(sqlEntity, taskId, xSessionId, 0, resp.code(), bodyStr);
                            }
                        }
                        logStatus("queryTaskProcess onResponse");
                    }
                });
            }
        }
    }


    @Override
    public void queryTaskResult(final String taskId, final String xSessionId) {
        // Missing ids report 60011 with a null list, and no request is sent.
        if (TextUtils.isEmpty(taskId) || TextUtils.isEmpty(xSessionId)) {
            if (listener != null) {
                listener.onTaskResult(sqlEntity, null, 60011, null);
            }
        } else {
            String resultReqBody = LasrProtocol.makeTaskJson(taskId, xSessionId);
            if (http != null) {
                // The error paths mirror the progress query: transport failure gives 60008, a
                // parse error gives 60007, and a non-2xx status is passed on with the raw body.
                http.request(buildRequest("/lasr/result", new ReqBody("application/json; charset=utf-8", resultReqBody), null), new Callback() {
                    @Override
                    public void onFailure(Req req, int code, String msg) {
                        LogUtil.d(TAG, "queryTaskResult onFailure " + msg);
                        if (listener != null) {
                            listener.onTaskResult(sqlEntity, null, 60008, null);
                        }
                        logStatus("queryTaskResult onFailure");
                    }

                    @Override
                    public void onResponse(Req req, Resp resp) {
                        LogUtil.d(TAG, "queryTaskResult code " + resp.code());
                        RespBody body = resp.body();
                        if (resp.isSuccessful() && body != null) {
                            try {
                                String bodyStr = body.string();
                                LogUtil.d(TAG, "queryTaskResult bodyStr=" + bodyStr);
                                JSONObject jo = new JSONObject(bodyStr);
                                int respCode = jo.optInt("code", -1);
                                String respDesc = jo.optString("desc");
                                String sid = jo.optString("sid");
                                appendSid(sid);
                                switch (respCode) {
                                    case 0:
                                        // Each element of data.result becomes one LasrResultEntity
                                        // in array order. Missing fields give empty text or 0, so
                                        // a partial segment still yields an entity. For example,
                                        // {onebest:"hi",bg:0,ed:1200,speaker:1} becomes text hi,
                                        // begin 0, end 1200, speaker 1 and list id 0.
                                        List<LasrResultEntity> entities = new ArrayList();
                                        JSONObject jo2 = jo.getJSONObject("data");
                                        JSONArray jso3 = jo2.optJSONArray("result");
                                        // A missing or non-array result gives an empty list, which
                                        // is still reported as success with code 0.
                                        if (jso3 != null) {
                                            for (int i = 0; i < jso3.length(); i++) {
                                                JSONObject e = jso3.getJSONObject(i);
                                                String result = e.optString("onebest");
                                                long beginTime = e.optLong("bg");
                                                long endTime = e.optLong("ed");
                                                long listId = e.optLong("lid");
                                                int speaker = e.optInt("speaker");
                                                LasrResultEntity entity = new LasrResultEntity(result, beginTime, endTime, speaker, listId);
                                                entities.add(entity);
                                            }
                                        }

                                        if (listener != null) {
                                            if (sqlEntity != null) {
                                                LogUtil.d(TAG, "queryTaskResult 文件名=" + sqlEntity.getAudioName() + " 转写结果=" + entities);
                                            }
                                            listener.onTaskResult(sqlEntity, entities,0, "");
                                        }

                                        break;
                                    default:
                                        if (listener != null) {
                                            listener.onTaskResult(sqlEntity, null, respCode, respDesc);
                                        }
                                        break;
                                }
                            } catch (Exception e) {
                                LogUtil.e(TAG, "queryTaskResult", e);
                                if (listener != null) {
                                    listener.onTaskResult(sqlEntity, null, 60007, null);
                                }
                            }
                        } else {
                            // On a non-2xx reply the status code is passed on, with a null list
                            // and the raw body as the message.
                            String bodyStr = null;
                            if (body != null) {
                                bodyStr = body.string();
                                LogUtil.d(TAG, "queryTaskResult bodyStr=" + bodyStr);
                            }

                            if (listener != null) {
                                listener.onTaskResult(sqlEntity, null, resp.code(), bodyStr);
                            }
                        }
                        logStatus("queryTaskResult onResponse");
                    }
                });
            }
        }

    }


    @Override
    public void uploadAudioFile(final String audioFilePath) {

        // The checks run in a fixed order, and each failure returns its own code before any state
        // changes. An empty path gives 60001, a missing stream type 60004, a missing, non-regular
        // or empty file 60002, an oversized file 60003, and a creation already in progress 60005.
        if (TextUtils.isEmpty(audioFilePath)) {
            if (listener != null) {
                listener.onUploadFileResult(sqlEntity,audioFilePath,null, null, 60001, null);
            }
            return;
        }

        // The stream type must have come through an init bundle. Without it, no audio record can
        // be created.
        final String streamType = params.getString("key_audio_stream_type");

        if (TextUtils.isEmpty(streamType)) {
            if (listener != null) {
                listener.onUploadFileResult(sqlEntity,audioFilePath,null, null, 60004, null);
            }
            return;
        }

        final File audioFile = new File(audioFilePath);

        if (!audioFile.exists() || !audioFile.isFile() || audioFile.length() == 0) {
            if (listener != null) {
                listener.onUploadFileResult(sqlEntity,audioFilePath,null, null, 60002, null);
            }
            return;
        }

        // 500 * 1024 * 1024 is 524,288,000 bytes, which fits in an int. A file of exactly that
        // size passes, and one byte more is rejected.
        if (audioFile.length() > 500 * 1024 * 1024) {
            if (listener != null) {
                listener.onUploadFileResult(sqlEntity,audioFilePath,null, null, 60003, null);
            }
            return;
        }

        if (creating.get()) {
            if (listener != null) {
                listener.onUploadFileResult(sqlEntity,audioFilePath,null, null, 60005, null);
            }
            return;
        }

        // creating stays true until the /lasr/create callback clears it, which happens first thing
        // on both the failure and the response path.
        creating.set(true);

        // A fresh random UUID goes into the same constructor position that createTaskWithAudioId
        // fills with the session id. It is returned later in the upload results.
        final String uuid = UUID.randomUUID().toString();
        // Block size and slice count are derived from the file length. The record keeps both so
        // that continueUpload can send one block per request.
        final int blockSize = LasrSqlEntity.calculateBlockSize(audioFile.length());
        final int sliceSize = LasrSqlEntity.calculateSliceNum(audioFile.length(), blockSize);
        LogUtil.d(TAG, "uuid=" + uuid + " audioFile.length=" + audioFile.length() + " blockSize=" + blockSize + " sliceNum=" + sliceSize);

        // A new upload replaces any previous record, including one that uploadResume could have
        // resumed. The new record is persisted before the create request goes out.
        sqlEntity = new LasrSqlEntity(0,streamType, audioFilePath, audioFile.length(), null, uuid, blockSize, sliceSize);
        //文件路径初始为uri
        sqlEntity.setAudioName(audioFilePath);
        //保存 lasr数据库实体对象到sp文件
        SharedPrefsUtil.getInstance().saveBean2Sp(sqlEntity,"key_lasr_sql_entity");
        // 创建音频
        String createAudioFileReqBody = LasrProtocol.toAudioJson(sqlEntity);

        LogUtil.d(TAG, "audioFilePath=" + audioFilePath);

        if (http != null) {
            http.request(buildRequest("/lasr/create", new ReqBody("application/json; charset=utf-8", createAudioFileReqBody), null), new Callback() {
                @Override
                public void onFailure(Req req, int code, String msg) {
                    // Cleared before anything else so that the flag is released on every path out
                    // of this callback.
                    creating.set(false);
                    LogUtil.d(TAG, "uploadAudioFile onFailure " + msg);
                    if (listener != null) {
                        listener.onUploadFileResult(sqlEntity,audioFilePath,null, null, 60008, null);
                    }
                    logStatus("uploadAudioFile onFailure");
                }

                @Override
                public void onResponse(Req req, Resp resp) {
                    creating.set(false);
                    RespBody body = resp.body();
                    if (resp.isSuccessful() && body != null) {
                        try {
                            String bodyStr = body.string();
                            LogUtil.d(TAG, "CreateAudioResp=" + bodyStr);
                            JSONObject jo = new JSONObject(bodyStr);

                            int respCode = jo.optInt("code", -1);
                            String respDesc = jo.optString("desc");
                            String sid = jo.optString("sid");
                            appendSid(sid);
                            switch (respCode) {
                                case 0:
                                    JSONObject jo2 = jo.getJSONObject("data");
                                    String audioId = jo2.getString("audio_id");
                                    // continueUpload refuses a record with no audio id, so the id
                                    // is stored and persisted before uploading begins.
                                    sqlEntity.setAudioId(audioId);
                                    SharedPrefsUtil.getInstance().saveBean2Sp(sqlEntity,"key_lasr_sql_entity");
                                    // If blocks are still being sent, the new audio id is reported
                                    // with 60005 and no upload starts here. uploadResume can start
                                    // it later, since sqlEntity now holds the new record.
                                    if (uploading.get()) {
                                        if (listener != null) {
                                            listener.onUploadFileResult(sqlEntity,sqlEntity.getUri(),audioId, uuid, 60005, null);
                                        }
                                        break;
                                    }
                                    //创建音频成功开始上传
                                    continueUpload();
                                    break;
                                default:
                                    if (listener != null) {
                                        listener.onUploadFileResult(sqlEntity,audioFilePath,null, uuid, respCode, respDesc);
                                    }
                                    break;
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "CreateAudio", e);
                            if (listener != null) {
                                listener.onUploadFileResult(sqlEntity,audioFilePath,null, uuid, 60007, null);
                            }
                        }
                    } else {
                        String bodyStr = null;
                        if (body != null) {
                            bodyStr = body.string();
                            LogUtil.d(TAG, "CreateAudio isSuccessful()=false=" + bodyStr);
                        }
                        if (listener != null) {
                            // A non-2xx reply here is always reported as 60009 with the raw body,
                            // rather than with the HTTP status.
                            listener.onUploadFileResult(sqlEntity,audioFilePath,null, uuid, 60009, bodyStr);
                        }
                    }

                    logStatus("uploadAudioFile onResponse");
                }
            });
        }
    }


    @Override
    public LasrSqlEntity uploadResume() {

        LogUtil.d(TAG,"uploadResume");

        // The saved record is loaded only when nothing is in memory, so an in-memory record always
        // wins. When neither source has one, 60012 is reported and null is returned.
        if (sqlEntity == null) {
            sqlEntity = (LasrSqlEntity) SharedPrefsUtil.getInstance().getBeanFromSp("key_lasr_sql_entity");
            if (sqlEntity != null) {
                LogUtil.d(TAG,"uploadResume LasrSqlEntity="+sqlEntity.toString());
            } else {
                if (listener != null) {
                    listener.onUploadFileResult(sqlEntity,null,null, null, 60012, null);
                }
            }
        }

        if (sqlEntity != null) {
            // An upload already in flight is reported with 60005, and the record is returned
            // without sending a second block.
            if (uploading.get()) {
                //正在上传中不应该继续上传，只回调正在上传中
                if (listener != null) {
                    listener.onUploadFileResult(sqlEntity,sqlEntity.getUri(),null, null, 60005, null);
                }
                return sqlEntity;
            }
            // continueUpload repeats its own checks, so it may still report 60013 or 60006 instead
            // of sending.
            continueUpload();
        }

        return sqlEntity;
    }

    /**
     * 继续上传
     */
    private synchronized void continueUpload() {
        // Sends exactly one block per call. Each successful reply calls it again until the record
        // reports the upload complete, so the whole file goes out as a chain of requests, each
        // started from the previous callback.
        if (sqlEntity != null) {
            // Nothing is sent when the record is not a local file, has no audio id yet, or is
            // already fully uploaded; all three report 60013.
            if (!sqlEntity.isLocalFile() || TextUtils.isEmpty(sqlEntity.getAudioId()) || sqlEntity.isUploadSucess()) {
                //不需要再重新上传
                if (listener != null) {
                    listener.onUploadFileResult(sqlEntity,sqlEntity.getUri(),null, null, 60013, null);
                }
                return;
            }
            //开始上传
            File file = new File(sqlEntity.getUri());
            // The file on disk must still match the length recorded when the upload began. For
            // example, 1,000,000 bytes recorded against 999,000 on disk reports 60006. A zero on
            // either side skips the check.
            if (sqlEntity.getFileLength() > 0 && file.length() > 0 && sqlEntity.getFileLength() != file.length()) {
                if (listener != null) {
                    listener.onUploadFileResult(sqlEntity,sqlEntity.getUri(),null, null, 60006, null);
                }
                return;
            }
            // Set only after every check passes. It is cleared by the failure paths and by the
            // code-0 reply that completes the upload.
            uploading.set(true);
            if (http != null) {
                // The body reads one block-size piece of the file starting at the record's upload
                // offset. The record is also passed to buildRequest, so the query built from it
                // reflects the current slice.
                http.request(buildRequest("/lasr/upload", new ReqMultiBody("application/octet-stream", sqlEntity.getFileLength(), sqlEntity.getUri(), sqlEntity.getUploadOffset(),
                        sqlEntity.getBlockSize(), sqlEntity.getAudioName()), sqlEntity), new Callback() {
                    @Override
                    public void onFailure(Req req, int code, String msg) {
                        uploading.set(false);
                        LogUtil.d(TAG, "upLoadData onFailure " + msg);
                        if (listener != null) {
                            // A cancel arrives with the message Canceled and is reported as 60010;
                            // any other transport failure is 60008. sqlEntity is null-checked here
                            // because destroy may clear it while the block is in flight.
                            listener.onUploadFileResult(sqlEntity,sqlEntity != null ? sqlEntity.getUri() : "",sqlEntity != null ? sqlEntity.getAudioId() : "", sqlEntity != null ? sqlEntity.getUuid() : "", "Canceled".equals(msg) ? 60010 : 60008, msg);
                        }
                        logStatus("upLoadData onFailure");
                    }

                    @Override
                    public void onResponse(Req req, Resp resp) {
                        LogUtil.d(TAG, "upLoadData code " + resp.code());
                        // If destroy cleared the record mid-request, the reply is ignored and only
                        // the flag is reset.
                        if (sqlEntity != null) {
                            RespBody body = resp.body();
                            if (resp.isSuccessful() && body != null) {
                                try {
                                    String bodyStr = body.string();
                                    LogUtil.d(TAG, "upLoadData_bodyStr=" + bodyStr);
                                    JSONObject jo = new JSONObject(bodyStr);
                                    //总的处理分为 请求成功 data没数据的情况 请求失败等异常情况
                                    int respCode = jo.optInt("code", -1);
                                    String respDesc = jo.optString("desc");
                                    String sid = jo.optString("sid");
                                    appendSid(sid);
                                    switch (respCode) {
                                        case 0:
                                            JSONObject jo2 = jo.getJSONObject("data");
                                            int slices = jo2.getInt("slices");
                                            // The local slice index advances by one and the
                                            // server's slice count is stored and persisted.
                                            // Progress and completion are then read back from the
                                            // record rather than computed here.
                                            sqlEntity.setSliceIndex(sqlEntity.getSliceIndex()+1);
                                            sqlEntity.setSlices(slices);
                                            SharedPrefsUtil.getInstance().saveBean2Sp(sqlEntity,"key_lasr_sql_entity");
                                            LogUtil.d(TAG, "current sliceIndex " + sqlEntity.getSliceIndex() + " server slices= " + slices);
                                            if (listener != null) {
                                                // Progress is reported after every accepted block,
                                                // before the completion check.
                                                listener.onUploadFileProcess(sqlEntity.getUri(),sqlEntity.getUploadProgress());
                                            }

                                            if (sqlEntity.isUploadSucess()) {
                                                uploading.set(false);
                                                //回调上传结果，此时拿到audioid
                                                if (listener != null) {
                                                    // Only this final report carries code 0 with the
                                                    // audio id and uuid, which are the values
                                                    // createTaskWithAudioId needs next.
                                                    listener.onUploadFileResult(sqlEntity,sqlEntity.getUri(),sqlEntity.getAudioId(), sqlEntity.getUuid(), 0, "文件上传成功");
                                                }
                                            } else {
                                                //继续上传
                                                continueUpload();
                                            }
                                            break;
                                        //20005：已上传完整音频或当前切片大于应上传切片
                                        case 20005:
                                            // On 20005 the index is bumped without being persisted
                                            // and the next block is sent. The following code-0
                                            // reply saves the updated state.
                                            if (!sqlEntity.isUploadSucess()) {
                                                //如果未全部上传成功，而且切片大于应上传切片的情况下继续上传
                                                sqlEntity.setSliceIndex(sqlEntity.getSliceIndex() + 1);
                                                continueUpload();
                                            }
                                            break;
                                        default:
                                            // Any other server code ends the chain and is passed
                                            // on with its desc.
                                            uploading.set(false);
                                            if (listener != null) {
                                                listener.onUploadFileResult(sqlEntity,sqlEntity.getUri(),sqlEntity.getAudioId(), sqlEntity.getUuid(), respCode, respDesc);
                                            }
                                            break;
                                    }
                                } catch (Exception e) {
                                    uploading.set(false);
                                    LogUtil.e(TAG, "upLoadData", e);
                                    if (listener != null) {
                                        listener.onUploadFileResult(sqlEntity,sqlEntity.getUri(),sqlEntity.getAudioId(), sqlEntity.getUuid(), 60007, null);
                                    }
                                }
                            } else {
                                uploading.set(false);
                                String bodyStr = null;
                                if (body != null) {
                                    bodyStr = body.string();
                                    LogUtil.d(TAG, "upLoadData isSuccessful()=false=" + bodyStr);
                                }
                                if (listener != null) {
                                    listener.onUploadFileResult(sqlEntity,sqlEntity.getUri(),sqlEntity.getAudioId(), sqlEntity.getUuid(), resp.code(), bodyStr);
                                }
                            }
                        } else {
                            uploading.set(false);
                        }
                        logStatus("upLoadData onResponse");
                    }
                });
            }
        }
    }

    private void requestDialect(Bundle args) {
        // Null args send nothing and report nothing.
        if (args == null) {
            return;
        }

        // Request id, user id and language fall back to generated or default values when args
        // lacks them. The engine id, like them, comes with the request and has no fallback.
        String requestId = args.getString("key_request_id", String.valueOf(SessionUtils.generateReqId()));
        String userId = args.getString("key_user_id", LasrProtocol.getUserId());
        String language = args.getString("key_language", Locale.getDefault().getLanguage());
        String engineId = args.getString("key_engine_type");

        // The body is built before the values are checked, but it is sent only if all four are
        // non-empty.
        String reqBody = LasrProtocol.makeRequestJson(requestId, userId, language, engineId);

        final Bundle result = new Bundle();
        // -1 stays as the code unless a reply or failure replaces it, so a non-2xx reply or a null
        // response reaches the listener as -1.
        result.putInt("key_error_code", -1);
        // engineId alone has no fallback, so a missing key_engine_type always ends here. Event
        // 7000 then carries -1 and an error message.
        if (TextUtils.isEmpty(requestId) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(language) || TextUtils.isEmpty(engineId)) {
            result.putString("key_error_msg", "you some params is null");
            LogUtil.d(TAG, "requestSupportDialect request params is null"
                    + ", requestId::" + requestId
                    + ",userId::" + userId
                    + ",language::" + language
                    + ",engineId::" + engineId);

            if (listener != null) {
                listener.onEvent(7000, result);
            }
            return;
        }

        if (http != null) {
            // Dialect requests pass no record, so the signed query is built without slice state.
            Req req = buildRequest("/lasr/lang", new ReqBody("application/json; charset=utf-8", reqBody), null);
            LogUtil.i(TAG, "body content::" + req.body().mContent);
            http.request(req, new Callback() {
                @Override
                public void onFailure(Req req, int code, String msg) {
                    LogUtil.e(TAG, "requestSupportDialect onFailure " + msg + ",errorCode=" + code);
                    if (listener == null) {
                        return;
                    }
                    // The transport error code replaces the default -1.
                    result.putInt("key_error_code", code);
                    listener.onEvent(7000, result);
                }

                @Override
                public void onResponse(Req req, Resp resp) {
                    try {
                        if (resp != null) {
                            RespBody body = resp.body();
                            if (resp.isSuccessful() && body != null) {
                                String bodyStr = body.string();
                                JSONObject jo = new JSONObject(bodyStr);
                                // This endpoint carries its status in err_code rather than code.
                                // The whole reply JSON is returned under key_dialect_result
                                // alongside it.
                                int respCode = jo.optInt("err_code", -1);
                                LogUtil.i(TAG, "requestSupportDialect,respCode::" + respCode);
                                result.putString("key_dialect_result", jo.toString());
                                result.putInt("key_error_code", respCode);
                                listener.onEvent(7000, result);
                            } else if (listener != null) {
                                listener.onEvent(7000, result);
                            }
                        } else {
                            if (listener == null) {
                                return;
                            }
                            listener.onEvent(7000, result);
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, "requestSupportDialect,onResponse error msg::" + e.getMessage());
                        result.putString("key_error_msg", e.getMessage());
                        if (listener == null) {
                            return;
                        }
                        listener.onEvent(7000, result);
                    } finally {
                        // Closed in finally, so the response is released on every path, including
                        // after a parse exception.
                        if (resp != null) {
                            resp.close();
                        }
                    }
                }
            });
        }
    }

    /**
     * Joins the base URL, the path and the query, then post-processes the whole string. The base
     * URL comes from key_server_url, or from a default chosen by auth mode when that key is empty.
     */
    private String buildSignedUrl(String url, String timeStamp, LasrSqlEntity entity) {
        String userId = LasrProtocol.getUserId();
        String appId = params.getString("key_appid");
        String appKey = params.getString("key_appkey");
        // New authentication is on unless key_new_authentication_enable is explicitly false. It
        // decides both the default host and whether the legacy sign is appended.
        boolean isNewAuth = params.getBoolean("key_new_authentication_enable", true);
        String baseUrl = params.getString("key_server_url");
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = isNewAuth ? "https://asr.service.example" : "https://speech.service.example";
        }

        StringBuilder sb = new StringBuilder();

        StringBuilder sb2 = LasrProtocol.buildUrlQuery(params, userId, timeStamp, isNewAuth, entity);

        // The legacy sign is added only when new auth is off and both appid and appkey are set.
        // The signed fields are listed in ascending key order, and the nonce comes from the
        // Security service.
        if(sb2 != null && !isNewAuth && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
            ISignTool mSign = (ISignTool)ModuleManager.getInstance().getService("Security", params);
            String pkg = params.getString("key_package");
            String nonceStr = mSign.nonce(16);
            String[] signParams = new String[]{("appid=" + appId), ("nonce_str=" + nonceStr), ("package=" + pkg),("system_time=" + timeStamp), ("user_id=" + userId)};
            String sign = mSign.sign(signParams, appKey);
            sb2.append("&nonce_str=" + LasrProtocol.urlEncode(nonceStr) + "&sign=" + sign);
        }

        // If the query builder returns null, only the base and path remain.
        String paramsQuery = sb2 != null ? sb2.toString() : "";
        sb.append(baseUrl).append(url).append(paramsQuery);
        String urlq = sb.toString();
        // Sorting and filtering run on the full URL, base and path included, after the sign has
        // been appended.
        urlq = StringUtils.asciiSort(urlq);
        urlq = StringUtils.filterSpecialCharacters(urlq);
        return urlq;
    }

    /**
     * Sids build up as one comma-terminated list; for example, a then b gives "a,b,". An empty sid
     * still adds a comma, and nothing is kept while there is no record.
     */
    private void appendSid(String sid){
        if (sqlEntity != null) {
            if (sqlEntity.getSids() == null) {
                sqlEntity.setSids(new StringBuffer());
            }
            sqlEntity.getSids().append(sid).append(",");
        }
    }

    /**
     * Each request gets its own timestamp, in seconds under new auth and in milliseconds
     * otherwise; for example, 123,456 ms becomes 123. The same value feeds both the URL and the
     * auth headers.
     */
    private Req buildRequest(String url, ReqBody reqBody, LasrSqlEntity entity) {
        boolean isNewAuth = params.getBoolean("key_new_authentication_enable", true);
        String timeStamp = isNewAuth ? String.valueOf(System.currentTimeMillis() / 1000) : String.valueOf(System.currentTimeMillis());
        String lasrSoutheastUrl = buildSignedUrl(url, timeStamp, entity);

        Req.Builder req_builer = new Req.Builder()
                .url(lasrSoutheastUrl)
                .post(reqBody);

        if (isNewAuth) {
            // Headers are built from the path, the query read back out of the finished URL, and
            // the same timestamp, so they describe the URL exactly as it is sent. LinkedHashMap
            // keeps their insertion order.
            LinkedHashMap<String, String> headers = LasrProtocol.generateAuthHeaders(url, params, StringUtils.getUrlQuery(lasrSoutheastUrl), timeStamp);
            Iterator it = headers.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                req_builer.header(key, headers.get(key));
            }
        }

        String did = params.getString("key_did");
        String vaid = params.getString("key_vaid");
        String appid = params.getString("key_appid");

        // Device and app ids are added as headers only when non-empty.
        if (!TextUtils.isEmpty(did)) {
            req_builer.header("imei", did);
        }
        if (!TextUtils.isEmpty(vaid)) {
            req_builer.header("vaid", vaid);
        }
        if (!TextUtils.isEmpty(appid)) {
            req_builer.header("appid", appid);
        }
        return req_builer.build();
    }

    /**
     * Private, so getInstance is the only way to obtain an instance, and the whole process shares
     * one session and one record.
     */
    private LasrServiceImpl() {
    }

    /**
     * volatile so that a thread reading a non-null value sees a fully constructed object.
     */
    private static volatile LasrServiceImpl instance;

    public static LasrServiceImpl getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check under the class lock stops two threads from each creating one.
        if (instance == null)
            synchronized (LasrServiceImpl.class) {
                if (instance == null)
                    instance = new LasrServiceImpl();
            }
        return instance;
    }
}
