package com.vivo.speechsdk.module.api.player;

import com.vivo.speechsdk.core.dump.AudioSaver;
import com.vivo.speechsdk.module.player.PcmBuffer;

import java.io.IOException;

/**
 * Audio buffer that can be written and read at a movable position.
 */
public interface IBuffer {

    public int getPosition();

    public int getSize();

    public boolean isBuffering();

    public int read(byte[] bytes) throws IOException;

    public int read(byte[] bytes, int offset, int len) throws IOException;

    public void release();

    public void reset();

    public void save(AudioSaver saver);

    public void setPosition(int pos);

    /**
     * complete marks the last write, after which no more audio is expected.
     */
    public void write(byte[] audio, int offset, boolean complete);

    /**
     * Ties the next curTextIdx bytes written to the text up to curTextStartIdx, at synthesis
     * percent curRoundIdx.
     */
    public default void writeAudioInfo(int curTextIdx, int curTextStartIdx, int curTextEndIdx, int curRoundIdx) {
    }

    /**
     * The text of the audio at the read position; null when none is known.
     */
    public default PcmBuffer.AudioInfo getPlayBufferInfo() {
        return null;
    }

}
