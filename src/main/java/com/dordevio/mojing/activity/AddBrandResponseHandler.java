/*
 * Reads the reply to the brand and price range submission: on success the guide closes into the
 * main screen, otherwise the server's message or a network error is shown.
 */
package com.dordevio.mojing.activity;

import android.content.Context;

import com.dordevio.mojing.R;
import com.dordevio.mojing.http.JsonResponseHandler;
import com.dordevio.mojing.model.BrandInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌和价格区间提交后进入首页
 */
final class AddBrandResponseHandler extends JsonResponseHandler {

	final GuideSecondActivity activity;
	private final Context context;

	/**
	 * The context is kept only to look up the network error string.
	 */
	AddBrandResponseHandler(GuideSecondActivity activity, Context context, BrandInfo brand) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			JSONObject json = new JSONObject(content);
			if (1 == json.getInt("code")) {
				// Only a code of 1 moves on; any other code shows msg and leaves the guide open.
				activity.finishToMain();
			} else {
				activity.showToast(json.getString("msg"));
			}
		} catch (JSONException e) {
			// A reply that is not valid JSON is only logged.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error) {
		activity.showToast(context.getString(R.string.prompt_network_error));
	}
}
