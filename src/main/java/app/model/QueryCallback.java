/*
 * Receives a delete count through onResult, or onEmpty when it is zero.
 */
package app.model;

public interface QueryCallback {
    public abstract void onEmpty();

    public abstract <T> void onResult(T result);
}
