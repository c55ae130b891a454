/*
 * Holds a single static object for code to synchronize on as a shared monitor.
 */
package app.sync;

public final class LockHolder
{
    public static final Object lock = new Object();
}
