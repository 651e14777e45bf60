/*
 * Response handler for an address delete request. In every case it first closes the loading
 * dialog. On code 1 it removes the stored info object from the activity's addresses and redraws
 * the list; any other code shows the server's msg.
 */
package com.dordevio.mojing.activity;

import com.dordevio.mojing.R;
import com.dordevio.mojing.http.JsonResponseHandler;
import com.dordevio.mojing.model.RecAddressInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除地址的回复：成功后从列表移除这一行
 */
final class RecAddressDeleteCallback extends JsonResponseHandler {

	final RecAddressActivity activity;
	private final RecAddressInfo info;

	RecAddressDeleteCallback(RecAddressActivity activity, int position, RecAddressInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		activity.dismissLoadingDialog();
		try {
			JSONObject json = new JSONObject(content);
			if (1 == json.getInt("code")) {
				// Removal is by object rather than by index, so rows that moved after the request
				// was sent do not matter.
				activity.addresses.remove(info);
				activity.refreshList();
			} else {
				activity.showToast(json.getString("msg"));
			}
		} catch (JSONException e) {
			// A body that is not valid JSON is only logged; the dialog is already gone and the
			// list stays unchanged.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error) {
		// Network failure also closes the dialog and leaves the list as it was.
		activity.dismissLoadingDialog();
		activity.showToast(activity.getString(R.string.prompt_network_error));
	}
}
