/*
 * Declares operations for audio file upload, upload cancel and resume, task creation by audio ID,
 * task progress and result queries, and init and upload-state checks.
 */
package com.vivo.speechsdk.lasr.api;

import com.vivo.speechsdk.module.api.lasr.bean.LasrSqlEntity;

public interface ILasr {

    boolean isUploadFile();

    void cancelUploadFile();

    void createTaskWithAudioId(String audioId, String type);

    void uploadAudioFile(String filePath);

    void queryTaskProcess(String taskId, String audioId);

    void queryTaskResult(String taskId, String audioId);

    boolean isInit();

    LasrSqlEntity uploadResume();
}
