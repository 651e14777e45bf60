package com.dordevio.mojing.activity;

/**
 * 在UI线程里把收到的消息加入聊天列表
 */
final class ChatMessageRunnable implements Runnable {

	final ChatActivity activity;
	private final String text;

	ChatMessageRunnable(ChatActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		activity.showMessage(text);
	}
}
