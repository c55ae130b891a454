package app.hear.callback;

/** The screen that hosts the chat list (the list's adapter casts it back to the screen). */
public interface VoiceMsgHost {
    /** The speech engine is ready to listen. */
    void onVoiceReady();
}
