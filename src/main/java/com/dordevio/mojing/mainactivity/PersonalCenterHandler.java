/*
 * Handles two server replies for the personal center on the main thread; each reply arrives as a
 * raw JSON string in msg.obj. what 1 is the profile reply: on code 1, its data object becomes
 * activity.customInfo and showCustomInfo displays it. what 2 is posted by
 * PersonalCenterResponseHandler: on code 1, checkInvite picks the next screen and records the step
 * in AppConfig.loginStep; any other code shows the server's msg.
 */
package com.dordevio.mojing.mainactivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dordevio.mojing.config.AppConfig;
import com.dordevio.mojing.mainmodel.Custominfo;

import org.json.JSONObject;

final class PersonalCenterHandler extends Handler {
	final PersonalCenterActivity activity;

	PersonalCenterHandler(PersonalCenterActivity personalCenterActivity) {
		activity = personalCenterActivity;
	}

	public final void handleMessage(Message msg) {
		String data = (String) msg.obj;
		switch (msg.what) {
		case 1:
			if ((!data.equals("")) && (!data.equals("null"))) {
				try {
					// The dialog is dismissed before parsing, so any non-empty reply closes it
					// whatever its code. An empty or "null" reply leaves it open.
					activity.dismissLoadingDialog();
					JSONObject result = new JSONObject(data);
					if (result.getInt("code") == 1) {
						JSONObject temp = result.getJSONObject("data");
						Custominfo custom = Custominfo.getInfo(temp);
						activity.customInfo = custom;
						PersonalCenterActivity.showCustomInfo(activity);
					}
				} catch (Exception ex) {
					activity.dismissLoadingDialog();
					ex.printStackTrace();
				}
			}
			break;
		case 2:
			try {
				if ((!data.equals("")) && (!data.equals("null"))) {
					JSONObject result = new JSONObject(data);
					if (result.getInt("code") == 1) {
						activity.dismissLoadingDialog();
						JSONObject object = result.getJSONObject("data");
						String invitecode = object.getString("checkInvite");
						// checkInvite "0" goes to LoginActivity with loginStep 2, and any other
						// value goes to InvitationCodeActivity with loginStep 3. A missing
						// checkInvite throws, and the catch only dismisses the dialog.
						if ("0".equals(invitecode)) {
							Intent intent = new Intent(activity,
									LoginActivity.class);
							AppConfig.loginStep = 2;
							// The screen is started from the parent with request code 0. In
							// ViewPagerGuideActivity, a result code of 1 for request 0 reloads the
							// profile.
							activity.getParent().startActivityForResult(intent,
									0);
						} else {
							Intent intent = new Intent(activity,
									InvitationCodeActivity.class);
							AppConfig.loginStep = 3;
							activity.getParent().startActivityForResult(intent, 0);
						}
					} else {
						activity.dismissLoadingDialog();
						activity.showToast(result.getString("msg"));
					}
				}
			} catch (Exception ex) {
				activity.dismissLoadingDialog();
				ex.printStackTrace();
			}
			break;
		}
	}
}
