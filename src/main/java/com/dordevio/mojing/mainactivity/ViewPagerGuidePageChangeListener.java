/*
 * Keeps the guide dots in step with the pager. It records the scroll offset, and on each page
 * selection it hides the old dot, starts the blink on the new one and stores the new index as
 * currentPage.
 */
package com.dordevio.mojing.mainactivity;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

final class ViewPagerGuidePageChangeListener implements OnPageChangeListener {

	final ViewPagerGuideActivity activity;

	ViewPagerGuidePageChangeListener(ViewPagerGuideActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		activity.pageOffset = positionOffset;
	}

	@Override
	public final void onPageSelected(int position) { 
		activity.guideArrow.clearAnimation();
		activity.guideOverlay.setVisibility(View.GONE);
		// Positions past 2 are reduced modulo the number of page views, so 7 with three views
		// becomes 1; guideViews must have an entry for each reduced index.
		if (position > 2) {
			position = position % activity.pageViews.size();
		}
		for (int i = 0; i < activity.guideViews.size(); i ++) {
			if (i != activity.currentPage) {
				activity.guideViews.get(i).clearAnimation();
			} else {
				activity.guideViews.get(activity.currentPage).startAnimation(activity.dotHideAnimation);
			}
		}
		System.out.println(position);
		activity.guideViews.get(position).startAnimation(activity.dotBlinkAnimation);
		activity.currentPage = position;
	}

}
