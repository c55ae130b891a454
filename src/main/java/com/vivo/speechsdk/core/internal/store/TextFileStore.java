/*
 * Writes text, encoded to bytes by the base write methods, to the file as is. Both header hooks do
 * nothing, so only the text bytes appear.
 */
package com.vivo.speechsdk.core.internal.store;

/**
 * Description :Text文本文件存储
 */
public class TextFileStore extends AbsFileStore {

    public TextFileStore(String filePath, boolean append) {
        super(filePath, append);
    }

    public TextFileStore(String filePath, boolean append, IFileStoreListener listener) {
        super(filePath, append, listener);
    }

    @Override
    public void writeHeader() {

    }

    @Override
    public void updateHeader() {

    }
}
