/*
 * Single no-argument callback type; TtsMsgControlListener.stopTts takes one as its argument.
 */
package com.vivo.accessibility.lib.listener;

public interface ListenerTtsOnEnd {
    public abstract void ttsOnEnd();
}
