package listener

import android.view.View
import android.view.animation.Animation
import com.vivo.accessibility.R
import com.vivo.accessibility.hear.activity.ChatSearchActivity

/**
 * Once the empty view has faded in, its animation is dropped so the next empty result fades in
 * again.
 */
class FadeAnimationListener(val activity: ChatSearchActivity) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        // The !! throws if the layout has no searchNoneImage; clearing the animation lets the next
        // empty result fade in again.
        activity.findViewById<View>(R.id.searchNoneImage)!!.animation = null
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
