/*
 * Keeps timestamps of recent events and prunes those more than one second from the latest, so
 * count gives the number of events in that window. record and count share one lock.
 */
package app.throttle;

import com.torviria.core.utils.VCollectionUtils;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 滑动事件时间窗口。
 * 维护最近 1 秒内的事件发生次数
 */
public final class EventWindow {

    public final ArrayList timestamps = new ArrayList<>();
    public final Object lock = new Object();

    /**
     * 记录事件
     * 添加当前时间戳并清理过期记录
     */
    public final void record() {
        long now = SystemClock.elapsedRealtime();
        synchronized (lock) {
            timestamps.add(Long.valueOf(now));
            ArrayList list = timestamps;
            // Pruning walks from the oldest entry and stops at the first one within 1000 ms, since
            // newer entries sit after it.
            if (!VCollectionUtils.isEmpty(list)) {
                Iterator iterator = list.iterator();
                while (true) {
                    boolean hasNext = iterator.hasNext();
                    if (!hasNext) {
                        break;
                    }
                    Object nextObj = iterator.next();
                    if (nextObj == null) {
                        iterator.remove();
                    } else if (!(nextObj instanceof Long)) {
                        // Entries of another type are skipped and kept.
                        continue;
                    } else {
                        long num = ((Long) nextObj).longValue();
                        long diff = Math.abs(now - num);
                        // Example: with entries at 0 and 1500 and now at 1600, 0 is dropped (1600
                        // apart) and the walk stops at 1500 (100 apart).
                        if (diff > 1000L) {
                            iterator.remove();
                        } else {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取当前真实事件个数
     *
     * @return 事件个数
     */
    public final int count() {
        synchronized (lock) {
            return timestamps.size();
        }
    }
}
