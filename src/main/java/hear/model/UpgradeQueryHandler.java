/*
 * Callback whose target and payload are cast to different types depending on the entry point used.
 * As an upgrade-query listener, target is an UpgradeInfoCallback and payload an UpgradeConfigure.
 * It starts a download when an update is needed and reports the need-update flag, whether stat is
 * 200, and a version name. As a consumer, type 2 reports a failed update to a CompletionCallback;
 * any other type logs a delete error and tells a QueryCallback the result is empty. As a mapper,
 * target is the HearMessageModel and payload the where clause, and it returns the matching
 * messages newest first.
 */
package hear.model;

import hear.ui.CommonWordContract;
import hear.ui.UpgradeDownload;

import app.core.AppGlobals;
import app.model.CompletionCallback;
import app.model.QueryCallback;
import app.util.LogUtil2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.vivo.accessibility.hear.entity.HearMessage;
import com.vivo.accessibility.hear.util.UpgradeInfoCallback;
import com.vivo.upgradelibrary.UpgradeConfigure;
import com.vivo.upgradelibrary.UpgrageModleHelper;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeQueryListener;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.util.ArrayList;
import java.util.Collections;

import rx.func.Mapper;
import rx.func.ValueConsumer;

public final class UpgradeQueryHandler implements Mapper, OnUpgradeQueryListener, ValueConsumer {
    /**
     * Read only by accept: 2 selects the update-failure branch, and any other value selects the
     * delete-failure branch.
     */
    public final int type;
    public final Object target;
    public final Object payload;

    public UpgradeQueryHandler(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onUpgradeQueryResult(AppUpdateInfo info) {
        UpgradeInfoCallback mUpgradeListener = (UpgradeInfoCallback) target;
        UpgradeConfigure configure = (UpgradeConfigure) payload;
        // A null info does nothing, so neither the download nor the listener is triggered.
        if (info != null) {
            LogUtil2.logInfo("AppUpgradeUtils", "checkUpgradeWithConfigure, updateInfo: " + info);
            if (info.needUpdate) {
                // The download starts even when the listener or configure is null.
                UpgrageModleHelper.getInstance().doDownloadProgress(info, UpgradeDownload.progressListener);
            }
            if (mUpgradeListener != null && configure != null) {
                String appVersionName = info.vername;
                // If the update info has no version name, the installed package version is used.
                // If that lookup fails too, the name becomes "", so the listener never gets null.
                if (appVersionName == null) {
                    try {
                        Context context = AppGlobals.instance.state.context;
                        if (context != null) {
                            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
                            if (packageInfo != null) {
                                appVersionName = packageInfo.versionName;
                            }
                        }
                    } catch (Exception e) {
                        LogUtil2.logError("AppUpgradeUtils", "getAppVersionName throws exception, e: " + e);
                    }
                    if (appVersionName == null) {
                        appVersionName = "";
                    }
                }
                // The second argument is true only when stat equals 200; the last argument is
                // always true.
                mUpgradeListener.onUpgradeResponse(info.needUpdate, 200 == info.stat, appVersionName, true);
            }
        }
    }

    @Override
    public void accept(Object param) {
        switch (type) {
            case 2: {
                // With type 2, the update failed. The callback gets onUpdateFailed, so callers are
                // not left waiting.
                CompletionCallback callback = (CompletionCallback) target;
                // The error param is not used in this branch; payload must be a non-null Uri,
                // since toString is called on it.
                Uri uri = (Uri) payload;
                if (callback != null) {
                    callback.onUpdateFailed();
                }
                LogUtil2.logError("AbsModel", "update error :" + uri.toString());
                return;
            }
            default: {
                Uri uri = (Uri) target;
                QueryCallback callback = (QueryCallback) payload;
                Throwable e = (Throwable) param;
                LogUtil2.logErrorWithThrowable("AbsModel", "delete error :" + uri.toString(), e);
                if (callback != null) {
                    // A failed delete is reported to the caller as an empty result.
                    callback.onEmpty();
                }
                return;
            }
        }
    }

    @Override
    public Object apply(Object o) {
        HearMessageModel model = (HearMessageModel) target;
        // The payload holds the where-clause; the model holds the keyword it binds.
        StringBuffer ids = (StringBuffer) payload;
        Uri uri = CommonWordContract.Uris.hearMessageUri;
        // keyWordArgs must first be set by buildSelectionByKeyWords, because it supplies the value
        // for the ? in the clause.
        ArrayList<HearMessage> messages = model.query(model.context, uri, ids.toString(), model.keyWordArgs, "modify_time asc");
        // Reversing the ascending query returns the newest messages first.
        Collections.reverse(messages);
        return messages;
    }
}
