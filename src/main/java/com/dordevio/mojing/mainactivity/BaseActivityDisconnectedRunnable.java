package com.dordevio.mojing.mainactivity;

import com.dordevio.mojing.DemoApplication;

final class BaseActivityDisconnectedRunnable implements Runnable {

	final BaseActivityConnectionListener connectionListener;

	BaseActivityDisconnectedRunnable(BaseActivityConnectionListener connectionListener, int error) {
		this.connectionListener = connectionListener;
		this.error = error;
	}
	
	private final int error;
	
	@Override
	public final void run() {
		// Only -1014 triggers any action; every other code, -1023 included, is ignored.
		if (error == -1023) {
			// no action for this error code
		} else if (error == -1014) {
			// clear the stored login data and show the logout dialog
			final BaseActivity activity = connectionListener.activity;
			// The order matters: stored login is cleared, then the application logs out, then the
			// dialog is shown.
			BaseActivity.clearLogin(activity);
			DemoApplication.getInstance().logout();
			BaseActivity.showLogoutDialog(connectionListener.activity);
		}
	} 

}
