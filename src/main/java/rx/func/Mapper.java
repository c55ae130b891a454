/*
 * RxJava Function whose apply is redeclared without a throws clause.
 */
package rx.func;

public interface Mapper<T1, R> extends io.reactivex.functions.Function<T1, R> {
    public abstract R apply(T1 param);

}
