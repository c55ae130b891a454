package com.vivo.speechsdk.module.api.net;

/**
 * A block of a file uploaded as a multipart body: the file, where the block starts and its size.
 */
public class ReqMultiBody extends ReqBody {
    private final long fileLength;
    private final String url;
    private final int offset;
    private final int blockSize;
    private final String fileName;

    /**
     * The block spans [offset, offset + blockSize) of the file, e.g. a third 5 MB block starts at
     * 10 MB.
     */
    public ReqMultiBody(String contentType, long fileLength, String url, int offset, int blockSize,
            String fileName) {
        // No text content: the bytes come from the file, and mContent stays empty.
        super(contentType);
        this.fileLength = fileLength;
        this.url = url;
        this.offset = offset;
        this.blockSize = blockSize;
        this.fileName = fileName;
    }

    public long getFileLength() {
        return fileLength;
    }

    public String getUrl() {
        return url;
    }

    public int getOffest() {
        return offset;
    }

    public int getBlockSize() {
        return blockSize;
    }

    public String getFileName() {
        return fileName;
    }
}
