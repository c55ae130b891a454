package com.vivo.speechsdk.module.api.player;

import android.os.Bundle;
import android.os.Looper;

import com.vivo.speechsdk.core.ModuleFactory;

/**
 * The Player module's factory: a player and the buffer it reads, both for the bundle's sample rate.
 */
public interface IPlayerFactory extends ModuleFactory {
    IAudioPlayer createPlayer(Bundle bundle, Looper looper);

    /**
     * Build the buffer from the same bundle as the player so that their sample rates match.
     */
    IBuffer createBuffer(Bundle bundle);
}
