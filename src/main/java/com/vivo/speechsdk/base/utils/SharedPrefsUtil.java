/*
 * Stores SDK settings in the private SharedPreferences file "speech_sdk" behind a lazily created
 * singleton. init opens the file. Typed getters and setters use fixed keys, getBeanFromSp and
 * saveBean2Sp keep Java-serialized objects as Base64 strings, and the generic get and save take
 * any key. Before init, the fixed-key methods catch the NullPointerException and fall back to
 * defaults, while the generic get and save check prefs for null. Writes use apply, so they reach
 * disk asynchronously.
 */
package com.vivo.speechsdk.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SharedPrefsUtil {

	/**
	 * Values for engine_type; ENGINE_VIVO is also the default when nothing is stored or reading
	 * fails.
	 */
	public final static int ENGINE_VIVO = 1;
	public final static int ENGINE_SBC = 2;

	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_ENGINE_TYPE = "engine_type";
	private static final String KEY_HOT_WORD = "hot_word";
	private static final String KEY_HOT_WORD_RESULT = "hot_word_result";

	public SharedPreferences prefs = null;

	public static volatile SharedPrefsUtil instance = null;

	public static SharedPrefsUtil getInstance() {
		if (instance == null) {
			synchronized (SharedPrefsUtil.class) {
				if (instance == null) {
					instance = new SharedPrefsUtil();
				}
			}
		}
		return instance;
	}

	/**
	 * A failure here leaves prefs as it was and is only logged.
	 */
	public void init(Context context) {
		try {
			prefs = context.getSharedPreferences("speech_sdk", Context.MODE_PRIVATE);
		} catch (Exception e) {
			LogUtil.e("SharedPrefsUtil", e.getMessage());
		}
	}

	public String getUserId() {
		try {
			return prefs.getString(KEY_USER_ID, "");
		} catch (Exception e) {
			LogUtil.e("SharedPrefsUtil", e.getMessage());
		}
		// Reached only when reading threw, e.g. prefs is still null or the key holds a non-string
		// value.
		return "";
	}

	public void setUserId(String userId) {
		try {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString(KEY_USER_ID, userId);
			// apply returns before the disk write, but later reads in this process see the new
			// value at once.
			edit.apply();
		} catch (Exception e) {
			LogUtil.e("SharedPrefsUtil", e.getMessage());
		}
	}

	public int getEngineType() {
		try {
			// A value of another type stored under this key throws ClassCastException, which is
			// caught, so the caller gets ENGINE_VIVO.
			return prefs.getInt(KEY_ENGINE_TYPE, ENGINE_VIVO);
		} catch (Exception e) {
			LogUtil.e("SharedPrefsUtil", e.getMessage());
		}
		return ENGINE_VIVO;
	}

	public void setEngineType(int engineType) {
		try {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt(KEY_ENGINE_TYPE, engineType);
			edit.apply();
		} catch (Exception e) {
			LogUtil.e("SharedPrefsUtil", e.getMessage());
		}
	}

	public String getHotWord() {
		try {
			return prefs.getString(KEY_HOT_WORD, "");
		} catch (Exception e) {
			LogUtil.e("SharedPrefsUtil", e.getMessage());
		}
		return "";
	}

	public void setHotWord(String hotWord) {
		try {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString(KEY_HOT_WORD, hotWord);
			edit.apply();
		} catch (Exception e) {
			LogUtil.e("SharedPrefsUtil", e.getMessage());
		}
	}

	public boolean getHotWordResult() {
		try {
			return prefs.getBoolean(KEY_HOT_WORD_RESULT, false);
		} catch (Exception e) {
			LogUtil.e("SharedPrefsUtil", e.getMessage());
		}
		return false;
	}

	public void setHotWordResult(boolean isOfflineHotWord) {
		try {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putBoolean(KEY_HOT_WORD_RESULT, isOfflineHotWord);
			edit.apply();
		} catch (Exception e) {
			LogUtil.e("SharedPrefsUtil", e.getMessage());
		}
	}

	@SuppressWarnings("unchecked")
	public <T> T getBeanFromSp(String key) {
		T bean = null;
		ByteArrayInputStream bais = null;
		ObjectInputStream ois = null;
		// An absent key yields "", which decodes to an empty array; ObjectInputStream then fails
		// reading its header, the exception is logged and null is returned.
		String beanStr = prefs.getString(key, "");
		byte[] buffer = Base64.decode(beanStr, Base64.DEFAULT);
		try {
			bais = new ByteArrayInputStream(buffer);
			ois = new ObjectInputStream(bais);
			// The cast is unchecked: a stored object of another type surfaces as
			// ClassCastException at the caller's assignment, not here.
			bean = (T)ois.readObject();
		} catch (Exception e) {
			LogUtil.e("SharedPrefsUtil", "getBeanFromSp", e);
		} finally {
			// Closing ois also closes the bais it wraps.
			if (ois != null) {
				try {
					ois.close();
				} catch (Exception e) {
					LogUtil.e("SharedPrefsUtil", "getBeanFromSp", e);
				}
			}
		}

		return bean;
	}

	public <T> void saveBean2Sp(T bean, String key) {

		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
		try {
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			// The bean and every object it references must be Serializable, or
			// NotSerializableException is logged and nothing is saved.
			oos.writeObject(bean);
			// DEFAULT inserts line breaks into long output; getBeanFromSp decodes with the same
			// flag, which accepts them.
			String beanStr = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

			SharedPreferences.Editor edit = prefs.edit();
			edit.putString(key, beanStr);
			edit.apply();
		} catch (Exception e) {
			LogUtil.e("SharedPrefsUtil", "saveBean2Sp", e);
		} finally {
			if (oos != null) {
				try {
					oos.flush();
					oos.close();
				} catch (Exception e) {
					LogUtil.e("SharedPrefsUtil", "saveBean2Sp", e);
				}
			}
		}
	}

	public String get(String key, String defValue) {
		// Returns defValue before init instead of throwing.
		return prefs == null ? defValue : prefs.getString(key, defValue);
	}

	public boolean get(String key, boolean defValue) {
		return prefs == null ? defValue : prefs.getBoolean(key, defValue);
	}

	public void save(String key, String value) {
		if (prefs != null) {
			// Does nothing before init.
			prefs.edit().putString(key, value).apply();
		}
	}

	public void save(String key, boolean value) {
		if (prefs != null) {
			prefs.edit().putBoolean(key, value).apply();
		}
	}
}
