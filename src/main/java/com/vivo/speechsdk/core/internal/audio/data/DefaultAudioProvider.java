/*
 * Each fed frame is queued by the base class and, when a listener is set, passed to
 * onAudioDataProcess with a volume. start and stop run their hooks, then notify the listener. A
 * fixed marker array lets a producer signal the end to a consumer blocked in poolAudioData.
 */
package com.vivo.speechsdk.core.internal.audio.data;

import android.media.AudioFormat;

import com.vivo.speechsdk.base.utils.LogUtil;

import java.util.Arrays;

/**
 * 默认音频数据提供者，向监听回调音频数据及音量
 */
public class DefaultAudioProvider extends AudioDataProvider {

    private static final String TAG = "AudioDataProvider";
    public int frameCounter = 0;
    public int tmpVolume = 0;

    public DefaultAudioProvider() {
        super();
    }

    public int getQueueSize() {
        return this.audioQueue.size();
    }

    @Override
    public int getAudioFormat() {
        return AudioFormat.ENCODING_PCM_16BIT ;
    }

    /**
     * isPoisonData compares contents rather than identity.
     */
    public static final byte[] POISON_DATA = "i am a poison".getBytes();

    public boolean isPoisonData(byte[] pcmDatas) {
        return Arrays.equals(POISON_DATA, pcmDatas);
    }

    @Override
    public void onFeedData(byte[] audioData, int read) {
        super.onFeedData(audioData, read);

        if (audioData != null && listener != null) {
            // 计算数据音量分贝值，每4帧计算一次
            if (frameCounter % 4 == 0) {
                tmpVolume = getVolume(audioData, read, getAudioFormat());
            }
            frameCounter++;
            this.listener.onAudioDataProcess(audioData, read, tmpVolume);
        }
    }


    // 清空队列后放入毒丸数据
    public void putPoisonData() {
        LogUtil.i(TAG, "put poisonData queue size = " + audioQueue.size());
        // Clearing first discards pending audio and makes room, so the marker is the next item a
        // consumer takes.
        audioQueue.clear();
        audioQueue.add(POISON_DATA);
    }

    @Override
    public void start() {
        this.handleStart();

        // callback to biz
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void stop() {
        this.handleStop();
        // callback to biz
        if (listener != null) {
            listener.onStop();
        }

    }

    public void handleStart() {
    }

    public void handleStop() {
    }
}
