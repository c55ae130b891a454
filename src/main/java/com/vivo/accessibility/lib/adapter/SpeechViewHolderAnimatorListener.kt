/*
 * Listens to a SpeechViewHolder's horn animation. When it ends, it posts ViewHolderHideRunnable
 * with argument 0 on the horn icon after 500 ms and removes all listeners from the animation, this
 * one included.
 */
package com.vivo.accessibility.lib.adapter

import android.animation.Animator
import androidx.recyclerview.widget.RecyclerView
import view.runnable.ViewHolderHideRunnable

class SpeechViewHolderAnimatorListener(
    private val viewHolder: RecyclerView.ViewHolder
) :
    Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        // The holder passed in must be a SpeechViewHolder, or this cast throws ClassCastException.
        val holder = viewHolder as SpeechAdapter.SpeechViewHolder
        holder.hornIcon.postDelayed(ViewHolderHideRunnable(viewHolder, 0), 500)
        holder.hornAnimation.removeAllAnimatorListeners()
    }

    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
