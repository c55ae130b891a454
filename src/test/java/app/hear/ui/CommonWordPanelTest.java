/*
 * Drives the main voice-message screen under Robolectric to check its common-word panel. Two
 * preference keys are preset to true and the content provider is registered, then the activity is
 * launched from the package's launch intent. The keyboard is switched on and given a height, and
 * then the panel is opened. The panel's rows load asynchronously, so waitFor runs the main looper
 * and lays the window out again until the expected row count appears. Clicks on the first row and
 * the last row then check the edit box text and the next activity started. The static preferences
 * context is cleared after each test.
 */
package app.hear.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.activity.CommonWordActivity;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.provider.DatabaseProvider;
import com.vivo.accessibility.hear.ui.VoiceMsgEditView;

import hear.ui.CommonWordContract;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.SharedPrefsHelper;

/** The main screen's common-word panel: a picked word goes into the edit box; its last row opens the word screen. */
@RunWith(RobolectricTestRunner.class)
public class CommonWordPanelTest {
    /**
     * The activity's decor view; waitFor measures and lays it out on every pass, so it must be set
     * before waitFor is first called.
     */
    private View root;

    /** The helper keeps its context in a static: the next test's application must not read this one's preferences. */
    @After
    public void forgetPreferences() {
        SharedPrefsHelper.appContext = null;
    }

    /**
     * Polls up to 500 times. Each pass idles the main looper so posted work runs, then forces a
     * 1080x2340 measure and layout so the RecyclerView creates child views for newly loaded rows,
     * then sleeps 10 ms to let background threads move on. It returns the last check rather than
     * throwing, so the caller's assertTrue reports the timeout.
     */
    private boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2340);
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    @Test
    public void pickedWordFillsTheEditBoxAndManageOpensTheWordScreen() throws Exception {
        // Must be set before the activity is built, so the preferences written below and those the
        // activity reads go through the test application.
        SharedPrefsHelper.appContext = RuntimeEnvironment.getApplication();
        SharedPrefsHelper.setDefaultPreference(true, "sp_privacy_dia");
        SharedPrefsHelper.setDefaultPreference(true, "sp_fresh_guid");
        // Registers the provider under the contract's authority, so the activity's queries on that
        // authority resolve inside Robolectric.
        Robolectric.setupContentProvider(DatabaseProvider.class, CommonWordContract.Content.AUTHORITY);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start and resume, so its views exist for the
        // lookups below.
        VoiceMsgActivity activity = Robolectric.buildActivity(VoiceMsgActivity.class, launch).setup().get();
        root = activity.getWindow().getDecorView();
        // Switches the bar to keyboard input first; the panel button is clicked only after the
        // keyboard height below is in place.
        activity.findViewById(R.id.toggle_keyboard).performClick();
        VoiceMsgEditView edit = activity.findViewById(R.id.keyboard_bar);
        // The panel opens over a shown soft keyboard, whose height the keyboard helper measures.
        edit.keyBoardHelper.keyboardHeight = 800;
        activity.findViewById(R.id.ic_keyboard).performClick();
        RecyclerView panel = activity.findViewById(R.id.common_words_recycler);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The default words are seeded, then listed with the manage row last.
        assertTrue(waitFor(() -> panel.getChildCount() == 4));
        TextView first = panel.getChildAt(0).findViewById(R.id.common_words);
        assertEquals("Please speak slowly.", first.getText().toString());
        // The click goes to the row's item container, not to the text view inside it.
        panel.getChildAt(0).findViewById(R.id.common_word_item).performClick();
        assertEquals("Please speak slowly.", ((EditText) activity.findViewById(R.id.keyboard_edit)).getText().toString());

        // With four children, index 3 is the last row, the manage row.
        panel.getChildAt(3).findViewById(R.id.common_word_item).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // The next started activity is recorded by the shadow, so the word screen can be checked
        // without actually running it.
        assertEquals(CommonWordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
