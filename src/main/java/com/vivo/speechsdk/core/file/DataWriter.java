package com.vivo.speechsdk.core.file;

/**
 * Writes debug data to a file; close(true) keeps what was written, close(false) as well, the flag
 * tells whether the file gets its final header.
 */
public interface DataWriter {
    void write(byte[] data, int offset, int length);

    /**
     * BaseFileWriter writes text as UTF-8 bytes with no line break added.
     */
    void write(String text);

    void close(boolean finish);
}
