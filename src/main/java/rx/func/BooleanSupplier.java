/*
 * Supplies one boolean value through getAsBoolean when called.
 */
package rx.func;

public interface BooleanSupplier<T> {
     boolean getAsBoolean();
}
