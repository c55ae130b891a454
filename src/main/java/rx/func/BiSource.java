/*
 * Empty marker interface with two type parameters and no methods.
 */
package rx.func;

public interface BiSource<T, U>  {
}
