/*
 * Opens a screen for each row on the "me" tab. The address, help, settings and feedback rows start
 * their own activities, and the orders row opens a chat with the shopping expert.
 */
package com.dordevio.mojing.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dordevio.mojing.R;
import com.dordevio.mojing.listener.ChatClickListener;

/**
 * “我”页面各行：地址、帮助、设置、反馈打开各自的界面，订单行打开与购物专家的聊天
 */
final class MeClickListener extends ChatClickListener {

	final TabMeActivity activity;
	private final Context context;

	/**
	 * The context starts the plain screens; the activity is needed for the chat launch.
	 */
	MeClickListener(TabMeActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tab_me_row_address:
				context.startActivity(new Intent(context, RecAddressActivity.class));
				break;
			case R.id.tab_me_row_help:
				context.startActivity(new Intent(context, UserHelpActivity.class));
				break;
			case R.id.tab_me_row_settings:
				context.startActivity(new Intent(context, SettingActivity.class));
				break;
			case R.id.tab_me_row_feedback:
				context.startActivity(new Intent(context, UserFeedbackActivity.class));
				break;
			case R.id.tab_me_row_orders:
				// Opens the chat with no shared goods, passing the tab's defaultCode as the type.
				ChatActivity.launch(activity, activity.defaultCode, null);
				break;
			default:
				break;
		}
	}
}
