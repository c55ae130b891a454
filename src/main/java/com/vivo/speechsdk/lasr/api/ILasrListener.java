package com.vivo.speechsdk.lasr.api;

import android.os.Bundle;

import com.vivo.speechsdk.api.InitListener;
import com.vivo.speechsdk.api.SpeechError;
import com.vivo.speechsdk.module.api.lasr.bean.LasrResultEntity;
import com.vivo.speechsdk.module.api.lasr.bean.LasrSqlEntity;

import java.util.List;

/**
 * The app's LASR callbacks, on the engine's looper: init (onSuccess/onError), tasks, uploads and
 * events; a null error means success.
 */
public interface ILasrListener extends InitListener {
    /**
     * Errors come as a SpeechError, where LASRServiceListener passes an int code and message; null
     * means this step succeeded.
     */
    void onTaskCreate(LasrSqlEntity entity, String taskId, String path, SpeechError error);

    void onTaskProcess(LasrSqlEntity entity, String taskId, String path, int taskStep, SpeechError error);

    void onTaskResult(LasrSqlEntity entity, List<LasrResultEntity> results, SpeechError error);

    void onUploadFileProcess(String filePath, int percent);

    void onUploadFileResult(LasrSqlEntity entity, String filePath, String fileId, String uploadResult, SpeechError error);

    void onEvent(int eventType, Bundle bundle);
}
