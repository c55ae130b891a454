/*
 * Reads Android system properties through reflection on the android.os.SystemProperties class,
 * looking up its get(String, String) method once in a static block. If the lookup or a call fails,
 * each overload returns the caller's default value unchanged.
 */
package com.vivo.speechsdk.base.utils;

import java.lang.reflect.Method;

public class SystemPropertiesUtil {

	public static Class<?> systemPropsClass = null;
	public static Method getMethod = null;

	static {
		try {
			// Any failure here leaves the fields null, and the getters then return the default.
			systemPropsClass = Class.forName("android.os.SystemProperties");
			getMethod = systemPropsClass.getDeclaredMethod("get", String.class, String.class);
			if (getMethod != null) {
				getMethod.setAccessible(true);
			}
		} catch (Exception ignored) {
		}
	}

	public static String getSystemProperty(String property, String defaultValue) {
		if (getMethod != null && systemPropsClass != null) {
			try {
				// get is static, so invoke ignores the class object passed as its receiver.
				defaultValue = (String) getMethod.invoke(systemPropsClass, property, defaultValue);
			} catch (Exception ignored) {

			}
		}

		return defaultValue;
	}

	public static boolean getSystemProperty(boolean property, boolean defaultValue) {
		if (getMethod != null && systemPropsClass != null) {
			try {
				defaultValue = (boolean)getMethod.invoke(systemPropsClass, property, defaultValue);
			} catch (Exception ignored) {

			}
		}

		return defaultValue;
	}

	public static int getSystemProperty(int property, int defaultValue) {
		if (getMethod != null && systemPropsClass != null) {
			try {
				defaultValue = (int) getMethod.invoke(systemPropsClass, property, defaultValue);
			} catch (Exception ignored) {

			}
		}

		return defaultValue;
	}
}
