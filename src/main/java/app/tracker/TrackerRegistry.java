/*
 * Static slots for the tracker config, the tracker and the ExpireDataManager, shared by whoever
 * assigns and reads them; none are set here.
 */
package app.tracker;

import expire.ExpireDataManager;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.TrackerImpl;

public final class TrackerRegistry {
    public static TrackerConfigImpl mTrackerConfig;
    public static TrackerImpl mTracker;
    public static ExpireDataManager mReporter;

    static {
        RuleUtil.genTag(TrackerRegistry.class);
    }
}
