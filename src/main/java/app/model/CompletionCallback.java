package app.model;

/**
 * Callback marking the start and end of an operation.
 */
public interface CompletionCallback {
    public abstract void onFinish();

    public abstract void onStart();
}
