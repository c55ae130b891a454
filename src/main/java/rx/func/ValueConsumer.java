/*
 * RxJava Consumer whose accept is redeclared without a throws clause.
 */
package rx.func;

public interface ValueConsumer<T> extends io.reactivex.functions.Consumer<T> {
    public abstract void accept(T value);
}
