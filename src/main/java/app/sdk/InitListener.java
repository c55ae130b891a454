package app.sdk;

/**
 * Told of the speech SDK's init result.
 */
public interface InitListener {
    void onInitSuccess();

    /**
     * Gets the SDK's own failure code and message for this init.
     */
    void onInitFailed(int errorCode, String errorMessage);
}
