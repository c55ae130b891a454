/*
 * Uncaught-exception handler that first runs the registered exit callbacks once, then logs the
 * crash. It then either reports an event and hands the throwable to the stored previous handler,
 * or kills the process when no handler was stored.
 */
package app.util;

import android.os.Process;

import androidx.annotation.NonNull;

import java.util.List;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public List<Runnable> exitCallbacks;
    public Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public final void uncaughtException(@NonNull Thread thread, @NonNull Throwable th) {
        List<Runnable> list = this.exitCallbacks;
        if (list != null) {
            for (Runnable runnable : list) {
                runnable.run();
            }
            // Clearing after the run keeps the callbacks from running again if this handler is
            // reached a second time.
            this.exitCallbacks.clear();
        }
        LogUtil2.logErrorWithThrowable("CrashHandler", "program's crash catch: ", th);
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
        if (uncaughtExceptionHandler != null) {
            sysinfo.DeviceUtils.reportEvent("10105_7", "10105_7_1", "phone");
            uncaughtExceptionHandler.uncaughtException(thread, th);
        } else {
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Holder class: the single instance is built when the holder is first touched, and the JVM's
     * class initialization builds it only once.
     */
    public static final class SingletonHolder {
        public static final CrashHandler instance = new CrashHandler();
    }
}
