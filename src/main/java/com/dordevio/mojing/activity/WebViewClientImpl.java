/*
 * Web view client that loads every requested url into the same view. It returns true, so the link
 * stays inside this WebView.
 */
package com.dordevio.mojing.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 链接在本WebView里打开
 */
final class WebViewClientImpl extends WebViewClient {

	WebViewClientImpl(SplebdidnessDetailsActivity activity) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
