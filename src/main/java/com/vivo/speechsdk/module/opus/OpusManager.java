/*
 * Single process-wide entry point to the native Opus bindings. It creates and destroys encoder and
 * decoder handles and routes encode and decode calls through two small backends. Handle creation
 * and destruction lock the manager, all encoding locks the encoder backend, and all decoding locks
 * the decoder backend. One encode and one decode can therefore run at once, but not two of the
 * same kind. The sample rate from the latest initEncoder or initDecoder is kept in a static field
 * and used by every later call of that kind, whichever handle it targets.
 */
package com.vivo.speechsdk.module.opus;

import com.vivo.speechsdk.common.utils.LogUtil;

public final class OpusManager {

    private static final String TAG = "OpusManager";

    /**
     * encodeShorts, encodeShortsDefault, decodeBytes and decodeBytesDefault return null for this
     * handle or for null input.
     */
    public final static long NULL_HANDLE = 0L;

    public static final int SAMPLE_RATE_16K = 16000;
    public static final int SAMPLE_RATE_24K = 24000;
    public static final int SAMPLE_RATE_32K = 32000;
    public static final int SAMPLE_RATE_48K = 48000;

    /**
     * Passed through unchanged to the native calls; OpusDecoder sends MODE_RAW to decodeBytes and
     * other modes to decodeWithHeader.
     */
    public static final int MODE_DEFAULT = 1;
    public static final int MODE_ALT = 2;
    public static final int MODE_RAW = 5;

    /**
     * The encoder's Ogg path passes APP_TYPE_1 and the decoder's passes APP_TYPE_2 to Opus.ogg;
     * the coder classes also use these values as plain encode and decode modes.
     */
    public static final int APP_TYPE_1 = 1;
    public static final int APP_TYPE_2 = 2;

    /**
     * Last init wins. For example, initEncoder(16000) then initEncoder(48000) makes encodes on the
     * first handle use 48000 too.
     */
    private static int encoderSampleRate = OpusManager.SAMPLE_RATE_16K;
    private static int decoderSampleRate = OpusManager.SAMPLE_RATE_16K;

    /**
     * Shared zero-length result returned by the coder classes when they hold no handle.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    private final OpusEncodeBackend encoderBackend = new OpusEncodeBackend();
    private final OpusDecodeBackend decoderBackend = new OpusDecodeBackend();

    /**
     * Sets both stored sample rates through the init methods; the handles they return are not kept
     * here.
     */
    public synchronized void configure(int encodeSampleRate, int decodeSampleRate) {
        initEncoder(encodeSampleRate);
        initDecoder(decodeSampleRate);
    }

    public long initEncoder(int sampleRate) {
        synchronized (this) {
            // When the library is not loaded this returns 30119 and leaves the stored rate
            // unchanged; the coders treat that value as an error code.
            if (!Opus.isLoaded()) {
                LogUtil.w(TAG, "libvopus_v5.so load failed");
                return 30119L;
            }
            encoderSampleRate = sampleRate;
            return Opus.initOpusEncoder(sampleRate);
        }
    }

    public synchronized void destroyEncoder(long ptr) {
        Opus.destroyEncoder(ptr);
    }

    /**
     * 默认采用Default模式
     */
    public byte[] encodeShortsDefault(long ptr, short[] samples) {
        synchronized (encoderBackend) {
            // Returns null here, not EMPTY_BYTES, so callers may receive either.
            if (samples == null || ptr == NULL_HANDLE) {
                return null;
            }
            return encoderBackend.encode(ptr, samples, encoderSampleRate, MODE_DEFAULT);
        }
    }

    public byte[] encodeShorts(long ptr, short[] samples, int mode) {
        synchronized (encoderBackend) {
            if (samples == null || ptr == NULL_HANDLE) {
                return null;
            }
            return encoderBackend.encode(ptr, samples, encoderSampleRate, mode);
        }
    }

    /**
     * mode为0时在数据前加上ogg头
     */
    public byte[] encodeWithHeader(long ptr, byte[] samples, int mode) {
        synchronized (encoderBackend) {
            if (samples == null) {
                return null;
            }
            byte[] header = null;
            // Only mode 0 builds a header, sized for the stored encoder rate.
            if (mode == 0) {
                header = encoderBackend.createOggHeader(encoderSampleRate);
            }

            final byte[] oggBuffer = encoderBackend.encodeOgg(ptr, samples, encoderSampleRate, mode);
            byte[] buffer = null;
            if (header != null) {
                buffer = new byte[header.length + oggBuffer.length];
                System.arraycopy(header, 0, buffer, 0, header.length);
            } else {
                buffer = new byte[oggBuffer.length];
            }
            // The encoded bytes go right after the header. For example, a header of h bytes and n
            // encoded bytes give h + n bytes, with the encoded data starting at index h.
            System.arraycopy(oggBuffer, 0, buffer, header == null ? 0 : header.length, oggBuffer.length);
            return buffer;
        }
    }

    public long initDecoder(int sampleRate) {
        synchronized (this) {
            if (!Opus.isLoaded()) {
                LogUtil.w(TAG, "libvopus_v5.so load failed");
                return 30119L;
            }
            // The rate is stored before the native handle is made, so it changes even if native
            // creation fails.
            decoderSampleRate = sampleRate;
            return Opus.initOpusDecoder(sampleRate);
        }
    }

    public synchronized void destroyDecoder(long ptr) {
        Opus.destroyDecoder(ptr);
    }

    public byte[] decodeBytes(long ptr, byte[] data, int mode) {
        synchronized (decoderBackend) {
            if (data == null || ptr == NULL_HANDLE) {
                return null;
            }
            return decoderBackend.decode(ptr, data, decoderSampleRate, mode);
        }
    }

    public byte[] decodeBytesDefault(long ptr, byte[] data) {
        synchronized (decoderBackend) {
            if (data == null || ptr == NULL_HANDLE) {
                return null;
            }
            return decoderBackend.decode(ptr, data, decoderSampleRate, MODE_DEFAULT);
        }
    }

    /**
     * mode为0或3时在数据前加上ogg头
     */
    public byte[] decodeWithHeader(long ptr, byte[] data, int mode) {
        synchronized (decoderBackend) {
            byte[] header = null;
            if (mode == 0 || mode == 3) {
                header = decoderBackend.createOggHeader(decoderSampleRate);
            }

            // Goes through Opus.ogg with APP_TYPE_2, like every decoder Ogg call; the header, if
            // any, is joined the same way as in encodeWithHeader.
            final byte[] oggBuffer = decoderBackend.decodeOgg(ptr, data, decoderSampleRate, mode);
            byte[] buffer = null;
            if (header != null) {
                buffer = new byte[header.length + oggBuffer.length];
                System.arraycopy(header, 0, buffer, 0, header.length);
            } else {
                buffer = new byte[oggBuffer.length];
            }
            System.arraycopy(oggBuffer, 0, buffer, header == null ? 0 : header.length, oggBuffer.length);
            return buffer;
        }
    }

    /**
     * Sets both stored rates to 16 kHz through configure.
     */
    public void initDefault() {
        configure(OpusManager.SAMPLE_RATE_16K, OpusManager.SAMPLE_RATE_16K);
    }

    public static OpusManager getInstance() {
        return OpusManagerHolder.getInstance();
    }

    private OpusManager() {

    }

    /**
     * The JVM creates INSTANCE once, when this holder class is first used, which makes getInstance
     * lazy without explicit locking.
     */
    public static class OpusManagerHolder {
        private static final OpusManager INSTANCE = new OpusManager();

        private OpusManagerHolder() {
        }

        public static OpusManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Forwards directly to Opus; its single instance also serves as the lock for all encoding.
     */
    public static class OpusEncodeBackend {

        private OpusEncodeBackend() {
        }

        public byte[] encode(long ptr, short[] samples, int sampleRate, int mode) {
            return Opus.encode(ptr, samples, sampleRate, mode);
        }

        public byte[] createOggHeader(int sampleRate) {
            return Opus.oggHead(sampleRate);
        }

        public byte[] encodeOgg(long ptr, byte[] data, int sampleRate, int mode) {
            // The encoder always passes APP_TYPE_1 as the last argument of Opus.ogg.
            return Opus.ogg(ptr, data, sampleRate, mode, OpusManager.APP_TYPE_1);
        }
    }

    /**
     * Forwards directly to Opus; its single instance also serves as the lock for all decoding.
     */
    public static class OpusDecodeBackend {

        private OpusDecodeBackend() {
        }

        public byte[] decode(long ptr, byte[] data, int sampleRate, int mode) {
            return Opus.decode(ptr, data, sampleRate, mode);
        }

        public byte[] decodeOgg(long ptr, byte[] data, int sampleRate, int mode) {
            // The decoder always passes APP_TYPE_2, the counterpart of the encoder's APP_TYPE_1.
            return Opus.ogg(ptr, data, sampleRate, mode, OpusManager.APP_TYPE_2);
        }

        public byte[] createOggHeader(int sampleRate) {
            return Opus.oggHead(sampleRate);
        }
    }
}
