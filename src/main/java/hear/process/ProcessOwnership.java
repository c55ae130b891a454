package hear.process;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;


/**
 * 进程归属
 */
public final class ProcessOwnership {
    /**
     * 检查一个进程是否属于自己
     *
     * @param pid 进程id
     * @return 是否属于自己
     */
    public static boolean isOwnProcess(final int pid) {
        synchronized (lock) {
            if (!pidMap.isEmpty()) {
                // A pid missing from the map is not treated as our own.
                return Integer.valueOf(android.os.Process.myPid()).equals(pidMap.get(pid));
            }
            // An empty map means no process is treated as our own.
            return false;
        }
    }

    static {
        new ArrayList<>();
    }

    /**
     * Maps pid to owning pid; read under lock.
     */
    public static final ArrayMap<Integer, Integer> pidMap = new ArrayMap<>(10);

    /**
     * 对象锁
     */
    public static final Object lock = new Object();

    /**
     * 缓存当前进程id
     */
    public static final int myPid = android.os.Process.myPid();

    public static AtomicInteger counter = null;
}
