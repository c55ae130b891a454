/*
 * Relays the vivo SDK's init result for one VivoOnlineEngine to a listener, tagged with that
 * engine's type.
 */
package app.tts;

import com.vivo.speechsdk.api.InitListener;
import com.vivo.speechsdk.api.SpeechError;

/** Vivo SDK init 回调包装，onError 时额外将 sdkEngine 置 null */
public final class SdkInitCallback implements InitListener {

    private final VivoOnlineEngine engine;
    private final TtsInitListener listener;

    public SdkInitCallback(VivoOnlineEngine engine, WeakTtsInitListener listener) {
        this.engine = engine;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.onSuccess(engine.engineType);
    }

    @Override
    public void onError(SpeechError error) {
        // Nulling sdkEngine makes isDestroy return true, so TtsFactory.getOrCreateEngine builds a
        // new engine instead of handing back this failed one.
        engine.sdkEngine = null; // 错误时清除
        listener.onFailed(engine.engineType,
                error.getCode(), error.getDescription());
    }
}
