package com.vivo.speechsdk.core.file;

/**
 * Text lines to a file.
 */
public class TextFileWriter extends BaseFileWriter {
    public TextFileWriter(String path, boolean append) {
        // Text is written as given; callers add their own line breaks.
        super(path, append);
    }
}
