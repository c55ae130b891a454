/*
 * Finds methods and constructors by reflection, caching each result per class and per name and
 * parameter types. The cache lives in one static map shared by all reflectors. A failed lookup
 * caches a sentinel member, so later lookups fail fast instead of searching again. ChainReflector
 * keeps failures in its error field instead of throwing them. Its usual order is forObject or
 * forClass, then prepareMethod, then isInvalid, then invoke or invokeBound. Each of these calls
 * clears error first, so isInvalid must be read before the next call.
 */
package com.vivo.v5.common.reflect;

import android.text.TextUtils;

import com.vivo.v5.webkit.DebugFlags;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.concurrent.ConcurrentHashMap;

public class Reflector {
    public Object target;
    public Constructor constructor;
    public Method method;
    public Class<?> targetClass;
    public ReflectCache.MemberCache cache;

    public Reflector() {
    }

    /**
     * Process-wide store of per-class MemberCache objects, reached through forClass. Every
     * reflector for the same class shares one entry.
     */
    public static final ReflectCache CACHE = new ReflectCache();

    // 占位成员：缓存中存放它们表示“查找失败”
    public static Method nameMethod = null;
    public static Constructor fieldConstructor = null;

    static {
        // The sentinels survive only if all three lookups succeed. If any of them throws, both are
        // reset to null, and the identity checks against them then match an unset member.
        try {
            fieldConstructor = Field.class.getDeclaredConstructor();

            // Only its success matters: a throw here goes to the catch block, which nulls both
            // sentinels.
            Field.class.getDeclaredField("accessFlags");
            nameMethod = Field.class.getDeclaredMethod("getName");

        } catch (Exception e) {
            fieldConstructor = null;
            nameMethod = null;
        }
    }

    public static final class ReflectCache {

        /**
         * Keyed by Class. Entries are added by forClass and never removed.
         */
        public ConcurrentHashMap<Class, MemberCache> memberCaches = new ConcurrentHashMap<Class, MemberCache>();

        public static final class MemberCache {
            public final ConcurrentHashMap<String, Method> methods;
            public final ConcurrentHashMap<String, Constructor> constructors;

            public MemberCache() {
                methods = new ConcurrentHashMap<String, Method>();
                constructors = new ConcurrentHashMap<String, Constructor>();
            }

            /**
             * The key is the name followed by the decimal hashCode of each parameter type, in
             * order. For example, name "load" with types whose hash codes are 11 and 22 gives
             * "load1122", and no types gives just "load". An empty or null name gives null, which
             * the put methods treat as "do not store".
             */
            public static String buildKey(String name, Class... paramTypes) {
                if (TextUtils.isEmpty(name)) {
                    return null;
                }
                final StringBuilder keyBuilder = new StringBuilder(name);
                if (paramTypes != null) {
                    for (Class paramType : paramTypes) {
                        keyBuilder.append(paramType.hashCode());
                    }
                }
                return keyBuilder.toString();
            }

            public final void putMethod(String name, Method value, Class... paramTypes) {
                String key = buildKey(name, paramTypes);
                // A null key or a null value is dropped silently, so a null sentinel is never
                // stored.
                if (!TextUtils.isEmpty(key) && value != null) {
                    methods.put(key, value);
                }
            }

            public final void putConstructor(Constructor constructor, Class... paramTypes) {
                String key = buildKey("constructor", paramTypes);
                if (!TextUtils.isEmpty(key) && constructor != null) {
                    constructors.put(key, constructor);
                }
            }
        }
    }

    /**
     * 链式反射器，出错时记录异常而不抛出
     */
    public static final class ChainReflector extends Reflector {
        public static final int DEFAULT_FLAG = 0;

        public Exception error;

        /**
         * A null class gets a throwaway cache that is not registered, and the reflector stays
         * invalid. Any other class reuses its shared cache, or creates one and stores it in CACHE.
         */
        public static ChainReflector forClass(Class<?> clazz, Exception error) {
            ChainReflector chain = new ChainReflector();
            chain.targetClass = clazz;
            chain.error = error;
            ReflectCache.MemberCache memberCache;
            if (clazz == null) {
                memberCache = new ReflectCache.MemberCache();
            } else {
                memberCache = CACHE.memberCaches.get(clazz);
                if (memberCache == null) {
                    memberCache = new ReflectCache.MemberCache();
                    CACHE.memberCaches.put(clazz, memberCache);
                }
            }
            chain.cache = memberCache;
            return chain;
        }

        /**
         * obj must be non-null. It becomes the bound target that invokeBound later uses.
         */
        public static ChainReflector forObject(Object obj) {
            ChainReflector result = forClass(obj.getClass(), null);
            result.target = obj;
            return result;
        }

        @Override
        public final <T> T invoke(Object obj, Object... args) {
            // Error is cleared first, so isInvalid below stops the call only when targetClass is
            // null. A failure from an earlier prepareMethod does not block this call.
            this.error = null;
            T result = null;
            do {
                if (isInvalid()) {
                    break;
                }
                // A method that is the failed-lookup sentinel, or still unset while the sentinel
                // is null, is reported as missing instead of being invoked.
                if (method == nameMethod) {
                    this.error = new ReflectException("reflector Member is null");
                    break;
                }
                try {
                    result = super.invoke(obj, args);
                } catch (ReflectException e) {
                    this.error = e;
                    if (DebugFlags.isDebug()) {
                        this.error.printStackTrace();
                    }
                }
            } while (false);
            return result;
        }

        public final <T> T newInstance(Object... args) {
            this.error = null;
            T result = null;
            do {
                if (isInvalid()) {
                    break;
                }
                // The constructor sentinel plays the same role here as the method sentinel does in
                // invoke.
                if (constructor == fieldConstructor) {
                    this.error = new ReflectException("reflector Member is null");
                    break;
                }
                try {
                    // Exceptions thrown by the constructor itself arrive as
                    // InvocationTargetException and are stored, not rethrown.
                    result = (T) constructor.newInstance(args);
                } catch (IllegalAccessException e) {
                    ReflectException reflectException = new ReflectException("reflector", e);
                    this.error = reflectException;
                    if (DebugFlags.isDebug()) {
                        reflectException.printStackTrace();
                    }
                } catch (InstantiationException e) {
                    ReflectException reflectException = new ReflectException("reflector", e);
                    this.error = reflectException;
                    if (DebugFlags.isDebug()) {
                        reflectException.printStackTrace();
                    }
                } catch (InvocationTargetException e) {
                    ReflectException reflectException = new ReflectException("reflector", e);
                    this.error = reflectException;
                    if (DebugFlags.isDebug()) {
                        reflectException.printStackTrace();
                    }
                }
            } while (false);
            return result;
        }

        public final boolean isInvalid() {
            return targetClass == null || error != null;
        }

        /**
         * The copy shares the cache and the resolved members but starts with no error. Callers can
         * therefore resolve a new method on it without disturbing the original.
         */
        public final ChainReflector copy() {
            ChainReflector other = new ChainReflector();
            other.cache = this.cache;
            other.target = this.target;
            other.constructor = this.constructor;
            other.method = this.method;
            other.targetClass = this.targetClass;

            return other;
        }

        /**
         * Invokes on the object bound by forObject. A missing class yields null with error left
         * null.
         */
        public final <T> T invokeBound(Object... args) {
            this.error = null;
            do {
                if (isInvalid()) {
                    break;
                }
                return invoke(target, args);
            } while (false);
            return null;
        }


        /**
         * Resolves name and paramTypes into this.method through lookupMethod. On failure, method
         * holds the sentinel and error holds the exception.
         */
        public final void prepareMethod(String name, Class... paramTypes) {
            this.error = null;
            do {
                if (isInvalid()) {
                    break;
                }
                try {
                    lookupMethod(name, paramTypes);
                } catch (ReflectException e) {
                    this.error = e;
                    if (DebugFlags.isDebug()) {
                        this.error.printStackTrace();
                    }
                }
            } while (false);
        }
    }

    public static final class ReflectException extends Exception {
        public ReflectException(String msg) {
            super(msg);
        }

        public ReflectException(String msg, Throwable e) {
            super(msg, e);
        }
    }

    public <T> T invoke(Object obj, Object... args) throws ReflectException {
        do {
            // A null method falls through to the "Member is null" exception at the end. A static
            // method may be called with a null obj, but an instance method may not.
            if (this.method == null) {
                break;
            }

            if (obj == null && !Modifier.isStatic(method.getModifiers())) {
                throw new ReflectException("reflector [" + method.getName() + "] need a caller");
            }

            if (obj != null) {
                if (!this.targetClass.isInstance(obj)) {
                    throw new ReflectException("reflector [" + obj + "] not instance of [" + this.targetClass + "]");
                }
            }

            try {
                return (T) this.method.invoke(obj, args);
            } catch (IllegalAccessException e) {
                throw new ReflectException("reflector", e);
            } catch (InvocationTargetException e) {
                throw new ReflectException("reflector", e);
            }
        } while (false);
        throw new ReflectException("reflector Member is null");
    }

    public final void lookupMethod(String name, Class... paramTypes) throws ReflectException {
        final Method generalMethod = nameMethod;

        try {
            // An empty name gives a null key, which skips the cache and goes straight to
            // findDeclaredMethod.
            String key = ReflectCache.MemberCache.buildKey(name, paramTypes);
            this.method = TextUtils.isEmpty(key) ? null : this.cache.methods.get(key);
            if (this.method == null) {
                this.method = findDeclaredMethod(name, paramTypes);
                // Access is opened before caching, so a method taken from the cache is already
                // callable even if it is private.
                this.method.setAccessible(true);
                this.cache.putMethod(name, method, paramTypes);
            } else if (this.method.equals(generalMethod)) {
                throw new NoSuchMethodException(name);
            }
        } catch (NoSuchMethodException e) {
            throw new ReflectException("reflector", e);
        } finally {
            // Runs on both success and failure. When the search threw, method is still null, so
            // the sentinel is installed and cached; for example, a second lookup of the same
            // missing name then fails at the equals check.
            if (this.method == null) {
                this.method = generalMethod;
                this.cache.putMethod(name, generalMethod, paramTypes);
            }
        }
    }

    public final void lookupConstructor(Class... paramTypes) throws ReflectException {
        final Constructor generalConstructor = fieldConstructor;

        try {
            this.constructor = this.cache.constructors.get(ReflectCache.MemberCache.buildKey("constructor", paramTypes));
            if (this.constructor == null) {
                // Unlike method lookup, only public constructors are found here, and access is not
                // changed.
                this.constructor = targetClass.getConstructor(paramTypes);
                this.cache.putConstructor(this.constructor, paramTypes);
            } else if (this.constructor.equals(generalConstructor)) {
                throw new NoSuchMethodException("constructor");
            }
        } catch (NoSuchMethodException e) {
            throw new ReflectException("reflector", e);
        } finally {
            if (this.constructor == null) {
                this.constructor = generalConstructor;
                this.cache.putConstructor(generalConstructor, paramTypes);
            }
        }
    }

    /**
     * 寻找方法
     *
     * @param name       方法名
     * @param paramTypes 方法参数类型
     * @return 返回方法对象
     * @throws NoSuchMethodException 找不到异常
     */
    public final Method findDeclaredMethod(String name, Class... paramTypes) throws NoSuchMethodException {
        // First tries getMethod, which finds public methods including inherited ones. Next it
        // walks getDeclaredMethod from targetClass up through each superclass, so private and
        // protected methods are found too. If the walk reaches Object, or an interface whose
        // superclass is null, the original exception is thrown.
        try {
            return this.targetClass.getMethod(name, paramTypes);
        } catch (NoSuchMethodException e) {
            Class<?> lookupClass = this.targetClass;
            while (lookupClass != null) {
                try {
                    return lookupClass.getDeclaredMethod(name, paramTypes);

                } catch (NoSuchMethodException e1) {
                    if (lookupClass == Object.class) {
                        throw e;
                    }
                    lookupClass = lookupClass.getSuperclass();
                }
            }
            throw e;
        }
    }
}
