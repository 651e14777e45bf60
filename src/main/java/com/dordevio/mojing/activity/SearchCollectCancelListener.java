/*
 * Click handler that finishes the collect search activity and returns to the previous screen.
 */
package com.dordevio.mojing.activity;

import android.view.View;

/**
 * Cancel leaves the collect search.
 */
final class SearchCollectCancelListener implements View.OnClickListener {

	final SearchCollectActivity activity;

	SearchCollectCancelListener(SearchCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
