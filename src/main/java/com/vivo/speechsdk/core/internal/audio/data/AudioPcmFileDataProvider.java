/*
 * Reports 16-bit PCM and leaves start and stop empty, so its queue holds only frames handed to the
 * inherited onFeedData.
 */
package com.vivo.speechsdk.core.internal.audio.data;

import android.media.AudioFormat;

/**
 * 从pcm文件里采集音频数据
 */
public class AudioPcmFileDataProvider extends AudioDataProvider {

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public int getAudioFormat() {
        return AudioFormat.ENCODING_PCM_16BIT;
    }
}
