/*
 * Touch listener for the user info screen that closes its popup when a finger lifts.
 */
package com.dordevio.mojing.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点头像或滚轮选择框以外的地方关闭选择框
 */
final class PopupTouchListener implements View.OnTouchListener {

	final UserInfoActivity activity;

	PopupTouchListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.dismissPopup();
		}
		// Every touch is consumed, including down and move, so views beneath it never receive one.
		return true;
	}
}
