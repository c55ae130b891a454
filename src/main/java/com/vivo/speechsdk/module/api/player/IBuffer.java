package com.vivo.speechsdk.module.api.player;

import com.vivo.speechsdk.core.dump.AudioSaver;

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

}
