/*
 * Parses the reply to a kefu request, stores the kefu's icon URL in preferences under "sicon", and
 * opens ChatActivity with the kefu's id, realname, intro, helps and the service hours from
 * setting. A reply whose code is not 1 shows its msg as a toast.
 */
package com.dordevio.mojing.mainactivity;

import android.content.Intent;
import android.util.Log;

import com.dordevio.mojing.R;
import com.dordevio.mojing.activity.ChatActivity;
import com.dordevio.mojing.http.JsonResponseHandler;
import com.dordevio.mojing.utils.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class SummonKefuResponseHandler extends JsonResponseHandler {

	final SummonActivity activity;

	SummonKefuResponseHandler(SummonActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onStart() {
		super.onStart();
	}
	
	@Override
	public final void onSuccess(String response) {
		super.onSuccess(response);
		Log.e("Tag", response);
		try {
			JSONObject json = new JSONObject(response);
			if (1 == json.getInt("code")) {
				activity.dismissLoadingDialog();
				JSONObject data = json.getJSONObject("data");
				// An empty icon string is replaced by a fixed fallback URL, so this branch never
				// stores an empty value.
				if (null != data.getJSONObject("kefu").getString("icon") && !data.getJSONObject("kefu").getString("icon").isEmpty()) {
					PreferenceUtils.putString(activity, "sicon", data.getJSONObject("kefu").getString("icon"));
				} else {
					PreferenceUtils.putString(activity, "sicon", "http://baidu.com");
				}
				System.out.println(data.getJSONObject("kefu").getString("helps") + "====" + data.getJSONObject("kefu").getString("intro"));
				// The chat user id is "prodkefu_" plus kefu_id, so a kefu_id of "17" gives
				// "prodkefu_17"; isclose is read as an int and passed as isClosed.
				activity.startActivity(new Intent(activity, ChatActivity.class)
				.putExtra("userId", "prodkefu_" + data.getString("kefu_id"))
				.putExtra("userName", data.getJSONObject("kefu").getString("realname"))
				.putExtra("intro", data.getJSONObject("kefu").getString("intro"))
				.putExtra("helps", data.getJSONObject("kefu").getString("helps"))
				.putExtra("day_start_servicing", data.getJSONObject("setting").getString("day_start_servicing"))
				.putExtra("day_end_servicing", data.getJSONObject("setting").getString("day_end_servicing"))
				.putExtra("isClosed", data.getJSONObject("setting").getInt("isclose")));
			} else {
				activity.dismissLoadingDialog();
				System.out.println("msg" + json.getString("msg"));
				activity.showToast(json.getString("msg"));
			}
		} catch (JSONException e) {
			// When code was 1 the loading dialog is already closed, so a missing field after that
			// point still lands here and shows the network error toast.
			activity.dismissLoadingDialog();
			activity.showToast(activity.getString(R.string.error_network));
			e.printStackTrace();
		}
	}
	
	@Override
	public final void onFailure(Throwable e) {
		activity.dismissLoadingDialog();
		activity.showToast(activity.getString(R.string.network_fail_toast));
	}
}
