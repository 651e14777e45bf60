/*
 * Click listener for the message center. It ignores which view was clicked and calls the
 * activity's openChat in place of ChatClickListener's onClick.
 */
package com.dordevio.mojing.activity;

import android.content.Context;
import android.view.View;

import com.dordevio.mojing.listener.ChatClickListener;

/**
 * 消息中心的每一行都打开与购物专家的聊天
 */
final class TabChatClickListener extends ChatClickListener {

	final TabChatActivity activity;

	TabChatClickListener(TabChatActivity activity, Context context) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openChat();
	}
}
