/*
 * Animates RecyclerView rows that an ItemTouchHelper drags: while a row is dragged it follows the
 * finger, and on release three spring animations return its translation to 0 and its scale to 1.
 * The public methods match ItemTouchHelper.Callback hooks by name. The animating flag and
 * animatedView link one clearView to the next onSelected, so picking up the same row again cancels
 * its springs. The helper passed in is read only to reach its velocity tracker.
 */
package com.vivo.accessibility.lib.view

import android.view.VelocityTracker
import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FloatPropertyCompat
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible
import app.util.LogUtil2

class ListDragAnim(
    private val helper: ItemTouchHelper
) {

    private val logTag = ListDragAnim::class.simpleName
    /**
     * Finds ItemTouchHelper's mVelocityTracker member by name through Kotlin reflection. It is
     * null when no such member exists, and then the release starts at zero velocity.
     */
    private val velocityTrackerField: KProperty1<ItemTouchHelper, *>? =
        ItemTouchHelper::class.memberProperties.firstOrNull { it.name == "mVelocityTracker" }

    // Constants
    private val scaleFactor = 1000f
    private val maxFlingDistance = 1030f
    private val dragThreshold = 1000f
    private val flingThreshold = 900f
    private val dampingRatio = 0.7f

    private val minFlingVelocity = 400f
    private val frictionFactor = 0.46f
    private val releaseDuration = 60f


    private val settleDistance = 900f
    private val edgeDamping = 0.6f
    private val returnDuration = 500f
    private val shrinkRatio = 0.75f
    private val maxOffset = 800f


    private val stiffnessRatio = 0.85f
    private val settleDuration = 500f
    private val restitution = 0.55f


    private var dragActive = false
    private var animating = false
    private var lastPosition = 0f
    private var animatedView: View? = null


    // Spring forces
    private val springScale = SpringForce()

    private val springX = SpringForce()

    private val springY = SpringForce()



    private lateinit var translationXAnim: SpringAnimation
    private lateinit var translationYAnim: SpringAnimation
    private lateinit var scaleAnim: SpringAnimation


    /**
     * Spring animations drive a float property, so scale is exposed multiplied by scaleFactor: a
     * scale of 1.0 reads as 1000, and setting 750 gives scaleX and scaleY of 0.75. A custom
     * property's default minimum visible change is 1, so the factor keeps the spring's steps fine.
     */
    private val SCALE = object : FloatPropertyCompat<View>("scale") {

        val tag = "ScaleCompat"

        override fun getValue(view: View) = view.scaleY * scaleFactor

        override fun setValue(view: View, value: Float) {
            LogUtil2.logDebug(tag, "setValue: value=${ value / scaleFactor}")
            view.scaleY = value / scaleFactor
            view.scaleX = value / scaleFactor
        }
    }

    /** A row picked up for dragging stops any spring still settling that same row. */
    fun onSelected(view: View?, actionState: Int) {
        // Only a drag start counts; a null view, a swipe or the idle state returns early.
        if (view == null || actionState != ItemTouchHelper.ACTION_STATE_DRAG) {
            return
        }
        // The lateinit animations exist only after clearView, which is also what sets animating,
        // so this check keeps them from being touched before first use.
        if (animating && animatedView === view) {
            translationXAnim.cancel()
            translationYAnim.cancel()
            scaleAnim.cancel()
        }
        dragActive = true
        animating = false
    }

    /** The dragged row follows the finger. */
    fun onDraw(recyclerView: RecyclerView, view: View, dX: Float, dY: Float, isCurrentlyActive: Boolean) {
        view.translationX = dX
        view.translationY = dY
        // lastPosition holds the last vertical offset and is read here only by the clearView log.
        lastPosition = dY
    }

    /**
     * The released row springs back into its slot, starting at the finger's last vertical speed
     * when ItemTouchHelper still holds its velocity tracker.
     */
    fun clearView(view: View) {
        dragActive = false
        // isAccessible lifts the visibility check so the helper's field can be read; a value that
        // is not a VelocityTracker gives null.
        val tracker = velocityTrackerField?.let {
            it.isAccessible = true
            it.get(helper) as? VelocityTracker
        }
        LogUtil2.logDebug(logTag, "clearView: lastPosition=$lastPosition")
        // All three springs use damping 0.7 and medium stiffness and aim at translation 0 and
        // scale 1000, which is 1.0.
        springX.setDampingRatio(dampingRatio).setStiffness(SpringForce.STIFFNESS_MEDIUM).finalPosition = 0f
        springY.setDampingRatio(dampingRatio).setStiffness(SpringForce.STIFFNESS_MEDIUM).finalPosition = 0f
        springScale.setDampingRatio(dampingRatio).setStiffness(SpringForce.STIFFNESS_MEDIUM).finalPosition = scaleFactor
        // Each release builds new animations, replacing the objects held by the lateinit fields.
        translationXAnim = SpringAnimation(view, DynamicAnimation.TRANSLATION_X).setSpring(springX)
        // Only the Y spring starts at the finger's vertical velocity; X and scale start from rest.
        translationYAnim = SpringAnimation(view, DynamicAnimation.TRANSLATION_Y).setSpring(springY)
            .setStartVelocity(tracker?.yVelocity ?: 0f)
        scaleAnim = SpringAnimation(view, SCALE).setSpring(springScale)
        animatedView = view
        animating = true
        translationXAnim.start()
        translationYAnim.start()
        scaleAnim.start()
    }
}
