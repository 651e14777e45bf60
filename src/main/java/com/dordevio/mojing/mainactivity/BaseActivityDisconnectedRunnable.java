package com.dordevio.mojing.mainactivity;

import com.dordevio.mojing.DemoApplication;
import com.dordevio.mojing.utils.PreferenceUtils;

final class BaseActivityDisconnectedRunnable implements Runnable {

	final BaseActivityConnectionListener connectionListener;

	BaseActivityDisconnectedRunnable(BaseActivityConnectionListener connectionListener, int error) {
		this.connectionListener = connectionListener;
		this.error = error;
	}
	
	private final int error;
	
	@Override
	public final void run() {
		if (error == -1023) {
			// no action for this error code
		} else if (error == -1014) {
			// clear the stored login data and show the logout dialog
			final BaseActivity activity = connectionListener.activity;
			PreferenceUtils.putBoolean(activity, "isExit", true);
			PreferenceUtils.putString(activity, "tokens", "");
			PreferenceUtils.putString(activity, "user_id", "");
			PreferenceUtils.putString(activity, "shop_id", "");
			PreferenceUtils.putString(activity, "nickname", "");
			PreferenceUtils.putString(activity, "icon", "");
			PreferenceUtils.putString(activity, "sicon", "");
			PreferenceUtils.putString(activity, "sex", "");
			PreferenceUtils.putString(activity, "bday", "");
			PreferenceUtils.putString(activity, "city", "");
			PreferenceUtils.putString(activity, "level", "");
			PreferenceUtils.putString(activity, "mode", "");
			PreferenceUtils.putString(activity, "gid", "");
			PreferenceUtils.putString(activity, "tags", "");
			PreferenceUtils.putString(activity, "cid", "");
			PreferenceUtils.putString(activity, "account", "");
			PreferenceUtils.putString(activity, "password", "");
			PreferenceUtils.putString(activity, "access_token", "");
			PreferenceUtils.putString(activity, "openid", "");
			DemoApplication.getInstance().logout();
			BaseActivity.showLogoutDialog(connectionListener.activity);
		}
	} 

}
