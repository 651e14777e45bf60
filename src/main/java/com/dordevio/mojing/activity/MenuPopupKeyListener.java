package com.dordevio.mojing.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * The back key closes the more menu instead of leaving the page.
 */
final class MenuPopupKeyListener implements View.OnKeyListener {

	final GoodsMessageActivity activity;

	MenuPopupKeyListener(GoodsMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Back closes the menu only while it is showing. Otherwise the key is passed on and leaves
		// the page.
		if (keyCode == KeyEvent.KEYCODE_BACK && activity.menuPopup.isShowing()) {
			activity.menuPopup.dismiss();
			// Returning true consumes the key, so the activity never sees this back press.
			return true;
		}
		return false;
	}
}
