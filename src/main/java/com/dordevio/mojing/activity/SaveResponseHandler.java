/*
 * Response handler for saving an address on the check screen. Code 1 calls returnResult, any other
 * code shows the server's msg, and a network failure shows the generic error toast.
 */
package com.dordevio.mojing.activity;

import com.dordevio.mojing.R;
import com.dordevio.mojing.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交地址的回复：成功后把地址交回列表
 */
final class SaveResponseHandler extends JsonResponseHandler {

	final CheckAddressActivity activity;

	SaveResponseHandler(CheckAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			JSONObject json = new JSONObject(content);
			if (1 == json.getInt("code")) {
				activity.returnResult();
			} else {
				activity.showToast(json.getString("msg"));
			}
		} catch (JSONException e) {
			// A body that is not valid JSON or has no code is only logged; the screen stays open
			// with no message.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error) {
		activity.showToast(activity.getString(R.string.prompt_network_error));
	}
}
