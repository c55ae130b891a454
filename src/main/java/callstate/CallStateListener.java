package callstate;

/** Told when phone calls or recognition change state (1 and 3: a call takes the microphone). */
public interface CallStateListener {
    /**
     * Gets the new state value each time it changes.
     */
    void onStateChanged(int state);
}
