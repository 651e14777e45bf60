/*
 * Listens for incoming SMS broadcasts and rebuilds each message from its raw PDUs. Any body
 * containing 魔镜 goes to a listener and stops the broadcast from reaching later receivers. The
 * listener sits in a static field, so the last setListener call decides who gets each match, for
 * every instance of this receiver.
 */
package com.dordevio.mojing.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

/**
 * 短信验证码获取
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {
    private static MessageListener listener;

    public static void setListener(MessageListener listener) {
        SMSBroadcastReceiver.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            Bundle bundle = intent.getExtras();
            Object[] objects = (Object[]) bundle.get("pdus");
            // A long SMS can come split over several PDUs; each part is decoded and checked on its
            // own, so only the part holding the marker is passed on.
            for (Object object : objects) {
                SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) object);
                smsMessage.getDisplayOriginatingAddress();
                String message = smsMessage.getDisplayMessageBody();
                if (message.contains("魔镜")) {
                    listener.onMessage(message);
                    //终止广播传播
                    this.abortBroadcast();
                }
            }
        }
    }
}
