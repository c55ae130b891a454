/*
 * Holds PCM audio in a linear shared-memory block where stream positions equal memory offsets:
 * write appends at totalWritten and read copies from the offset it is given, so nothing wraps.
 * Alongside the audio it keeps audioInfos, a list of contiguous byte ranges, each tied to a text
 * range and a progress value. writeAudioInfo builds that list, and getPlayBufferInfo searches it
 * with the current read position to find the text being played; both lock on audioInfos. An
 * optional AudioSaver gets a copy of each write, or a replay of everything written when it is
 * attached later through save.
 */
package com.vivo.speechsdk.module.player;

import android.os.MemoryFile;

import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.core.dump.AudioData;
import com.vivo.speechsdk.core.dump.AudioSaver;
import com.vivo.speechsdk.module.api.player.IBuffer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public class PcmBuffer implements IBuffer {
    private static final String TAG = "PcmBuffer";
    private static final int CHUNK_SIZE = 4096;
    /**
     * Bytes per second times this factor sizes the block, so it holds 1800 seconds of audio.
     */
    private static final int CAPACITY_FACTOR = 1800;
    private volatile boolean finished;
    private AtomicInteger totalWritten = new AtomicInteger();
    private AtomicInteger totalRead = new AtomicInteger();
    private MemoryFile memory;
    private AudioSaver saver;
    /**
     * Segment added by the latest writeAudioInfo call; the next segment starts where this one
     * ends.
     */
    public AudioInfo lastAudioInfo;
    /**
     * Ordered by buffer position, because each new segment starts at the previous one's
     * mEndBufferIndex; the binary search in getPlayBufferInfo relies on this order.
     */
    public final ArrayList<AudioInfo> audioInfos = new ArrayList<>();

    public PcmBuffer(int sampleRate, int bits, int channels, AudioSaver saver) throws IOException {
        // Capacity is used only to size the memory here; 16-bit mono at 16000 Hz gives 2 * 16000 *
        // 1 * 1800 = 57,600,000 bytes.
        int capacity = computeCapacity(sampleRate, bits, channels);
        LogUtil.d(TAG, "Memory Buffer Size " + capacity);
        this.memory = new MemoryFile(null, capacity);
        this.saver = saver;
    }

    public PcmBuffer(int sampleRate, int bits, int channels) throws IOException {
        this(sampleRate, bits, channels, null);
    }

    private int computeCapacity(int sampleRate, int bits, int channels) {
        return bits / 8 * sampleRate * channels * CAPACITY_FACTOR;
    }

    @Override
    public int getPosition() {
        return totalRead.get();
    }

    @Override
    public int getSize() {
        return totalWritten.get();
    }

    @Override
    public boolean isBuffering() {
        return !finished;
    }

    @Override
    public int read(byte[] dst) throws IOException {
        if (dst != null) {
            return read(dst, totalRead.get(), dst.length);
        }
        return 0;
    }

    @Override
    public int read(byte[] dst, int offset, int size) throws IOException {
        if (memory == null || dst == null) {
            return 0;
        }

        // Reads at most what has been written past offset; nothing is read when offset is past the
        // written bytes.
        int mem2Read = totalWritten.get() - offset;
        if (mem2Read < 0) {
            totalRead.set(offset);
            return 0;
        }
        if (mem2Read >= size) {
            mem2Read = size;
        }
        // offset serves both as the stream position and as the memory offset to copy from.
        int readBytes = memory.readBytes(dst, offset, 0, mem2Read);
        // totalRead ends at offset plus the bytes copied.
        totalRead.set(offset);
        totalRead.addAndGet(readBytes);
        return readBytes;
    }

    @Override
    public void release() {
        if (null != memory) {
            memory.close();
        }
        // The segment list is emptied along with the counters.
        audioInfos.clear();
        totalWritten.set(0);
        totalRead.set(0);
        finished = false;
    }

    @Override
    public void reset() {
        // Only the read position returns to 0; the written audio and the segments stay, so
        // playback can start over.
        totalRead.set(0);
    }

    @Override
    public void save(AudioSaver saver) {
        // Only the first saver is kept; a later call with another saver does nothing.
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
            // Replays bytes 0 to totalWritten in CHUNK_SIZE pieces, each copied out of the reused
            // array, then sends an isEnd marker; errors are only logged.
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
        // No range check is made; a position past totalWritten makes the next read return 0
        // without copying.
        this.totalRead.set(position);
    }

    @Override
    public void write(byte[] src, int size, boolean finished) {
        IOException error = null;
        if (src != null) {
            try {
                if (memory != null) {
                    // Appends at the current end of the data; totalWritten rises only after
                    // writeBytes returns, so a failed write leaves the size unchanged.
                    memory.writeBytes(src, 0, totalWritten.get(), size);
                    totalWritten.addAndGet(size);
                }
            } catch (IOException e) {
                error = e;
            } catch (NullPointerException e) {
                LogUtil.w(TAG, "buffer already release NullPointerException");
            }
        }
        // finished and the saver copy are handled even when src is null or the write failed; an
        // error also marks the saved chunk as the end.
        this.finished = finished;
        if (saver != null) {
            AudioData chunk = AudioData.obtain();
            if (src != null) {
                chunk.data = Arrays.copyOf(src, size);
                chunk.size = size;
            }
            chunk.isEnd = error != null || finished;
            saver.write(chunk);
        }
        if (null != error) {
            // Passes the IOException on unchecked, since write declares none.
            PcmBuffer.<RuntimeException>throwUnchecked(error);
        }
    }

    @Override
    public void writeAudioInfo(int curTextIdx, int curTextStartIdx, int curTextEndIdx, int curRoundIdx) {
        // The first argument is used as the byte length of the new segment and added to the
        // previous end: a last end of 3200 and curTextIdx 1600 give bytes [3200, 4800]. The text
        // range is kept when curTextStartIdx equals the last mEndTextIndex; otherwise it runs from
        // that index to curTextStartIdx, so last text [0, 5] with curTextStartIdx 9 gives [5, 9].
        // curRoundIdx is stored as mPercent.
        synchronized (audioInfos) {
            AudioInfo curAudioInfo = new AudioInfo();
            if (lastAudioInfo == null) {
                // first audio info
                curAudioInfo.mStartBufferIndex = 0;
                curAudioInfo.mEndBufferIndex = curTextIdx;
                curAudioInfo.mStartTextIndex = 0;
                curAudioInfo.mEndTextIndex = curTextStartIdx;
                curAudioInfo.mPercent = curRoundIdx;
            } else {
                curAudioInfo.mStartBufferIndex = lastAudioInfo.mEndBufferIndex;
                curAudioInfo.mEndBufferIndex = lastAudioInfo.mEndBufferIndex + curTextIdx;
                curAudioInfo.mPercent = curRoundIdx;

                if (lastAudioInfo.mEndTextIndex == curTextStartIdx) {
                    //  other audio info for same text, merge
                    curAudioInfo.mStartTextIndex = lastAudioInfo.mStartTextIndex;
                    curAudioInfo.mEndTextIndex = lastAudioInfo.mEndTextIndex;
                } else {
                    curAudioInfo.mStartTextIndex = lastAudioInfo.mEndTextIndex;
                    curAudioInfo.mEndTextIndex = curTextStartIdx;
                }
            }
            lastAudioInfo = curAudioInfo;

            audioInfos.add(curAudioInfo);
        }
    }

    @Override
    public AudioInfo getPlayBufferInfo() {
        synchronized (audioInfos) {
            // Binary search for the segment whose [start, end] holds the read position;
            // neighbouring segments share a boundary, so a position on it may match either. With
            // [0, 3200], [3200, 4800] and pos 3200, the first probe is index 0, which matches and
            // is returned.
            int pos = totalRead.get();
            int left = 0;
            int right = audioInfos.size() - 1;
            while (left <= right) {
                // The unsigned shift keeps the midpoint correct even if left + right overflows
                // int.
                int mid = (left + right) >>> 1;
                AudioInfo middle = audioInfos.get(mid);
                if (middle.mEndBufferIndex < pos) {
                    left = mid + 1;
                } else if (middle.mStartBufferIndex > pos) {
                    right = mid - 1;
                } else {
                    return middle;
                }
            }
            // Reached when the list is empty or pos lies past the last segment's end.
            return null;
        }
    }

    // 绕过受检异常声明直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * A segment covers buffer bytes mStartBufferIndex to mEndBufferIndex and text mStartTextIndex
     * to mEndTextIndex.
     */
    public static class AudioInfo {
        public int mEndBufferIndex;
        public int mEndTextIndex;
        public int mPercent;
        public int mStartBufferIndex;
        public int mStartTextIndex;
    }
}
