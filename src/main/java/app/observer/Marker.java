/*
 * Empty generic interface that declares no methods, usable as a type tag.
 */
package app.observer;

public interface Marker<T> {
}
