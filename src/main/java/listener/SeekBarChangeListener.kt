package listener

import android.widget.SeekBar
import app.util.SharedPrefsHelper
import com.vivo.accessibility.hear.activity.FontSizeSettingsActivity

/**
 * The seek bar runs 0 to 60 in steps of 10, one step per font size; moving it stores the size in
 * hear_font_size and redraws the preview messages at that size.
 */
class SeekBarChangeListener(val activity: FontSizeSettingsActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Rounds progress to the nearest step: 14 gives index 1 and 15 gives index 2.
        val size = FontSizeSettingsActivity.FONT_SIZES[(progress + 5) / 10]
        // An unchanged size skips the write and the redraw, so a small move within one step does
        // nothing.
        if (size == activity.fontSize) {
            return
        }
        activity.fontSize = size
        SharedPrefsHelper.setDefaultPreference(size, "hear_font_size")
        activity.fontSizeAdapter?.let {
            it.fontSize = size
            it.notifyDataSetChanged()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // The thumb settles on the step of the chosen size.
        seekBar.progress = (seekBar.progress + 5) / 10 * 10
    }
}
