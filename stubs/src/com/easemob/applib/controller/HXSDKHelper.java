// Stand-in for the chat SDK demo's helper (easemob applib): one instance per application, the
// signed-in chat id and the notifier of new messages.
package com.easemob.applib.controller;

import android.content.Context;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;

public class HXSDKHelper {

	private static HXSDKHelper instance;
	private final HXNotifier notifier = new HXNotifier();

	public HXSDKHelper() {
		instance = this;
	}

	public static HXSDKHelper getInstance() {
		return instance;
	}

	public void onInit(Context context) {
		EMChat.getInstance().init(context);
		notifier.init(context.getApplicationContext());
	}

	public String getHXId() {
		return EMChatManager.getInstance().getCurrentUser();
	}

	public HXNotifier getNotifier() {
		return notifier;
	}
}
