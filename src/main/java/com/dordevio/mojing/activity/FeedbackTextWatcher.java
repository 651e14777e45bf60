/*
 * Recolours the feedback submit button as the input changes.
 */
package com.dordevio.mojing.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.dordevio.mojing.R;

/**
 * 有反馈内容时提交按钮变白，没有时为灰色
 */
final class FeedbackTextWatcher implements TextWatcher {

	final UserFeedbackActivity activity;

	FeedbackTextWatcher(UserFeedbackActivity activity) {
		this.activity = activity;
	}

	/**
	 * Empty: only the text after the change matters.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Uses the raw length, so text made only of spaces still turns the button white.
		activity.submitButton.setTextColor(activity.getResources().getColor(
				s.length() > 0 ? R.color.white : R.color.text_color_gray));
	}
}
