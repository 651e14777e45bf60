/*
 * Keeps link navigation inside the details WebView by loading each requested URL itself.
 */
package com.dordevio.mojing.mainactivity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SplebdidnessDetailsWebViewClient extends WebViewClient {

	final SplebdidnessDetailsActivity activity;

	SplebdidnessDetailsWebViewClient(SplebdidnessDetailsActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Load every link inside this WebView
		view.loadUrl(url);
		// Returning true tells the WebView that the URL was handled here, so it does not act on it
		// a second time.
		return true;
	}

}
