/*
 * Stops the footer loading indicator on the article list's refresh layout and tells the adapter to
 * redraw from the current articles list.
 */
package com.dordevio.mojing.mainactivity;

final class SplendidnessFooterHideRunnable implements Runnable {

	final SplendidnessActivity activity;

	SplendidnessFooterHideRunnable(SplendidnessActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.refreshLayout.setFooterLoading(false);
		activity.articleAdapter.notifyDataSetChanged();
	}

}
