/*
 * Eases an animation out as 1 + (t − 1)^5, so t = 0.5 gives 0.96875.
 */
package com.ellavel.view;

import android.view.animation.Interpolator;

class EaseOutQuintInterpolator implements Interpolator {
	public float getInterpolation(float input) {
		float f = input - 1.0F;
		return 1.0F + f * (f * (f * f * f));
	}
}
