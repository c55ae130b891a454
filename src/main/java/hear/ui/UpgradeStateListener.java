package hear.ui;

/**
 * Told the result of an upgrade query: the version name, whether a newer version exists, whether
 * the query succeeded, and whether it is done.
 */
public interface UpgradeStateListener {
    void onUpgradeStateChanged(String versionName, boolean hasNewVersion, boolean isUpdateSuccess, boolean isSuccess);
}
