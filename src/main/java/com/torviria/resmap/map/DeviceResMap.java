/*
 * Supplies form-factor alternatives by appending a suffix to each source resource name, chosen
 * from the device kind and the current screen, while BaseResMapHelper does the lookup and caching.
 * Mapping is off entirely when VDeviceUtils reports a common phone. Building or refreshing an
 * instance also writes the night mode, global theme and system colour flags into
 * ViewAttrConstant's static fields. get keeps one shared instance and replaces it whenever the
 * suffix for the given context differs from the one it was built with.
 */
package com.torviria.resmap.map;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.Display;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VNightModeUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.attr.ViewAttrConstant;

import java.lang.reflect.Field;

public class DeviceResMap extends BaseResMapHelper {
    private static final String TAG = "DeviceResMap";
    private String deviceSuffix;
    /**
     * Fixed at construction and returned by enableMap(), so on a common phone every source id
     * comes back unchanged.
     */
    protected final boolean enableMap;

    public DeviceResMap(Context context) {
        refreshDeviceConfig(context);
        enableMap = !VDeviceUtils.isCommonPhone();
    }

    private static volatile DeviceResMap INSTANCE = null;
    public static DeviceResMap get(Context context){
        if(INSTANCE == null) {
            synchronized (DeviceResMap.class) {
                if(INSTANCE == null) {
                    INSTANCE = new DeviceResMap(context);
                }
            }
        } else {
            // 设备后缀变化时重新创建实例
            if(!VStringUtils.equals(INSTANCE.deviceSuffix, getDeviceSuffix(context))){
                INSTANCE = new DeviceResMap(context);
            }
        }
        return INSTANCE;
    }

    @Override
    public boolean enableMap() {
        return enableMap;
    }

    @Override
    public String getTargetResName(String sourceResName) {
        // With an empty suffix the target name equals the source name, so the base lookup finds
        // the source id itself and caches it as its own mapping.
        return sourceResName + deviceSuffix;
    }

    public void refreshDeviceConfig(Context context){
        deviceSuffix = getDeviceSuffix(context);
        ViewAttrConstant.isNightMode = VNightModeUtils.isNightMode(context);
        ViewAttrConstant.isGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        ViewAttrConstant.isFollowColor = VThemeIconUtils.isSystemColorModeEnable();
    }

    /**
     * Fold and flip devices get a suffix only on the screen their checks report, a pad always gets
     * _4_pad, and anything else gets an empty suffix. Any exception yields null instead.
     */
    private static String getDeviceSuffix(Context context) {
        try {
            String deviceSuffix = "";
            if (VDeviceUtils.isFold()) {
                if (isFoldSecondaryScreen(context)) {
                    deviceSuffix = "_4_fold";
                }
            } else if (VDeviceUtils.isFlip()) {
                if (isFlipOutsideScreen(context)) {
                    deviceSuffix = "_4_flip";
                }
            } else if (VDeviceUtils.isPad()) {
                deviceSuffix = "_4_pad";
            }
            return deviceSuffix;
        } catch (Exception e) {
            VLogUtils.e(TAG, "getDeviceSuffix(), fail find FtDeviceInfo#getDeviceType() method", e);
            return null;
        }
    }

    /**
     * 是否为折叠屏的副屏，通过反射读取0号显示器的 uniqueId 判断
     *
     * @param context
     * @return true:副屏     false：主屏
     */
    private static boolean isFoldSecondaryScreen(Context context) {
        if (VDeviceUtils.isFold()) {
            try {
                DisplayManager mDisplayService = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
                Display display = mDisplayService.getDisplay(0);
                Field mDisplayInfo = display.getClass().getDeclaredField("mDisplayInfo");
                mDisplayInfo.setAccessible(true);
                Object obj = mDisplayInfo.get(display);
                Field uniqueIdField = Class.forName("android.view.DisplayInfo").getDeclaredField("uniqueId");
                uniqueIdField.setAccessible(true);
                String uniqueId = (String) uniqueIdField.get(obj);
                // The result is the negation of an equality test against local:secondary, so a
                // null or any other uniqueId gives true. Any reflection failure falls through to
                // return false.
                return !("local:secondary".equals(uniqueId));
            } catch (Exception ignore) {
            }
        }
        return false;
    }

    /**
     * 判断是否为翻盖手机外屏 (displayId为1 是外屏，为0是翻盖内屏)
     *
     * @param context
     * @return true: 外屏 false：内屏
     */
    private static boolean isFlipOutsideScreen(Context context) {
        boolean isFlipOutsideScreen = false;
        // The check runs only on API level R and above, and only on flip devices. It counts the
        // first display listed by DisplayManager as the outer screen when its id is 1, and a
        // swallowed exception leaves false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                DisplayManager mDisplayService = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
                boolean isFlip = VDeviceUtils.isFlip();
                if (isFlip) {
                    Display[] displays = mDisplayService.getDisplays(null);
                    if (displays[0].getDisplayId() == 1) {
                        isFlipOutsideScreen = true;
                    }
                }
            } catch (Exception e) {

            }
        }
        return isFlipOutsideScreen;
    }

}
