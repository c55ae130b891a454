/*
 * Runs a task under a formatted thread name and restores the previous name afterwards.
 */
package app.util.thread;

import java.util.Locale;

public abstract class NamedThreadTask implements Runnable {
    public final String threadName;
    public NamedThreadTask(String name, Object... params) {
        // The name is formatted once with Locale.US, so "worker-%d" with 3 becomes "worker-3"
        // whatever the device locale. A bad format throws here, at construction.
        this.threadName = String.format(Locale.US, name, params);
    }
    @Override
    public final void run() {
        String currentName = Thread.currentThread().getName();
        Thread.currentThread().setName(this.threadName);
        try {
            execute();
        } finally {
            // The finally block restores the name even if execute throws.
            Thread.currentThread().setName(currentName);
        }
    }
    public abstract void execute();
}
