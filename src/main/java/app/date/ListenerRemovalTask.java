/*
 * Runnable counterpart to registerListener that removes one listener from the manager's shared
 * list when run; an absent listener leaves the list unchanged.
 */
package app.date;

import com.vivo.vcodeimpl.date.AnotherDayListener;

public final class ListenerRemovalTask implements Runnable {
    public final AnotherDayManager manager;
    public final AnotherDayListener listener;

    public ListenerRemovalTask(AnotherDayManager manager, AnotherDayListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void run() {
        manager.listeners.remove(listener);
    }
}
