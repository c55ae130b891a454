/*
 * Estimates how long and how far a fling travels when its speed decays exponentially, v(t) =
 * v0·e^(−friction·t), until it falls to a threshold speed. Call setParams first, then
 * getEstimatedDuration before getEstimatedValue, because the value is computed at the duration
 * that call stores.
 */
package com.vivo.ic.rebound.springkit.rebound.duration;

import com.vivo.ic.multiwebview.LogUtils;

public class FlingEstimateUtils {
    
    private static final String TAG = "FlingEstimateUtils";

    private float mSignum;

    private float mVelocityThreshold = Float.MIN_VALUE;
    private float mStartVelocity = Float.MIN_VALUE;
    private float mStartValue = 0;
    private float mFriction = 2.2f;

    private float mEstimateDuration;
    private float mEstimateValue;

    private static int sRestDisplacementThreshold = 0x5;
    private static int sRestThresholdVelocity = 0x19;

    public void setParams(float startVelocity) {
        setParams(0, startVelocity, sRestThresholdVelocity, mFriction);
    }

    public void setParams(float startVelocity, float friction) {
        setParams(0, startVelocity, sRestThresholdVelocity, friction);
    }

    public void setParams(float startValue, float startVelocity, float velocityThreshold, float friction) {
        mVelocityThreshold = velocityThreshold;
        mStartVelocity = Math.abs(startVelocity);
        mFriction = friction;
        // Speed is kept unsigned here, and getX restores the direction through this sign.
        mSignum = Math.signum(startVelocity);
        mStartValue = startValue;
    }

    public float getEstimatedDuration() {
        if (mStartVelocity == 0) {
            LogUtils.e(TAG, "StartVelocity shouldn't be 0");
            return 0;
        }
        if (mFriction == 0) {
            LogUtils.e(TAG, "Friction shouldn't be 0");
            return 0;
        }

        // Solves threshold = v0·e^(−f·t) for t. For example, v0 250, threshold 25 and f 2.2 give
        // |ln 0.1|/2.2 ≈ 1.047 s, which is returned as about 1047 ms.
        mEstimateDuration = (float) (Math.log(mVelocityThreshold / mStartVelocity) / mFriction);
        mEstimateDuration = Math.abs(mEstimateDuration);

        return mEstimateDuration * 1000;
    }


    public float getEstimatedValue() {
        if (mStartVelocity == 0) {
            LogUtils.e(TAG, "StartVelocity shouldn't be 0");
            return 0;
        }
        if (mFriction == 0) {
            LogUtils.e(TAG, "Friction shouldn't be 0");
            return 0;
        }

        // mEstimateDuration is in seconds and stays 0 until getEstimatedDuration runs, so calling
        // this first yields 0.
        mEstimateValue = getX(mEstimateDuration);
        return mEstimateValue;
    }


    // Displacement after the given time (in seconds) under exponential velocity decay
    public float getX(float time) {
        // This is the integral of v0·e^(−f·t) from 0 to time, (v0/f)(1−e^(−f·t)), with the sign
        // restored. mStartValue is not added.
        return mSignum * (float) ((Math.exp(-mFriction * time) - 1) * (-mStartVelocity / mFriction));
    }

}
