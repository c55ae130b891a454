/*
 * Base for audio sources: subclasses supply start, stop and the PCM encoding, while captured
 * frames enter through onFeedData into a queue bounded at 512 frames. A consumer drains that queue
 * with poolAudioData, which blocks while the queue is empty. The queue and the listener are public
 * fields that subclasses read and replace directly. getVolume turns the loudest sample of one
 * frame into a decibel-style figure.
 */
package com.vivo.speechsdk.core.internal.audio.data;

import android.media.AudioFormat;

import com.vivo.speechsdk.base.utils.LogUtil;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 音频数据提供者
 */
public abstract class AudioDataProvider {

    private static final String TAG = "AudioDataProvider";

    public IAudioProviderListener listener;

    public AudioDataProvider() {
        audioQueue = new LinkedBlockingQueue<byte[]>(512) ;
    }

    public LinkedBlockingQueue<byte[]> audioQueue;

    public abstract void start();

    public abstract void stop();

    public abstract int getAudioFormat();

    /**
     * 分析一帧数据的音量分贝值
     */
    public int getVolume(byte[] audioData, int len, int format) {
        // v holds the signed sample with the largest magnitude seen so far, so only the peak, not
        // an average, decides the result.
        long v = 0;
        switch (format) {
            case AudioFormat.ENCODING_PCM_8BIT:
                for (int i = 0; i < len / (1); i++) {
                    if (Math.abs(v) < Math.abs(audioData[i])) {
                        v = audioData[i];
                    }
                }
                break;
            case AudioFormat.ENCODING_PCM_16BIT:
                // Samples are little-endian: byte i is the low half and byte i + 1 the high half.
                // Stopping at len - 1 skips a trailing odd byte, and len must not exceed the array
                // length.
                for (int i = 0; i < len - 1; i += 2) {
                    // 先由高低位生成16bit
                    short v16 = (short) (audioData[i + 1] << 8 & 0xFF00 | audioData[i + 0] & 0xff);
                    if (Math.abs(v) < Math.abs(v16)) {
                        v = v16;
                    }
                }
                break;
            case AudioFormat.ENCODING_PCM_FLOAT:
                // The four bytes are assembled as an int, and that int's bit pattern is
                // reinterpreted as a float, then scaled to the 16-bit range.
                for (int i = 0; i < len - 3; i += 4) {
                    //float型32bit，先由高低位生成32bit
                    float f = Float.intBitsToFloat(audioData[i + 3] << 24 & 0xFF000000
                            | audioData[i + 2] << 16 & 0x00FF0000
                            | audioData[i + 1] << 8 & 0x0000FF00
                            | audioData[i + 0] & 0x000000FF);
                    // The bound len - 3 likewise skips a trailing partial sample; a sample of 0.5
                    // scales to 16383.5 and is stored truncated as 16383.
                    if (Math.abs(v) < Math.abs(f * 32767)) {
                        v = (long) (f * 32767);
                    }
                }
                break;
            default:
                LogUtil.e(TAG, "unsupported AudioFormat of" + format + " in getFrameVoiceEnergy");
                v = -1;
                break;
        }
        float maxVoiceEnergy = -1f;
        switch (format) {
            case AudioFormat.ENCODING_PCM_8BIT:
                maxVoiceEnergy = 127;
                break;
            case AudioFormat.ENCODING_PCM_16BIT:
                maxVoiceEnergy = 32767;
                break;
            case AudioFormat.ENCODING_PCM_FLOAT:
                // Float samples were scaled to the 16-bit range above.
                maxVoiceEnergy = 32767;
                break;
            default:
                LogUtil.e(TAG, "unsupported AudioFormat of" + format + " in getMaxVoiceEnergy");
                maxVoiceEnergy = -1;
                break;
        }

        // Worked for 16-bit: a peak of 3277 gives 3277 / 32767 ≈ 0.1, which the clamp leaves
        // unchanged, so i = 3277 and 20 * log10(32.77) ≈ 30.3 returns 30. A full-scale peak of
        // 32767 gives i = 32768 and returns 50.
        float v_fl = (float) v;
        float max_energy_fl = (float) maxVoiceEnergy;
        float voice_divide_max = v_fl / max_energy_fl;
        float min = Math.min(voice_divide_max, 1.0F);
        float max = Math.max(min, -1.0F);
        // 比值限制在 [-1, 1] 后映射到 0 - 32768 区间
        int i = Math.abs((int) (max * 32768.0F));

        // A silent frame (peak 0) returns 0 here, which avoids taking log10 of zero.
        if (i != 0) {
            // 按对数换算为分贝值
            int volume = Math.abs((int) (Math.log10(i * 0.01) * 20.0));
            return volume;
        } else {
            return 0;
        }
    }

    public void onFeedData(byte[] audioData, int read) {
        // offer never blocks: once 512 frames are queued, a new frame is dropped and only logged.
        // Null frames are ignored, and the read count is not used here.
        if (audioData != null && !audioQueue.offer(audioData)) {
            LogUtil.e(TAG, "AudioDataQueue is full ");
        }
    }

    public byte[] poolAudioData() {
        try {
            // Blocks until a frame arrives; on interruption it logs and returns null, so callers
            // must handle a null frame.
            return audioQueue.take();
        } catch (InterruptedException ex) {
            LogUtil.e(TAG, "AudioDataQueue take interruptedException e =" + ex.toString());
        }
        return null;
    }

    public void setProviderListener(IAudioProviderListener listener) {
        this.listener = listener;
    }

}
