/*
 * Keeps one resource in an atomic reference and runs it on the first dispose; T must be a
 * Runnable, because dispose casts it to one.
 */
package app.disposable;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ReferenceDisposable<T> extends AtomicReference<T> implements Disposable {

    private static final long serialVersionUID = 6537757548749041217L;

    public ReferenceDisposable(T resource) {
        super(resource);
    }

    @Override
    public final void dispose() {
        // The plain get is a cheap early exit; getAndSet then claims the resource atomically, so
        // only one of several concurrent callers gets it non-null and runs it.
        if (get() != null) {
            T resource = getAndSet(null);
            if (resource != null) {
                ((Runnable)resource).run();
            }
        }
    }
}
