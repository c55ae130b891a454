/*
 * Receives the result of an improve-data upload for an ImproveUploadTask. A failure is only logged
 * with its code and description, while a success sets a preference using the task's context.
 */
package asr;

import hear.ui.ImproveUploadTask;

import app.util.LogUtil2;
import app.util.SharedPrefsHelper;

import com.vivo.speechsdk.api.ResultListener;
import com.vivo.speechsdk.api.SpeechError;

/**
 * 语音改进上传监听器，用于处理上传结果的回调。
 */
public final class ImproveUploadListener implements ResultListener {

   public final HearImproveState.ImproveCallback callback;

   public ImproveUploadListener(ImproveUploadTask task) {
      this.callback = task;
   }

   @Override
   public void onFailed(SpeechError error) {
      int errorCode = error.getCode();
      String errorDescription = error.getDescription();
      LogUtil2.logInfo("HearImproveStateUtil", "upload fail " + errorCode + ",reason is " + errorDescription);
   }

   @Override
   public void onSuccess() {
      // The cast cannot fail because the constructor accepts only an ImproveUploadTask.
      ImproveUploadTask task = (ImproveUploadTask) this.callback;
      LogUtil2.logDebug("HearImproveStateUtil", "upload success ");
      SharedPrefsHelper.setDefaultPreference(task.context, "sp_server_improve_state");
   }
}
