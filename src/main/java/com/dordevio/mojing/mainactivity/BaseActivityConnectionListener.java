/*
 * Turns EMConnectionListener callbacks for a BaseActivity into runnables run through
 * runOnUiThread, so the UI changes they cause happen on the activity's main thread whichever
 * thread delivers the event.
 */
package com.dordevio.mojing.mainactivity;

import com.easemob.EMConnectionListener;
import com.dordevio.mojing.R;

final class BaseActivityConnectionListener implements EMConnectionListener {

	final BaseActivity activity;

	private BaseActivityConnectionListener(BaseActivity activity) {
		this.activity = activity;
	}

	BaseActivityConnectionListener(BaseActivity activity, byte unused) {
		this(activity);
	}
	
	@Override
	public final void onConnected() {
		activity.runOnUiThread(new BaseActivityConnectedRunnable(this));
	}

	@Override
	public final void onDisconnected(int error) { 
		final String serverDisconnected = activity.getResources().getString(R.string.disconnected_server);
		final String networkDisconnected = activity.getResources().getString(R.string.disconnected_network);
		// The error code travels with the runnable, and only -1014 leads to clearing the login,
		// logging out and showing the logout dialog.
		activity.runOnUiThread(new BaseActivityDisconnectedRunnable(this, error));
	}

}
