/*
 * Reads the feedback reply: on success it shows a message and empties the input, otherwise it
 * shows the server's message.
 */
package com.dordevio.mojing.activity;

import com.dordevio.mojing.R;
import com.dordevio.mojing.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈提交的回复：成功后清空输入
 */
final class FeedbackCallback extends JsonResponseHandler {

	final UserFeedbackActivity activity;

	FeedbackCallback(UserFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			JSONObject json = new JSONObject(content);
			// The input is cleared only on code 1, so failed text stays for another try.
			if (1 == json.getInt("code")) {
				activity.showToast(activity.getString(R.string.feedback_success));
				activity.clearInput();
			} else {
				activity.showToast(json.getString("msg"));
			}
		} catch (JSONException e) {
			// A malformed reply is only logged and the input is kept.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error) {
		activity.showToast(activity.getString(R.string.prompt_network_error));
	}
}
