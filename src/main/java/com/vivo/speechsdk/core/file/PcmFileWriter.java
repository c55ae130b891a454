package com.vivo.speechsdk.core.file;

/**
 * Raw audio bytes to a file.
 */
public class PcmFileWriter extends BaseFileWriter {
    public PcmFileWriter(String path, boolean append) {
        // Adds nothing to BaseFileWriter; append keeps existing bytes.
        super(path, append);
    }
}
