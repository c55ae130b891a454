package com.vivo.v5.webkit;

import androidx.annotation.Keep;

import com.vivo.v5.interfaces.IConsoleMessage;

/** A page's console message as the app's chrome client receives it. */
@Keep
public class ConsoleMessage {
    /**
     * Not null-checked. Each accessor forwards to it, so a null message throws on first read.
     */
    private final IConsoleMessage message;

    public ConsoleMessage(IConsoleMessage message) {
        this.message = message;
    }

    public String message() {
        return message.message();
    }

    public String sourceId() {
        return message.sourceId();
    }

    public int lineNumber() {
        return message.lineNumber();
    }
}
