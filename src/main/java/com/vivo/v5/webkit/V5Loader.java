/*
 * Chooses and initialises the web core, then records the outcome as an integer state in
 * UrlBuilder.sdkState, which the wrappers read through useV5(). Callers get a Builder, set core
 * type, load type and flags, and call build(). build() initialises V5Sdk and asks it for the V5
 * state; when that state is 0, it binds WebResourceResponseConverter to the core class loader.
 * State 0 means V5 is in use, and any other value makes the wrappers fall back to the platform
 * classes. It also offers report toggles, reached through cached reflectors, and a JSON snapshot
 * of the load result.
 */
package com.vivo.v5.webkit;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import report.ReportAdapters;
import app.v5core.SingularityHelper;
import app.v5core.UrlBuilder;
import app.v5core.V5Sdk;
import com.vivo.v5.common.reflect.Reflector;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class V5Loader {
    private static final String TAG = "V5Loader";

    @Keep
    public static class Builder {
        private Context mContext;
        private CoreType mCoreType;
        private LoadType mLoadType;
        private boolean mCheckServer;
        private boolean mDefaultEnable;
        /**
         * Milliseconds before the server sync that follows build(); 0 or less runs the sync
         * synchronously inside build().
         */
        private int mCheckServerDelay;

        private Builder(Context context) {
            mContext = context;
            mCoreType = CoreType.V5;
            mLoadType = LoadType.PLUGIN;
            mCheckServer = true;
            mDefaultEnable = false;
            mCheckServerDelay = 0; // now
        }

        @Keep
        public boolean build() {
            boolean ret = false;
            if (mContext != null) {
                try {
                    mContext = mContext.getApplicationContext();
                    V5Sdk.init(mContext);

                    if (mCoreType == CoreType.V5) {
                        if (mLoadType == LoadType.PLUGIN) {
                            // checkV5State sets the state from the default-enable flag; only 0
                            // goes on to load the core, and any other value stays as the failure
                            // code.
                            UrlBuilder.sdkState = V5Sdk.checkV5State(mDefaultEnable);
                            if (UrlBuilder.sdkState == 0) {
                                ClassLoader loader = V5Sdk.getCoreClassLoader();
                                if (loader != null) {
                                    WebResourceResponseConverter.initialize(loader);
                                    ret = true;
                                } else {
                                    // A zero state with no core class loader is changed to 3, so
                                    // useV5() becomes false and the wrappers use the system
                                    // classes.
                                    ret = false;
                                    UrlBuilder.sdkState = 3;
                                }
                            } else {
                                ret = false;
                            }
                        } else {
                            // For a compiled-in core the state is forced to 0 and the converter is
                            // bound to this class's own loader, with no plugin checks; build()
                            // still returns false here.
                            UrlBuilder.sdkState = 0;
                            WebResourceResponseConverter.initialize(V5Loader.class.getClassLoader());
                            ret = false;
                        }
                    } else {
                        // Choosing the system core records state 4, which keeps useV5() false.
                        UrlBuilder.sdkState = 4;
                        ret = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception during init records state 10 and returns false, but the
                    // finally block below still runs the server sync.
                    UrlBuilder.sdkState = 10;
                    ret = false;
                } finally {
                    // The server sync runs only for the plugin load type with checking on, whether
                    // loading worked or not; a positive delay posts a CheckServerTask to the main
                    // looper instead of syncing on the caller's thread.
                    if (mCheckServer && (mLoadType == LoadType.PLUGIN)) {
                        if (mCheckServerDelay <= 0) {
                            V5Sdk.syncServerConfig();
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(new CheckServerTask(), mCheckServerDelay);
                        }
                    }
                }
            } else {
                sysinfo.DeviceUtils.logError("V5Loader", "unable use v5 because internal error!");
                UrlBuilder.sdkState = 10;
                ret = false;
            }

            return ret;
        }

        public Builder setCheckServer(boolean check) {
            mCheckServer = check;
            return this;
        }

        public Builder setCoreType(CoreType type) {
            // Null falls back to the default, so build() never sees a null core or load type.
            mCoreType = type == null ? CoreType.V5 : type;
            return this;
        }

        public Builder setDefaultEnable(boolean enable) {
            mDefaultEnable = enable;
            return this;
        }

        public Builder setLoadType(LoadType type) {
            mLoadType = type == null ? LoadType.PLUGIN : type;
            return this;
        }
    }

    @Keep
    public enum CoreType {
        V5,
        SYSTEM;

        private CoreType() {
        }
    }

    @Keep
    public enum LoadType {
        COMPILED,
        PLUGIN;

        private LoadType() {
        }
    }

    public static void checkServer() {
        V5Sdk.syncServerConfig();
    }

    public static Builder getBuilder(Context context) {
        return new Builder(context.getApplicationContext());
    }

    public static JSONObject getReportsInfo() {
        JSONObject json = new JSONObject();

        try {
            Context context = V5Sdk.appContext;
            // Without V5Sdk's app context the report is filled with placeholders, ExtraMark 1 and
            // -1 for CoreType and LoadResult.
            if (context == null) {
                json.put("ExtraMark", 1);
                json.put("CoreVersion", -2);
                json.put("CoreCommitId", "");
                json.put("CoreType", -1);
                json.put("LoadResult", -1);
                json.put("AppPackage", "");
                json.put("DeviceModel", Build.MODEL);
                json.put("OsVersion", Build.VERSION.RELEASE);
                return json;
            }

            json.put("ExtraMark", 0);
            json.put("CoreVersion", SingularityHelper.getCoreVersion());
            json.put("CoreCommitId", "");
            // CoreType is 0 when the V5 core is active and 1 otherwise.
            json.put("CoreType", !useV5() ? 1 : 0);
            json.put("LoadResult", getErrorCode());

            // AppPackage keeps only the last dotted segment of the package name, e.g.
            // com.example.browser gives browser; the full name is used only if the split yields no
            // parts.
            String[] parts = context.getPackageName().split("\\.");
            if (parts.length > 0) {
                json.put("AppPackage", parts[parts.length - 1]);
            } else {
                json.put("AppPackage", context.getPackageName());
            }
            json.put("DeviceModel", Build.MODEL);
            json.put("OsVersion", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            sysinfo.DeviceUtils.logWarning("SDKReports", e.getMessage());
            e.printStackTrace();
        }

        return json;
    }

    public static void grantApkPermissions() {
        SingularityHelper.launchSingularityActivity();
    }

    public static boolean loadV5(Context context) {
        return loadV5(context, CoreType.V5, LoadType.PLUGIN);
    }

    public static void setReportDataEnable(boolean enable) {
        // A state of -1 only logs a warning, and the call still goes ahead.
        if (getErrorCode() == -1) {
            sysinfo.DeviceUtils.logWarning(TAG, "should call after v5loader init!");
        }

        // The ReportManagerAdapter reflector is loaded once, bound to setReportDataEnable, and
        // cached in ReportAdapters for later calls.
        if (ReportAdapters.dataEnableReflector == null) {
            Reflector.ChainReflector adapter = WebResourceResponseConverter.loadAdapter("extension.ReportManagerAdapter");
            adapter.prepareMethod("setReportDataEnable", boolean.class);
            ReportAdapters.dataEnableReflector = adapter;
        }
        ReportAdapters.dataEnableReflector.invokeBound(enable);
    }

    public static void setReportPrivacyEnable(boolean agree) {
        if (getErrorCode() == -1) {
            sysinfo.DeviceUtils.logWarning(TAG, "should call after v5loader init!");
        }

        // Keeps a separate cached reflector, because each one is prepared for a single method.
        if (ReportAdapters.privacyEnableReflector == null) {
            Reflector.ChainReflector adapter = WebResourceResponseConverter.loadAdapter("extension.ReportManagerAdapter");
            adapter.prepareMethod("setReportPrivacyEnable", boolean.class);
            ReportAdapters.privacyEnableReflector = adapter;
        }
        ReportAdapters.privacyEnableReflector.invokeBound(agree);
    }

    /**
     * True only for state 0; any nonzero state, including -1, reads as false.
     */
    public static boolean useV5() {
        return getErrorCode() == 0;
    }

    public static int getErrorCode() {
        return UrlBuilder.sdkState;
    }

    public static boolean loadV5(Context context, CoreType coreType, LoadType loadType) {
        return getBuilder(context)
            .setCoreType(coreType)
            .setLoadType(loadType)
            .build();
    }
}
