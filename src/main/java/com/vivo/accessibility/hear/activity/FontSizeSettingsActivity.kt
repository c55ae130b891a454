/*
 * Font size settings page. A preview list of three sample messages takes its text size from the
 * adapter's fontSize, and a seek bar moves in steps of 10 from 0 to 60 to match FONT_SIZES.
 * onCreate reads the stored size from preferences, with 20 as the default, and sets the adapter
 * and the seek bar progress from it. It then posts runnables to the seek bar and the list and
 * attaches the change listener, each of which receives this activity. onResume posts the seek bar
 * runnable again with 1 instead of DEFAULT_VALUE.
 */
package com.vivo.accessibility.hear.activity

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import com.torviria.widget.recyclerview.VRecyclerView
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.R
import com.vivo.accessibility.hear.entity.HearMessage
import com.vivo.accessibility.hear.ui.FontSizeAdapter
import com.vivo.accessibility.lib.activity.BaseVigourCompactActivity
import com.vivo.accessibility.lib.view.DividerItemDecoration
import listener.SeekBarChangeListener
import listener.SeekBarProgressRunnable
import sysinfo.DeviceUtils
import ui.ListPaddingRunnable
import app.util.SharedPrefsHelper
import java.util.ArrayList

class FontSizeSettingsActivity : BaseVigourCompactActivity () {
    companion object {
        const val DEFAULT_VALUE = 0
        /** The font size of each seek bar step, progress 0, 10, ... 60. */
        @JvmField
        val FONT_SIZES = intArrayOf(16, 20, 24, 28, 32, 36, 50)
    }

    var fontSizeAdapter: FontSizeAdapter? = null
    private var dividerDecoration: DividerItemDecoration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fontSizeView: View =
            View.inflate(
                BaseApplication.getAppContext(),
                R.layout.activity_font_size_settings,
                null
            )
        fragmentContainer.addView(fontSizeView)
        // The white status bar with light flags keeps the system icons dark, so they stay visible.
        window.statusBarColor = getColor(R.color.white)
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setToolbarTitle(getString(R.string.hear_settings_font_size))
        val messages = arrayOf(
            HearMessage(getString(R.string.hear_font_size_msg_one), 2, 0,
                System.currentTimeMillis(), ""),
            HearMessage(getString(R.string.hear_font_size_msg_two), 1, 0,
                System.currentTimeMillis(), ""),
            HearMessage(getString(R.string.hear_font_size_msg_there), 1, 0,
                System.currentTimeMillis(), "")
        )
        // The adapter starts at size 20 and gets the stored value once it has been read.
        fontSizeAdapter = FontSizeAdapter(DEFAULT_VALUE).apply {
            this.fontSize = 20
            this.messages = ArrayList(messages.asList())
        }
        //第一次赋值
        fontSize = SharedPrefsHelper.getPreference(20, "com.vivo.accessibility_preferences",
            "hear_font_size") as Int
        //用字号值显示进度
        when (fontSize) {
            // This is the reverse of FONT_SIZES: a stored 28 gives progress 30. Any value not in
            // the table, such as 22, falls back to progress 10, which is size 20.
            16 -> findViewById<SeekBar>(R.id.seek_bar)!!.progress = 0
            20 -> findViewById<SeekBar>(R.id.seek_bar)!!.progress = 10
            24 -> findViewById<SeekBar>(R.id.seek_bar)!!.progress = 20
            28 -> findViewById<SeekBar>(R.id.seek_bar)!!.progress = 30
            32 -> findViewById<SeekBar>(R.id.seek_bar)!!.progress = 40
            36 -> findViewById<SeekBar>(R.id.seek_bar)!!.progress = 50
            50 -> findViewById<SeekBar>(R.id.seek_bar)!!.progress = 60
            else -> findViewById<SeekBar>(R.id.seek_bar)!!.progress = 10
        }
        fontSizeAdapter?.fontSize = fontSize
        val listView = findViewById<VRecyclerView>(R.id.rvMsg)!!
        val layoutManager = LinearLayoutManager(this)
        listView.layoutManager = layoutManager
        // The decoration is built once with a 20 dp top bound and no extra offset for the first
        // item.
        if (null == dividerDecoration) {
            dividerDecoration = DividerItemDecoration().apply {
                dividerBounds = Rect().apply {
                    top = DeviceUtils.dp2px(BaseApplication.getAppContext(), 20.0f)
                }
                firstItemOffset = 0

            }
        }
        if (null != dividerDecoration) {
            listView.addItemDecoration(dividerDecoration!!)
        }
        listView.adapter = fontSizeAdapter
        findViewById<SeekBar>(R.id.seek_bar)!!.progress
        // Posting runs the runnable after the seek bar is attached and laid out.
        findViewById<SeekBar>(R.id.seek_bar)?.post(
            SeekBarProgressRunnable(
                this,
                DEFAULT_VALUE
            )
        )
        listView.post(
            ListPaddingRunnable(this, listView, null)
        )
        // The listener is attached after the progress was set above, so that first setting does
        // not reach it.
        findViewById<SeekBar>(R.id.seek_bar)!!.setOnSeekBarChangeListener(SeekBarChangeListener(this))
    }

    /**
     * Holds 20 until onCreate reads the stored preference.
     */
    var fontSize = 20

    override fun onResume() {
        super.onResume()
        findViewById<SeekBar>(R.id.seek_bar)!!.post(
            SeekBarProgressRunnable(
                this,
                1
            )
        )
    }
}
