/*
 * Contract for any resource that releases itself when dispose is called.
 */
package app.disposable;

public interface Disposable {
    void dispose();
}
