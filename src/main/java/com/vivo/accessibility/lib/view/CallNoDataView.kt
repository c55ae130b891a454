/*
 * Shows an empty-state block of an icon above a text, inflated into this LinearLayout. Every
 * constructor passes its context to initView, which looks up both views and hands each to
 * NightModeUtil.resetNightMode. Only when DeviceUtils.isOs2Style() returns true does it also clear
 * the icon's background, swap in the call_no_data_os2 drawable, set the text's top padding to 19
 * dp in pixels and set its size to 20 sp.
 */
package com.vivo.accessibility.lib.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.vivo.accessibility.R
import sysinfo.DeviceUtils
import app.util.NightModeUtil

class CallNoDataView : LinearLayout {
    private var noDataIcon: ImageView? = null
    private var noDataText: TextView? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    private fun initView(context: Context?) {
        // Inflating with this as the root attaches the layout's views to this view and returns
        // this view, so the two lookups below search the inflated children.
        val view = (LayoutInflater.from(context).inflate(
            R.layout.call_no_data, this
        ))
        noDataIcon = view.findViewById(R.id.iv_no_data)
        noDataText = view.findViewById(R.id.tv_no_data)
        NightModeUtil.resetNightMode(noDataIcon)
        NightModeUtil.resetNightMode(noDataText)
        if (DeviceUtils.isOs2Style()) {
            noDataIcon?.background = null
            noDataIcon?.setImageDrawable(context?.getDrawable(R.drawable.call_no_data_os2))
            noDataText?.let {
                it.setPadding(
                    it.paddingLeft,
                    DeviceUtils.dp2px(context, 19f),
                    it.paddingRight,
                    it.paddingBottom
                )
            }
            noDataText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }
}
