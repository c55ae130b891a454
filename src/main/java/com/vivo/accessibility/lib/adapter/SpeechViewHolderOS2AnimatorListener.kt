/*
 * Listens to a SpeechViewHolderOS2 horn animation. When it ends, it posts ViewHolderHideRunnable
 * with argument 1 on the horn icon after 500 ms and removes every listener from the animation,
 * this one included.
 */
package com.vivo.accessibility.lib.adapter

import android.animation.Animator
import androidx.recyclerview.widget.RecyclerView
import view.runnable.ViewHolderHideRunnable

class SpeechViewHolderOS2AnimatorListener(
    private val viewHolder: RecyclerView.ViewHolder
) :
    Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        // The holder passed in must be a SpeechViewHolderOS2, or this cast throws
        // ClassCastException.
        val holder = viewHolder as SpeechAdapter.SpeechViewHolderOS2
        holder.hornIcon.postDelayed(ViewHolderHideRunnable(viewHolder, 1), 500)
        holder.hornAnimation.removeAllAnimatorListeners()
    }

    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
