package com.dordevio.mojing.activity;

import android.animation.ValueAnimator;

/**
 * Moves the bar to each value of the slide.
 */
final class BarAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

	final TabFindActivity activity;

	BarAnimatorListener(TabFindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator must be built with float values, or this cast fails.
		activity.bottomBar.setTranslationY((Float) animation.getAnimatedValue());
	}
}
