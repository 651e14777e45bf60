/*
 * Key listener for an address screen: while the activity's popup window is showing, the back key
 * only dismisses it and the event is consumed.
 */
package com.dordevio.mojing.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * 省市区选择框打开时，返回键只关闭选择框
 */
final class PopupKeyListener implements View.OnKeyListener {

	final BaseAddressActivity activity;

	PopupKeyListener(BaseAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			return true;
		}
		// Returning false when no popup shows lets the activity handle the key as usual.
		return false;
	}
}
