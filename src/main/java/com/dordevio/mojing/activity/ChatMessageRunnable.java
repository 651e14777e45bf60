/*
 * Runs on the UI thread to add a received message to the chat list and clear the unread count.
 */
package com.dordevio.mojing.activity;

import com.easemob.chat.EMMessage;

/**
 * 在UI线程里把收到的消息加入聊天列表
 */
final class ChatMessageRunnable implements Runnable {

	final ChatActivity activity;
	private final EMMessage message;

	ChatMessageRunnable(ChatActivity activity, EMMessage message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		activity.showMessage(message);
		// Marked read at once, since the message is already on screen.
		activity.markRead();
	}
}
