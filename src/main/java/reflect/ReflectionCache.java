/*
 * Looks up View's scroll fields and scroll-factor methods once, when the class loads, and keeps
 * each in a constant that callers read without further lookups.
 */
package reflect;

import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The hidden View members WebViewV5 reaches by reflection, looked up once; null where absent. */
public final class ReflectionCache {
    public static final Field scrollXField = field("mScrollX");
    public static final Field scrollYField = field("mScrollY");
    public static final Method horizontalScrollFactor = method("getHorizontalScrollFactor");
    public static final Method verticalScrollFactor = method("getVerticalScrollFactor");

    private ReflectionCache() {
    }

    private static Field field(String name) {
        try {
            // getDeclaredField sees only members declared on View itself; setAccessible lets later
            // reads pass their private access.
            Field f = View.class.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method method(String name) {
        try {
            Method m = View.class.getDeclaredMethod(name);
            m.setAccessible(true);
            return m;
        } catch (Throwable t) {
            return null;
        }
    }
}
