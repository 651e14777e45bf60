/*
 * Task that BaseActivityConnectionListener.onConnected runs on the activity's UI thread; it keeps
 * the listener that created it.
 */
package com.dordevio.mojing.mainactivity;

final class BaseActivityConnectedRunnable implements Runnable {

	final BaseActivityConnectionListener connectionListener;

	BaseActivityConnectedRunnable(BaseActivityConnectionListener connectionListener) {
		this.connectionListener = connectionListener;
	}
	
	@Override
	public final void run() {
	}

}
