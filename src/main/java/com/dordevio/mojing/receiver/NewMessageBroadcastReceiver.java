/*
 * Handles a broadcast carrying a chat message id. It looks that message up through the
 * EMChatManager singleton and prints the id and the message's url attribute to standard output. It
 * keeps no state.
 */
package com.dordevio.mojing.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

/**
 * 自定义消息的接收
 */
public class NewMessageBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 消息id
        String msgId = intent.getStringExtra("msgid");
        System.out.println(msgId+"msgID");
        EMMessage message = EMChatManager.getInstance().getMessage(msgId);

        // With null as the default, a message without a url attribute prints as url=null.
        String url = message.getStringAttribute("url",null);

        System.out.println("url="+url);
    }
}
