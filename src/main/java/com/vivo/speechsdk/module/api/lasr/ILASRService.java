/*
 * Declares the long-audio recognition service. Setup takes a config Bundle and a listener, and
 * init returns the service so calls can chain. Upload takes a file path and can be resumed,
 * cancelled or checked. A task is created from a language and an audio id. Status and result are
 * then queried by task id and request id.
 */
package com.vivo.speechsdk.module.api.lasr;

import android.os.Bundle;

import com.vivo.speechsdk.module.api.lasr.bean.LasrSqlEntity;
import com.vivo.speechsdk.module.api.lasr.listener.LASRServiceListener;

public interface ILASRService {

    /**
     * 初始化
     */
    ILASRService init(Bundle config, LASRServiceListener listener);

    /**
     * 音频上传
     */
    void uploadAudioFile(String path);

    /**
     * 断点续传
     */
    LasrSqlEntity uploadResume();


    /**
     * 取消上传
     */
    void cancelUploadFile();

    /**
     * 是否正在上传
     */
    boolean isUploadFile();


    /**
     * 音频转文本
     *
     * @param lang     语言
     * @param audio_id audioid
     */
    void createTaskWithAudioId(String lang, String audio_id);

    /**
     * 查询任务状态
     */
    void queryTaskProcess(String task_id, String request_id);

    /**
     * 查询音频转文本的结果
     */
    void queryTaskResult(String task_id, String request_id);


    void action(int what, Bundle msg);

    void destroy();

}
