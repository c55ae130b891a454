/*
 * Sets up and tears down a process-wide speech SDK using only static state. init checks its
 * arguments and marks the status as initialising. It then, on the async executor, starts tracking
 * and logging, builds a SpeechContext with the chosen dump directory, and registers the named
 * modules with ModuleManager. Next it stores a user id and configures saving. Only after all of
 * that does it mark the SDK initialised and call the listener. allowUseUserData needs that
 * initialised state and sends its request through a Net HTTP client. SdkParams, built through its
 * Builder, keeps every option in one Bundle plus an optional Looper, and destroy undoes the
 * registration and releases shared helpers.
 */
package com.vivo.speechsdk.api;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.speechsdk.common.module.ModuleManager;
import com.vivo.speechsdk.common.thread.AsyncExecutor;
import com.vivo.speechsdk.common.thread.ExecutorFactory;
import com.vivo.speechsdk.base.utils.BbklogReceiver;
import com.vivo.speechsdk.common.utils.BundleUtils;
import com.vivo.speechsdk.common.utils.DeviceUtils;
import com.vivo.speechsdk.common.utils.FileUtils;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.common.utils.PermissionUtils;
import com.vivo.speechsdk.base.utils.SharedPrefsUtil;
import com.vivo.speechsdk.common.utils.StringUtils;
import com.vivo.speechsdk.base.utils.SystemPropertiesUtil;
import com.vivo.speechsdk.core.SpeechContext;
import com.vivo.speechsdk.core.debug.DebugConfig;
import com.vivo.speechsdk.core.store.StoreManager;
import com.vivo.speechsdk.core.report.ErrorReporter;
import com.vivo.speechsdk.core.tool.ToolListener;
import com.vivo.speechsdk.core.track.EventTracker;
import com.vivo.speechsdk.engine.EngineRegistry;
import com.vivo.speechsdk.module.api.net.IHttp;
import com.vivo.speechsdk.module.api.net.INetFactory;
import com.vivo.speechsdk.module.api.tracker.IDataTracker;
import com.vivo.speechsdk.platform.rom.RomUtils;

import java.io.File;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;

public class SpeechSdk {
    /**
     * These version constants are logged at init, and VERSION_NAME and VERSION_CODE are also
     * copied into the SpeechContext params as strings.
     */
    public static final int VERSION_CODE = 52234;
    public static final String VERSION_NAME = "5.2.2.34";
    public static final String VERSION_BUILD = "250108_343496c1";
    private static final String TAG = "SpeechSdk";
    private static final String FOLDER_ASR = "ASR";
    private static final String FOLDER_SPEECHSDK = "speechsdk";
    private static final String FOLDER_BBKLOG = "bbklog";
    private static final String FOLDER_DATA = "data";
    /**
     * These are values of the ro.log.storage.type property that getBaseFileDir compares against.
     * "2" selects the data-partition folder, and any other value goes to the external or cache
     * fallback.
     */
    private static final String LOG_STORAGE_PATH_SDCARD = "0";
    private static final String LOG_STORAGE_PATH_DATA = "2";
    /**
     * Init registers these module names in this order and destroy unregisters all of them. Net is
     * the only entry handled specially.
     */
    private static final String[] MODULES = {"Net", "Session", "Tracker",
            "Record", "Opus", "Volume", "Vad", "ASROnline", "Security", "TTSOnline",
            "Player", "Ym", "ASRIpc", "ASRMixer", "TTSMixer", "TTSIpc", "LASR",
            };
    /**
     * These are the states held in sInitStatus. INITING covers the time between an init call and
     * the end of its async task, and isInit is true only for INITED.
     */
    private static final int UNINITED = 0;
    private static final int INITING = 1;
    private static final int INITED = 2;
    /**
     * Used only inside init to start the log receiver, so the async init task goes on without
     * waiting for it.
     */
    private static final ThreadPoolExecutor EXECUTOR = ExecutorFactory.newExecutor();
    private static Application mContext;
    private static SdkParams sSdkParams;
    /**
     * Marked volatile because the AsyncExecutor task bodies write it while callers' threads read
     * it, and those task bodies are outside the synchronized methods.
     */
    private static volatile int sInitStatus;
    private static InitListener mInitListener;
    /**
     * Bound to ErrorReporter during init. On connection it reports code 10005 with the params
     * bundle, which works because init assigns sSdkParams before binding.
     */
    private static ToolListener mToolListener = new ToolListener() {
        @Override
        public void onConnected() {
            ErrorReporter.getInstance().report(10005, sSdkParams.getBundle());
        }

        @Override
        public void onDisconnected() {

        }
    };

    /**
     * Sends the user-data consent choice through CommMethod.req and reports the outcome through a
     * UiResultListener. That wrapper is tied to the SpeechContext looper once the SDK is
     * initialised. The method fails fast in three cases: not initialised, networking disabled in
     * the params (reported as no permission), or no HTTP client (reported as network unavailable).
     * In lite mode, Net is registered only for this call and unregistered on each exit after the
     * client is requested.
     */
    public synchronized static void allowUseUserData(boolean allow, Bundle bundle, final ResultListener listener) {
        // getSpeechContext is queried only after init has finished; before that, the wrapper
        // receives a null looper.
        ResultListener mUiResultListener = new UiResultListener(listener, isInit() ? ModuleManager.getInstance().getSpeechContext().getLooper()
                : null);
        if (!isInit()) {
            mUiResultListener.onFailed(new SpeechError(SpeechError.ERROR_VIVO_SPEECH_SDK_NOT_INIT));
            return;
        }
        if (sSdkParams != null && !sSdkParams.isNetEnable()) {
            mUiResultListener.onFailed(new SpeechError(SpeechError.ERROR_NO_PERMISSION));
            return;
        }

        if (sSdkParams != null && sSdkParams.isLite()) {
            //do nothing
        }

        if (ModuleManager.getInstance() != null && ModuleManager.getInstance().getSpeechContext() != null
                && ModuleManager.getInstance().getSpeechContext().getParams() != null) {
            // Combines the caller's bundle with the SDK-wide params before the request is sent.
            // The guard skips this step when the manager, the context or its params is null.
            BundleUtils.merge(bundle, ModuleManager.getInstance().getSpeechContext().getParams());
        }

        // Lite mode keeps Net unregistered, since both registerModule and setNetEnable skip it, so
        // it is registered here just for the duration of this request.
        if (sSdkParams.isLite()) {
            ModuleManager.getInstance().register("Net");
        }

        INetFactory iNetFactory = (INetFactory) ModuleManager.getInstance().getFactory("Net");
        IHttp client = iNetFactory.createHttpClient();
        if (client == null) {
            if (sSdkParams.isLite()) {
                ModuleManager.getInstance().unRegister("Net");
            }
            mUiResultListener.onFailed(new SpeechError(SpeechError.ERROR_NETWORK_UNAVAILABLE));
            return;
        }
        // The last argument carries the consent flag. Both callbacks undo the lite-mode
        // registration before forwarding the result to the caller.
        CommMethod.req(bundle, new ResultListener() {
            @Override
            public void onFailed(SpeechError speechError) {
                if (sSdkParams.isLite()) {
                    ModuleManager.getInstance().unRegister("Net");
                }
                mUiResultListener.onFailed(speechError);
            }

            @Override
            public void onSuccess() {
                if (sSdkParams.isLite()) {
                    ModuleManager.getInstance().unRegister("Net");
                }
                mUiResultListener.onSuccess();
            }
        }, client, allow);
    }

    /**
     * Reports the error to the stored init listener, if there is one, and resets the status to
     * UNINITED. isInit then stays false, and a later init runs the whole sequence again.
     */
    private static void callOnInitFailed(int error) {
        if (mInitListener != null) {
            mInitListener.onError(new SpeechError(error));
        }
        sInitStatus = UNINITED;
    }

    /**
     * Teardown runs on the async executor, but the state is reset to UNINITED at once, so a caller
     * checking right after destroy sees it uninitialised and a following init queues behind it.
     */
    public synchronized static void destroy() {
        sInitStatus = UNINITED;
        AsyncExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Teardown runs in this order: engines, then modules, then the SpeechContext, then
                // the log receiver and the error reporter.
                EngineRegistry.getInstance().destroyAll();
                unregisterModule();
                SpeechContext speechContext = ModuleManager.getInstance().getSpeechContext();
                if (speechContext != null) {
                    speechContext.release();
                }
                BbklogReceiver.getInstance().release();
                ErrorReporter.getInstance().release();
                // The status is written again when the teardown finishes, which overwrites any
                // INITED value set while this task was waiting or running.
                sInitStatus = UNINITED;
            }
        });
    }

    /**
     * Picks the user id in this order: the given one, then the one saved in shared preferences,
     * then a new random UUID with its four dashes removed (36 characters down to 32). The chosen
     * id is saved back, so a later init without an id reuses it.
     */
    private static String generateUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            userId = SharedPrefsUtil.getInstance().getUserId();
        }
        if (TextUtils.isEmpty(userId)) {
            userId = UUID.randomUUID().toString().replace("-", "");
        }
        SharedPrefsUtil.getInstance().setUserId(userId);
        LogUtil.v(TAG, "userId | " + userId);
        return userId;
    }

    /**
     * Chooses the base directory for debug dumps and returns it with a trailing separator. A
     * non-empty key_work_dir wins, and external mode uses the app cache's speechsdk folder.
     * Otherwise the ro.log.storage.type property decides; it defaults to "2" on Android R and
     * later and to "0" before that. "2" tries bbklog/speechsdk under the data directory. Any other
     * value, or a failed mkdirs, falls back to ASR/speechsdk on external storage when write
     * permission is held, and to the cache folder when it is not.
     */
    private static String getBaseFileDir(SdkParams sdkParams, Context context) {
        StringBuilder sb;
        String workDir = sdkParams.getParam("key_work_dir", "");
        // Despite its name, isDataLog being true means the data-partition folder is not used, so
        // the fallback below must choose a path.
        boolean isDataLog;
        if (!TextUtils.isEmpty(workDir)) {
            sb = new StringBuilder(workDir);
            isDataLog = false;
        } else {
            boolean isExternal = sdkParams.isExternal();
            if (isExternal) {
                LogUtil.i(TAG, "isExternal = true");
                sb = new StringBuilder(context.getCacheDir().getAbsolutePath());
                sb.append(File.separator);
                sb.append("speechsdk");
                isDataLog = false;
            } else {
                int sdk = Build.VERSION.SDK_INT;
                boolean isTargetR = sdk >= Build.VERSION_CODES.R;
                String logLevel = isTargetR ? LOG_STORAGE_PATH_DATA : LOG_STORAGE_PATH_SDCARD;
                // For example, on API 29 with the property unset, the default "0" comes back. The
                // data folder is then skipped and the code goes straight to the external or cache
                // fallback.
                String isP = SystemPropertiesUtil.getSystemProperty("ro.log.storage.type", logLevel);
                if (isP.equals(LOG_STORAGE_PATH_DATA)) {
                    sb = new StringBuilder(Environment.getDataDirectory().getAbsolutePath());
                    sb.append(File.separator);
                    sb.append(FOLDER_BBKLOG);
                    sb.append(File.separator);
                    sb.append(FOLDER_SPEECHSDK);
                    File file = new File(sb.toString());
                    if (!file.exists()) {
                        boolean result = file.mkdirs();
                        if (result) {
                            try {
                                // If changing the folder's permissions fails, the failure is
                                // ignored and the folder still counts as created.
                                FileUtils.changeFolderPermission(file);
                            } catch (RuntimeException e) {
                            }
                        }
                        LogUtil.d(TAG, "create folder : " + result);
                        if (!result) {
                            LogUtil.w(TAG, "folder create failed | " + file.getAbsolutePath());
                            isDataLog = true;
                        } else {
                            isDataLog = false;
                        }
                    } else {
                        isDataLog = false;
                    }
                } else {
                    // sb is null here, but the isDataLog branch below always reassigns it before
                    // the shared append at the end.
                    sb = null;
                    isDataLog = true;
                }
                if (isDataLog) {
                    boolean checkPermission = PermissionUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
                    if (checkPermission) {
                        sb = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath());
                        sb.append(File.separator).append(FOLDER_ASR);
                        sb.append(File.separator).append(FOLDER_SPEECHSDK);
                        File file = new File(sb.toString());
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                    } else {
                        LogUtil.i(TAG, "No Permission android.permission.WRITE_EXTERNAL_STORAGE");
                        sb = new StringBuilder(context.getCacheDir().getAbsolutePath());
                        sb.append(File.separator);
                        sb.append("speechsdk");
                    }
                }
            }
        }

        // Because of this separator, callers can append a file name to the returned path directly.
        sb.append(File.separator);
        String baseDir = sb.toString();
        LogUtil.i(TAG, " debug dump path | " + baseDir);
        return baseDir;
    }

    /**
     * Starts initialisation and returns before it finishes; success or failure from the async part
     * arrives later on the AsyncExecutor thread. If the SDK is already INITED, the method calls
     * the listener stored by the earlier init, not the one passed now, and returns. A null
     * application fails at once with 20111, and null params fail with 20112.
     */
    public synchronized static void init(Application application, final SdkParams params,
                                         InitListener listener) {
        LogUtil.i(TAG, "SDK VERSION " + VERSION_NAME + " BUILD " + VERSION_BUILD);
        if (sInitStatus == INITED) {
            if (mInitListener != null) {
                mInitListener.onSuccess();
            }
            return;
        }

        // The status becomes INITING before the argument checks. A failed check sets it back to
        // UNINITED through callOnInitFailed.
        sInitStatus = INITING;

        if (application == null) {
            callOnInitFailed(20111);
            return;
        }
        if (params == null) {
            callOnInitFailed(20112);
            return;
        }

        mInitListener = listener;
        mContext = application;

        AsyncExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The status is checked again inside the task because another init may have
                // completed while this one was queued.
                if (sInitStatus == INITED) {
                    if (mInitListener != null) {
                        mInitListener.onSuccess();
                    }

                    return;
                }

                if (!params.isLite()) {
                    EventTracker.getInstance().init(mContext)
                            .setDebugEnable(params.isDebugEnable())
                            .start()
                            .track(params.getBundle(), "sdk_init");
                }
                // From this point, allowUseUserData, setNetEnable and the tool listener can read
                // the params, although isInit stays false until the end of the task.
                sSdkParams = params;
                initLogUtil(params.getPkg(), params.getLogLevel(), params.isDebugEnable());

                if (LogUtil.isPrivateLog()) {
                    LogUtil.v(TAG, "SpeechSdk init begin params | "
                            + sSdkParams.toString());
                }

                ErrorReporter.getInstance().bind(mContext, mToolListener);

                if (mContext == null) {
                    callOnInitFailed(20101);
                    return;
                }
                DebugConfig.setDebugEnable(params.isDebugEnable());
                // The log receiver starts on EXECUTOR only when the device check passes, and init
                // does not wait for it.
                if (DeviceUtils.isVivo()) {
                    EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            BbklogReceiver.getInstance().init(application);
                        }
                    });
                }
                // Preferences must be initialised before initUserId, which reads and writes the
                // saved user id through them.
                SharedPrefsUtil.getInstance().init(application);
                // The SpeechContext has to be set on ModuleManager here, before initUserId looks
                // it up; without a context, no id is stored.
                registerModule(makeSpeechContext(application, params), params.isNetEnable(), params.isLite());
                initUserId(params.getUserId());
                // When the params lack key_save_audio_max_count, the limit defaults to 100.
                initStoreManager(params.isDebugEnable(), params.getParam("key_save_audio_max_count", 100));

                if (TextUtils.isEmpty(sSdkParams.getRom())) {
                    sSdkParams.getBundle().putString("key_rom", RomUtils.getRomVersion());
                }

                // INITED is set only after every step above, so isInit stays false while modules
                // are still registering.
                sInitStatus = INITED;
                if (mInitListener != null) {
                    mInitListener.onSuccess();
                }
                LogUtil.d(TAG, "init success");
            }
        });

    }

    /**
     * Uses the package name as the log tag. Debug mode forces log value 2 whatever logLevel says;
     * otherwise the given level applies, which is 4 when the params leave it unset.
     */
    private static void initLogUtil(String logTag, int logLevel, boolean isDebug) {
        LogUtil.setTag(logTag);
        LogUtil.i(TAG, StringUtils.concat(" level:", logLevel, " isDebug:", isDebug));
        if (isDebug) {
            LogUtil.setLogValue(2);
        } else {
            LogUtil.setLogValue(logLevel);
        }
    }

    /**
     * StoreManager saving is enabled exactly when isDebug is true, and the maximum count is set in
     * both cases.
     */
    private static void initStoreManager(boolean isDebug, int maxCount) {
        if (isDebug) {
            StoreManager.setSaveEnable(true);
        } else {
            StoreManager.setSaveEnable(false);
        }
        StoreManager.setMaxCount(maxCount);
    }

    /**
     * Stores the chosen id under key_user_id in the SpeechContext. With no context registered,
     * generateUserId is never called, so nothing is saved to preferences either.
     */
    private static void initUserId(String userId) {
        SpeechContext speechContext = ModuleManager.getInstance().getSpeechContext();
        if (speechContext != null) {
            speechContext.putParam("key_user_id", generateUserId(userId));
        }
    }

    /**
     * INITING counts as not initialised, so this returns false until the async init task
     * completes.
     */
    public synchronized static boolean isInit() {
        return sInitStatus == INITED;
    }

    /**
     * Builds the context given to ModuleManager. It receives the params bundle, the dump directory
     * from getBaseFileDir and the optional work looper. The SDK version name and code are added as
     * string params, and the context is marked internal exactly when the params are not external.
     */
    private static SpeechContext makeSpeechContext(Context context, SdkParams params) {
        SpeechContext speechContext = new SpeechContext();
        speechContext.setDebugEnable(params.isDebugEnable());
        speechContext.setContext(context);
        speechContext.setParams(params.getBundle());
        speechContext.setBaseDir(getBaseFileDir(params, context));
        speechContext.setLooper(params.getLooper());
        speechContext.putParam("key_sdk_version", VERSION_NAME);
        speechContext.putParam("key_sdk_version_code", String.valueOf(VERSION_CODE));
        speechContext.setInternal(!params.isExternal());
        return speechContext;
    }

    // Net is only registered when networking is enabled and the SDK is not in lite mode
    private static void registerModule(SpeechContext speechContext, boolean netEnable, boolean isLite) {
        // The SpeechContext is set on ModuleManager before the loop, so it is already in place
        // when each module registers.
        ModuleManager.getInstance().setSpeechContext(speechContext);
        for (int i = 0; i < MODULES.length; i++) {
            if ("Net".equals(MODULES[i])) {
                if (netEnable && !isLite) {
                    ModuleManager.getInstance().register(MODULES[i]);
                }
            } else {
                ModuleManager.getInstance().register(MODULES[i]);
            }
        }
    }

    /**
     * Does nothing before init completes. After that, it asynchronously switches the tracker on or
     * off. Net is registered only when enabling outside lite mode; disabling, or any call in lite
     * mode, unregisters it.
     */
    public synchronized static void setNetEnable(final boolean netEnable) {
        if (sInitStatus == INITED) {
            AsyncExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    IDataTracker tracker = (IDataTracker) ModuleManager
                            .getInstance().getService("Tracker", null);
                    if (tracker != null) {
                        tracker.setTrackerEnable(netEnable);
                    }
                    if (netEnable && sSdkParams != null && !sSdkParams.isLite()) {
                        ModuleManager.getInstance().register("Net");
                    } else {
                        ModuleManager.getInstance().unRegister("Net");
                    }
                }
            });
        }
    }

    /**
     * Unregisters every name in MODULES, including Net whether or not it was registered.
     */
    private static void unregisterModule() {
        for (int i = 0; i < MODULES.length; i++) {
            ModuleManager.getInstance().unRegister(MODULES[i]);
        }
    }

    /**
     * Convenience overload that builds default params and delegates to the main init. clientId is
     * used as the user id, vaid and did, and device details come from DeviceUtils and RomUtils.
     * Networking is on, debug is off, the log value is 4, the pool keep time is 30000, and the
     * init mode is normal (0, not lite).
     */
    public synchronized static void init(Application application, String clientId, InitListener listener) {
        SdkParams sdkParams = new SdkParams.Builder()
                .withUserId(clientId)
                .withVaid(clientId)
                .withDid(clientId)
                .withRom(RomUtils.getRomVersion())
                .withModel(DeviceUtils.getModel())
                .withSysVer(DeviceUtils.getSystemVersion())
                .withAppVer(DeviceUtils.getVersionName(application))
                .withProduct(DeviceUtils.getProduct())
                .withAnVer(String.valueOf(DeviceUtils.getAndroidVersion()))
                .withNetEnable(true)
                .withDebugEnable(false)
                .withLogValue(4)
                .withPkg(application.getPackageName())
                .withConnPoolKeepTime(30000)
                .add("key_connection_resue_enable", false)
                .add("key_silence_count", 4)
                .add("key_save_audio_max_count", 100)
                .add("key_sdk_init_mode", 0)
                .add("key_track_channel_priority", 0)
                .build();
        SpeechSdk.init(application, sdkParams, listener);
    }

    /**
     * The fields are final, but the Bundle is mutable and live: getBundle returns the same object,
     * and init writes key_rom into it when that key is empty.
     */
    public final static class SdkParams {
        private final Bundle mBundle;
        private final Looper mLooper;

        public SdkParams(SdkParams.Builder builder) {
            mBundle = builder.mBundle;
            mLooper = builder.mLooper;
        }

        public String getUserId() {
            return mBundle.getString("key_user_id");
        }

        public String getVaid() {
            return mBundle.getString("key_vaid");
        }

        public String getDid() {
            return mBundle.getString("key_did");
        }

        public String getRom() {
            return mBundle.getString("key_rom");
        }

        public String getModel() {
            return mBundle.getString("key_model");
        }

        public String getSysVer() {
            return mBundle.getString("key_system_version");
        }

        public String getAppVer() {
            return mBundle.getString("key_client_version");
        }

        public String getAnVer() {
            return mBundle.getString("key_android_version");
        }

        public String getProduct() {
            return mBundle.getString("key_product");
        }

        public boolean isDebugEnable() {
            return mBundle.getBoolean("key_debug_enable", false);
        }

        /**
         * Unlike isDebugEnable and isExternal, this lookup passes no explicit default, so an
         * absent key reads as false.
         */
        public boolean isNetEnable() {
            return mBundle.getBoolean("key_net_enable");
        }

        /**
         * An absent timeout or keep-time key reads as 0.
         */
        public int getConnTimeOut() {
            return mBundle.getInt("key_connect_time_out");
        }

        public int getConnPoolKeepTime() {
            return mBundle.getInt("key_pool_keeptime");
        }

        public boolean isExternal() {
            return mBundle.getBoolean("key_external", false);
        }

        /**
         * Defaults to 4 when unset, which is the same value the clientId overload passes.
         */
        public int getLogLevel() {
            return mBundle.getInt("key_log_level", 4);
        }

        public String getPkg() {
            return mBundle.getString("key_package");
        }

        public Looper getLooper() {
            return mLooper;
        }

        public Bundle getBundle() {
            return mBundle;
        }

        @NonNull
        @Override
        public String toString() {
            return BundleUtils.toString(mBundle);
        }

        /**
         * These are typed lookups with a caller-supplied default. A key stored with a different
         * type also returns that default.
         */
        public String getParam(String key, String defval) {
            return mBundle.getString(key, defval);
        }

        public boolean getParam(String key, boolean value) {
            return mBundle.getBoolean(key, value);
        }

        public int getParam(String key, int value) {
            return mBundle.getInt(key, value);
        }

        /**
         * Lite mode means key_sdk_init_mode equals 1. An absent key or any other value means
         * normal mode.
         */
        public boolean isLite() {
            int initMode = mBundle.getInt("key_sdk_init_mode", 0);
            return 1 == initMode;
        }

        /**
         * Collects all options into one Bundle. The with methods write fixed keys that the
         * SdkParams getters read back, while add writes any key. A later write to the same key
         * replaces the earlier value.
         */
        public final static class Builder {
            private final Bundle mBundle = new Bundle();
            private Looper mLooper;

            public Builder add(String key, String val) {
                mBundle.putString(key, val);
                return this;
            }

            public Builder add(String key, boolean val) {
                mBundle.putBoolean(key, val);
                return this;
            }

            public Builder add(String key, int val) {
                mBundle.putInt(key, val);
                return this;
            }

            /**
             * Copies every entry of the given bundle, overwriting keys that are already set.
             */
            public Builder add(Bundle bundle) {
                mBundle.putAll(bundle);
                return this;
            }

            public Builder withUserId(String userId) {
                mBundle.putString("key_user_id", userId);
                return this;
            }

            public Builder withVaid(@NonNull String vaid) {
                mBundle.putString("key_vaid", vaid);
                return this;
            }

            public Builder withDid(@NonNull String did) {
                mBundle.putString("key_did", did);
                return this;
            }

            public Builder withRom(@NonNull String rom) {
                mBundle.putString("key_rom", rom);
                return this;
            }

            public Builder withModel(@NonNull String model) {
                mBundle.putString("key_model", model);
                return this;
            }

            public Builder withSysVer(@NonNull String sysVer) {
                mBundle.putString("key_system_version", sysVer);
                return this;
            }

            public Builder withAppVer(@NonNull String appVer) {
                mBundle.putString("key_client_version", appVer);
                return this;
            }

            public Builder withAnVer(@NonNull String anVer) {
                mBundle.putString("key_android_version", anVer);
                return this;
            }

            public Builder withProduct(@NonNull String product) {
                mBundle.putString("key_product", product);
                return this;
            }

            public Builder withNetEnable(boolean netEnable) {
                mBundle.putBoolean("key_net_enable", netEnable);
                return this;
            }

            public Builder withDebugEnable(boolean debugEnable) {
                mBundle.putBoolean("key_debug_enable", debugEnable);
                return this;
            }

            public Builder withConnTimeOut(int connTimeOut) {
                mBundle.putInt("key_connect_time_out", connTimeOut);
                return this;
            }

            public Builder withConnPoolKeepTime(int poolKeepTime) {
                mBundle.putInt("key_pool_keeptime", poolKeepTime);
                return this;
            }

            public Builder withLogValue(int logLevel) {
                mBundle.putInt("key_log_level", logLevel);
                return this;
            }

            public Builder withExternal(boolean isExternal) {
                mBundle.putBoolean("key_external", isExternal);
                return this;
            }

            /**
             * Despite the parameter name, the value is stored as key_package, which init also uses
             * as the log tag.
             */
            public Builder withPkg(String logTag) {
                mBundle.putString("key_package", logTag);
                return this;
            }

            /**
             * Kept outside the Bundle. It becomes the SpeechContext looper, which allowUseUserData
             * then uses for its callbacks.
             */
            public Builder withWorkLooper(Looper looper) {
                mLooper = looper;
                return this;
            }

            /**
             * Each build returns a new SdkParams, but all of them share this builder's Bundle, so
             * writes made to the builder afterwards show through.
             */
            public SdkParams build() {
                return new SdkParams(this);
            }
        }
    }

}
