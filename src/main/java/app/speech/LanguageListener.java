/*
 * Receives callbacks from the LASR engine, and only onEvent acts on them. For event 7000 it reads
 * the result, error code and message from the bundle. When the code is 0 it parses the JSON
 * result's "value" field and stores a non-empty value through SharedPrefsHelper with
 * "common_language_des". In every 7000 case it then destroys the session's LASR engine and clears
 * the session state held by the callback. All other callbacks only log.
 */
package app.speech;

import app.util.LogUtil2;
import app.util.SharedPrefsHelper;

import android.os.Bundle;
import android.text.TextUtils;

import asr.AsrLog;

import com.vivo.speechsdk.api.SpeechError;
import com.vivo.speechsdk.lasr.api.ILasrListener;
import com.vivo.speechsdk.lasr.api.LASREngine;
import com.vivo.speechsdk.module.api.lasr.bean.LasrResultEntity;
import com.vivo.speechsdk.module.api.lasr.bean.LasrSqlEntity;

import java.util.List;

import org.json.JSONObject;

import app.asr.LanguageCallback;
import app.asr.VoiceSession;

public final class LanguageListener implements ILasrListener {
    public final LanguageCallback callback;

    public LanguageListener(LanguageCallback languageCallback) {
        this.callback = languageCallback;
    }

    //onEvent ASR业务的关联事件回调
    @Override
    public final void onEvent(int eventCode, Bundle info) {
        LogUtil2.logInfo("VivoLanguageEngine", "onEvent = " + eventCode);
        if (eventCode == 7000) { //语言结果
            LanguageCallback callback = this.callback;
            // A null bundle skips parsing and logging, but the teardown below still runs.
            if (info != null) {
                String result = info.getString("key_dialect_result");
                int errorCode = info.getInt("key_error_code");
                String errorMsg = info.getString("key_error_msg");
                // A non-zero code leaves the stored preference unchanged; the result is still
                // logged.
                if (errorCode == 0) {
                    try {
                        // For example a result of {"value":"x"} yields "x". Malformed JSON or a
                        // missing value throws, is caught below, and nothing is stored.
                        String language = new JSONObject(result).getString("value");
                        LogUtil2.logInfo("LanguageHelper", "arr = " + language);
                        if (!TextUtils.isEmpty(language)) {
                            SharedPrefsHelper.setDefaultPreference(language, "common_language_des");
                        }
                    } catch (Exception ex) {
                        AsrLog.logError("LanguageHelper", "LanguageResult error:" + ex.getMessage());
                    }
                }
                LogUtil2.logInfo("LanguageHelper", "LanguageResult: " + result + ",code: " + errorCode + ",msg: " + errorMsg);
            }
            //拿到结果后释放语种识别引擎
            VoiceSession session = (VoiceSession) callback.declaration;
            if (session != null) {
                LanguageEngine languageEngine = session.engine;
                if (languageEngine != null) {
                    LASREngine engine = languageEngine.engine;
                    if (engine != null) {
                        engine.destroy();
                    }
                }
                session.options = null;
                callback.declaration = null;
            }
        }
    }

    //onSuccess 初始化引擎成功时回调
    @Override
    public final void onSuccess() {
        LogUtil2.logInfo("VivoLanguageEngine", "onSuccess");
    }

    //onError ASR业务、引擎初始化错误回调
    @Override
    public final void onError(SpeechError speechError) {
        // Failures are only logged; the callback is not notified and the engine is not destroyed
        // here.
        LogUtil2.logInfo("VivoLanguageEngine", "onError " + speechError.toString());
    }

    /**
     * This and the task and upload callbacks below are only logged.
     */
    @Override
    public final void onTaskCreate(LasrSqlEntity lasrSqlEntity, String str, String str2, SpeechError speechError) {
        LogUtil2.logInfo("VivoLanguageEngine", "onTaskCreate");
    }

    @Override
    public final void onTaskProcess(LasrSqlEntity lasrSqlEntity, String str, String str2, int i, SpeechError speechError) {
        LogUtil2.logInfo("VivoLanguageEngine", "onTaskProcess");
    }

    @Override
    public final void onTaskResult(LasrSqlEntity lasrSqlEntity, List<LasrResultEntity> list, SpeechError speechError) {
        LogUtil2.logInfo("VivoLanguageEngine", "onTaskResult");
    }

    @Override
    public final void onUploadFileProcess(String str, int i) {
        LogUtil2.logInfo("VivoLanguageEngine", "onUploadFileProcess");
    }

    @Override
    public final void onUploadFileResult(LasrSqlEntity lasrSqlEntity, String str, String str2, String str3, SpeechError speechError) {
        LogUtil2.logInfo("VivoLanguageEngine", "onUploadFileResult");
    }
}
