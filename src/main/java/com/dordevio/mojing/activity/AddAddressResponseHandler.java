/*
 * Reads the add-address reply and either hands the new id back to the form or shows the server's
 * message.
 */
package com.dordevio.mojing.activity;

import com.dordevio.mojing.R;
import com.dordevio.mojing.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增地址的回复：成功时带回地址id
 */
final class AddAddressResponseHandler extends JsonResponseHandler {

	final AddAddressActivity activity;

	AddAddressResponseHandler(AddAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			JSONObject json = new JSONObject(content);
			// A code of 1 means success; the id is read from data.address_id.
			if (1 == json.getInt("code")) {
				activity.returnAdded(json.getJSONObject("data").getInt("address_id"));
			} else {
				activity.showToast(json.getString("msg"));
			}
		} catch (JSONException e) {
			// A malformed reply is only logged; the form stays open with no message shown.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error) {
		activity.showToast(activity.getString(R.string.prompt_network_error));
	}
}
