package app.model;

/**
 * Callback told how an asynchronous update ended: onUpdated when it succeeded, onUpdateFailed when
 * it failed.
 */
public interface CompletionCallback {
    public abstract void onUpdateFailed();

    public abstract void onUpdated();
}
