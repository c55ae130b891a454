package com.vivo.accessibility.lib.view

import android.view.View
import androidx.dynamicanimation.animation.FloatPropertyCompat
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.ItemTouchHelper
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import app.util.LogUtil2

class ListDragAnim(
    helper: ItemTouchHelper
) {

    private val logTag = ListDragAnim::class.simpleName
    /**
     * Looks up ItemTouchHelper's "mVelocityTracker" member by name through Kotlin reflection. The
     * result is null if no member has that name.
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


    // Spring forces
    private val springScale = SpringForce()

    private val springX = SpringForce()

    private val springY = SpringForce()



    private lateinit var translationXAnim: SpringAnimation
    private lateinit var translationYAnim: SpringAnimation
    private lateinit var scaleAnim: SpringAnimation


    /**
     * Scale is exposed to the spring animation multiplied by scaleFactor (1000), so a view scale
     * of 0.75 becomes 750. This keeps the animated values in a larger range than raw scale.
     */
    private val SCALE = object : FloatPropertyCompat<View>("scale") {

        val tag = "ScaleCompat"

        override fun getValue(view: View) = view.scaleY * scaleFactor

        // The one value sets scaleY and scaleX alike, so the view always scales uniformly.
        override fun setValue(view: View, value: Float) {
            LogUtil2.logDebug(tag, "setValue: value=${ value / scaleFactor}")
            view.scaleY = value / scaleFactor
            view.scaleX = value / scaleFactor
        }
    }

}
