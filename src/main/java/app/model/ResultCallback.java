/*
 * Receives an async insert's result value, or onError on failure.
 */
package app.model;

public interface ResultCallback {
    public abstract void onError();

    public abstract <T> void onResult(T result);
}
