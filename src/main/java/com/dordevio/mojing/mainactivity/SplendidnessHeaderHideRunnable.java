/*
 * Ends the pull-to-refresh header animation and tells the article adapter to redraw from the
 * current articles list.
 */
package com.dordevio.mojing.mainactivity;

final class SplendidnessHeaderHideRunnable implements Runnable {

	final SplendidnessActivity activity;

	SplendidnessHeaderHideRunnable(SplendidnessActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.refreshLayout.setHeaderRefreshing(false);
		activity.articleAdapter.notifyDataSetChanged();
	}

}
