/*
 * Forwards the settings check response to the activity's handler as a Message with what 2. That is
 * the branch of SplendidnessMessageHandler that reads checkInvite and picks the login or
 * invitation-code screen. Failures close the loading dialog and show the network failure toast.
 */
package com.dordevio.mojing.mainactivity;

import android.os.Message;

import com.dordevio.mojing.R;
import com.dordevio.mojing.http.JsonResponseHandler;

import org.apache.http.Header;

final class SplendidnessSettingsResponseHandler extends JsonResponseHandler {

	final SplendidnessActivity activity;

	SplendidnessSettingsResponseHandler(SplendidnessActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String response) {
		super.onSuccess(statusCode, headers, response);
		Message msg = Message.obtain();
		msg.obj = response;
		msg.what = 2;
		activity.handler.sendMessage(msg);
	}
	
	@Override
	public final void onFailure(Throwable e) {
		activity.dismissLoadingDialog();
		activity.showToast(activity.getString(R.string.network_fail_toast));
	}
}
