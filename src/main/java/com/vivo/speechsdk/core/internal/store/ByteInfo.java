/*
 * Holds one chunk of bytes with its progress data and end-of-stream flag. It also keeps a static
 * pool of spare instances, shared by all stores and guarded by poolLock.
 */
package com.vivo.speechsdk.core.internal.store;

import java.util.LinkedList;

/**
 * Description :音频数据信息
 */
public class ByteInfo {

    public byte[] data;
    public int length;
    public int offset;
    public int total;
    public int percent;
    public boolean isLast;

    public static final Object poolLock = new Object();
    public static final LinkedList<ByteInfo> pool = new LinkedList<>();
    /**
     * Mirrors the pool's length; obtain polls only while it is above zero.
     */
    public static int poolSize;

    public static void clear() {
        synchronized (poolLock) {
            poolSize = 0;
            pool.clear();
        }
    }

    /**
     * Returns a pooled instance if one is left, with its fields already reset by recycle, or else
     * a new one.
     */
    public static ByteInfo obtain() {
        synchronized (poolLock) {
            if (poolSize > 0) {
                poolSize--;
                return pool.poll();
            }
        }
        return new ByteInfo();
    }

    public ByteInfo() {
    }

    public ByteInfo(byte[] data, int length, int offset, boolean isLast) {
        this.data = data;
        this.length = length;
        this.offset = offset;
        this.isLast = isLast;
    }

    public ByteInfo(byte[] data, int length, int offset, int total, int percent, boolean isLast) {
        this.data = data;
        this.length = length;
        this.offset = offset;
        this.total = total;
        this.percent = percent;
        this.isLast = isLast;
    }

    /**
     * Clears every field before pooling so a reused chunk starts empty. Null is ignored, and the
     * pool has no size limit.
     */
    public static void recycle(ByteInfo instance) {
        synchronized (poolLock) {
            if (instance != null) {
                instance.data = null;
                instance.length = 0;
                instance.offset = 0;
                instance.total = 0;
                instance.percent = 0;
                instance.isLast = false;
                if (pool.offer(instance)) {
                    poolSize++;
                }
            }
        }
    }

}
