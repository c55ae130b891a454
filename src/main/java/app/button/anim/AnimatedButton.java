/*
 * Extends a_2 with an AnimHandler on the main looper for spoken updates. It overrides f to apply
 * each animated alpha, either directly to P or by storing it in t0.
 */
package app.button.anim;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Looper;
import android.widget.Button;

import com.torviria.widget.button.a_2;

/**
 * @class AnimatedButton
 * @description 按钮动画辅助类，附带下载进度的无障碍播报
 */
public final class AnimatedButton extends a_2 {
    public final AnimHandler animHandler = new AnimHandler(this, Looper.getMainLooper());

    @Override
    public final void f(ValueAnimator animation) {
        //白色Button在样式3下只记录透明度，其余情况直接设置视图透明度
        if (P instanceof Button && y == 3 && s == Color.parseColor("#ffffff")) {
            // The animator must carry an "alpha" value. If it does not, getAnimatedValue returns
            // null and the float cast throws.
            t0 = (float) animation.getAnimatedValue("alpha");
        } else {
            this.P.setAlpha((float) animation.getAnimatedValue("alpha"));
        }
    }
}
