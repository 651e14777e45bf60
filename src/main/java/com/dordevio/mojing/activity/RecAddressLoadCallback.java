/*
 * Response handler for the address list request. It hides the loading dialog, then passes the data
 * array to parseAddresses on code 1 or shows msg otherwise, and finally refreshes the list.
 */
package com.dordevio.mojing.activity;

import com.dordevio.mojing.R;
import com.dordevio.mojing.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址列表的回复：解析后刷新列表
 */
final class RecAddressLoadCallback extends JsonResponseHandler {

	final RecAddressActivity activity;

	RecAddressLoadCallback(RecAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		activity.dismissLoadingDialog();
		try {
			JSONObject json = new JSONObject(content);
			if (1 == json.getInt("code")) {
				activity.parseAddresses(json.getJSONArray("data"));
			} else {
				activity.showToast(json.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The refresh runs after a parse, an error code or a JSON failure alike, so the list
		// always redraws from whatever addresses holds.
		activity.refreshList();
	}

	@Override
	public void onFailure(Throwable error) {
		// On network failure no refresh happens, and the list keeps its previous contents.
		activity.dismissLoadingDialog();
		activity.showToast(activity.getString(R.string.prompt_network_error));
	}
}
