/*
 * Captures a generic Type at runtime, from an anonymous subclass's type argument or from a passed
 * Type. It stores the Type with a derived Class and a precomputed hash, and equality and hashing
 * go by the stored Type only.
 */
package typeutil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T>
{
    public final Type type;
    public final Class<? super T> rawType;
    public final int cachedHash;

    public TypeToken() {
        final Type superclass = this.getClass().getGenericSuperclass();
        // A TypeToken created without a subclass, or through a subclass without a type argument,
        // leaves a plain Class here and fails. Use an anonymous subclass such as new
        // TypeToken<List<String>>(){}.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        this.type = com.google.gson.internal.a_2.a(((ParameterizedType)superclass).getActualTypeArguments()[0]);
        this.rawType = (Class<? super T>)com.google.gson.internal.a_2.f(this.type);
        this.cachedHash = this.type.hashCode();
    }

    public TypeToken(final Type type) {
        // Calling getClass() on a null type throws NullPointerException before any field is set.
        type.getClass();
        this.type = com.google.gson.internal.a_2.a(type);
        this.rawType = (Class<? super T>)com.google.gson.internal.a_2.f(this.type);
        this.cachedHash = this.type.hashCode();
    }

    @Override
    public final boolean equals(final Object o) {
        return o instanceof TypeToken && com.google.gson.internal.a_2.d(this.type, ((TypeToken)o).type);
    }

    @Override
    public final int hashCode() {
        return this.cachedHash;
    }

    @Override
    public final String toString() {
        return com.google.gson.internal.a_2.h(this.type);
    }
}
