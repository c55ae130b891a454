/*
 * Callback contract for a stream: a subscription, items, an error and a completion signal.
 */
package app.observer;

import org.reactivestreams.Subscription;

public interface Observer<T> {
    void onComplete();

    void onError(Throwable th);

    void onNext(T item);

    void onSubscribe(Subscription subscription);
}
