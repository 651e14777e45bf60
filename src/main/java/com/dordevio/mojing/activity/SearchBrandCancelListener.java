package com.dordevio.mojing.activity;

import android.view.View;

/**
 * Cancel leaves the brand search without a brand.
 */
final class SearchBrandCancelListener implements View.OnClickListener {

	final SearchBrandActivity activity;

	SearchBrandCancelListener(SearchBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Finishes without setting a result, so the caller gets no brand.
		activity.finish();
	}
}
