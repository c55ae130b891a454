/*
 * Streams one block of a local file as an OkHttp request body, for use as a multipart upload part.
 * The constructor fixes the block size from the file length, the starting offset and the
 * configured block size. writeTo then reads that many bytes starting at the offset and writes them
 * to the sink in chunks, flushing after each chunk.
 */
package com.vivo.speechsdk.module.net.http;

import com.vivo.speechsdk.common.utils.FileUtils;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.module.api.net.ReqMultiBody;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class MultiRequestBody extends RequestBody {
    private final String TAG = "MultiRequestBody";
    private final MediaType mediaType;
    private final String filePath;
    private final int offset;
    /**
     * Allocated once at its final size; its length is also the declared content length.
     */
    private byte[] buffer;

    /**
     * 5 KB; each sink write and flush covers at most this many bytes.
     */
    private final int chunkSize = 1024 * 5;

    public MultiRequestBody(ReqMultiBody body, String contentType) {
        filePath = body.getUrl();
        offset = body.getOffest();
        long rest = body.getFileLength() - offset;
        LogUtil.d(TAG, "rest " + rest + " offest " + offset + " blockSize " + body.getBlockSize());
        // Clamped to the bytes left in the file: length 10000, offset 8000, block 4096 gives 2000;
        // an offset past the end gives a negative rest and so 0.
        int readSize = rest > body.getBlockSize() ? body.getBlockSize() : rest >= 0 ? (int) (rest) : 0;
        buffer = new byte[readSize];
        mediaType = MediaType.parse(contentType);
    }
    @Override
    public long contentLength() {
        return buffer.length;
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public final void writeTo(final BufferedSink sink) throws IOException {
        int allReadSize = 0;
        int readSize = 0;
        int readCount = 0;
        File file = new File(filePath);
        // the file is read at most five times
        while (allReadSize < buffer.length && readCount++ < 5) {
         // Each pass asks for only the bytes still missing, at file position offset plus what is
         // already read; the writes below always start from index 0 of the buffer.
         readSize = FileUtils.readFile(file, buffer, buffer.length - allReadSize, offset + allReadSize);
         int writeSize = 0;
         while (writeSize < readSize) {
            int bw = Math.min(readSize - writeSize, chunkSize);
            sink.write(buffer, writeSize, bw);
            sink.flush();
            writeSize += bw;
         }
         allReadSize += readSize;
         LogUtil.d(TAG, "readSize " + readSize + " allReadSize " + allReadSize);
      }
   }
}
