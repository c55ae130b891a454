package app.tts;

/**
 * An init state: 0 not started, 1 running, 2 done.
 */
public final class TtsSdkStatus {
    /**
     * volatile, so a state written on one thread is seen by readers on others without a lock.
     */
    public volatile int state;

    public int getStatus() {
        return state;
    }

    public void setStatus(int status) {
        state = status;
    }

    @Override
    public String toString() {
        return String.valueOf(state);
    }
}
