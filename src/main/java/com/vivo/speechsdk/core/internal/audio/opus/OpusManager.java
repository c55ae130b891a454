/*
 * Process-wide Opus coder, reached through getInstance, that wraps the native encoder and decoder
 * with one ready flag each. The init methods create native state on the first call and re-create
 * it only when the sample rate changes, and the destroy methods free it only when it is ready.
 * encode and decode return null until the matching side is ready. Every OpusManager method that
 * reaches native code runs under the instance lock, so coding never overlaps init or destroy.
 */
package com.vivo.speechsdk.core.internal.audio.opus;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * OPUS编解码器
 *
 */
public final class OpusManager {

    public static final int OPUS_TYPE_VIVO = 1;
    public static final int OPUS_TYPE_OTHER = 2;

    public static final int SAMPLE_RATE_16K = 16000;
    public static final int SAMPLE_RATE_24K = 24000;
    public static final int SAMPLE_RATE_32K = 32000;
    public static final int SAMPLE_RATE_48K = 48000;

    /**
     * These rates are static, so every OpusManager instance shares them, while each instance keeps
     * its own ready flags.
     */
    public static int encoderSampleRate = SAMPLE_RATE_16K;
    public static int decoderSampleRate = SAMPLE_RATE_16K;

    public final OpusEncoderHolder encoderHolder = new OpusEncoderHolder();
    public final OpusDecoderHolder decoderHolder = new OpusDecoderHolder();

    public final AtomicBoolean encoderReady = new AtomicBoolean(false);
    public final AtomicBoolean decoderReady = new AtomicBoolean(false);

    /**
     * Both holders forward their three arguments in the same order to the native call, so the
     * manager passes the sample rate second and len or OPUS_TYPE_VIVO third.
     */
    public static class OpusEncoderHolder{
        public byte[] encode(short[] data, int sampleRate, int type) {
            return Opus.encode(data,sampleRate,type);
        }
    }

    public static class OpusDecoderHolder {

        public byte[] decode(byte[] out, int sampleRate, int type) {
            return Opus.decode(out,sampleRate,type);
        }
    }

    public OpusManager() {
    }

    /**
     * INSTANCE is created when getInstance first touches this class, and class initialization
     * makes that happen once even under concurrent calls.
     */
    public static class OpusHolder {
        public static final OpusManager INSTANCE = new OpusManager();
    }

    /**
     * 获得编码解码器示例
     * @return opusManager实例
     */
    public static OpusManager getInstance() {
        return OpusHolder.INSTANCE;
    }

    /**
     * OpusManager 初始化
     * 默认16k采样率
     * 当前设置上行与下行码率相同
     */
    public final void init() {
        init(SAMPLE_RATE_16K, SAMPLE_RATE_16K);
    }

    /**
     * OpusManager 初始化
     * @param upSampleRate 上行采样率
     * @param downSampleRate 下行采样率
     */
    public final synchronized void init(int upSampleRate, int downSampleRate) {
        initEncoder(upSampleRate);
        initDecoder(downSampleRate);
    }

    /**
     * Example: the first initEncoder(16000) stores 16000 and creates the encoder; calling
     * initEncoder(16000) again does nothing; initEncoder(48000) then destroys it and creates one
     * at 48000. After destroyEncoder the flag is false, so the next call takes the first branch.
     */
    public final synchronized void initEncoder(int sampleRate) {
        if (!encoderReady.get()) {
            encoderSampleRate = sampleRate;
            Opus.initOpusEncoder(encoderSampleRate);
            encoderReady.set(true);
            return;
        }
        if (sampleRate != encoderSampleRate) {
            Opus.destroyEncoder();
            encoderSampleRate = sampleRate;
            Opus.initOpusEncoder(encoderSampleRate);
            encoderReady.set(true);
        }
    }

    public final synchronized void initDecoder(int sampleRate) {
        if (!decoderReady.get()) {
            decoderSampleRate = sampleRate;
            Opus.initOpusDecoder(decoderSampleRate);
            decoderReady.set(true);
            return;
        }
        if (sampleRate != decoderSampleRate) {
            Opus.destroyDecoder();
            decoderSampleRate = sampleRate;
            Opus.initOpusDecoder(decoderSampleRate);
            decoderReady.set(true);
        }
    }

    public final synchronized void destroy() {
        destroyEncoder();
        destroyDecoder();
    }

    public final synchronized void destroyEncoder() {
        // Checking the flag keeps a repeated destroy from freeing native state twice.
        if (encoderReady.get()) {
            Opus.destroyEncoder();
            encoderReady.set(false);
        }
    }

    public final synchronized void destroyDecoder() {
        if (decoderReady.get()) {
            Opus.destroyDecoder();
            decoderReady.set(false);
        }
    }

    /**
     * The lock is this, shared with init and destroy, so encoding never overlaps them.
     * Returns null on null data or before init.
     */
    public final byte[] encode(short[] data, int len) {
        synchronized (this) {
            if (data == null || !encoderReady.get()) {
                return null;
            }
            return encoderHolder.encode(data, encoderSampleRate, len);
        }
    }

    /**
     * Same as encode(data, len), but passes OPUS_TYPE_VIVO where that method passes len.
     */
    public final byte[] encode(short[] data) {
        synchronized (this) {
            if (data == null || !encoderReady.get()) {
                return null;
            }
            return encoderHolder.encode(data, encoderSampleRate, OPUS_TYPE_VIVO);
        }
    }

    /**
     * Returns null on null input or before initDecoder, under the same lock as init and destroy.
     */
    public final byte[] decode(byte[] out, int len) {
        synchronized (this) {
            if (out == null || !decoderReady.get()) {
                return null;
            }
            return decoderHolder.decode(out, decoderSampleRate, len);
        }
    }

    /**
     * Same as decode(out, len), but with OPUS_TYPE_VIVO as the last argument.
     */
    public final byte[] decode(byte[] out) {
        synchronized (this) {
            if (out == null || !decoderReady.get()) {
                return null;
            }
            return decoderHolder.decode(out, decoderSampleRate, OPUS_TYPE_VIVO);
        }
    }
}
