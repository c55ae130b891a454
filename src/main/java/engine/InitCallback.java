/*
 * Passes the speech SDK's init outcome to the app's own listeners through the shared
 * SdkStatusHolder. The status is updated before any listener runs, so a listener that reads the
 * state sees the new value.
 */
package engine;

import com.vivo.speechsdk.api.InitListener;
import com.vivo.speechsdk.api.SpeechError;

import java.util.ArrayList;

import app.sdk.SdkStatusHolder;

/**
 * The speech SDK's init result: the shared state becomes 2 (done) or 0 (to try again), and every
 * waiting listener is told.
 */
public final class InitCallback implements InitListener {
    private final SdkStatusHolder holder;

    public InitCallback(SdkStatusHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        if (holder.status != null) {
            holder.status.state = 2;
        }
        for (app.sdk.InitListener listener : listeners()) {
            listener.onInitSuccess();
        }
    }

    @Override
    public void onError(SpeechError error) {
        if (holder.status != null) {
            holder.status.state = 0;
        }
        for (app.sdk.InitListener listener : listeners()) {
            listener.onInitFailed(error.getCode(), error.getDescription());
        }
    }

    private ArrayList<app.sdk.InitListener> listeners() {
        // The loop works on a copy, so a listener that adds or removes listeners while it is being
        // told does not disturb it; a null list gives no calls.
        return holder.listeners == null ? new ArrayList<>() : new ArrayList<>(holder.listeners);
    }
}
