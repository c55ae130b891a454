/*
 * Writes an audio stream as a WAV file, with a 44-byte RIFF header written before the data and its
 * two size fields patched once the stream ends. The format comes from an optional AudioFormat,
 * otherwise 16-bit mono at 16000 Hz. In append mode writeWavHeader checks for an existing RIFF
 * header. updateHeader then adds this run's byte count to the stored sizes instead of overwriting
 * them.
 */
package com.vivo.speechsdk.core.internal.store;

import androidx.annotation.IntDef;

import com.vivo.speechsdk.base.utils.LogUtil;

import java.io.IOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description :WAV文件存储，音频流写入WAV文件
 */
public class WavFileStore extends AbsFileStore {

    private static final String TAG = "WavFileStore";

    public static final int PCM_8BIT = 8;
    public static final int PCM_16BIT = 16;

    public static final int CHANNEL_MOMO = 1;
    public static final int CHANNEL_STEREO = 2;

    public short bitsPerSample = PCM_16BIT;
    public short channelCount = CHANNEL_MOMO;
    public int sampleRate = 16000;
    /**
     * Set by writeWavHeader and read by updateHeader to choose between adding to and replacing the
     * stored sizes.
     */
    public boolean hasRiffHeader = false;

    /**
     * Source-retained IntDef, so it only guides lint checks on the annotated arguments.
     */
    @IntDef({PCM_8BIT, PCM_16BIT})
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    public @interface FormatType {
    }

    @IntDef({CHANNEL_MOMO, CHANNEL_STEREO})
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    public @interface ChannelType {
    }

    public WavFileStore(String filePath, boolean append, AudioFormat format) {
        this(filePath, append, null, format);
    }

    public WavFileStore(String filePath, boolean append, IFileStoreListener listener, AudioFormat format) {
        super(filePath, append, listener);

        if (format != null) {
            // audioEncoding holds bits per sample, for example 16, and is narrowed to short for
            // the header fields.
            bitsPerSample = (short) format.audioEncoding;
            channelCount = (short) format.channelCount;
            sampleRate = format.sampleRate;
        }
    }

    @Override
    public void writeHeader() {
        try {
            writeWavHeader();
        } catch (IOException e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    @Override
    public void updateHeader() {
        try {
            // Offset 4 holds the RIFF chunk size, which is the data size plus 36 for a fresh
            // header.
            if (hasRiffHeader) {// wav文件中已有RIFF头
                // 修改chunkSize
                randomAccessFile.seek(4);
                int oldChunkSize = readLittleEndianInt();
                randomAccessFile.seek(4);
                writeInt(oldChunkSize + super.getSize());
            } else { // 之前没检测到RIFF头
                randomAccessFile.seek(4);
                // Uses super.getSize because this class's getSize already includes the 44 header
                // bytes; for example, 32000 data bytes store 32036 here.
                writeInt(super.getSize() + 36);
            }
            // Offset 40 holds the data sub-chunk size, which grows by exactly the bytes written in
            // this run.
            if (hasRiffHeader) {
                // 修改subchunkSize2
                randomAccessFile.seek(40);
                int oldSubChunkSize2 = readLittleEndianInt();
                randomAccessFile.seek(40);
                writeInt(oldSubChunkSize2 + super.getSize());
            } else {
                // 之前没检测到RIFF头
                randomAccessFile.seek(40);
                writeInt(super.getSize());
            }
        } catch (IOException e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * Reads four bytes from the current position, lowest first, into one little-endian int.
     */
    public final int readLittleEndianInt() throws IOException {
        return (randomAccessFile.read() << 0)
                + (randomAccessFile.read() << 8)
                + (randomAccessFile.read() << 16)
                + (randomAccessFile.read() << 24);
    }

    /**
     * 写wav文件头
     *
     * @throws IOException
     */
    public final void writeWavHeader() throws IOException {
        boolean hasHeader = false;
        // Files shorter than a full header are treated as headerless. In non-append mode the file
        // was already emptied, so a new header is always written.
        if (randomAccessFile.length() >= 44) {
            randomAccessFile.seek(0);
            char tag1 = (char) randomAccessFile.readByte();
            char tag2 = (char) randomAccessFile.readByte();
            char tag3 = (char) randomAccessFile.readByte();
            char tag4 = (char) randomAccessFile.readByte();
            String RIFF = "RIFF";
            hasHeader = tag1 == RIFF.charAt(0) && tag2 == RIFF.charAt(1) && tag3 == RIFF.charAt(2) && tag4 == RIFF.charAt(3);
        }
        hasRiffHeader = hasHeader;
        if (!hasHeader) {
            randomAccessFile.seek(0);
            writeString("RIFF");
            // Size placeholder, filled in by updateHeader when the stream ends.
            writeInt(0);
            writeString("WAVE");
            writeString("fmt ");
            // 16 is the fmt chunk length, and the following 1 marks uncompressed PCM.
            writeInt(16);
            writeShort((short) 1);
            writeShort(channelCount);
            writeInt(sampleRate);
            // Byte rate is rate times channels times bytes per sample, for example 16000 × 1 × 2 =
            // 32000. The next field, block align, is 16 × 1 / 8 = 2.
            writeInt(sampleRate * channelCount * (bitsPerSample / 8));
            writeShort((short) (bitsPerSample * channelCount / 8));
            writeShort(bitsPerSample);
            writeString("data");
            writeInt(0);
        }
    }

    public final void writeString(String str) throws IOException {
        // Each char is written as one byte keeping its low 8 bits, so only ASCII tags come out
        // correctly.
        for (int i = 0; i < str.length(); i++) {
            randomAccessFile.write(str.charAt(i));
        }
    }

    /**
     * RandomAccessFile.write keeps only the low 8 bits, so the shifts write the int little-endian.
     */
    public final void writeInt(final int value) throws IOException {
        randomAccessFile.write(value >> 0);
        randomAccessFile.write(value >> 8);
        randomAccessFile.write(value >> 16);
        randomAccessFile.write(value >> 24);
    }

    public final void writeShort(final short value) throws IOException {
        randomAccessFile.write(value >> 0);
        randomAccessFile.write(value >> 8);
    }

    @Override
    public int getSize() {
        return super.getSize() + 44;
    }

    public static class AudioFormat {

        public int audioEncoding = PCM_16BIT;
        public int channelCount = CHANNEL_MOMO;
        public int sampleRate;

        public AudioFormat(int sampleRate, int audioEncoding, int channelCount) {
            this.audioEncoding = audioEncoding;
            this.channelCount = channelCount;
            this.sampleRate = sampleRate;
        }

        public static class Builder {
            public int audioEncoding = PCM_16BIT;
            public int channelCount = CHANNEL_MOMO;
            /**
             * Has no default, so build() without setSampleRate gives a rate of 0.
             */
            public int sampleRate;

            public Builder setAudioEncoding(@FormatType int audioEncoding) {
                this.audioEncoding = audioEncoding;
                return this;
            }

            public Builder setChannelCount(@ChannelType int channelCount) {
                this.channelCount = channelCount;
                return this;
            }

            public Builder setSampleRate(int sampleRate) {
                this.sampleRate = sampleRate;
                return this;
            }

            public AudioFormat build() {
                return new AudioFormat(this.sampleRate, audioEncoding, channelCount);
            }
        }
    }
}
