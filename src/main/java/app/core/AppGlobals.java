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

    public static final class State {
        public Context context = BaseApplication.appContext;
    }
}
