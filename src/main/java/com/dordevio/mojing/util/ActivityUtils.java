/*
 * Hides the soft keyboard for an activity. It uses the focused view's window token, or the decor
 * view when nothing has focus.
 */
package com.dordevio.mojing.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 界面辅助操作
 */
public final class ActivityUtils {

	/**
	 * 隐藏软键盘
	 */
	public static void hideSoftInput(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view == null) {
			// Falling back to the decor view still gives a window token when no view holds focus.
			view = activity.getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 界面销毁时收起软键盘
	 */
	public static void release(Activity activity) {
		// This runs the same hide step as hideSoftInput, with no extra cleanup.
		hideSoftInput(activity);
	}
}
