/*
 * Validates the caller's setup parameters, then starts the speech SDK's shared helpers and its
 * engine modules on a background thread, reporting the result through one listener. Callers build
 * SdkParams with its Builder and pass it to init, which checks the application and params on the
 * calling thread and does the rest on the shared executor: isVaild, helper setup,
 * createSpeechContext, then initModule for each engine class that isClassAvailable finds. The
 * static flag, listener, application and executor are shared by every method here. The flag turns
 * true only at the end of a fully successful run, and destroy clears it; setNetEnable only acts
 * after that point.
 */
package com.vivo.speechsdk.application;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.speechsdk.base.thread.DefaultThreadCachePool;
import com.vivo.speechsdk.base.utils.BbklogReceiver;
import com.vivo.speechsdk.base.utils.FileUtils;
import com.vivo.speechsdk.base.utils.LogUtil;
import com.vivo.speechsdk.base.utils.NetworkUtil;
import com.vivo.speechsdk.base.utils.SharedPrefsUtil;
import com.vivo.speechsdk.core.internal.datatrack.DataTracker;
import com.vivo.speechsdk.core.internal.exception.SpeechException;
import com.vivo.speechsdk.core.internal.store.FileStoreManager;
import com.vivo.speechsdk.core.portinglayer.context.SpeechContext;
import com.vivo.speechsdk.core.portinglayer.service.IInitializeListener;
import com.vivo.speechsdk.core.vivospeech.net.OkHttpWsUtils;

import java.io.File;
import java.nio.file.Paths;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SpeechSdk {
  public static final String TAG = "SpeechSdk";
  //vivo的引擎
  public static final int ENGINE_VIVO_SDK = 0x01;

  /**
   * Replaced on every init call, even one that then returns early. notifyInitFailed reads this
   * field, while the success callback uses the listener captured by that init call itself.
   */
  public static IInitializeListener initListener;
  /**
   * Set only after every module init step succeeds, and read by setNetEnable to repeat the network
   * setup.
   */
  public static Application application;
  /**
   * Checked by init before work is queued but set only at the end of the background task, so a
   * second init issued while the first is still running is not stopped by it.
   */
  public static AtomicBoolean initialized = new AtomicBoolean(false);
  /**
   * All init and setNetEnable work runs on this pool, so callbacks arrive on a pool thread. The
   * two early init failures for a null application or null params are the exception: they are
   * reported on the caller's thread.
   */
  public static volatile ThreadPoolExecutor executor = DefaultThreadCachePool.getInstance();

  /**
   * unit: ms
   * 初始化参数配置
   */
  public static final class SdkParams {
    public String vaid;
    public String imei;
    public String model;
    public String sysVer;
    public String appVer;
    public String product;
    public String anVer;
    public boolean netEnable = false;
    public boolean debugEnable = false;
    public String pkg = "";
    public int engineMode = 0;

    public String businessName;
    public long connPoolKeepTime;
    public long connTimeOut;
    public long intervalTime;
    public int logLevel;
    public String vadMode;
    public String userId;

    /**
     * Copies every builder field, so later changes to the builder do not affect a built instance;
     * the copied fields stay public and can still be changed directly.
     */
    public SdkParams(Builder builder) {
      this.vaid = builder.vaid;
      this.imei = builder.imei;
      this.model = builder.model;
      this.sysVer = builder.sysVer;
      this.appVer = builder.appVer;
      this.product = builder.product;
      this.anVer = builder.anVer;
      this.netEnable = builder.netEnable;
      this.pkg = builder.pkg;
      this.engineMode = builder.engineMode;
      this.businessName = builder.businessName;
      this.userId = builder.userId;
      this.connPoolKeepTime = builder.connPoolKeepTime;
      this.connTimeOut = builder.connTimeOut;
      this.intervalTime = builder.intervalTime;
      this.logLevel = builder.logLevel;
      this.debugEnable = builder.debugEnable;
      this.vadMode = builder.vadMode;
    }

    public static final class Builder {
      public String vaid;
      public String imei;
      public String model;
      public String sysVer;
      public String appVer;
      public String product;
      public String anVer;
      public boolean netEnable = false;
      public boolean debugEnable = false;
      public String pkg = "";
      /**
       * Defaults to 0, which fails the engine-mode check in isVaild, so callers must set it with
       * withEngineMode.
       */
      public int engineMode = 0;
      public String businessName = "";
      public String userId;
      public long connPoolKeepTime;
      public long connTimeOut;
      public long intervalTime;
      public int logLevel;
      /**
       * When withVadMode is not called, modules receive this "agent" value through
       * createSpeechContext.
       */
      public String vadMode = "agent";

      public Builder() {
      }

      public Builder withVaid(@NonNull String vaid) {
        this.vaid = vaid;
        return this;
      }

      public Builder withImei(@NonNull String imei) {
        this.imei = imei;
        return this;
      }

      /**
       * May be left null or empty; createSpeechContext then falls back to a stored id or a newly
       * generated one.
       */
      public Builder withUserId(String userId) {
        this.userId = userId;
        return this;
      }

      public Builder withModel(@NonNull String model) {
        this.model = model;
        return this;
      }

      public Builder withSysVer(@NonNull String sysVer) {
        this.sysVer = sysVer;
        return this;
      }

      public Builder withAppVer(@NonNull String appVer) {
        this.appVer = appVer;
        return this;
      }

      public Builder withProduct(@NonNull String product) {
        this.product = product;
        return this;
      }

      public Builder withAnVer(@NonNull String anVer) {
        this.anVer = anVer;
        return this;
      }

      public Builder withNetEnable(boolean netEnable) {
        this.netEnable = netEnable;
        return this;
      }

      public Builder withPkg(String pkg) {
        this.pkg = pkg;
        return this;
      }

      public Builder withEngineMode(int engineMode) {
        this.engineMode = engineMode;
        return this;
      }

      /**
       * Still copied into the SpeechContext as the biz name, and it defaults to an empty string.
       */
      @Deprecated
      public Builder withBusinessName(String bizName) {
        this.businessName = bizName;
        return this;
      }

      public Builder withConnPoolKeepTime(long time) {
        this.connPoolKeepTime = time;
        return this;
      }

      /**
       * Used as the read timeout passed to the WebSocket helper in init, where 0 is replaced by
       * 5000 ms.
       */
      public Builder withConnTimeOut(long time) {
        this.connTimeOut = time;
        return this;
      }

      /**
       * Passed as the last argument of OkHttpWsUtils.init, where 0 is replaced by 70000 ms.
       */
      public Builder withIntervalTime(long time) {
        this.intervalTime = time;
        return this;
      }

      /**
       * Applied to LogUtil only after validation passes, so logging done during validation still
       * uses the previous level.
       */
      public Builder withLogValue(int logValue) {
        this.logLevel = logValue;
        return this;
      }

      public Builder withDebugEnable(boolean debug) {
        this.debugEnable = debug;
        return this;
      }

      public Builder withVadMode(String vadMode) {
        this.vadMode = vadMode;
        return this;
      }

      public SdkParams build() {
        return new SdkParams(this);
      }
    }

    public int getEngineMode() {
      return engineMode;
    }

    public String getVadMode() {
      return vadMode;
    }

    public String getUserId() {
      return userId;
    }

    public String getBusinessName() {
      return businessName;
    }

    public String getVaid() {
      return vaid;
    }

    public String getImei() {
      return imei;
    }

    public String getModel() {
      return model;
    }

    public String getSysVer() {
      return sysVer;
    }

    public String getAppVer() {
      return appVer;
    }

    public String getProduct() {
      return product;
    }

    public boolean isDebugEnable() {
      return debugEnable;
    }

    public String getAnVer() {
      return anVer;
    }

    public boolean isNetEnable() {
      return netEnable;
    }

    public long getConnTimeOut() {
      return connTimeOut;
    }

    public long getIntervalTime() {
      return intervalTime;
    }

    @Override
    public String toString() {
      // Leaves out vaid, imei, userId and intervalTime, so the init log line built from it carries
      // none of those ids.
      final StringBuilder sb = new StringBuilder("SdkParams{, model='");
      sb.append(model).append('\'');
          sb.append(", sysVer='");
      sb.append(sysVer).append('\'');
          sb.append(", appVer='");
      sb.append(appVer).append('\'');
          sb.append(", product='");
      sb.append(product).append('\'');
          sb.append(", anVer='");
      sb.append(anVer).append('\'');
          sb.append(", netEnable=");
      sb.append(netEnable);
      sb.append(", debugEnable=");
      sb.append(debugEnable);
      sb.append(", pkg='");
      sb.append(pkg).append('\'');
          sb.append(", engineMode=");
      sb.append(engineMode);
      sb.append(", businessName='");
      sb.append(businessName).append('\'');
          sb.append(", vadMode='");
      sb.append(vadMode).append('\'');
          sb.append(", connPoolKeepTime=");
      sb.append(connPoolKeepTime);
      sb.append(", connTimeOut=");
      sb.append(connTimeOut);
      sb.append(", logLevel=");
      sb.append(logLevel);
      sb.append('}');
      return sb.toString();
    }

    public long getConnPoolKeepTime() {
      return connPoolKeepTime;
    }

    public int getLogLevel() {
      return logLevel;
    }

    public String getPkg() {
      return pkg;
    }

    /**
     * Returns null when every check passes, otherwise an exception for the first failure in the
     * order below. For example, params missing both model and product report only 20103. A field
     * counts as missing when it is empty or equals the text "null".
     */
    public SpeechException isVaild() {
      // The device id needs either IMEI or VAID. A usable IMEI skips the VAID check, and 20113 is
      // returned only when both are missing.
      if (TextUtils.isEmpty(imei) || "null".equals(imei) ){
       if (TextUtils.isEmpty(vaid) || "null".equals(vaid)){
          return new SpeechException(20113, "初始化参数，缺少VAID");
        }
      }
      if (TextUtils.isEmpty(model) || "null".equals(model)) {
        return new SpeechException(20103, "初始化参数，缺少MODEL");
      }
      if (TextUtils.isEmpty(sysVer) || "null".equals(sysVer)) {
        return new SpeechException(20104, "初始化参数，缺少手机系统版本号");
      }
      if (TextUtils.isEmpty(appVer) || "null".equals(appVer)) {
        return new SpeechException(20105, "初始化参数，缺少应用版本号");
      }
      if (TextUtils.isEmpty(product) || "null".equals(product)) {
        return new SpeechException(20106, "初始化参数，缺少机型名");
      }
      if (TextUtils.isEmpty(anVer) || "null".equals(anVer)) {
        return new SpeechException(20107, "初始化参数，缺少Android版本号");
      }
      if ((engineMode & ENGINE_VIVO_SDK) == 0) {
        return new SpeechException(20108, "初始化参数，引擎模式不合法");
      }
      if (!TextUtils.isEmpty(pkg)) {
        // The tag is changed before the prefix test, so even a package later rejected with 20110
        // becomes the log tag.
        LogUtil.setTag(pkg);
        LogUtil.d(TAG, "pkg: " + pkg);
        boolean pkgness = false;
        // Only these three prefixes are accepted: "com.vivo.demo" passes, while "com.example.demo"
        // returns 20110. The test is case-sensitive and needs the trailing dot.
        if (pkg.startsWith("com.android.") || pkg.startsWith("com.vivo.") || pkg.startsWith(
            "com.bbk.")) {
          pkgness = true;
        }
        if (!pkgness) {

          return new SpeechException(20110, "初始化参数，包名不合法");
        }
      } else {
        // A null pkg ends here as well, and so does omitting withPkg, because the builder default
        // is "".
        return new SpeechException(20109, "初始化参数，应用包名不能为空");
      }
      return null;
    }
  }

  /**
   * @param application    必须传
   * @param params     初始化参数
   * @param initListener 初始化回调
   */
  public static void init(Application application,
      final SdkParams params, IInitializeListener initListener) {
    LogUtil.i(TAG, "SpeechSdk init Version =1.1.3.1");
    SpeechSdk.initListener = initListener;
    if (application == null) {
      notifyInitFailed(20111, "初始化参数，缺少application");
      return;
    }
    if (params == null) {
      notifyInitFailed(20112, "初始化参数，缺少params");
      return;
    }
    // An SDK that is already initialized returns without any callback, though the listener stored
    // above still replaces the old one for later failure reports.
    if (initialized.get()) {
      return;
    }
    executor.execute(new Runnable() {
      @Override
      public void run() {
        LogUtil.i(TAG, "run start SpeechSdk init params =" + params.toString());
        // Checked here rather than before queuing, so this failure is also reported on a pool
        // thread.
        if (application.getApplicationContext() == null) {
          notifyInitFailed(20101, "初始化参数，缺少context");
          return;
        }
        SpeechException exception = params.isVaild();
        if (exception != null) {
          notifyInitFailed(exception.getCode(), exception.getMsg());
          return;
        }

        // These helpers start before any module runs. createSpeechContext relies on
        // SharedPrefsUtil having been initialized here, because it uses it to look up the stored
        // user id.
        BbklogReceiver.getInstance().init(application.getApplicationContext());
        // DataTracker starts only when network use is enabled; setNetEnable makes the same call
        // later if network use is turned on after init.
        if (params.isNetEnable()) {
          DataTracker.getInstance()
              .init(application, String.valueOf(1131), "1.1.3.1");
        }
        SharedPrefsUtil.getInstance().init(application.getApplicationContext());
        NetworkUtil.getInstance().init(application.getApplicationContext());
        LogUtil.setLogValue(params.getLogLevel());

        // a failed module ends init here; the SDK is not marked initialized
        moduleInit:
        {
          // Any module that fails ends init. Its failure is reported through initModule's own
          // notifyInitFailed call, and no success callback follows.
          if ((params.getEngineMode() & ENGINE_VIVO_SDK) != 0) {
            // One context is built and shared by all modules, so they all see the same user id and
            // dump directory.
            SpeechContext speechContext = createSpeechContext(params, application.getApplicationContext());
            boolean result = false;
            // Modules are tried in the order ASR, TTS, synthesise, NLU. Each one may be absent
            // from the classpath, but a present one must return 0 from its init, or the whole run
            // stops and later modules are not tried.
            if (isClassAvailable("com.vivo.speechsdk.core.vivospeech.asr.VivoAsrSpeechCore")) {
              result = initModule("com.vivo.speechsdk.core.vivospeech.asr.VivoAsrSpeechCore",speechContext);
              if (!result) return;
            }
            if (isClassAvailable("com.vivo.speechsdk.core.vivospeech.tts.VivoTtsSpeechCore")) {
              result = initModule("com.vivo.speechsdk.core.vivospeech.tts.VivoTtsSpeechCore",speechContext);
              if (!result) return;
            }
            if (isClassAvailable("com.vivo.speechsdk.core.vivospeech.synthesise.VivoSynthesiseSpeechCore")) {
              result = initModule(
                  "com.vivo.speechsdk.core.vivospeech.synthesise.VivoSynthesiseSpeechCore",
                  speechContext);
              if (!result) return;
            }
            if (isClassAvailable("com.vivo.speechsdk.core.vivospeech.nlu.VivoNluSpeechCore")) {
              result = initModule("com.vivo.speechsdk.core.vivospeech.nlu.VivoNluSpeechCore",speechContext);
              if (!result) return;
            }
            // This is reached only when every available module class was skipped, because a
            // failing module would already have returned above.
            if (!result) {
              notifyInitFailed(-1, "not init any vivo module");
              return;
            }
          }
          // This also runs when the engine bit is unset, but it is skipped after any module failure.
          LogUtil.d(TAG, "all module init success ");
        }

        SpeechSdk.application = application;
        if (params.isNetEnable()) {
          // The receiver is registered only on this success path, after every module has
          // succeeded.
          NetworkUtil.getInstance().registerReceiver();
        }
        long readTimeOut = params.getConnTimeOut();
        long pingTimes = params.getIntervalTime();

        // Only exactly 0 picks a default; a negative value is passed on unchanged. With both
        // values unset, the call below becomes init(5000, 60000, 60000, 70000).
        if (readTimeOut == 0) {
          readTimeOut = 5 * 1000;
        }
        if (pingTimes == 0) {
          pingTimes = 70 * 1000;
        }

        OkHttpWsUtils.getInstance().init(readTimeOut, 60 * 1000L, 60 * 1000L, pingTimes);

        if (params.isDebugEnable()) {
          FileStoreManager.setDebug(true);
        } else {
          FileStoreManager.setDebug(false);
        }
        // Set just before the success callback, so hasInit already returns true when onInitSuccess
        // runs.
        initialized.set(true);
        LogUtil.i(TAG, "SpeechSdk init Success " + initialized.get());
        // This initListener is the init argument captured by the task, not the static field.
        if (initListener != null) {
          initListener.onInitSuccess();
        }
      }
    });
  }

  /**
   * Loads the named class, calls its public init(SpeechContext) method by reflection and treats a
   * returned 0 as success. A non-zero result is reported with that value as the code. A missing
   * class or any thrown exception, including one caused by a null or non-Integer return, is
   * reported as 20006. Every failure reaches the listener before false is returned, so callers
   * only need to stop.
   */
  public static boolean initModule(String modulesName,SpeechContext speechContext) {
    try {
      final Class<?> clzz;
      clzz = Class.forName(modulesName);
      LogUtil.d(TAG, " start init module | " + modulesName);
      final int result = (Integer) clzz.getMethod("init", SpeechContext.class)
          .invoke(clzz, speechContext);
      if (result != 0) {
        notifyInitFailed(result, "module init failed | " + result + " " + modulesName);
        return false;
      } else {
        LogUtil.d(TAG, "module init success | " + modulesName);
      }
    } catch (ClassNotFoundException e) {
      notifyInitFailed(20006, "module not found | " + modulesName);
      return false;
    } catch (Exception e) {
      notifyInitFailed(20006, "module init failed | " + e.getMessage());
      LogUtil.e(TAG, "module init failed | " + modulesName);
      LogUtil.e(TAG, "module init failed ", e);
      return false;
    }
    return true;
  }

  /**
   * Clears the flag so that hasInit returns false and a later init runs the full sequence again,
   * then stops NetworkUtil.
   */
  public static void destroy() {
    LogUtil.i(TAG, "destroy");
    initialized.set(false);
    NetworkUtil.getInstance().destroy();
  }

  public static boolean hasInit() {
    LogUtil.d(TAG, "hasInit =" + initialized.get());
    return initialized.get();
  }

  /**
   * Acts only when turning network use on after a successful init; false, or any call made before
   * init finishes, is ignored. The queued task repeats init's DataTracker start and receiver
   * registration, and it is skipped if no application was stored.
   */
  public static void setNetEnable(boolean netEnable) {
    LogUtil.d(TAG, "setNetEnable netEnable: " + netEnable + " isInit: " + initialized.get());
    if (netEnable && initialized.get()) {
      executor.submit(new Runnable() {
        @Override
        public void run() {
          if (application != null) {
            DataTracker.getInstance()
                .init(application, String.valueOf(1131), "1.1.3.1");
            NetworkUtil.getInstance().registerReceiver();
          }
        }
      });
    }
  }

  /**
   * Class.forName also initializes the class, so a present module's static initializers run here,
   * before initModule is called. Errors other than ClassNotFoundException, such as a failing
   * static initializer, are not caught and propagate to the caller.
   */
  public static boolean isClassAvailable(String clsName) {
    Class cls = null;
    try {
      cls = Class.forName(clsName);
    } catch (ClassNotFoundException e) {
      // not on the classpath
    }
    if (cls == null) return false;
    return true;
  }

  /**
   * Reads the field once into a local variable, so a concurrent change between the null check and
   * the call cannot cause a NullPointerException. With no listener set, the failure is not
   * reported anywhere.
   */
  public static void notifyInitFailed(int code, String msg) {
    IInitializeListener listener = initListener;
    if (listener != null) {
      listener.onInitFailed(code, msg);
    }
  }

  /**
   * The device id is the IMEI when non-empty and not "null", otherwise the VAID. This matches the rule isVaild
   * enforces.
   */
  public static SpeechContext createSpeechContext(SdkParams params, Context context) {
    SpeechContext speechContext = new SpeechContext();
    speechContext.setAppVer(params.getAppVer());
    speechContext.setAndroidVer(params.getAnVer());
    speechContext.setBizName(params.getBusinessName());
    speechContext.setVaid((TextUtils.isEmpty(params.getImei()) || "null".equals(params.getImei()))
        ? params.getVaid() : params.getImei());
    speechContext.setModel(params.getModel());
    speechContext.setPkg(params.getPkg());
    // The user id comes first from params, then from the value stored in shared preferences, then
    // from a new random UUID with its dashes removed (32 hex characters). Whichever is chosen is
    // written back, so the next init reuses it when params give none.
    String userId = params.getUserId();
    if (TextUtils.isEmpty(userId)) {
      userId = SharedPrefsUtil.getInstance().getUserId();
    }
    if (TextUtils.isEmpty(userId)) {
      userId = UUID.randomUUID().toString().replace("-", "");
    }
    SharedPrefsUtil.getInstance().setUserId(userId);
    LogUtil.i(TAG, "userId | " + userId);
    speechContext.setUserId(userId);
    speechContext.setVadMode(params.getVadMode());
    speechContext.setProduct(params.getProduct());
    speechContext.setSysVer(params.getSysVer());
    speechContext.setContext(context);
    speechContext.setConnTimeOut(params.getConnTimeOut());
    speechContext.setIntervalTime(params.getIntervalTime());
    speechContext.setDebugEnable(params.isDebugEnable());
    speechContext.setConnPoolKeepTime(params.getConnPoolKeepTime());
    // 所有的debug文件，放在同一文件夹下
    StringBuilder dumpPcm = new StringBuilder();
    // Debug mode always uses the app's external files directory "speechsdk". Otherwise a vivo
    // device first tries a shared bbklog folder and falls back to that same external directory.
    if(params.isDebugEnable()) {
      dumpPcm.append(context.getExternalFilesDir("speechsdk").getAbsolutePath());
    } else {
      boolean isVivo = false;
      boolean dirExist = false;
      boolean folderReady = false;
      String manufacturer = Build.MANUFACTURER;
      if (!TextUtils.isEmpty(manufacturer)) {
        LogUtil.i("manufacturer", "manufacturer: " + manufacturer.toLowerCase());
        // Matches only the exact lowercase "vivo"; the lowercasing above changes the log text
        // alone.
        isVivo = "vivo".equals(manufacturer);
      }
      if (isVivo) {
        // Paths.get joins the three names with the platform separator, giving
        // data/bbklog/speechsdk.
        dumpPcm.append(Paths.get("data", "bbklog", "speechsdk").toString());
        File file = new File(dumpPcm.toString());
        if (file.exists()) {
          dirExist = true;
        } else {
          dirExist = file.mkdirs();
          LogUtil.d(TAG, "create folder : " + dirExist);
        }
        // The folder is used only if it exists or was created, and only if changing its
        // permissions throws no exception.
        if (dirExist) {
          try {
            FileUtils.changeFolderPermission(file);
            folderReady = true;
          } catch (Exception e) {
            LogUtil.e(TAG, "folder change permission failed | " + file.getAbsolutePath());
          }
        } else {
          LogUtil.w(TAG, "folder create failed | " + file.getAbsolutePath());
        }
        if (!folderReady) {
          // Clears the bbklog path before appending the fallback, so the builder holds just one
          // directory.
          dumpPcm.setLength(0);
          dumpPcm.append(context.getExternalFilesDir("speechsdk").getAbsolutePath());
          LogUtil.d(TAG, "change folder To: " + dumpPcm.toString());
        }
      } else {
        dumpPcm.append(context.getExternalFilesDir("speechsdk").getAbsolutePath());
      }
    }
    // The trailing separator lets code that reads the base directory append file names directly.
    dumpPcm.append(File.separator);
    LogUtil.d(TAG, " debug dump path | " + dumpPcm.toString());
    speechContext.setBaseFileDir(dumpPcm.toString());
    return speechContext;
  }
}
