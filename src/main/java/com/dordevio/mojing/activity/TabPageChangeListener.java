/*
 * Page-change listener for the find tab pager. For each selected page it stores the index in
 * tabIndex and checks the matching tab button.
 */
package com.dordevio.mojing.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab buttons on the page that shows, swiped or chosen.
 */
final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final TabFindActivity activity;

	TabPageChangeListener(TabFindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.tabIndex = position;
		// Every page other than 0 checks the second button; page 1, for example, does.
		if (position == 0) {
			activity.firstTabButton.setChecked(true);
		} else {
			activity.secondTabButton.setChecked(true);
		}
	}

	/**
	 * Scroll progress is ignored; only the settled selection matters.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
