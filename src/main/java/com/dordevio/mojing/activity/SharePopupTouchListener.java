package com.dordevio.mojing.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the dimmed background outside the share panel closes it.
 */
final class SharePopupTouchListener implements View.OnTouchListener {

	final GoodsMessageActivity activity;

	SharePopupTouchListener(GoodsMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Any touch action, DOWN included, closes the panel.
		activity.dismissSharePopup();
		// Consumed, so the touch never reaches the page under the dim layer.
		return true;
	}
}
