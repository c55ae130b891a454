package trace;

import com.vivo.accessibility.lib.vcode.VCodeReportUtil;

import java.util.Map;

/**
 * The main screen's event reporter: the app's events under the general privacy consent (type 0),
 * with the common parameters added.
 */
public final class DataTracker {
    /**
     * Built when the class loads, so every caller gets this one instance.
     */
    private static final DataTracker INSTANCE = new DataTracker();

    private DataTracker() {
    }

    public static DataTracker getInstance() {
        return INSTANCE;
    }

    public void reportSingle(String eventId, Map<String, String> params, boolean buildIn) {
        // A single event, sent under consent type 0. buildIn is passed through unchanged.
        VCodeReportUtil.getInstance().reportSingleEvent(0, eventId, params, buildIn);
    }

    public void reportTrace(String eventId, Map<String, String> params, boolean buildIn) {
        // The trace form of the same report, also under type 0.
        VCodeReportUtil.getInstance().reportTraceEvent(0, eventId, params, buildIn);
    }
}
