/*
 * Performs one-time setup of the account library from a Context. It publishes the application
 * context in DeviceUtils, creates the shared AccountSdkCore and IdentifierCache, and runs the
 * cache's auth handler init at most once. It then logs the SDK version, the account APK version
 * and the host app's package and version. The flag initialized turns true only after every step
 * completes, so it stays false for a null context or when a step throws.
 */
package account;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.concurrent.atomic.AtomicBoolean;

import accountlog.AccountLog;
import accountsdk.AccountSdkCore;
import accountsdk.ApkInfo2;
import accountsdk.AppState;
import app.identifier.IdentifierCache;
import auth.HttpAuthHandlerAdapter;
import sysinfo.DeviceUtils;

/**
 * Vivo账号管理器，负责初始化账号相关组件和依赖。
 */
public final class BbkAccountManager {
   public final AtomicBoolean initialized = new AtomicBoolean();

   public static volatile BbkAccountManager instance;

   public BbkAccountManager() {
      new AtomicBoolean();
   }

   public BbkAccountManager(Context context) {
      new AtomicBoolean();
      if (context != null) {
         // From here on context is the application context, so the static references set below do
         // not hold an Activity; a null application context is treated as fatal.
         context = context.getApplicationContext();

         if (context == null) {
            throw new RuntimeException("AccountBaseLib init failed because context null !!!");
         } else {
            // First caller wins: a later manager never replaces an existing DeviceUtils.context.
            if (DeviceUtils.context == null) {
               DeviceUtils.context = context.getApplicationContext();
            }

            if (AccountSdkCore.instance == null) {
               synchronized (AccountSdkCore.class) {
                  if (AccountSdkCore.instance == null) {
                     AccountSdkCore.instance = new AccountSdkCore();
                  }
               }
            }

            // 返回值未使用
            context.getApplicationContext();

            // 初始化全局标识符缓存
            if (IdentifierCache.INSTANCE == null) {
               synchronized (IdentifierCache.class) {
                  if (IdentifierCache.INSTANCE == null) {
                     IdentifierCache.INSTANCE = new IdentifierCache();
                  }
               }
            }

            IdentifierCache cache = IdentifierCache.INSTANCE;
            // Locking on the cache keeps concurrent managers from running the handler init twice.
            // The flag is set even when AppState is disabled or no handler exists, so a later
            // manager does not retry the init.
            synchronized (cache) {
               if (!cache.initialized) {
                  if (!AppState.getInstance().disabled) {
                     HttpAuthHandlerAdapter handler = cache.handler;
                     if (handler != null) {
                        handler.init(context);
                     }
                  }
                  cache.initialized = true;
               }
            }

            String versionName;
            StringBuilder sb = new StringBuilder();
            sb.append("BBKAccountSDK Version: ");
            sb.append("2.0.5.1");
            sb.append("\t BBKAccountAPK version: ");
            sb.append(ApkInfo2.getApkVersion());
            sb.append(",packageName: ");
            sb.append(context.getPackageName());
            sb.append(", AppVersion: ");
            PackageManager packageManager = context.getPackageManager();

            try {
               versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
               AccountLog.logException("Utils", e);
               // A failed package lookup still lets setup finish; StringBuilder then appends the
               // text null as the app version.
               versionName = null;
            }

            sb.append(versionName);
            AccountLog.logInfo("BBKAccountManager", sb.toString());
            initialized.set(true);
         }
      }
   }
}
