/*
 * Back-button handler for the article details screen that walks back through the WebView's history
 * before leaving.
 */
package com.dordevio.mojing.mainactivity;

import android.view.View;

import com.dordevio.mojing.R;

final class SplendidnessDetailsClickListener implements View.OnClickListener {

	final SplebdidnessDetailsActivity activity;

	private SplendidnessDetailsClickListener(SplebdidnessDetailsActivity activity) {
		this.activity = activity;
	}

	SplendidnessDetailsClickListener(SplebdidnessDetailsActivity activity, byte unused) {
		this(activity);
	}
	
	@Override
	public final void onClick(View v) {
		switch(v.getId()) {
		case R.id.back_btn:
			
			// Back closes the activity only when no earlier page is left; otherwise it undoes one
			// history step.
			if (activity.webView.canGoBack()) {
				activity.webView.goBack();
			} else {
				activity.finish();
			}
			break;
		default :break;
		}
	}

}
