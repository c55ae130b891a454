/*
 * Writes bytes to a file opened in the constructor and counts them so subclasses can use the
 * total. A failed open leaves the stream null, and a failed write logs and closes it; after
 * either, writes return at once and close does nothing. Byte writes and close are synchronized on
 * the writer, so chunks from several threads do not interleave.
 */
package com.vivo.speechsdk.core.file;

import com.vivo.speechsdk.common.utils.LogUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A file opened on creation (appending or not); write failures are logged and the file closed.
 */
public class BaseFileWriter implements DataWriter {
    private static final String TAG = "FileWriter";
    protected final String path;
    protected OutputStream out;
    protected long written;

    public BaseFileWriter(String path, boolean append) {
        this.path = path;
        try {
            out = new FileOutputStream(path, append);
        } catch (IOException e) {
            LogUtil.w(TAG, "open failed " + path);
        }
    }

    @Override
    public synchronized void write(byte[] data, int offset, int length) {
        if (out == null) {
            return;
        }
        try {
            out.write(data, offset, length);
            // Counted only once the stream has accepted the bytes.
            written += length;
        } catch (IOException e) {
            LogUtil.w(TAG, "write failed " + path);
            // Closing drops the stream, so every later write stops at the null check.
            close(false);
        }
    }

    @Override
    public void write(String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        write(data, 0, data.length);
    }

    @Override
    public synchronized void close(boolean finish) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignore) {
            }
            out = null;
        }
    }
}
