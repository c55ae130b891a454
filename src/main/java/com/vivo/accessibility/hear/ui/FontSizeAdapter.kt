/*
 * Shows a list of HearMessage texts in a RecyclerView, all at one text size. Each message's
 * msgType picks the row: type 2 inflates the TTS layout with a theme-tinted background, and any
 * other type inflates the voice layout. messages must be assigned before the adapter is attached,
 * because getItemCount reads it directly. fontSize is applied in dip on every bind, so changing it
 * takes effect as rows are rebound.
 */
package com.vivo.accessibility.hear.ui

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.ActivityHelper
import app.util.NightModeUtil
import com.vivo.accessibility.R
import com.vivo.accessibility.hear.entity.HearMessage
import common.DeviceUtils

class FontSizeAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Must be assigned before the RecyclerView asks for a count, because lateinit throws when it
     * is read unassigned.
     */
    lateinit var messages: ArrayList<HearMessage>
    /**
     * Text size in dip, handed to each holder as a Float; it stays 0 unless set through the
     * secondary constructor or assigned directly.
     */
    var fontSize: Int = 0

    constructor(size: Int) : this() {
        this.fontSize = size
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun getItemViewType(position: Int): Int {
        // Out-of-range positions fall back to type 1, which onCreateViewHolder maps to the voice
        // layout like any type other than 2.
        if (!DeviceUtils.isNullOrEmpty(messages) && messages.size > position && position >= 0) {
            return messages[position].msgType
        }
        return 1
    }

    override fun onBindViewHolder(@NonNull holder: RecyclerView.ViewHolder, position: Int) {
        if (!DeviceUtils.isNullOrEmpty(messages) && messages.size > position && position >= 0) {
            val message = messages[position] as HearMessage
            val viewHolder = holder
            // The holder's class, not msgType, decides which bind runs; holders come from
            // onCreateViewHolder, so only these two kinds reach here.
            if (viewHolder is TtsMessageViewHolder) {
                viewHolder.bind(message.msgContent, fontSize.toFloat())
            } else {
                (viewHolder as VoiceMessageViewHolder).bind(message.msgContent, fontSize.toFloat())
            }
        }
    }

    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == 2) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.hear_view_tts_msg_font_size, parent, false)
            viewHolder = TtsMessageViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.hear_view_voice_msg_font_size, parent, false)
            viewHolder = VoiceMessageViewHolder(view)
        }
        return viewHolder
    }

    class TtsMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val contentText: TextView = view.findViewById(R.id.msg_tts_content)!!

        init {
            NightModeUtil.resetNightMode(contentText)
        }

        fun bind(content: String, fontSize: Float) {
            contentText.text = content
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fontSize )
            // The background is set again on every bind before tinting; DrawableCompat.wrap
            // returns a drawable that accepts setTint, and the tint is the current theme colour.
            contentText.setBackgroundResource(R.drawable.hear_bg_tts_msg_font_size)
            var right = contentText.getBackground()
            right = DrawableCompat.wrap(right)
            DrawableCompat.setTint(
                right,
                ActivityHelper.getThemeColor(contentText.getContext(), true)
            )
        }


    }

    class VoiceMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val contentText: TextView = view.findViewById(R.id.voice_msg_content)!!

        init {
            NightModeUtil.resetNightMode(contentText)
        }

        fun bind(content: String, fontSize: Float) {
            contentText.text = content
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize)
        }
    }
}
