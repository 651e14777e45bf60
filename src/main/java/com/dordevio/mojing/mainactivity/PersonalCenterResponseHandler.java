/*
 * Receives an HTTP reply for the personal center. A success is forwarded unparsed to
 * activity.handler as a what-2 message. A failure dismisses the loading dialog and shows the
 * network error.
 */
package com.dordevio.mojing.mainactivity;

import android.os.Message;

import com.dordevio.mojing.R;
import com.dordevio.mojing.http.JsonResponseHandler;

import org.apache.http.Header;

final class PersonalCenterResponseHandler extends JsonResponseHandler {
	final PersonalCenterActivity activity;

	PersonalCenterResponseHandler(PersonalCenterActivity personalCenterActivity) {
		super();
		activity = personalCenterActivity;
	}

	public final void onSuccess(int statusCode, Header[] headers,
			String content) {
		super.onSuccess(statusCode, headers, content);
		Message msg = Message.obtain();
		msg.obj = content;
		msg.what = 2;
		// Parsing and screen changes are left to the handler's what-2 branch. This callback only
		// hands over the body.
		activity.handler.sendMessage(msg);
	}

	public final void onFailure(Throwable throwable) {
		activity.dismissLoadingDialog();
		activity.showToast(activity.getString(R.string.error_network));
	}
}
