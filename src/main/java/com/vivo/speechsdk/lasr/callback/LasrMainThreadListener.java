/*
 * Relays each LASR service callback to the matching ILasrListener method, wrapping every error
 * code and message pair in a SpeechError. Every callback follows one pattern: with no listener set
 * the event is dropped, on the main thread the listener is called at once, and on any other thread
 * a Runnable is posted to the handler. Posted work looks the listener up again when it runs, so
 * setListener also affects events that are already queued.
 */
package com.vivo.speechsdk.lasr.callback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.vivo.speechsdk.api.SpeechError;
import com.vivo.speechsdk.lasr.api.ILasrListener;
import com.vivo.speechsdk.module.api.lasr.bean.LasrResultEntity;
import com.vivo.speechsdk.module.api.lasr.bean.LasrSqlEntity;
import com.vivo.speechsdk.module.api.lasr.listener.LASRServiceListener;

import java.util.List;

/**
 * 将 LASR 服务回调转发给 ILasrListener；在主线程时直接回调，否则经 Handler 投递
 */
public class LasrMainThreadListener implements LASRServiceListener {

    /**
     * Each posted Runnable reads this again through getListener. Replacing it or setting it to
     * null therefore redirects or drops deliveries that are queued but have not run yet.
     */
    private ILasrListener listener;

    private Handler handler;

    public LasrMainThreadListener(ILasrListener listener, Looper looper) {
        this.listener = listener;
        // A null looper means the main looper; the handler is created once and never reassigned.
        this.handler = new Handler((looper == null) ? Looper.getMainLooper() : looper);
    }

    public void setListener(ILasrListener listener){
        this.listener = listener;
    }

    public ILasrListener getListener(){
        return this.listener;
    }

    @Override
    public void onInitSuccess() {
        // Nothing is delivered or queued when no listener is set at call time, even if one is set
        // afterwards.
        if (this.listener != null && this.handler != null) {
            // The test compares the current thread's looper with the main looper, not with the
            // handler's looper. With a custom looper, a callback arriving on the main thread is
            // delivered there directly, while a callback from any other thread goes to the custom
            // looper.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                this.listener.onSuccess();
            } else {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getListener() != null) {
                            getListener().onSuccess();
                        }

                    }
                });
            }
        }
    }

    @Override
    public void onInitFailed(final int errCode, final String errMsg) {
        if (this.listener != null && this.handler != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                this.listener.onError(new SpeechError(errCode, errMsg));
            } else {
                // The posted task builds its own SpeechError when it runs, from the final code and
                // message captured here.
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getListener() != null) {
                            getListener().onError(new SpeechError(errCode, errMsg));
                        }

                    }
                });
            }
        }
    }

    @Override
    public void onTaskCreate(final LasrSqlEntity entity, final String taskId, final String path, final int errCode, final String errMsg) {
        if (this.listener != null && this.handler != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // A SpeechError is passed whatever the code is, so the listener receives one on
                // every task creation and must read its code.
                this.listener.onTaskCreate(entity, taskId, path, new SpeechError(errCode, errMsg));
            } else {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getListener() != null) {
                            getListener().onTaskCreate(entity, taskId, path, new SpeechError(errCode, errMsg));
                        }

                    }
                });
            }
        }
    }

    /**
     * @param taskId   任务id
     * @param path     文件路径
     * @param taskStep 循环进度
     */
    @Override
    public void onTaskProcess(final LasrSqlEntity entity, final String taskId, final String path, final int taskStep, final int errCode, final String errMsg) {
        if (this.listener != null && this.handler != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // The posted copy delivers the taskStep captured at call time, not any later step.
                this.listener.onTaskProcess(entity, taskId, path, taskStep, new SpeechError(errCode, errMsg));
            } else {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getListener() != null) {
                            getListener().onTaskProcess(entity, taskId, path, taskStep, new SpeechError(errCode, errMsg));
                        }

                    }
                });
            }
        }
    }

    @Override
    public void onTaskResult(final LasrSqlEntity entity, final List<LasrResultEntity> results, final int errCode, final String errMsg) {
        if (this.listener != null && this.handler != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // The results list reference is handed over without a copy. A list that its owner
                // changes after posting is seen in its changed form when the task runs.
                this.listener.onTaskResult(entity, results, new SpeechError(errCode, errMsg));
            } else {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getListener() != null) {
                            getListener().onTaskResult(entity, results, new SpeechError(errCode, errMsg));
                        }

                    }
                });
            }
        }
    }

    @Override
    public void onUploadFileProcess(final String filePath, final int percent) {
        if (this.listener != null && this.handler != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Upload progress carries no error code, so no SpeechError is built for it.
                this.listener.onUploadFileProcess(filePath, percent);
            } else {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getListener() != null) {
                            getListener().onUploadFileProcess(filePath, percent);
                        }

                    }
                });
            }
        }
    }

    @Override
    public void onUploadFileResult(final LasrSqlEntity entity, final String filePath, final String fileId, final String uploadResult, final int errCode, final String errMsg) {
        if (this.listener != null && this.handler != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // fileId and uploadResult are passed through as received, together with the
                // SpeechError for the upload outcome.
                this.listener.onUploadFileResult(entity, filePath, fileId, uploadResult, new SpeechError(errCode, errMsg));
            } else {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getListener() != null) {
                            getListener().onUploadFileResult(entity, filePath, fileId, uploadResult, new SpeechError(errCode, errMsg));
                        }

                    }
                });
            }
        }
    }

    @Override
    public void onEvent(final int eventType, final Bundle bundle) {
        if (this.listener != null && this.handler != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // The event Bundle is forwarded by reference, just as the results list is in
                // onTaskResult.
                listener.onEvent(eventType, bundle);
            } else {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getListener() != null) {
                            getListener().onEvent(eventType, bundle);
                        }

                    }
                });
            }
        }
    }
}
