package com.dordevio.mojing.activity;

import com.dordevio.mojing.R;
import com.dordevio.mojing.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the goods' price and specs (the reply's data) to parseGoodsSpecs, which lets the order
 * button open the order panel.
 */
final class GoodsSpecsResponseHandler extends JsonResponseHandler {

	final GoodsMessageActivity activity;

	GoodsSpecsResponseHandler(GoodsMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		try {
			JSONObject result = new JSONObject(content);
			if (result.getInt("code") == 1) {
				// Only the data object is passed on. Error codes and failures just show a toast.
				activity.parseGoodsSpecs(result.getJSONObject("data"));
			} else {
				activity.showToast(result.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error) {
		activity.showToast(activity.getString(R.string.internet_fail));
	}
}
