package com.dordevio.mojing.mainactivity;

import com.dordevio.mojing.receiver.MessageListener;

final class ScanResultListener implements MessageListener {

    final LoginActivity activity;

    ScanResultListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String barcode) {
        activity.codeEdit.setText(LoginActivity.extractVerifyCode(barcode));
    }
}
