/*
 * Reaches hidden platform APIs by reflection: system properties, internal resource ids, static
 * fields, sensor privacy codes, the clipboard dialog state and the switch colours on
 * BbkMoveBoolButton. Each of these lookups catches its own failures, logs them and returns a
 * fallback (the default value, 0, null, -1 or false). Callers must therefore test for those
 * fallbacks rather than expect exceptions. The build helpers at the end read FtBuild or
 * GetSystemProperites when VivoUtil.isVivoPhone() is true, and use Build fields or fixed values
 * otherwise.
 */
package com.vivo.accessibility.lib.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.FtBuild;
import android.text.TextUtils;
import com.vivo.accessibility.lib.view.BbkMoveBoolButton;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtils {

    public static final String SENSOR_MICROPHONE = "MICROPHONE";
    public static final int DEFAULT_SENSOR_CODE = -1;

    /**
     * Only methods declared on cls itself are found, not inherited ones. Accessibility is forced
     * so that non-public methods can be invoked. Failures propagate to the caller.
     */
    public static Method getObjectMethod(Class<?> cls, String methodName, Class<?>... parameterTypes)
            throws Exception {
        Method m = cls.getDeclaredMethod(methodName, parameterTypes);
        m.setAccessible(true);
        return m;
    }

    public static String getSystemProperties(String key) {
        return getSystemProperties(key, "");
    }

    /**
     * Invokes the static get(String, String) with a null receiver. On any reflection failure,
     * defaultValue is returned unchanged.
     */
    public static String getSystemProperties(String key, String defaultValue) {
        String value = defaultValue;
        try {
            value =
                    (String)
                            getObjectMethod(Class.forName("android.os.SystemProperties"), "get", String.class,
                                    String.class).invoke(null, key, defaultValue);
        } catch (Exception e) {
            Logit.w("ReflectionUnit", "getSystemProperties exception, e = " + e);
        }
        return value;
    }

    /**
     * 此方法适用于获取 Android 内部资源属性 Id
     * 应用程序无法直接通过 不再支持内框架属性资源 com.android.internal.R
     * 获取对应属性资源id,故使用反射处理
     *
     * @param name 属性名称
     * @return 对应属性id
     */
    public static int getInternalAttrResId(String name) {
        return getField("com.android.internal.R$attr", name);
    }

    public static int getInternalAnimResId(String name) {
        return getField("com.android.internal.R$anim", name);
    }

    /**
     * 此方法适用于获取 Vivo 内部属性 Id
     *
     * @param name 属性名称
     * @return 对应属性id
     */
    public static int getVivoInternalDimensResId(String name) {
        return getField("com.vivo.internal.R$dimen", name);
    }

    public static int getVivoInternalLayoutResId(String name) {
        return getField("com.vivo.internal.R$layout", name);
    }

    /**
     * Reads a public int field from the named class through a fresh instance. It returns 0 when
     * the class or field is missing or the read fails. Because 0 is not a valid resource id,
     * callers of the four R lookups above can test for it.
     */
    public static int getField(String className, String name) {
        int attrId = 0;
        try {
            Class<?> clscls = Class.forName(className);
            Object clsObj = clscls.newInstance();
            Field field = clscls.getField(name);
            attrId = field.getInt(clsObj);
        } catch (Exception e) {
            Logit.w("ReflectionUnit", "getField Error : className = " + className
                    + "; resName = " + name, e);
        }
        return attrId;
    }

    public static Object getStaticProperty(String className, String fieldName) {
        Object filed = null;
        try {
            Class<?> clscls = Class.forName(className);
            // Only static fields work here, since the receiver is null. Any failure, including a
            // missing class or field, gives null.
            filed = clscls.getField(fieldName).get(null);
        } catch (Exception e) {
            Logit.w("ReflectionUnit", "getField Error : className = " + className
                    + "; resName = " + fieldName, e);
        }
        return filed;
    }

    /**
     * @param sensor : use {@link #SENSOR_MICROPHONE}
     */
    public static int getSensorValue(String sensor) {
        // Stays -1 when the class is missing or when no nested class declares a field with the
        // given name.
        int result = DEFAULT_SENSOR_CODE;
        Class<?> clscls = null;
        try {
            clscls = Class.forName("android.hardware.SensorPrivacyManager");
            Class<?>[] classes = clscls.getDeclaredClasses();
            // Scans every nested class of SensorPrivacyManager. The break leaves only the field
            // loop, so a match in a later nested class overwrites an earlier one.
            for (Class<?> clazz : classes) {
                Field[] declaredFields = clazz.getDeclaredFields();
                for (final Field field : declaredFields) {

                    try {
                        Object o = field.get(clazz);
                        if (TextUtils.equals(sensor, field.getName())) {
                            if (o != null) {
                                // The field's value is converted to an int through its string
                                // form.
                                result = Integer.parseInt(o.toString());
                                break;
                            }
                        }
                    } catch (IllegalAccessException e) {
                        Logit.e("ReflectionUnit", "error is ", e);
                    }
                }
            }
        } catch (Exception e) {
            Logit.e("ReflectionUnit", "error is ", e);
        }
        return result;
    }

    public static boolean isStealthModeSensorPrivacyEnabled(int sensor) {
        boolean result = false;
        try {
            Class<?> clz = Class.forName("com.vivo.services.security.client.VivoPermissionManager");
            // Calls isStealthModeSensorPrivacyEnabled on a new instance of the permission manager
            // class, passing the given sensor code and this app's package name. Any failure gives
            // false.
            result = (boolean) (clz.getMethod("isStealthModeSensorPrivacyEnabled", new Class[]{int.class, String
                    .class}).invoke(clz.newInstance(), sensor, "com.vivo.accessibility"));
        } catch (Exception e) {
            Logit.e("ReflectionUnit", "error is ", e);
        }
        return result;
    }


    public static boolean getClipboardHasShown(Context context) {
        boolean result = false;
        try {
            ClipboardManager clipboardManager = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE));
            // The hidden isClipboardDialogShowing is invoked on the clipboard service obtained
            // from the context; any failure gives false.
            Method method = getObjectMethod(Class.forName("android.content.ClipboardManager"), "isClipboardDialogShowing");
            result = (boolean) method.invoke(clipboardManager);
        } catch (Exception e) {
            Logit.w("ReflectionUnit", "getSystemProperties exception, e = " + e);
        }
        return result;
    }

    public static void setBoolButtonSwitchColors(BbkMoveBoolButton bbkMoveBoolButton, ColorStateList uncheckBackStateList,
                                                 ColorStateList uncheckPointerStateList, ColorStateList uncheckBorderStateList,
                                                 ColorStateList checkedBackStateList, ColorStateList checkedPointerStateList,
                                                 ColorStateList checkedBorderStateList) {
        try {
            // The method is looked up on android.widget.BbkMoveBoolButton and invoked on the
            // passed view. The argument order is the three unchecked lists (background, pointer,
            // border) followed by the three checked ones. The listed reflection failures are
            // logged, and the colours are then left unchanged.
            Class clz = Class.forName("android.widget.BbkMoveBoolButton");
            Method setSwitchColors =
                    clz.getDeclaredMethod("setSwitchColors", ColorStateList.class, ColorStateList.class,
                            ColorStateList.class, ColorStateList.class, ColorStateList.class, ColorStateList.class);
            setSwitchColors.invoke(bbkMoveBoolButton,
                    uncheckBackStateList, uncheckPointerStateList, uncheckBorderStateList,
                    checkedBackStateList, checkedPointerStateList, checkedBorderStateList);
        } catch (ClassNotFoundException ex) {
            Logit.e("ReflectionUnit", "setBoolButtonSwitchColors : ", ex);
        } catch (NoSuchMethodException ex) {
            Logit.e("ReflectionUnit", "setBoolButtonSwitchColors : ", ex);
        } catch (IllegalAccessException ex) {
            Logit.e("ReflectionUnit", "setBoolButtonSwitchColors : ", ex);
        } catch (InvocationTargetException ex) {
            Logit.e("ReflectionUnit", "setBoolButtonSwitchColors : ", ex);
        }
    }

    /**
     * 获取 OS 版本
     *
     * @return OS 版本，非 vivo 设备返回空串
     */
    public static String getOsVersion() {
        String OSVersion = "";
        if (VivoUtil.isVivoPhone()) {
            return FtBuild.getOsVersion();
        }
        return OSVersion;
    }

    /**
     * 获取系统的产品版本
     *
     * @return 产品版本
     */
    public static String getProductVersion() {
        if (VivoUtil.isVivoPhone()) {
            return FtBuild.getProductVersion();
        } else {
            return Build.VERSION.RELEASE;
        }
    }

    /**
     * 获取系统的product 名称
     *
     * @return productName
     */
    public static String getProductName() {
        String productModel = Build.PRODUCT;
        if (VivoUtil.isVivoPhone()) {
            return FtBuild.getProductName();
        }
        return productModel;
    }

    public static String getProperty() {
        if (VivoUtil.isVivoPhone()) {
            // Reads the model property with "unknown" as its default. On other devices, "unknown"
            // is returned without any lookup.
            return GetSystemProperites.getProperty("ro.product.model", "unknown");
        }
        return "unknown";
    }
}
