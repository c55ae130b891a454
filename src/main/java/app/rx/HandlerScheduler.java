/*
 * Schedules work on one Android Handler, so every task runs on that handler's looper thread.
 * scheduleDirect posts a task with a delay, while each HandlerWorker posts at once and tags its
 * messages with itself so dispose can remove all of its pending tasks in one call. Every task is
 * wrapped in a ScheduledRunnable, which can remove its own pending post and sends any exception
 * from the task to ErrorHandler.
 */
package app.rx;

import app.scheduler.Scheduler;

import android.os.Handler;
import android.os.Message;

import app.disposable.Disposable;
import app.plugins.ErrorHandler;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends Scheduler {

    public final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final Scheduler.Worker createWorker() {
        return new HandlerWorker(handler);
    }

    @Override
    public final Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (run == null) {
            throw new NullPointerException("run == null");
        }
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        // The delay is turned into milliseconds; for example, 2 SECONDS becomes 2000.
        handler.postDelayed(scheduled, unit.toMillis(delay));
        return scheduled;
    }

    public static final class HandlerWorker extends Scheduler.Worker {
        public final Handler handler;

        /**
         * Volatile because dispose may run on a thread other than the one calling schedule.
         */
        public volatile boolean disposed;

        public HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public final Disposable schedule(Runnable run, TimeUnit unit) {
            if (run == null) {
                throw new NullPointerException("run == null");
            }
            if (unit == null) {
                throw new NullPointerException("unit == null");
            }

            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.

            // Zero delay, so the task is queued to run as soon as the looper reaches it.
            handler.sendMessageDelayed(message, unit.toMillis(0L));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return EmptyDisposable.INSTANCE;
            }

            return scheduled;
        }

        @Override
        public final void dispose() {
            disposed = true;
            // Removes only queued messages whose obj is this worker; a task already running is not
            // interrupted.
            handler.removeCallbacksAndMessages(this);
        }
    }

    public static final class ScheduledRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable task;

        public ScheduledRunnable(Handler handler, Runnable task) {
            this.handler = handler;
            this.task = task;
        }

        @Override
        public final void dispose() {
            // Removes this runnable if still queued; it has no effect once the task is running.
            handler.removeCallbacks(this);
        }

        @Override
        public final void run() {
            try {
                task.run();
            }
            catch (Throwable t) {
                // Catching here keeps the exception from propagating into the Handler's message
                // dispatch.
                ErrorHandler.onError(t);
            }
        }
    }
}
