/*
 * Supplies the current account's openid as the name. It asks the platform AccountManager for
 * accounts of one fixed type, takes the first and reads its openid user data. It depends on
 * DeviceUtils.context, which BbkAccountManager sets, and refuses construction without it.
 */
package account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import vivo.util.VLog;

import accountlog.AccountLog;
import app.api.NameProvider;
import sysinfo.DeviceUtils;

/**
 * Vivo账号提供者，用于Vivo/Bbk品牌手机的账号信息获取。
 */
public final class BbkAccountProvider implements NameProvider {
   public static volatile BbkAccountProvider instance;

   public BbkAccountProvider() {
      if (DeviceUtils.context == null) {
         throw new RuntimeException("you must call AccountBaseLib.init before using libs !!!");
      }
   }

   @Override
   public String getName() {
      // Every failure, including a missing context, is logged and turned into a null result, the
      // same result as having no matching account.
      try {
         Account account;

         try {
            Context context = DeviceUtils.context;

            if (context == null) {
               throw new RuntimeException("you must call AccountBaseLib.init before using libs !!!");
            }

            Account[] accounts = AccountManager.get(context).getAccountsByType("BBKOnLineService");
            // When several accounts of that type exist, only the first element of the returned
            // array is used.
            account = accounts.length > 0 ? accounts[0] : null;
         } catch (Exception e) {
            AccountLog.logException("AccountBase", e);
            account = null;
         }

         Context context = DeviceUtils.context;

         if (context == null) {
            throw new RuntimeException("you must call AccountBaseLib.init before using libs !!!");
         }

         AccountManager accountManager = AccountManager.get(context);
         if (account == null) {
            return null;
         }

         if (AccountLog.debugEnabled) {
            VLog.d("AccountSDK-" + "AccountBase", "getAccountInfo key: openid");
         }

         return accountManager.getUserData(account, "openid");
      } catch (Exception e) {
         AccountLog.logException("AccountBase", e);
      }

      return null;
   }
}
