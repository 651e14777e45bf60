/*
 * Back button that closes the help screen.
 */
package com.dordevio.mojing.activity;

import android.view.View;

/**
 * 关闭帮助界面
 */
final class HelpBackListener implements View.OnClickListener {

	final UserHelpActivity activity;

	HelpBackListener(UserHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
