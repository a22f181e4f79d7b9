/*
 * Maps progress x to 0.5·((2x−1)³+1), so 0 gives 0, 0.5 gives 0.5 and 1 gives 1. The curve is
 * flattest at the midpoint and steepest at both ends.
 */
package com.zalbenia.android.jscf.utils;

import android.view.animation.Interpolator;

public class EaseOutCubicInterpolator implements Interpolator{
    @Override
    public float getInterpolation(float input) {
        input = 2 * input -1;
        return (0.5f * (input * input * input + 1));
    }
}
