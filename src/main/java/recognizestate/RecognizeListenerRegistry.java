package recognizestate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import callstate.CallStateListener;

/** Who wants to know when recognition starts (weakly held, so screens can go away). */
public class RecognizeListenerRegistry {
    private static final RecognizeListenerRegistry INSTANCE = new RecognizeListenerRegistry();

    /**
     * ArrayList is not synchronized, and cleared references stay in the list until they are
     * removed.
     */
    public final List<WeakReference<CallStateListener>> listeners = new ArrayList<>();

    public static RecognizeListenerRegistry getInstance() {
        return INSTANCE;
    }
}
