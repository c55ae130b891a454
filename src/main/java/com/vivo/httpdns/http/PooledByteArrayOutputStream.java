/*
 * Collects written bytes in arrays borrowed from a BufferPool and returns them when the stream
 * grows, closes or is finalized. BufferPool keeps returned arrays both in return order and sorted
 * by length. It hands out the smallest array that fits and drops the oldest ones when the total
 * length exceeds its limit.
 */
package com.vivo.httpdns.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    private final BufferPool pool;
    private static final int DEFAULT_BUFFER_SIZE = 256;

    public PooledByteArrayOutputStream(BufferPool pool) {
        this(pool, DEFAULT_BUFFER_SIZE);
    }
    /**
     * For example, with count 200 in a 256-byte buffer, writing 100 bytes needs 300. A buffer of
     * at least 600 is taken, the 200 bytes are copied over, and the old buffer is returned.
     */
    private void ensureCapacity(int additional) {
        if(this.count + additional > this.buf.length) {
            byte[] newBuf = this.pool.getBuffer((this.count + additional) * 2);
            System.arraycopy(this.buf, 0, newBuf, 0, this.count);
            this.pool.returnBuffer(this.buf);
            this.buf = newBuf;
        }

    }

    /**
     * buf is nulled after being returned, so finalize's returnBuffer call adds nothing a second
     * time; any write after close fails.
     */
    @Override
    public void close() throws IOException {
        this.pool.returnBuffer(this.buf);
        this.buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        this.pool.returnBuffer(this.buf);
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        this.ensureCapacity(len);
        super.write(buffer, offset, len);
    }

    /**
     * Never starts below 256 bytes, so a size of -1 or 0 still gets 256; the pool may hand back a
     * larger array.
     */
    public PooledByteArrayOutputStream(BufferPool pool, int size) {
        this.pool = pool;
        this.buf = pool.getBuffer(Math.max(size, DEFAULT_BUFFER_SIZE));
    }
    @Override
    public synchronized void write(int oneByte) {
        this.ensureCapacity(1);
        super.write(oneByte);
    }
    /**
     * byte[] 缓存池
     */
    public static class BufferPool {
        private final List<byte[]> allBuffers = new ArrayList<>();
        private final List<byte[]> sizeSortedBuffers = new ArrayList<>(32);
        private int currentSize = 0;
        private final int maxSize;
        protected static final Comparator<byte[]> SIZE_COMPARATOR = new Comparator<byte[]>() {
            @Override
            public int compare(byte[] i, byte[] j) {
                return i.length - j.length;
            }
        };

        public BufferPool(int maxSizeInBytes) {
            this.maxSize = maxSizeInBytes;
        }

        /**
         * Scans from the smallest length, so the first fit is the tightest. With no fit it
         * allocates a new array, which is not counted until it is returned.
         */
        public synchronized byte[] getBuffer(int len) {
            for(int i = 0; i < this.sizeSortedBuffers.size(); ++i) {
                byte[] buf = this.sizeSortedBuffers.get(i);
                if(buf.length >= len) {
                    this.currentSize -= buf.length;
                    this.sizeSortedBuffers.remove(i);
                    this.allBuffers.remove(buf);
                    return buf;
                }
            }

            return new byte[len];
        }

        public synchronized void returnBuffer(byte[] buf) {
            if(buf != null && buf.length <= this.maxSize) {
                this.allBuffers.add(buf);
                int pos = Collections.binarySearch(this.sizeSortedBuffers, buf, SIZE_COMPARATOR);
                if(pos < 0) {
                    pos = -pos - 1;
                }

                this.sizeSortedBuffers.add(pos, buf);
                this.currentSize += buf.length;
                this.trimToSize();
            }
        }

        /**
         * allBuffers is in return order, so the oldest arrays are dropped first until the total
         * fits maxSize.
         */
        private synchronized void trimToSize() {
            while(this.currentSize > this.maxSize) {
                byte[] buf = this.allBuffers.remove(0);
                this.sizeSortedBuffers.remove(buf);
                this.currentSize -= buf.length;
            }

        }
    }
}
