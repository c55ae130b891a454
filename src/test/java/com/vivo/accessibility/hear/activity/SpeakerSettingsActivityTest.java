/*
 * Builds SpeakerSettingsActivity with both static contexts set to the test application. It checks
 * that "yige" is the current speaker with nothing stored and that only the speaker group is
 * visible. A tap on the yunye button must then store "yunye" under speaker_key_name.
 */
package com.vivo.accessibility.hear.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Speaker choice: the screen shows its voices only; picking one stores speaker_key_name. */
@RunWith(RobolectricTestRunner.class)
public class SpeakerSettingsActivityTest {

    @Test
    public void pickingAVoiceStoresIt() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.appContext = app;
        // This second static context is set too, so both helpers the screen may use point at the
        // test application.
        com.vivo.accessibility.lib.util.SPUtils.appContext = app;
        Intent intent = new Intent().setClassName(app, SpeakerSettingsActivity.class.getName());
        SpeakerSettingsActivity activity = Robolectric.buildActivity(SpeakerSettingsActivity.class, intent).setup().get();
        // With no stored choice, the current speaker is "yige".
        assertEquals("yige", activity.currentSpeaker);
        // Only the speaker group shows, no language rows.
        assertTrue(activity.radioGroup.isShown());
        assertFalse(activity.findViewById(R.id.language_putonghua).isShown());
        assertFalse(activity.findViewById(R.id.language_free).isShown());

        ((RadioButton) activity.findViewById(R.id.speaker_item_yunye)).performClick();
        // Runs what the click posted to the main looper before the stored value is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("yunye", app.getSharedPreferences("com.vivo.accessibility_preferences", 0)
                .getString("speaker_key_name", null));
    }
}
