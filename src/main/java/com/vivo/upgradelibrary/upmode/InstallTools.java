package com.vivo.upgradelibrary.upmode;

/** Handed to InstallOptimal when a download ends: starts installing the downloaded package. */
public interface InstallTools {
    /**
     * Begins installing the downloaded package on the calling thread.
     */
    void installNow();
}
