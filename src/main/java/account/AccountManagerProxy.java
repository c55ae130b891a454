/*
 * Chooses the NameProvider that account names are read through. A device whose manufacturer
 * matches one of two names and whose account APK version is at least zero reuses the shared
 * BbkAccountProvider. Any other device probes for a passport provider class, stores the result in
 * ApkInfo2.passportSupported and obtains that provider by reflection, falling back to
 * AccountInfoImpl.
 */
package account;

import android.os.Build;

import java.lang.reflect.Method;

import accountinfo.AccountInfoImpl;
import accountlog.AccountLog;
import accountsdk.ApkInfo2;
import app.api.NameProvider;

public final class AccountManagerProxy {
   public static volatile AccountManagerProxy instance;

   public final NameProvider provider;

   public AccountManagerProxy() {
      // A negative APK version sends even a matching manufacturer to the probe path.
      // BbkAccountProvider's constructor throws unless DeviceUtils.context is set, so
      // BbkAccountManager must first be built with a context.
      if (("vivo".equalsIgnoreCase(Build.MANUFACTURER) || "bbk".equalsIgnoreCase(Build.MANUFACTURER)) && ApkInfo2.getApkVersion() >= 0) {
         if (BbkAccountProvider.instance == null) {
            synchronized (BbkAccountProvider.class) {
               if (BbkAccountProvider.instance == null) {
                  BbkAccountProvider.instance = new BbkAccountProvider();
               }
            }
         }

         provider = BbkAccountProvider.instance;
      } else {
         boolean supported = false;

         try {
            Class.forName("com.bbk.account.base.passport.provider.AccountPassportProvider");
            supported = true;
         } catch (Exception e) {
            e.printStackTrace();
         }

         ApkInfo2.passportSupported = supported;
         if (ApkInfo2.passportSupported) {
            NameProvider passportProvider;
            try {
               Class<?> clazz = Class.forName("com.bbk.account.base.passport.AccountPassportInfoImp");

               Method method = clazz.getMethod("getInstance");
               passportProvider = (NameProvider) method.invoke(null);
            } catch (Exception e) {
               AccountLog.logException("AccountManagerProxy", e);
               passportProvider = new AccountInfoImpl();
            }
            provider = passportProvider;
         } else {
            AccountLog.logDebug("AccountManagerProxy", "You must import AccountSDK3.0 for other brands of phones!!!!");
            provider = new AccountInfoImpl();
         }
      }
   }

}
