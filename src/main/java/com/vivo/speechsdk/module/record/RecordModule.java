/*
 * Builds IRecord instances from an options Bundle for the module system. With key_inner_record
 * false the factory returns null. Source type 0 builds an AudioRecorder from the microphone
 * settings; it releases itself after each session unless caching is on, and then recorders are
 * reused by a key made of their parameters. Any other source type builds a FileRecorder that
 * replays the file named by key_audio_source at 16 bits per sample.
 */
package com.vivo.speechsdk.module.record;

import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Looper;

import com.vivo.speechsdk.core.ModuleFactory;
import com.vivo.speechsdk.base.ServiceFactory;
import com.vivo.speechsdk.common.module.AbsModule;
import com.vivo.speechsdk.common.module.ModuleAnno;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.module.api.record.IRecord;

import java.util.HashMap;
import java.util.Map;

@ModuleAnno(lazyLoad = true)
public class RecordModule extends AbsModule {
    private static final String TAG = "RecordModule";
    /**
     * Holds recorders made with autoRelease false so they survive between sessions. Entries are
     * released but never removed.
     */
    private Map<String, IRecord> recordCache = new HashMap<String, IRecord>();

    private final ServiceFactory<IRecord> recordFactory =
        new ServiceFactory<IRecord>() {
            @Override
            public IRecord create(Bundle optionsParams, Looper looper) {

                final boolean innerRecord = optionsParams.getBoolean("key_inner_record", true);
                if (innerRecord) {
                    final boolean recordCacheEnable = optionsParams.getBoolean("key_record_cache_enable", false);
                    final int audioSourceType = optionsParams.getInt("key_audio_source_type", 0);
                    if (audioSourceType == 0) {
                        int audioSource = optionsParams.getInt("key_audio_source", MediaRecorder.AudioSource.MIC);
                        int sampleRate = optionsParams.getInt("key_sample_rate", 16000);
                        int channelConfig = optionsParams.getInt("key_channel_config",
                            AudioFormat.CHANNEL_IN_MONO);
                        int audioFormat = optionsParams.getInt("key_audio_format",
                            AudioFormat.ENCODING_PCM_16BIT);
                        int sessionId = optionsParams.getInt("key_session_id", 0);
                        boolean bSco = optionsParams.getBoolean("key_bluetooth_sco_on", false);
                        boolean enableSilence = optionsParams.getBoolean("key_record_silence_monitor", false);
                        if (!recordCacheEnable) {
                            // Without caching each request gets a new recorder that frees its
                            // native AudioRecord when its thread ends.
                            return new AudioRecorder(audioSource, sampleRate, channelConfig, audioFormat, sessionId, true,
                                bSco, enableSilence);
                        }
                        // The five values are joined without separators. MIC (1), 16000 Hz,
                        // CHANNEL_IN_MONO (16), ENCODING_PCM_16BIT (2) and session 0 give
                        // "1160001620".
                        String key = String.valueOf(audioSource) + String.valueOf(sampleRate)
                            + String.valueOf(channelConfig) + String.valueOf(audioFormat)
                            + String.valueOf(sessionId);
                        IRecord iRecord = recordCache.get(key);
                        // On a miss every cached recorder is released before the new one is made,
                        // so at most one cached recorder holds a native AudioRecord at a time.
                        if (iRecord == null) {
                            releaseAllRecords();
                            iRecord = new AudioRecorder(audioSource, sampleRate, channelConfig, audioFormat, sessionId,
                                false, bSco, enableSilence);
                            recordCache.put(key, iRecord);
                        } else if (iRecord.isInit()) {
                            LogUtil.i(TAG, "use record cache");
                        } else {
                            releaseAllRecords();
                            iRecord = new AudioRecorder(audioSource, sampleRate, channelConfig, audioFormat, sessionId, false,
                                bSco, enableSilence);
                            recordCache.put(key, iRecord);
                        }
                        return iRecord;
                    } else {
                        String sourceFile = optionsParams.getString("key_audio_source");
                        // Bundle.getInt returns 0 when the key is absent, so a missing file type
                        // means TYPE_RAW.
                        int fileType = optionsParams.getInt("key_source_file_type");
                        int sampleRate = optionsParams.getInt("key_sample_rate",
                            16000);
                        int channelConfig = optionsParams.getInt("key_channel_config",
                            AudioFormat.CHANNEL_IN_MONO);

                        int interval = optionsParams.getInt("key_record_interval",
                            FileRecorder.DEFAULT_INTERVAL_MS);
                        long filePosition = optionsParams.getLong("key_file_record_position", 0);
                        // Any channel config other than CHANNEL_IN_MONO is counted as two
                        // channels; this count feeds the FileRecorder chunk size.
                        int channelCount =
                            (channelConfig == AudioFormat.CHANNEL_IN_MONO)
                                ? 1
                                : 2;
                        return new FileRecorder(sourceFile, fileType, sampleRate, channelCount,
                            16, interval, filePosition);
                    }
                }

                return null;
            }
        };

    @Override
    public <T extends ModuleFactory> T getFactory() {
        return (T) recordFactory;
    }

    /**
     * Releases each cached recorder but leaves it in the map, where isInit later reports false.
     */
    private void releaseAllRecords() {
        for (Map.Entry<String,IRecord> entry : recordCache.entrySet()) {
            entry.getValue().release();
        }
    }
}
