package app.hear.callback;

/** Run by the screen when a message may start to play. */
public interface VoicePlayListener {
    void execute();
}
