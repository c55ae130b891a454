package com.vivo.speechsdk.module.api.player;

/**
 * Events of an IAudioPlayer, delivered on the player's looper.
 */
public interface IAudioPlayerListener {
    void onStart();

    void onError(int code, String msg);

    void onPause();

    void onResume();

    /**
     * Playback ended: all audio played, or stopped.
     */
    void onStoped();

    /**
     * percent of the synthesis the playing audio belongs to; the text it speaks, from start to end
     * index.
     */
    void playProgress(int percent, int startTextIndex, int endTextIndex);
}
