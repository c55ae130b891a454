/*
 * Provides one shared HandlerScheduler whose Handler runs on the main looper. The static block
 * reads MainHolder.instance, so the scheduler is built when this class initializes; a null or any
 * throwable is rethrown through wrapOrThrow and fails class initialization.
 */
package app.rx;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.internal.util.ExceptionHelper;

/**
 * Android-specific scheduler implementations.
 */
public final class AndroidSchedulers {

  public static final class MainHolder {
    public static final HandlerScheduler instance =
        new HandlerScheduler(new Handler(Looper.getMainLooper()));
  }

  public static final HandlerScheduler mainScheduler;

  /**
   * A scheduler which executes actions on the Android UI thread.
   */
  public static HandlerScheduler getMainScheduler() {
    HandlerScheduler scheduler = mainScheduler;
    // The static block already rejects null, so this check only repeats that guard.
    if (scheduler == null) {
      throw new NullPointerException("scheduler == null");
    }
    return scheduler;
  }

  static {
    HandlerScheduler scheduler;
    try {
      scheduler = MainHolder.instance;
      if (scheduler == null) {
        throw new NullPointerException("Scheduler Callable returned null");
      }
    } catch (Throwable e) {
      throw ExceptionHelper.wrapOrThrow(e);
    }
    mainScheduler = scheduler;
  }
}
