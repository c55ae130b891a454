/*
 * Writes PCM to a WAV file: the constructor writes a 44-byte placeholder header with a data length
 * of zero, then zeroes the byte count so it counts only audio. close(true) closes the stream and
 * reopens the file to overwrite the first 44 bytes with a header carrying the real length;
 * close(false) keeps the placeholder. Format holds sample rate, channel count and bits per sample,
 * set through its Builder.
 */
package com.vivo.speechsdk.core.file;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * PCM audio to a WAV file: a 44-byte header first, whose sizes are filled in on close(true).
 */
public class WavFileWriter extends BaseFileWriter {
    private final Format format;

    public WavFileWriter(String path, boolean append, Format format) {
        super(path, append);
        this.format = format;
        write(header(0), 0, 44);
        // Reset so the 44 header bytes are not counted as audio data.
        written = 0;
    }

    private byte[] header(int dataLength) {
        // For example 16000 Hz, mono, 16 bits gives 16000 * 1 * 16 / 8 = 32000 bytes per second.
        int byteRate = format.sampleRate * format.channelCount * format.bitsPerSample / 8;
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8 bytes: the 36 remaining header bytes
        // plus the data.
        b.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) format.channelCount);
        b.putInt(format.sampleRate).putInt(byteRate);
        // Block align is the bytes in one sample frame, 2 for mono 16-bit.
        b.putShort((short) (format.channelCount * format.bitsPerSample / 8)).putShort((short) format.bitsPerSample);
        b.put("data".getBytes()).putInt(dataLength);
        return b.array();
    }

    @Override
    public synchronized void close(boolean finish) {
        super.close(finish);
        if (finish) {
            // A RandomAccessFile starts at offset 0, so this write replaces the placeholder header
            // in place.
            try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
                file.write(header((int) written));
            } catch (IOException ignore) {
            }
        }
    }

    public static class Format {
        final int sampleRate;
        final int channelCount;
        final int bitsPerSample;

        Format(Builder builder) {
            sampleRate = builder.sampleRate;
            channelCount = builder.channelCount;
            bitsPerSample = builder.bitsPerSample;
        }

        public static class Builder {
            int sampleRate = 16000;
            int channelCount = 1;
            int bitsPerSample = 16;

            public Builder setSampleRate(int sampleRate) {
                this.sampleRate = sampleRate;
                return this;
            }

            public Builder setChannelCount(int channelCount) {
                this.channelCount = channelCount;
                return this;
            }

            public Builder setBitsPerSample(int bitsPerSample) {
                this.bitsPerSample = bitsPerSample;
                return this;
            }

            public Format build() {
                return new Format(this);
            }
        }
    }
}
