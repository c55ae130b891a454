/*
 * Registers four Callable tasks with SchedulerPlugins.initScheduler while this class initializes.
 * Each task returns the single instance kept by one nested holder class. Only the result for
 * NewThreadTask is kept, in scheduler, and the other three results are discarded. Each holder's
 * instance is built when that holder class is first initialized, which happens no earlier than
 * when a task's call reads it.
 */
package concurrent.schedulers;

import io.reactivex.internal.schedulers.d;
import io.reactivex.internal.schedulers.e_2;
import io.reactivex.internal.schedulers.h_2;
import io.reactivex.internal.schedulers.i_2;

import java.util.concurrent.Callable;

import plugins.SchedulerPlugins;
import rx.Scheduler;

public final class RxSchedulersHolder {
    /**
     * Static initializers run in textual order, so this call happens before the ones in the static
     * block below.
     */
    public static final Scheduler scheduler = SchedulerPlugins.initScheduler(new NewThreadTask());

    static {
        SchedulerPlugins.initScheduler(new ComputationTask());
        SchedulerPlugins.initScheduler(new SingleTask());
        // reading the field makes sure the class is initialized
        int i = i_2.a;
        SchedulerPlugins.initScheduler(new TrampolineTask());
    }

    /**
     * Repeated calls return the same object, because each holder field is assigned only once.
     */
    public static final class ComputationTask implements Callable {
        @Override
        public final Object call() {
            return ComputationHolder.instance;
        }
    }

    public static final class NewThreadTask implements Callable {
        @Override
        public final Object call() {
            return NewThreadHolder.instance;
        }
    }

    public static final class TrampolineTask implements Callable {
        @Override
        public final Object call() {
            return TrampolineHolder.instance;
        }
    }

    public static final class SingleTask implements Callable {
        @Override
        public final Object call() {
            return SingleHolder.instance;
        }
    }

    public static final class ComputationHolder {
        public static final io.reactivex.internal.schedulers.b_2 instance = new io.reactivex.internal.schedulers.b_2();
    }

    public static final class NewThreadHolder {
        public static final h_2 instance = new h_2();
    }

    public static final class SingleHolder {
        public static final d instance = new d();
    }

    public static final class TrampolineHolder {
        public static final e_2 instance = new e_2();
    }
}
