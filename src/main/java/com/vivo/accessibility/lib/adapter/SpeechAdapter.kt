/*
 * Shows a list of speaker names as selectable rows, each with a horn icon that plays a Lottie
 * animation for the row being previewed. Two integers drive every bind: selectedPosition marks the
 * chosen row and playingPosition marks the animating row. Click handlers update one of them, call
 * notifyDataSetChanged to rebind every row, then report to SpeechSelectionListener.
 * onCreateViewHolder picks one of two holder types from DeviceUtils checks, and onBindViewHolder
 * branches on that type. Row 1 can show an update button until the user taps that row, which
 * stores false under preferenceKey.
 */
package com.vivo.accessibility.lib.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.AccessibilityUtil
import app.util.NightModeUtil
import app.util.SharedPrefsHelper
import com.airbnb.lottie.LottieAnimationView
import com.torviria.widget.components.divider.VDivider
import com.torviria.widget.selection.VRadioButton
import com.vivo.accessibility.R
import com.vivo.accessibility.lib.view.FontScalableTextView
import sysinfo.DeviceUtils

class SpeechAdapter(
    val speakerNames: ArrayList<String>,
    val mContext: Context,
    val hideSpeakerOptions: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Index of the chosen row; row 0 starts as selected.
     */
    @JvmField
    var selectedPosition = 0
    @JvmField
    var selectionListener: SpeechSelectionListener? = null
    /**
     * Index of the row whose animation plays; -1 matches no row, so every horn starts static.
     */
    @JvmField
    var playingPosition = -1
    /**
     * Preference key whose stored boolean, defaulting to true, decides whether row 1 may still
     * show its update button.
     */
    val preferenceKey = "hear_sp_speaker_dialog_guile"

    /**
     * onSelected receives a row tap and onHornClick receives a horn icon tap, each with the row
     * position.
     */
    interface SpeechSelectionListener {
        fun onSelected(position: Int)

        fun onHornClick(position: Int)
    }

    override fun getItemCount() = speakerNames.size

    inner class SpeechViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val hornLayout: RelativeLayout = itemView.findViewById(R.id.ly_call_horn)!!
        val nameText: FontScalableTextView = itemView.findViewById(R.id.tv_call_speaker_role_name)!!
        val chooseIcon: ImageView = itemView.findViewById(R.id.ct_call_choose)!!
        val hornIcon: ImageView = itemView.findViewById(R.id.iv_call_horn)!!
        val hornAnimation: LottieAnimationView = itemView.findViewById(R.id.la_call_horn)!!
        val updateButton: FontScalableTextView = itemView.findViewById(R.id.bt_update)!!

        init {
            NightModeUtil.resetNightMode(hornIcon)
        }

        /**
         * Shows the button only when the caller asks for it and the stored flag is still true.
         * Hiding uses INVISIBLE, so the row keeps its layout space.
         */
        fun setUpdateButtonVisible(visible: Boolean) {
            val showUpdate = SharedPrefsHelper.getPreference(
                true,
                "com.vivo.accessibility_preferences",
                preferenceKey
            ) as Boolean
            if (visible && showUpdate) {
                updateButton.visibility = View.VISIBLE
            } else {
                updateButton.visibility = View.INVISIBLE
            }
        }
    }

    inner class SpeechViewHolderOS2(view: View) : RecyclerView.ViewHolder(view) {
        val hornLayout: RelativeLayout = itemView.findViewById(R.id.ly_call_horn)!!
        val nameText: TextView = itemView.findViewById(R.id.tv_call_speaker_role_name)!!
        val chooseRadio: VRadioButton = itemView.findViewById(R.id.ct_call_choose)!!
        val hornIcon: ImageView = itemView.findViewById(R.id.iv_call_horn)!!
        val hornAnimation: LottieAnimationView = itemView.findViewById(R.id.la_call_horn)!!
        val updateButton: TextView = itemView.findViewById(R.id.bt_update)!!
        val divider = itemView.findViewById<VDivider>(R.id.divider_dialog)!!

        init {
            // The radio cannot be toggled by touch; its checked state is set only in
            // onBindViewHolder from selectedPosition.
            chooseRadio.isClickable = false
            NightModeUtil.resetNightMode(hornIcon)
            NightModeUtil.resetNightMode(hornAnimation)
            // The animation asset is chosen from night mode once, when the holder is created.
            if (NightModeUtil.isNightModeEnabled()) {
                hornAnimation.setAnimation("call_trumpet_os2_night.json")
            } else {
                hornAnimation.setAnimation("call_trumpet_os2.json")
            }
        }

        fun setUpdateButtonVisible(visible: Boolean) {
            val showUpdate = SharedPrefsHelper.getPreference(
                true,
                "com.vivo.accessibility_preferences",
                preferenceKey
            ) as Boolean
            if (visible && showUpdate) {
                updateButton.visibility = View.VISIBLE
            } else {
                updateButton.visibility = View.INVISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The OS2 layout and holder are used only when both DeviceUtils checks return true;
        // otherwise the default layout and SpeechViewHolder are used.
        return if (DeviceUtils.isOs5Device() && DeviceUtils.isOs4Device()) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.call_item_dialog_speech_os2, parent, false)
            SpeechViewHolderOS2(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.call_item_dialog_speech, parent, false)
            SpeechViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SpeechViewHolder) {
            // Only the row equal to selectedPosition gets the chosen drawable; every other row is
            // reset to the unchosen drawable.
            if (selectedPosition == position) {
                holder.chooseIcon.setBackgroundResource(R.drawable.common_choose_ic)
            } else {
                holder.chooseIcon.setBackgroundResource(R.drawable.common_unchoose_ic)
            }
            val nameContent = speakerNames[position]
            holder.nameText.text = nameContent
            // The update button can appear only on position 1, and only when hideSpeakerOptions is
            // false. For example, with three names and the flag false, rows 0 and 2 always hide
            // it.
            if (!hideSpeakerOptions) {
                if (position == 1) {
                    holder.setUpdateButtonVisible(true)
                } else {
                    holder.setUpdateButtonVisible(false)
                }
            } else {
                holder.setUpdateButtonVisible(false)
            }
            // The listener captures the position from bind time. Setting selectedPosition and
            // rebinding all rows moves the chosen mark before the listener is told.
            holder.hornLayout.setOnClickListener {
                selectedPosition = position
                notifyDataSetChanged()
                selectionListener?.apply { onSelected(selectedPosition) }
                // Tapping row 1 stores false under preferenceKey, so later binds keep its update
                // button hidden.
                if (position == 1) {
                    SharedPrefsHelper.setDefaultPreference(false, preferenceKey)
                    holder.setUpdateButtonVisible(false)
                }
            }
            val contentDescription =
                mContext.getString(R.string.talkback_voice_horn, holder.nameText.text)
            AccessibilityUtil.setAccessibilityText(holder.hornIcon, contentDescription, null, 16, null)
            // A row that is not playing cancels its animation and shows the static horn drawable,
            // which depends on the device check. The playing row blanks the icon, shows and starts
            // the animation, and adds a listener that handles its end.
            if (playingPosition != position) {
                holder.hornAnimation.cancelAnimation()
                if (!DeviceUtils.isOs4Device()) {
                    holder.hornIcon.setImageResource(R.drawable.call_horn_store)
                } else {
                    holder.hornIcon.setImageResource(R.drawable.call_horn)
                }
                holder.hornAnimation.visibility = View.INVISIBLE
            } else {
                holder.hornIcon.setImageResource(R.color.transparent)
                holder.hornAnimation.visibility = View.VISIBLE
                holder.hornAnimation.playAnimation()
                holder.hornAnimation.addAnimatorListener(
                    SpeechViewHolderAnimatorListener(holder)
                )
            }
            // A horn tap makes this row the playing one; the full rebind cancels the animation on
            // whichever row played before.
            holder.hornIcon.setOnClickListener {
                playingPosition = position
                notifyDataSetChanged()
                selectionListener?.apply { onHornClick(position) }
                if (position == 1) {
                    SharedPrefsHelper.setDefaultPreference(false, preferenceKey)
                    holder.setUpdateButtonVisible(false)
                }
            }
        } else if (holder is SpeechViewHolderOS2) {
            holder.chooseRadio.isChecked = selectedPosition == position
            val nameContent = speakerNames[position]
            holder.nameText.text = nameContent
            // The holder's position is compared with selectedPosition to choose whether hornLayout
            // is announced as selected or unselected.
            val currentPosition = holder.position
            val lastSelectedPosition = selectedPosition
            val gray = mContext.getString(R.string.talkback_choose)
            val notSelected = mContext.getString(R.string.talkback_unselected)
            val selected = mContext.getString(R.string.talkback_selected)
            val lyHornParent = holder.hornLayout
            if (currentPosition == lastSelectedPosition) {
                AccessibilityUtil.setAccessibilityText(
                    lyHornParent,
                    selected,
                    holder.nameText.text as String,
                    16,
                    gray
                )
            } else {
                AccessibilityUtil.setAccessibilityText(
                    lyHornParent,
                    notSelected,
                    holder.nameText.text as String,
                    16,
                    gray
                )
            }
            if (!hideSpeakerOptions) {
                if (position == 1) {
                    holder.setUpdateButtonVisible(true)
                } else {
                    holder.setUpdateButtonVisible(false)
                }
            } else {
                holder.setUpdateButtonVisible(false)
            }
            holder.hornLayout.setOnClickListener {
                selectedPosition = position
                notifyDataSetChanged()
                selectionListener?.apply { onSelected(selectedPosition) }
                if (position == 1) {
                    SharedPrefsHelper.setDefaultPreference(false, preferenceKey)
                    holder.setUpdateButtonVisible(false)
                }
            }
            val contentDescription =
                mContext.getString(R.string.talkback_voice_horn, holder.nameText.text)
            AccessibilityUtil.setAccessibilityText(holder.hornIcon, contentDescription, null, 16, null)
            if (playingPosition != position) {
                holder.hornAnimation.cancelAnimation()
                holder.hornIcon.setImageResource(R.drawable.call_horn)
                holder.hornAnimation.visibility = View.INVISIBLE
            } else {
                holder.hornIcon.setImageResource(R.color.transparent)
                holder.hornAnimation.visibility = View.VISIBLE
                holder.hornAnimation.playAnimation()
                holder.hornAnimation.addAnimatorListener(
                    SpeechViewHolderOS2AnimatorListener(holder)
                )
            }
            holder.hornIcon.setOnClickListener {
                playingPosition = position
                notifyDataSetChanged()
                selectionListener?.apply { onHornClick(position) }
                if (position == 1) {
                    SharedPrefsHelper.setDefaultPreference(false, preferenceKey)
                    holder.setUpdateButtonVisible(false)
                }
            }
            // The last row hides its divider, so no line follows the final item.
            if (position == speakerNames.size - 1) {
                holder.divider.visibility = View.GONE
            }
        }
    }
}
