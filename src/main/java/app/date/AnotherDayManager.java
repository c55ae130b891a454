/*
 * Watches for calendar-day changes and passes the new yyyyMMdd date to registered listeners.
 * Registration and notification are both wrapped in runnables handed to b_2.a().a with the tag
 * "AnotherDayManager". AnotherDayNotifier walks the listeners and then stores the date in
 * currentDate, which the receiver compares against on clock or time-zone changes.
 * ListenerRemovalTask removes entries from the same list.
 */
package app.date;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.core.b_2;
import com.vivo.vcodeimpl.date.AnotherDayListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class AnotherDayManager {
    public static final String TAG = RuleUtil.genTag(AnotherDayManager.class);
    /**
     * Shared with AnotherDayNotifier, which iterates it, and ListenerRemovalTask, which removes
     * from it.
     */
    public final ArrayList<AnotherDayListener> listeners = new ArrayList<>();
    /**
     * Last date delivered by a notifier, and null until the first one. Being volatile, the write
     * in AnotherDayNotifier.run is visible to the receiver's read.
     */
    public volatile String currentDate;

    public static final class SingletonHolder {
        public static final AnotherDayManager INSTANCE = new AnotherDayManager();
    }

    /**
     * Builds a new SimpleDateFormat on each call, so no formatter instance is shared. The result
     * is eight digits: the year, then the zero-padded month and day.
     */
    public static String formatToday() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        return dateFormat.format(new Date());
    }

    /**
     * A null listener is only logged. Otherwise the add is deferred into a runnable, and the
     * contains check keeps each listener in the list at most once.
     */
    public final void registerListener(AnotherDayListener anotherDayListener) {
        if (anotherDayListener == null) {
            LogUtil.i(TAG, "registerAnotherDayListener invalid params");
        } else {
            b_2.a().a("AnotherDayManager", new Runnable(){
                public final void run() {
                    if (!listeners.contains(anotherDayListener)) {
                        listeners.add(anotherDayListener);
                    }
                }
            });
        }
    }

    /**
     * An inner class so it can read currentDate and pass the enclosing manager to each notifier.
     */
    public final class DateChangeReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (context != null && intent != null) {
                String action = intent.getAction();
                if (action == null) {
                    LogUtil.e(TAG, "AnotherDayManager onReceive action is null");
                    return;
                }
                LogUtil.d(TAG, "AnotherDayManager onReceive " + action);
                switch (action) {
                    // A date rollover notifies even if currentDate already holds today's string.
                    case Intent.ACTION_DATE_CHANGED -> {
                        String today = AnotherDayManager.formatToday();
                        b_2.a().a("AnotherDayManager", new AnotherDayNotifier(AnotherDayManager.this, today));
                    }
                    // A clock or zone change may or may not cross a day boundary, so a notifier is
                    // queued only when the formatted day differs from currentDate. The same day
                    // string queues nothing.
                    case Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED -> {
                        String today = AnotherDayManager.formatToday();
                        if (today != null && !today.equals(currentDate)) {
                            b_2.a().a("AnotherDayManager", new AnotherDayNotifier(AnotherDayManager.this, today));
                        }
                    }
                    // Reached for any action other than the three handled above.
                    default -> LogUtil.e(TAG, "Don't reach forever");
                }
            }
        }
    }
}
