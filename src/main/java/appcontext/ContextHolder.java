package appcontext;

import android.app.Application;

/** Holds the main process's Application once its onCreate has run. */
public final class ContextHolder {
    /**
     * volatile, so other threads see the value once it is set. It is null before that.
     */
    public volatile Application application;

    public static final class SingletonHolder {
        /**
         * Created on first use of SingletonHolder, and class initialisation makes that
         * thread-safe.
         */
        public static final ContextHolder instance = new ContextHolder();
    }
}
