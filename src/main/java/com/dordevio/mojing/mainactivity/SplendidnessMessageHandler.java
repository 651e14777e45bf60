/*
 * Parses two kinds of String replies posted to the activity's handler. What 1 appends a page of
 * articles to the list and refreshes the adapter. What 2 reads the settings reply and opens the
 * login or invitation-code screen through the parent activity.
 */
package com.dordevio.mojing.mainactivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dordevio.mojing.R;
import com.dordevio.mojing.config.AppConfig;
import com.dordevio.mojing.mainmodel.SplendidnessContent;

import org.json.JSONObject;

final class SplendidnessMessageHandler extends Handler {

	final SplendidnessActivity activity;

	SplendidnessMessageHandler(SplendidnessActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		JSONObject json;
		// The cast happens before the switch, so every message sent here must carry a String or
		// null in obj; a null fails later, inside the try, and shows the error toast.
		String reply = (String) msg.obj;
		switch (msg.what) {
		case 1:
			try {
				if ( !reply.equals("") && !reply.equals("null") ) {
					json = new JSONObject(reply);
					if ( json.getInt("code") == 1 ) {
						SplendidnessContent.getInstance();
						System.out.println(json.getJSONArray("data"));
						// addAll appends, so earlier pages stay in the list and the adapter then
						// redraws all of them.
						activity.articles.addAll(SplendidnessContent.getSplendidnessContentList(json.getJSONArray("data")));
						System.out.println(json);
						activity.articleAdapter.notifyDataSetChanged();
					activity.dismissLoadingDialog();
									} else {
						activity.dismissLoadingDialog();
						activity.showToast(json.getString("msg"));
					}
				}
			} catch (Exception e) {
				activity.dismissLoadingDialog();
				activity.showToast(activity.getString(R.string.error_network));
				e.printStackTrace();
			}
			break;
		case 2:
			try {
				if ( !reply.equals("") && !reply.equals("null") ) {
					json = new JSONObject(reply);
					if ( json.getInt("code") == 1 ) {
						activity.dismissLoadingDialog();
						if ("0".equals(json.getJSONObject("data").getString("checkInvite"))) {
							Intent intent = new Intent(activity, LoginActivity.class);
							AppConfig.loginType = 2;
							// getParent() makes the enclosing activity, not this one, receive the
							// result for request code 0.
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
				}
			} catch (Exception e) {
				activity.dismissLoadingDialog();
				activity.showToast(activity.getString(R.string.error_network));
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

}
