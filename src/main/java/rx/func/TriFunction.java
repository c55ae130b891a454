/*
 * Empty interface with three type parameters and no declared methods.
 */
package rx.func;

public interface TriFunction<T1, T2, R> {
}
