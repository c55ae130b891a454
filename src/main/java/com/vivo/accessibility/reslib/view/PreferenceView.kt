/*
 * A settings row that inflates one shared layout, then uses XML attributes to reveal only the
 * child views for a chosen style. The styles are a category header, a navigating row with an
 * arrow, a row with a toggle, or a caller-supplied layout inside a panel. The style is read once,
 * in the constructor. Afterwards, callers can only swap the toggle listener or set the summary
 * text. Toggle changes pass through this view to whichever listener was set last.
 */
package com.vivo.accessibility.reslib.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.vivo.accessibility.R

class PreferenceView @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null,
                                               defStyleAttr:Int=0) : LinearLayout(context, attrs, defStyleAttr),
               BbkMoveBoolButton.OnCheckedChangeListener{
    private val categoryLineView: View
    private val categoryTitleView: TextView
    private val titleView: TextView
    private val summaryExView: TextView
    private val summaryView: TextView
    private val arrowView: ImageView
    private val switcherView: BbkMoveBoolButton
    private val customPanel: FrameLayout
    /**
     * Receives forwarded toggle changes; while null, changes are dropped. Both setters write this
     * field, so the most recent call wins.
     */
    private var checkedChangeListener: BbkMoveBoolButton.OnCheckedChangeListener? = null

    init {
        setBackgroundResource(R.drawable.preference_item_selector_bg)
        LayoutInflater.from(context).inflate(R.layout.layout_preference, this)
        categoryLineView = findViewById(R.id.categoryLineView)
        categoryTitleView = findViewById(R.id.categoryTitleView)
        titleView = findViewById(R.id.titleView)
        summaryExView = findViewById(R.id.summaryExView)
        summaryView = findViewById(R.id.summaryView)
        arrowView = findViewById(R.id.arrowView)
        switcherView = findViewById(R.id.switcherView)
        customPanel = findViewById(R.id.customPanel)

        // parse custom attrs. then init layout views.
        if (attrs != null) {
            // When attrs is null, as when built from code, every child keeps its visibility from
            // the inflated layout and no padding is applied.
            val typedAttr: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.PreferenceView)
            // 0: category, 1: arrow, 2: switcher, -1: custom layout
            val style: Int = typedAttr.getInt(R.styleable.PreferenceView_preference_style, 0)
            val showDivider: Boolean = typedAttr.getBoolean(R.styleable.PreferenceView_preference_showDivider, false)
            val title: String? = typedAttr.getString(R.styleable.PreferenceView_preference_title)
            val summary: String? = typedAttr.getString(R.styleable.PreferenceView_preference_summary)
            val summaryChecked: String? = typedAttr.getString(R.styleable.PreferenceView_preference_summary_checked)
            val checked: Boolean = typedAttr.getBoolean(R.styleable.PreferenceView_preference_checked, false)
            val layoutId: Int = typedAttr.getResourceId(R.styleable.PreferenceView_preference_layoutId, -1)
            // Every attribute is read into a local before recycling, because the TypedArray must
            // not be used after recycle.
            typedAttr.recycle()

            // Style 0 is a header and uses only the category line and category title, never the
            // title, summary, arrow or switch.
            if (style == 0) {
                // show split line if show Divider.
                categoryLineView.setVisibility(if(showDivider) View.VISIBLE else View.GONE)
                if (title != null) {
                    categoryTitleView.setVisibility(View.VISIBLE)
                    categoryTitleView.setText(title)
                }
            } else if (1 == style) {
                // title, navigation label(summary), checked-summary
                if (title != null) {
                    titleView.setVisibility(View.VISIBLE)
                    titleView.setText(title)
                }
                if (summary != null) {
                    summaryExView.setVisibility(View.VISIBLE)
                    summaryExView.setText(summary)
                }
                if (summaryChecked != null) {
                    summaryView.setVisibility(View.VISIBLE)
                    // In this style, the summary_checked text goes to summaryView, while the plain
                    // summary goes to summaryExView.
                    summaryView.setText(summaryChecked)
                }
                arrowView.setVisibility(View.VISIBLE)
            } else if (2 == style) {
                // title, switcher, summary(description message)
                if (title != null) {
                    titleView.setVisibility(View.VISIBLE)
                    titleView.setText(title)
                }
                if (summary != null) {
                    summaryExView.setVisibility(View.VISIBLE)
                    summaryExView.setText(summary)
                }
                switcherView.setVisibility(View.VISIBLE)
                switcherView.setChecked(checked)
                // Registering this view routes every toggle change through onCheckedChanged to
                // checkedChangeListener.
                switcherView.setOnBBKCheckedChangeListener(this)
            } else if (-1 != style) {
                throw IllegalArgumentException("must has valid style!")
            } else if (-1 == layoutId) {
                throw IllegalArgumentException("must has custom layout")
            } else {
                customPanel.setVisibility(View.VISIBLE)
                LayoutInflater.from(context).inflate(layoutId, customPanel)
            }
            // Only styles 1 and 2 reach this. setPadding also sets left and right padding to 0.
            // The dimension is truncated, so 12.7 px becomes 12.
            if (style != 0 && -1 != style) {
                var verticalPadding: Int = resources.getDimension(R.dimen.preference_content_padding_vertical).toInt()
                setPadding(0, verticalPadding, 0, verticalPadding)
            }
        }
    }

    fun getOnCheckedChangeListener(): BbkMoveBoolButton.OnCheckedChangeListener? {
        return this.checkedChangeListener
    }

    override fun onCheckedChanged(switcherView: BbkMoveBoolButton?, isChecked: Boolean) {
        val onCheckedChangeListener = this.checkedChangeListener
        onCheckedChangeListener?.onCheckedChanged(switcherView, isChecked)
    }

    fun setOnBBKCheckedChangeListener(listener: BbkMoveBoolButton.OnCheckedChangeListener) {
        checkedChangeListener = listener
    }

    /**
     * Unlike setOnBBKCheckedChangeListener, this accepts null, which stops forwarding.
     */
    fun setOnCheckedChangeListener(listener: BbkMoveBoolButton.OnCheckedChangeListener?) {
        checkedChangeListener = listener
    }

    /**
     * This writes summaryView, the view that style 1 fills from summary_checked, and shows it
     * whatever the style, so it also appears on header and toggle rows.
     */
    fun setSummary(txt: String) {
        summaryView.setVisibility(View.VISIBLE)
        summaryView.setText(txt)
    }
}
