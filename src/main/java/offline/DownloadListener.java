package offline;

/**
 * Told of an offline resource download's state (101 progress, 104 paused without network, 106
 * failed, 0 all finished) and progress.
 */
public interface DownloadListener {
    /**
     * Receives one of the state codes listed above, together with the progress.
     */
    void onStateChanged(int state, long progress);
}
