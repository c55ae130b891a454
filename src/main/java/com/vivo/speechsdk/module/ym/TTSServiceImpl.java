/*
 * Runs one text-to-speech session at a time on the Yuemeng synthesizer and relays its callbacks to
 * a TTSServiceListener as numeric event codes and AudioInfo frames. init creates the engine and
 * blocks until it reports ready, which is the only way to reach the running state that start
 * requires. start stores the listener and timeout, then applyParams pushes every request setting
 * into the engine and begins speaking with ttsListener. A Handler on the caller's looper acts as a
 * watchdog: it is armed when speaking starts, re-armed on each partial buffer update, and reports
 * error 40113 if no further update arrives in time. stop and destroy cancel that watchdog.
 */
package com.vivo.speechsdk.module.ym;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.module.api.tts.AudioInfo;
import com.vivo.speechsdk.module.api.tts.ITTSService;
import com.vivo.speechsdk.module.api.tts.TTSServiceListener;
import com.yuemeng.speechsdk.Config;
import com.yuemeng.speechsdk.IInitListener;
import com.yuemeng.speechsdk.ITtsListener;
import com.yuemeng.speechsdk.SpeechException;
import com.yuemeng.speechsdk.SpeechSynthesizerExt;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TTSServiceImpl implements ITTSService {
    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_STOPPED = 2;
    private static final int MSG_TIMEOUT = 200;
    private static final int INIT_TIMEOUT_MS = 3000;
    /**
     * STATE_RUNNING is set only by a successful init. destroy moves a running service to
     * STATE_STOPPED, and start rejects both STATE_IDLE and STATE_STOPPED with 40001.
     */
    private int state = STATE_IDLE;
    private Context context;
    private SpeechSynthesizerExt engine;
    private String text;
    private boolean isLocal;
    private TTSServiceListener listener;
    /**
     * Watchdog delay in milliseconds, read from "key_tts_time_out" in start with a default of
     * 5000.
     */
    private int timeOut;
    private  boolean logAudio = false;
    private static final int EVENT_PROGRESS_DONE = 90000;
    private static final int MAX_PERCENT = 100;
    private static final String TAG = "YM_TTSService";
    private Handler handler;
    /**
     * Passed to engine.startSpeaking. It reads the shared text and isLocal fields set by
     * applyParams, so those fields must be filled before speaking begins.
     */
    private ITtsListener ttsListener = new ITtsListener() {
        private volatile boolean finished = false;

        @Override
        public void onSpeakBegin() {
            listener.onEvent(10001, null);
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            LogUtil.d(TAG, "percent=" + percent + " beginPos=" + beginPos + " endPos=" + endPos + " mText.length()=" + text.length());

            // Buffering counts as done when the buffered range reaches the last character or the
            // engine reports 100 percent. For example, with a 10-character text and endPos 9, 9 +
            // 1 == 10 gives true even when percent is still below 100.
            finished = ((endPos + 1) == text.length()) || (percent == MAX_PERCENT);
            // The pending timeout is removed first, so at most one watchdog message is queued.
            // Once buffering is done it is not re-armed, and no timeout can fire afterwards.
            handler.removeMessages(MSG_TIMEOUT);

            if (!finished) {
                //信息未传输完,开始倒计时
                handler.sendEmptyMessageDelayed(MSG_TIMEOUT, timeOut);
            }
            Bundle bundle = new Bundle();
            bundle.putInt("key_percent", percent);
            listener.onEvent(10000, bundle);

            // Reaching 100 percent produces an internal EVENT_PROGRESS_DONE, which onEvent turns
            // into a final AudioInfo with no frame.
            if (percent == 100) {
                onEvent(EVENT_PROGRESS_DONE, beginPos, endPos, null);
            }
        }

        @Override
        public void onSpeakPaused() {
            listener.onEvent(10005, null);
        }

        @Override
        public void onSpeakResumed() {
            listener.onEvent(10006, null);
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_percent", percent);
            bundle.putInt("key_bpos", beginPos);
            bundle.putInt("key_epos", endPos);
            listener.onEvent(10002, bundle);
        }

        @Override
        public void onCompleted(SpeechException error) {
            // A null error or an error code of 0 counts as success. Event 10003 is sent in every
            // case, and after onError when there was a failure.
            if (null != error && 0 != error.getErrorCode()) {
                listener.onError(error.getErrorCode(), error.getMessage());
            }
            listener.onEvent(10003, null);
        }

        @Override
        public void onEnd() {
            listener.onEvent(10007, null);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            // The session id is forwarded as event 10008 only for cloud synthesis. For local
            // synthesis, 10101 falls through to the generic 10009 branch.
            if (eventType == 10101
                    && !isLocal) {
                Bundle bundle = new Bundle();
                bundle.putString("key_tts_sid",
                        obj.getString("sid", null));
                listener.onEvent(10008, bundle);
            } else if (eventType == 10102
                    || eventType == EVENT_PROGRESS_DONE) {
                AudioInfo ai;
                if (eventType == 10102) {
                    byte[] audioData = obj.getByteArray("audio_data");
                    // An empty or missing audio chunk is logged and dropped, and no AudioInfo is
                    // sent for it.
                    if (audioData == null || audioData.length == 0) {
                        LogUtil.e(TAG, "audioData is error !");
                        return;
                    }
                    ai = AudioInfo.obtion();
                    ai.mFrame = audioData;
                    ai.mEncodeType = 0;
                    ai.mFrameLength = audioData.length;
                    ai.mTotalTextLength = text.length();
                    ai.mBeginPos = arg1;
                    ai.mEndPos = arg2;
                    // Progress is the share of the text up to arg2, rounded up by calcPercent.
                    // Status is 2 only at 100 percent and 1 otherwise, so arg2 = 20 on a
                    // 20-character text yields the final status 2.
                    ai.mProgress = calcPercent(arg2, text.length());
                    ai.mStatus = (ai.mProgress == 100) ?
                            2
                            : 1;
                } else {
                    // The completion frame carries no audio bytes, and always reports 100 percent
                    // with status 2.
                    ai = AudioInfo.obtion();
                    ai.mFrame = null;
                    ai.mEncodeType = 0;
                    ai.mFrameLength = 0;
                    ai.mTotalTextLength = text.length();
                    ai.mBeginPos = arg1;
                    ai.mEndPos = arg2;
                    ai.mProgress = MAX_PERCENT;
                    ai.mStatus = 2;
                }
                listener.onAudioInfo(ai);
            } else {
                // Any other engine event is passed through unchanged inside event 10009, with its
                // type, both arguments and the optional bundle.
                Bundle bundle = new Bundle();
                bundle.putInt("key_event_type", eventType);
                bundle.putInt("key_arg1", arg1);
                bundle.putInt("key_arg2", arg2);
                if (obj != null) {
                    bundle.putBundle("key_bundle", obj);
                }
                listener.onEvent(10009, bundle);
            }
        }
    };

    /**
     * Runs on the handler's looper and turns an expired watchdog into error 40113, provided a
     * listener has been set by start.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TIMEOUT: {
                    if (listener != null) {
                        listener.onError(40113, null);
                    }
                }
                break;
            }
            // Returning false lets the Handler's own handleMessage run as well, per the
            // Handler.Callback contract.
            return false;
        }
    };

    public TTSServiceImpl(Context context, Looper looper,boolean isSaveAudio) {
        this.context = context;
        this.logAudio = isSaveAudio;
        // The Handler is bound to the supplied looper, so timeout callbacks run on that looper's
        // thread.
        this.handler = new Handler(looper, callback);
    }

    @Override
    public void connect() {

    }

    @Override
    public int init(Bundle params) {
        String appId = params.getString("key_appid");
        String appKey = params.getString("key_appkey");

        if (!TextUtils.isEmpty(appId)) {
            Config.setParam("appid", appId);
        }

        if (!TextUtils.isEmpty(appKey)) {
            Config.setParam("key", appKey);
        }

        engine = SpeechSynthesizerExt.createInstance(context);
        if (engine == null) {
            return 40003;
        }
        // The engine reports readiness through a callback, possibly on another thread. The latch
        // turns that into a blocking wait, and the one-element array carries the reported
        // exception back to this method.
        final CountDownLatch latch = new CountDownLatch(1);
        final SpeechException[] error = {null};
        engine.initEngine(null, new IInitListener() {

            @Override
            public void onInit(SpeechException e) {
                error[0] = e;
                latch.countDown();
            }
        });

        boolean initCompleted = false;
        try {
            // await returns false if onInit has not run within 3000 ms.
            initCompleted = latch.await(INIT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.w(TAG, e.getMessage());
        }
        // A reported exception means failure, and so does a wait that times out or is
        // interrupted before onInit runs.
        int ret = (initCompleted && error[0] == null) ? 0 : 30031;
        state = (ret == 0) ? STATE_RUNNING : STATE_IDLE;
        return ret;
    }

    @Override
    public void destroy() {
        // destroy is a no-op unless the service is running. Afterwards start returns 40001 until
        // init succeeds again.
        if (state == STATE_RUNNING) {
            state = STATE_STOPPED;
            handler.removeMessages(MSG_TIMEOUT);
            if (engine != null) {
                engine.destroy();
            }
        }
    }

    @Override
    public String getSupportSpeakers() {
        return null;
    }

    @Override
    public void uploadText(String text, long delayMs) {

    }

    @Override
    public int start(Bundle params, TTSServiceListener listener) {
        synchronized (this) {
            // Only a running service accepts a request. Both never-initialised and destroyed
            // instances are refused here.
            if (state == STATE_IDLE || state == STATE_STOPPED) {
                return 40001;
            }
            // 设置超时时间
            timeOut = params.getInt("key_tts_time_out", 5000);
            this.listener = listener;
            // applyParams returns 0 after starting speech, or 10001 when no engine exists, and
            // that value is returned unchanged.
            int ret = applyParams(params);
            if (ret != 0) {
                return ret;
            } else {
                return 0;
            }
        }
    }

    @Override
    public void stop() {
        // The watchdog is cancelled before stopping, so a deliberate stop cannot be reported later
        // as a 40113 timeout.
        if (state == STATE_RUNNING) {
            handler.removeMessages(MSG_TIMEOUT);
            if (engine != null) {
                engine.stopSpeaking();
            }
        }
    }

    private int applyParams(Bundle params) {
        // text and isLocal are kept in fields because the listener callbacks use them for
        // progress, AudioInfo lengths and the session-id decision.
        text = params.getString("key_text");
        isLocal = params.getBoolean("key_local");
        // 设置发音人id
        String roleId = params.getString("key_speaker", "vivoHelper");
        String encodingStr = params.getString("key_aue", "speex-wb;7");
        String language = params.getString("key_language", "auto");
        String resPath = params.getString("key_tts_res_path");
        String ent = params.getString("key_engine_type", "x");
        int playStream = params.getInt("key_play_stream", 3);
        boolean audio_focus_flag = params.getBoolean("key_audio_focus", true);
        int sessionTimeOut = params.getInt("key_session_time_out", 5000);

        LogUtil.d(TAG, params.toString());
        if (engine != null) {
            engine.setParameter("params", "");
            // Local synthesis loads its model from app assets under resPath. Cloud mode only
            // switches the engine type.
            if (isLocal) {
                // 设置合成引擎类型
                engine.setParameter("engine_type", "local");
                //加载离线资源库
                engine.setParameter("tts_model_res_type", "assets");
                engine.setParameter("tts_model_res_dir_path", resPath);
            } else {
                // 设置合成引擎类型
                engine.setParameter("engine_type", "cloud");
            }
            //本地多语言合成语言
            engine.setParameter("tts_local_language", language);

            // 设置发音人
            engine.setParameter("role_name", roleId);

            engine.setParameter("ent", ent);

            // 设置播放器音频流类型
            engine.setParameter("stream_type",
                    String.valueOf(playStream));
            // 设置播放合成音频打断音乐播放，默认为true
            engine.setParameter("is_request_audio_focus",
                    String.valueOf(audio_focus_flag));
            // 音频log开关
            engine.setParameter("is_log_audio",
                    String.valueOf(logAudio));
            engine.setParameter("audio_log_max_count", "100");
            engine.setParameter("is_log_audio",
                    Boolean.toString(logAudio));
            engine.setParameter("log_msc_ctrl",
                    logAudio ? "1" : "0");
            engine.setParameter("msc_log_max_count", "10");
            // 设置session超时延迟
            engine.setParameter("session_timeout",
                    String.valueOf(sessionTimeOut));
            //返回data数据
            engine.setParameter("is_tts_output_audio_data", "true");
            // Playback is turned off and audio data output is turned on. Audio reaches the caller
            // through the 10102 branch of ttsListener.onEvent, which reads the "audio_data" bytes.
            engine.setParameter("is_play_sound", String.valueOf(false));
            // 设置合成音频格式
            engine.setParameter("aue", encodingStr);

            // Volume, pitch and speed are sent only when the request contains them. Otherwise they
            // are not set for this request.
            if (params.containsKey("key_volume")) {
                int vol = params.getInt("key_volume");
                engine.setParameter("volume",
                        String.valueOf(vol));
            }

            if (params.containsKey("key_pitch")) {
                int pitch = params.getInt("key_pitch");
                engine.setParameter("pitch",
                        String.valueOf(pitch));
            }

            if (params.containsKey("key_speed")) {
                int speed = params.getInt("key_speed");
                engine.setParameter("speed",
                        String.valueOf(speed));
            }

            String[] extendParams = params.getStringArray("key_extend_params");

            // Each extra entry must have the form "name:value". For example, "rate:2" sets
            // parameter "rate" to "2". An entry such as "a:b:c" splits into three parts and is
            // skipped, and so is "a:", because split drops the trailing empty string.
            if (extendParams != null && extendParams.length > 0) {
                LogUtil.d(TAG, "put yuemeng hide params | " + Arrays.toString(extendParams));

                for (int index = 0; index < extendParams.length; ++index) {
                    String keyValue = extendParams[index];
                    if (!TextUtils.isEmpty(keyValue)) {
                        String[] temp = keyValue.split(":");
                        if (temp != null && temp.length == 2) {
                            engine.setParameter(temp[0], temp[1]);
                        }
                    }
                }
            }

            LogUtil.d(TAG, "startSpeaking | " + text);
            // The watchdog is armed before speaking starts, so a session that never reports buffer
            // progress raises 40113 after timeOut ms.
            handler.removeMessages(MSG_TIMEOUT);
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, timeOut);
            engine.startSpeaking(text, ttsListener);
            return 0;
        }
        return 10001;
    }

    /**
     * The result is pendingPos as a percentage of total, rounded up. For example, pendingPos 1 and
     * total 3 give 100 / 3.0 = 33.3, which becomes 34, and pendingPos 7 and total 20 give exactly
     * 35.
     */
    private int calcPercent(int pendingPos, int total) {
        return (int) Math.ceil((pendingPos * 100) / (1.0 * total));
    }
}
