/*
 * Keeps PCM audio in a fixed-size shared-memory ring: write appends at writeOffset and wraps to
 * the head when it reaches the tail, and read copies from readOffset and wraps the same way.
 * totalWritten and totalRead count bytes over the whole stream rather than ring positions, and
 * getSize, getPosition and the offset checks in read use them. An optional AudioSaver gets a copy
 * of every write, or, when it is attached later through save, a replay of the memory up to
 * totalWritten. Each write sets finished, and isBuffering reads it, possibly from another thread,
 * which is why it is volatile.
 */
package com.vivo.speechsdk.module.player;

import android.os.MemoryFile;

import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.core.dump.AudioData;
import com.vivo.speechsdk.core.dump.AudioSaver;
import com.vivo.speechsdk.module.api.player.IBuffer;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public class CircularBuffer implements IBuffer {
    private static final String TAG = "CircularBuffer";
    /**
     * Bytes per piece when save replays memory to the saver.
     */
    private static final int CHUNK_SIZE = 4096;
    /**
     * Multiplier on bytes per second in computeCapacity, so the ring holds 1800 seconds of audio.
     */
    private static final int CAPACITY_FACTOR = 1800;
    private volatile boolean finished;
    private int capacity;
    private final AtomicInteger totalWritten = new AtomicInteger();
    private final AtomicInteger totalRead = new AtomicInteger();
    private final MemoryFile memory;
    private AudioSaver saver;
    //读指针位置
    private int readOffset = 0;
    //写指针位置
    private int writeOffset = 0;

    public CircularBuffer(int sampleRate, int bits, int channels, AudioSaver saver) throws IOException {
        this.capacity = computeCapacity(sampleRate, bits, channels);
        LogUtil.d(TAG, "Memory Buffer Size " + this.capacity);
        // Capacity must be computed first because it sizes the shared memory; MemoryFile throws
        // IOException if that memory can't be created.
        this.memory = new MemoryFile(null, capacity);
        this.saver = saver;
    }

    public CircularBuffer(int sampleRate, int bits, int channels) throws IOException {
        this(sampleRate, bits, channels, null);
    }

    /**
     * Bytes per second times CAPACITY_FACTOR, with bits divided by 8 first in integer math; for 16
     * bits, 16000 Hz and 1 channel this is 2 * 16000 * 1 * 1800 = 57,600,000 bytes.
     */
    private int computeCapacity(int sampleRate, int bits, int channels) {
        return bits / 8 * sampleRate * channels * CAPACITY_FACTOR;
    }

    @Override
    public int getPosition() {
        return this.totalRead.get();
    }

    @Override
    public int getSize() {
        return this.totalWritten.get();
    }

    @Override
    public boolean isBuffering() {
        return !this.finished;
    }

    @Override
    public int read(byte[] dst) throws IOException {
        if (dst != null) {
            // Continues from the current stream position and asks for up to dst.length bytes.
            return read(dst, this.totalRead.get(), dst.length);
        }
        return 0;
    }

    @Override
    public int read(byte[] dst, int offset, int size) throws IOException {
        if (memory == null || dst == null) {
            return 0;
        }

        // offset is a stream position compared with totalWritten; the ring position used for the
        // copy itself is readOffset, which is kept separately.
        int mem2Read = totalWritten.get() - offset;
        // When offset is ahead of what was written, only the position is recorded and nothing is
        // copied.
        if (mem2Read < 0) {
            totalRead.set(offset);
            return 0;
        }
        if (mem2Read >= size) {
            mem2Read = size;
        }

        int readBytes;
        // If there is room before the ring's end, one straight copy is made; otherwise the read is
        // split, e.g. capacity 100, readOffset 90 and 25 bytes wanted copy 10 bytes from 90 into
        // dst[0..9], then 15 from 0 into dst[10..24], leaving readOffset at 15.
        if ((capacity - readOffset) >= mem2Read) {
            readBytes = memory.readBytes(dst, readOffset, 0, mem2Read);
            readOffset = readOffset + readBytes;
        } else {
            LogUtil.w(TAG, "Read to the tail of the buffer , Read from head " +
                    "Capacity = " + capacity + " TotalRead = " + totalRead.get() +
                    " TotalWrite = " + totalWritten.get() +
                    " ReadOffset = " + readOffset + " WriteOffset = " + writeOffset);
            int memOffset = capacity - readOffset;
            int memReadBytes = mem2Read - memOffset;
            readBytes = memory.readBytes(dst, readOffset, 0, memOffset);
            readBytes = readBytes + memory.readBytes(dst, 0, memOffset, memReadBytes);
            readOffset = memReadBytes;
        }

        // totalRead becomes offset plus the bytes actually copied, so a short read moves the
        // position only by what was returned.
        totalRead.set(offset);
        totalRead.addAndGet(readBytes);
        return readBytes;
    }

    @Override
    public void release() {

        if (null != memory) {
            memory.close();
        }
        totalWritten.set(0);
        totalRead.set(0);
        finished = false;
    }

    @Override
    public void reset() {
        // The stream counter and the ring read position both go back to the start.
        totalRead.set(0);
        readOffset = 0;
    }

    @Override
    public void save(AudioSaver saver) {
        // Only the first saver is kept; a saver given to the constructor or to an earlier save
        // makes this call do nothing.
        if (this.saver != null) {
            return;
        }
        this.saver = saver;
        if (memory == null || totalWritten.get() == 0 || this.saver == null) {
            return;
        }
        try {
            byte[] bytes = new byte[CHUNK_SIZE];
            int writeOffset = totalWritten.get();
            // Replays memory from byte 0 up to totalWritten in CHUNK_SIZE pieces, copying each out
            // of the reused array, then sends an isEnd marker to close the output; errors are
            // logged, not thrown.
            for (int offset = 0; offset < writeOffset; ) {
                int readBytes = (writeOffset - offset) > CHUNK_SIZE ? CHUNK_SIZE : (writeOffset - offset);
                readBytes = memory.readBytes(bytes, offset, 0, readBytes);
                AudioData chunk = AudioData.obtain();
                chunk.data = Arrays.copyOf(bytes, readBytes);
                chunk.size = readBytes;
                this.saver.write(chunk);
                offset += readBytes;
            }
            AudioData last = AudioData.obtain();
            last.isEnd = true;
            this.saver.write(last);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }

    }

    @Override
    public void setPosition(int position) {
        this.totalRead.set(position);
        // Maps the stream position onto the ring: with capacity 100, position 250 puts readOffset
        // at 50.
        this.readOffset = position % capacity;
    }

    @Override
    public void write(byte[] src, int size, boolean finished) {
        IOException error = null;
        if (src != null) {
            try {
                if (memory != null) {
                    // Space left before the ring's end; if size exceeds it the write is split,
                    // e.g. capacity 100, writeOffset 95 and size 12 write 5 bytes at 95 and the
                    // other 7 from src[5] at 0, leaving writeOffset at 7.
                    int writeMem2End = capacity - writeOffset;
                    if (size <= writeMem2End) {
                        memory.writeBytes(src, 0, writeOffset, size);
                        writeOffset = writeOffset + size;
                    } else {
                        LogUtil.w(TAG, "The buffer is full , Write from head " +
                                "Capacity = " + capacity + " TotalRead = " + totalRead.get() +
                                " TotalWrite = " + totalWritten.get() +
                                " ReadOffset = " + readOffset + " WriteOffset = " + writeOffset);
                        int memWriteBytes = size - writeMem2End;
                        memory.writeBytes(src, 0, writeOffset, writeMem2End);
                        memory.writeBytes(src, writeMem2End, 0, memWriteBytes);
                        writeOffset = memWriteBytes;
                    }
                    // totalWritten grows by the full size even after a wrap, so it keeps counting
                    // stream bytes past capacity.
                    totalWritten.addAndGet(size);
                }
            } catch (IOException e) {
                error = e;
            } catch (NullPointerException e) {
                LogUtil.w(TAG, "buffer already release NullPointerException");
            }
        }
        // finished and the saver are updated even when src is null or the write failed, so a call
        // with null src can still mark the stream finished.
        this.finished = finished;
        if (saver != null) {
            AudioData chunk = AudioData.obtain();
            if (src != null) {
                chunk.data = Arrays.copyOf(src, size);
                chunk.size = size;
            }
            // An IO error also ends the saved stream, so the dump is closed before the exception
            // leaves.
            chunk.isEnd = error != null || finished;
            saver.write(chunk);
        }
        if (null != error) {
            // Passes the IOException on although write declares no checked exception.
            CircularBuffer.<RuntimeException>throwUnchecked(error);
        }
    }

    // 绕过受检异常声明直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwUnchecked(Throwable throwable) throws T {
        // The cast is unchecked at runtime, so the original exception object is thrown as is,
        // while the caller picks RuntimeException as T to satisfy the compiler.
        throw (T) throwable;
    }
}
