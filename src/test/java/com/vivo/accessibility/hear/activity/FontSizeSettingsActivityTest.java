/*
 * Moves FontSizeSettingsActivity's seek bar from its starting progress of 10 to 40. It checks that
 * the size stored under hear_font_size becomes 32 and that the first preview row then draws at 32
 * dp in pixels.
 */
package com.vivo.accessibility.hear.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.SharedPrefsHelper;

/** Font size: moving the seek bar stores hear_font_size and redraws the preview at that size. */
@RunWith(RobolectricTestRunner.class)
public class FontSizeSettingsActivityTest {

    @Test
    public void seekBarStoresTheSizeAndUpdatesThePreview() {
        Application app = RuntimeEnvironment.getApplication();
        // SharedPrefsHelper reads and writes through this static context, so it must be set before
        // the activity is built.
        SharedPrefsHelper.appContext = app;
        Intent intent = new Intent().setClassName(app, FontSizeSettingsActivity.class.getName());
        FontSizeSettingsActivity activity = Robolectric.buildActivity(FontSizeSettingsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SeekBar seekBar = activity.findViewById(R.id.seek_bar);
        assertEquals(10, seekBar.getProgress());

        // setProgress calls the bar's change listener at once; idle then runs whatever that
        // listener posted to the main looper.
        seekBar.setProgress(40);
        shadowOf(Looper.getMainLooper()).idle();

        // Progress 40 maps to a stored 32; the default 0 makes a missing key fail rather than
        // pass.
        assertEquals(32, app.getSharedPreferences("com.vivo.accessibility_preferences", 0).getInt("hear_font_size", 0));
        RecyclerView list = activity.findViewById(R.id.rvMsg);
        // Unspecified measure specs, then a 1080x2000 layout, make the RecyclerView create its
        // rows so getChildAt(0) has a view.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        TextView preview = list.getChildAt(0).findViewById(R.id.msg_tts_content);
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, app.getResources().getDisplayMetrics());
        // The expected size is 32 dp converted with the test display's density; 0.5 px allows for
        // rounding.
        assertEquals(px, preview.getTextSize(), 0.5f);
    }
}
