/*
 * Shows a TipsPopupWindow holding a text view, pointed at a 200x100 button laid out in the
 * activity, and checks that it is showing. A TipsCloseListener click then has to dismiss it with
 * no looper idle in between; the animator duration scale is set to zero first.
 */
package app.tips;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tips.TipsCloseListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TipsPopupWindowTest {

    @Test
    public void tipPointsToItsAnchorAndTheCloseButtonDismissesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // animations off: the tip closes at once instead of shrinking to its arrow
        Settings.Global.putString(activity.getContentResolver(), "animator_duration_scale", "0");
        FrameLayout root = new FrameLayout(activity);
        Button anchor = new Button(activity);
        root.addView(anchor, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(root);
        // Idles the looper so the anchor is attached and laid out before the tip is pointed at it.
        shadowOf(Looper.getMainLooper()).idle();

        TipsPopupWindow tips = new TipsPopupWindow(activity);
        TextView text = new TextView(activity);
        text.setText("Hold to speak");
        // The tip's content goes into its container view before it is shown.
        tips.container.addView(text);
        tips.setTipsGravity(80);
        // Zero offsets, so the tip is placed only by the anchor and the gravity set above.
        tips.showPointTo(anchor, 0, 0, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tips.isShowing());

        new TipsCloseListener(tips).onClick(anchor);
        // Checked straight after the click with no idle, so the close has to take effect
        // synchronously.
        assertFalse(tips.isShowing());
    }
}
