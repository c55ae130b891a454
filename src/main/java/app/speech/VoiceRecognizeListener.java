/*
 * Translates recognizer callbacks from the ASR engine into VoiceController state changes and
 * messages posted to the activity. Each callback except onVolumeChanged does nothing when the
 * AsrSession's listener is null; otherwise it casts the listener to RecognizeHandler to reach its
 * controller. onRecordStart sets status 3 and lazily builds and starts the AudioRecorder. onError
 * only records the error on the handler, and onEnd later decides what to post from that error, the
 * recorder status and forceChange. onResult parses JSON results into AsrResult objects posted with
 * code 1.
 */
package app.speech;

import app.util.LogUtil2;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Bundle;
import android.os.Handler;

import com.vivo.speechsdk.api.SpeechError;
import com.vivo.speechsdk.asr.api.IRecognizerListener;

import org.json.JSONObject;

import app.asr.AsrResult;
import app.asr.RecognizeCallback;
import app.asr.RecognizeFragment;

import app.voice.VoiceController;
import app.voice.AudioSource;
import app.voice.RecognizeHandler;

import app.audio.AudioRecorder;
import app.compat.AudioRecorderBuilder;

//自定义识别结果回调接口
public final class VoiceRecognizeListener implements IRecognizerListener {
    /**
     * Shared session; its listener field decides whether any callback here is handled.
     */
    public final AsrSession state;

    public VoiceRecognizeListener(AsrSession asrSession) {
        this.state = asrSession;
    }

    /**
     * onEnd first sets status 1 and resets the recorder, then takes one branch. If forceChange is
     * set it restarts recognition and posts nothing. If onError flagged an error it posts that
     * error. Otherwise it posts a normal end (2) or a recorder error (-2).
     */
    @Override
    public final void onEnd() {
        AsrSession asrSession = this.state;
        int engineType = asrSession.engineType;

        RecognizeCallback callback = asrSession.listener;
        if (callback != null) {
            RecognizeHandler handler = (RecognizeHandler) callback;
            LogUtil2.logInfo("ListenerVoiceController-RecognizeListener ", "onEnd engineType:" + engineType);
            VoiceController controller = handler.controller;
            controller.recognizeStatus = 1;
            // The recorder status is captured before resetVoiceRecorder runs, so the value from
            // this session decides the branch below.
            int recorderStatus = controller.recordStatus;
            VoiceController.resetVoiceRecorder(controller);
            if (controller.forceChange) {
                controller.startRecognize();
            } else if (handler.hasError) {
                // The flag is cleared so that a later onEnd without a fresh onError takes the
                // normal path.
                handler.hasError = false;
                int errorCode = handler.errorCode;
                boolean recordingOnError = handler.recording;
                controller.recognizeStatus = 1;
                // Code 15104 while the recorder was running is posted as -15104 with its own
                // message; any other code goes out unchanged. E.g. errorCode 15104 with recording
                // true posts -15104, but with recording false it posts 15104.
                if (errorCode != 15104 || !recordingOnError) {
                    controller.postToActivity(-1, VoiceController.buildResult(errorCode, "ASR SERVICE ERROR"));
                } else {
                    controller.postToActivity(-1, VoiceController.buildResult(-15104, "ERROR_ASR_RESULT_OUT_TIME"));
                }
                handler.recording = false;
            } else if (recorderStatus != 5 && recorderStatus != 6) {
                controller.postToActivity(2, null);
            } else {
                controller.postToActivity(-2, VoiceController.buildResult(recorderStatus, "recoder is error"));
            }
        }
    }

    /**
     * Errors are not posted here; they are stored on the handler for onEnd to report.
     */
    @Override
    public final void onError(SpeechError error) {
        AsrSession asrSession = this.state;

        error.getCode();
        error.getDescription();

        RecognizeCallback callback = asrSession.listener;
        if (callback != null) {
            int code = error.getCode();
            error.getDescription();
            RecognizeHandler handler = (RecognizeHandler) callback;
            handler.hasError = true;
            handler.errorCode = code;
            AudioRecorder recorder = handler.controller.recorder;
            // recording captures mStartRecord now, because onEnd resets the recorder before it
            // reads this flag.
            handler.recording = recorder != null && recorder.mStartRecord;
        }
    }

    @Override
    public final void onEvent(int eventType, Bundle bundle) {
        AsrSession asrSession = this.state;
        RecognizeCallback callback = asrSession.listener;
        if (callback != null) {
            // Event 5012 is only logged, and 5016 forwards its bundle to the activity with code 4;
            // all other events are ignored.
            if (eventType == 5012) {
                LogUtil2.logInfo("ListenerVoiceController-RecognizeListener ", "onSpeechStart type=" + asrSession.engineType);
            } else {
                RecognizeHandler handler = (RecognizeHandler) callback;
                if (eventType == 5016) {
                    handler.controller.postToActivity(4, bundle);
                }
            }
        }
    }

    @Override
    public final void onRecordEnd() {
        AsrSession asrSession = this.state;
        int engineType = asrSession.engineType;

        RecognizeCallback callback = asrSession.listener;
        if (callback != null) {
            RecognizeHandler handler = (RecognizeHandler) callback;
            LogUtil2.logInfo("ListenerVoiceController-RecognizeListener ", "onRecordEnd type=" + engineType);
            AudioRecorder recorder = handler.controller.recorder;
            // The recorder is reset only if it actually started, so a recorder that never started
            // is left untouched.
            if (recorder != null && recorder.mStartRecord) {
                VoiceController.resetVoiceRecorder(handler.controller);
            }
            handler.controller.recognizeStatus = 1;
        }
    }

    @Override
    public final void onRecordStart() {
        AsrSession asrSession = this.state;
        int engineType = asrSession.engineType;

        RecognizeCallback callback = asrSession.listener;
        if (callback != null) {
            RecognizeHandler handler = (RecognizeHandler) callback;
            LogUtil2.logInfo("ListenerVoiceController-RecognizeListener ", "onRecordStart type=" + engineType);
            // Status 3 is set at record start. Stale error flags from a previous round are cleared
            // so that onEnd won't report them.
            handler.controller.recognizeStatus = 3;
            handler.hasError = false;
            System.currentTimeMillis();
            VoiceController controller = handler.controller;
            //首次录音时创建录音器: 16k采样、16位PCM、单声道
            if (controller.recorder == null) {
                Handler recordHandler = controller.handler;
                AudioSource audioSource = controller.audioListener;
                // The new recorder's fields are set by hand to a not-started, not-released state.
                // The actual AudioRecord is built later, only when recording starts.
                AudioRecorderBuilder newRecorder = new AudioRecorderBuilder();
                newRecorder.audioRecord = null;
                newRecorder.recordBuilder = null;
                newRecorder.mStartRecord = false;
                newRecorder.recordTask = new AudioRecorder.RecordTask(newRecorder);
                newRecorder.isReleased = false;
                newRecorder.timeoutTask = new AudioRecorder.StartTimeout(newRecorder);
                newRecorder.handler = recordHandler;
                newRecorder.audioListener = audioSource;
                AudioFormat format = new AudioFormat.Builder().setSampleRate(16000).setEncoding(2).setChannelMask(16)
                        .build();
                AudioRecord.Builder builder = new AudioRecord.Builder();
                builder.setAudioFormat(format);
                // Source 1 is MediaRecorder.AudioSource.MIC.
                builder.setAudioSource(1);
                // 1280 bytes hold 40 ms of this format: 16000 samples/s × 2 bytes = 32000 bytes/s,
                // and 1280 / 32000 = 0.04 s.
                builder.setBufferSizeInBytes(1280);
                newRecorder.recordBuilder = builder;
                controller.recorder = newRecorder;
            }
            AudioRecorder recorder = controller.recorder;
            if (recorder != null) {
                LogUtil2.logInfo("BaseAudioRecorder", "startRecord mStartRecord:" + recorder.mStartRecord);
                // Starting is skipped while mStartRecord is true, so repeated onRecordStart calls
                // never post a second record task.
                if (!recorder.mStartRecord) {
                    recorder.isReleased = false;
                    // Without a handler no task can be posted, so status 5 is set and a warning
                    // logged instead.
                    if (recorder.handler != null) {
                        recorder.updateStatus(1);
                        recorder.handler.removeCallbacks(recorder.timeoutTask);
                        // The timeout task is re-armed for 10 seconds; removing it first leaves
                        // only one pending copy.
                        recorder.handler.postDelayed(recorder.timeoutTask, 10000L);
                        // The AudioRecord is built once and reused on later starts; a build
                        // failure is logged and leaves it null.
                        if (recorder.audioRecord == null) {
                            try {
                                LogUtil2.logInfo("BaseAudioRecorder", "build audio record");
                                recorder.audioRecord = recorder.recordBuilder.build();
                            } catch (UnsupportedOperationException ex) {
                                LogUtil2.logErrorWithThrowable("BaseAudioRecorder", ex.getLocalizedMessage(), ex);
                            }
                        }
                        LogUtil2.logInfo("BaseAudioRecorder", "startRecord===:");
                        // mStartRecord is set before the task is posted, so the task and the other
                        // callbacks already see the recorder as started.
                        recorder.mStartRecord = true;
                        recorder.handler.post(recorder.recordTask);
                    } else {
                        recorder.updateStatus(5);
                        LogUtil2.logWarning("BaseAudioRecorder", "startRecord error, executor is null!");
                    }
                }
            }
        }
    }

    /**
     * Types 0 and 1 are parsed into an AsrResult and posted to the activity with code 1; type 2
     * creates a RecognizeFragment from the raw string.
     */
    @Override
    public final void onResult(int resultType, String resultString) {
        AsrResult parsedResult;
        String segmentData;
        boolean onlyFlag = false;
        try {
            LogUtil2.logInfo("VivoRecognizeEngine", "onResult = " + resultString + " resType = " + resultType);

            AsrSession asrSession = this.state;
            RecognizeCallback listener = asrSession.listener;
            if (listener != null) {
                int engineType = 0;

                if (resultType == 0 || resultType == 1) {

                    engineType = asrSession.engineType;
                    parsedResult = new AsrResult(0);

                    // Parse errors are swallowed, so a malformed string still posts a result
                    // holding whatever fields were set before the failure.
                    try {
                        // Type 1 is flat JSON: text, is_last and pinyin are copied, and missing
                        // keys give "" or false.
                        if (resultType == 1) {
                            JSONObject resultJson = new JSONObject(resultString);
                            parsedResult.text = resultJson.optString("text");
                            parsedResult.isLast = resultJson.optBoolean("is_last");
                            parsedResult.pinyin = resultJson.optString("pinyin");

                        } else if (resultType == 0) {
                            // Type 0 has a code and a data object. Codes 0 and 9 take
                            // data.onebest, code 9 also sets isLast, and any other code takes
                            // data.var. E.g. {"code":3,"data":{"var":"ab"}} gives text "ab" with
                            // isLast false.
                            JSONObject resultJson = new JSONObject(resultString);
                            int statusCode = resultJson.optInt("code");
                            parsedResult.code = statusCode;
                            onlyFlag = (statusCode == 9);
                            parsedResult.isLast = onlyFlag;

                            JSONObject dataJson = resultJson.optJSONObject("data");
                            if (dataJson != null) {
                                segmentData = dataJson.optString("src");
                                if (statusCode != 0 && !onlyFlag) {
                                    segmentData = dataJson.optString("var");
                                } else {
                                    segmentData = dataJson.optString("onebest");
                                }

                                parsedResult.text = segmentData;
                            }
                        }
                    } catch (Exception e) {
                    }

                    ((RecognizeHandler) listener).controller.postToActivity(1, parsedResult);
                }
                if (resultType == 2) {
                    engineType = this.state.engineType;
                    new RecognizeFragment(resultString, 0);
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public final void onSpeechEnd() {
        // Only logs, and only when a listener is set.
        AsrSession asrSession = this.state;
        RecognizeCallback callback = asrSession.listener;
        if (callback != null) {
            int engineType = asrSession.engineType;
            LogUtil2.logInfo("ListenerVoiceController-RecognizeListener ", "onSpeechEnd type=" + engineType);
        }
    }

    @Override
    public final void onSpeechStart() {
        AsrSession asrSession = this.state;
        RecognizeCallback callback = asrSession.listener;
        if (callback != null) {
            LogUtil2.logInfo("ListenerVoiceController-RecognizeListener ", "onSpeechStart type=" + asrSession.engineType);
        }
    }

    @Override
    public final void onVolumeChanged(int volume, byte[] data) {
    }

    //原样抛出异常,不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable escape without a throws clause. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
