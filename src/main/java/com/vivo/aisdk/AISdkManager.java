/*
 * The entry point that configures and initializes an SDK made of five routed modules: nlp, cv,
 * nmt, scenesys and awareness. A caller fills a Builder and calls init(); the constructor copies
 * the options into SdkGlobalHolder, checks context, userId and appId, and then starts an
 * InitThread. That thread migrates data, decides certification, registers broadcasts, initializes
 * the modules and, optionally, the data tracker. Init results, whether success or an error code,
 * are posted on the main thread to the AISdkApiCallback if one was given. The static isInit flag
 * is shared by all instances: it is set only after a fully successful InitThread, cleared by
 * destroy(), and makes repeated inits report 200 without redoing the work.
 */
package com.vivo.aisdk;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.aisdk.base.ISecurityCipher;
import com.vivo.aisdk.datatrack.DataTracker;
import com.vivo.aisdk.exception.IllegalUseException;
import com.vivo.aisdk.fbe.FbeCompat;
import com.vivo.aisdk.locate.LocationHolder;
import com.vivo.aisdk.router.IFrame;
import com.vivo.aisdk.router.ModuleRouter;
import com.vivo.aisdk.service.PackageManager;
import com.vivo.aisdk.support.AuthUtils;
import com.vivo.aisdk.support.LogUtils;
import com.vivo.aisdk.support.Utils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Ai SDK 中的一级入口类,完成SDK 初始化工作
 */
public class AISdkManager {

    /**
     * Builder.init assigns this only after the constructor, and with it initSDK, has returned;
     * volatile makes the new instance visible to other threads.
     */
    private static volatile AISdkManager sInstance;

    /**
     * These hold copies of the Builder options. The constructor also pushes eleven of them into
     * SdkGlobalHolder, while mContext, mLogValue, mInitCallback, mBroadcastEnable and mVerify stay
     * with this instance.
     */
    private boolean mApiStatEnable;
    private boolean mLocationEnable;
    private boolean mStat;
    private boolean mNetEnable;
    private boolean mBroadcastEnable = true;
    private String mUserId;
    private String mAppId;
    private Application mApplication;
    private int mLogValue;
    private Context mContext;
    private ISecurityCipher mSecurityCipher;
    private AISdkApiCallback mInitCallback;
    private String mAppKey;
    private String mIMei;
    private String mVaid;

    /**
     * When false, InitThread marks the SDK certified without going through SdkGlobalHolder.verify.
     */
    private boolean mVerify = true;

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Static, so it outlives any one manager: it is set at the end of a successful InitThread and
     * reset by destroy.
     */
    private static final AtomicBoolean isInit = new AtomicBoolean(false);

    /**
     * Serializes the InitThread bodies, so two threads started by back-to-back inits cannot both
     * run the setup.
     */
    private static final Object mLock = new Object();

    /**
     * Uses the same AISdkManager.class monitor as the checking block in initSDK. It releases the
     * same five frame keys that initModule initializes and clears isInit, so a later Builder.init
     * runs the full setup again; sInstance is left in place, so getInstance keeps returning the
     * old manager.
     */
    public static synchronized void destroy() {
        LogUtils.i("AISDKManager destroy, isInit == " + isInit.get());
        if (!isInit.get()) {
            return;
        }
        PackageManager.getInstance().release(); // 释放广播资源
        ModuleRouter.getInstance().releaseFrame("nlp/");
        ModuleRouter.getInstance().releaseFrame("cv/");
        ModuleRouter.getInstance().releaseFrame("nmt/");
        ModuleRouter.getInstance().releaseFrame("scenesys/");
        ModuleRouter.getInstance().releaseFrame("awareness/");
        isInit.set(false);
    }

    public ISecurityCipher getSecurityCipher() {
        return mSecurityCipher;
    }

    /**
     * 暴露给开发者，开发者可以通过此方法获取 AiSDKManager 的单例对象
     *
     * @return 唯一静态常量对象
     */
    public static AISdkManager getInstance() {
        // Throws until Builder.init has run at least once; nothing here creates an instance on
        // demand.
        if (sInstance == null) {
            throw new IllegalUseException("You should init AISdkManager first.");
        }
        return sInstance;
    }

    private void initSDK() {
        // A fast path without locking: after an earlier successful init, this reports 200 and does
        // not start a thread.
        if (isInit.get()) {
            setSDKInitResult(200, "aisdk had init");
            LogUtils.d("aisdk had init");
            return;
        }

        // Checks run in the order context, then userId, then appId, and each failure records its
        // code in SdkGlobalHolder and posts it. If userId and appId are both empty, the result is
        // 10002 because userId is checked first; logging and FBE setup need only the context, so
        // they run before those two checks.
        synchronized (AISdkManager.class) {
            if (mContext == null) {
                SdkGlobalHolder.getInstance().setCertifyCode(10001);
                setSDKInitResult(10001, "init params illegal, context is null");
                LogUtils.e("init sdk params illegal, context is null");
                return;
            }
            LogUtils.setLogValue(mContext, mLogValue);
            LogUtils.setTag(mContext.getPackageName());
            //fbe兼容
            try {
                // A failure here is logged and ignored, so init still goes on to the parameter
                // checks.
                FbeCompat.appInit(mContext);
            } catch (Exception e) {
                LogUtils.e("FbeCompat appInit " + e.toString());
            }
            if (TextUtils.isEmpty(mUserId)) {
                SdkGlobalHolder.getInstance().setCertifyCode(10002);
                setSDKInitResult(10002, "init params illegal, userId is null");
                LogUtils.e("init sdk params illegal, userId is null");
                return;
            }
            if (TextUtils.isEmpty(mAppId)) {
                SdkGlobalHolder.getInstance().setCertifyCode(10003);
                setSDKInitResult(10003, "init params illegal, appId is null");
                LogUtils.e("init sdk params illegal, appId is null");
                return;
            }
            LogUtils.i("init SDK version = 1.5.8.10");
            // Returns immediately; the real outcome arrives later from the thread through
            // setSDKInitResult.
            new InitThread().start();
        }
    }

    /**
     * 设置是否允许获取定位
     *
     * @param isEnable 是否允许获取定位
     */
    public static void setLocationEnable(boolean isEnable) {
        // LocationHolder is started only when the flag is true and location permission is granted;
        // in every other case, including true without permission, it is released.
        LogUtils.i("setLocEnable, isEnable = " + isEnable);
        SdkGlobalHolder.getInstance().setLocationEnable(isEnable);
        if (isEnable && Utils.checkLocationPermission(FbeCompat.getGlobalContext())) {
            LocationHolder.getInstance().init();
        } else {
            LocationHolder.getInstance().release();
        }
    }

    public void setIdentifierParams(Map<String, Boolean> params) {
        // A null or empty map is ignored; only the "imei" and "vaid" keys are read, and other keys
        // are skipped without notice.
        if (params == null || params.isEmpty()) {
            return;
        }
        LogUtils.i("setIdentifierParams params: " + params.toString());
        if (params.containsKey("imei")) {
            SdkGlobalHolder.getInstance().setImeiEnable(params.get("imei"));
        }
        if (params.containsKey("vaid")) {
            SdkGlobalHolder.getInstance().setVaidEnable(params.get("vaid"));
        }
    }

    /**
     * 设置是否上报
     */
    public void setNetEnable(boolean netEnable) {
        LogUtils.i("setNetEnable netEnable: " + netEnable);
        // Turning this on starts DataTracker with the same arguments initBg uses, but only if an
        // Application was supplied; turning it off just stores the flag.
        SdkGlobalHolder.getInstance().setNetEnable(netEnable);
        if (SdkGlobalHolder.getInstance().getApplication() != null && netEnable) {
            DataTracker.getInstance().init(SdkGlobalHolder.getInstance().getApplication(), String.valueOf(15810), "1.5.8.10");
        }
    }

    /**
     * 在主线程中通过初始化回调返回初始化结果
     *
     * @param resultCode 结果码
     * @param msg        结果描述
     */
    private void setSDKInitResult(final int resultCode, final String msg) {
        // Without a callback, the result is dropped. Posting means the callback runs on the main
        // thread and never inside the caller's own call stack, even for the validation errors that
        // initSDK reports synchronously.
        if (mInitCallback != null) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    mInitCallback.onAiResult(resultCode, msg, 0, null);
                }
            });
        }
    }

    /**
     * 只可由 {@link Builder#init()} 调用
     *
     * @param aiSdkManager 唯一静态常量
     */
    private static void setSingleton(AISdkManager aiSdkManager) {
        AISdkManager.sInstance = aiSdkManager;
    }

    /**
     * 返回nlp模块的对外接口
     */
    public static IFrame useNLP() {
        // Returns whatever the router holds for this key; InitThread treats null returns from
        // these helpers as modules that are absent.
        return ModuleRouter.getInstance().getFrame("nlp/");
    }

    /**
     * 返回cv模块的对外接口
     */
    public static IFrame useCV() {
        return ModuleRouter.getInstance().getFrame("cv/");
    }

    /**
     * 返回nmt模块的对外接口
     */
    public static IFrame useNmt() {
        return ModuleRouter.getInstance().getFrame("nmt/");
    }

    /**
     * 返回scenesys模块的对外接口
     */
    public static IFrame useSceneSys() {
        return ModuleRouter.getInstance().getFrame("scenesys/");
    }

    public static IFrame useAwareness() {
        return ModuleRouter.getInstance().getFrame("awareness/");
    }

    /**
     * Defaults: apiStatEnable, locationEnable, broadcastEnable and verify start true, stat and
     * netEnable start false, logValue is 0, and every reference is null.
     */
    public static class Builder {

        private Context context;
        private String userId;
        private AISdkApiCallback callback;
        private int logValue;
        private Application application;
        private String appId;
        private String appKey;
        private String imei;
        private String vaid;

        private boolean apiStatEnable = true;
        private boolean stat = false;
        private boolean netEnable = false;
        private boolean locationEnable = true;
        private boolean broadcastEnable = true;

        private boolean verify = true;

        private ISecurityCipher securityCipher;

        /**
         * @param context 用户的上下文
         * @return builder
         */
        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        /**
         * 添加userId
         */
        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * 添加调用AISDK的回调函数
         */
        public Builder callback(AISdkApiCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * 设置日志打印级别
         */
        public Builder logValue(int logValue) {
            this.logValue = logValue;
            return this;
        }

        /**
         * 设置初始化参数
         *
         * @param securityCipher 安全帮助类
         * @return builder
         */
        public Builder securityCipher(ISecurityCipher securityCipher) {
            this.securityCipher = securityCipher;
            return this;
        }

        public Builder application(Application application) {
            this.application = application;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder imei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder vaid(String vaid) {
            this.vaid = vaid;
            return this;
        }

        public Builder stat(boolean stat) {
            this.stat = stat;
            return this;
        }

        public Builder apiStatEnable(boolean apiStatEnable) {
            this.apiStatEnable = apiStatEnable;
            return this;
        }

        public Builder netEnable(boolean netEnable) {
            this.netEnable = netEnable;
            return this;
        }

        public Builder locationEnable(boolean locationEnable) {
            this.locationEnable = locationEnable;
            return this;
        }

        public Builder broadcastEnable(boolean broadcastEnable) {
            this.broadcastEnable = broadcastEnable;
            return this;
        }

        public Builder verifyEnable(boolean verify) {
            this.verify = verify;
            return this;
        }

        /**
         * 初始化AISdk
         */
        public void init() {
            // Each call builds a fresh manager and replaces the singleton. Its constructor
            // overwrites the SdkGlobalHolder settings even when isInit is already true, and in
            // that case the callback only receives 200 "aisdk had init".
            setSingleton(new AISdkManager(this));
        }
    }

    private AISdkManager(Builder builder) {
        this.mIMei = builder.imei;
        this.mVaid = builder.vaid;
        this.mContext = builder.context;
        this.mUserId = builder.userId;
        this.mInitCallback = builder.callback;
        this.mLogValue = builder.logValue;
        this.mSecurityCipher = builder.securityCipher;
        this.mApplication = builder.application;
        this.mAppId = builder.appId;
        this.mAppKey = builder.appKey;
        this.mApiStatEnable = builder.apiStatEnable;
        this.mLocationEnable = builder.locationEnable;
        this.mStat = builder.stat;
        this.mNetEnable = builder.netEnable;
        this.mBroadcastEnable = builder.broadcastEnable;
        this.mVerify = builder.verify;
        //初始化，设置enable的默认值
        SdkGlobalHolder.getInstance().setStat(mStat);
        SdkGlobalHolder.getInstance().setLocationEnable(mLocationEnable);
        SdkGlobalHolder.getInstance().setupSecurityCipher(mSecurityCipher);
        SdkGlobalHolder.getInstance().setupUserId(mUserId);
        SdkGlobalHolder.getInstance().setAppId(mAppId);
        SdkGlobalHolder.getInstance().setAppKey(mAppKey);
        SdkGlobalHolder.getInstance().setApplication(mApplication);
        // Records the pid of the process that ran init.
        SdkGlobalHolder.getInstance().setPid(android.os.Process.myPid());
        SdkGlobalHolder.getInstance().setApiStatEnable(mApiStatEnable);
        SdkGlobalHolder.getInstance().setImei(mIMei);
        SdkGlobalHolder.getInstance().setVaid(mVaid);
        SdkGlobalHolder.getInstance().setNetEnable(mNetEnable);
        // The package name is stored only when a context is given; a null context is reported
        // instead by initSDK as 10001.
        if (mContext != null) {
            SdkGlobalHolder.getInstance().setPackageName(mContext.getPackageName());
        }

        // Called last, so validation and the InitThread start only after every option above has
        // been stored.
        initSDK();
    }

    /**
     * An inner class, so it reads the enclosing manager's fields directly; a priority of 10 equals
     * Thread.MAX_PRIORITY.
     */
    public class InitThread extends Thread {

        private InitThread() {
            super("AiSdk-" + "InitThread");
            setPriority(10);
        }

        @Override
        public void run() {
            super.run();
            // isInit is checked again under mLock because another init thread may have finished
            // between initSDK's unlocked check and this point.
            synchronized (mLock) {
                if (isInit.get()) {
                    setSDKInitResult(200, "aisdk had init");
                    LogUtils.d("aisdk had init");
                    return;
                }
                try {
                    // Data migration runs before certification and before any module is
                    // initialized.
                    FbeCompat.migrateData();
                    // There are three certification paths. If verify is disabled, the SDK is
                    // marked certified and AuthUtils.verifySdk is still called, though its result
                    // is not used here. Otherwise, if awareness is the only frame present, the SDK
                    // is certified without verification. In every other case,
                    // SdkGlobalHolder.verify decides.
                    if (!mVerify) {
                        SdkGlobalHolder.getInstance().setCertified(true);
                        AuthUtils.verifySdk(mContext);
                    } else if (useCV() == null && useNLP() == null && useSceneSys() == null
                            && useNmt() == null && useAwareness() != null) {//小模块
                        SdkGlobalHolder.getInstance().setCertified(true);
                    } else {//大模块仍需鉴权
                        // On failure, the certify code and its message are posted and isInit stays
                        // false, so a later Builder.init retries the whole sequence.
                        if (!SdkGlobalHolder.getInstance().verify(mContext)) {
                            LogUtils.e("init sdk HAS NO ACCESS!! CertifyCode = " + SdkGlobalHolder.getInstance().getCertifyCode());
                            setSDKInitResult(SdkGlobalHolder.getInstance().getCertifyCode(), Utils.getInitResultMsg(SdkGlobalHolder.getInstance().getCertifyCode()));
                            return;
                        }
                    }
                    initBg();
                    setSDKInitResult(200, "success");
                    // Set only after callback posted with 200; an exception anywhere above leaves
                    // it false and is reported with code -1.
                    isInit.set(true);
                } catch (Throwable e) {
                    LogUtils.e("InitThread e = " + e);
                    setSDKInitResult(-1, "init sdk error: " + e);
                }
            }
        }

        private void initBg() {
            // The order is broadcast registration, then module frames, then the data tracker; a
            // throw at any step skips the steps after it.
            if (mBroadcastEnable) {
                PackageManager.getInstance().init(); // 注册广播
            }
            initModule();
            // The tracker starts here only when both an Application and netEnable were given;
            // setNetEnable can start it later.
            if (mApplication != null && mNetEnable) {
                DataTracker.getInstance().init(mApplication, String.valueOf(15810), "1.5.8.10");
            }
        }

        /**
         * These are the same five keys that destroy releases, so both lists must stay in step when
         * a module is added.
         */
        private void initModule() {
            ModuleRouter.getInstance().initFrame("nlp/");
            ModuleRouter.getInstance().initFrame("cv/");
            ModuleRouter.getInstance().initFrame("nmt/");
            ModuleRouter.getInstance().initFrame("scenesys/");
            ModuleRouter.getInstance().initFrame("awareness/");
        }
    }

}
