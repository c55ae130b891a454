/*
 * A selectable row with a title, a radio button and a description, built from one of two layouts.
 * The newer layout is used when the device has the new style UI and runs Android 15 or later;
 * otherwise the older layout is used. Only the newer layout wires up the divider, the collapsible
 * description panel and the arrow toggle. In the older layout those fields stay null, and
 * setExpanded does nothing. Tapping the arrow goes through onClick to setExpanded, which swaps
 * corner rounding, the arrow icon and the accessibility text.
 */
package com.vivo.accessibility.lib.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import accessibility.AccessibilityInfo
import app.util.AccessibilityInfoDelegate
import app.util.BuildVersion
import app.util.NightModeUtil
import com.torviria.core.utils.G2CornerUtil
import com.torviria.core.utils.VPixelUtils
import com.torviria.widget.components.divider.VDivider
import com.vivo.accessibility.R
import sysinfo.DeviceUtils

class RadioButtonView : FrameLayout, View.OnClickListener {
    var divider: VDivider? = null
    val containerLayout: ConstraintLayout
    private val titleView: TextView
    private var descLayout: LinearLayout? = null
    private val radioButton: RadioButton
    val descText: TextView
    /**
     * Lets onClick toggle the panel. Only setExpanded changes it, and only in the newer layout.
     */
    private var expanded: Boolean = false
    private var arrowView: ImageView? = null
    private var arrowLayout: LinearLayout? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // setExpanded repeats this same condition, so the two must match for it to find the arrow
        // and panel views.
        if (DeviceUtils.isNewStyleUi() && BuildVersion.isAndroid15OrLater()) {
            LayoutInflater.from(context).inflate(R.layout.hear_language_item_view, this)
        } else {
            LayoutInflater.from(context).inflate(R.layout.hear_language_item_view_os4_0, this)
        }
        containerLayout = this.findViewById(R.id.language_putonghua_ly)!!
        titleView = this.findViewById(R.id.language_title)!!
        radioButton = this.findViewById(R.id.language_radioButton)!!
        if (DeviceUtils.isNewStyleUi() && BuildVersion.isAndroid15OrLater()) {
            divider = this.findViewById<VDivider>(R.id.language_divider)
            descLayout = this.findViewById(R.id.language_des)
            descText = this.findViewById(R.id.language_des_text)!!
            arrowView = this.findViewById(R.id.language_arrow)
            arrowLayout = this.findViewById(R.id.language_arrow_layout)
            arrowLayout?.setOnClickListener(this)
            expanded = false
            // Both flags are already true in this branch, so the description panel always gets
            // 12dp corner rounding here.
            if (DeviceUtils.isNewStyleUi() || BuildVersion.isAndroid15OrLater()) {
                G2CornerUtil.setViewG2Corner(
                    descLayout!!,
                    VPixelUtils.dp2Px(12F),
                    false,
                    false,
                    true,
                    true
                )
            }
        } else {
            descText = this.findViewById(R.id.language_des_text)!!
            // The older layout clears the container's horizontal padding and keeps its vertical
            // padding.
            containerLayout.setPadding(0, containerLayout.getPaddingTop(),
                0, containerLayout.getPaddingBottom())
        }
        // descText is assigned in both branches, so night mode handling applies whichever layout
        // was inflated.
        NightModeUtil.resetNightMode(descText)
    }

    /**
     * An empty description hides descText. A non-empty one only sets the text and leaves
     * visibility as it is.
     */
    fun setTitleAndDescription(title: String, description: String) {
        titleView.text = title

        val isDescEmpty = TextUtils.isEmpty(description)

        if (isDescEmpty) {
            descText.visibility = View.GONE
        } else {
            descText.text = description
        }
    }

    fun setExpanded(expanded: Boolean) {
        // Outside the newer layout the call is ignored entirely, including the flag, so expanded
        // stays false.
        if (DeviceUtils.isNewStyleUi() && BuildVersion.isAndroid15OrLater()) {
            arrowLayout?.visibility = View.VISIBLE
            arrowView?.visibility = View.VISIBLE
            // When expanded, the container's corners are set with all flags false and the arrow
            // announces closing. When collapsed, the container gets the same corner flags the
            // constructor gave descLayout, and the arrow announces opening.
            if (expanded) {
                G2CornerUtil.setViewG2Corner(
                    containerLayout,
                    VPixelUtils.dp2Px(12F),
                    false,
                    false,
                    false,
                    false
                )
                val nodeInfo = AccessibilityInfo()
                nodeInfo.className = Button::class.java.getName()
                nodeInfo.contentDescription = this.getContext().getString(R.string.talkback_language_close)
                AccessibilityInfoDelegate.setAccessibilityInfo(arrowLayout, nodeInfo)
                arrowView?.setImageDrawable(this.getContext().getDrawable(R.drawable.hear_arrow_up))
                descLayout?.visibility = View.VISIBLE
            } else {
                G2CornerUtil.setViewG2Corner(
                    containerLayout,
                    VPixelUtils.dp2Px(12F),
                    false,
                    false,
                    true,
                    true
                )
                arrowLayout?.contentDescription = this.getContext().getString(R.string.talkback_language_open)
                descLayout?.visibility = View.GONE
                arrowView?.setImageDrawable(this.getContext().getDrawable(R.drawable.hear_arrow_down))
                val nodeInfo = AccessibilityInfo()
                nodeInfo.className = Button::class.java.getName()
                nodeInfo.contentDescription = this.getContext().getString(R.string.talkback_language_open)
                AccessibilityInfoDelegate.setAccessibilityInfo(arrowLayout, nodeInfo)
            }
            // Stored only after the visuals change, so the next onClick toggles from the state now
            // shown.
            this.expanded = expanded
        }
    }

    override fun onClick(v: View?) {
        // The arrow layout is the only view that registers this listener, and the id check keeps
        // any other caller from toggling.
        if (v != null && v.getId() == R.id.language_arrow_layout) {
            setExpanded(!this.expanded)
        }
    }

    fun setChecked(checked: Boolean) {
        radioButton.setChecked(checked)
    }

    fun setViewClickListener(listener: View.OnClickListener) {
        // The radio button stops taking its own clicks, so a tap anywhere on the container goes to
        // the listener. The checked mark changes only through setChecked.
        radioButton.setClickable(false)
        containerLayout.setOnClickListener(listener)
    }
}
