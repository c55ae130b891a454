/*
 * Callbacks of a long-audio task. The task and upload callbacks carry the LasrSqlEntity they
 * concern, with the server's task or file id, a path and an error code. onUploadFileProcess
 * reports only a file path and percent, and onEvent passes other events as a type plus bundle.
 */
package com.vivo.speechsdk.module.api.lasr.listener;

import android.os.Bundle;

import com.vivo.speechsdk.module.api.lasr.bean.LasrResultEntity;
import com.vivo.speechsdk.module.api.lasr.bean.LasrSqlEntity;

import java.util.List;

/**
 * What the LASR service reports: init, task creation, progress and result, file upload, events.
 * Error codes are 0 on success.
 */
public interface LASRServiceListener {
    void onInitSuccess();

    void onInitFailed(int errCode, String errMsg);

    void onTaskCreate(LasrSqlEntity entity, String taskId, String path, int errCode, String errMsg);

    void onTaskProcess(LasrSqlEntity entity, String taskId, String path, int taskStep, int errCode, String errMsg);

    void onTaskResult(LasrSqlEntity entity, List<LasrResultEntity> results, int errCode, String errMsg);

    void onUploadFileProcess(String filePath, int percent);

    void onUploadFileResult(LasrSqlEntity entity, String filePath, String fileId, String uploadResult, int errCode, String errMsg);

    void onEvent(int eventType, Bundle bundle);
}
