/*
 * A RecyclerView adapter for rows built from the privacy dialog item layout, each held by the
 * inner ViewHolder with a title and a content TextView. The holder styles its text once, when it
 * is created: on some devices the title gets a smaller size, and both views get system styled
 * typefaces. Typeface failures are only logged.
 */
package com.vivo.accessibility.lib.view

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.LogUtil2
import app.util.FontUtil
import com.vivo.accessibility.R
import sysinfo.DeviceUtils

class PrivacyDialogAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false so RecyclerView adds the row itself. The parent's context goes to
        // the holder for resource lookups.
        val view: View = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_dialog_privacy, parent, false)
        return ViewHolder(view, parent.getContext())
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns the inner ViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).titleView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        // 无数据源
        throw NullPointerException()
    }

    override fun getItemCount(): Int {
        // 无数据源
        throw NullPointerException()
    }

    inner class ViewHolder(view: View, context: Context) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tv_item_dialog_privacy_title)!!
        val contentView: TextView

        init {
            contentView = view.findViewById(R.id.tv_item_dialog_privacy_content)!!
            // getDimensionPixelSize already yields pixels, so COMPLEX_UNIT_PX keeps the size from
            // being scaled again.
            if (DeviceUtils.useSmallTextSize()) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_small).toFloat())
            }
            // Each typeface has its own try, so a failure on the title still lets the content
            // typeface apply. On failure the view keeps its current typeface.
            try {
                titleView.setTypeface(FontUtil.getSystemStyledTypeface(60))
            } catch (e: Exception) {
                LogUtil2.logError(null, "getTypeface exception: " + e.message)
            }
            try {
                contentView.setTypeface(FontUtil.getSystemStyledTypeface(55))
            } catch (e: Exception) {
                LogUtil2.logError(null, "getTypeface exception: " + e.message)
            }
        }
    }
}
