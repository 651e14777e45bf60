/*
 * Counts down 60 seconds in one-second ticks, keeping the login send-code button disabled and
 * labelled with the seconds left, then re-enables it with a retry label at the end.
 */
package com.dordevio.mojing.mainactivity;

import android.os.CountDownTimer;

final class CodeCountDownTimer extends CountDownTimer {

    final LoginActivity activity;

    public CodeCountDownTimer(LoginActivity activity) {
        super(60 * 1000, 1000);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.sendCodeButton.setText("重新验证");
        activity.sendCodeButton.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.sendCodeButton.setEnabled(false);
        // Integer division truncates the seconds, so 59400 ms left shows as 59.
        activity.sendCodeButton.setText(millisUntilFinished / 1000 + "秒");
    }
}
