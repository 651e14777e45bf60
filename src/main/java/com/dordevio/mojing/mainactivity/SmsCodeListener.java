package com.dordevio.mojing.mainactivity;

import com.dordevio.mojing.receiver.MessageListener;

final class SmsCodeListener implements MessageListener {

    final LoginActivity activity;

    SmsCodeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String message) {
        // Fills the login screen's code field with whatever LoginActivity.extractVerifyCode
        // returns for each incoming message.
        activity.codeEdit.setText(LoginActivity.extractVerifyCode(message));
    }
}
