package com.evveno.vipiao.helper;

import android.view.animation.Interpolator;

/**
 * Ease-out-back curve: the value overshoots 1 by an amount set by the tension and settles back,
 * which gives the bounce of the points animation.
 */
public class EaseInterpolator implements Interpolator {

	private final float tension;

	public EaseInterpolator(float tension) {
		this.tension = tension;
	}

	@Override
	public float getInterpolation(float input) {
		float t = input - 1.0f;
		return t * t * ((tension + 1) * t + tension) + 1.0f;
	}
}
