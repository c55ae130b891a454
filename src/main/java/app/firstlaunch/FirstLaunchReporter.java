/*
 * Reports each first-launch id at most once as a tracker SingleEvent and remembers the reported
 * ids across restarts. triggerEvent checks the id against the tracker switch, the legality rule
 * and the triggeredLaunchIds list. It then passes reportOnce as a Runnable under the
 * "FirstLaunchEvent" name, the same name used in the constructor. reportOnce fills
 * reportedLaunchIds from the "first_launch_reported" preference on first use, skips ids already
 * seen, sends the event and writes the grown list back.
 */
package app.firstlaunch;

import debug.DebugLog;
import listener.ResetListener;
import storage.PrefsHolder;

import android.text.TextUtils;

import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.module.CommonEventUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.TrackerImpl;

import java.util.ArrayList;
import java.util.HashMap;

public final class FirstLaunchReporter implements EventTrigger, ResetListener {
  public static final String TAG = RuleUtil.genTag(FirstLaunchReporter.class);
  /**
   * Ids that are allowed to report; while this is null or empty, triggerEvent reports nothing.
   */
  public ArrayList<String> triggeredLaunchIds;
  public ArrayList<String> reportedLaunchIds;

  public static final class InstanceHolder {
    public static final FirstLaunchReporter INSTANCE = new FirstLaunchReporter();
  }

  public FirstLaunchReporter() {
    com.vivo.vcodeimpl.core.b_2.a()
        .b("FirstLaunchEvent", 2, null);
  }

  public void triggerEvent(final String eventId) {
    if (!TrackerConfigImpl.getInstance().isTrackerEnabled()) {
      return;
    }
    if (!RuleUtil.isLegalEventId(eventId)) return;
    if (null != triggeredLaunchIds
        && triggeredLaunchIds.size() > 0
        && triggeredLaunchIds.contains(eventId)) {
      com.vivo.vcodeimpl.core.b_2.a()
          .a(
              "FirstLaunchEvent",
              new Runnable() {
                @Override
                public void run() {
                  try {
                    reportOnce(FirstLaunchReporter.this, eventId);
                  } catch (Throwable e) {
                    LogUtil.e(TAG, "report error ", e);
                  }
                }
              });
    }
  }

  public static void reportOnce(FirstLaunchReporter reporter, String eventId) {
    // Loaded only on the first call; later calls use the in-memory list without rereading the
    // preference.
    if (null == reporter.reportedLaunchIds) {
      reporter.reportedLaunchIds = new ArrayList<>();
      String history =
          PrefsHolder
              .prefs
              .getString("first_launch_reported", "");
      if (!TextUtils.isEmpty(history)) {
        final String[] ids = history.split("&");
        if (ids.length > 0) {
          for (String id : ids) {
            if (RuleUtil.isLegalEventId(id)) {
              reporter.reportedLaunchIds.add(id);
            }
          }
        }
      }
    }
    if (null != reporter.reportedLaunchIds && reporter.reportedLaunchIds.contains(eventId)) {
      LogUtil.d(TAG, DebugLog.concat("fl has triggered:", eventId));
      return;
    }
    final String moduleId = TrackerConfigImpl.getInstance().getModuleId();
    // The event carries one parameter, "fl", holding the launch id; the event id itself is derived
    // from the module id.
    final HashMap<String, String> mp = new HashMap<>(1);
    mp.put("fl", eventId);
    final long effectTime = System.currentTimeMillis();
    final SingleEvent event =
        new SingleEvent(
            moduleId,
            CommonEventUtil.getFirstLaunchEventId(moduleId),
            effectTime,
            0L,
            mp);
    TrackerImpl.getInstance().onSingleEvent(event);
    // Added only after onSingleEvent returns, so if that call throws, the id stays unreported and
    // can be sent again later.
    reporter.reportedLaunchIds.add(eventId);
    // The capacity is only an initial hint, and the builder grows as needed. For ids [a, b] the
    // stored string is "&a&b&", with a leading "&" and one after each non-empty id.
    StringBuilder builder = new StringBuilder((reporter.reportedLaunchIds.size() << 1) + 1);
    builder.append("&");
    for (String id : reporter.reportedLaunchIds) {
      if (!TextUtils.isEmpty(id)) {
        builder.append(id).append("&");
      }
    }
    String listString = builder.toString();
    PrefsHolder
        .prefs
        .edit()
        .putString("first_launch_reported", listString)
        .apply();
  }
}
