/*
 * Handler that calls refreshUnreadStatus for every message, whatever its what code, on the looper
 * of the thread that created it.
 */
package com.dordevio.mojing.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 在UI线程里刷新未读消息的状态
 */
final class TabChatUnreadHandler extends Handler {

	final TabChatActivity activity;

	TabChatUnreadHandler(TabChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.refreshUnreadStatus();
	}
}
