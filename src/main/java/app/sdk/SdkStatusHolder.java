package app.sdk;

import java.util.HashSet;

import app.tts.TtsSdkStatus;

/**
 * The process-wide state of the speech SDK's init (0 not started, 1 running, 2 done) and the
 * listeners waiting for its result.
 */
public final class SdkStatusHolder {
    public static SdkStatusHolder instance;
    public TtsSdkStatus status = new TtsSdkStatus();
    /**
     * A set, so adding the same listener twice keeps one entry.
     */
    public HashSet<InitListener> listeners = new HashSet<>();

    /**
     * Synchronized so that two first callers on different threads share one instance.
     */
    public static synchronized SdkStatusHolder getInstance() {
        if (instance == null) {
            instance = new SdkStatusHolder();
        }
        return instance;
    }
}
