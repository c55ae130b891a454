package com.vivo.accessibility.lib.vcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.util.SharedPrefsHelper;

import com.vivo.vcode.Tracker;
import com.vivo.vcode.bean.SingleEvent;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Events wait for the privacy consent, then reach the tracker with their id and parameters. */
@RunWith(RobolectricTestRunner.class)
public class VCodeReportUtilTest {

    @Test
    public void eventsReachTheTrackerAfterConsentOnly() {
        Tracker.singleEvents.clear();
        VCodeReportUtil.instance = null; // an earlier test may have left it with consent read
        SharedPrefsHelper.appContext = org.robolectric.RuntimeEnvironment.getApplication();
        com.vivo.accessibility.lib.util.SPUtils.appContext = SharedPrefsHelper.appContext;
        Map<String, String> params = new HashMap<>();
        params.put("page", "faq");
        VCodeReportUtil.getInstance().reportSingleEvent(0, "A678|10003", params, true);
        assertTrue(Tracker.singleEvents.isEmpty());

        SharedPrefsHelper.setDefaultPreference(true, "sp_privacy_dia");
        VCodeReportUtil.getInstance().reportSingleEvent(0, "A678|10003", params, true);
        assertEquals(1, Tracker.singleEvents.size());
        SingleEvent event = Tracker.singleEvents.get(0);
        assertEquals("A678|10003", event.eventId);
        assertEquals("faq", event.params.get("page"));
        assertEquals("1", event.params.get("version_type"));
    }
}
