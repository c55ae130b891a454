/*
 * Runnable that delivers one date to every non-null listener of a manager, then records that date
 * as the manager's currentDate for later comparisons.
 */
package app.date;

import com.vivo.vcodeimpl.date.AnotherDayListener;

public final class AnotherDayNotifier implements Runnable {
    public final AnotherDayManager manager;
    public final String date;

    public AnotherDayNotifier(AnotherDayManager manager, String date) {
        this.manager = manager;
        this.date = date;
    }

    @Override
    public final void run() {
        for (AnotherDayListener anotherDayListener : manager.listeners) {
            if (anotherDayListener != null) {
                anotherDayListener.onAnotherDay(date);
            }
        }
        // Set after the loop, so a listener reading currentDate during the callback still sees the
        // previous date.
        manager.currentDate = date;
    }
}
