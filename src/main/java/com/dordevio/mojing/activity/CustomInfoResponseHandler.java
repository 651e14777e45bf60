/*
 * Reads the reply to the sex and age submission; on success it moves on to the second guide page.
 */
package com.dordevio.mojing.activity;

import android.content.Context;

import com.dordevio.mojing.R;
import com.dordevio.mojing.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 性别年龄提交后进入引导第二页
 */
final class CustomInfoResponseHandler extends JsonResponseHandler {

	final GuideFirstActivity activity;
	private final Context context;

	CustomInfoResponseHandler(GuideFirstActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			JSONObject json = new JSONObject(content);
			if (1 == json.getInt("code")) {
				// The first page closes before the second opens, so back does not return to it.
				activity.finish();
				// Starts the second guide page with 0.
				GuideSecondActivity.launch(context, 0);
			} else {
				activity.showToast(json.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error) {
		activity.showToast(context.getString(R.string.prompt_network_error));
	}
}
