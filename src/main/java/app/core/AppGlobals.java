package app.core;

import android.content.Context;

import com.vivo.accessibility.BaseApplication;

/**
 * App-wide state the upgrade query reads: the application context.
 */
public final class AppGlobals {
    public static final AppGlobals instance = new AppGlobals();
    public final State state = new State();
    /** The speech service host (web socket), read from ConfigUtil on first use. */
    public static String wsHost;
    /** The recognition session the voice controllers share. */
    public static app.speech.SpeechState speechState;

    /** The SDK's own recorder (stereo, with denoise) runs on the vendor OS only. */
    public static boolean supportsInnerRecorder() {
        // Same test as isDenoiseDisabled, so the inner recorder is used exactly when denoise is
        // on.
        return sysinfo.DeviceUtils.isVivoOs();
    }

    /** Denoise needs the vendor OS's recorder; elsewhere it is off. */
    public static boolean isDenoiseDisabled() {
        return !sysinfo.DeviceUtils.isVivoOs();
    }

    public static final class State {
        /**
         * Copied when AppGlobals first loads; a later change to BaseApplication.appContext is not
         * seen here.
         */
        public Context context = BaseApplication.appContext;
    }
}
