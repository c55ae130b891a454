/*
 * Maps a fraction to a radius and alpha, ignoring the start and end values; interpolator must be
 * set before use. Up to fraction 0.8333 the interpolated progress grows the radius from 0 to 1.5 ×
 * maxRadius while alpha falls from 0.8 to 0. Past that point both hold their end values.
 */
package app.hear.ui;

import android.animation.TypeEvaluator;
import android.view.animation.PathInterpolator;

public final class RadiusEvaluator implements TypeEvaluator
{
	public PathInterpolator interpolator;
	public float maxRadius;
	
	@Override
	public final Object evaluate(float fraction, Object startValue, Object endValue)
	{
		RadiusAnimValue value = new RadiusAnimValue();
		float finalRadius = maxRadius;
		if (fraction >= 0.8333F)
		{
			value.alpha = 0.0F;
			value.radius = finalRadius * 1.5f;
		}
		else
		{
			// Example: fraction 0.41665 gives input 0.5. If the interpolator returns 0.5, alpha is
			// 0.4 and radius is 0.75 × maxRadius.
			float f = interpolator.getInterpolation(fraction / 0.8333F);
			value.alpha = (0.8F - 0.8F * f);
			value.radius = finalRadius * 1.5f * f;
		}
		
		return value;
	}
	
	public final class RadiusAnimValue
	{
		public float radius;
		public float alpha;
		
		public RadiusAnimValue()
		{
		}
		
		@Override
		public final String toString()
		{
			return "RadiusAnimValue{radius=" + radius + ", alpha=" + alpha + '}';
		}
	}
}
