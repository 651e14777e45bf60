/*
 * Back button that closes the feedback screen.
 */
package com.dordevio.mojing.activity;

import android.view.View;

/**
 * 关闭反馈界面
 */
final class FeedbackBackListener implements View.OnClickListener {

	final UserFeedbackActivity activity;

	FeedbackBackListener(UserFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
