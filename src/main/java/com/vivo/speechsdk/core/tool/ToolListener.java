package com.vivo.speechsdk.core.tool;

/**
 * Told when the error reporter's connection comes up or goes away.
 */
public interface ToolListener {
    /**
     * Called on the thread that calls ErrorReporter.bind.
     */
    void onConnected();

    /**
     * Called on the thread that calls ErrorReporter.release.
     */
    void onDisconnected();
}
