package com.dordevio.mojing.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Links of the goods page open in this WebView.
 */
final class GoodsWebViewClient extends WebViewClient {

	GoodsWebViewClient(GoodsMessageActivity activity) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells the WebView this load was handled here by loadUrl.
		return true;
	}
}
