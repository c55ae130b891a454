package app.asr;

/**
 * What AsrSession hands recognition results and errors to; its listeners cast it to the
 * controller's RecognizeHandler.
 */
public interface RecognizeCallback {
}
