package offline;

/**
 * Told of an offline resource download's state (104 paused without network, 106 failed) and
 * progress.
 */
public interface DownloadListener {
    void onStateChanged(int state, long progress);
}
