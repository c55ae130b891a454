/*
 * Interface through which an implementer supplies one name string.
 */
package app.api;

public interface NameProvider {
    String getName();
}
