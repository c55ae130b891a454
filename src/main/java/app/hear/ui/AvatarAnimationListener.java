/*
 * Applies each frame's value from RadiusEvaluator to the record view. The alpha replaces the top
 * byte of the circle paint's color, and the radius is stored in circleRadius.
 */
package app.hear.ui;

import android.animation.ValueAnimator;
import android.graphics.Paint;

import com.vivo.accessibility.hear.ui.AvatarRecordView;

public final class AvatarAnimationListener implements ValueAnimator.AnimatorUpdateListener
{
	public final AvatarRecordView recordView;
	
	public AvatarAnimationListener(AvatarRecordView recordView)
	{
		this.recordView = recordView;
	}
	
	@Override
	public final void onAnimationUpdate(ValueAnimator animation)
	{
		RadiusEvaluator.RadiusAnimValue value = (RadiusEvaluator.RadiusAnimValue) animation.getAnimatedValue();
		float alpha = value.alpha;
		Paint circlePaint = recordView.circlePaint;
		int realAlpha = (int) (alpha * 255.0F);
		// Example: alpha 0.4 gives 102 because the cast truncates. That value goes into bits
		// 24–31, and the mask keeps the lower 24 RGB bits.
		circlePaint.setColor((realAlpha << 24 | circlePaint.getColor() & 0x00FFFFFF));
		recordView.circleRadius = value.radius;
	}
}
