// Stand-in for the chat SDK's (easemob) entry point: keeps the application context.
package com.easemob.chat;

import android.content.Context;

public class EMChat {

	private static final EMChat instance = new EMChat();
	private Context appContext;
	private boolean appInited;

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context context) {
		appContext = context.getApplicationContext();
	}

	Context getAppContext() {
		return appContext;
	}

	public void setAppInited() {
		appInited = true;
	}

	boolean isAppInited() {
		return appInited;
	}
}
