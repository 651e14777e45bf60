/*
 * Callback that takes the text of a received SMS; SMSBroadcastReceiver passes it the whole message
 * body.
 */
package com.dordevio.mojing.receiver;

/**
 * 短信验证码获取
 */
public interface MessageListener {

    public void onMessage(String message);
}
