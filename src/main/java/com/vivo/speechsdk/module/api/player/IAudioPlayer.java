package com.vivo.speechsdk.module.api.player;

/**
 * Plays the PCM of an IBuffer while it is still being written; made by the Player module.
 */
public interface IAudioPlayer {
    /**
     * The listener's events arrive on the looper the player was created with.
     */
    boolean play(IBuffer buffer, IAudioPlayerListener listener);

    boolean rePlay();

    boolean isPlaying();

    void pause();

    void resume();

    void setVolume(float level);

    void stop();

    void release();
}
