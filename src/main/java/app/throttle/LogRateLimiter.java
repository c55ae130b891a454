/*
 * Allows or refuses log output per tag, with one EventWindow per tag kept in a concurrent map.
 * Calls are refused while a tag's events within one second are at 299 or more.
 */
package app.throttle;

import app.text.DebugLog;

import android.text.TextUtils;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 日志限流器
 * 限制日志打印频率
 */
public final class LogRateLimiter {

    public static final String TAG = RuleUtil.genTag(LogRateLimiter.class);
    public final ConcurrentHashMap counters = new ConcurrentHashMap<>();

    /**
     * 检查是否可以执行日志输出
     *
     * @param tag 日志标记
     * @return true 可以打印，false 拒绝打印
     */
    public final boolean tryAcquire(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return true;
        }
        ConcurrentHashMap map = counters;
        Object obj = map.get(tag);
        EventWindow eventWindow;
        if (obj == null) {
            eventWindow = new EventWindow();
        } else {
            if (!(obj instanceof EventWindow)) {
                return true;
            }
            eventWindow = (EventWindow) obj;
        }
        // The event is recorded even when it will be refused, so steady calls keep the window
        // full.
        eventWindow.record();
        map.put(tag, eventWindow);
        // Example: the 299th call within one second brings the count to 299 and is refused, so up
        // to 298 calls pass per second.
        if (eventWindow.count() >= 299) {
            // The pause message is logged only when the count is exactly 299, not on every refused
            // call.
            if (eventWindow.count() == 299) {
                LogUtil.i(TAG, DebugLog.concat("TAG:", tag, " Log printing has reached 300 lines per second. so pause!!!"));
            }
            return false;
        }
        return true;
    }

    public static final class Holder {
        public static final LogRateLimiter INSTANCE = new LogRateLimiter();
    }
}
