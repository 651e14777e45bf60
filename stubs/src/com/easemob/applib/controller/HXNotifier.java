// Stand-in for the chat SDK demo's notifier (easemob applib): a status bar notification per new message.
package com.easemob.applib.controller;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

public class HXNotifier {

	public static final int NOTIFICATION_ID = 341;
	private Context context;
	private Intent launchIntent;

	void init(Context context) {
		this.context = context;
	}

	/** The screen that a tap on the notification opens. */
	public void setLaunchIntent(Intent intent) {
		launchIntent = intent;
	}

	public synchronized void onNewMsg(EMMessage message) {
		if (context == null) {
			return;
		}
		String text = message.getBody() instanceof TextMessageBody
				? ((TextMessageBody) message.getBody()).getMessage() : message.getType().name();
		Notification.Builder builder = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(message.getFrom())
				.setContentText(text)
				.setAutoCancel(true);
		if (launchIntent != null) {
			builder.setContentIntent(PendingIntent.getActivity(context, 0, launchIntent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.notify(NOTIFICATION_ID, builder.build());
	}
}
