/*
 * Holds a lazily created singleton around the static SpeexDecoder calls, plus a lookup of encoded
 * frame sizes. The initialized flag gates decode and destory, so decode returns null before init
 * or after destory. Repeated calls to init or destory do nothing until the other one runs.
 */
package com.vivo.speechsdk.speex;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.atomic.AtomicBoolean;

public class SpeexManager {

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    public @interface Mode {
    } // 模式

    public static final int SPEEX_WB_MODE = 1;
    public static final int SPEEX_UWB_MODE = 2;
    public static final int SPEEX_NB_MODE = 3;

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    public @interface SampleRate {
    } // 采样率

    public static final int SAMPLE_RATE_8K = 8000;
    public static final int SAMPLE_RATE_16K = 16000;

    private AtomicBoolean creatWrite = new AtomicBoolean(false);

    public static class Holder {
        public static SpeexManager mInstance = new SpeexManager();
    }

    public SpeexManager() {
    }

    public static SpeexManager getInstance() {
        return Holder.mInstance;
    }

    /**
     * Set by init and cleared by destory.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    public static final int[] frameSizes8k = new int[]{6, 10, 15, 20, 20, 28, 28, 38, 38, 46, 62};
    public static final int[] frameSizes16k = new int[]{10, 15, 20, 25, 32, 42, 52, 60, 70, 86, 106};

    /**
     * 获取单帧大小
     *
     * @param sampleRate 采样率
     * @param quantity   量化等级
     */
    public int getFrameSize(@SampleRate int sampleRate, int quantity) {
        // quantity indexes an 11-entry table; e.g. 8000 and 3 give frameSizes8k[3] = 15, and 16000
        // and 10 give 106. Any other rate falls back to frameSizes16k[8] = 70, the same rate and
        // level that init sets up.
        if (quantity < 0 || quantity > 10) {
            throw new IllegalArgumentException("quantity illegal must be 0-10");
        }
        if (sampleRate == SAMPLE_RATE_8K) {
            return frameSizes8k[quantity];
        }
        if (sampleRate == SAMPLE_RATE_16K) {
            return frameSizes16k[quantity];
        }
        return frameSizes16k[8];
    }


    public void init() {
        if (!initialized.get()) {
            // The decoder is always set up for wide-band mode, 16 kHz and level 8.
            SpeexDecoder.init(SPEEX_WB_MODE, SAMPLE_RATE_16K, 8);
            initialized.set(true);
        }
    }


    /**
     * 解码
     *
     * @param data     数据
     * @param capacity 每次数据包个数
     */
    public byte[] decode(byte[] data, int capacity) {
        if (initialized.get()) {
            // capacity is passed straight to the native decoder.
            return SpeexDecoder.decode(data, capacity);
        }
        return null;
    }

    /**
     * 销毁
     */
    public void destory() {
        if (initialized.get()) {
            SpeexDecoder.destory();
            initialized.set(false);
        }
    }
}
