/*
 * Saves audio chunks as a WAV file by giving AudioSaver a WavFileWriter built from a WavFormat.
 * WavFormat wraps the writer's Format, so callers set sample rate, channels and bits per sample
 * through this class's Builder, which forwards each setter to a WavFileWriter.Format.Builder.
 */
package com.vivo.speechsdk.core.dump;

import com.vivo.speechsdk.core.file.WavFileWriter;

import java.util.concurrent.Executor;

/**
 * Saves PCM as a WAV file of the given format.
 */
public class WavFileSaver extends AudioSaver {
    public WavFileSaver(String path, boolean append, Executor executor, WavFormat format) {
        super(new WavFileWriter(path, append, format.format), executor);
    }

    public static class WavFormat {
        final WavFileWriter.Format format;

        WavFormat(WavFileWriter.Format format) {
            this.format = format;
        }

        /**
         * Fields left unset keep the Format.Builder defaults of 16000 Hz, one channel and 16 bits
         * per sample.
         */
        public static class Builder {
            private final WavFileWriter.Format.Builder builder = new WavFileWriter.Format.Builder();

            public Builder setBitsPerSample(int bits) {
                builder.setBitsPerSample(bits);
                return this;
            }

            public Builder setChannels(int channels) {
                builder.setChannelCount(channels);
                return this;
            }

            public Builder setSampleRate(int sampleRate) {
                builder.setSampleRate(sampleRate);
                return this;
            }

            public WavFormat build() {
                return new WavFormat(builder.build());
            }
        }
    }
}
