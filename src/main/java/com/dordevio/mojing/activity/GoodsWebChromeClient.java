package com.dordevio.mojing.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The progress bar follows the page load and hides once it is done.
 */
final class GoodsWebChromeClient extends WebChromeClient {

	final GoodsMessageActivity activity;

	GoodsWebChromeClient(GoodsMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		// Progress runs from 0 to 100. Any value below 100 shows the bar again, as when a new page
		// starts.
		activity.progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
	}
}
