package app.welmedor;

import android.webkit.ConsoleMessage;

import com.vivo.v5.interfaces.IConsoleMessage;

/** The platform's console message as the web engine's interface. */
public final class ConsoleMessageAdapter implements IConsoleMessage {
    /**
     * Must be set before any getter runs, because every getter dereferences it.
     */
    public ConsoleMessage consoleMessage;

    @Override
    public String message() {
        return consoleMessage.message();
    }

    @Override
    public String sourceId() {
        return consoleMessage.sourceId();
    }

    @Override
    public int lineNumber() {
        return consoleMessage.lineNumber();
    }

    /** The platform and engine levels have the same names. */
    @Override
    public MessageLevel messageLevel() {
        // valueOf throws IllegalArgumentException if the engine has no level with the same name.
        return MessageLevel.valueOf(consoleMessage.messageLevel().name());
    }
}
