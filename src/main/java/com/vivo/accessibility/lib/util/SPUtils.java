/*
 * Static wrapper over Android SharedPreferences, where every helper opens the named file in
 * private mode through getContext. The one-argument overloads all route to DEFAULT_FILE_NAME.
 * Writes go through putToEditor, which picks the typed editor method from the runtime class of the
 * value. get picks the typed getter from the runtime class of the default, so the default must
 * have the same type that was stored. The apply variants write asynchronously, while putCommit
 * blocks and reports success.
 */
package com.vivo.accessibility.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.vivo.accessibility.BaseApplication;

import java.util.Map;
import java.util.Set;

/**
 * SharedPreference工具类
 */
public class SPUtils {

    public static final int MODE = Context.MODE_PRIVATE;
    public static final String DEFAULT_FILE_NAME = "com.vivo.accessibility_preferences";
    public static final String CALL_DEFAULT_FILE_NAME = "com.vivo.accessibility_preferences_call";
    /**
     * Set in the static initializer, and again by getContext if it was still null then, for
     * example when the class loads before the application context exists.
     */
    public static Context appContext = null;

    /**
     * Always throws, so the class is used only through its static members.
     */
    public SPUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    static {
        appContext = BaseApplication.getAppContext();
    }

    /**
     * Opens the default file so the platform creates and caches its SharedPreferences instance;
     * the returned object is discarded.
     */
    public static void init() {
        SharedPreferences preferences = getDefaultPreferences();
    }

    public static void putAdd(SharedPreferences.Editor editor, String key, Object value) {
        putToEditor(key, value, editor);
    }

    /**
     * A type not listed, such as a Double 1.5, is stored as the string "1.5" and must be read back
     * with a String default. A null value reaches value.toString() and throws
     * NullPointerException. A Set is cast unchecked, so its elements must be strings.
     */
    public static void putToEditor(String key, Object value, SharedPreferences.Editor editor) {
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            editor.putString(key, value.toString());
        }
    }

    public static void remove(String key) {
        remove(DEFAULT_FILE_NAME, key);
    }

    public static void clear() {
        clear(DEFAULT_FILE_NAME);
    }

    public static boolean contains(String key) {
        return contains(DEFAULT_FILE_NAME, key);
    }

    public static Object get(String key, Object defaultObject) {
        return get(DEFAULT_FILE_NAME, key, defaultObject);
    }

    public static void putApply(String key, Object object) {
        putApply(DEFAULT_FILE_NAME, key, object);
    }

    /**
     * Returns the result of commit, which is false when writing to disk failed.
     */
    public static boolean putCommit(String key, Object object) {
        return putCommit(DEFAULT_FILE_NAME, key, object);
    }

    /**
     * Every entry goes into one editor, so all of them are applied together.
     */
    public static void putRoleApply(Map<String, Object> map) {
        putRoleApply(DEFAULT_FILE_NAME, map);
    }

    public static Map<String, ?> getAll() {
        return getAll(DEFAULT_FILE_NAME);
    }


    public static SharedPreferences getDefaultPreferences() {
        return getSharedPreferences(DEFAULT_FILE_NAME);
    }

    public static SharedPreferences getSharedPreferences(String name) {
        return getContext().getSharedPreferences(name, MODE);
    }

    public static void registerChangeListener(String name, SharedPreferences.OnSharedPreferenceChangeListener
            listener) {
        // The platform holds registered listeners weakly, so the caller must keep a strong
        // reference for callbacks to continue.
        getContext().getSharedPreferences(name, MODE).registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterChangeListener(String name, SharedPreferences.OnSharedPreferenceChangeListener
            listener) {
        getContext().getSharedPreferences(name, MODE).unregisterOnSharedPreferenceChangeListener(listener);
    }

    public static void remove(@NonNull final String name, String key) {
        final SharedPreferences.Editor editor = getContext().getSharedPreferences(name, MODE).edit();
        editor.remove(key);
        editor.apply();
    }

    public static void clear(@NonNull final String name) {
        final SharedPreferences.Editor editor = getContext().getSharedPreferences(name, MODE).edit();
        editor.clear();
        editor.apply();
    }

    public static boolean contains(@NonNull final String name, String key) {
        final SharedPreferences sp = getContext().getSharedPreferences(name, MODE);
        return sp.contains(key);
    }

    /**
     * A default of any other type, null included, is returned unchanged without reading the file.
     * A stored value whose type differs from the default makes the typed getter throw
     * ClassCastException. For example, isIqooSeries passes false, which routes to getBoolean.
     */
    public static Object get(@NonNull final String name, String key, Object defaultObject) {
        final SharedPreferences sp = getContext().getSharedPreferences(name, MODE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Set) {
            return sp.getStringSet(key, (Set<String>) defaultObject);
        } else {
            return defaultObject;
        }
    }

    public static Map<String, ?> getAll(@NonNull final String name) {
        final SharedPreferences sp = getContext().getSharedPreferences(name, MODE);
        return sp.getAll();
    }

    public static void putApply(@NonNull final String name, String key, Object object) {
        final SharedPreferences.Editor editor = getContext().getSharedPreferences(name, MODE).edit();
        putToEditor(key, object, editor);
        editor.apply();
    }

    /**
     * Writes synchronously on the calling thread, unlike putApply.
     */
    public static boolean putCommit(@NonNull final String name, String key, Object object) {
        final SharedPreferences.Editor editor = getContext().getSharedPreferences(name, MODE).edit();
        putToEditor(key, object, editor);
        return editor.commit();
    }

    /**
     * A null value throws inside putToEditor before apply runs, so none of the map is written.
     */
    public static void putRoleApply(@NonNull final String name, Map<String, Object> map) {
        final SharedPreferences.Editor editor = getContext().getSharedPreferences(name, MODE).edit();
        for (String key : map.keySet()) {
            Object object = map.get(key);
            putToEditor(key, object, editor);
        }
        editor.apply();
    }

    /**
     * Retries BaseApplication.getAppContext when the static initializer got null; every helper
     * here dereferences the result.
     */
    public static Context getContext() {
        if (appContext == null) {
            appContext = BaseApplication.getAppContext();
        }
        return appContext;
    }
}
