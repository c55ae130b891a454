package listener

import android.widget.SeekBar
import app.util.SharedPrefsHelper
import com.vivo.accessibility.R
import com.vivo.accessibility.hear.activity.FontSizeSettingsActivity

/**
 * Puts the seek bar on the step of the current font size; mode 1 reads the stored size again
 * first, so a change made elsewhere shows when the screen comes back.
 */
class SeekBarProgressRunnable(val activity: FontSizeSettingsActivity, val mode: Int) : Runnable {
    override fun run() {
        if (mode == 1) {
            // 20 is passed as the default, and the cast throws if the stored value is not an Int.
            activity.fontSize = SharedPrefsHelper.getPreference(20, "com.vivo.accessibility_preferences", "hear_font_size") as Int
            activity.fontSizeAdapter?.let {
                it.fontSize = activity.fontSize
                it.notifyDataSetChanged()
            }
        }
        val step = FontSizeSettingsActivity.FONT_SIZES.indexOf(activity.fontSize)
        // A size that is not in FONT_SIZES puts the thumb at 10; index 3 gives 30.
        activity.findViewById<SeekBar>(R.id.seek_bar)!!.progress = if (step < 0) 10 else step * 10
    }
}
