/*
 * Compares the version in the server's reply with activity.versionCode and shows the update dialog
 * when the reply's version is higher. It closes the loading dialog whether or not an update is
 * found.
 */
package com.dordevio.mojing.mainactivity;

import com.dordevio.mojing.R;
import com.dordevio.mojing.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class ViewPagerGuideVersionResponseHandler extends JsonResponseHandler {

	final ViewPagerGuideActivity activity;

	ViewPagerGuideVersionResponseHandler(ViewPagerGuideActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onStart() {
		super.onStart();
	}
	@Override
	public final void onSuccess(String response) {
		super.onSuccess(response);
		try {
			JSONObject json = new JSONObject(response);
			JSONObject data = json.getJSONObject("data");
			int newVersion = Integer.valueOf(data.getString("version"));
			if (newVersion > activity.versionCode) {
				// forceUpdate is set before the dialog appears because both dialog listeners read
				// it at click time to decide whether to exit.
				activity.forceUpdate = Integer.valueOf(data.getString("updated"));
				activity.showUpdateDialog(data.getString("url"));
				activity.dismissLoadingDialog();
			} else {
				activity.dismissLoadingDialog();
			}
			
		} catch (JSONException e) {
			// A malformed reply shows the JSON error message itself as the toast.
			activity.showToast(e.getMessage());
			activity.dismissLoadingDialog();
			e.printStackTrace();
		}
	}
	@Override
	public final void onFailure(Throwable e) {
		activity.dismissLoadingDialog();
		activity.showToast(activity.getString(R.string.network_fail_toast));
	}


}
