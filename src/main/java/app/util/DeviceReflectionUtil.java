/*
 * Reads hidden platform members and device build values by reflection, and replaces every failure
 * with a fixed fallback so no exception escapes. Each method loads a class by name, finds a
 * member, then invokes or reads it; if any step throws, it logs and returns its default. The build
 * getters choose FtBuild or the public Build fields depending on DeviceUtils.isFtBuildAvailable().
 */
package app.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.FtBuild;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import sysinfo.DeviceUtils;

public final class DeviceReflectionUtil {
  public static short cachedFlagA = -1;
  public static short cachedFlagB = -1;

  public static boolean isClipboardDialogShowing(Context c) {
    boolean result = false;
    try {
      ClipboardManager cbm = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
      Class<?> sp = Class.forName("android.content.ClipboardManager");
      Method getSP = sp.getDeclaredMethod("isClipboardDialogShowing");
      getSP.setAccessible(true);
      // If a lookup fails or the cast gets a null return, control lands in the catch and the
      // result stays false.
      result = (boolean) getSP.invoke(cbm);
    } catch (Exception e) {
      LogUtil2.logWarning("ReflectionUnit", "getSystemProperties exception, e = " + e);
    }
    return result;
  }

  public static String getOsVersion() {
    // There is no Build fallback here, so callers get an empty string when FtBuild is unavailable.
    return DeviceUtils.isFtBuildAvailable() ? FtBuild.getOsVersion() : "";
  }

  public static String getProductName() {
    return DeviceUtils.isFtBuildAvailable() ? FtBuild.getProductName() : Build.PRODUCT;
  }

  public static String getProductVersion() {
    return DeviceUtils.isFtBuildAvailable() ? FtBuild.getProductVersion() : Build.VERSION.RELEASE;
  }

  /**
   * 通过反射读取 SensorPrivacyManager 中 MICROPHONE 常量的值，失败返回 -1
   */
  public static int getMicrophonePrivacyCode() {
    int result = -1;
    try {
      Class<?> sensorPrivacyManager = Class.forName("android.hardware.SensorPrivacyManager");
      Class<?>[] declaredClasses = sensorPrivacyManager.getDeclaredClasses();
      for (Class<?> declaredClass : declaredClasses) {
        Field[] declaredFields = declaredClass.getDeclaredFields();
        for (Field declaredField : declaredFields) {
          try {
            // Using a class as the receiver reads only static fields cleanly. An
            // IllegalAccessException is caught per field so the scan continues. Other errors, such
            // as parseInt on a non-numeric value, go to the outer catch and end the scan.
            Object value = declaredField.get(declaredClass);
            if (TextUtils.equals("MICROPHONE", declaredField.getName()) && value != null) {
              result = Integer.parseInt(value.toString());
              // This leaves only the field loop. Later nested classes are still scanned and can
              // overwrite result.
              break;
            }
          } catch (IllegalAccessException ex) {
            LogUtil2.logErrorWithThrowable("ReflectionUnit", "error is ", ex);
          }
        }
      }
    } catch (Exception ex) {
      LogUtil2.logErrorWithThrowable("ReflectionUnit", "error is ", ex);
    }
    return result;
  }

  /**
   * 反射读取系统属性（hidden API）
   */
  public static String getSystemProperty(String key, String defaultValue) {
    String result = defaultValue;
    try {
      Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
      Method method = systemPropertiesClass.getDeclaredMethod("get", String.class, String.class);
      method.setAccessible(true);
      // The receiver is null because SystemProperties.get is static. defaultValue is passed
      // through, so the platform returns it for an unset key.
      Object invokeResult = method.invoke(null, key, defaultValue);
      result = (String) invokeResult;
    } catch (Exception e) {
      LogUtil2.logWarning("ReflectionUnit", "getSystemProperties exception ignore!!!");
    }
    return result;
  }

  /**
   * 查询隐身模式下的传感器隐私是否开启
   */
  public static boolean isStealthModePrivacyEnabled(int privacyCode) {
    try {
      Class<?> vivoPermissionManagerClass = Class.forName("com.vivo.services.security.client.VivoPermissionManager");
      return (boolean) vivoPermissionManagerClass
        .getMethod("isStealthModeSensorPrivacyEnabled", int.class, String.class)
        .invoke(vivoPermissionManagerClass.newInstance(), privacyCode, "com.vivo.accessibility");
    } catch (Exception e) {
      LogUtil2.logError("ReflectionUnit", "isStealthModeSensorPrivacyEnabled error ignore !!!");
    }
    return false;
  }
}
