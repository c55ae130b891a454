package hear.ui;

import com.vivo.accessibility.hear.util.UpgradeInfoCallback;

/**
 * Told the result of an upgrade query: the version name, whether a newer version exists, whether
 * the query succeeded, and whether it is done.
 */
public interface UpgradeStateListener extends UpgradeInfoCallback {
    void onUpgradeStateChanged(String versionName, boolean hasNewVersion, boolean isUpdateSuccess, boolean isSuccess);

    /**
     * A query's answer (UpgradeQueryHandler) is a state, not the end of an update: the row marks a
     * newer version or shows the one it has.
     */
    @Override
    default void onUpgradeResponse(boolean needUpdate, boolean latestVersion, String versionName, boolean byHandle) {
        // latestVersion becomes isUpdateSuccess, isSuccess is always false so an answer never
        // reports done, and byHandle is ignored.
        onUpgradeStateChanged(versionName, needUpdate, latestVersion, false);
    }
}
