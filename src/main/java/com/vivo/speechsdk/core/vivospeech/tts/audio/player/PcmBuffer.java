/*
 * Stores synthesized PCM in an Android MemoryFile sized for 1800 seconds of audio. It appends at
 * writtenSize and reads from any offset, while readPosition tracks playback. Each writeAudioInfo
 * call adds an AudioInfo linking a byte range to a text range, and getPlayBufferInfo searches
 * these entries for the text behind the current read position. An IFileStore, given at
 * construction or later through save, receives a copy of the audio.
 */
package com.vivo.speechsdk.core.vivospeech.tts.audio.player;

import android.os.MemoryFile;

import com.vivo.speechsdk.base.utils.LogUtil;
import com.vivo.speechsdk.core.internal.store.ByteInfo;
import com.vivo.speechsdk.core.internal.store.IFileStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public class PcmBuffer implements IBuffer {

    private static final String TAG = "PcmBuffer";

    public MemoryFile memoryFile;
    public AtomicInteger writtenSize = new AtomicInteger();
    /**
     * The next byte to play: set by both reads, setPosition and reset, and used as the key in
     * getPlayBufferInfo.
     */
    public AtomicInteger readPosition = new AtomicInteger();
    public volatile boolean writeComplete;
    public IFileStore fileStore;
    public AudioInfo lastAudioInfo;
    public final ArrayList<AudioInfo> audioInfos;

    public PcmBuffer(int sampleRateInHz, int audioFormat, int channelConfig)
        throws IOException {
        this(sampleRateInHz, audioFormat, channelConfig, null);
    }

    public PcmBuffer(int sampleRateInHz, int audioFormat, int channelConfig, IFileStore store)
        throws IOException {
        // For example, 16 bits, 16000 Hz and 1 channel give 16 / 8 * 16000 * 1 * 1800 = 57,600,000
        // bytes; the division by 8 happens first.
        int bufferSize = (audioFormat / 8 * sampleRateInHz * channelConfig) * 1800;

        LogUtil.d(TAG, "Memory Buffer Size " + bufferSize);
        memoryFile = new MemoryFile(null, bufferSize);

        audioInfos = new ArrayList<>();
        fileStore = store;
    }

    @Override
    public int getSize() {
        return writtenSize.get();
    }

    @Override
    public boolean isBuffering() {
        return !writeComplete;
    }

    /**
     * A store injected at construction already got every chunk from write, so save does nothing.
     * Otherwise the buffered audio is copied out in 4096-byte blocks, then closed with an empty
     * isLast marker. For 10000 bytes that is 4096, 4096 and 1808, then the marker. Errors are only
     * logged.
     */
    @Override
    public void save(IFileStore store) {
        if (fileStore != null) {
            // 已有外部注入的存储路径
            return;
        }
        fileStore = store;
        if (memoryFile == null || writtenSize.get() == 0) {
            return;
        }
        // 是否要求外层处理
        if (fileStore == null) {
            return;
        }

        try {
            int blockSize = 1024 * 4;
            byte[] data = new byte[blockSize];
            int total = writtenSize.get();
            int startPosition = 0;

            while (startPosition < total) {
                int needRead = total - startPosition;
                if (needRead > blockSize) {
                    needRead = blockSize;
                }

                int length;
                ByteInfo info;

                length = memoryFile.readBytes(data, startPosition, 0, needRead);

                info = ByteInfo.obtain();
                info.data = Arrays.copyOf(data, length);
                info.length = length;
                fileStore.write(info);

                startPosition = startPosition + length;
            }

            ByteInfo emptyInfo = ByteInfo.obtain();
            emptyInfo.isLast = true;
            fileStore.write(emptyInfo);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        int readSize = 0;
        if (buffer != null) {
            // Reads from the current play position, which the three-argument read then advances.
            readSize = read(buffer, readPosition.get(), buffer.length);
        }
        return readSize;
    }

    /**
     * Appends at the offset held in writtenSize, so chunks must arrive in order. writeComplete and
     * the store copy are updated even when the memory write failed. A failure marks that copy
     * isLast before the exception is rethrown. With null bytes the store still gets a chunk
     * without data, which can carry the finish flag.
     */
    @Override
    public void write(byte[] bytes, int size, int curRoundIdx, boolean isFinish) throws IOException {
        IOException exception = null;
        try {
            if (bytes != null && memoryFile != null) {
                memoryFile.writeBytes(bytes, 0, writtenSize.get(), size);
                writtenSize.addAndGet(size);
            }
        } catch (IOException e) {
            exception = e;
        }
        writeComplete = isFinish;

        if (fileStore != null) {
            ByteInfo info = ByteInfo.obtain();
            if (bytes != null) {
                info.data = Arrays.copyOf(bytes, size);
                info.length = size;
            }
            info.isLast = exception != null || isFinish;
            info.percent = curRoundIdx;
            fileStore.write(info);
        }
        if (exception != null) {
            throw exception;
        }
    }

    /**
     * Byte ranges chain end to start, with curTextIdx added as a byte length. When the previous
     * entry ended at this text start, its text range is repeated. For example, calls (3200, 5),
     * (1600, 5) and (2000, 9) give bytes 0-3200, 3200-4800 and 4800-6800, with text 0-5, 0-5 and
     * 5-9.
     */
    @Override
    public void writeAudioInfo(int curTextIdx, int curTextStartIdx, int curTextEndIdx, int curRoundIdx) {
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
            int pos = readPosition.get();
            int left = 0;
            int right = audioInfos.size() - 1;
            // Binary search works because writeAudioInfo keeps the entries sorted and contiguous
            // by byte range. Both ends are inclusive, so a position on a shared boundary matches
            // whichever entry the search reaches first. Null comes back for an empty list or a
            // position past the last end.
            while (left <= right) {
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
            return null;
        }
    }

    @Override
    public int read(byte[] buffer, int startPosition, int needRead) throws IOException {
        // Clamps the request to the bytes written so far and leaves readPosition at startPosition
        // plus the bytes read. With 5000 written, a start of 4000 and a need of 4096, it reads
        // 1000 and moves to 5000. A start beyond the written bytes only moves the position and
        // returns 0.
        int readSize = 0;
        if (memoryFile != null && buffer != null) {
            // TODO 音频的EndPosition

            int sum = writtenSize.get() - startPosition;

            // Ensure read boundary
            if (sum < needRead) {
                needRead = sum;
            }
            if (needRead < 0) {
                readPosition.set(startPosition);
                return 0;
            }

            memoryFile.readBytes(buffer, startPosition, 0, needRead);
            readPosition.set(startPosition);
            readPosition.addAndGet(needRead);
            readSize = needRead;
        }
        return readSize;
    }

    @Override
    public int getPosition() {
        return readPosition.get();
    }

    @Override
    public void setPosition(int position) {
        readPosition.set(position);
    }

    @Override
    public void reset() {
        readPosition.set(0);
    }

    /**
     * Closes the memory file but keeps the reference, and clears the counters, the finish flag and
     * the text map.
     */
    @Override
    public void release() {
        if (memoryFile != null) {
            memoryFile.close();
        }
        if (audioInfos != null) {
            audioInfos.clear();
        }
        writtenSize.set(0);
        readPosition.set(0);
        writeComplete = false;
    }

    /**
     * One playback segment: bytes mStartBufferIndex to mEndBufferIndex map to text mStartTextIndex
     * to mEndTextIndex, and mPercent holds the round index passed to writeAudioInfo.
     */
    public static class AudioInfo {
        public int mEndBufferIndex;
        public int mEndTextIndex;
        public int mPercent;
        public int mStartBufferIndex;
        public int mStartTextIndex;
    }
}
