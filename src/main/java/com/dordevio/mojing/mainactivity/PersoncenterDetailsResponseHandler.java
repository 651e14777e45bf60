/*
 * Checks JSON replies for PersoncenterDetailsActivity. A code other than 1 dismisses the loading
 * dialog and shows the server's msg. Code 1 causes no action in this handler.
 */
package com.dordevio.mojing.mainactivity;

import android.util.Log;

import com.dordevio.mojing.R;
import com.dordevio.mojing.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class PersoncenterDetailsResponseHandler extends JsonResponseHandler {

	final PersoncenterDetailsActivity activity;

	PersoncenterDetailsResponseHandler(PersoncenterDetailsActivity personcenterDetailsActivity) {
		super();
		activity = personcenterDetailsActivity;
	}

	public final void onStart() {
		super.onStart();
	}

	public final void onSuccess(String content) {
		super.onSuccess(content);
		Log.e("Tag", content);

		try {
			JSONObject json = new JSONObject(content);
			// On code 1, the dialog stays as it is and this handler changes nothing on screen.
			if (1 != json.getInt("code")) {
				activity.dismissLoadingDialog();
				activity.showToast(json.getString("msg"));
			}
		} catch (JSONException e) {
			// A body that is not valid JSON only dismisses the dialog. Unlike onFailure, no
			// message is shown.
			activity.dismissLoadingDialog();
			e.printStackTrace();
		}
	}

	public final void onFailure(Throwable throwable) {
		activity.dismissLoadingDialog();
		activity.showToast(activity.getString(R.string.error_network));
	}
}
