package timing;

import java.util.concurrent.TimeUnit;

/** A store whose times are counted in one unit (minutes for the adapter's kind 8). */
public final class TimedStore {
    /**
     * Fixed when the store is built. Every time in the store is counted in this unit.
     */
    public final TimeUnit unit;

    public TimedStore(TimeUnit unit) {
        this.unit = unit;
    }
}
