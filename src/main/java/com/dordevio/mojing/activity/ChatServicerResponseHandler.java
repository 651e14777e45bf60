/*
 * Reads the servicer reply and opens a conversation with the expert it names.
 */
package com.dordevio.mojing.activity;

import com.dordevio.mojing.R;
import com.dordevio.mojing.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务人员的回复：专家成为聊天对象
 */
final class ChatServicerResponseHandler extends JsonResponseHandler {

	final ChatActivity activity;

	ChatServicerResponseHandler(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		// The dialog closes before parsing, so it goes away for any reply, good or bad.
		activity.dismissLoadingDialog();
		try {
			JSONObject json = new JSONObject(content);
			if (1 == json.getInt("code")) {
				JSONObject data = json.getJSONObject("data");
				JSONObject kefu = data.getJSONObject("kefu");
				// The chat id is "prodkefu_" plus kefu_id; kefu_id "12" gives "prodkefu_12".
				activity.openConversation("prodkefu_" + data.getString("kefu_id"),
						kefu.getString("realname"), kefu.getString("intro"), kefu.getString("helps"));
			} else {
				activity.showToast(json.getString("msg"));
			}
		} catch (JSONException e) {
			// Bad JSON is only logged, leaving the chat with no one to send to.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error) {
		activity.dismissLoadingDialog();
		activity.showToast(activity.getString(R.string.internet_fail));
	}
}
