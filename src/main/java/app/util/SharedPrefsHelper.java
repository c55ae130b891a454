/*
 * Reads and writes single SharedPreferences entries through the application context. The typed
 * getter or putter is chosen from the runtime class of the value argument. In every method, the
 * parameter named key holds the value or default, while str is the entry's key and name is the
 * file. setPreference goes through putPreferenceValue and applies the edit asynchronously.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.vivo.accessibility.BaseApplication;

import java.util.Set;

public final class SharedPrefsHelper {
  @SuppressLint("StaticFieldLeak")
  public static Context appContext = BaseApplication.appContext;

  public static Object getPreference(Object key, @NonNull String name, String str) {
    SharedPreferences sharedPreferences = getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    if (key instanceof String) {
      return sharedPreferences.getString(str, (String) key);
    }
    if (key instanceof Integer) {
      return sharedPreferences.getInt(str, (Integer) key);
    }
    if (key instanceof Boolean) {
      return sharedPreferences.getBoolean(str, (Boolean) key);
    }
    if (key instanceof Float) {
      return sharedPreferences.getFloat(str, (Float) key);
    }
    if (key instanceof Long) {
      return sharedPreferences.getLong(str, (Long) key);
    }
    if (key instanceof Set) {
      return sharedPreferences.getStringSet(str, (Set) key);
    }
    // An unsupported type or null returns the argument itself without reading the file. If the
    // stored entry has a different type, the typed getter throws ClassCastException.
    return key;
  }

  public static Context getAppContext() {
    if (appContext == null)
      appContext = BaseApplication.appContext;
    return appContext;
  }

  public static void putPreferenceValue(String str, Object key, SharedPreferences.Editor editor) {
    if (key instanceof String) {
      editor.putString(str, (String) key);
    } else if (key instanceof Integer) {
      editor.putInt(str, (Integer) key);
    } else if (key instanceof Boolean) {
      editor.putBoolean(str, (Boolean) key);
    } else if (key instanceof Float) {
      editor.putFloat(str, (Float) key);
    } else if (key instanceof Long) {
      editor.putLong(str, (Long) key);
    } else if (key instanceof Set) {
      editor.putStringSet(str, (Set) key);
    } else {
      // Unknown types are stored as their string form. A null value throws NullPointerException
      // here.
      editor.putString(str, key.toString());
    }
  }

  public static void setDefaultPreference(Object key, String str) {
    // Writes to a fixed preferences file name.
    setPreference(key, "com.vivo.accessibility_preferences", str);
  }

  public static void setPreference(Object key, @NonNull String name, String str) {
    Context context = getAppContext();
    SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = sharedPreferences.edit();
    putPreferenceValue(str, key, edit);
    edit.apply();
  }
}
