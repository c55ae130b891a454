/*
 * Caps a RecyclerView's height at the privacy_policy_dialog_list_max_height dimension. Every
 * constructor loads that value into listViewHeight in pixels, and onMeasure measures again at
 * exactly that height whenever the normal pass comes out taller.
 */
package com.vivo.accessibility.lib.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vivo.accessibility.R

class MaxHeightRecycleView : RecyclerView {
    /**
     * Public and mutable; a new value is used from the next measure pass on.
     */
    var listViewHeight = 0

    constructor(context: Context) : super(context) {
        listViewHeight = context.resources
            .getDimension(
                R.dimen.privacy_policy_dialog_list_max_height
            ).toInt()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        // With a 300 px cap, content measuring 450 px is measured again at exactly 300 px, while
        // content of 200 px keeps its own height. The width spec is reused unchanged.
        if (getMeasuredHeight() > listViewHeight) {
            measure(
                widthSpec, View.MeasureSpec.makeMeasureSpec(
                    listViewHeight,
                    View.MeasureSpec.EXACTLY
                )
            )
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        listViewHeight = context.resources
            .getDimension(
                R.dimen.privacy_policy_dialog_list_max_height
            ).toInt()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        listViewHeight = context.resources
            .getDimension(
                R.dimen.privacy_policy_dialog_list_max_height
            ).toInt()
    }
}
