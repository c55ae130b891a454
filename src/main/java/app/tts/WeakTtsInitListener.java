/*
 * Forwards init results to a listener held only weakly, so a pending SDK init does not keep that
 * listener alive; once it is collected, results are silently dropped.
 */
package app.tts;

import java.lang.ref.WeakReference;

/** 弱引用包装的 TtsInitListener。 */
public final class WeakTtsInitListener implements TtsInitListener {

    private final WeakReference<TtsInitListener> r;

    public WeakTtsInitListener(WeakReference<TtsInitListener> ref) {
        r = ref;
    }

    @Override
    public void onSuccess(int engineType) {
        TtsInitListener l = r.get();
        if (l != null) l.onSuccess(engineType);
    }

    @Override
    public void onFailed(int engineType, int i, String s) {
        TtsInitListener l = r.get();
        if (l != null) l.onFailed(engineType, i, s);
    }
}
