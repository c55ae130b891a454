/*
 * Holds the SDK's global state and decides whether the core package or the system WebView is used.
 * init must run first: it sets appContext and the preferences in config, which checkV5State reads
 * and syncServerConfig writes. syncServerConfig fetches the core switch from the server on a
 * background thread and stores it, so only a later checkV5State call sees the new value.
 * getCoreClassLoader builds a class loader over the core package's code and native libraries when
 * UrlBuilder.sdkState is 0.
 */
package app.v5core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.vivo.v5.BuildInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import plugin.PluginClassLoader;
import sysinfo.DeviceUtils;

public final class V5Sdk {

    /**
     * Core version cached by DeviceInfoBuilder; -1 means it is not yet known.
     */
    public static long coreVersion = -1;
    /**
     * 全局持有sdk的Context, 可能为空
     */
    public static Context appContext;

    /**
     * Set by init; null before it runs.
     */
    public static ConfigHolder config;


    /**
     * Returns -1 without a context and 5 on overseas builds. With the switch on, it returns 0 when
     * the installed core matches this process's bitness, and 1 when the core is missing or
     * mismatched. With the switch off it returns 2. defaultValue is the switch value used when
     * none is stored.
     */
    public static int checkV5State(boolean defaultValue) {
        if (appContext == null) {
            return -1;
        }
        String roVivoProductOverseas = DeviceUtils.getProp("ro.vivo.product.overseas", "unknown");
        if ("yes".equalsIgnoreCase(roVivoProductOverseas)) {
            return 5;
        }
        //从32变64或者从64变成32要清理掉webview的GPUCache缓存
        int oldBitType = -1;
        if (config.prefs != null) {
            oldBitType = config.prefs.getInt("last_bit_type", -1);
        }
        // last_bit_type stores 1 for a 32-bit process and 2 for a 64-bit one. A stored value that
        // differs from the current bitness deletes the app_webview GPUCache directory beside the
        // files directory, e.g. when 1 is stored and the process is now 64-bit.
        if (oldBitType >= 0) {
            boolean isMyApp64 = android.os.Process.is64Bit();
            if ((oldBitType == 1 && isMyApp64) || (oldBitType == 2 && !isMyApp64)) {
                String gpuCachePath;
                if (appContext == null) {
                    DeviceUtils.logWarn("V5Apk", "V5Apk Context is null!");
                    gpuCachePath = "";
                } else {
                    gpuCachePath = appContext.getFilesDir().getParent() + File.separator + "app_webview" + File.separator + "GPUCache";
                }
                DeviceUtils.deleteDirectory(gpuCachePath);
            }
        }
        // The current bitness is recorded on every call, so the next call can detect a change.
        boolean isMyApp64 = android.os.Process.is64Bit();
        if (config.prefs != null) {
            config.prefs.edit().putInt("last_bit_type", isMyApp64 ? 2 : 1).apply();
        }

        // A switch value stored by syncServerConfig overrides defaultValue.
        boolean coreSwitch = defaultValue;
        if (config != null && config.prefs != null) {
            coreSwitch = config.prefs.getBoolean("v5_core_switch_bool", defaultValue);
        }

        if (config != null && coreSwitch) {
            if (SingularityHelper.getPackageInfo2() != null) {
                //手机已经有新的自研内核apk了, 判断是否和当前app的64/32位一致, 一致才启用web内核, 否则回退到webview
                boolean v5apkMatchState = false;
                // A bitType of 0, the default when the metadata or the key is missing, matches no
                // process.
                int apkBitType = 0;
                if (appContext != null) {
                    BaseBundle apkApplicationInfoBundle = SingularityHelper.getMetaData();
                    if (apkApplicationInfoBundle != null) {
                        apkBitType = apkApplicationInfoBundle.getInt("bitType", 0);
                    }
                }
                boolean isApp64 = android.os.Process.is64Bit();
                DeviceUtils.logInfo("V5Apk", "v5apk bitType " + apkBitType + " myApp is64Bit " + isApp64);

                // 3 fits either bitness, 1 only a 32-bit process and 2 only a 64-bit one; e.g.
                // bitType 1 in a 64-bit app leads to a return of 1.
                if (apkBitType == 3 || (apkBitType == 1 && !isApp64) || (apkBitType == 2 && isApp64)) {
                    v5apkMatchState = true;
                }

                if (!v5apkMatchState) {
                    DeviceUtils.logInfo("V5Apk", "apk installed but 64/32 so env not support");
                } else {
                    DeviceUtils.logInfo("V5Apk", " support apk has installed");
                }
                //用新的内核
                if (v5apkMatchState) {
                    return 0;
                } else {
                    //不兼容, 用webview
                    return 1;
                }
            } else {
                //未安装内核apk, 用系统webview
                DeviceUtils.logInfo("V5Apk", " support apk hasn't installed");
                DeviceUtils.logInfo("V5Apk", "V5Apk has'nt installed");
                return 1;
            }
        }
        // Reached when the core switch is off.
        return 2;
    }

    /**
     * Must run before the other methods. It keeps the application context rather than the one
     * passed in, and opens the private v5_config preferences.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        ConfigHolder holder = new ConfigHolder();
        holder.prefs = appContext.getSharedPreferences("v5_config", Context.MODE_PRIVATE);
        config = holder;

        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("SdK-Version ").append(BuildInfo.getSdkVerCode()).append(" ").append(BuildInfo.getSdkVerNumber());
        logBuilder.append(" >>> Core-Version ").append(BuildInfo.getCoreVerCode()).append(" ").append(BuildInfo.getCoreVerNumber());
        DeviceUtils.logInfo("V5Controls", logBuilder.toString());
    }


    /**
     * Built at most once by getCoreClassLoader and then reused.
     */
    public static PluginClassLoader loader;

    /**
     * 返回内核接入方式的classLoader, sdk类加载器会优先使用这个
     */
    public static ClassLoader getCoreClassLoader() {
        // Any sdkState other than 0 gives null and leaves the loader untouched.
        if (UrlBuilder.sdkState == 0) {
            // While loader is null, every call repeats the checks below, so a failed attempt is
            // tried again.
            if (loader == null) {

                if (appContext != null) {
                    //请求权限
                    try {
                        ApplicationInfo other = appContext.getPackageManager().getApplicationInfo("com.vivo.singularity", 0);
                        File otherDir = new File(other.sourceDir);
                        File otherDataDir = otherDir.getParentFile();
                        // If the core APK's directory is missing or not executable, or the lookup
                        // throws, the core package's main screen is launched; otherwise the method
                        // only logs.
                        if (!otherDataDir.exists() || !otherDataDir.canExecute()) {
                            SingularityHelper.launchSingularityActivity();
                        } else {
                            DeviceUtils.logInfo("V5Apk", "permission has granted");
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        SingularityHelper.launchSingularityActivity();
                    } catch (Exception e) {
                        e.printStackTrace();
                        SingularityHelper.launchSingularityActivity();
                    }
                }

                PackageInfo cVPackageInfo = SingularityHelper.getPackageInfo2();
                // dexPath is the core APK path and libPath is its native library directory. Either
                // one stays empty when its lookup fails, and then no loader is built.
                String dexPath = (cVPackageInfo == null ? "" : cVPackageInfo.applicationInfo.sourceDir);

                String libPath = "";
                if (appContext != null) {
                    try {
                        Context other = appContext.createPackageContext("com.vivo.singularity", 0);
                        ApplicationInfo otherApplicationInfo = other.getApplicationInfo();
                        libPath = otherApplicationInfo.nativeLibraryDir;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(dexPath) && !TextUtils.isEmpty(libPath)) {
                    ClassLoader localClassLoader = V5Sdk.class.getClassLoader();
                    // This class's own loader becomes the parent of the plugin loader.
                    loader = new PluginClassLoader(dexPath, libPath, localClassLoader);
                }
            }
            return loader;
        } else {
            return null;
        }

    }

    /**
     * 同步内核开关配置
     */
    public static void syncServerConfig() {
        // Overseas builds skip the sync and leave any stored switch unchanged.
        String overseas = DeviceUtils.getProp("ro.vivo.product.overseas", "unknown");
        if ("yes".equalsIgnoreCase(overseas)) {
            return; //海外版不同步配置
        }
        // The request runs on a separate thread named v5_sync, so the method returns before any
        // config is stored.
        Thread t = new Thread() {
            @Override
            public final void run() {
                super.run();
                InputStream inputStream = null;
                // Needs init to have run; otherwise the thread ends without making a request.
                if (config == null || appContext == null) {
                    return;
                }
                HttpURLConnection client = null;
                try {
                    URL url = new URL(DeviceInfoBuilder.buildUrl(appContext));
                    client = (HttpURLConnection) url.openConnection();
                    client.setRequestMethod("GET");
                    // A connection attempt gives up after 5 seconds. Any exception lands in the
                    // catch below and leaves the stored values unchanged.
                    client.setConnectTimeout(5000);
                    client.connect();
                    // Any status other than 200 ends the sync with nothing stored.
                    if (client.getResponseCode() != 200) {
                        return;
                    }
                    inputStream = client.getInputStream();
                    byte[] buffer = new byte[1024 * 16];
                    int size;
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    while ((size = inputStream.read(buffer)) != -1) {
                        os.write(buffer, 0, size);
                    }
                    // The whole body is read in 16 KB chunks and decoded with the platform default
                    // charset.
                    String result = os.toString();
                    JSONObject rootObject = new JSONObject(result);
                    // A missing retcode or data field throws JSONException. Like a non-zero code
                    // or an empty array, that stores nothing.
                    int resultCode = rootObject.getInt("retcode");
                    if (resultCode != 0) {
                        DeviceUtils.logWarn("ServerConfigs", "server data error resultCode != 0");
                        return;
                    }
                    JSONArray dataObject = rootObject.getJSONArray("data");
                    if (dataObject.length() <= 0) {
                        DeviceUtils.logWarn("ServerConfigs", "server data error data[] is empty!");
                        return;
                    }
                    // Only the first element of data is used.
                    JSONObject jsonObject = (JSONObject) dataObject.get(0);
                    String orgAppId = "";
                    int appId = -1;
                    boolean value = false;
                    //提取这几个字段, 解析错误时保留默认值
                    try {
                        if (jsonObject != null && !TextUtils.isEmpty("appId") && !jsonObject.isNull("appId")) {
                            orgAppId = jsonObject.getString("appId");
                        }
                    } catch (JSONException e) {
                    }

                    // appId arrives as a string; empty, "null" or non-numeric text leaves it at
                    // -1.
                    if (!TextUtils.isEmpty(orgAppId) && !"null".equals(orgAppId)) {
                        try {
                            appId = Integer.parseInt(orgAppId);
                        } catch (NumberFormatException e) {
                        }
                    }

                    try {
                        // A missing or unreadable switch leaves value false.
                        if (jsonObject != null && !TextUtils.isEmpty("switch") && !jsonObject.isNull("switch")) {
                            value = jsonObject.getBoolean("switch");
                        }
                    } catch (JSONException e) {
                    }

                    // Both keys are written once parsing gets this far, so a response lacking
                    // appId or switch stores -1 or false. commit writes synchronously on this
                    // background thread.
                    if (config != null) {
                        if (config.prefs != null) {
                            config.prefs.edit().putInt("v5_host_app_id", appId).commit();
                        }
                        if (config.prefs != null) {
                            config.prefs.edit().putBoolean("v5_core_switch_bool", value).commit();
                        }
                    }


                    DeviceUtils.logInfo("ServerConfigs", "updateConfigFromServerSync " + jsonObject.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Disconnect and close run on every path the try takes, including the early
                    // returns.
                    try {
                        if (client != null) {
                            client.disconnect();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        };
        t.setName("v5_sync");
        t.start();
    }
}
