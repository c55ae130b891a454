package process;

/**
 * Marks a secondary process of the application: type 1 is an ordinary side process, type 2 the
 * timbre-provider process. The main process has none.
 */
public final class ProcessDelegate {
    public final int type;

    public ProcessDelegate(int type) {
        // Any int is accepted; only 1 and 2 have a meaning given above.
        this.type = type;
    }
}
