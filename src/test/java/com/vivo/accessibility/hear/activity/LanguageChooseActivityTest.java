/*
 * Robolectric tests of LanguageChooseActivity. Two rows map to sp_language_mode values 0 and 1,
 * and checking one row must uncheck the other. The third test starts a LanguageServer, points the
 * screen at it through a system property and waits until the answer is cached under
 * common_language_des. It then resumes the screen again so the free row shows that text. Because
 * the screen's onResume starts the speech SDK, each test ends by destroying it and clearing its
 * static holders.
 */
package com.vivo.accessibility.hear.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.RadioButton;

import com.vivo.accessibility.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.Locale;

import app.asr.LanguageCallback;
import app.sdk.SdkStatusHolder;
import app.util.SharedPrefsHelper;
import com.vivo.speechsdk.api.SpeechSdk;
import standin.LanguageServer;

/**
 * Language mode: picking a mode stores sp_language_mode and checks its row; the free mode's
 * description is what the language service (stand-in) answers to the screen's request.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageChooseActivityTest {

    /** onResume asks the language engine, which starts the speech SDK: leave none of it to later tests. */
    @After
    public void stopSpeech() {
        // Destroying first and then clearing both holders lets the next test's screen build fresh
        // ones.
        SpeechSdk.destroy();
        SdkStatusHolder.instance = null;
        LanguageCallback.instance = null;
    }

    @Test
    public void pickingAModeStoresIt() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefsHelper.appContext = app;
        SharedPreferences prefs = app.getSharedPreferences("com.vivo.accessibility_preferences", 0);
        Intent intent = new Intent().setClassName(app, LanguageChooseActivity.class.getName());
        LanguageChooseActivity activity = Robolectric.buildActivity(LanguageChooseActivity.class, intent).setup().get();
        // Both rows hold a radio button with the same id, so each is looked up inside its own row,
        // not in the activity.
        RadioButton putonghua = activity.putonghuaButton.findViewById(R.id.language_radioButton);
        RadioButton free = activity.freeStyleButton.findViewById(R.id.language_radioButton);
        // With nothing stored, the first row is the checked one.
        assertTrue(putonghua.isChecked());

        // The tap goes to the row's container layout, which is what stores the mode and moves the
        // check.
        activity.freeStyleButton.getContainerLayout().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The default -1 makes a missing key fail instead of matching 0.
        assertEquals(1, prefs.getInt("sp_language_mode", -1));
        assertTrue(free.isChecked());
        assertFalse(putonghua.isChecked());

        activity.putonghuaButton.getContainerLayout().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, prefs.getInt("sp_language_mode", -1));
        assertTrue(putonghua.isChecked());
    }

    @Test
    public void showsOnlyLanguageChoices() {
        SharedPrefsHelper.appContext = RuntimeEnvironment.getApplication();
        LanguageChooseActivity activity = Robolectric.buildActivity(LanguageChooseActivity.class).setup().get();
        assertTrue(activity.putonghuaButton.isShown() && activity.freeStyleButton.isShown());
        // The speaker group is part of the layout but must not be visible on this screen.
        assertFalse(activity.findViewById(R.id.speaker_radio_group).isShown());
    }

    @Test
    public void freeModeShowsTheLanguageServiceDescription() throws Exception {
        LanguageServer server = new LanguageServer();
        try {
            // The screen reads its service address from this property, so it must be overridden
            // before the activity is built.
            ShadowSystemProperties.override("accessibility_vivo_language_host", server.base());
            // The description comes back named in the default locale. Locale.setDefault is
            // JVM-wide, so later tests in this JVM also run with Locale.US.
            Locale.setDefault(Locale.US);
            Application app = RuntimeEnvironment.getApplication();
            SharedPrefsHelper.appContext = app;
            SharedPreferences prefs = app.getSharedPreferences("com.vivo.accessibility_preferences", 0);
            // Removing the cached value makes the loop below wait for a fresh answer; commit
            // writes it before returning.
            prefs.edit().remove("common_language_des").commit();
            Intent intent = new Intent().setClassName(app, LanguageChooseActivity.class.getName());
            ActivityController<LanguageChooseActivity> screen = Robolectric.buildActivity(LanguageChooseActivity.class, intent).setup();
            long deadline = System.currentTimeMillis() + 15000;
            // Polls for up to 15 s: idle runs main-looper work that may store the answer, and the
            // sleep gives the request's own thread real time. On timeout the loop just ends and
            // the assertion decides.
            while (!prefs.contains("common_language_des") && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // Pause then resume reruns onResume, which puts the now stored description on the free
            // row.
            screen.pause().resume();
            // The stand-in answers with what its recogniser (pocketsphinx en-us) covers, named in en_US.
            assertEquals("English (United States)", screen.get().freeStyleButton.getDescText().getText().toString());
        } finally {
            // Stops the server even when an assertion above has failed.
            server.stop();
        }
    }
}
