/*
 * Tests the timbre provider's provide_config call and the global-timbre-changed broadcast. The
 * first two tests either seed or leave empty the app's default shared preferences, clear
 * TimbreUtil's cached support flags, and register AccessibilityTimbreProvider. They then parse the
 * timbre_config JSON array, which has one object per scenario, hear first and call second. The
 * third test puts a listener in TimbreUtil's listener map under "hear" and checks that only the
 * broadcast tagged with that app id reaches it, parsed into a ToneBean.
 */
package com.vivo.accessibility.vivotone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vivo.accessibility.vivotone.provider.AccessibilityTimbreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.util.SharedPrefsHelper;
import timbre.TimbreUtil;
import timbre.ToneChangeListener;

/** The assistant app asks the tone provider for its scenarios; its tone-changed broadcast reaches the listeners. */
@RunWith(RobolectricTestRunner.class)
public class TimbreConfigTest {

    @Test
    public void provideConfigReturnsHearAndCallScenarios() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefsHelper.appContext = app;
        // Seeds the preferences the provider reads: the chosen speaker, saved tone JSON for
        // indexes 0 and 1, a speaker index, and per-scenario support flags. commit() writes
        // synchronously, so the values are in place before the provider is called.
        app.getSharedPreferences("com.vivo.accessibility_preferences", 0).edit()
                .putString("speaker_key_name", "yunye")
                .putString("jovitimbre_tone_0", "{\"timbreId\":\"yige\"}").putString("jovitimbre_tone_1", "{\"timbreId\":\"yunye\"}").putInt("sp_speaker_cole", 2)
                .putBoolean("hear_support_tone", true).putBoolean("call_support_tone", false).commit();
        // Clears both cached support flags on the TimbreUtil singleton, so the provider does not
        // reuse values cached by an earlier test.
        TimbreUtil.INSTANCE.setHearSupported(null);
        TimbreUtil.INSTANCE.setCallSupported(null);
        // Registered under the same authority that the call URI below uses.
        Robolectric.setupContentProvider(AccessibilityTimbreProvider.class, "com.vivo.hear.timbre");

        Bundle extras = new Bundle();
        // The extras carry a global timbre URI. With it and hear support on, the assertions below
        // expect isSupportGlobalTimbre to be 1 for hear and 0 for call, whose support flag is
        // false.
        extras.putParcelable("global_timbre_uri", Uri.parse("content://com.vivo.agent.timbre"));
        Bundle result = app.getContentResolver().call(Uri.parse("content://com.vivo.hear.timbre"),
                "provide_config", null, extras);

        // The result Bundle holds the configuration as a JSON string under timbre_config. It must
        // parse to an array of exactly two scenarios.
        JsonArray scenarios = JsonParser.parseString(result.getString("timbre_config")).getAsJsonArray();
        assertEquals(2, scenarios.size());
        JsonObject hear = scenarios.get(0).getAsJsonObject();
        // These expected ids come from the seeded preferences and differ from the T1 that a fresh
        // install reports.
        assertEquals("T3", hear.get("defaultOfficialTimbreId").getAsString());
        assertEquals(1, hear.get("isSupportGlobalTimbre").getAsInt());
        // The hear scenario lists its three supported functions, separated by semicolons.
        assertEquals("F0;F1;F2", hear.get("supportTimbreFuncList").getAsString());
        JsonObject call = scenarios.get(1).getAsJsonObject();
        // The call scenario's order is 1, matching its second place in the array.
        assertEquals(1, call.get("scenarioOrder").getAsInt());
        assertEquals("T12", call.get("defaultOfficialTimbreId").getAsString());
        assertEquals(0, call.get("isSupportGlobalTimbre").getAsInt());
    }

    @Test
    public void provideConfigAnswersOnAFreshInstall() {
        // Robolectric gives each test a new application, so the preferences written in the
        // previous test are gone and the provider answers from its defaults.
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefsHelper.appContext = app;
        TimbreUtil.INSTANCE.setHearSupported(null);
        TimbreUtil.INSTANCE.setCallSupported(null);
        Robolectric.setupContentProvider(AccessibilityTimbreProvider.class, "com.vivo.hear.timbre");
        // An empty Bundle with no global timbre URI still gets a full configuration back.
        Bundle result = app.getContentResolver().call(Uri.parse("content://com.vivo.hear.timbre"),
                "provide_config", null, new Bundle());

        JsonArray scenarios = JsonParser.parseString(result.getString("timbre_config")).getAsJsonArray();
        assertEquals("T1", scenarios.get(0).getAsJsonObject().get("defaultOfficialTimbreId").getAsString());
        assertEquals(0, scenarios.get(0).getAsJsonObject().get("isSupportGlobalTimbre").getAsInt());
        // Both scenarios fall back to T1 when nothing has been saved.
        assertEquals("T1", scenarios.get(1).getAsJsonObject().get("defaultOfficialTimbreId").getAsString());
    }

    @Test
    public void toneChangedBroadcastReachesTheListenerOfItsApp() {
        Application app = RuntimeEnvironment.getApplication();
        List<ToneBean> heard = new ArrayList<>();
        // Each ToneBean delivered to the listener is appended to heard.
        ToneChangeListener listener = heard::add;
        // Registered under the app id "hear", the value sent in the broadcast's
        // timbre.app_unique_id extra.
        TimbreUtil.INSTANCE.getListenerMap().put("hear", listener);
        try {
            app.sendBroadcast(new Intent("com.vivo.action.GLOBAL_TIMBRE_CHANGED")
                    .putExtra("timbre.app_unique_id", "hear")
                    .putExtra("timbre.selected_voice_tone", "{\"timbreId\":\"yige\",\"engineId\":\"e1\"}"));
            // A second broadcast for "call" must not reach the "hear" listener.
            app.sendBroadcast(new Intent("com.vivo.action.GLOBAL_TIMBRE_CHANGED")
                    .putExtra("timbre.app_unique_id", "call")
                    .putExtra("timbre.selected_voice_tone", "{\"timbreId\":\"yunye\"}"));
            // Both queued broadcasts are delivered here, inside the try, before the finally block
            // removes the listener.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Removed in finally so that a failure cannot leave this listener in the shared
            // singleton map for later tests.
            TimbreUtil.INSTANCE.getListenerMap().remove("hear");
        }
        assertEquals(1, heard.size());
        assertEquals("yige", heard.get(0).getTimbreId());
        // The tone JSON in the extra is parsed into the bean, with both timbreId and engineId
        // carried over.
        assertTrue(heard.get(0).getEngineId().equals("e1"));
    }
}
