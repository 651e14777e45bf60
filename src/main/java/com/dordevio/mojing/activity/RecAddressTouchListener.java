/*
 * Touch listener that closes any open swiped row on each press in the address list.
 */
package com.dordevio.mojing.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按下列表时关闭打开着的滑动行
 */
final class RecAddressTouchListener implements View.OnTouchListener {

	final RecAddressActivity activity;

	RecAddressTouchListener(RecAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.closeOpenItem(true);
		}
		// Returning false leaves the event to the list, so scrolling and item clicks still work.
		return false;
	}
}
