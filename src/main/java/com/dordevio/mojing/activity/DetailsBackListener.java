/*
 * Back button that closes the details web page.
 */
package com.dordevio.mojing.activity;

import android.view.View;

/**
 * 关闭详情网页
 */
final class DetailsBackListener implements View.OnClickListener {

	final SplebdidnessDetailsActivity activity;

	DetailsBackListener(SplebdidnessDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
