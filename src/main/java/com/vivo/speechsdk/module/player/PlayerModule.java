/*
 * Gives the speech core a player factory: createPlayer turns Bundle settings into an AudioPlayer
 * with matching audio attributes, and createBuffer builds a PcmBuffer. When the SpeechContext asks
 * for saved audio or debug mode, createBuffer also attaches a WAV or PCM file saver. init must run
 * before either factory method, because both read the context that init stores.
 */
package com.vivo.speechsdk.module.player;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.speechsdk.common.module.IModule;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.core.ModuleFactory;
import com.vivo.speechsdk.core.SpeechContext;
import com.vivo.speechsdk.core.dump.AudioSaver;
import com.vivo.speechsdk.core.dump.PcmFileSaver;
import com.vivo.speechsdk.core.dump.WavFileSaver;
import com.vivo.speechsdk.module.api.player.IAudioPlayer;
import com.vivo.speechsdk.module.api.player.IBuffer;
import com.vivo.speechsdk.module.api.player.IPlayerFactory;

import java.io.IOException;

public class PlayerModule implements IModule {
    private static final String TAG = "PlayerModule";
    private static final int BUFFER_MS = 200;

    private final static int CHANNEL_COUNT = 1;
    private SpeechContext context;
    private final IPlayerFactory factory;

    public PlayerModule() {
        factory = new IPlayerFactory() {
            @Override
            public IAudioPlayer createPlayer(Bundle bundle, Looper looper) {
                // Missing keys fall back to 16000 Hz, no audio focus and the music stream.
                final int sampleRate = bundle.getInt("key_sample_rate", 16000);
                final boolean audioFocus = bundle.getBoolean("key_audio_focus", false);
                final int streamType = bundle.getInt("key_play_stream", AudioManager.STREAM_MUSIC);
                final AudioAttributes.Builder builder = new AudioAttributes.Builder();
                if (streamType == AudioManager.STREAM_ACCESSIBILITY){
                    //若为无障碍则要设置usage和content
                    builder.setUsage(AudioAttributes.USAGE_ASSISTANCE_ACCESSIBILITY);
                    builder.setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN);
                }else{
                    //否则只设置type
                    builder.setLegacyStreamType(streamType);
                }
                final AudioAttributes attributes = builder.build();
                // The player is always mono and 16-bit, matching the PcmBuffer that createBuffer
                // makes.
                final AudioPlayer player = new AudioPlayer(getContext().getContext(), sampleRate, 1, 16, audioFocus, BUFFER_MS, attributes, looper);
                LogUtil.d(TAG, "create player  | " + sampleRate + " " + audioFocus + " " + streamType);
                return player;
            }

            @Override
            public IBuffer createBuffer(Bundle bundle) {
                final int inputRate = bundle.getInt("key_sample_rate", 16000);
                AudioSaver saver = null;
                // A saver is only tried in save-audio or debug mode, and createSaver still returns
                // null when no path is given.
                if (getContext().isSaveAudio() || getContext().isDebugMode()) {
                    saver = createSaver(bundle, inputRate);
                }
                PcmBuffer buffer = null;
                try {
                    // If the shared memory can't be allocated, the error is logged and null is
                    // returned, so callers must handle a null buffer.
                    buffer = new PcmBuffer(inputRate, 16, 1, saver);
                } catch (IOException e) {
                    LogUtil.e(TAG, "PcmBuffer create failed | " + e.getMessage());
                }
                return buffer;
            }
        };
    }

    private AudioSaver createSaver(Bundle bundle, int sampleRate) {
        final String saveFilePath = bundle.getString("key_save_audio_path");
        LogUtil.d(TAG, "dump filePath | " + saveFilePath);
        AudioSaver saver = null;
        if (!TextUtils.isEmpty(saveFilePath)) {
            final boolean append = bundle.getBoolean("key_save_audio_append");
            final String format = bundle.getString("key_save_audio_format", "");
            // format is matched as a substring of ".wav" or ".pcm", so ".wav", "wav" and the empty
            // default all select WAV, and a format matching neither leaves the saver null.
            if (".wav".contains(format)) {
                WavFileSaver.WavFormat wavAttr = new WavFileSaver.WavFormat.Builder()
                        .setBitsPerSample(16).setChannels(CHANNEL_COUNT).setSampleRate(sampleRate).build();
                saver = new WavFileSaver(saveFilePath, append, null, wavAttr);
            } else if (".pcm".contains(format)) {
                saver = new PcmFileSaver(saveFilePath, append, null);
            }
        }
        return saver;
    }

    @Override
    public int init(SpeechContext context) {
        // Stores the context that the factory reads later; always returns 0.
        this.context = context;
        return 0;
    }

    @Override
    public <T extends ModuleFactory> T getFactory() {
        // Unchecked cast: the caller's choice of T sets the type, and a wrong choice fails with
        // ClassCastException where the result is used.
        return (T) factory;
    }

    private SpeechContext getContext() {
        return this.context;
    }

    @Override
    public void release() {

    }

    @Override
    public String getVersion() {
        return null;
    }
}
