/*
 * Passes a tap on the submit button to the feedback screen's onSubmitClicked.
 */
package com.dordevio.mojing.activity;

import android.view.View;

/**
 * 提交反馈
 */
final class FeedbackSubmitListener implements View.OnClickListener {

	final UserFeedbackActivity activity;

	FeedbackSubmitListener(UserFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onSubmitClicked();
	}
}
