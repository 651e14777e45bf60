/*
 * Chrome client that mirrors page load progress onto the activity's progress bar.
 */
package com.dordevio.mojing.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 进度条显示网页加载进度
 */
final class WebChromeClientImpl extends WebChromeClient {

	final SplebdidnessDetailsActivity activity;

	WebChromeClientImpl(SplebdidnessDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		// Visible below 100 and hidden at 100: a progress of 40 shows the bar, while 100 hides it.
		activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
	}
}
