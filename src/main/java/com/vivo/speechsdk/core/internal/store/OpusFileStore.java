/*
 * Writes the queued audio bytes to the file exactly as given. Both header hooks do nothing, so
 * nothing is added before the data or patched after it.
 */
package com.vivo.speechsdk.core.internal.store;

/**
 * Description :OPUS文件存储，音频流写入Opus文件
 */
public class OpusFileStore extends AbsFileStore {

    public OpusFileStore(String filePath, boolean append) {
        super(filePath, append);
    }

    public OpusFileStore(String filePath, boolean append, IFileStoreListener listener) {
        super(filePath, append, listener);
    }

    @Override
    public void writeHeader() {

    }

    @Override
    public void updateHeader() {

    }
}
