/*
 * Creates non-daemon threads named Network Dispatcher#1, #2 and so on; the atomic counter keeps
 * the numbers unique when workers are requested concurrently.
 */
package network;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class DispatcherThreadFactory implements ThreadFactory {
   public final AtomicInteger threadCounter = new AtomicInteger(1);

   @Override
   public Thread newThread(@NonNull Runnable runnable) {
      Thread thread = new Thread(runnable, "Network Dispatcher#" + this.threadCounter.getAndIncrement());
      thread.setDaemon(false);
      return thread;
   }
}
