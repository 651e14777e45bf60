package com.dordevio.mojing.activity;

import android.view.View;

/**
 * Back goes to the previous web page, and leaves the goods page when there is none.
 */
final class GoodsBackClickListener implements View.OnClickListener {

	final GoodsMessageActivity activity;

	GoodsBackClickListener(GoodsMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Finishes only once the WebView has no history left, for example on the first page
		// loaded.
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		} else {
			activity.finish();
		}
	}
}
