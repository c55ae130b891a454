package offline;

/** The target an offline status check (OfflineCheckCallback) reports to. */
public interface OfflineStatusCallback {
}
