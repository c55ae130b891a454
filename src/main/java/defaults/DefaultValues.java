package defaults;

/** The value a web-engine call returns when the core cannot answer it. */
public final class DefaultValues {
    /**
     * Only the static create is used; no instances.
     */
    private DefaultValues() {
    }

    /**
     * Zero or false for a primitive type (a proxy cannot return null there); for other types an
     * empty string when nonNull asks for a value and the type is String, else null.
     */
    public static Object create(Class<?> type, boolean nonNull) {
        // These checks match the exact primitive class, so wrapper types such as Integer fall
        // through to null.
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == short.class) return (short) 0;
        if (type == byte.class) return (byte) 0;
        if (type == char.class) return (char) 0;
        // Any other type, or a String when nonNull is false, gets null.
        if (nonNull && type == String.class) return "";
        return null;
    }
}
