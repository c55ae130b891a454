/*
 * Builds one analytics event and passes it to the tracking library's singleton tracker. The module
 * id comes from the tracker configuration, the event id is derived from it, and the version,
 * region id, region-file flag and report type go into a four-entry string map.
 */
package app.timbre.stats;

import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.module.CommonEventUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.TrackerImpl;

import java.util.HashMap;

public final class EventReporter {

    public static final String TAG = RuleUtil.genTag(EventReporter.class);

    public static void reportEvent(int reportType, long eventValue, String regionId, boolean isRegionFileExist) {
        String moduleId = TrackerConfigImpl.getInstance().getModuleId();
        String eventId = CommonEventUtil.getAccountEventId(moduleId);
        // The capacity matches the four entries put below.
        HashMap<String, String> singleMap = new HashMap<>(4);
        singleMap.put("v", "1");
        singleMap.put("id", regionId);
        // The boolean is sent as "1" or "0".
        singleMap.put("in", isRegionFileExist ? "1" : "0");
        singleMap.put("tp", String.valueOf(reportType));
        SingleEvent singleEvent = new SingleEvent(moduleId, eventId, eventValue, 0L, singleMap);
        TrackerImpl.getInstance().onSingleEvent(singleEvent);
    }

    // Utils类采用静态内部类方式实现单例模式
    public static final class InstanceHolder {
        /**
         * The holder class is initialized only on first access, so this instance is created
         * lazily.
         */
        public static final EventReporter INSTANCE = new EventReporter();
    }
}
