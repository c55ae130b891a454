/*
 * Adapts the speech SDK's online TTS engine to BaseTtsEngine and always reports process type 1.
 * createSynthesise gets the engine from SpeechSdkClient's factory and initialises it with a
 * keep-alive bundle. speak turns a RoleConfig and the app credentials into a request and opens a
 * new client for each utterance. Every client shares synthesizeListener, which passes SDK
 * callbacks to the adapter from the latest speak. It tracks the play id: speak sets pendingPlayId,
 * playback start moves it to currentPlayId, and completion or error resets it to -1.
 */
package com.vivo.accessibility.asr.tts;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.accessibility.asr.utils.DevTestLog;
import com.vivo.accessibility.asr.utils.LogUtil;
import com.vivo.speechsdk.application.client.SpeechSdkClient;
import com.vivo.speechsdk.core.portinglayer.bean.TtsInfo;
import com.vivo.speechsdk.core.portinglayer.request.SpeechRequest;
import com.vivo.speechsdk.core.portinglayer.service.IInitializeListener;
import com.vivo.speechsdk.core.portinglayer.service.ISynthesizeListener;
import com.vivo.speechsdk.core.vivospeech.tts.VivoTtsEngine;
import com.vivo.speechsdk.core.vivospeech.tts.impl.VivoTtsClient;

public class VivoOnlineEngine implements BaseTtsEngine {
    public VivoTtsEngine ttsEngine;
    public VivoTtsClient ttsClient;
    public SynthesiseSpeakAdapter speakAdapter;
    /**
     * -1 means no id. It holds the id from speak until playback begins.
     */
    public long pendingPlayId = -1;
    public long currentPlayId = -1;

    /**
     * 设置不同的参数
     */
    public final void putAppConfig(Bundle bundle, String vivoAppIdType) {
        // TextUtils.equals accepts null, so a null app id type gets this default pair.
        String appid = "YOUR_APP_ID";
        String appkey = "YOUR_APP_KEY";
        if (TextUtils.equals(vivoAppIdType, "a11y_test")) {
            appid = "YOUR_TEST_APP_ID";
            appkey = "YOUR_TEST_APP_KEY";
        }
        bundle.putInt("key_sample_rate", 24000);
        bundle.putInt("key_volume", 50);
        bundle.putString("key_appid", appid);
        bundle.putString("key_appkey", appkey);
    }

    @Override
    public void createSynthesise(Context context, ISynthesiseInitListener listener) {
        Bundle bundle = new Bundle();
        // 70 * 1000 = 70000 ms between keep-alive pings.
        bundle.putInt("key_ping_interval", 70 * 1000);
        bundle.putBoolean("key_keep_alive_enable", true);
        bundle.putInt("key_sample_rate", 24000);

        VivoTtsEngine ttsEngine = (VivoTtsEngine) SpeechSdkClient.getVivoCoreEngineFactory()
                .getTtsEngine("type_engine_tts_online");
        // Assigned before init finishes, so isInit returns false while init is running and
        // TtsFactory queues later callers as waiters.
        this.ttsEngine = ttsEngine;
        if (ttsEngine != null) {
            ttsEngine.init(bundle, new IInitializeListener() {
                @Override
                public void onInitFailed(int ret, String desc) {
                    // Cleared so that isInit returns false and speak returns false after a failed
                    // init.
                    VivoOnlineEngine.this.ttsEngine = null;
                    listener.onInitFailed(1, ret, desc);
                }

                @Override
                public void onInitSuccess() {
                    listener.onInitSuccess(1);
                }
            });
        }
    }

    @Override
    public int getProcessType() {
        return 1;
    }

    @Override
    public void destroyEngine() {
        if (ttsEngine != null) {
            ttsEngine.destroyEngine();
            ttsEngine = null;
        }
    }

    @Override
    public boolean isInit() {
        return ttsEngine != null && ttsEngine.isInit();
    }

    @Override
    public boolean isSpeaking() {
        // Returns false before the first speak, when no client exists.
        return ttsClient != null ? ttsClient.isSpeaking() : false;
    }

    @Override
    public void pause() {
        if (ttsClient != null) {
            ttsClient.pause();
        }
    }

    @Override
    public void resume() {
        if (ttsClient != null) {
            ttsClient.resume();
        }
    }


    public ISynthesizeListener synthesizeListener = new ISynthesizeListener() {
        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {
            if (speakAdapter != null) {
                speakAdapter.onBufferProgress(1, i, i1, i2, s);
            }
        }

        @Override
        public void onEnd() {
            DevTestLog.data("TTS -complete- : type=1");
            if (speakAdapter != null) {
                speakAdapter.onEnd(1);
            }
        }

        @Override
        public void onError(int i, String s) {
            // Blames the utterance that was playing, if any. Otherwise it blames the one still
            // pending. Example: speak with id 7, then an error before onPlayBegin, reports 7 and
            // resets pendingPlayId to -1.
            if (currentPlayId != -1) {
                if (speakAdapter != null) {
                    speakAdapter.onError(1, i, s, currentPlayId);
                }
                currentPlayId = -1;
            } else {
                if (speakAdapter != null) {
                    speakAdapter.onError(1, i, s, pendingPlayId);
                }
                pendingPlayId = -1;
            }
        }

        @Override
        public void onEvent(int i, Bundle bundle) {
            if (speakAdapter != null) {
                speakAdapter.onEvent(1, i, bundle);
            }
        }

        @Override
        public void onPlayBegin() {
            // Example: speak with id 7 sets pending to 7. This callback sets current to 7 and
            // pending to -1.
            currentPlayId = pendingPlayId;
            pendingPlayId = -1;
            if (speakAdapter != null) {
                speakAdapter.onPlayBegin(1, currentPlayId);
            }
            DevTestLog.data("TTS -start-");
        }

        @Override
        public void onPlayCompleted() {
            DevTestLog.data("TTS -end-");
            if (speakAdapter != null) {
                speakAdapter.onPlayCompleted(1, currentPlayId);
                currentPlayId = -1;
            }
        }

        @Override
        public void onPlayProgress(int i, int i1, int i2) {
            if (speakAdapter != null) {
                speakAdapter.onPlayProgress(1, currentPlayId, i, i1, i2);
            }
        }

        @Override
        public void onSpeakPaused() {
            if (speakAdapter != null) {
                speakAdapter.onSpeakPaused(1);
            }
        }

        @Override
        public void onSpeakResumed() {
            if (speakAdapter != null) {
                speakAdapter.onSpeakResumed(1);
            }
        }

        @Override
        public void onTtsData(TtsInfo ttsInfo) {
            if (speakAdapter != null) {
                // Data can arrive before onPlayBegin. The pending id is copied but not cleared, so
                // onPlayBegin still moves it over and the frames carry the right id.
                if (pendingPlayId != -1) {
                    currentPlayId = pendingPlayId;
                }
                speakAdapter.onTtsData(1, currentPlayId, new TtsInfomation(ttsInfo));
            }
        }
    };

    @Override
    public boolean speak(RoleConfig roleConfig, SynthesiseSpeakAdapter speakAdapter) {
        if (ttsEngine != null) {
            // The shared listener reports to this adapter from now on.
            this.speakAdapter = speakAdapter;
            SpeechRequest speechRequest = new SpeechRequest();
            // Set before the client exists, so the first callbacks can already read it.
            pendingPlayId = roleConfig.getId();
            Bundle bundle = new Bundle();
            // 5 * 1000 = 5000 ms timeout.
            bundle.putInt("key_tts_time_out", 5 * 1000);
            bundle.putInt("key_audio_stream_type", roleConfig.getStreamType());
            String vivoAppIdType = roleConfig.getVivoAppIdType();
            roleConfig.getSpeaker();
            // Adds the sample rate, volume 50 and the app id and key.
            putAppConfig(bundle, vivoAppIdType);
            bundle.putInt("key_speed", roleConfig.getSpeed());
            bundle.putString("key_text", roleConfig.getText());
            bundle.putString("key_speaker", roleConfig.getSpeaker());
            bundle.putBoolean("key_is_play_sound", roleConfig.isPlaySound());
            bundle.putBoolean("key_audio_focus", roleConfig.isRequestFocus());
            bundle.putInt("key_ping_interval", 70 * 1000);
            bundle.putBoolean("key_keep_alive_enable", true);
            speechRequest.putBundle(bundle);
            // A new client for each call replaces the previous reference. After this, stop, pause,
            // resume and isSpeaking act only on this newest client.
            ttsClient = ttsEngine.newTtsClient(speechRequest, synthesizeListener);
            int speakStatusCode = ttsClient.speak();
            LogUtil.d("VivoOnlineEngine", "current tts engine is vivo online , speak result code is " + speakStatusCode);
            // Only SDK status code 0 counts as success.
            return speakStatusCode == 0;
        }
        return false;
    }

    @Override
    public void startWsConnection(String appIdType) {
        // Does nothing until createSynthesise has obtained an engine. Otherwise it applies the
        // credentials as config before opening the connection.
        if (ttsEngine != null) {
            Bundle configs = new Bundle();
            putAppConfig(configs, appIdType);
            ttsEngine.setConfigParams(configs);
            ttsEngine.startTtsWsConnection();
        }
    }

    @Override
    public void stop() {
        if (ttsClient != null) {
            ttsClient.stop();
        }
    }
}
