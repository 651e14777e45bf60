/*
 * Animation listener holding the guide activity; its start, repeat and end callbacks leave both
 * the animation and the activity unchanged.
 */
package com.dordevio.mojing.mainactivity;

import android.view.animation.Animation;

final class ViewPagerGuideAnimationListener implements Animation.AnimationListener {

	final ViewPagerGuideActivity activity;

	ViewPagerGuideAnimationListener(ViewPagerGuideActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
	}
}
