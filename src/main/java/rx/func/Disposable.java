/*
 * Something that can be stopped through a single cancel call.
 */
package rx.func;

public interface Disposable {
    void cancel();
}
