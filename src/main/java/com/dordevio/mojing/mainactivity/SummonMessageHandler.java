/*
 * Handles the settings reply delivered as what 2. On code 1 it sets AppConfig.loginType and starts
 * LoginActivity when checkInvite is "0", or InvitationCodeActivity otherwise. It starts them
 * through the parent activity, so the parent receives the result for request code 0.
 */
package com.dordevio.mojing.mainactivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dordevio.mojing.config.AppConfig;

import org.json.JSONObject;

final class SummonMessageHandler extends Handler {

	final SummonActivity activity;

	SummonMessageHandler(SummonActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		JSONObject json;
		switch (msg.what) {
		case 2:
			try {
				String reply = (String) msg.obj;
				if ( !reply.equals("") && !reply.equals("null") ) {
					json = new JSONObject(reply);
					if ( json.getInt("code") == 1 ) {
						activity.dismissLoadingDialog();
						if ("0".equals(json.getJSONObject("data").getString("checkInvite"))) {
							Intent intent = new Intent(activity, LoginActivity.class);
							AppConfig.loginType = 2;
							activity.getParent().startActivityForResult(intent, 0); 
						} else {
							Intent intent = new Intent(activity, InvitationCodeActivity.class);
							AppConfig.loginType = 3;
							activity.getParent().startActivityForResult(intent, 0); 
						}
					} else {
						activity.dismissLoadingDialog();
						activity.showToast(json.getString("msg"));
					}
				} else {
					activity.dismissLoadingDialog();
				}
			} catch (Exception e) {
				// Unlike the other branches, a parsing failure here only closes the loading dialog
				// and prints the trace, with no toast.
				activity.dismissLoadingDialog();
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

}
