/*
 * Writes the queued audio samples to the file exactly as given. Both header hooks do nothing, so
 * the file holds only raw data bytes.
 */
package com.vivo.speechsdk.core.internal.store;

/**
 * Description :Pcm文件存储，音频流写入Pcm文件
 */
public class PcmFileStore extends AbsFileStore {

    public PcmFileStore(String filePath, boolean append) {
        super(filePath, append);
    }

    public PcmFileStore(String filePath, boolean append, IFileStoreListener listener) {
        super(filePath, append, listener);
    }

    @Override
    public void writeHeader() {

    }

    @Override
    public void updateHeader() {

    }
}
