/*
 * Wraps the upgrade library's singleton helper. init registers device identifiers and an installer
 * that installs as soon as a download ends, and every query method returns early until the helper
 * reports itself initialized. Queries pass a callback that acts only on non-null update info, may
 * start a download, and may report through UpgradeInfoCallback. When the library asks the app to
 * exit, exitCallback relaunches VoiceMsgActivity with an "exit" extra, which checkExitApplication
 * turns into finish() on the receiving activity.
 */
package com.vivo.accessibility.hear.util

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager

import com.vivo.accessibility.hear.HearApplicationStarter
import com.vivo.accessibility.hear.activity.VoiceMsgActivity
import com.vivo.accessibility.lib.util.IdentifierUtil
import com.vivo.accessibility.lib.util.Logit
import com.vivo.upgradelibrary.UpgradeConfigure
import com.vivo.upgradelibrary.UpgrageModleHelper
import com.vivo.upgradelibrary.common.bean.Identifier
import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback
import com.vivo.upgradelibrary.upmode.InstallOptimal
import com.vivo.upgradelibrary.upmode.InstallTools
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo

object AppUpgradeUtils {
    /**
     * Time of the last accepted exit request in milliseconds; the starting 0 lets the first
     * request through.
     */
    private var lastExitTime: Long = 0
    private val exitCallback = OnExitApplicationCallback {
        Logit.i("AppUpgradeUtils", "onExitApplication")
        val curTime = System.currentTimeMillis()
        // Requests within 500 ms of the last accepted one are dropped: with lastExitTime 1000, a
        // call at 1400 is only logged, while one at 1600 is handled.
        if ((curTime - lastExitTime) > 500L) {
            lastExitTime = curTime
            Logit.i("AppUpgradeUtils", "exitApplication")

            // If onCreate has not stored an Application yet, nothing is started.
            val context = HearApplicationStarter.instance.application
            if (context != null) {
                val intent = Intent(context, VoiceMsgActivity::class.java)
                intent.putExtra("exit", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // NEW_TASK allows starting from an application context; CLEAR_TOP removes
                // activities above an existing VoiceMsgActivity in its task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        } else {
            Logit.e("AppUpgradeUtils", "OnExitApplicationCallback  quick invoke, intercept!!!")
        }
    }

    fun cancelUpgradeCheck() {
        UpgrageModleHelper.getInstance().doStopQuery()
    }

    fun cancelUpgradeDownload() {
        UpgrageModleHelper.getInstance().tryStopDownload()
    }

    /**
     * Only a true "exit" extra finishes the activity; a null intent or a missing extra does
     * nothing.
     */
    fun checkExitApplication(activity: Activity, intent: Intent?) {
        if (intent?.getBooleanExtra("exit", false) == true) {
            activity.finish()
        }
    }

    /**
     * With a null configure, handleUpgradeInfo never calls a callback, so this can only start a
     * download.
     */
    fun checkUpgrade() {
        checkUpgradeWithConfigure(null)
    }

    /**
     * Passing a configure means handleUpgradeInfo reports back through callback with byHandle
     * true.
     */
    fun checkUpgradeByHandle(callback: UpgradeInfoCallback?) {
        checkUpgradeWithConfigure(UpgradeConfigure.getConfigure(67108864), callback)
    }

    /**
     * Queries without a configure or exit callback and only reports the result with byHandle
     * false; it never starts a download.
     */
    fun checkUpgradeInfo(callback: UpgradeInfoCallback) {
        if (!isInited()) {
            return
        }
        val callbackUpdate: (AppUpdateInfo?) -> Unit = {
            updateInfo: AppUpdateInfo? ->
            updateInfo?.let {
                handleUpgradeInfoByCallback(callback, it)
            }
        }
        UpgrageModleHelper.getInstance().doQueryProgress(null, callbackUpdate, null)
    }

    fun checkUpgradeWithConfigure(configure: UpgradeConfigure?, callback: UpgradeInfoCallback? = null) {
        if (!isInited()) {
            return
        }
        val callbackUpdate: (AppUpdateInfo?) -> Unit = {
            updateInfo: AppUpdateInfo? ->
            updateInfo?.let {
                handleUpgradeInfo(callback, configure, it)
            }
        }
        UpgrageModleHelper.getInstance().doQueryProgress(configure,callbackUpdate, exitCallback)
    }

    fun doDownloadProgress(updateInfo: AppUpdateInfo) {
        // A download is requested only when the info says an update is needed; exitCallback lets
        // the library ask the app to exit.
        if (updateInfo.needUpdate) {
            UpgrageModleHelper.getInstance().doDownloadProgress(updateInfo, exitCallback);
        }
    }

    /**
     * Returns the installed versionName, or an empty string when no Application is stored,
     * versionName is null, or the lookup throws.
     */
    fun getLocalVersionName(): String = try {
        val context = HearApplicationStarter.instance.application
        context?.let {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS)
            packageInfo?.versionName
        }
    } catch (e: Exception) {
        Logit.e("AppUpgradeUtils", "getAppVersionName throws exception, e: $e")
        ""
    } ?: ""

    fun init(application: Application) {
        // Repeated calls are ignored once the helper reports itself initialized.
        if (isInited()) {
            return
        }
        // Only the VAID is supplied; the other identifiers are empty strings and the limited flag
        // is false.
        UpgrageModleHelper.getInstance().initialize(application, object : Identifier() {
            override fun getOaid(): String {
                return ""
            }

            override fun getVaid(): String {
                return IdentifierUtil.getVaid()
            }

            override fun getAaid(): String {
                return ""
            }

            override fun getGaidLimited(): Boolean {
                return false
            }

        })
        UpgrageModleHelper.getInstance().registerBackInstaller(object : InstallOptimal {
            // Installs as soon as the download ends; a null installTools is only logged.
            override fun onApkDownloadEnd(installTools: InstallTools?) {
                installTools?.installNow()
                Logit.i("AppUpgradeUtils", "registerBackInstaller, onApkDownloadEnd")
            }

            override fun onInstallEnd() {
                Logit.i("AppUpgradeUtils", "registerBackInstaller, onInstallEnd")
            }
        })
    }

    fun isInited(): Boolean = UpgrageModleHelper.getInstance().isInited()

    fun onMainActivityDestroy() {
        UpgrageModleHelper.getInstance().onMainActivityDestroy()
    }

    private fun handleUpgradeInfo(callback: UpgradeInfoCallback?, configure: UpgradeConfigure?, updateInfo: AppUpdateInfo) {
        Logit.i("AppUpgradeUtils", "checkUpgradeWithConfigure, updateInfo: $updateInfo")
        doDownloadProgress(updateInfo)
        // The callback runs only when both it and a configure were given, which is the
        // checkUpgradeByHandle path.
        if (callback != null && configure != null) {
            // Prefers the version name from the update info, falling back to the local one; the
            // second argument is true only when stat equals 200.
            val localVersionName = updateInfo.vername ?: getLocalVersionName()
            callback.onUpgradeResponse(updateInfo.needUpdate, 200 == updateInfo.stat, localVersionName, true)
        }
    }

    private fun handleUpgradeInfoByCallback(callback: UpgradeInfoCallback, updateInfo: AppUpdateInfo) {
        val localVersionName = updateInfo.vername ?: getLocalVersionName()
        callback.onUpgradeResponse(updateInfo.needUpdate, 200 == updateInfo.stat, localVersionName, false)
    }



}
