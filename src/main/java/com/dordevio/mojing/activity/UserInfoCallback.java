/*
 * Response handler for profile updates. Code 1 is silent, any other code shows the server's msg,
 * and a network failure shows the generic error toast.
 */
package com.dordevio.mojing.activity;

import com.dordevio.mojing.R;
import com.dordevio.mojing.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料提交的回复：失败时显示服务器的说明
 */
final class UserInfoCallback extends JsonResponseHandler {

	final UserInfoActivity activity;

	UserInfoCallback(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			JSONObject json = new JSONObject(content);
			if (1 != json.getInt("code")) {
				activity.showToast(json.getString("msg"));
			}
		} catch (JSONException e) {
			// A malformed body is only logged, so the user gets no message.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error) {
		activity.showToast(activity.getString(R.string.prompt_network_error));
	}
}
