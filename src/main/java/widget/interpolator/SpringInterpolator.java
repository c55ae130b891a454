/*
 * Maps animation progress to scroll progress in one of two modes and calls scrollEndListener when
 * the motion ends. Mode 0 turns input into a time on the SpringSolver set up by configure and
 * divides the solver's position by its travel range. Mode 1 runs input through a fixed easing
 * curve scaled to end at 1. Any other mode returns input unchanged.
 */
package widget.interpolator;

import debug.DebugLog;

import android.os.SystemClock;
import android.view.animation.Interpolator;

import config.SpringConfig;

import solver.SpringSolver;

import logging.Logger;

/**
 * Interpolator for fling scrolling. Mode 0 follows a spring solution,
 * mode 1 uses a normalized viscous easing curve.
 */
public final class SpringInterpolator implements Interpolator {

	public interface ScrollEndListener {
		void endScroll();
	}

	private static final String TAG = "VPInterpolator2";
	/**
	 * Dividing by the curve's value at 1 makes the scaled curve reach exactly 1 there; the offset
	 * is whatever remains after that scaling, close to zero.
	 */
	public static final float normalizationScale = 1.0f / easeOutValue(1.0f);
	public static final float normalizationOffset = 1.0f - normalizationScale * easeOutValue(1.0f);

	public float currentValue;
	public float totalDistance;
	public final SpringConfig mSpringConfig = new SpringConfig(90, 20);
	public int mode = 0;

	public final SpringSolver spring;
	public ScrollEndListener scrollEndListener;

	public SpringInterpolator() {
		spring = new SpringSolver(null);
		configure(1000, 0, 90.0, 20.0);
	}

	// Viscous-fluid style easing curve
	public static float easeOutValue(float input) {
		// Below x = 1 the curve is x - (1 - e^-x), so input 0.05 gives x = 0.4 and a result of
		// about 0.0703.
		float x = input * 8.0f;
		return x < 1.0f ? x - (1.0f - (float) Math.exp(-x)) : DebugLog.blend(1.0f, (float) Math.exp(1.0f - x), 0.63212055f, 0.36787945f);
	}

	public void configure(float distance, int velocity, double frequency, double friction) {
		mSpringConfig.tension = frequency;
		mSpringConfig.friction = friction;

		Logger.log(TAG, "tension=" + frequency + " , friction=" + friction);
		spring.setup(0, distance, velocity, mSpringConfig, 1, 10);
		// totalDistance holds the solver duration plus 20; getInterpolation scales input by it
		// divided by 1000.
		totalDistance = spring.getDuration();

		totalDistance += 20;
	}

	@Override
	public float getInterpolation(float input) {
		if (mode == 0) {
			// At input exactly 1 the listener fires and 1 is returned unscaled.
			if (Float.compare(input, 1f) == 0) {
				if (scrollEndListener != null) {
					scrollEndListener.endScroll();
				}
			} else {
				float distance = totalDistance * input / 1000;
				float value = spring.getPosition(distance);
				float time = distance < 0 ? SystemClock.elapsedRealtime() - spring.startTime / 1000.0f : distance;
				float result = spring.getPosition(time);
				// The listener can also fire earlier, once the position is within threshold of
				// endValue and the velocity is within threshold of zero.
				if (result > spring.endValue - spring.threshold && result < spring.endValue + spring.threshold) {
					if (time < 0) {
						time = (float) ((SystemClock.elapsedRealtime() - spring.startTime) / 1000.0);
					}
					float velocity = spring.solution != null ? spring.solution.getVelocity(time) : 0.0f;
					if (velocity > 0.0f - spring.threshold && velocity < spring.threshold + 0.0f) {
						Logger.log(TAG, "equilibrium at" + distance);
						if (scrollEndListener != null) {
							scrollEndListener.endScroll();
						}
					}
				}

				float speed = Math.abs(spring.solution != null ? spring.solution.getStartVelocity() : 0.0f);
				float range = spring.endValue - spring.startValue;
				float totalDistance = speed + range;
				// A near-zero range can't be divided by, so speed plus range becomes the divisor
				// instead. Otherwise, with a range of 1000, a position of 250 gives 0.25.
				if (Math.abs(range) < 1e-05f) {
					input = (value + totalDistance) / totalDistance;
				} else {
					currentValue = value / range;
					DebugLog.logFloat(new StringBuilder("getInterpolation mValue="), currentValue, TAG);
					input = currentValue;
				}
			}
		} else if (mode == 1) {
			if (Float.compare(input, 1f) == 0) {
				if (scrollEndListener != null) {
					scrollEndListener.endScroll();
				}
			}

			input = normalizationScale * easeOutValue(input);

			// The offset is added only to positive results, so input 0 still maps to 0.
			if (input > 0) {
				input += normalizationOffset;
			}
		}
		return input;
	}
}
