/*
 * Response handler for the expert category request on the chat tab. On code 1 it copies the title,
 * subtitle and label of the leading array entries into three fixed rows of text views; any other
 * code shows msg.
 */
package com.dordevio.mojing.activity;

import android.widget.TextView;

import com.dordevio.mojing.http.JsonResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家分类的回复：前三项填入消息中心的前三行
 */
final class TabChatExpertCallback extends JsonResponseHandler {

	final TabChatActivity activity;

	TabChatExpertCallback(TabChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			JSONObject json = new JSONObject(content);
			if (1 == json.getInt("code")) {
				// Parallel arrays over the three rows, so entry i fills title, subtitle and label
				// of row i.
				TextView[] titles = { activity.firstTitle, activity.secondTitle, activity.thirdTitle };
				TextView[] subtitles = { activity.firstSubtitle, activity.secondSubtitle, activity.thirdSubtitle };
				TextView[] labels = { activity.labelOne, activity.labelTwo, activity.labelThree };
				JSONArray experts = json.getJSONArray("data");
				// The loop stops at the shorter of the data and the three rows. Two entries fill
				// rows one and two and leave row three unchanged; five entries fill all three rows
				// and ignore the rest.
				for (int i = 0; i < experts.length() && i < titles.length; i++) {
					JSONObject expert = experts.getJSONObject(i);
					titles[i].setText(expert.getString("title"));
					subtitles[i].setText(expert.getString("subtitle"));
					labels[i].setText(expert.getString("label"));
				}
			} else {
				activity.showToast(json.getString("msg"));
			}
		} catch (JSONException e) {
			// A key missing partway through stops the filling; rows already set keep their new
			// text.
			e.printStackTrace();
		}
	}
}
