/*
 * Handles the upgrade library's request to exit the app by relaunching VoiceMsgActivity with an
 * "exit" extra set to true. Repeat requests that arrive within 500 ms of the last accepted one are
 * logged and dropped.
 */
package hear.ui;

import android.content.Context;
import android.content.Intent;

import com.vivo.accessibility.BaseApplication;
import app.util.LogUtil2;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;

        /**
         * 升级时退出应用的回调
         */
        public final class AppUpgradeCallback implements OnExitApplicationCallback {
            /** When the last accepted exit request came, in ms. */
            public static long lastExitTime;

            @Override
            public void onExitApplication() {
                LogUtil2.logInfo("AppUpgradeUtils", "onExitApplication");
                long nowTime = System.currentTimeMillis();

                // The gap must be strictly greater than 500. With lastExitTime at 1000, a call at
                // 1500 is dropped and one at 1501 is accepted. The static starts at 0, so the
                // first call passes.
                if (nowTime - lastExitTime > 500) {
                    lastExitTime = nowTime;

                    LogUtil2.logInfo("AppUpgradeUtils", "exitApplication");

                    Context context = BaseApplication.appContext;
                    if (context != null) {
                        Intent intent = new Intent(context, VoiceMsgActivity.class);
                        intent.putExtra("exit", true);
                        // NEW_TASK is required because the start comes from the application
                        // context, not from an activity. CLEAR_TOP lets an existing
                        // VoiceMsgActivity in the task receive the intent, with the activities
                        // above it removed.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                } else {
                    LogUtil2.logWarning("AppUpgradeUtils", "OnExitApplicationCallback " +
                            " quick invoke, intercept!!!");
                }
            }
        }
