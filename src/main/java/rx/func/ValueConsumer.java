package rx.func;

/**
 * Receives one value and returns nothing.
 */
public interface ValueConsumer<T> {
    public abstract void accept(T value);
}
