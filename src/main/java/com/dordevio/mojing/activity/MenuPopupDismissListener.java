package com.dordevio.mojing.activity;

import android.widget.PopupWindow;

/**
 * The more menu leaves nothing to undo when it closes.
 */
final class MenuPopupDismissListener implements PopupWindow.OnDismissListener {

	/**
	 * The activity argument is accepted but not kept.
	 */
	MenuPopupDismissListener(GoodsMessageActivity activity) {
	}

	@Override
	public void onDismiss() {
	}
}
